/*
 * Shows a paged list of phone entries that belong to the parent id passed in the intent, filtered
 * by an area chosen from a full-screen popup and sorted by distance. onCreate builds the adapters,
 * views and popup, then calls onRefresh, which resets paging and calls loadData; the HTTP callback
 * appends records to dataList and rebuilds areaList, and both adapters redraw from those lists.
 * Choosing an area or toggling the sort tab changes the request fields and calls onRefresh again,
 * while the RefreshLayout's load callback fetches the next page. Callers should start the screen
 * through startTelAreaListActivity so the "id" and "name" extras exist.
 */
package com.evlavik.fangyuanbaili.activity.telSearch;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.activity.cityService.CommunityShopActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.telConsultation.TelConsultationListRequestObject;
import com.evlavik.model.request.telConsultation.TelConsultationListRequestParam;
import com.evlavik.model.response.telConsultation.AreaResponseParam;
import com.evlavik.model.response.telConsultation.TelConsultationListResponseObject;
import com.evlavik.model.response.telConsultation.TelConsultationListResponseParam;

import java.util.ArrayList;

/**
 * 电话查询-区域列表
 */
public class TelAreaListActivity extends BaseActivity implements RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    private RefreshLayout refreshLayout;
    private ListView listView;
    private PopupWindow popupWindow;
    /**
     * Both adapters wrap the dataList and areaList instances themselves, so those lists are only
     * cleared and refilled, never reassigned, or the adapters would keep showing the old lists.
     */
    private CustomBaseAdapter<TelInfo> adapter;
    private CustomBaseAdapter<AreaInfo> areaAdapter;

    private String shopId;
    private String shopName;
    private ArrayList<TelInfo> dataList;
    private ArrayList<AreaInfo> areaList;

    /**
     * One-based page number: onRefresh sets it to 1, onLoad adds one, and a failed request above
     * page 1 steps it back.
     */
    private int page;
    /**
     * Sent with every page request; reset to "" on refresh and replaced by the value each
     * successful response returns, so later pages echo it back.
     */
    private String firstQueryTime;
    /**
     * loadData reads these preferences again into locals of the same names, so requests use the
     * values stored at request time, with "0" as the coordinate default.
     */
    private String cityCode;
    private String lat;
    private String lon;
    /**
     * Stays null until an area is picked in the popup, and is sent as-is in every request.
     */
    private String areaId;
    /**
     * Sent as the string "0" or "1"; 0 goes with the "↑" label on the second tab and 1 with "↓".
     */
    private int sort = 0;

    /**
     * Puts the shop id and title under the "id" and "name" extras that onCreate reads back.
     */
    public static void startTelAreaListActivity(Context context, String shopId, String shopName) {
        Intent intent = new Intent(context, TelAreaListActivity.class);
        intent.putExtra("id", shopId);
        intent.putExtra("name", shopName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel_area_list);

        shopId = getIntent().getStringExtra("id");
        shopName = getIntent().getStringExtra("name");
        cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        lat = CustomApplication.getAppUserSharedPreferences().getString("lat", "");
        lon = CustomApplication.getAppUserSharedPreferences().getString("lon", "");
        colorPrimary = ContextCompat.getColor(this, R.color.colorAccent);
        black = ContextCompat.getColor(this, R.color.black);
        // initAdapter must run before initView so the list gets a real adapter, and onRefresh must
        // come last because it uses refreshLayout, dataList and areaList created by the three init
        // calls.
        initAdapter();
        initView();
        initPopupWindow();
        onRefresh();
    }

    /**
     * The first tab opens the area popup and the second toggles distance sort; the two colours
     * mark which tab is active.
     */
    private CheckBox tab1Button;
    private CheckBox tab2Button;
    private int colorPrimary;
    private int black;

    private void initView() {
        initDefaultTitleBar();
        titleView.setText(shopName);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        listView = (ListView) findViewById(R.id.list_view);
        tab1Button = (CheckBox) findViewById(R.id.tab_1);
        tab2Button = (CheckBox) findViewById(R.id.tab_2);
        listView.setAdapter(adapter);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        tab1Button.setOnClickListener(this);
        tab2Button.setOnClickListener(this);
    }

    /**
     * 初始化区域popupwindow
     */
    private void initPopupWindow() {
        // Starts empty and is filled only from the area list in each successful response.
        areaList = new ArrayList<>();
        areaAdapter = new CustomBaseAdapter<AreaInfo>(areaList, R.layout.service_type_3_list_item_one) {
            @Override
            public void bindView(ViewHolder holder, AreaInfo obj) {
                TextView tv = (TextView) holder.getView(R.id.option);
                tv.setText(obj.name);
            }
        };

        View view = View.inflate(this, R.layout.activity_tel_area_list_popwindow, null);
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        TextView tv = (TextView) view.findViewById(R.id.close_button);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        listView.setAdapter(areaAdapter);
        // Picking an area dismisses the popup, keeps its id for the request, shows its name on the
        // first tab and reloads from page 1 with the new filter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                areaId = areaList.get(position).id;
                tab1Button.setText(areaList.get(position).name);
                onRefresh();
            }
        });
        // Passing true makes the popup focusable, so it takes key and touch input while shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);


        // 设置popWindow弹出窗体可点击
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false; // 这里如果返回true的话，touch事件将被拦截,拦截后 PopuWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss

            }
        });
        // 设置必须设置，否则点击外部无法dismiss
        popupWindow.setBackgroundDrawable(new ColorDrawable());

    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<TelInfo>(dataList, R.layout.activity_tel_area_list_item) {
            @Override
            public void bindView(ViewHolder holder, final TelInfo obj) {
                TextView shopName = (TextView) holder.getView(R.id.shop_name);
                TextView shopTel = (TextView) holder.getView(R.id.shop_tel);
                TextView shopAddress = (TextView) holder.getView(R.id.shop_address);
                TextView shopJL = (TextView) holder.getView(R.id.shop_jl);
                ImageButton callTel = (ImageButton) holder.getView(R.id.call_tel);

                shopName.setText(obj.shopName);
                shopTel.setText(obj.shopTel);
                shopAddress.setText(obj.shopAddress);
                // Above 1000 the value is divided as a double, so 1500 shows "1.5km"; 1000 itself
                // and below keep metres, so 800 shows "800.0m".
                if (obj.shopJL > 1000) {
                    shopJL.setText((obj.shopJL / 1000) + "km");
                } else {
                    shopJL.setText(obj.shopJL + "m");
                }
                callTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in; it does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + obj.shopTel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                // Tapping the row opens the shop page with shopId, which holds the telId from the
                // response.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommunityShopActivity.startCommunityShopActivity(TelAreaListActivity.this, obj.shopId, 2);
                    }
                });
            }
        };

    }

    @Override
    public void onRefresh() {
        // Shows the spinner first, since the same method runs on pull-down, on area choice and on
        // sort change.
        refreshLayout.setRefreshing(true);
        page = 1;
        firstQueryTime = "";
        // Clearing and notifying before the request stops old rows from staying on screen while
        // the new first page loads.
        dataList.clear();
        adapter.notifyDataSetChanged();
        // The area list is rebuilt from the response; areaAdapter is notified in onSuccess, once
        // the new areas are in.
        areaList.clear();
        loadData();
    }

    private void loadData() {
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        String lat = CustomApplication.getAppUserSharedPreferences().getString("lat", "0");
        String lon = CustomApplication.getAppUserSharedPreferences().getString("lon", "0");
        TelConsultationListRequestObject requestObject = new TelConsultationListRequestObject();
        TelConsultationListRequestParam param = new TelConsultationListRequestParam();
        param.setLat(Double.valueOf(lat));
        param.setLon(Double.valueOf(lon));
        param.setCitycode(cityCode);
        // Area filter, sort order and the parent id from the intent narrow the same list request.
        param.setArea(areaId);
        param.setSorttype(sort + "");
        param.setParentid(shopId);
        requestObject.setParam(param);
        PaginationBaseObject paginationRequesrObject = new PaginationBaseObject();
        paginationRequesrObject.setFirstQueryTime(firstQueryTime);
        paginationRequesrObject.setPage(page);
        // Fixed page size of 10 rows.
        paginationRequesrObject.setRows(10);
        requestObject.setPagination(paginationRequesrObject);

        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1079", new HttpTool.HttpCallBack<TelConsultationListResponseObject>() {
            @Override
            public void onSuccess(TelConsultationListResponseObject o) {
                firstQueryTime = o.getFirstQueryTime();
                for (TelConsultationListResponseParam telConsultationListResponseParam : o.getRecordList()) {
                    // The constructor takes name, tel, id, address, distance in that order, so the
                    // response's telId lands in shopId.
                    dataList.add(new TelInfo(telConsultationListResponseParam.getName(), telConsultationListResponseParam.getTel(), telConsultationListResponseParam.getTelId(), telConsultationListResponseParam.getAddress(), telConsultationListResponseParam.getDistance()));
                }
                for (AreaResponseParam areaResponseParam : o.getAreaList()) {
                    areaList.add(new AreaInfo(areaResponseParam.getAreaId(),areaResponseParam.getName()));
                }
                areaAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                // The callback serves both pull-down refresh and load-more, so both indicators are
                // stopped.
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(TelConsultationListResponseObject o) {
                // Rolls back the increment from onLoad so the next load asks for the same page
                // again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
                ToastView.show(o.getErrorMsg());
            }

        });
    }

    @Override
    public void onLoad() {
        // Appends the next page; onSuccess adds rows to dataList without clearing it.
        page++;
        loadData();
    }

    @Override
    public void onClick(View view) {
        // The first tab switches the highlight and opens the popup under itself; the second
        // switches the highlight, flips the sort and reloads.
        switch (view.getId()) {
            case R.id.tab_1:
                tab1Button.setChecked(true);
                tab1Button.setTextColor(colorPrimary);
                tab2Button.setTextColor(black);
                tab2Button.setChecked(false);
                popupWindow.showAsDropDown(view);
                break;
            case R.id.tab_2:
                tab1Button.setChecked(false);
                // A CheckBox toggles its checked state before the click listener runs, so
                // isChecked already shows the new state: checked picks sort 0, unchecked picks
                // sort 1.
                if (tab2Button.isChecked()) {
                    tab2Button.setText("距离排序↑");
                    sort = 0;
                } else {
                    tab2Button.setText("距离排序↓");
                    sort = 1;
                }
                tab1Button.setTextColor(black);
                tab2Button.setTextColor(colorPrimary);
                onRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * One row of the list; shopJL is the distance that bindView formats in metres or kilometres.
     */
    private class TelInfo {
        String shopName;
        String shopAddress;
        String shopTel;
        String shopId;
        double shopJL;

        TelInfo(String shopName, String shopTel, String shopId, String shopAddress, double shopJL) {
            this.shopName = shopName;
            this.shopTel = shopTel;
            this.shopId = shopId;
            this.shopAddress = shopAddress;
            this.shopJL = shopJL;
        }
    }

    /**
     * One popup entry: id is sent as the area filter and name is shown on the first tab.
     */
    private class AreaInfo {
        String id;
        String name;

        AreaInfo(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
