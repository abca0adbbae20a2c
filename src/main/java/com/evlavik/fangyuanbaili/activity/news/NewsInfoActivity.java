/*
 * Shows one news article with its comment thread and lets a logged-in user add a comment. The
 * article id from the launch intent drives two independent requests: loadInfo fills a list header
 * with the title, date and HTML body, and loadCommentList fills the list below it ten rows at a
 * time. onRefresh restarts paging from page 1 and onLoad asks for the next page, carrying
 * firstQueryTime from the previous reply into later requests. onClick swaps the bottom bar between
 * a collapsed prompt with the comment count and an edit box with send and cancel. A successful
 * post collapses the bar and reloads the comments.
 */
package com.evlavik.fangyuanbaili.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.activity.LoginActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestParam;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentListRequestObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentListRequestParam;
import com.evlavik.model.request.newsInfo.NewsInfoRequestObject;
import com.evlavik.model.request.newsInfo.NewsInfoRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityCircleComment.CityCircleCommentListResponseObject;
import com.evlavik.model.response.cityCircleComment.CityCircleCommentListResponseParam;
import com.evlavik.model.response.newsInfo.NewsInfoResponseObject;
import com.evlavik.model.response.newsInfo.NewsInfoResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsInfoActivity extends BaseActivity implements RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Puts the news id under the "id" extra, which is the key onCreate reads back.
     */
    public static void startNewsInfoActivity(Context context, String id){
        Intent intent = new Intent(context, NewsInfoActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    private RefreshLayout refreshLayout;
    private ListView listView;
    private CustomBaseAdapter<Comment> adapter;
    private ArrayList<Comment> dataList;
    private TextView newsTitleView;
    private TextView newsDateView;
    private WebView webView;
    private String id;
    /**
     * 1-based number of the comment page last requested. onLoad raises it before requesting, and a
     * failed request lowers it again.
     */
    private int page;
    /**
     * An empty string starts a new listing. After each reply it holds the first-query time
     * returned by the server, which is sent with every later page of the same listing.
     */
    private String firstQueryTime;
    private TextView inputCommentView;//默认评论输入
    private TextView commentCountView;//评论数显示
    private EditText commentView;//评论输入容器
    private Button sendButton;//确定
    private Button cancelButton;//取消

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_info);
        id = getIntent().getStringExtra("id");
        // The adapter must exist before initView passes it to the list view.
        initAdapter();
        initView();
        loadInfo();
        // Starts the first comment page, with the refresh spinner, alongside the article request;
        // neither waits for the other.
        onRefresh();
    }

    private void initView(){
        initDefaultTitleBar();
        titleView.setText("新闻详情");

        refreshLayout = (RefreshLayout)findViewById(R.id.refresh);
        listView = (ListView)findViewById(R.id.list_view);
        inputCommentView = (TextView)findViewById(R.id.input_comment);//默认评论输入
        commentCountView = (TextView) findViewById(R.id.comment_count);//评论数显示
        commentView = (EditText) findViewById(R.id.comment_text);//评论输入容器
        sendButton = (Button)findViewById(R.id.send);//确定
        cancelButton = (Button)findViewById(R.id.cancel_action);//取消

        // The article is added as a list header view, so it scrolls together with the comments.
        View headerView = View.inflate(this, R.layout.activity_news_info_header, null);
        newsTitleView = (TextView)headerView.findViewById(R.id.news_title);
        newsDateView = (TextView)headerView.findViewById(R.id.news_date);
        webView = (WebView)headerView.findViewById(R.id.web_view);

        // The header is added before setAdapter, which older Android versions require for header
        // views.
        listView.addHeaderView(headerView);

        listView.setAdapter(adapter);

        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

        inputCommentView.setOnClickListener(this);//默认评论输入
        sendButton.setOnClickListener(this);//确定
        cancelButton.setOnClickListener(this);//取消

    }

    private void initAdapter(){
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<Comment>(dataList, R.layout.fragment_comment_item) {
            @Override
            public void bindView(ViewHolder holder, final Comment obj) {

                ImageView faceView = (ImageView)holder.getView(R.id.user_img);
                TextView nameView = (TextView)holder.getView(R.id.user_name);
                RatingBar rating_barView = (RatingBar) holder.getView(R.id.rating_bar);
                TextView commentView = (TextView)holder.getView(R.id.user_comment);
                TextView dateView = (TextView)holder.getView(R.id.user_date);

                // News comments have no rating, so the star bar from the shared comment row layout
                // is hidden.
                rating_barView.setVisibility(View.GONE);

                nameView.setText(obj.nickname);
                commentView.setText(obj.content);
                dateView.setText(obj.date);

                // The default picture is set first so that a row view being reused does not keep
                // the previous user's face. A non-empty face URL then replaces it.
                faceView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                if(!TextUtils.isEmpty(obj.face))
                    ImageLoader.getInstance().displayImage(obj.face, faceView);
            }
        };
    }

    private void loadInfo(){
        NewsInfoRequestObject requestObject = new NewsInfoRequestObject();
        NewsInfoRequestParam param = new NewsInfoRequestParam();
        param.setNewsInfoId(id);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1075", new HttpTool.HttpCallBack<NewsInfoResponseObject>() {
            @Override
            public void onSuccess(NewsInfoResponseObject o) {
                NewsInfoResponseParam record = o.getRecord();
                newsTitleView.setText(record.getTitle());
                newsDateView.setText("发布时间：" + record.getCreateDate());
                // A null content leaves the web view empty instead of failing on toString.
                String info = "";
                if(record.getContent() != null)
                    info = record.getContent().toString();
                // The HTML is loaded from a string with a null base URL, so relative references in
                // the content have no base to resolve against.
                webView.loadDataWithBaseURL(null, info, "text/html", "utf-8", null);
            }

            @Override
            public void onError(NewsInfoResponseObject o) {
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    @Override
    public void onRefresh() {
        // The list is emptied and redrawn before the request goes out. page and firstQueryTime are
        // reset so the reply starts a fresh listing.
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";
        loadCommentList();
    }

    private void loadCommentList(){
        CityCircleCommentListRequestObject requestObject = new CityCircleCommentListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        // Ten comments per page. Type "0" with the article id limits the query to this article's
        // comments.
        pagination.setRows(10);
        requestObject.setPagination(pagination);
        CityCircleCommentListRequestParam param = new CityCircleCommentListRequestParam();
        param.setObjectid(id);
        param.setType("0"); //0 新闻
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1057",
                new HttpTool.HttpCallBack<CityCircleCommentListResponseObject>() {
            @Override
            public void onSuccess(CityCircleCommentListResponseObject o) {
                firstQueryTime = o.getFirstQueryTime();
                // Shows the total reported by the server, not the number of rows loaded. It can
                // read 37 while only the first 10 are listed.
                commentCountView.setText(o.getTotalCount() + "");//评论数
                List<CityCircleCommentListResponseParam> recordList = o.getRecordList();
                for(CityCircleCommentListResponseParam data : recordList){
                    // Rows are appended, so later pages extend the list; only onRefresh empties
                    // it.
                    dataList.add(new Comment(data.getCommentid(), data.getMemberimg(), data.getMembername(), data.getCreatedate(), data.getContent()));
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(CityCircleCommentListResponseObject o) {
                // Undoes the increment made by onLoad so the next load asks for the same page
                // again. Page 1 is never lowered.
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
        // Raised before the request and rolled back in onError if the request fails.
        page ++;
        loadCommentList();
    }


    /**
     * 获取输入内容，保存
     */
    private void saveComment(){
        // Only an empty string is rejected; the text is sent as typed, without trimming.
        String comment = commentView.getText().toString();
        if(TextUtils.isEmpty(comment)){
            ToastView.show("请输入评论内容");
            return;
        }
        //开始执行发布评论
        CityCircleCommentAddRequestObject requestObject = new CityCircleCommentAddRequestObject();
        CityCircleCommentAddRequestParam param = new CityCircleCommentAddRequestParam();
        param.setType("0");//资讯评论type传0
        param.setObjectid(id);//此处为资讯ID
        param.setContent(comment);
        requestObject.setParam(param);
        showProgressDialog("正在发布评论..");
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1056",
                new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                dismissProgressDialog();
                commentView.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                inputCommentView.setVisibility(View.VISIBLE);
                commentCountView.setVisibility(View.VISIBLE);
                // Restores the collapsed prompt and count, then reloads the comments from page 1.
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.input_comment:
                // Swaps the prompt and count for the edit box and its two buttons. Cancel reverses
                // the same five views.
                inputCommentView.setVisibility(View.GONE);
                commentCountView.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
                commentView.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                break;
            case R.id.send:
                // A user who is not logged in is sent to LoginActivity with request code 2001
                // instead of posting.
                if (!CustomApplication.isLogin()) {
                    LoginActivity.startAutoLoginActivity(this, 2001);
                } else {
                    saveComment();
                }
                break;
            case R.id.cancel_action:
                sendButton.setVisibility(View.GONE);
                commentView.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                inputCommentView.setVisibility(View.VISIBLE);
                commentCountView.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Row model built from each comment record. bindView shows face, nickname, date and content.
     */
    private class Comment{
        String id;
        String face;
        String nickname;
        String date;
        String content;

        Comment(String id, String face, String nickname, String date, String content){
            this.id = id;
            this.face = face;
            this.nickname = nickname;
            this.date = date;
            this.content = content;
        }
    }
}
