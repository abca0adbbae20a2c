/*
 * Lists community service entries for the user's city and a chosen district. It supports
 * pull-to-refresh and paged load-more, and each row has a dial button and opens the service's shop
 * page when tapped. onRefresh resets page to 1 and the query time before calling loadData.
 * loadData reads the city code and coordinates from shared preferences, posts a request for 10
 * rows per page, and on success appends the results and stores firstQueryTime for later pages.
 * onLoad raises page before loading and onError lowers it again, while picking a district in
 * SelectAreaActivity stores its id and refreshes.
 */
package com.evlavik.fangyuanbaili.activity.cityService;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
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
import com.evlavik.model.request.shequService.ShequServiceListRequestObject;
import com.evlavik.model.request.shequService.ShequServiceListRequestParam;
import com.evlavik.model.response.shequService.ShequServiceListResponseObject;
import com.evlavik.model.response.shequService.ShequServiceListResponseParam;

import java.util.ArrayList;
import java.util.List;

public class CommunityServiceActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_service);

        // initAdapter must run before initView, since initView hands adapter to listView;
        // reversed, the list would get a null adapter.
        initAdapter();
        initView();
        onRefresh();
    }


    private TextView selectAreaView;
    private RefreshLayout refreshLayout;
    private ListView listView;


    /**
     * Stays null until an area is picked; while it is null, the server's district name fills the
     * area field.
     */
    private String areaId;//行政区域ID 选择区域ID

    private void initView(){


        initDefaultTitleBar();
        titleView.setText("社区服务");


        selectAreaView = (TextView) findViewById(R.id.search_area);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        listView = (ListView) findViewById(R.id.list_view);

        refreshLayout.setLoading(false);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        selectAreaView.setOnClickListener(this);
        listView.setAdapter(adapter);
    }


    /**
     * One list row: id opens the shop page, while tel is shown and dialed.
     */
    private class TelInfo {

        String id,name,tel;

        TelInfo(String id, String name, String tel) {
            this.id = id;
            this.name = name;
            this.tel = tel;
        }
    }

    private CustomBaseAdapter<TelInfo> adapter;
    private ArrayList<TelInfo> dataList;
    private void initAdapter(){

        dataList = new ArrayList<>();

        adapter = new CustomBaseAdapter<TelInfo>(dataList , R.layout.activity_community_service_item) {
            @Override
            public void bindView(ViewHolder holder, final TelInfo obj) {
                TextView nameView = (TextView) holder.getView(R.id.name);
                TextView telView = (TextView) holder.getView(R.id.tel);
                ImageButton callTelView = (ImageButton) holder.getView(R.id.call_tel);
                nameView.setText(obj.name);
                telView.setText(obj.tel);
                // obj is final so these listeners capture this row's entry. Because the listeners
                // are set again on every bind, a recycled view dials and opens the entry it
                // currently shows.
                callTelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + obj.tel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommunityShopActivity.startCommunityShopActivity(CommunityServiceActivity.this, obj.id, 0);
                    }
                });
            }
        };
    }




    @Override
    public void onClick(View view) {
        // Only selectAreaView is registered with this listener, so every click opens the area
        // picker with request code 1001.
        Intent intent = new Intent(this, SelectAreaActivity.class);
        startActivityForResult(intent, 1001);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; a RESULT_OK reply supplies the picked area through its
        // "name" and "id" extras.
        if (RESULT_OK == resultCode){

            String name = data.getStringExtra("name");
            areaId = data.getStringExtra("id");

            selectAreaView.setText(name);

            onRefresh();
        }
    }




    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        dataList.clear();
        // Notifying right after clearing empties the visible list at once, before the network
        // reply arrives.
        adapter.notifyDataSetChanged();

        page = 1;
        // An empty firstQueryTime goes with page 1; each successful reply stores the value that
        // later load-more requests send back.
        firstQueryTime = "";
        loadData();
    }

    private String firstQueryTime;
    private int page;

    private void loadData(){


        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        // Missing coordinates default to "0", which Double.valueOf turns into 0.0; a missing
        // cityCode is sent as an empty string.
        String lat = CustomApplication.getAppUserSharedPreferences().getString("lat", "0");
        String lon = CustomApplication.getAppUserSharedPreferences().getString("lon", "0");



        //构造请求实体
        ShequServiceListRequestObject request = new ShequServiceListRequestObject();

        //分页实体
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setPage(page);
        pagination.setFirstQueryTime(firstQueryTime);
        // Ten rows per page, and page counts from 1; after a refresh and two load-mores, page is
        // 3.
        pagination.setRows(10);
        request.setPagination(pagination);

        //数据实体
        final ShequServiceListRequestParam param = new ShequServiceListRequestParam();
        param.setCitycode(cityCode);//城市编码
        param.setArea(areaId);//区域编码
        param.setLat(Double.valueOf(lat));//纬度
        param.setLon(Double.valueOf(lon));//经度

        request.setParam(param);


        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1076", new HttpTool.HttpCallBack<ShequServiceListResponseObject>() {
            @Override
            public void onSuccess(ShequServiceListResponseObject data) {
                //回调成功



                firstQueryTime = data.getFirstQueryTime();

                // The server's district name fills the area field only while no area has been
                // picked, so a user's choice is never overwritten.
                if (null == areaId){
                    selectAreaView.setText(data.getDistrictName());
                }

                List<ShequServiceListResponseParam> resultList = data.getRecordList();
                // Results are appended rather than replaced, because onRefresh already cleared
                // dataList and load-more pages must stack after earlier ones.
                for (ShequServiceListResponseParam result : resultList){

                    dataList.add(new TelInfo(result.getServiceId(), result.getName(), result.getTel()));
                }

                adapter.notifyDataSetChanged();
                // Both spinners are cleared because this one callback finishes both refresh and
                // load-more requests.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);







            }

            @Override
            public void onError(ShequServiceListResponseObject data) {


                // The page number has already been raised in onLoad and is lowered again here. The
                // next load-more therefore asks for the page that failed once more.
                if (page > 1) {
                    page --;
                }
                // The server's error message from the response is shown as a toast.
                ToastView.show(data.getErrorMsg());


                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }


    @Override
    public void onLoad() {
        // Raising page before the request means a successful load keeps the new page; for example,
        // page 2 becomes 3 and is then used in the request.
        page ++;
        loadData();
    }
}
