/*
 * Shows the user's own order list in one fragment, after storing an inverted shop type in the user
 * preferences.
 */
package com.evlavik.fangyuanbaili.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.fragments.mine.ShoppingOrderFragment;

public class PushUserOrderActivity extends BaseActivity {

    /**
     * 跳转Activity
     */
    public static void startPushUserOrderActivity(Context context, int shopType) {
        Intent intent = new Intent(context, PushUserOrderActivity.class);
        intent.putExtra("shopType", shopType);
        context.startActivity(intent);
    }
    private int shopType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_user_order);

        shopType = getIntent().getIntExtra("shopType", 0);
        // The stored value flips the Intent's: 0 (also the default when the extra is absent)
        // becomes 1, and any other value, such as 1 or 2, becomes 0.
        if (shopType == 0){
            shopType = 1;
        }else {
            shopType = 0;
        }

        // commit writes synchronously, so the value is in the preferences before initView adds the
        // fragment.
        CustomApplication.getAppUserSharedPreferences().edit().putInt("shopType", shopType).commit();

        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        initDefaultTitleBar();
        titleView.setText("我的订单");


        // The list is added only when the container is empty, so a recreated activity keeps its
        // restored fragment and gets no second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, ShoppingOrderFragment.newInstance(2)).commit();
        }

    }

}
