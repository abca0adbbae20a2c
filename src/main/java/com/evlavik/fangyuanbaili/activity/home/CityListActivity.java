/*
 * Lets the user pick a city from a server list shown in pinyin order, with a letter side bar for
 * jumping and a search box for filtering. loadData fetches the cities and turns each into a
 * SortModel. Its list overload then gives each model a sort letter, appends it to SourceDateList
 * and sorts. filterData reads SourceDateList and hands the adapter a separate list, so the full
 * list stays intact for later searches. Choosing a city saves its id in the user preferences and
 * opens CityActivity in place of this screen.
 */
package com.evlavik.fangyuanbaili.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.EditTextWithDel;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.fangyuanbaili.view.listview.CharacterParser;
import com.evlavik.fangyuanbaili.view.listview.PinyinComparator;
import com.evlavik.fangyuanbaili.view.listview.SideBar;
import com.evlavik.fangyuanbaili.view.listview.SortAdapter;
import com.evlavik.fangyuanbaili.view.listview.SortModel;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.userinfo.CityResponseObject;
import com.evlavik.model.response.userinfo.CityResponseParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CityListActivity extends BaseActivity {
    private String cityName;
    private String cityId;
    private TextView cityView;
    private double lon;
    private double lat;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * The full sorted city list: the adapter starts on it, and the filter falls back to it when
     * the search box is emptied.
     */
    private ArrayList<SortModel> SourceDateList;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    private ListView sortListView;
    private SideBar sideBar;
    private SortAdapter adapter;
    private EditTextWithDel searchView;
    private LinearLayout cityBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        initView();
        initListener();
        loadData();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("选择城市");

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        SourceDateList = new ArrayList<>();
        adapter = new SortAdapter(this, SourceDateList);

        sortListView = findViewById(R.id.list_view);
        sideBar = findViewById(R.id.sidrbar);
        searchView = findViewById(R.id.search_bar);
        TextView dialog = findViewById(R.id.dialog);

        // The side bar shows the touched letter in this dialog text view.
        sideBar.setTextView(dialog);


        sortListView.setAdapter(adapter);
        cityBar = findViewById(R.id.city_bar);
        cityView = findViewById(R.id.city);

    }

    private void initListener() {
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // getPositionForSection returns -1 when no city has that letter, and the list then
                // stays where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        searchView.setOnChangeListener(new EditTextWithDel.OnChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                filterData(s.toString());
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Reads the item through the list's adapter, so the position refers to the list as
                // currently shown, filtered or not.
                SortModel sortModel = (SortModel) sortListView.getAdapter().getItem(position);
                // The city id is stored under "cityId" with a synchronous commit before
                // CityActivity starts; finishing this screen keeps Back from returning to it.
                CustomApplication.getAppUserSharedPreferences().edit().putString("cityId",sortModel.getUserId()).commit();
                startActivity(new Intent(CityListActivity.this, CityActivity.class));
                finish();
            }
        });
        cityBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    private void loadData() {
        // Both callbacks dismiss this dialog; on error the server's message is shown as a toast.
        showProgressDialog("正在加载..");
        RequestBaseObject request = new RequestBaseObject();
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1036", new HttpTool.HttpCallBack<CityResponseObject>() {
            @Override
            public void onSuccess(CityResponseObject response) {
                dismissProgressDialog();
                List<CityResponseParam> lstCity = response.getLstCity();
                List<SortModel> da = new LinkedList<>();
                for (CityResponseParam menuData : lstCity) {
                    SortModel sortModel = new SortModel();
                    // The SortModel user id field carries the city id, which the click handler
                    // later saves.
                    sortModel.setUserId(menuData.getCityId());
                    sortModel.setName(menuData.getCityName());
                    da.add(sortModel);
                }
                loadData(da);

            }

            @Override
            public void onError(CityResponseObject response) {
                dismissProgressDialog();
                ToastView.show(response.getErrorMsg());
            }
        });
    }

    /**
     * The sort letter is the upper-cased first pinyin character, so a name whose pinyin starts
     * with "b" gets "B", while anything outside A-Z, such as a digit, gets "#". Models are
     * appended, not replaced, and then the whole list is re-sorted with PinyinComparator.
     */
    private void loadData(List<SortModel> list) {
        for (SortModel sortModel : list) {
            String pinyin = characterParser.getSelling(sortModel.getName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            SourceDateList.add(sortModel);

        }
        Collections.sort(SourceDateList, pinyinComparator);
        adapter.notifyDataSetChanged();
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<>();

        // An empty search shows the full list itself. Otherwise a city matches if its name
        // contains the text, ignoring case, or if its pinyin starts with the text, ignoring case.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                if (name.toUpperCase().indexOf(
                        filterStr.toString().toUpperCase()) != -1
                        || characterParser.getSelling(name).toUpperCase()
                        .startsWith(filterStr.toString().toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The adapter receives the filtered list, and SourceDateList itself never loses entries.
        adapter.updateListView(filterDateList);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
