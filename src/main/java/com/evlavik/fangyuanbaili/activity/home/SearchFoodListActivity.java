/*
 * Searches shops by name. A list fragment created with empty arguments fills the content area, and
 * each text change in the search bar sends the trimmed query to it.
 */
package com.evlavik.fangyuanbaili.activity.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.fragments.home.FoodListFragment;
import com.evlavik.fangyuanbaili.view.EditTextWithDel;

/**
 * 搜索店铺
 */

public class SearchFoodListActivity extends BaseActivity {

    private EditTextWithDel editTextWithDel;

    private FoodListFragment foodListFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_food_list);

        // Created once here, so every search goes to the same fragment instance.
        foodListFragment = FoodListFragment.newInstance("", "");

        initView();

    }

    /**
     * 初始化视图
     */
    private void initView() {
        editTextWithDel = (EditTextWithDel) findViewById(R.id.search_bar);

        getSupportFragmentManager().beginTransaction().replace(R.id.content, foodListFragment).commit();

        editTextWithDel.setOnChangeListener(new EditTextWithDel.OnChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                String shop = s.toString();

                // Empty text sends nothing, so clearing the box leaves the last results.
                // Whitespace-only text passes this check and is trimmed to an empty query.
                if(!TextUtils.isEmpty(shop)){
                    foodListFragment.searchShop(shop.trim());
                }

            }
        });
    }

}
