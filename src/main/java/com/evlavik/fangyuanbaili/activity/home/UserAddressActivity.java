/*
 * Lists the user's saved delivery addresses and supports two modes. In selection mode, tapping a
 * row returns that address's id, name, phone and joined address text to the caller. In edit mode,
 * switched on by the title-bar action button, each row can be set as default, edited or deleted.
 * The list is fetched into dataList in onCreate and fetched again after each successful default
 * change or deletion, and after the add/edit form returns RESULT_OK. The single state field
 * decides, for every row, whether its action bar shows and whether tapping the row selects it, so
 * switching modes only needs notifyDataSetChanged.
 */
package com.evlavik.fangyuanbaili.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.memberaddr.AddrDelRequestObject;
import com.evlavik.model.request.memberaddr.AddrDelRequestParam;
import com.evlavik.model.request.memberaddr.AddrEditRequestObject;
import com.evlavik.model.request.memberaddr.AddrEditRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.memberaddr.AddrListResponseObject;
import com.evlavik.model.response.memberaddr.AddrListResponseParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户地址
 */
public class UserAddressActivity extends BaseActivity implements View.OnClickListener {

	private ListView listView;
	private CustomBaseAdapter<AddrListResponseParam> adapter;
	/**
	 * The adapter is built on this list. loadData clears and refills it in place rather than
	 * replacing it, so the adapter keeps seeing the same instance.
	 */
	private ArrayList<AddrListResponseParam> dataList;

	private static final int DEFAULT = 0;
	private static final int EDIT = 1;


	private TextView addView;
	/**
	 * DEFAULT is selection mode and EDIT is management mode. The screen starts in DEFAULT.
	 */
	private int state = DEFAULT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_address);
		// initAdapter must run before initView, because initView hands the adapter to listView. In
		// the reverse order the list would be given a null adapter.
		initAdapter();
		initView();
		loadData();
	}

	private void initView() {
		initDefaultTitleBar();
		titleView.setText("选择收货地址");
		actionButton.setText("管理");
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list_view);
		addView = (TextView) findViewById(R.id.add);
		addView.setOnClickListener(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add:
				// Passing null opens the form in add mode. Its result comes back with request code
				// 1001.
				UserAddAddressActivity.startUserAddAddressActivity(this,null);

				break;
			case R.id.action:
				// toggle between selection mode and edit mode
				if (state == DEFAULT) {
					state = EDIT;
				} else {
					state = DEFAULT;
				}
				// Rebinding every row applies the new mode to the action bars and to the row click
				// listeners.
				adapter.notifyDataSetChanged();
				break;
		}
	}

	private void initAdapter() {
		dataList = new ArrayList<>();
		// bindView receives a row's view holder and its address. Every bind first resets
		// visibility, the check state, the radio text and the row click listener, so nothing from
		// an address bound earlier to the same holder carries over.
		adapter = new CustomBaseAdapter<AddrListResponseParam>(dataList, R.layout.activity_user_address_item) {
			@Override
			public void bindView(ViewHolder viewHolder, final AddrListResponseParam obj) {

				TextView nameView = (TextView) viewHolder.getView(R.id.user_name);
				TextView phoneView = (TextView) viewHolder.getView(R.id.user_tel);
				TextView defaultView = (TextView) viewHolder.getView(R.id.user_default);
				TextView addressView = (TextView) viewHolder.getView(R.id.user_address);

				RelativeLayout actionBar = (RelativeLayout) viewHolder.getView(R.id.action_bar);
				RadioButton radioButton = (RadioButton) viewHolder.getView(R.id.default_action);
				TextView editView = (TextView) viewHolder.getView(R.id.edit_action);
				TextView delView = (TextView) viewHolder.getView(R.id.del_action);


				nameView.setText(obj.getName());
				phoneView.setText(obj.getPhone());
				// The address text joins province, city, area, located name and detail info with
				// no separators.
				addressView.setText(obj.getProvincename()+obj.getCityname()+obj.getAreaname()+obj.getLocaddress()+obj.getInfo());

				defaultView.setVisibility(View.GONE);
				radioButton.setChecked(false);
				radioButton.setText("设为默认");
				// Only the exact string "1" marks the default address. Null or any other value is
				// shown as not default.
				if (TextUtils.equals("1", obj.getIsdefault())) {
					defaultView.setVisibility(View.VISIBLE);
					radioButton.setChecked(true);
					radioButton.setText("默认地址");
				}

				actionBar.setVisibility(View.GONE);
				if (state == EDIT) {
					actionBar.setVisibility(View.VISIBLE);
				}


				// Tapping the radio sends the set-default request even if the address is already
				// the default. What the radio finally shows comes from the rebind after loadData,
				// not from the tap itself.
				radioButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						updateAddress(obj.getAddrId());
					}
				});
				editView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The edit form is started for a result with request code 1001, which
						// onActivityResult answers by reloading.
						UserAddAddressActivity.startUserAddAddressActivity(UserAddressActivity.this,obj);
					}
				});
				delView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						delAddress(obj.getAddrId());
					}
				});

				// The listener is cleared first so that, in EDIT mode, a holder reused from
				// DEFAULT mode no longer returns a selection.
				viewHolder.getItemView().setOnClickListener(null);
				if (state == DEFAULT) {
					viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("id", obj.getAddrId());
							intent.putExtra("name", obj.getName());
							intent.putExtra("phone", obj.getPhone());
							// This is the same joined string the row displays.
							intent.putExtra("address", obj.getProvincename()+obj.getCityname()+obj.getAreaname()+obj.getLocaddress()+obj.getInfo());
							setResult(RESULT_OK, intent);
							finish();
						}
					});

				}
			}
		};
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Only a successful result with request code 1001 from the add/edit form triggers a
			// reload.
			if (requestCode == 1001) {
				loadData();
			}
		}
	}


	/**
	 * Posts a plain request. On success it replaces the whole list with the server's records and
	 * redraws. On error it only hides the dialog, so the list already on screen stays as it was.
	 */
	private void loadData() {
		showProgressDialog("正在加载..");
		RequestBaseObject requestBaseObject = new RequestBaseObject();
		httpTool.post(requestBaseObject, "http://203.0.113.1/fybl_interface/do?c=1010",
				new HttpTool.HttpCallBack<AddrListResponseObject>() {
					@Override
					public void onSuccess(AddrListResponseObject o) {
						dismissProgressDialog();
						dataList.clear();
						List<AddrListResponseParam> recordList = o.getRecordList();
						dataList.addAll(recordList);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onError(AddrListResponseObject o) {
						dismissProgressDialog();
					}
				});
	}

	/**
	 * Sends only the address id and isdefault "1". On success it reloads, so the default marker
	 * moves to this row.
	 */
	private void updateAddress(String id) {
		showProgressDialog("正在加载..");
		AddrEditRequestObject requestBaseObject = new AddrEditRequestObject();
		AddrEditRequestParam requestParam = new AddrEditRequestParam();
		requestParam.setAddrid(id);
		requestParam.setIsdefault("1");
		requestBaseObject.setParam(requestParam);
		httpTool.post(requestBaseObject, "http://203.0.113.1/fybl_interface/do?c=1008",
				new HttpTool.HttpCallBack<ResponseBaseObject>() {
					@Override
					public void onSuccess(ResponseBaseObject o) {
						dismissProgressDialog();
						loadData();
					}

					@Override
					public void onError(ResponseBaseObject o) {
						dismissProgressDialog();
						ToastView.show(o.getErrorMsg());
					}
				});
	}

	/**
	 * Deletes the address by id and then reloads the list. On error it shows the server's message
	 * and leaves the list unchanged.
	 */
	private void delAddress(String id) {
		showProgressDialog("正在加载..");
		AddrDelRequestObject requestBaseObject = new AddrDelRequestObject();
		AddrDelRequestParam addrDelRequestParam = new AddrDelRequestParam();
		addrDelRequestParam.setAddrId(id);
		requestBaseObject.setParam(addrDelRequestParam);
		httpTool.post(requestBaseObject, "http://203.0.113.1/fybl_interface/do?c=1009",
				new HttpTool.HttpCallBack<ResponseBaseObject>() {
					@Override
					public void onSuccess(ResponseBaseObject o) {
						dismissProgressDialog();
						loadData();
					}

					@Override
					public void onError(ResponseBaseObject o) {
						dismissProgressDialog();
						ToastView.show(o.getErrorMsg());
					}
				});
	}


}
