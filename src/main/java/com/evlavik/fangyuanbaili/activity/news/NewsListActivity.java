/*
 * Lists news grouped by category tabs, with pull-to-refresh and paged loading. onCreate only
 * requests the categories. When they arrive, initTabList builds one tab per category and clicks
 * the first, which sets tabId and calls onRefresh, so no news is requested before the categories
 * load. loadData posts the city code from user preferences, the current tabId and the page number,
 * and appends the reply to dataList. requestSeq is raised on every refresh, which lets loadData
 * drop replies left over from an earlier tab or refresh.
 */
package com.evlavik.fangyuanbaili.activity.news;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.category.CategoryListRequestObject;
import com.evlavik.model.request.category.CategoryListRequestParam;
import com.evlavik.model.request.newsInfo.NewsInfoListRequestObject;
import com.evlavik.model.request.newsInfo.NewsInfoListRequestParam;
import com.evlavik.model.response.category.CategoryListResponseObject;
import com.evlavik.model.response.category.CategoryListResponseParam;
import com.evlavik.model.response.newsInfo.NewsInfoListResponseObject;
import com.evlavik.model.response.newsInfo.NewsInfoListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {

    private LinearLayout tabListView;//tab列表容器
    /**
     * Category id of the selected tab. It is null until the first tab is clicked, and updateTab
     * compares it with each tab's tag.
     */
    private String tabId;
    private RefreshLayout refreshLayout;
    private ListView listView;
    private CustomBaseAdapter<News> adapter;
    private ArrayList<News> dataList;
    private int page;
    /**
     * Counter for the current listing. onRefresh raises it and onLoad does not, so next-page
     * replies for the same tab are still accepted.
     */
    private int requestSeq;
    private String firstQueryTime;
    /**
     * Category records from the last successful category reply, replaced in full each time.
     */
    private List<CategoryListResponseParam> tabList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        tabList = new ArrayList<>();
        initAdapter();
        initView();
        loadCate();
    }

    private void initView(){
        initDefaultTitleBar();
        titleView.setText("新闻资讯");

        tabListView = (LinearLayout)findViewById(R.id.tab_list);
        refreshLayout = (RefreshLayout)findViewById(R.id.refresh);
        listView = (ListView)findViewById(R.id.list_view);

        listView.setAdapter(adapter);

        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

    }

    private void initAdapter(){
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<News>(dataList, R.layout.activity_news_list_item) {
            @Override
            public void bindView(ViewHolder holder, final News obj) {

                TextView titleView = (TextView)holder.getView(R.id.news_title);
                TextView dateView = (TextView)holder.getView(R.id.news_date);
                ImageView imageView = (ImageView)holder.getView(R.id.news_ing);

                titleView.setText(obj.title);
                dateView.setText("发布时间：" + obj.date);
                // The default picture is set first so that a reused row view does not keep an
                // older image when the new URL is empty.
                imageView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                if(!TextUtils.isEmpty(obj.img))
                    ImageLoader.getInstance().displayImage(obj.img, imageView);

                // The listener is set again on every bind, so a reused row opens the news it
                // currently shows.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //打开详情页面
                        NewsInfoActivity.startNewsInfoActivity(NewsListActivity.this, obj.id);
                    }
                });
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initTabList(){

        // Removes the old tabs so a repeated category reply does not duplicate them.
        tabListView.removeAllViews();

        for(int i=0; i<tabList.size(); i++){
            final CategoryListResponseParam newsType = tabList.get(i);
            View view = View.inflate(this, R.layout.activity_news_list_title_item, null);
            tabListView.addView(view);

            RadioButton titleView = (RadioButton)view.findViewById(R.id.tab_title);
            RadioButton button = (RadioButton)view.findViewById(R.id.tab_line);

            // The tab's tag holds the category id, so updateTab can find the selected tab without
            // a separate map.
            titleView.setTag(newsType.getCateId());
            titleView.setText(newsType.getName());

            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //切换TAB
                    tabId = newsType.getCateId();
                    updateTab();
                    onRefresh();
                }
            });

            if(i == 0) {
                // Clicking the first tab starts the first news load. At this point only this tab
                // has been added, so updateTab sees one child. The remaining tabs are added
                // afterwards with the checked state their layout gives them.
                titleView.callOnClick();
            }

        }
    }

    /**
     * 更新TAB选项
     */
    private void updateTab(){
        // Walks every tab row. The title and underline buttons are checked together for the tab
        // whose tag equals tabId and cleared for all others.
        int count = tabListView.getChildCount();
        for(int i=0; i<count; i++){
            View view = tabListView.getChildAt(i);
            RadioButton titleView = (RadioButton)view.findViewById(R.id.tab_title);
            RadioButton lineView = (RadioButton)view.findViewById(R.id.tab_line);
            String tag = (String)titleView.getTag();

            if(TextUtils.equals(tag, tabId)){
                titleView.setChecked(true);
                lineView.setChecked(true);
            } else {
                titleView.setChecked(false);
                lineView.setChecked(false);
            }

        }
    }

    @Override
    public void onRefresh() {
        dataList.clear();
        adapter.notifyDataSetChanged();
        // Invalidates any reply still in flight. Switching from tab A (seq 1) to tab B gives seq
        // 2, so A's late reply is ignored.
        requestSeq++;
        refreshLayout.setRefreshing(true);
        page = 1;
        firstQueryTime = "";
        loadData();
    }

    private void loadData(){

        // Captured for this request and compared when the reply arrives.
        final int seq = requestSeq;
        // Empty string when no city has been stored.
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");

        NewsInfoListRequestObject requestObject = new NewsInfoListRequestObject();
        NewsInfoListRequestParam param = new NewsInfoListRequestParam();
        param.setCitycode(cityCode);
        param.setType(tabId);
        requestObject.setParam(param);
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setPage(page);
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setRows(10);
        requestObject.setPagination(pagination);
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1074", new HttpTool.HttpCallBack<NewsInfoListResponseObject>() {
            @Override
            public void onSuccess(NewsInfoListResponseObject o) {
                // A stale reply changes neither the list nor the spinners; the newer request will
                // reset them.
                if (seq != requestSeq) return;
                firstQueryTime = o.getFirstQueryTime();
                List<NewsInfoListResponseParam> recordList = o.getRecordList();
                for(NewsInfoListResponseParam data : recordList){
                    News news = new News();
                    news.title = data.getTitle();
                    news.date = data.getCreateDate();
                    news.id = data.getNewsInfoId();
                    news.img = data.getImg();
                    dataList.add(news);
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(NewsInfoListResponseObject o) {
                // Undoes the increment made by onLoad so the same page is retried. Page 1 is never
                // lowered.
                if (page > 1) {
                    page--;
                }
                ToastView.show(o.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    @Override
    public void onLoad() {
        page ++;
        loadData();
    }

    private void loadCate(){
        CategoryListRequestObject categoryListRequestObject = new CategoryListRequestObject();
        CategoryListRequestParam param = new CategoryListRequestParam();
        param.setType("2");//2 新闻分类
        categoryListRequestObject.setParam(param);
        httpTool.post(categoryListRequestObject, "http://203.0.113.10/fybl_interface/do?c=1006",
                new HttpTool.HttpCallBack<CategoryListResponseObject>() {
            @Override
            public void onSuccess(CategoryListResponseObject o) {
                // The tab list is replaced rather than merged, and the tab bar is rebuilt from it.
                tabList.clear();
                List<CategoryListResponseParam> recordList = o.getRecordList();
                tabList.addAll(recordList);
                initTabList();
            }

            // A failed category request leaves the tab bar and the news list empty, with no
            // message.
            @Override
            public void onError(CategoryListResponseObject o) { }
        });
    }

    private class News{
        String id;
        String title;
        String date;
        String img;
    }
}
