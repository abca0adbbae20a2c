/*
 * Shows a map in one of two modes, chosen by whether the launching intent carries a "type" extra.
 * With it, the activity only drops a marker at the given coordinates and hides the search bar, the
 * list and the submit bar. Without it, the activity becomes a picker. The device's current address
 * and keyword suggestions fill one list, choosing an entry moves the marker, and submit returns
 * the chosen entry plus the typed detail text. nameList and pointList are parallel lists indexed
 * by selected, so every add, insert or clear touches both.
 */
package com.evlavik.fangyuanbaili.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.comm.baidu.BaiduLocationTool;
import com.evlavik.fangyuanbaili.comm.utils.StringUtils;
import com.evlavik.fangyuanbaili.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图：startBaiduPoiSearchActivity 在地图上标出一个地点；
 * 不带参数打开（startActivityForResult）时选择地点：当前位置或搜索结果，加上门牌等详细地址，
 * 返回 RESULT_OK 和 name（地址）、code（详细地址）、longitude、latitude
 */
public class BaiduPoiSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnGetSuggestionResultListener {
    private MapView mapView;
    private BaiduMap baiduMap;
    private EditText searchView;
    private ListView listView;
    private EditText codeView;

    private SuggestionSearch suggestionSearch;
    private BaiduLocationTool locationTool;
    /**
     * Stays empty until the first location fix supplies a city, so a suggestion request made
     * before that carries an empty city.
     */
    private String city = "";

    private List<String> nameList = new ArrayList<>();
    private List<LatLng> pointList = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Index into both nameList and pointList. -1 means nothing is chosen, and submit refuses it.
     */
    private int selected = -1;

    /**
     * 在地图上显示一个地点
     *
     * @param type 只有 0：显示地点
     */
    public static void startBaiduPoiSearchActivity(Context context, double lon, double lat, int type, String name) {
        // Any type value, even 0, switches onCreate into display-only mode, because onCreate tests
        // only whether the key is present.
        Intent intent = new Intent(context, BaiduPoiSearchActivity.class);
        intent.putExtra("longitude", lon);
        intent.putExtra("latitude", lat);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_poi_search);
        initDefaultTitleBar();
        mapView = (MapView) findViewById(R.id.map_view);
        baiduMap = mapView.getMap();

        if (getIntent().hasExtra("type")) {
            String name = getIntent().getStringExtra("name");
            titleView.setText(TextUtils.isEmpty(name) ? "地图" : name);
            findViewById(R.id.search_bar).setVisibility(View.GONE);
            findViewById(R.id.list_view).setVisibility(View.GONE);
            findViewById(R.id.submit_bar).setVisibility(View.GONE);
            // Missing coordinates default to 0, so a caller that omits them gets a marker at
            // latitude 0, longitude 0. LatLng takes latitude first, which is the reverse of the
            // launcher's argument order.
            showPoint(new LatLng(getIntent().getDoubleExtra("latitude", 0), getIntent().getDoubleExtra("longitude", 0)));
        } else {
            titleView.setText("选择地址");
            initPickView();
        }
    }

    private void initPickView() {
        searchView = (EditText) findViewById(R.id.search_text);
        listView = (ListView) findViewById(R.id.list_view);
        codeView = (EditText) findViewById(R.id.code);
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, nameList);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);

        // 当前位置作为第一个可选地址
        locationTool = BaiduLocationTool.newInstance(this);
        locationTool.startLocation(new BaiduLocationTool.LocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stops after the first fix, so the current-address entry is added at most once
                // per opening.
                locationTool.stopLocation();
                if (!TextUtils.isEmpty(location.getCity())) {
                    city = location.getCity();
                }
                if (!TextUtils.isEmpty(location.getAddrStr())) {
                    // Inserted at index 0 of both lists, so it leads any suggestions already
                    // shown. A fix without an address string adds nothing and leaves the list
                    // unchanged.
                    nameList.add(0, location.getAddrStr());
                    pointList.add(0, new LatLng(location.getLatitude(), location.getLongitude()));
                    adapter.notifyDataSetChanged();
                    select(0);
                }
            }
        });
    }

    private void showPoint(LatLng point) {
        // Clearing first keeps exactly one marker on the map. Zoom level 17 centres closely on the
        // point.
        baiduMap.clear();
        baiduMap.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_marker)));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 17));
    }

    private void select(int position) {
        selected = position;
        // Keeps the list's radio mark in step with selections made in code, such as the automatic
        // pick of entry 0.
        listView.setItemChecked(position, true);
        showPoint(pointList.get(position));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                String keyword = searchView.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastView.show("请输入地址关键字");
                } else {
                    // Suggestions arrive later in onGetSuggestionResult, which replaces the whole
                    // list.
                    suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(keyword).city(city));
                }
                break;
            case R.id.submit:
                if (selected < 0) {
                    ToastView.show("请选择地址");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("name", nameList.get(selected));
                // The detail field is optional, so an empty string is returned when nothing was
                // typed.
                data.putExtra("code", codeView.getText().toString().trim());
                data.putExtra("longitude", pointList.get(selected).longitude);
                data.putExtra("latitude", pointList.get(selected).latitude);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        // A new result discards the earlier list, including the current-location entry. It also
        // resets the selection so that a stale index cannot be submitted.
        nameList.clear();
        pointList.clear();
        listView.clearChoices();
        selected = -1;
        if (result != null && result.getAllSuggestions() != null) {
            for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
                // Suggestions without coordinates are skipped in both lists together, which keeps
                // names and points aligned. For example, three suggestions where the second has no
                // pt produce two entries, at indices 0 and 1.
                if (info.pt != null) {
                    nameList.add(StringUtils.avoidNull(info.city) + StringUtils.avoidNull(info.district) + info.key);
                    pointList.add(info.pt);
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (nameList.isEmpty()) {
            ToastView.show("没有找到相关地址");
        } else {
            // The first result is selected automatically, so submit works without a tap.
            select(0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        select(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both are null in display-only mode, where initPickView never runs.
        if (locationTool != null) {
            locationTool.stopLocation();
        }
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
        }
        // MapView needs the activity's lifecycle calls forwarded to it, as onResume and onPause
        // above also do.
        mapView.onDestroy();
    }
}
