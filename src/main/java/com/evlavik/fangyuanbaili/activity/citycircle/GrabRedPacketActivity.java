/*
 * Lists red packets for the user's city, ten per page, and shows each one as open, already taken
 * by the user or all taken. onRefresh resets the paging and clears the list, onLoad moves to the
 * next page, and loadData posts the request and appends the reply to dataList for the adapter. The
 * two colors and two bitmaps used for every row are prepared in onCreate before the adapter
 * exists. Tapping a row asks for login first, then opens either the packet's claim record or its
 * state screen.
 */
package com.evlavik.fangyuanbaili.activity.citycircle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.activity.LoginActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.app.NumberFormatTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.redPacket.RedPacketListRequestObject;
import com.evlavik.model.request.redPacket.RedPacketListRequestParam;
import com.evlavik.model.response.redPacket.RedPacketListResponseObject;
import com.evlavik.model.response.redPacket.RedPacketListResponseParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城圈-->抢红包
 */

public class GrabRedPacketActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {

    private RefreshLayout refreshLayout;
    private int page;
    private ArrayList<RedPacketListResponseParam> dataList;
    private CustomBaseAdapter<RedPacketListResponseParam> adapter;
    private String firstQueryTime;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_red_packet);
        // Colors and bitmaps are resolved once here, before initAdapter, because bindView reads
        // them for every row it draws.
        lightGreyColor= ContextCompat.getColor(this,R.color.lightGrey);
        moneyColor=ContextCompat.getColor(this,R.color.money);
        hba = BitmapFactory.decodeResource(getResources(),R.mipmap.hba);
        hbb = BitmapFactory.decodeResource(getResources(),R.mipmap.hbb);
        initAdapter();
        initView();
        onRefresh();
    }

    /**
     * Grey marks packets that can no longer be taken; moneyColor marks open ones.
     */
    private int lightGreyColor;
    private int moneyColor;
    /**
     * hba is drawn for open packets, hbb for taken or finished ones.
     */
    private Bitmap hba;
    private Bitmap hbb;
    private void initView() {
        initDefaultTitleBar();
        titleView.setText("抢红包");
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        listView = (ListView) findViewById(R.id.list_view);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<RedPacketListResponseParam>(dataList, R.layout.activity_grab_red_packet_item_1) {

            @Override
            public void bindView(ViewHolder viewHolder, final RedPacketListResponseParam obj) {
                ImageView packImgView = (ImageView) viewHolder.getView(R.id.pack_img);
                TextView dateView = (TextView) viewHolder.getView(R.id.pack_date);
                TextView moneyView = (TextView) viewHolder.getView(R.id.pack_monty);
                TextView stateView = (TextView) viewHolder.getView(R.id.pack_state);
                moneyView.setText("¥" + NumberFormatTool.floatFormat(obj.getMoney().floatValue()));
                dateView.setText(obj.getCreatetime());
                // Final so the click listener below can test the same values that chose the row's
                // look.
                final String state=obj.getState();
               final String userId=obj.getMemberid();
                // A non-empty memberid wins over state; state "2" comes next; anything else is
                // open. For example, an empty memberid with state "1" gives hba, moneyColor and
                // 立即领取.
                if (!TextUtils.isEmpty(userId)) {
                    packImgView.setImageBitmap(hbb);
                    moneyView.setTextColor(lightGreyColor);
                    stateView.setTextColor(lightGreyColor);
                    stateView.setText("已领取");
                }else if (TextUtils.equals("2", state)) {
                    packImgView.setImageBitmap(hbb);
                    moneyView.setTextColor(lightGreyColor);
                    stateView.setTextColor(lightGreyColor);
                    stateView.setText("已领完");
                } else {
                    packImgView.setImageBitmap(hba);
                    moneyView.setTextColor(moneyColor);
                    stateView.setTextColor(moneyColor);
                    stateView.setText("立即领取");

                }

                viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login is checked at tap time; after that, the same tests that drew the
                        // row pick the screen, so a taken or finished packet opens its claim
                        // record and an open one opens its state screen.
                        if (!CustomApplication.isLogin()){
                            LoginActivity.startAutoLoginActivity(GrabRedPacketActivity.this,0x3e9);

                        }else{
                            if (TextUtils.equals("2", state) || !TextUtils.isEmpty(userId))
                                RedPacketRecordActivity.startRedPacketRecordActivity(GrabRedPacketActivity.this, obj.getRedpacketid());
                            else
                                RedPacketStateActivity.startRedPacketStateActivity(GrabRedPacketActivity.this, obj.getRedpacketid());
                        }

                    }
                });
            }
        };

    }

    @Override
    public void onRefresh() {
        // Shows the spinner, empties the list at once and restarts from page 1 with no query time.
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";
        loadData();
    }

    private void loadData() {
        // City code from the user preferences, or an empty string if none was stored.
        String cityCode=CustomApplication.getAppUserSharedPreferences().getString("cityCode","");
        RedPacketListRequestObject requestObject = new RedPacketListRequestObject();
        RedPacketListRequestParam param=new RedPacketListRequestParam();
        param.setCitycode(cityCode);
        requestObject.setParam(param);
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        requestObject.setPagination(pagination);
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1058", new HttpTool.HttpCallBack<RedPacketListResponseObject>() {
            @Override
            public void onSuccess(RedPacketListResponseObject response) {
                // The returned query time is kept for the next page request, and the records are
                // appended after the rows already shown.
                firstQueryTime = response.getFirstQueryTime();
                List<RedPacketListResponseParam> recordList = response.getRecordList();
                dataList.addAll(recordList);
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(RedPacketListResponseObject response) {
                ToastView.show(response.getErrorMsg());
                // Steps back from the page onLoad asked for, so the next load retries it; page 1
                // stays 1.
                if (page > 1) page--;
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    @Override
    public void onLoad() {
        // Advances the page before loadData reads it.
        page++;
        loadData();

    }
}
