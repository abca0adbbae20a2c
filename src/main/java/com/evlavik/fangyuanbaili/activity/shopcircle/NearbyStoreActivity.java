/*
 * Hosts a FoodListFragment under a search bar. The fragment is created and attached in onCreate,
 * and the search bar forwards each trimmed edit to its searchShop. onStart asks it to load list
 * type "1" every time the activity becomes visible, so returning from another screen reloads the
 * list.
 */
package com.evlavik.fangyuanbaili.activity.shopcircle;

import android.os.Bundle;
import android.text.Editable;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.fragments.home.FoodListFragment;
import com.evlavik.fangyuanbaili.view.EditTextWithDel;

/**
 * 附近商家：the city's food shops nearest first (1062 sorttype 1 with the saved lat/lon), searchable
 * by name; a row opens ShopCircleDetailsActivity (FoodListFragment does both).
 */
public class NearbyStoreActivity extends BaseActivity {

	private FoodListFragment foodListFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_store);
		initDefaultTitleBar();
		titleView.setText("附近商家");
		foodListFragment = FoodListFragment.newInstance("", "");
		getSupportFragmentManager().beginTransaction().replace(R.id.content, foodListFragment).commit();
		((EditTextWithDel) findViewById(R.id.search_bar)).setOnChangeListener(new EditTextWithDel.OnChangeListener() {
			@Override
			public void afterTextChanged(Editable s) {
				// Trimming means input of only spaces searches with an empty string.
				foodListFragment.searchShop(s.toString().trim());
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, not only the first.
		foodListFragment.loadTypeData("1");
	}
}
