/*
 * Shows one order in two tabs that swap fragments in the content container. The order id from the
 * "orderId" extra is read once in onCreate and passed to each new fragment. The details fragment
 * is shown first, and every tab change builds a fresh fragment instead of reusing the previous
 * one.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.fragments.mine.ShoppingOrderInfoFragment;
import com.evlavik.fangyuanbaili.fragments.mine.ShoppingOrderStateFragment;

/**
 * 订单详情：订单详情 / 订单状态 两个标签页
 */
public class ShoppingOrderInfoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	private String orderId;

	public static void startShoppingOrderInfoActivity(Activity activity, String orderId) {
		Intent intent = new Intent(activity, ShoppingOrderInfoActivity.class);
		intent.putExtra("orderId", orderId);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_order_info);
		orderId = getIntent().getStringExtra("orderId");
		initDefaultTitleBar();
		titleView.setText("订单详情");
		((RadioGroup) findViewById(R.id.tab_bar)).setOnCheckedChangeListener(this);
		// The change listener fires only when the checked tab changes, so the first fragment is
		// added here.
		showFragment(ShoppingOrderInfoFragment.newInstance(orderId));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than tab_2 shows the details page.
		if (checkedId == R.id.tab_2) {
			showFragment(ShoppingOrderStateFragment.newInstance(orderId));
		} else {
			showFragment(ShoppingOrderInfoFragment.newInstance(orderId));
		}
	}

	private void showFragment(Fragment fragment) {
		// replace drops the current fragment, and with no back-stack entry the Back key leaves the
		// activity.
		getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
	}
}
