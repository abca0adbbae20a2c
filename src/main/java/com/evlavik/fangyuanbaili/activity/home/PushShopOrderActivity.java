/*
 * Opens order management for one shop. The shop id and type from the Intent go to a single order
 * list fragment placed in the content container.
 */
package com.evlavik.fangyuanbaili.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.fragments.mine.ShopCenterOrderListFragment;

public class PushShopOrderActivity extends BaseActivity {

    /**
     * 跳转Activity
     */
    public static void startPushShopOrderActivity(Context context, String shopId, int shopType) {
        Intent intent = new Intent(context, PushShopOrderActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("shopType", shopType);
        context.startActivity(intent);
    }


    private int shopType;
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_shop_order);

        // A missing extra gives 0.
        shopType = getIntent().getIntExtra("shopType", 0);
        shopId = getIntent().getStringExtra("shopId");
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        initDefaultTitleBar();
        titleView.setText("订单管理");


        // After the activity is recreated, the fragment manager restores the existing fragment. A
        // new one is added only when the container is empty, so two lists never stack.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, ShopCenterOrderListFragment.newInstance(shopId, shopType, 1)).commit();
        }

    }
}
