/*
 * Collects a delivery address and saves it to the server, either as a new address or as an edit of
 * an existing one. The address has a recipient name, a phone number, an area chosen in
 * Area2Activity and a point of interest located in BaiduPoiSearchActivity. The screen is started
 * for a result with an optional AddrListResponseParam: if one is passed, the fields are prefilled
 * and saving goes to updateAddress; otherwise saving goes to add. Picker results arrive in
 * onActivityResult and are kept in fields that submitData checks before it dispatches. A
 * successful save returns RESULT_OK and finishes.
 */
package com.evlavik.fangyuanbaili.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaiduPoiSearchActivity;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.memberaddr.AddrAddRequestObject;
import com.evlavik.model.request.memberaddr.AddrAddRequestParam;
import com.evlavik.model.request.memberaddr.AddrEditRequestObject;
import com.evlavik.model.request.memberaddr.AddrEditRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.memberaddr.AddrListResponseParam;

public class UserAddAddressActivity extends BaseActivity implements View.OnClickListener {

	private EditText nameView;
	private EditText phoneView;
	private EditText addressView;
	private EditText postView;
	private TextView areaView;
	private TextView locAddressView;
	/**
	 * Null means add mode and non-null means edit mode. It is read once in onCreate and then
	 * checked by both initView and submitData.
	 */
	private AddrListResponseParam addrListResponseParam;

	/**
	 * Starts the form for a result with request code 1001; pass null to add a new address. The
	 * whole object travels as a Serializable extra under the key "addressId", which onCreate reads
	 * back.
	 */
	public static void startUserAddAddressActivity(Activity context,AddrListResponseParam addrId){
		Intent intent = new Intent(context,UserAddAddressActivity.class);
		intent.putExtra("addressId",addrId);
		context.startActivityForResult(intent,1001);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_add_address);
		addrListResponseParam = (AddrListResponseParam) this.getIntent().getSerializableExtra("addressId");
		initView();
	}

	private void initView() {
		initDefaultTitleBar();
		String title = "新增收货地址";
		if(addrListResponseParam!=null){
			title="编辑收货地址";
		}
		actionButton.setText("保存");
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setOnClickListener(this);
		nameView = (EditText) findViewById(R.id.user_name);
		phoneView = (EditText) findViewById(R.id.user_phone);
		addressView = (EditText) findViewById(R.id.user_address);
		postView = (EditText) findViewById(R.id.user_post);
		areaView = (TextView) findViewById(R.id.user_area);
		locAddressView = (TextView) findViewById(R.id.user_loc_address);
		areaView.setOnClickListener(this);
		locAddressView.setOnClickListener(this);
		// Prefilling also seeds areaId, locAddress, code, lat and lon. Because of this, saving
		// without reopening either picker keeps the existing values and still passes the checks in
		// submitData.
		if(addrListResponseParam!=null){
			nameView.setText(addrListResponseParam.getName());
			phoneView.setText(addrListResponseParam.getPhone());
			areaView.setText(addrListResponseParam.getProvincename()+"/"+addrListResponseParam.getCityname()+"/"+addrListResponseParam.getAreaname());
			areaId = addrListResponseParam.getArea();
			// The located name and the detail info are joined with no separator, the same way
			// onActivityResult fills this view.
			locAddressView.setText(addrListResponseParam.getLocaddress()+addrListResponseParam.getInfo());
			locAddress = addrListResponseParam.getLocaddress();
			code = addrListResponseParam.getInfo();
			lat = addrListResponseParam.getLat();
			lon = addrListResponseParam.getLon();
		}
		titleView.setText(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.action:
				submitData();
				break;
			case R.id.user_area:
				// In this activity's own onActivityResult, request code 1001 means an area-picker
				// result. Request code 1002 means a location result.
				startActivityForResult(new Intent(this, Area2Activity.class), 1001);
				break;
			case R.id.user_loc_address:
				startActivityForResult(new Intent(this, BaiduPoiSearchActivity.class), 1002);
				break;
		}
	}

	/**
	 * Filled either from the address being edited or from picker results. areaId and locAddress
	 * must be non-empty before a save is allowed.
	 */
	private String areaId;
	private String locAddress;
	private String code;
	/**
	 * lon and lat stay 0 until a location is picked or prefilled.
	 */
	private double lon;
	private double lat;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker changes nothing, so the previously chosen area or location is kept.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1001:
					// area picker result
					String name = data.getStringExtra("areaName");
					areaId = data.getStringExtra("areaId");
					areaView.setText(name);
					break;
				case 1002:
					// located POI result
					locAddress = data.getStringExtra("name");
					code = data.getStringExtra("code");
					// If a coordinate extra is missing, it falls back to 0.
					lon = data.getDoubleExtra("longitude",0);
					lat = data.getDoubleExtra("latitude",0);
					locAddressView.setText(locAddress + code);
					break;
			}
		}
	}


	/**
	 * Checks the fields in order: name, phone, area, location. The first empty one shows a toast
	 * and stops, so at most one message appears per tap. Name and phone are trimmed, so input made
	 * only of spaces counts as empty.
	 */
	private void submitData() {
		final String name = nameView.getText().toString().trim();
		final String phone = phoneView.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastView.show("请输入收货人姓名");
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			ToastView.show("请输入收货人手机号");
			return;
		}
		if (TextUtils.isEmpty(areaId)) {
			ToastView.show("选择收货区域");
			return;
		}
		if (TextUtils.isEmpty(locAddress)) {
			ToastView.show("请定位收货地址");
			return;
		}

		if(addrListResponseParam==null){
			add();
		}else{
			updateAddress();
		}
	}


	/**
	 * Reads name and phone again from the fields. isdefault is always sent as "0", so an address
	 * created here never starts as the default.
	 */
	private void add(){
		showProgressDialog("正在保存..");
		final String name = nameView.getText().toString().trim();
		final String phone = phoneView.getText().toString().trim();
		AddrAddRequestObject requestObject = new AddrAddRequestObject();
		AddrAddRequestParam param = new AddrAddRequestParam();
		param.setCity(areaId);
		param.setArea(areaId);
		param.setIsdefault("0");
		param.setPhone(phone);
		param.setLat(lat);
		param.setLon(lon);
		param.setLocaddress(locAddress);
		param.setName(name);
		param.setInfo(code);
		requestObject.setParam(param);
		// On success it sets RESULT_OK and finishes, which makes the list screen reload. On error
		// it hides the dialog, shows the server's message and keeps the form open so the user can
		// retry.
		httpTool.post(requestObject, "http://203.0.113.1/fybl_interface/do?c=1007", new HttpTool.HttpCallBack<ResponseBaseObject>() {
			@Override
			public void onSuccess(ResponseBaseObject o) {
				dismissProgressDialog();
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onError(ResponseBaseObject o) {
				dismissProgressDialog();
				ToastView.show(o.getErrorMsg());
			}
		});
	}
	/**
	 * Builds the same request as add, but carries the addrid of the address being edited and sends
	 * no isdefault value.
	 */
	private void updateAddress() {
		showProgressDialog("正在保存..");
		final String name = nameView.getText().toString().trim();
		final String phone = phoneView.getText().toString().trim();
		AddrEditRequestObject requestObject = new AddrEditRequestObject();
		AddrEditRequestParam param = new AddrEditRequestParam();
		param.setAddrid(addrListResponseParam.getAddrId());
		param.setCity(areaId);
		param.setArea(areaId);
		param.setName(name);
		param.setPhone(phone);
		param.setInfo(code);
		param.setLat(lat);
		param.setLon(lon);
		param.setLocaddress(locAddress);
		requestObject.setParam(param);
		httpTool.post(requestObject, "http://203.0.113.1/fybl_interface/do?c=1008", new HttpTool.HttpCallBack<ResponseBaseObject>() {
			@Override
			public void onSuccess(ResponseBaseObject o) {
				dismissProgressDialog();
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onError(ResponseBaseObject o) {
				dismissProgressDialog();
				ToastView.show(o.getErrorMsg());
			}
		});
	}


}
