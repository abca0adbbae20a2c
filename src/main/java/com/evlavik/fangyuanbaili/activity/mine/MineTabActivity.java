/*
 * Hosts either the red packet and points tabs or the four collection tabs, all in one four-button
 * bar, and hides the buttons it does not need. The flag from the intent chooses both the tab names
 * and the fragment each tab maps to. The first fragment is loaded by tabBar.check in onCreate,
 * which fires onCheckedChanged because the listener is registered just before it.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.fragments.mine.IntegralFragment;
import com.evlavik.fangyuanbaili.fragments.mine.RedPackageFragment;
import com.evlavik.fangyuanbaili.fragments.mine.SCGoodsFragment;
import com.evlavik.fangyuanbaili.fragments.mine.SCShopFragment;
import com.evlavik.fangyuanbaili.fragments.mine.SCTzFragment;
import com.evlavik.fangyuanbaili.fragments.mine.SCserviceFragment;

/**
 * 会员的标签页：flag 为 MineRedPacketActivity.RED_PACKET / JF 时是 红包 / 积分 两页（从 flag 那页开始），
 * 为 COLLECT 时是我的收藏：商品 / 商家 / 帖子 / 服务（收藏类型 0..3）
 */
public class MineTabActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Also the default when no flag extra is given, so an intent without a flag opens the
     * collection tabs.
     */
    public static final int COLLECT = 3;

    /**
     * Order matters: button i gets names[i]. In two-tab mode, tab_3 and tab_4 are hidden.
     */
    private static final int[] TABS = {R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4};

    private int flag;

    public static void startMineTabActivity(Context context, int flag) {
        context.startActivity(new Intent(context, MineTabActivity.class).putExtra("flag", flag));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_tab);
        flag = getIntent().getIntExtra("flag", COLLECT);
        initDefaultTitleBar();
        // Any flag other than COLLECT, including an unknown value, is treated as red packet mode.
        titleView.setText(flag == COLLECT ? "我的收藏" : "红包积分");
        String[] names = flag == COLLECT ? new String[]{"商品", "商家", "帖子", "服务"} : new String[]{"红包", "积分"};
        for (int i = 0; i < TABS.length; i++) {
            RadioButton tab = (RadioButton) findViewById(TABS[i]);
            if (i < names.length) {
                tab.setText(names[i]);
            } else {
                tab.setVisibility(View.GONE);
            }
        }
        RadioGroup tabBar = (RadioGroup) findViewById(R.id.tab_bar);
        // The listener must be set before check; in the other order, the initial check would load
        // no fragment and the content would stay empty.
        tabBar.setOnCheckedChangeListener(this);
        // The JF flag opens on the points tab, and every other flag opens on tab_1.
        tabBar.check(flag == MineRedPacketActivity.JF ? R.id.tab_2 : R.id.tab_1);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Fragment fragment;
        if (flag != COLLECT) {
            // In red packet mode only tab_2 maps to points, and any other id shows red packets.
            fragment = checkedId == R.id.tab_2 ? IntegralFragment.newInstance("", "") : RedPackageFragment.newInstance("", "");
        } else if (checkedId == R.id.tab_1) {
            fragment = SCGoodsFragment.newInstance("", "");
        } else if (checkedId == R.id.tab_2) {
            fragment = SCShopFragment.newInstance("", "");
        } else if (checkedId == R.id.tab_3) {
            fragment = SCTzFragment.newInstance("", "");
        } else {
            // Any remaining id, which in practice is tab_4, shows collected services.
            fragment = SCserviceFragment.newInstance("", "");
        }
        // Each switch builds a new fragment instance and replaces the old one, so nothing is kept
        // between tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }
}
