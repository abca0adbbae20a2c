/*
 * Shows the shop's withdrawal records together with two totals, paged ten rows at a time with
 * pull-to-refresh and load-more. onRefresh resets page to 1 and firstQueryTime to empty, clears
 * the list, then fetches. onLoad moves to the next page and appends its rows. After each success
 * firstQueryTime is taken from the server and sent with later pages, and both total labels are
 * overwritten. Server records are copied into local OrderInfo rows for the adapter.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.app.NumberFormatTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.withdraw.WithdrawListRequestObject;
import com.evlavik.model.request.withdraw.WithdrawListRequestParam;
import com.evlavik.model.response.withdraw.WithdrawListResponseObject;
import com.evlavik.model.response.withdraw.WithdrawListResponseParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家对账
 */
public class ShopCenterMoneyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,RefreshLayout.ILoadListener {
    /**
     * 启动商家对账页面
     * @param context
     */
    public static void startShopCenterMoneyActivity(Context context, String shopId, int shopType){
        Intent intent =new Intent(context, ShopCenterMoneyActivity.class);
        intent.putExtra("shopId",shopId);
        // Read back in onCreate, where a missing value defaults to 0.
        intent.putExtra("shopType",shopType);
        context.startActivity(intent);
    }
    private RefreshLayout refreshLayout;
    private ListView listView;
    private CustomBaseAdapter<OrderInfo> adapter;
    private ArrayList<OrderInfo> dataList;
    private TextView  shopMoneyView,txMoneyView;
    private String shopId;
    private int shopType;
    /**
     * Empty on refresh; each success replaces it with the server's value, which the next page
     * request sends back.
     */
    private String  firstQueryTime;
    /**
     * One-based page number, moved by onLoad and rolled back on a failed load.
     */
    private int page;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_center_money);
        shopId = getIntent().getStringExtra("shopId");
        shopType = getIntent().getIntExtra("shopType",0);
        initAdapter();
        initView();
        // The first fetch goes through onRefresh so it uses the same reset as pull-to-refresh.
        onRefresh();
    }


    /**
     * 初始化适配器
     */
    private void initAdapter(){
         dataList = new ArrayList<>();
         adapter = new CustomBaseAdapter<OrderInfo>(dataList,R.layout.activity_shop_center_money_item) {
             @Override
             public void bindView(ViewHolder holder, OrderInfo obj) {
                 TextView nameView = holder.getView(R.id.order_name);
                 TextView dateView = holder.getView(R.id.order_date);
                 TextView moneyView = holder.getView(R.id.order_money);
                 TextView statusView = holder.getView(R.id.status);
                 TextView checkView = holder.getView(R.id.check_yj);
                 // The row's code line shows the record's info field.
                 nameView.setText(""+obj.code);
                 dateView.setText(obj.date);
                 moneyView.setText(""+ NumberFormatTool.floatFormat(obj.money));
                String state = "";
                // Maps status codes "0", "1" and "2" to labels; any other value leaves the status
                // blank.
                if(TextUtils.equals("0",obj.status)){
                    state = "申请中";
                }else if(TextUtils.equals("1",obj.status)){
                    state = "已转账";
                }else if(TextUtils.equals("2",obj.status)){
                    state = "已撤销";
                }
                 statusView.setText(state);
                 checkView.setText(obj.checkReason);
             }
         };
    }
    private void initView(){
        initDefaultTitleBar();
        titleView.setText("商务对账");
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        listView = (ListView) findViewById(R.id.list_view);
        shopMoneyView = (TextView) findViewById(R.id.shop_money);
        txMoneyView = (TextView) findViewById(R.id.tx_money);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);

    }

    /**
     * 刷新
     * */
    @Override
    public void onRefresh() {
        // Starts over from page 1 with an empty list and no query time, so earlier pages are
        // discarded before the first page is fetched again.
        refreshLayout.setRefreshing(true);
        page = 1;
        firstQueryTime = "";
        dataList.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }


    /**
     * 网络请求
     */
    private void loadData(){
        WithdrawListRequestObject requestObject = new WithdrawListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        // Asks for ten rows per page.
        pagination.setRows(10);
        requestObject.setPagination(pagination);
        WithdrawListRequestParam param  =  new WithdrawListRequestParam();
        param.setShopid(shopId);
        // shopType is sent as text, e.g. 2 becomes "2".
        param.setType(""+shopType);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1096", new HttpTool.HttpCallBack<WithdrawListResponseObject>() {
            @Override
            public void onSuccess(WithdrawListResponseObject o) {
                firstQueryTime = o.getFirstQueryTime();
                // The totals come from each response, so loading a later page overwrites them with
                // that response's values.
                shopMoneyView.setText(""+o.getTotalWithdraw());
                txMoneyView.setText(""+o.getUnWithdraw());
                List<WithdrawListResponseParam> orderList = o.getRecordList();
                for(WithdrawListResponseParam order:orderList){
                    // Rows are appended and never replaced here, so only onRefresh removes earlier
                    // pages; the money value is stored as a float.
                    dataList.add(new OrderInfo(order.getInfo(),order.getCreatedate(),order.getMoney().floatValue(),order.getStatus(),order.getCheckreason()));
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
            @Override
            public void onError(WithdrawListResponseObject o) {
                // Rolls back the page counter so the next onLoad asks for the same page again;
                // e.g. a failed load of page 3 leaves page at 2. Page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                ToastView.show(o.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    /**
     * 加载
     * */

    @Override
    public void onLoad() {
        // Moves to the next page before fetching; loadData appends its rows to the list.
        page++;
        loadData();
    }
    /**
     * Row model holding only the fields the list item displays.
     */
    private class OrderInfo{
        String code;
        String date;
        float money;
        String status;
        String checkReason;
        OrderInfo(String code,String date,float money,String status,String checkReason){
            this.code = code;
            this.date = date;
            this.money = money;
            this.status = status;
            this.checkReason = checkReason;
        }
    }

}
