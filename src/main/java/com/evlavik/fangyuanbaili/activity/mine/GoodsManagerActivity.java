/*
 * Shows a shop's goods in two tabs, on sale (state 1) and off shelf (state 2). Whenever the tab
 * changes or a save returns RESULT_OK, it swaps a fresh GoodsManagerFragment into R.id.content.
 * The shop id and type from the intent are passed on unchanged, both to that fragment and to
 * AddGoodsActivity when the add button is pressed.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.fragments.mine.GoodsManagerFragment;

/**
 * 商品管理：出售中 / 已下架 两个标签页（GoodsManagerFragment 的 state 1 / 2），右上角添加商品
 */
public class GoodsManagerActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private String shopId;
    private int shopType;
    private RadioGroup tabBar;

    public static void startGoodsManagerActivity(Context context, String shopId, int shopType) {
        Intent intent = new Intent(context, GoodsManagerActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("shopType", shopType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_order_info);
        shopId = getIntent().getStringExtra("shopId");
        // Falls back to 0 when the caller put no shopType extra.
        shopType = getIntent().getIntExtra("shopType", 0);
        initDefaultTitleBar();
        titleView.setText("商品管理");
        actionButton.setText("添加");
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);
        ((RadioButton) findViewById(R.id.tab_1)).setText("出售中");
        ((RadioButton) findViewById(R.id.tab_2)).setText("已下架");
        tabBar = (RadioGroup) findViewById(R.id.tab_bar);
        tabBar.setOnCheckedChangeListener(this);
        // Loads the first page directly. If no tab is checked yet, the checked id is not tab_2, so
        // state 1 is shown.
        showGoods();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        showGoods();
    }

    @Override
    public void onClick(View v) {
        // The title-bar action button is the only view with this listener, so every click opens
        // AddGoodsActivity.
        AddGoodsActivity.startAddGoodsActivity(this, shopId, shopType, null);
    }

    /**
     * 添加或编辑（fragment 以 getActivity() 启动）商品保存后结果回到这里：重新加载当前页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Other result codes, such as a cancelled add screen, leave the current fragment as it
            // is.
            showGoods();
        }
    }

    private void showGoods() {
        // Any checked id other than tab_2, including none at all, maps to state 1.
        int state = tabBar.getCheckedRadioButtonId() == R.id.tab_2 ? 2 : 1;
        // replace drops the old fragment, so each call builds a new one and reloads from scratch
        // rather than refreshing in place.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, GoodsManagerFragment.newInstance(shopId, shopType, state))
                .commit();
    }
}
