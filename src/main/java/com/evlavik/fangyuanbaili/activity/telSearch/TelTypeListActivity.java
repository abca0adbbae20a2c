/*
 * Shows a searchable, paged list of phone entries for one category, whose id and title arrive as
 * intent extras. Pull-to-refresh and search edits both clear the list and request page 1.
 * Load-more advances the page. Each request posts the city, location, search text and category to
 * one HTTP endpoint and appends up to 10 returned rows. A generation counter lets replies for
 * outdated search text be dropped. Each row opens the dialer from its call button and the shop
 * screen when tapped.
 */
package com.evlavik.fangyuanbaili.activity.telSearch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.activity.cityService.CommunityShopActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.EditTextWithDel;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.telConsultation.TelConsultationListRequestObject;
import com.evlavik.model.request.telConsultation.TelConsultationListRequestParam;
import com.evlavik.model.response.telConsultation.TelConsultationListResponseObject;
import com.evlavik.model.response.telConsultation.TelConsultationListResponseParam;

import java.util.ArrayList;

public class TelTypeListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {

	/**
	 * Puts the "id" and "name" extras that onCreate reads back, so callers should start this
	 * screen through here.
	 */
	public static void startTelTypeListActivity(Context context,String id,String name){
		Intent intent = new Intent(context,TelTypeListActivity.class);
		intent.putExtra("id",id);
		intent.putExtra("name",name);
		context.startActivity(intent);
	}

	private ListView listView;
	private EditTextWithDel editTextWithDel;
	private RefreshLayout refreshLayout;


	//数据
	private int page;
	/**
	 * Empty for page 1, then replaced by each successful response and sent with the following page
	 * requests.
	 */
	private String firstQueryTime;
	private String id;
	private ArrayList<TelInfo> dataList;
	private String tel;
	/**
	 * Bumped on every search-text change; loadData captures it so a reply is applied only if no
	 * newer search began meanwhile.
	 */
	private int searchGeneration;
	private String name;
	private CustomBaseAdapter<TelInfo> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tel_type_list);

		id = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("name");
		// Order matters: initView attaches the adapter created here, and onRefresh uses
		// refreshLayout, which initView looks up.
		initAdapter();
		initView();
		onRefresh();

	}

	private void initView(){
		initDefaultTitleBar();
		titleView.setText(name);
		refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
		listView = (ListView) findViewById(R.id.list_view);
		editTextWithDel = (EditTextWithDel) findViewById(R.id.search_bar);
		listView.setAdapter(adapter);
		editTextWithDel.setOnChangeListener(new EditTextWithDel.OnChangeListener() {
			@Override
			public void afterTextChanged(Editable s) {
				tel = s.toString();
				// Bumped before the new request so replies still in flight for the old text fail
				// the generation check in onSuccess.
				searchGeneration++;
				dataList.clear();
				adapter.notifyDataSetChanged();
				page = 1;
				firstQueryTime = "";
				loadData();
			}
		});
		refreshLayout.setOnLoadListener(this);
		refreshLayout.setOnRefreshListener(this);
	}

	private void initAdapter(){
		dataList  = new ArrayList<>();
		// The adapter wraps dataList itself, so every add or clear on that list must be followed
		// by notifyDataSetChanged.
		adapter = new CustomBaseAdapter<TelInfo>(dataList,R.layout.activity_community_service_item) {
			@Override
			public void bindView(ViewHolder holder, final TelInfo obj) {
				TextView nameView = (TextView) holder.getView(R.id.name);
				TextView telView = (TextView) holder.getView(R.id.tel);
				ImageButton imageButton = (ImageButton) holder.getView(R.id.call_tel);

				nameView.setText(obj.name);
				telView.setText(obj.tel);

				imageButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ACTION_DIAL only opens the dialer with the number filled in; the user
						// still places the call.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+obj.tel));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				});

				holder.getItemView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CommunityShopActivity.startCommunityShopActivity(TelTypeListActivity.this, obj.id, 1);
					}
				});

			}
		};
	}

	@Override
	public void onRefresh() {
		// Shows the spinner explicitly because this method is also called from onCreate, not only
		// by the pull gesture.
		refreshLayout.setRefreshing(true);
		dataList.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		firstQueryTime = "";
		loadData();
	}

	private void loadData(){

		// The "0" defaults keep Double.valueOf from failing when no location has been stored.
		String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
		String lat = CustomApplication.getAppUserSharedPreferences().getString("lat", "0");
		String lon = CustomApplication.getAppUserSharedPreferences().getString("lon", "0");

		TelConsultationListRequestObject requestObject = new TelConsultationListRequestObject();
		TelConsultationListRequestParam param = new TelConsultationListRequestParam();
		param.setLat(Double.valueOf(lat));
		param.setLon(Double.valueOf(lon));
		param.setCitycode(cityCode);
		// Stays null until the user first types in the search bar.
		param.setTel(tel);
		param.setSystype(id);
		requestObject.setParam(param);

		PaginationBaseObject pagination = new PaginationBaseObject();
		pagination.setFirstQueryTime(firstQueryTime);
		pagination.setPage(page);
		pagination.setRows(10);
		requestObject.setPagination(pagination);

		// Example: a request sent at generation 2 returns after two more edits raised
		// searchGeneration to 4, so its rows are ignored.
		final int generation = searchGeneration;
		httpTool.post(requestObject,"http://203.0.113.1/fybl_interface/do?c=1079",new HttpTool.HttpCallBack<TelConsultationListResponseObject>() {
			@Override
			public void onSuccess(TelConsultationListResponseObject responseObject) {
				if (generation != searchGeneration) {
					return;
				}
				// Kept so the next load-more request carries the value the server returned.
				firstQueryTime = responseObject.getFirstQueryTime();
				for (TelConsultationListResponseParam data : responseObject.getRecordList()) {
					dataList.add(new TelInfo(data.getTelId(),data.getName(),data.getTel()));
				}
				adapter.notifyDataSetChanged();
				refreshLayout.setLoading(false);
				refreshLayout.setRefreshing(false);
			}

			@Override
			public void onError(TelConsultationListResponseObject responseObject) {
				// Page 1 is left as is, so page never drops below 1; a failed page 3 sets it back
				// to 2.
				if (page > 1) {
					page--;
				}
				refreshLayout.setLoading(false);
				refreshLayout.setRefreshing(false);
				ToastView.show(responseObject.getErrorMsg());
			}
		});
	}

	@Override
	public void onLoad() {
		// The page is advanced before the request and is rolled back on error, so a failed
		// load retries that page on the next attempt.
		page++;
		loadData();
	}

	/**
	 * Row data for the list; id is passed to the shop screen and tel builds the dial URI.
	 */
	private class TelInfo{
		TelInfo(String id,String name,String tel){
			this.id = id;
			this.name = name;
			this.tel = tel;
		}
		String id,name,tel;
	}
}
