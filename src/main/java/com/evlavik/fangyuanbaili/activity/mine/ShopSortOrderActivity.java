/*
 * Shows the paged rebate queue with the number of queued orders, each row showing only its rank.
 * Paging works as in the rebate record list: onRefresh resets page to 1 and clears the data,
 * onLoad raises page, and loadData posts the 1102 request with an empty parameter object. The
 * callback appends the records and stops both indicators; on error it steps the page back and
 * shows the server's message.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.consume.QueueListRequestObject;
import com.evlavik.model.request.consume.QueueListRequestParam;
import com.evlavik.model.response.consume.QueueListResponseObject;
import com.evlavik.model.response.consume.QueueListResponseParam;

import java.util.ArrayList;

/**
 * 返利排队：等待返利的订单队列（1102）。QueueListResponseParam 没有字段，每行只显示名次
 */
public class ShopSortOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {

    private RefreshLayout refreshLayout;
    private TextView countView;
    private ArrayList<QueueListResponseParam> dataList;
    private CustomBaseAdapter<QueueListResponseParam> adapter;
    /**
     * Empty after a refresh, then the server's value, sent with each later page.
     */
    private String firstQueryTime;
    /**
     * 1-based page number, 10 rows per page.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_red_packet);
        initDefaultTitleBar();
        titleView.setText("返利排队");
        ((TextView) findViewById(R.id.label_title)).setText("排队订单");
        countView = (TextView) findViewById(R.id.label_value);
        dataList = new ArrayList<>();
        // The rank is the record's position in dataList plus one, found with indexOf, so the first
        // record shows 第1位 and the eleventh, from page 2, shows 第11位.
        adapter = new CustomBaseAdapter<QueueListResponseParam>(dataList, R.layout.activity_mine_red_packet_item) {
            @Override
            public void bindView(ViewHolder holder, QueueListResponseParam obj) {
                ((TextView) holder.getView(R.id.label_title)).setText("第" + (dataList.indexOf(obj) + 1) + "位");
            }
        };
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        // Loads the first page when the screen opens.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        page = 1;
        firstQueryTime = "";
        // Clearing first keeps ranks counted from 1 after a refresh.
        dataList.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void onLoad() {
        // Raised before the request; onError undoes it.
        page++;
        loadData();
    }

    private void loadData() {
        QueueListRequestObject request = new QueueListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        request.setPagination(pagination);
        // Only paging is sent; the parameter object carries no filter.
        request.setParam(new QueueListRequestParam());
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1102", new HttpTool.HttpCallBack<QueueListResponseObject>() {
            @Override
            public void onSuccess(QueueListResponseObject o) {
                firstQueryTime = o.getFirstQueryTime();
                // Shown with the 单 suffix, for example 12单.
                countView.setText(o.getTotalCount() + "单");
                dataList.addAll(o.getRecordList());
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(QueueListResponseObject o) {
                // Page 1 is never stepped back, so a failed refresh retries page 1 and a failed
                // next page is requested again.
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
