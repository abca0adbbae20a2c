/*
 * Claims one red packet, whose id comes in the "redId" extra, and shows the result. onCreate reads
 * the id, wires the close button, then posts the claim request behind a progress dialog. An
 * isreceive of 1 shows the amount and refreshes the cached member record through loadUser. A value
 * of 2, a request error, or a tap on the close button each open RedPacketRecordActivity with the
 * same id and finish this screen.
 */
package com.evlavik.fangyuanbaili.activity.citycircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.comm.app.NumberFormatTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.comm.store.SaveObjectTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.redPacket.ReceiveRedPacketRequestObject;
import com.evlavik.model.request.redPacket.ReceiveRedPacketRequestParam;
import com.evlavik.model.request.userInfo.MemberInfoParamObject;
import com.evlavik.model.request.userInfo.MemberInfoRequestObject;
import com.evlavik.model.response.redPacket.ReceiveRedPacketResponseObject;
import com.evlavik.model.response.redPacket.ReceiveRedPacketResponseParam;
import com.evlavik.model.response.userinfo.MemberInfoResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;

/**
 * 
 * 领取红包结果
 * 
 */
public class RedPacketStateActivity   extends BaseActivity   implements View.OnClickListener{


	private String redId;
	private TextView stateView;
	private Button button;

	/**
	 * Use this helper to start the screen, so the extra key matches the one onCreate reads back.
	 */
	public static void startRedPacketStateActivity(Context context, String redId){
		Intent intent=new Intent(context, RedPacketStateActivity.class);
		intent.putExtra("redId", redId);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_packet_state);
		// Null when started without the extra; the value is then sent as-is in the claim request.
		redId=getIntent().getStringExtra("redId");
		// initView must run before loadData, because the response callback writes into stateView.
		initView();
		loadData();
	}

	private void initView () {
		initDefaultTitleBar();
		titleView.setText("抢红包");
		stateView=(TextView) findViewById(R.id.state_text);
		button=(Button) findViewById(R.id.close_button);
		button.setOnClickListener(this);
	}

	private void loadData () {
		showProgressDialog("正在领取红包..");
		ReceiveRedPacketRequestObject request=new ReceiveRedPacketRequestObject();
		ReceiveRedPacketRequestParam param=new ReceiveRedPacketRequestParam();
		param.setRedpacketid(redId);
		request.setParam(param);
		httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1059", new HttpTool.HttpCallBack<ReceiveRedPacketResponseObject>() {
			@Override
			public void onSuccess(ReceiveRedPacketResponseObject o) {
				dismissProgressDialog();
				ReceiveRedPacketResponseParam param=o.getParam();
				// Only 1 and 2 are handled; any other value leaves the layout's default text, and
				// the close button is then the only way on.
				int is=param.getIsreceive();
				if (is==1) {
					loadUser();
					// The amount is turned into a float and passed through
					// NumberFormatTool.floatFormat before being shown.
					stateView.setText("成功领取了"+ NumberFormatTool.floatFormat(param.getMoney().floatValue())+"元红包");
				}else if (is==2) {
					RedPacketRecordActivity.startRedPacketRecordActivity(RedPacketStateActivity.this, redId);
					finish();
				}
			}


			@Override
			public void onError(ReceiveRedPacketResponseObject o) {
				dismissProgressDialog();
				ToastView.show(o.getErrorMsg());
				// The server message is toasted, and the user is still moved on to the record
				// screen instead of staying on an empty result.
				RedPacketRecordActivity.startRedPacketRecordActivity(RedPacketStateActivity.this, redId);
				finish();
			}
		});
	}


	@Override
  	public void onClick(View v) {
		RedPacketRecordActivity.startRedPacketRecordActivity(this, redId);
		finish();
  	}

	/**
	 * Re-fetches the member record for the cached member id and saves the returned object with
	 * SaveObjectTool, replacing the stored one.
	 */
	private void loadUser() {
		MemberInfoRequestObject memberInfoRequestObject = new MemberInfoRequestObject();
		UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();
		// With no cached user, an empty member id is sent rather than skipping the request.
		if (userInfoResponseParam == null) {
			userInfoResponseParam = new UserInfoResponseParam();
			userInfoResponseParam.setMemberId("");
		}
		MemberInfoParamObject memberInfoParamObject = new MemberInfoParamObject();
		memberInfoParamObject.setMemberId(userInfoResponseParam.getMemberId());
		memberInfoRequestObject.setParam(memberInfoParamObject);
		httpTool.post(memberInfoRequestObject, "http://203.0.113.10/fybl_interface/do?c=1002", new HttpTool.HttpCallBack<MemberInfoResponseObject>() {
			@Override
			public void onSuccess(MemberInfoResponseObject memberInfoResponseObject) {
				dismissProgressDialog();
				UserInfoResponseParam userInfo = memberInfoResponseObject.getMember();
				// Whatever getMember returns is saved, with no null check.
				SaveObjectTool.saveObject(userInfo);
			}
			@Override
			public void onError(MemberInfoResponseObject memberInfoResponseObject) {
				dismissProgressDialog();
			}
		});
	}
}
