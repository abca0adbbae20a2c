/*
 * Lets the user pick an area from a list fetched for the city code and coordinates stored in the
 * user preferences. The first ten records, in server order, fill a short list; all records fill a
 * list sorted by pinyin, with a letter side bar and a search box. Tapping an entry in either list
 * returns its name and id to the caller with RESULT_OK and closes the screen. SourceDateList holds
 * the full sorted set; filterData builds a filtered copy for the sort adapter and leaves the
 * source untouched.
 */
package com.evlavik.fangyuanbaili.activity.cityService;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.EditTextWithDel;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.fangyuanbaili.view.listview.CharacterParser;
import com.evlavik.fangyuanbaili.view.listview.PinyinComparator;
import com.evlavik.fangyuanbaili.view.listview.SideBar;
import com.evlavik.fangyuanbaili.view.listview.SortAdapter;
import com.evlavik.fangyuanbaili.view.listview.SortModel;
import com.evlavik.model.request.shequService.DistrictListRequestObject;
import com.evlavik.model.request.shequService.DistrictListRequestParam;
import com.evlavik.model.response.shequService.DistrictListResponseObject;
import com.evlavik.model.response.shequService.DistrictListResponseParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SelectAreaActivity extends BaseActivity{


	private EditTextWithDel searchView;
	private SortAdapter adapter;
	private ListView sortListView;
	private SideBar sideBar;
	private CharacterParser characterParser;
	/**
	 * Full sorted list, filled once by loadData. The SortAdapter is built over it, so loadData's
	 * notifyDataSetChanged shows its contents; filtering reads it but never changes it.
	 */
	private ArrayList<SortModel> SourceDateList;
	private PinyinComparator pinyinComparator;
	private ListView fujiListView;
	/**
	 * Holds at most the first ten records from the server, backing the short list.
	 */
	private ArrayList<SortModel> dataList;
	private CustomBaseAdapter<SortModel> fujinAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_area);
		initAdapter();
		initView();
		initListener();
		// Adapters are created before initView attaches them, and the request goes last, after the
		// listeners are set.
		initData();
	}

	private void initAdapter() {
		dataList = new ArrayList<>();
		fujinAdapter = new CustomBaseAdapter<SortModel>(dataList, R.layout.fragment_frend_item) {
			@Override
			public void bindView(ViewHolder holder, SortModel obj) {
				TextView tvTitle = holder.getView(R.id.name);
				TextView tvLetter = holder.getView(R.id.catalog);
				tvLetter.setVisibility(View.GONE);
				tvTitle.setText(obj.getName());
			}
		};
	}

	private void initView() {
		initDefaultTitleBar();
		titleView.setText("选择小区");

		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		SourceDateList = new ArrayList<SortModel>();

		adapter = new SortAdapter(this, SourceDateList);
		sortListView = (ListView) findViewById(R.id.list_view);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		searchView = (EditTextWithDel) findViewById(R.id.search_bar);
		TextView dialog = (TextView) findViewById(R.id.dialog);
		fujiListView = (ListView) findViewById(R.id.fujin_list);
		sideBar.setTextView(dialog);
		sortListView.setAdapter(adapter);
		fujiListView.setAdapter(fujinAdapter);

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
				// 根据输入框输入值的改变来过滤搜索
				String str = s.toString();
				if (!TextUtils.isEmpty(str)) {
					filterData(str);
				} else {
					filterData("");
				}
			}
		});

		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The item comes from the list's current adapter, so after filtering a tap returns
				// the filtered entry at that row.
				SortModel item = (SortModel) sortListView.getAdapter().getItem(i);

				Intent data = new Intent();
				data.putExtra("name",item.getName());
				// The area id is kept in SortModel's userId field and returned under the key "id".
				data.putExtra("id",item.getUserId());
				setResult(RESULT_OK,data);
				finish();
			}
		});
		fujiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				SortModel item = (SortModel)fujiListView.getAdapter().getItem(i);

				Intent data = new Intent();
				data.putExtra("name",item.getName());
				data.putExtra("id",item.getUserId());
				setResult(RESULT_OK,data);
				finish();
			}
		});
	}

	private void initData() {
		String cityCode= CustomApplication.getAppUserSharedPreferences().getString("cityCode","");
		// Missing coordinates default to "0", so Double.valueOf gets a number and sends 0.0; a
		// missing city code is sent as an empty string.
		String lat=CustomApplication.getAppUserSharedPreferences().getString("lat","0");
		String lon=CustomApplication.getAppUserSharedPreferences().getString("lon","0");
		DistrictListRequestObject requestObject = new DistrictListRequestObject();
		DistrictListRequestParam param = new DistrictListRequestParam();
		param.setCitycode(cityCode);
		param.setLon(Double.valueOf(lon));
		param.setLat(Double.valueOf(lat));
		requestObject.setParam(param);
		showProgressDialog("正在加载..");
		httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1077", new HttpTool.HttpCallBack<DistrictListResponseObject>() {
			@Override
			public void onSuccess(DistrictListResponseObject o) {
				dismissProgressDialog();
				List<DistrictListResponseParam> recordList = o.getRecordList();
				List<SortModel> sourceList = new LinkedList<SortModel>();

				for(int i=0;i<recordList.size();i++){
					DistrictListResponseParam data = recordList.get(i);
					SortModel sortModel = new SortModel();
					sortModel.setUserId(data.getDistrictId());
					sortModel.setName(data.getName());
					sourceList.add(sortModel);
					// For example, 25 records put the first 10 into the short list and all 25 into
					// the sorted list. The same SortModel objects are shared by both lists.
					if (i<10){
						dataList.add(sortModel);
					}
				}
				fujinAdapter.notifyDataSetChanged();
				// loadData then sets the sort letters on these same objects and adds them to
				// SourceDateList.
				loadData(sourceList);


			}

			@Override
			public void onError(DistrictListResponseObject o) {
				dismissProgressDialog();
				ToastView.show(o.getErrorMsg());
			}
		});

	}

	/**
	 * 为ListView填充数据
	 *
	 * @param sourceList
	 */
	private void loadData(List<SortModel> sourceList) {
		for (SortModel model : sourceList) {
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(model.getName());
			// The first letter of the name's pinyin is uppercased. A name whose pinyin starts with
			// "z" gets "Z"; one starting with a digit falls through to "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				model.setSortLetters(sortString.toUpperCase());
			} else {
				model.setSortLetters("#");
			}

			SourceDateList.add(model);
		}

		// The list is sorted once, after every model has its sort letter, and then redrawn.
		Collections.sort(SourceDateList, pinyinComparator);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 *
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		// An empty filter copies the whole list back, so clearing the search box restores every
		// entry.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList.addAll(SourceDateList);
		} else {
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				// A name matches if it contains the typed text, ignoring case, or if its pinyin
				// starts with it. For example, typing "bei" matches names whose pinyin begins with
				// bei even when the name itself has no Latin letters.
				if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1 || characterParser.getSelling(name).toUpperCase().startsWith(filterStr.toString().toUpperCase())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		// Only the adapter's list is replaced; SourceDateList keeps the full set for the next
		// filter.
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
