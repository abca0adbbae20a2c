/*
 * Lists the user's collected posts, ten records per page from the collects list service with type
 * "2". Each row shows the poster's name and avatar, the post text, and browse and comment counts,
 * and opens CityCircleInfoActivity or removes the collection entry. onRefresh resets paging,
 * empties dataList and reloads, and onLoad asks for the next page; both go through loadData, which
 * appends to the list the adapter was built on. The date and type views are always hidden, so
 * those DataInfo fields are filled with empty strings. onCreate must build the adapter before
 * onCreateView attaches it and starts the first refresh.
 */
package com.evlavik.fangyuanbaili.fragments.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.citycircle.CityCircleInfoActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.collects.CollectsDelRequestObject;
import com.evlavik.model.request.collects.CollectsDelRequestParam;
import com.evlavik.model.request.collects.CollectsListRequestObject;
import com.evlavik.model.request.collects.CollectsListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.collects.CollectsListResponseObject;
import com.evlavik.model.response.collects.CollectsListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SCTzFragment extends Fragment implements RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Field rather than local so the delete callbacks can reach and dismiss it.
     */
    ProgressDialog progressDialog;
    private CustomBaseAdapter<DataInfo> adapter;
    /**
     * Shared with the adapter from initAdapter; only cleared and appended to, never reassigned, so
     * the ListView always reflects it.
     */
    private ArrayList<DataInfo> dataList ;
    private HttpTool httpTool;
    /**
     * Server-provided first query time from the previous response, sent with the next page; reset
     * to empty on refresh.
     */
    private String queryTime;
    /**
     * 1-based page index; changed by onRefresh, onLoad and a failed load, and read by loadData.
     */
    private int page = 1;
    private RefreshLayout refreshLayout;
    private ListView listView;

    public SCTzFragment() {
        // Required empty public constructor
    }


    /**
     * One post row. The constructor's argument order (id, name, face, type, date, content,
     * searchCount, commentCount) differs from the field order, so callers must follow the
     * constructor.
     */
    private class DataInfo{
        String id ;
        String name;
        String face;
        String date;
        String type;
        String searchCount;
        String commentCount;
        String content;

        /**
         * searchCount and commentCount arrive already labelled for display; type and date are
         * passed empty by loadData.
         */
        DataInfo(String id,String name,String face,String type,String date,String content,String searchCount,String commentCount) {
            this.id = id;
            this.name = name;
            this.face = face ;
            this.date = date ;
            this.type = type ;
            this.searchCount = searchCount;
            this.commentCount = commentCount;
            this.content = content ;
        }
    }



    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SCTzFragment.
     */
    public static SCTzFragment newInstance(String param1, String param2) {
        // Arguments are stored in a Bundle so they are restored with the fragment; onCreate reads
        // them back.
        SCTzFragment fragment = new SCTzFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Created before onCreateView because initView attaches the adapter and onRefresh
        // immediately posts through httpTool.
        httpTool = HttpTool.newInstance(getActivity());
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sctz, container, false);
        // Assigns refreshLayout, which onRefresh needs, so the order of these two calls matters.
        initView(view);
        onRefresh();
        return view;
    }

    private void initView(View view){
        refreshLayout = view.findViewById(R.id.refresh);
        listView = view.findViewById(R.id.list_view);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // Turned on by hand because onRefresh also runs from code (first display, after a delete),
        // not only from a swipe.
        refreshLayout.setRefreshing(true);
        // page and queryTime are reset before loadData reads them; the list is emptied first so
        // page 1 does not follow stale rows.
        page = 1;
        queryTime = "";
        dataList.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }


    @Override
    public void onLoad() {
        // A failed request reverses this in onError, so the same page is asked for again next
        // time.
        page ++;
        loadData();
    }
    private void initAdapter(){
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<DataInfo>(dataList, R.layout.fragment_sctz_item) {
            @Override
            public void bindView(CustomBaseAdapter.ViewHolder holder, final DataInfo job) {
                ImageView faceView = (ImageView) holder.getView(R.id.user_img);
                TextView nameView = (TextView) holder.getView(R.id.user_name);
                TextView dateView = (TextView) holder.getView(R.id.date);
                TextView typeView = (TextView) holder.getView(R.id.user_type);
                TextView contentView = (TextView) holder.getView(R.id.user_comment);
                TextView searchView = (TextView) holder.getView(R.id.search_count);
                TextView countView = (TextView) holder.getView(R.id.comment_count);
                TextView cancelView = (TextView) holder.getView(R.id.cancel_action);

                // The default user bitmap stays when the post has no avatar URL; otherwise
                // ImageLoader replaces it.
                faceView.setImageBitmap(CustomApplication.getUserBitmap());
                nameView.setText(job.name);
                // Date and type are hidden for every row, matching the empty strings loadData
                // passes for them.
                dateView.setVisibility(View.GONE);
                typeView.setVisibility(View.GONE);
                contentView.setText(job.content);
                // Shows the already labelled counts, e.g. browse number 8 was stored as 浏览量：8.
                searchView.setText(job.searchCount);
                countView.setText(job.commentCount);

                if (!TextUtils.isEmpty(job.face)) {
                    ImageLoader.getInstance().displayImage(job.face, faceView);
                }

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row opens the post detail for this id; the cancel view below
                        // has its own listener for removal.
                        CityCircleInfoActivity.startCityCircleInfoActivity(getActivity(),job.id);
                    }
                });

                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the captured job's id, so each row's cancel removes only its own
                        // entry.
                        cancel(job.id);
                    }
                });
            }
        };
    }
    private void cancel(final String id) {
        progressDialog = ProgressDialog.show(getActivity(), "", "正在取消收藏..");
        // Cancelable, so the user can dismiss the dialog without stopping the request.
        progressDialog.setCancelable(true);
        progressDialog.show();
        CollectsDelRequestObject requestObject = new CollectsDelRequestObject();
        CollectsDelRequestParam param = new CollectsDelRequestParam();
        param.setObjectid(id);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1012", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                progressDialog.dismiss();
                ToastView.show("已经取消收藏");
                // A successful delete triggers a full refresh from page 1 rather than a local
                // removal, keeping paging aligned with the server.
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject o) {
                progressDialog.dismiss();
                ToastView.show(o.getErrorMsg());
            }
        });
    }
    private void loadData(){
        CollectsListRequestObject request = new CollectsListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        // Page and queryTime are read at call time, so onRefresh and onLoad must set them before
        // calling.
        pagination.setFirstQueryTime(queryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        request.setPagination(pagination);
        CollectsListRequestParam param = new CollectsListRequestParam();
        // The only value that differs from the list requests of SCGoodsFragment ("0") and
        // SCShopFragment ("1").
        param.setType("2");
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1013", new HttpTool.HttpCallBack<CollectsListResponseObject>() {
            @Override
            public void onSuccess(CollectsListResponseObject o) {
                // Overwritten on every success, so the next page request echoes the newest value.
                queryTime = o.getFirstQueryTime();
                List<CollectsListResponseParam> recordList = o.getRecordList();
                for (CollectsListResponseParam data : recordList){
                    // getMemberName() becomes the displayed name and getObjName() the post text;
                    // counts get labels, e.g. comment number 3 becomes 评论数：3. Type and date are
                    // passed as "".
                    dataList.add(new DataInfo(data.getObjId(),data.getMemberName(),data.getImgurl(),"","",data.getObjName(),"浏览量："+data.getBrowseNum(),"评论数："+data.getCommentNum()));
                }
                adapter.notifyDataSetChanged();
                // Both indicators are cleared because one callback serves both refresh and
                // load-more requests.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
            @Override
            public void onError(CollectsListResponseObject o) {
                // Takes back onLoad's increment so a failed page is retried; a failed refresh
                // leaves page at 1.
                if (page > 1) {
                    page--;
                }
                ToastView.show(o.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

}
