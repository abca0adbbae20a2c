/*
 * Shows one post (title, date, content, images) above a paged list of comments, and lets a
 * logged-in user add a comment or collect and uncollect the post. onCreate reads the post id from
 * the Intent, builds the comment adapter, finds the views and adds the post header to the list. It
 * then fires three independent requests: the post detail, which fills the header and the collect
 * checkbox; the first comment page; and a browse record. Every request uses the id field. Comment
 * paging shares page and firstQueryTime across onRefresh, onLoad and loadCommentList, while
 * collect and collectnum carry the collect state between loadData, onClick and the two collect
 * calls.
 */
package com.evlavik.fangyuanbaili.activity.citycircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.activity.LoginActivity;
import com.evlavik.fangyuanbaili.activity.PhotoActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.MyGridView;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.cityCircle.CityCircleBrowseAddRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleBrowseAddRequestParam;
import com.evlavik.model.request.cityCircle.CityCircleInfoRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleInfoRequestParam;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestParam;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentListRequestObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentListRequestParam;
import com.evlavik.model.request.collects.CollectsAddRequestObject;
import com.evlavik.model.request.collects.CollectsAddRequestParam;
import com.evlavik.model.request.collects.CollectsDelRequestObject;
import com.evlavik.model.request.collects.CollectsDelRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityCircle.CityCircleInfoResponseObject;
import com.evlavik.model.response.cityCircle.CityCircleInfoResponseParam;
import com.evlavik.model.response.cityCircleComment.CityCircleCommentListResponseObject;
import com.evlavik.model.response.cityCircleComment.CityCircleCommentListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城详情
 */
public class CityCircleInfoActivity extends BaseActivity implements View.OnClickListener, RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener {
    private RefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Backed by the same dataList instance, so callers change dataList and then call
     * notifyDataSetChanged rather than replacing the list.
     */
    private CustomBaseAdapter<Comment> adapter;
    private ArrayList<Comment> dataList;

    private TextView titleBarView;
    private TextView dateView;
    private TextView contentView;
    private ImageView imageView;
    private MyGridView gridView;
    private EditText commentView;
    private Button sendButton;
    private Button cancelButton;
    private TextView inputCommentView;
    private TextView commentCountView;
    private CheckBox checkBox;

    /**
     * Taken from each successful comment response and sent with the next page request; onRefresh
     * resets it to an empty string so a fresh listing starts without one.
     */
    private String firstQueryTime;
    /**
     * One-based comment page number: onRefresh sets it to 1, onLoad increments it before
     * requesting, and a failed request rolls it back.
     */
    private int page;

    /**
     * Post id read from the launching Intent; every server request on this screen sends it as the
     * object or circle id.
     */
    private String id;

    /**
     * 启动同城圈详情的页面
     *
     * @param context
     * @param id      同城圈id
     */
    public static void startCityCircleInfoActivity(Context context, String id) {
        // The extra key "id" must match the one read back with getStringExtra in onCreate.
        Intent intent = new Intent(context, CityCircleInfoActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_circle_info);
        id = getIntent().getStringExtra("id");
        // The adapter must exist before initView passes it to listView.setAdapter, and
        // initHeaderView needs the listView that initView finds, so these three calls keep this
        // order.
        initAdapter();
        initView();
        initHeaderView();
        // Post detail and the first comment page are requested separately and may finish in either
        // order; each callback only touches its own views.
        loadData();
        onRefresh();

        //同城岁月的访问
        addSearchNum();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("帖子详情");
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        listView = (ListView) findViewById(R.id.list_view);

        commentView = (EditText) findViewById(R.id.comment_text);
        sendButton = (Button) findViewById(R.id.send);
        cancelButton = (Button) findViewById(R.id.cancel_action);
        checkBox = (CheckBox) findViewById(R.id.comment_sc);
        inputCommentView = (TextView) findViewById(R.id.input_comment);
        commentCountView = (TextView) findViewById(R.id.comment_count);

        cancelButton.setOnClickListener(this);
        inputCommentView.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

        listView.setAdapter(adapter);
        checkBox.setOnClickListener(this);
    }

    /**
     * Inflates the post header with a null parent and adds it as a list header, so it scrolls with
     * the comments; its views are kept in fields for initData to fill later.
     */
    private void initHeaderView() {
        View headerView = View.inflate(this, R.layout.activity_city_circle_info_header, null);

        titleBarView = (TextView) headerView.findViewById(R.id.title_bar);
        dateView = (TextView) headerView.findViewById(R.id.date);
        contentView = (TextView) headerView.findViewById(R.id.content);
        imageView = (ImageView) headerView.findViewById(R.id.image);
        gridView = (MyGridView) headerView.findViewById(R.id.grid);

        listView.addHeaderView(headerView);


    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<Comment>(dataList, R.layout.fragment_comment_item) {
            @Override
            public void bindView(ViewHolder holder, Comment obj) {
                // Rows are built from fragment_comment_item; every field is set on each bind, so a
                // reused row shows nothing left over from an earlier comment.
                ImageView imageView = holder.getView(R.id.user_img);
                TextView nameView = holder.getView(R.id.user_name);
                RatingBar ratingBar = holder.getView(R.id.rating_bar);
                TextView commentView = holder.getView(R.id.user_comment);
                TextView dateView = holder.getView(R.id.user_date);

                // The shared user bitmap is set first as a placeholder, so when face is empty the
                // row never keeps an image from a comment it showed earlier.
                Bitmap bitmap = CustomApplication.getUserBitmap();
                imageView.setImageBitmap(bitmap);
                nameView.setText(obj.user);

                String face = obj.face;
                if (!TextUtils.isEmpty(face)) {
                    ImageLoader.getInstance().displayImage(face, imageView);
                }

                commentView.setText(obj.content);
                dateView.setText(obj.date);
                // Comments are built with a score of 0 by loadCommentList, so the rating bar is
                // always hidden.
                ratingBar.setVisibility(View.GONE);
            }
        };
    }

    private void loadData() {
        CityCircleInfoRequestObject requestObject = new CityCircleInfoRequestObject();
        CityCircleInfoRequestParam param = new CityCircleInfoRequestParam();
        param.setCityCircleId(id);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1053", new HttpTool.HttpCallBack<CityCircleInfoResponseObject>() {
            @Override
            public void onSuccess(CityCircleInfoResponseObject o) {
                CityCircleInfoResponseParam record = o.getRecord();

                // iscollect equal to 1 means the user has already collected the post; any other
                // value leaves the checkbox unchecked, and onClick later reads collect to choose
                // between delete and add.
                collect = record.getIscollect();
                if( collect == 1){
                    checkBox.setChecked(true);
                }else{
                    checkBox.setChecked(false);
                }
                collectnum = record.getCollectnum();
                // The checkbox label shows the collect count, which collectsAdd and collectsDel
                // then adjust locally by one.
                checkBox.setText(collectnum+"");

                Info info = new Info();
                info.title = record.getTitle();
                info.content = record.getContent();
                info.date = record.getCreatedate();
                // Only the image path strings are copied out of the SysImg records, because the
                // header views and PhotoActivity take plain paths.
                info.imgList = new ArrayList<>();
                List<SysImg> imgList = record.getImgList();
                for (SysImg sysImg : imgList) {
                    info.imgList.add(sysImg.getImg());
                }
                initData(info);

            }

            @Override
            public void onError(CityCircleInfoResponseObject o) {
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    private void initData(final Info info) {
        titleBarView.setText(info.title);
        dateView.setText("发布时间：" + info.date);
        contentView.setText(info.content);

        // Exactly one image goes into the large single ImageView; any other count goes into the
        // grid. For example, a post with 3 images shows a 3-cell grid and the single view stays
        // hidden, while a post with no images gets an empty grid.
        if (info.imgList.size() == 1) {
            String path = info.imgList.get(0);
            ImageLoader.getInstance().displayImage(path, imageView);
            imageView.setVisibility(View.VISIBLE);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer opens on the tapped path and also receives the full list, so the
                    // user can move between all of the post's images.
                    PhotoActivity.startPhotoActivity(CityCircleInfoActivity.this, info.imgList.get(0), info.imgList);
                }
            });
        } else {
            // Reuses the service_type_5_item cell layout, which has a delete button; the button is
            // hidden below because these images are read-only here.
            CustomBaseAdapter<String> adapter = new CustomBaseAdapter<String>(info.imgList, R.layout.service_type_5_item) {
                @Override
                public void bindView(ViewHolder holder, final String obj) {
                    ImageButton imageButton = holder.getView(R.id.pic_del);
                    ImageView imageView = holder.getView(R.id.pic_item);

                    imageButton.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(obj)) {
                        ImageLoader.getInstance().displayImage(obj, imageView);
                    }

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhotoActivity.startPhotoActivity(CityCircleInfoActivity.this, obj, info.imgList);
                        }
                    });
                }
            };
            gridView.setAdapter(adapter);
            gridView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Turns the spinner on itself, because this also runs straight from onCreate and after a
        // comment is posted, not only after a swipe.
        refreshLayout.setRefreshing(true);
        // Old comments are cleared and shown as gone before the request, so page 1 is appended to
        // an empty list rather than duplicated.
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";
        loadCommentList();
    }

    /**
     * 加载评论
     */
    private void loadCommentList() {
        CityCircleCommentListRequestObject requestObject = new CityCircleCommentListRequestObject();

        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        // Ten comments per page; with page 3 the request asks for the third batch of ten.
        pagination.setRows(10);
        requestObject.setPagination(pagination);

        CityCircleCommentListRequestParam param = new CityCircleCommentListRequestParam();
        param.setObjectid(id);
        param.setType("4");
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1057", new HttpTool.HttpCallBack<CityCircleCommentListResponseObject>() {
            @Override
            public void onSuccess(CityCircleCommentListResponseObject o) {
                firstQueryTime = o.getFirstQueryTime();
                // Shows the server's total comment count, not the number of rows loaded so far, so
                // it stays right while only some pages are loaded.
                commentCountView.setText("" + o.getTotalCount());
                List<CityCircleCommentListResponseParam> recordList = o.getRecordList();
                for (CityCircleCommentListResponseParam data : recordList) {
                    // Server records are mapped onto the local Comment type with a score of 0;
                    // each page is appended, never inserted, so order follows the server's page
                    // order.
                    dataList.add(new Comment(data.getCommentid(), data.getMembername(), data.getMemberimg(), 0, data.getCreatedate(), data.getContent()));
                }

                adapter.notifyDataSetChanged();
                // The same callback serves both pull-to-refresh and load-more, so both indicators
                // are cleared whichever one started the request.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(CityCircleCommentListResponseObject o) {
                // Undoes the increment onLoad made, so the next load-more asks for the same page
                // again; page 1 is never decremented, so it cannot drop below 1.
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
        // The page number goes up before the request; loadCommentList's error path takes it back
        // down if the request fails.
        page++;
        loadCommentList();
    }

    private void addSearchNum() {
        CityCircleBrowseAddRequestObject requestObject = new CityCircleBrowseAddRequestObject();
        CityCircleBrowseAddRequestParam param = new CityCircleBrowseAddRequestParam();
        param.setCircleid(id);

        requestObject.setParam(param);
        // Fire-and-forget request: both callbacks are empty, so nothing on screen depends on
        // whether it succeeds.
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1055", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {

            }

            @Override
            public void onError(ResponseBaseObject o) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click, including opening or cancelling the editor, first needs a login; without
        // one the checkbox is cleared and login is started with request code 2001.
        if (!CustomApplication.isLogin()) {
            checkBox.setChecked(false);
            LoginActivity.startAutoLoginActivity(this, 2001);
            return;
        }
        switch (v.getId()) {
            case R.id.send:
                saveComment();
                break;
            case R.id.cancel_action:
                // Collapses the bottom bar back to the comment prompt, count and collect checkbox,
                // hiding the editor; saveComment's success path restores the same state.
                commentView.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                inputCommentView.setVisibility(View.VISIBLE);
                commentCountView.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.VISIBLE);
                break;
            case R.id.input_comment:
                commentView.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                inputCommentView.setVisibility(View.GONE);
                commentCountView.setVisibility(View.GONE);
                checkBox.setVisibility(View.GONE);
                break;

            case R.id.comment_sc:
                // The choice rests on the collect field, not the checkbox, because a CheckBox has
                // already toggled itself by the time onClick runs; the success callbacks then set
                // the checked state explicitly.
                if (collect == 1) {
                    collectsDel();
                } else {
                    collectsAdd();
                }


                break;
            default:
                break;
        }
    }

    /**
     * 保存评论
     */
    private void saveComment() {
        String comment = commentView.getText().toString();
        // Empty text is refused locally with a toast and no request is sent.
        if (TextUtils.isEmpty(comment)) {
            ToastView.show("请输入评论内容");
        } else {
            CityCircleCommentAddRequestObject requestObject = new CityCircleCommentAddRequestObject();

            CityCircleCommentAddRequestParam param = new CityCircleCommentAddRequestParam();
            param.setType("4");
            param.setObjectid(id);
            param.setContent(comment);

            requestObject.setParam(param);
            showProgressDialog("正在发布评论..");
            httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1056", new HttpTool.HttpCallBack<ResponseBaseObject>() {
                @Override
                public void onSuccess(ResponseBaseObject o) {
                    dismissProgressDialog();
                    commentView.setVisibility(View.GONE);
                    sendButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    inputCommentView.setVisibility(View.VISIBLE);
                    commentCountView.setVisibility(View.VISIBLE);
                    checkBox.setVisibility(View.VISIBLE);
                    // Reloads comments from page 1 so the new comment and the updated total count
                    // come from the server rather than being inserted locally.
                    onRefresh();
                }

                @Override
                public void onError(ResponseBaseObject o) {
                    dismissProgressDialog();
                    ToastView.show(o.getErrorMsg());
                }
            });
        }
    }

    /**
     * Mirrors the server's iscollect value, where 1 means collected; set by loadData and changed
     * only after a collect call succeeds.
     */
    private int collect = 0;
    /**
     * Collect count shown as the checkbox label; seeded by loadData, then kept in step locally
     * with one added or taken away per successful call.
     */
    private int collectnum= 0;

    /**
     * 收藏发帖
     */
    private void collectsAdd() {
        showProgressDialog("正在收藏..");
        CollectsAddRequestObject request = new CollectsAddRequestObject();
        CollectsAddRequestParam param = new CollectsAddRequestParam();
        param.setType("2");
        param.setObjectid(id);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1011", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                // State changes only on success, so a failed call leaves collect and collectnum as
                // they were.
                collect = 1;
                checkBox.setChecked(true);
                ++collectnum;
                checkBox.setText(collectnum+"");
                dismissProgressDialog();
                ToastView.show("收藏成功");

            }

            @Override
            public void onError(ResponseBaseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    /**
     * 取消收藏
     */
    private void collectsDel() {
        showProgressDialog("正在取消收藏..");
        CollectsDelRequestObject requestObject = new CollectsDelRequestObject();
        CollectsDelRequestParam param = new CollectsDelRequestParam();
        param.setObjectid(id);

        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1012", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                // Resets the state so the next checkbox click calls collectsAdd again, and the
                // label drops by one.
                collect = 0;
                checkBox.setChecked(false);
                --collectnum;
                checkBox.setText(collectnum+"");
                dismissProgressDialog();
                ToastView.show("已经取消收藏");
            }

            @Override
            public void onError(ResponseBaseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    /**
     * Header data collected from the detail response and handed to initData; imgList holds image
     * paths in server order.
     */
    private class Info {
        String title;
        String content;
        String date;
        ArrayList<String> imgList;
    }

    private class Comment {
        String id;
        String user;
        String face;
        /**
         * Always 0 from loadCommentList and never shown, since the rating bar is hidden.
         */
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
