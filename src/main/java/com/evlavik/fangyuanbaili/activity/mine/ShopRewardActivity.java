/*
 * Shows a paged list of rebate records for the logged-in member's shop, with the total count above
 * it. onRefresh resets paging and clears the list, onLoad advances the page, and both go through
 * loadData, which posts the 1106 request with the current page and firstQueryTime. The callback
 * appends the returned records, updates the count and stops both refresh indicators. On error it
 * steps the page back so the next onLoad asks for the same page again.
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
import com.evlavik.fangyuanbaili.comm.store.SaveObjectTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.consume.RewardListRequestObject;
import com.evlavik.model.request.consume.RewardListRequestParam;
import com.evlavik.model.response.consume.ShopRewardListResponseObject;
import com.evlavik.model.response.consume.ShopRewardListResponseParam;

import java.util.ArrayList;

/**
 * 返利记录：本店订单给会员的返利（1106），店铺为登录会员的店铺
 */
public class ShopRewardActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {

    private RefreshLayout refreshLayout;
    private TextView countView;
    /**
     * Held directly by the adapter, so every change must be followed by notifyDataSetChanged.
     */
    private ArrayList<ShopRewardListResponseParam> dataList;
    private CustomBaseAdapter<ShopRewardListResponseParam> adapter;
    /**
     * Empty after a refresh; later holds the value the server returned, which is sent back with
     * every following page.
     */
    private String firstQueryTime;
    /**
     * 1-based page number; at 10 rows per page, page 3 asks for records 21 to 30.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_red_packet);
        initDefaultTitleBar();
        titleView.setText("返利记录");
        ((TextView) findViewById(R.id.label_title)).setText("返利笔数");
        countView = (TextView) findViewById(R.id.label_value);
        dataList = new ArrayList<>();
        // Each row shows the member's nickname and order number, the rebate amount after a ¥ sign,
        // and the order time.
        adapter = new CustomBaseAdapter<ShopRewardListResponseParam>(dataList, R.layout.activity_mine_red_packet_item) {
            @Override
            public void bindView(ViewHolder holder, ShopRewardListResponseParam obj) {
                ((TextView) holder.getView(R.id.label_title)).setText(obj.getNickName() + "  订单 " + obj.getOrderNo());
                ((TextView) holder.getView(R.id.label_value)).setText("¥" + obj.getBackMoney());
                ((TextView) holder.getView(R.id.label_date)).setText(obj.getOrderTime());
            }
        };
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        // The first page loads as soon as the screen opens.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on here because onCreate also calls onRefresh, not only a pull
        // gesture.
        refreshLayout.setRefreshing(true);
        page = 1;
        firstQueryTime = "";
        // Clearing before the request leaves the list empty while page 1 loads, and empty if it
        // fails.
        dataList.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void onLoad() {
        // page is raised before the request so loadData sends the next page; onError undoes this.
        page++;
        loadData();
    }

    private void loadData() {
        RewardListRequestObject request = new RewardListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        request.setPagination(pagination);
        RewardListRequestParam param = new RewardListRequestParam();
        // Needs the saved user info to hold a shop.
        param.setShopId(SaveObjectTool.openUserInfoResponseParam().getShop().getShopid());
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1106", new HttpTool.HttpCallBack<ShopRewardListResponseObject>() {
            @Override
            public void onSuccess(ShopRewardListResponseObject o) {
                firstQueryTime = o.getFirstQueryTime();
                // The server's overall total, not the number of rows loaded so far.
                countView.setText(String.valueOf(o.getTotalCount()));
                dataList.addAll(o.getRecordList());
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(ShopRewardListResponseObject o) {
                // Page 1 is never stepped back, so a failed refresh retries page 1; a failed load
                // of page 3 sets page to 2, so the next onLoad asks for page 3 again.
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
