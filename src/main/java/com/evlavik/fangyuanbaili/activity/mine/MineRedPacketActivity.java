/*
 * Shows one of three paged histories (red packets, points or sign-ins), chosen by the "flag" extra
 * that startMineRedPacketActivity puts on the launch intent. onRefresh resets the paging state,
 * clears the list and calls the loader for the current mode. onLoad advances the page and calls
 * the same loader. Each loader posts a 10-row page request carrying firstQueryTime and page. On
 * success it stores the returned firstQueryTime, writes a total into the header and appends Info
 * rows to dataList, which the adapter shares; on error it steps the page back. Returning with
 * RESULT_OK from the points-to-red-packet screen starts a full refresh.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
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
import com.evlavik.model.request.integralrecord.IntegralrecordListRequestObject;
import com.evlavik.model.request.integralrecord.IntegralrecordListRequestParam;
import com.evlavik.model.request.redPacket.ReceiveRedPacketListRequestObject;
import com.evlavik.model.request.redPacket.ReceiveRedPacketListRequestParam;
import com.evlavik.model.request.signIn.SignInListRequestObject;
import com.evlavik.model.request.signIn.SignInListRequestParam;
import com.evlavik.model.response.integralrecord.IntegralrecordListResponseObject;
import com.evlavik.model.response.integralrecord.IntegralrecordListResponseParam;
import com.evlavik.model.response.redPacket.ReceiveRedPacketListResponseObject;
import com.evlavik.model.response.redPacket.ReceiveRedPacketListResponseParam;
import com.evlavik.model.response.sign.SignInListResponseObject;
import com.evlavik.model.response.sign.SignInListResponseParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的红包
 */
public class MineRedPacketActivity extends BaseActivity implements
View.OnClickListener, RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Values of the "flag" extra; they choose both the header texts in initView and the loader in
     * onRefresh and onLoad.
     */
    public static final int RED_PACKET = 0;
    public static final int JF = 1;
    public static final int SIGN = 2;


    /**
     * onCreate reads the mode back from "flag" with default 0, so an intent without the extra
     * opens in RED_PACKET mode.
     */
    public static void startMineRedPacketActivity(Context context,int flag) {
        Intent intent = new Intent(context, MineRedPacketActivity.class);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    private TextView actionBarView;
    private TextView labelTitleView;
    private TextView labelValueView;
    private RefreshLayout refreshLayout;
    private ListView listView;


    /**
     * The adapter is built over the dataList instance itself; the loaders add to that list and
     * then call notifyDataSetChanged, so dataList must never be reassigned after initAdapter.
     */
    private CustomBaseAdapter<Info> adapter;
    private ArrayList<Info> dataList;

    /**
     * Overwritten from the intent in onCreate before any view or loader reads it.
     */
    private int flag = RED_PACKET;
    /**
     * Set to empty on every refresh, then replaced by the value from each successful response and
     * sent back with the next page request.
     */
    private String firstQueryTime;
    /**
     * Page numbers start at 1. onLoad increments the page before requesting, and each onError
     * decrements it, so a failed page is requested again under the same number.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_red_packet);
        // The flag must be read first because initView picks its texts by mode. initAdapter must
        // come before initView, which hands the adapter to the ListView. onRefresh comes last
        // because it uses refreshLayout.
        flag = getIntent().getIntExtra("flag", 0);
        initAdapter();
        initView();
        onRefresh();
    }

    private void initView() {
        // titleView, used below, is inherited and not assigned in this class, so it is expected to
        // be ready after this call.
        initDefaultTitleBar();
        labelTitleView = (TextView) findViewById(R.id.label_title);
        labelValueView = (TextView) findViewById(R.id.label_value);
        actionBarView = (TextView) findViewById(R.id.action_bar);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        listView = (ListView) findViewById(R.id.list_view);

        // Only points mode shows actionBarView and wires it to onClick; the other modes hide it.
        if(flag == RED_PACKET){
            titleView.setText("红包");
            labelTitleView.setText("红包总额");
            actionBarView.setVisibility(View.GONE);

        }else if(flag == JF){
            titleView.setText("积分");
            labelTitleView.setText("总积分");
            actionBarView.setVisibility(View.VISIBLE);
            actionBarView.setOnClickListener(this);
        }else {
            titleView.setText("签到");
            labelTitleView.setText("签到总天数");
            actionBarView.setVisibility(View.GONE);

        }
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);

    }

    private void initAdapter() {
        dataList = new ArrayList<Info>();
        adapter = new CustomBaseAdapter<Info>(
                dataList,
                R.layout.activity_mine_red_packet_item
        ){
            // A row with type 0 gets a '-' prefix and any other type gets '+'. For example, value
            // "5.00" shows as "-5.00" with type 0 and "+5.00" with type 1.
            @Override
            public void bindView(ViewHolder holder, Info obj) {
                TextView titleView = (TextView) holder.getView(R.id.label_title);
                TextView valueView = (TextView) holder.getView(R.id.label_value);
                TextView dateView = (TextView) holder.getView(R.id.label_date);
                String label;
                if(obj.type == 0){
                    label = "-"+ obj.value;
                }else {
                    label = "+" + obj.value;
                }
                titleView.setText(obj.label);
                valueView.setText(label);
                dateView.setText(obj.date);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // onActivityResult does not check this request code; it refreshes on any RESULT_OK.
        startActivityForResult(new Intent(this,IntegralToRedPacketActivity.class),1001);
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        firstQueryTime = "";
        page = 1;
        // The loaders only append rows, so the list is emptied here to replace the old data
        // instead of adding to it.
        dataList.clear();
        adapter.notifyDataSetChanged();
        if(flag == SIGN){
            loadSignData();
        }else if(flag == JF){
            loadJFData();
        }else {
            loadRedPacket();
        }
    }

    private void loadSignData() {
        SignInListRequestObject signInListRequestObject = new SignInListRequestObject();
        SignInListRequestParam param= new SignInListRequestParam();
        signInListRequestObject.setParam(param);

        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        // Every mode asks for 10 rows per page.
        pagination.setRows(10);
        signInListRequestObject.setPagination(pagination);
        httpTool.post(signInListRequestObject, "http://203.0.113.1/fybl_interface/do?c=1021",
                new HttpTool.HttpCallBack<SignInListResponseObject>() {
                    @Override
                    public void onSuccess(SignInListResponseObject o) {
                        // Kept for the next onLoad request of this same list.
                        firstQueryTime = o.getFirstQueryTime();
                        // The header shows the total count followed by a day suffix, not a sum of
                        // the rows.
                        labelValueView.setText(o.getTotalCount()+"天");
                        List<SignInListResponseParam> recordList = o.getRecordList();
                        // Rows are appended, so pages fetched by onLoad pile up below the earlier
                        // ones until the next onRefresh clears the list.
                        for(SignInListResponseParam data : recordList){
                            // Sign-in rows always use type 1, so they always show with a '+'
                            // prefix.
                            dataList.add(
                                    new Info(
                                            data.getSignId(),
                                            data.getInfo(),
                                            NumberFormatTool.floatFormat(data.getSignintegral().floatValue()),
                                            data.getCreatedate(),
                                            1
                                    )
                            );
                        }
                        adapter.notifyDataSetChanged();
                        // Both indicators are cleared because the same callback serves the
                        // pull-to-refresh and the load-more paths.
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }

                    @Override
                    public void onError(SignInListResponseObject o) {
                        // Page 1 is never decremented. Example: onLoad moves the page from 2 to 3,
                        // the request fails, the page goes back to 2, and the next onLoad asks for
                        // page 3 again.
                        if (page > 1) {
                            page--;
                        }
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                        ToastView.show(o.getErrorMsg());
                    }
                });
    }

    /**
     * Points mode; the header shows the server's total points formatted by NumberFormatTool.
     */
    private void loadJFData() {
        IntegralrecordListRequestObject request = new IntegralrecordListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        request.setPagination(pagination);
        IntegralrecordListRequestParam param = new IntegralrecordListRequestParam();
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.1/fybl_interface/do?c=1034",
                new HttpTool.HttpCallBack<IntegralrecordListResponseObject>() {
                    @Override
                    public void onSuccess(IntegralrecordListResponseObject o) {
                        firstQueryTime = o.getFirstQueryTime();
                        labelValueView.setText(NumberFormatTool.floatFormat(o.getTotalIntegral().floatValue()));
                        List<IntegralrecordListResponseParam> recordList = o.getRecordList();
                        for(IntegralrecordListResponseParam data : recordList){
                            // The record's string flag becomes the row type, so a value of "0"
                            // shows with '-' and other numbers show with '+'.
                            String flag1 = data.getFlag();
                            dataList.add(
                                    new Info(
                                            data.getIntegralId(),
                                            data.getInfo(),
                                            NumberFormatTool.floatFormat(data.getIntegral().floatValue()),
                                            data.getDatetime(),
                                            Integer.parseInt(flag1)
                                    )
                            );
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }

                    @Override
                    public void onError(IntegralrecordListResponseObject o) {
                        if (page > 1) {
                            page--;
                        }
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                        ToastView.show(o.getErrorMsg());
                    }
                });

    }

    /**
     * Red-packet mode; the header shows the total money, and each row's sign comes from its string
     * flag, as in points mode.
     */
    private void loadRedPacket(){
        ReceiveRedPacketListRequestObject requestObject = new ReceiveRedPacketListRequestObject();

        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        requestObject.setPagination(pagination);

        ReceiveRedPacketListRequestParam param = new ReceiveRedPacketListRequestParam();
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.1/fybl_interface/do?c=1060",
                new HttpTool.HttpCallBack<ReceiveRedPacketListResponseObject>() {
                    @Override
                    public void onSuccess(ReceiveRedPacketListResponseObject o) {
                        firstQueryTime = o.getFirstQueryTime();
                        labelValueView.setText(NumberFormatTool.floatFormat(o.getTotalMoney().floatValue()));
                        List<ReceiveRedPacketListResponseParam> recordList = o.getRecordList();
                        for(ReceiveRedPacketListResponseParam data : recordList){
                            String flag1 = data.getFlag();
                            dataList.add(
                                    new Info(
                                            data.getRedpacketid(),
                                            data.getInfo(),
                                            NumberFormatTool.floatFormat(data.getMoney().floatValue()),
                                            data.getCreatetime(),
                                            Integer.parseInt(flag1)
                                    )
                            );
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }

                    @Override
                    public void onError(ReceiveRedPacketListResponseObject o) {
                        if (page > 1) {
                            page--;
                        }
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                        ToastView.show(o.getErrorMsg());
                    }
                });
    }

    @Override
    public void onLoad() {
        // The list is not cleared here, so the next page is appended to the rows already shown.
        page++;

        if(flag == SIGN){
            loadSignData();
        }else if(flag == JF){
            loadJFData();
        }else {
            loadRedPacket();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK from any started activity reloads the current mode from page 1.
        if(resultCode == RESULT_OK){
            onRefresh();
        }
    }

    /**
     * One list row: label and date are shown as given, value is the formatted amount, and type
     * chooses the sign prefix.
     */
    private class Info{
        String id;
        String label;
        String value;
        String date;
        int type;

        Info(String id,String label, String value, String date, int type) {
            this.id = id;
            this.label = label;
            this.value = value;
            this.date = date;
            this.type = type;
        }
    }
}
