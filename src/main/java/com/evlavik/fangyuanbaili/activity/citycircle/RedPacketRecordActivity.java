/*
 * Lists, ten per page, the claims made on one red packet, whose id comes from the "redId" launch
 * extra. onRefresh clears the list and starts again at page 1, onLoad asks for the next page, and
 * loadData sends the packet id with the paging data. Each reply is appended to dataList for the
 * adapter, and a failure rolls the page number back so the same page can be asked for again.
 */
package com.evlavik.fangyuanbaili.activity.citycircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import com.evlavik.model.request.redPacket.RedPacketRecordListRequestObject;
import com.evlavik.model.request.redPacket.RedPacketRecordListRequestParam;
import com.evlavik.model.response.redPacket.RedPacketRecordListResponseObject;
import com.evlavik.model.response.redPacket.RedPacketRecordListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢红包记录
 */

public class RedPacketRecordActivity extends BaseActivity implements RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener {

    private RefreshLayout refreshLayout;
    private ArrayList<RedPacketRecordListResponseParam> dataList;
    private CustomBaseAdapter<RedPacketRecordListResponseParam> adapter;
    private String firstQueryTime;
    /**
     * Packet id from the "redId" extra; it is the only filter sent with each request.
     */
    private String redId;
    private ListView listView;
    private int page;
    /**
     * Puts the packet id into the extra that onCreate reads back.
     */
    public static void startRedPacketRecordActivity(Context context,String redId){
        Intent intent=new Intent(context,RedPacketRecordActivity.class);
        intent.putExtra("redId",redId);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_record);
        redId=getIntent().getStringExtra("redId");
        // The adapter is built before initView attaches it, and onRefresh uses the refreshLayout
        // that initView finds.
        initAdapter();
        initView();
        onRefresh();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("领取记录");
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        listView = (ListView) findViewById(R.id.list_view);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<RedPacketRecordListResponseParam>(dataList, R.layout.activity_red_packet_record_item) {

            @Override
            public void bindView(ViewHolder viewHolder, RedPacketRecordListResponseParam obj) {
                ImageView imageView = (ImageView) viewHolder.getView(R.id.user_img);
                TextView nameView = (TextView) viewHolder.getView(R.id.user_name);
                TextView dateView = (TextView) viewHolder.getView(R.id.user_date);
                TextView moneyView = (TextView) viewHolder.getView(R.id.user_money);
                imageView.setImageBitmap(CustomApplication.getUserBitmap());
                nameView.setText(obj.getMembername());
                dateView.setText(obj.getCreatetime());
                imageView.setImageBitmap(CustomApplication.getUserBitmap());
                // Only a non-empty image URL is loaded; otherwise the default user bitmap set
                // above stays.
                if (!TextUtils.isEmpty(obj.getMemberimg()))
                    ImageLoader.getInstance().displayImage(obj.getMemberimg(), imageView);
                // The amount is shown as getMoney returns it, after the ¥ sign, with no number
                // formatting.
                moneyView.setText("¥" + obj.getMoney());
            }
        };
    }

    @Override
    public void onRefresh() {
        // Empties the list and notifies the adapter before the request, so old rows are gone while
        // it runs.
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";
        loadData();
    }

    private void loadData() {
        RedPacketRecordListRequestObject request=new RedPacketRecordListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        request.setPagination(pagination);
        RedPacketRecordListRequestParam param=new RedPacketRecordListRequestParam();
        param.setRedpacketid(redId);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1061", new HttpTool.HttpCallBack<RedPacketRecordListResponseObject>() {
            @Override
            public void onSuccess(RedPacketRecordListResponseObject response) {
                // The query time from the reply is kept and sent with the next page; records are
                // appended after the existing rows.
                firstQueryTime = response.getFirstQueryTime();
                List<RedPacketRecordListResponseParam> recordList = response.getRecordList();
                dataList.addAll(recordList);
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(RedPacketRecordListResponseObject response) {
                // If loading page 2 fails, page returns to 1, so the next onLoad asks for 2 again.
                if (page > 1) {
                    page--;
                }
                ToastView.show(response.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });

    }

    @Override
    public void onLoad() {
        // Raises the page before loadData builds the request from it.
        page++;
        loadData();
    }
}
