/*
 * Shows the member's red-packet records as a paged list. onRefresh clears the list and loads page
 * 1, and onLoad requests the next page with the cursor from the previous reply. Each reply is
 * turned into Info rows: money is formatted through NumberFormatTool and the flag is parsed into
 * an int type. The row binder shows that type as a minus or plus sign. A click opens
 * IntegralToRedPacketActivity for a result, and an OK result reloads the list.
 */
package com.evlavik.fangyuanbaili.fragments.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.mine.IntegralToRedPacketActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.app.NumberFormatTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.redPacket.ReceiveRedPacketListRequestObject;
import com.evlavik.model.request.redPacket.ReceiveRedPacketListRequestParam;
import com.evlavik.model.response.redPacket.ReceiveRedPacketListResponseObject;
import com.evlavik.model.response.redPacket.ReceiveRedPacketListResponseParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分红包
 */
public class RedPackageFragment extends Fragment implements View.OnClickListener ,RefreshLayout.ILoadListener,
        SwipeRefreshLayout.OnRefreshListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private ListView listView;
    private ArrayList<Info> dataList;
    private CustomBaseAdapter<Info> adapter;
    private HttpTool httpTool;
    private RefreshLayout refreshLayout;
    /**
     * 1-based page: onRefresh resets it, onLoad raises it, and onError lowers it again after a
     * failed later page.
     */
    private int page = 1;
    /**
     * Server cursor echoed back with each page request; an empty string starts a fresh query.
     */
    private String firstQueryTime;
    public RedPackageFragment() {
        // Required empty public constructor
    }

    public static RedPackageFragment newInstance(String param1, String param2) {
        RedPackageFragment fragment = new RedPackageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        httpTool = HttpTool.newInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       View view =  inflater.inflate(R.layout.fragment_integral_red, container, false);
        // The adapter is built here rather than in onCreate, so each new view gets a fresh list
        // and adapter before initView attaches it.
        initAdapter();
       initView(view);
       onRefresh();
       return view;
    }
    private void initView(View view){
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
    }

    /**
     * 初始化数据列表
     */
    private void  initAdapter(){
        dataList = new ArrayList<Info>();
        adapter = new CustomBaseAdapter<Info>(dataList,R.layout.activity_mine_red_packet_item) {
            @Override
            public void bindView(ViewHolder holder, Info obj) {
                TextView labelTitle = (TextView) holder.getView(R.id.label_title);
                TextView labelValue = (TextView) holder.getView(R.id.label_value);
                TextView labelDate = (TextView) holder.getView(R.id.label_date);
                String s = "";
                // Type 0 is shown as a deduction and any other value as a gain; for example, value
                // "3" with type 0 shows "-3".
                if(obj.type ==0){
                    s= "-"+obj.value;
                }else {
                    s= "+"+obj.value;
                }
                labelTitle.setText(obj.label);
                labelValue.setText(s);
                labelDate.setText(obj.date);

            }
        };
    }

    @Override
    public void onClick(View v) {
            // Uses request code 1001, though onActivityResult reloads on any OK result regardless
            // of the code.
            startActivityForResult(new Intent(getActivity(),IntegralToRedPacketActivity.class),1001);
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        firstQueryTime = "";
        page = 1;
        dataList.clear();
        adapter.notifyDataSetChanged();
        loadRedPacket();
    }


    /**
     * 查询红包记录
     *
     */
    private void loadRedPacket(){
        ReceiveRedPacketListRequestObject requestObject = new ReceiveRedPacketListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        paginationBaseObject.setRows(10);
        requestObject.setPagination(paginationBaseObject);
        ReceiveRedPacketListRequestParam requestParam = new ReceiveRedPacketListRequestParam();
        // The param object is sent with no fields set.
        requestObject.setParam(requestParam);
        String url = "http://203.0.113.10/fybl_interface/do?c=1060";
        httpTool.post(requestObject, url, new HttpTool.HttpCallBack<ReceiveRedPacketListResponseObject>() {
            @Override
            public void onSuccess(ReceiveRedPacketListResponseObject o) {
                firstQueryTime = o.getFirstQueryTime();
                List<ReceiveRedPacketListResponseParam> recordList = o.getRecordList();
                for (ReceiveRedPacketListResponseParam r : recordList) {
                    String flag = r.getFlag();
                    // The flag string becomes Info.type, and money is converted to a float and
                    // formatted before it is stored as the display value.
                    dataList.add(new Info(r.getRedpacketid(),r.getInfo(), NumberFormatTool.floatFormat(r.getMoney().floatValue()), r.getCreatetime(), Integer.parseInt(flag)));
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(ReceiveRedPacketListResponseObject o) {
                // Undoes the increment from onLoad so the same page is retried; page 1 is never
                // decremented.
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
        // Increments first, so loadRedPacket requests the page after the last one that loaded.
        page ++;
        loadRedPacket();
    }

    /**
     * One display row. type holds the parsed flag, and value is already formatted text, so
     * bindView only adds the sign.
     */
    private class Info{
        String id ;
        String label;
        String value;
        String date;
        int type;
        Info(String id ,String label,String value,String date,int type){
            this.id =id ;
            this.label = label;
            this.value = value;
            this.date = date;
            this.type = type;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 after any OK result, including the one from
        // IntegralToRedPacketActivity.
        if(resultCode == Activity.RESULT_OK){
            onRefresh();
        }
    }
}
