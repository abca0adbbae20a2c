/*
 * Loads one order by id and fills the header fields plus a list of status history lines. loadData
 * runs once from onCreate and sends orderId as given. onSuccess writes directly into the views and
 * rebuilds the status list from scratch, and stateName turns the state code into a label.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.comm.app.NumberFormatTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.goodsorder.GoodsOrderInfoRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderInfoRequestParam;
import com.evlavik.model.response.goodsOrders.GoodsOrderInfoResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderInfoResponseParam;
import com.evlavik.model.response.goodsOrders.OrderStatusResponeParam;

/**
 * 其他类型订单（非商城下单，type 不为 "0"）的详情：商家、金额、状态及状态记录（1065）
 */
public class OrderInfoActivity extends BaseActivity {
	/**
	 * Null if the caller put no orderId extra; it is sent to the server unchanged.
	 */
	private String orderId;

	public static void startOrderInfoActivity(Activity activity, String orderId) {
		Intent intent = new Intent(activity, OrderInfoActivity.class);
		intent.putExtra("orderId", orderId);
		// Plain startActivity: this screen returns no result to its caller.
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_info);
		orderId = getIntent().getStringExtra("orderId");
		initDefaultTitleBar();
		titleView.setText("订单详情");
		loadData();
	}

	private void loadData() {
		GoodsOrderInfoRequestObject requestObject = new GoodsOrderInfoRequestObject();
		GoodsOrderInfoRequestParam param = new GoodsOrderInfoRequestParam();
		param.setOrderid(orderId);
		requestObject.setParam(param);
		// Shown here and dismissed in both callbacks.
		showProgressDialog("正在加载..");
		httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1065", new HttpTool.HttpCallBack<GoodsOrderInfoResponseObject>() {
			@Override
			public void onSuccess(GoodsOrderInfoResponseObject o) {
				dismissProgressDialog();
				GoodsOrderInfoResponseParam record = o.getRecord();
				((TextView) findViewById(R.id.shop_name)).setText(record.getShopname());
				((TextView) findViewById(R.id.order_state)).setText(stateName(record.getState()));
				((TextView) findViewById(R.id.order_code)).setText("订单号：" + record.getOrderid());
				((TextView) findViewById(R.id.order_date)).setText("下单时间：" + record.getCreateDate());
				((TextView) findViewById(R.id.order_money)).setText("总计¥" + NumberFormatTool.floatFormat(record.getTotalPrice()));
				((TextView) findViewById(R.id.pay_money)).setText("实付¥" + NumberFormatTool.floatFormat(record.getPayMoney()));
				LinearLayout stateList = (LinearLayout) findViewById(R.id.state_list);
				// Cleared first so that another load does not duplicate the status lines.
				stateList.removeAllViews();
				// A null status list leaves the history section empty rather than failing.
				if (record.getStatusList() != null) {
					for (OrderStatusResponeParam state : record.getStatusList()) {
						TextView textView = new TextView(OrderInfoActivity.this);
						// One plain TextView per entry, holding the status name and date separated
						// by two spaces.
						textView.setText(state.getStatusName() + "  " + state.getHappenDate());
						stateList.addView(textView);
					}
				}
			}

			@Override
			public void onError(GoodsOrderInfoResponseObject o) {
				dismissProgressDialog();
				ToastView.show(o.getErrorMsg());
			}
		});
	}

	private String stateName(String state) {
		// Comparing from the literal side makes a null state fall through to the empty label
		// instead of throwing.
		if ("0".equals(state)) {
			return "待付款";
		} else if ("1".equals(state)) {
			return "待发货";
		} else if ("2".equals(state)) {
			return "待收货";
		} else if ("3".equals(state)) {
			return "已完成";
		} else if ("9".equals(state)) {
			return "已取消";
		}
		// Any code not listed (for example "4", or null) gives an empty label, which leaves the
		// state view blank.
		return "";
	}
}
