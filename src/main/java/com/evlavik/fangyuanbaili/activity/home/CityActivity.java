/*
 * Lets the user pick a town from a list grouped by pinyin initial, with a side letter bar and a
 * search box. onCreate reads the saved "cityId" (default "-1"), sets up views and listeners, then
 * requests the towns for that id. loadData(List) gives each entry an initial letter or "#",
 * appends it to SourceDateList, sorts by pinyin and refreshes the adapter; filterData shows a
 * matching subset as the search text changes. Tapping a row saves its id and name to shared
 * preferences, sends a broadcast, returns code and name to the caller, and finishes.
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
import com.evlavik.model.request.town.TownListRequestObject;
import com.evlavik.model.request.town.TownListRequestParam;
import com.evlavik.model.response.town.TownListResponseObject;
import com.evlavik.model.response.town.TownListResponseParam;
import com.evlavik.model.response.userinfo.CityResponseObject;
import com.evlavik.model.response.userinfo.CityResponseParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CityActivity extends BaseActivity{


	private SideBar sideBar;
	private EditTextWithDel searchView;
	private ListView sortListView;
	private SortAdapter adapter;

	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	/**
	 * Full list of entries; filterData searches it but never removes from it.
	 */
	private ArrayList<SortModel> SourceDateList;

	private LinearLayout cityBar;
	private TextView cityView;
	private String cityId;
	private String cityName;
	private double lat;
	private double lon;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		// "-1" is sent as the city id when none has been saved.
		cityId=  CustomApplication.getAppUserSharedPreferences().getString("cityId", "-1");
		initView();
		initListener();
		loadTownListData();
	}



	private void initView() {
		initDefaultTitleBar();
		titleView.setText("选择城市");
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		SourceDateList = new ArrayList<SortModel>();
		// The adapter starts with the empty list; entries arrive later through loadData(List).
		adapter=new SortAdapter(this, SourceDateList);
		sortListView = (ListView) findViewById(R.id.list_view);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		searchView = (EditTextWithDel) findViewById(R.id.search_bar);
		TextView dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sortListView.setAdapter(adapter);
		cityBar=(LinearLayout) findViewById(R.id.city_bar);
		cityView=(TextView) findViewById(R.id.city);

	}

	private void initListener() {
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});
		searchView.setOnChangeListener(new EditTextWithDel.OnChangeListener() {

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit refilters; clearing the box brings back the full list.
				filterData(s.toString());
			}
		});
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// 这里要利用adapter.getItem(position)来获取当前position所对应的对象
				SortModel sortModel=(SortModel) sortListView.getAdapter().getItem(position);
				// userId holds the town id here and is saved as "cityCode". commit writes
				// synchronously before the broadcast, so a receiver reading these preferences gets
				// the new values.
				CustomApplication.getAppUserSharedPreferences().edit().putString("cityCode", sortModel.getUserId()).putString("checkCity", sortModel.getName()).commit();
				Intent intent = new Intent();
				intent.setAction("com.evlavik.yudahu.city_change");
				sendBroadcast(intent);
				Intent data = new Intent();
				// The caller reads the extras "code" and "name".
				data.putExtra("code", sortModel.getUserId());
				data.putExtra("name", sortModel.getName());
				setResult(RESULT_OK,data);
				finish();
			}
		});

		cityBar.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}


	/**
	 * Posts the saved city id, then maps each returned town's id and name into a SortModel for
	 * loadData(List).
	 */
	private void loadTownListData() {
		showProgressDialog("正在加载..");
		TownListRequestObject requestObject= new TownListRequestObject();
		TownListRequestParam param= new TownListRequestParam();
		param.setCityId(cityId);
		requestObject.setParam(param);
		httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1099", new HttpTool.HttpCallBack<TownListResponseObject>() {
			@Override
			public void onSuccess(TownListResponseObject o) {
				dismissProgressDialog();
				List<TownListResponseParam>lstCity=o.getRecordList();
				List<SortModel>da=new LinkedList<>();
				for (TownListResponseParam cityResponseParam : lstCity) {
					SortModel sortModel=new SortModel();
					sortModel.setUserId(cityResponseParam.getTownId());
					sortModel.setName(cityResponseParam.getName());
					da.add(sortModel);
				}
				loadData(da);
			}

			@Override
			public void onError(TownListResponseObject o) {
				dismissProgressDialog();
				ToastView.show(o.getErrorMsg());
			}
		});

	}

	/**
	 * 获取城市数据
	 */
	private void loadData() {
		showProgressDialog("正在加载..");
		RequestBaseObject request=new RequestBaseObject();
		httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1036", new HttpTool.HttpCallBack<CityResponseObject>() {
			@Override
			public void onSuccess(CityResponseObject o) {
				dismissProgressDialog();
				List<CityResponseParam>lstCity=o.getLstCity();
				List<SortModel>da=new LinkedList<>();
				for (CityResponseParam cityResponseParam : lstCity) {
					SortModel sortModel=new SortModel();
					// The city code goes into userId, so the row layout and click handler treat
					// cities the same way as towns.
					sortModel.setUserId(cityResponseParam.getCityCode());
					sortModel.setName(cityResponseParam.getCityName());
					da.add(sortModel);
				}
				loadData(da);
			}
			@Override
			public void onError(CityResponseObject o) {
				dismissProgressDialog();
				ToastView.show(o.getErrorMsg());
			}
		});
	}

	/**
	 * Entries are appended rather than replaced, so each call adds to what is already listed.
	 */
	private void loadData(List<SortModel>list) {
		for (SortModel sortModel :list) {
			// The pinyin of the name decides the group; its first character, uppercased, becomes
			// the sort letter.
			String pinyin = characterParser.getSelling(sortModel.getName());
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				// Names whose pinyin does not start with A to Z are grouped under "#".
				sortModel.setSortLetters("#");
			}
			SourceDateList.add(sortModel);
		}
		// 根据a-z进行排序源数据
		Collections.sort(SourceDateList, pinyinComparator);
		// The adapter is told to redraw after the list has been sorted.
		adapter.notifyDataSetChanged();
	}



	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		// An empty filter uses SourceDateList itself, so the sort below works on that list in
		// place; it is already sorted, so its order does not change.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				// A row matches if its name contains the text (ignoring case) or its pinyin starts
				// with it; for example, typing "bei" matches a name whose pinyin is "beijing" but
				// not one whose pinyin only contains "bei" later.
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
		// Replaces the rows shown with the filtered list.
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
