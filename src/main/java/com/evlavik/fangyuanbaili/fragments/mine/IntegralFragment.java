/*
 * Shows the user's points records in a paged, pull-to-refresh list and opens
 * IntegralToRedPacketActivity from the action bar. onRefresh resets paging and clears dataList,
 * then loadJFData requests ten rows for the current page. The success callback converts each
 * server record into an Info row before appending it. onLoad advances page for the next batch, and
 * an OK result from the opened screen triggers a full refresh.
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
import com.evlavik.model.request.integralrecord.IntegralrecordListRequestObject;
import com.evlavik.model.request.integralrecord.IntegralrecordListRequestParam;
import com.evlavik.model.response.integralrecord.IntegralrecordListResponseObject;
import com.evlavik.model.response.integralrecord.IntegralrecordListResponseParam;

import java.util.ArrayList;
import java.util.List;

public class IntegralFragment extends Fragment  implements View.OnClickListener,
        RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener{

    private TextView actionBarView;
    private ListView listView;
    private RefreshLayout refreshLayout;
    /**
     * The adapter binds display-ready Info rows built in the load callback, not the server records
     * themselves.
     */
    private CustomBaseAdapter<Info> adapter;
    private ArrayList<Info> dataList;
    private HttpTool httpTool;
    /**
     * 1-based page number; reset to 1 on refresh and stepped back when a load-more fails.
     */
    private int page = 1;
    private String firstQueryTime;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    public static IntegralFragment newInstance(String param1, String param2) {
        IntegralFragment fragment = new IntegralFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public IntegralFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Created here because loadJFData, which is first reached from onCreateView, posts through
        // it.
        httpTool = HttpTool.newInstance(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_integral_red, container, false);
        // The adapter is built first because initView attaches it to the list, and onRefresh runs
        // last because it uses the refreshLayout that initView looks up.
        initAdapter();
        initView(view);
        onRefresh();
        return view;
    }

    private void initView(View view){
        actionBarView = (TextView)view.findViewById(R.id.action_bar);
        refreshLayout = (RefreshLayout)view.findViewById(R.id.refresh);
        listView = (ListView)view.findViewById(R.id.list_view);

        // The action bar text is made visible and acts as the button that reaches onClick.
        actionBarView.setVisibility(View.VISIBLE);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        actionBarView.setOnClickListener(this);
        listView.setAdapter(adapter);
    }

    private void initAdapter(){
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<Info>(dataList,R.layout.activity_mine_red_packet_item) {
            @Override
            public void bindView(ViewHolder holder,Info obj) {

                TextView titleView = (TextView) holder.getView(R.id.label_title);
                TextView valueView = (TextView) holder.getView(R.id.label_value);
                TextView dateView = (TextView) holder.getView(R.id.label_date);
                String label = "";
                // Type 0 shows the amount with a minus sign and any other type with a plus; for
                // example, a record with flag "0" and value "5" shows "-5".
                if(obj.type == 0){
                    label = "-" + obj.value;
                }else{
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
        Intent intent = new Intent(getActivity(),IntegralToRedPacketActivity.class);
        // Started for a result so onActivityResult can refresh the list when that screen returns
        // RESULT_OK; request code 1001 is not checked there.
        startActivityForResult(intent,1001);
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // Resets the query time and page and empties the list before fetching, so a refresh always
        // starts again from the first page.
        firstQueryTime = "";
        page = 1;
        dataList.clear();
        adapter.notifyDataSetChanged();
        loadJFData();
    }

    /**
     * 获取积分记录
     */
    private void loadJFData(){
        IntegralrecordListRequestObject request = new IntegralrecordListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        request.setPagination(pagination);
        IntegralrecordListRequestParam param = new IntegralrecordListRequestParam();
        // The param object is sent without any fields set; only the pagination fields vary between
        // requests.
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1034", new HttpTool.HttpCallBack<IntegralrecordListResponseObject>() {
            @Override
            public void onSuccess(IntegralrecordListResponseObject o) {
                firstQueryTime = o.getFirstQueryTime();
                List<IntegralrecordListResponseParam> recordList = o.getRecordList();

                // Each flag must be an integer string, because Integer.parseInt throws
                // NumberFormatException otherwise. The amount is formatted once here, so bindView
                // only joins strings.
                for(IntegralrecordListResponseParam data : recordList){
                    String label = data.getInfo();
                    String flag = data.getFlag();
                    dataList.add(new Info(data.getIntegralId(),label, NumberFormatTool.floatFormat(data.getIntegral().floatValue()),data.getDatetime(),Integer.parseInt(flag)));
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(IntegralrecordListResponseObject o) {
                // Keeps page in step with the last page that loaded: a failed load of page 3 sets
                // it back to 2, and page 1 stays 1.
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
        // Advances before the request; the error callback steps it back if the request fails.
        page++;
        loadJFData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, including one from the screen opened in onClick, reloads the list from
        // page 1.
        if(resultCode == Activity.RESULT_OK){
            onRefresh();
        }
    }

    /**
     * One display row: value is already formatted text, and type is the record's flag parsed as an
     * int, which bindView uses to choose the sign.
     */
    private class Info{
        Info(String id,String label,String value,String date,int type){
            this.id = id;
            this.label = label;
            this.value = value;
            this.date = date;
            this.type = type;
        }
        String id;
        String label;
        String value;
        String date;
        int type;
    }
}
