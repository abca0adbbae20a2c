/*
 * Shows a paged list of comments for one object, fetched through HttpTool and shown in a ListView
 * through an adapter over dataList. newInstance puts the type and object id into the argument
 * Bundle, and onCreate reads them back and builds the adapter before onCreateView attaches it and
 * starts the first load. A refresh (onRefresh) clears the list and restarts at page 1, while the
 * RefreshLayout load callback (onLoad) asks for the next page. Both go through
 * loadFoodShopComment, whose callback appends rows and stops both spinners, and they share the
 * page counter and the query time the server returns.
 */
package com.evlavik.fangyuanbaili.activity.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.ordercomment.OrderCommentListRequestObject;
import com.evlavik.model.request.ordercomment.OrderCommentListRequestParam;
import com.evlavik.model.response.orderComment.OrderCommentListResponseObject;
import com.evlavik.model.response.orderComment.OrderCommentListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 查看评论列表
 */
public class CommentFragment extends Fragment implements RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in onCreate from the host activity, so it is null until onCreate has run.
     */
    private HttpTool httpTool;

    private RefreshLayout refreshLayout;

    private ListView listView;

    private CustomBaseAdapter<Comment> adapter;

    /**
     * Rows are added to and cleared from this list, each change followed by notifyDataSetChanged
     * on the adapter built over it in initAdapter.
     */
    private ArrayList<Comment> dataList;

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them.
     */
    private static final String ARG_PARAM1 = "type";
    private static final String ARG_PARAM2 = "objectId";

    //类型 0：美食
    private int type;

    //商品的Id
    private String objectId;

    /**
     * Page number starting at 1: onRefresh resets it, onLoad raises it, and onError lowers it only
     * when it is above 1.
     */
    private int page;
    /**
     * Empty on refresh, then replaced by the value from each successful response and sent back
     * with the next page request.
     */
    private String firstQueryTime;


    /**
     * 获取一个fragment对象
     *
     * @param type     商家的类型
     * @param objectId 商品的Id
     */
    public static CommentFragment newInstance(int type, String objectId) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        args.putString(ARG_PARAM2, objectId);
        fragment.setArguments(args);
        return fragment;
    }

    public CommentFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, as when the empty constructor is used directly, type stays 0 and
        // objectId stays null.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            objectId = getArguments().getString(ARG_PARAM2);
        }

        httpTool = HttpTool.newInstance(getActivity());
        // The list and adapter must exist before onCreateView, because that method attaches the
        // adapter and calls onRefresh, which clears dataList.
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        // Runs after the listeners and adapter are set, because onRefresh uses refreshLayout; a
        // first load therefore starts each time the view is created.
        onRefresh();
        return view;
    }


    private void initAdapter() {
        dataList = new ArrayList<Comment>();
        adapter = new CustomBaseAdapter<Comment>(dataList, R.layout.fragment_comment_item) {
            @Override
            public void bindView(CustomBaseAdapter.ViewHolder holder, Comment obj) {
                ImageView imageView = (ImageView) holder.getView(R.id.user_img);
                TextView name = (TextView) holder.getView(R.id.user_name);
                RatingBar bar = (RatingBar) holder.getView(R.id.rating_bar);
                TextView comment = (TextView) holder.getView(R.id.user_comment);
                TextView date = (TextView) holder.getView(R.id.user_date);

                // The default bitmap is set first so that a row without a face URL shows it
                // instead of an image left from an earlier binding of the same row view.
                Bitmap bitmap = CustomApplication.getUserBitmap();
                imageView.setImageBitmap(bitmap);

                if (!TextUtils.isEmpty(obj.face)) {
                    ImageLoader.getInstance().displayImage(obj.face, imageView);
                }
                name.setText(obj.user);
                bar.setRating(obj.score);
                comment.setText(obj.content);
                date.setText(obj.date);
            }
        };
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // Old rows are removed from the screen at once, before the new request answers.
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";

        // Only type 0 starts a request; other types get no load.
        if (type == 0) {//美食评论
            loadFoodShopComment();
        }

    }

    /**
     * 加载评论
     */
    private void loadFoodShopComment() {
        OrderCommentListRequestObject requestObject = new OrderCommentListRequestObject();
        PaginationBaseObject pageObject = new PaginationBaseObject();
        pageObject.setPage(page);
        pageObject.setFirstQueryTime(firstQueryTime);
        // Each page asks for 10 rows.
        pageObject.setRows(10);
        requestObject.setPagination(pageObject);

        //请求实体
        OrderCommentListRequestParam param = new OrderCommentListRequestParam();
        param.setObjectid(objectId);
        param.setType("0");
        requestObject.setParam(param);

        //发起请求
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1068", new HttpTool.HttpCallBack<OrderCommentListResponseObject>() {
            @Override
            public void onSuccess(OrderCommentListResponseObject o) {
                firstQueryTime = o.getFirstQueryTime();
                // Results are appended, so page 1 fills the list emptied in onRefresh and later
                // pages extend it.
                for (OrderCommentListResponseParam data : o.getRecordList()) {
                    // The score arrives as a boxed number and is turned into a float for the
                    // RatingBar.
                    dataList.add(new Comment(data.getCommentid(), data.getMembername(), data.getMemberimg(), data.getScore().floatValue(), data.getCreatedate(), data.getContent()));
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(OrderCommentListResponseObject o) {
                // On a failed first page the counter stays at 1; on a failed page 3 it drops to 2.
                if (page > 1) {
                    page--;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });

    }

    @Override
    public void onLoad() {
        // The page number is advanced before the request and is rolled back in onError. A
        // failed load-more therefore asks for that page again on the next attempt.
        page++;
        loadFoodShopComment();
    }


    /**
     * Holds one row's display values, copied from a response record in onSuccess and read by
     * bindView.
     */
    private class Comment {
        String id;
        String user;
        String face;
        float score;
        String date;
        String content;

        public Comment(String id, String user, String face, float score, String date, String content) {
            this.id = id;
            this.user = user;
            this.face = face;
            this.score = score;
            this.date = date;
            this.content = content;
        }
    }


}
