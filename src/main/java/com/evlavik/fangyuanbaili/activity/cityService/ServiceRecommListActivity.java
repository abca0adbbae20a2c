/*
 * Shows recommended city services for the user's saved city as a paged list with pull-to-refresh
 * and load-more. onRefresh and onLoad both go through loadServiceData, which posts a request built
 * from the shared page counter, the last firstQueryTime and the cityCode preference. The success
 * callback appends rows to jobList and redraws. The error callback shows the message and undoes a
 * load-more page step. Both callbacks stop the refresh and load spinners, since one request path
 * serves both gestures.
 */
package com.evlavik.fangyuanbaili.activity.cityService;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.cityService.CityServiceListRequestObject;
import com.evlavik.model.request.cityService.CityServiceListRequestParam;
import com.evlavik.model.response.cityService.CityServiceListResponseObject;
import com.evlavik.model.response.cityService.CityServiceListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 推荐服务列表
 */
public class ServiceRecommListActivity extends BaseActivity implements
        RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener {
    private RefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Bound to jobList itself, so changes to that list show after notifyDataSetChanged.
     */
    private CustomBaseAdapter<Job> adapter;
    private ArrayList<Job> jobList;
    /**
     * 1-based page to request next; set to 1 by refresh and advanced by load-more.
     */
    private int page;
    /**
     * Query time from the last successful reply, sent back with the next page; it is an empty
     * string for the first request after a refresh.
     */
    private String firstQueryTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_recomm_list);
        jobList = new ArrayList<>();
        initAdapter();
        initView();
        // The first page is fetched right away through the refresh path, which also shows the
        // spinner.
        onRefresh();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("推荐服务");
        refreshLayout = (RefreshLayout) this.findViewById(R.id.refresh);
        listView = (ListView) this.findViewById(R.id.list_view);

        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        page = 1;
        // Old rows are dropped and the list redrawn before the request goes out, so a failed
        // refresh leaves the list empty rather than stale.
        jobList.clear();
        adapter.notifyDataSetChanged();
        // Cleared so the first page is requested without the previous run's query time.
        firstQueryTime = "";
        loadServiceData();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoad() {
        // The page is advanced before the request and is rolled back in onError, so a failed
        // load retries that page on the next attempt.
        page++;
        loadServiceData();
    }

    private void initAdapter() {
        adapter = new CustomBaseAdapter<Job>(jobList, R.layout.home_job_item) {

            @Override
            public void bindView(ViewHolder holder, final Job job) {

                View itemView = holder.getItemView();
                ImageView user_img = (ImageView) itemView
                        .findViewById(R.id.user_img);
                TextView user_name = (TextView) itemView
                        .findViewById(R.id.user_name);
                TextView date_tv = (TextView) itemView.findViewById(R.id.date);
                TextView type_tv = (TextView) itemView
                        .findViewById(R.id.user_type);
                TextView comment_tv = (TextView) itemView
                        .findViewById(R.id.user_comment);
                TextView search_tv = (TextView) itemView
                        .findViewById(R.id.search_count);
                TextView comment_count_tv = (TextView) itemView
                        .findViewById(R.id.comment_count);

                // The default user bitmap is set first, so a row without a face URL never keeps an
                // image left in a reused view; a non-empty URL then replaces it when the image
                // loader finishes.
                user_img.setImageBitmap(CustomApplication.getUserBitmap());
                if (!TextUtils.isEmpty(job.face))
                    ImageLoader.getInstance().displayImage(job.face, user_img);
                user_name.setText(job.name);
                date_tv.setText(job.date);
                type_tv.setText(job.type);
                comment_tv.setText(job.content);
                search_tv.setText(job.searchCount);
                comment_count_tv.setText(job.commentCount);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the detail screen with an empty first argument and this row's
                        // saveid.
                        ServiceInfoActivity.startServiceInfoActivity(
                                ServiceRecommListActivity.this, "", job.id);
                    }
                });

            }

        };

    }
    /**
     * 加载数据
     */
    private void loadServiceData() {
        // A missing city code falls back to an empty string.
        String cityCode = CustomApplication.getAppUserSharedPreferences()
                .getString("cityCode", "");
        // 设置分页参数
        CityServiceListRequestObject requestObject = new CityServiceListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setPage(page);
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setRows(10);
        requestObject.setPagination(paginationBaseObject);
        CityServiceListRequestParam cityServiceListRequestParam = new CityServiceListRequestParam();
        cityServiceListRequestParam.setCitycode(cityCode);
        cityServiceListRequestParam.setRecommend("1");
        requestObject.setParam(cityServiceListRequestParam);

        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1082",
                new HttpTool.HttpCallBack<CityServiceListResponseObject>() {
                    @Override
                    public void onSuccess(CityServiceListResponseObject responseObj) {
                        // Kept from every successful reply so later pages carry the same query
                        // time.
                        firstQueryTime = responseObj.getFirstQueryTime();
                        for (CityServiceListResponseParam res : responseObj
                                .getRecordList()) {
                            // Arguments follow the constructor's order (id, name, image, category
                            // name, created date, info, browse text, comment text); each count is
                            // prefixed with its label, so a browse count of 12 becomes the browse
                            // label followed by 12.
                            jobList.add(new Job(res.getSaveid(), res
                                    .getMembername(), res.getMemberimg(), res
                                    .getServiceCateName(), res.getCreatedate(), res
                                    .getInfo(), "浏览量：" + res.getBrowseNum(), "评论数："
                                    + res.getCommentNum()));
                        }
                        // Rows are only appended here; onRefresh is the only place the list is
                        // cleared.
                        adapter.notifyDataSetChanged();
                        refreshLayout.setLoading(false);
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(CityServiceListResponseObject responseObj) {
                        ToastView.show(responseObj.getErrorMsg());
                        // Only load-more steps are undone, so page 1 from a refresh stays 1; if
                        // loading page 3 fails, page returns to 2 and the next onLoad asks for
                        // page 3 again.
                        if (page > 1)
                            page--;
                        refreshLayout.setLoading(false);
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Display values for one list row; the two counts are already formatted text.
     */
    private class Job {
        String id;
        String name;
        String face;
        String date;
        String type;
        String searchCount;
        String commentCount;
        String content;

        /**
         * Parameter order differs from field order: type precedes date, and content precedes the
         * two counts.
         */
        Job(String id, String name, String face, String type, String date,
            String content, String searchCount, String commentCount) {
            this.id = id;
            this.name = name;
            this.face = face;
            this.date = date;
            this.type = type;
            this.searchCount = searchCount;
            this.commentCount = commentCount;
            this.content = content;
        }

    }

}
