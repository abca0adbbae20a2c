/*
 * Hosts the main screen. A bottom RadioGroup's four tab ids map by index to fragments, and a
 * "mine" panel is shown whenever the checked id matches none of them. Startup waits on the
 * location permission: onCreate checks both permissions and requests them if either is missing,
 * and showTabs writes 1 or 0 to the "location" preference before the first tab is added. The mine
 * panel shows cached user data from SaveObjectTool, refreshes it from the c=1002 endpoint, and
 * hosts an order list fragment chosen by a second RadioGroup. Actions that need an account send a
 * logged-out user to LoginActivity first.
 */
package com.evlavik.fangyuanbaili.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.mine.FoodShopAddActivity;
import com.evlavik.fangyuanbaili.activity.mine.MineRedPacketActivity;
import com.evlavik.fangyuanbaili.activity.mine.MineSendListActivity;
import com.evlavik.fangyuanbaili.activity.mine.MineTabActivity;
import com.evlavik.fangyuanbaili.activity.mine.MoreActivity;
import com.evlavik.fangyuanbaili.activity.mine.ShopCenterActivity;
import com.evlavik.fangyuanbaili.activity.mine.ShoppingShopAddActivity;
import com.evlavik.fangyuanbaili.comm.app.NumberFormatTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.comm.store.SaveObjectTool;
import com.evlavik.fangyuanbaili.fragments.HomeFragment;
import com.evlavik.fangyuanbaili.fragments.ShopCircleFragment;
import com.evlavik.fangyuanbaili.fragments.ShopMallFragment;
import com.evlavik.fangyuanbaili.fragments.citycircle.CityCircleHomeFragment;
import com.evlavik.fangyuanbaili.fragments.mine.ShoppingOrderFragment;
import com.evlavik.model.request.userInfo.MemberInfoParamObject;
import com.evlavik.model.request.userInfo.MemberInfoRequestObject;
import com.evlavik.model.response.userinfo.MemberInfoResponseObject;
import com.evlavik.model.response.userinfo.ShopSimpleInfo;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;

/**
 * 主页：首页 / 商圈 / 商城 / 同城 四个标签页，加“我的”（会员信息 1002、红包积分、发布、订单、收藏、商家中心或商家入驻、设置）。
 * 先请求定位权限并写入 prefs location（1 允许 / 0 拒绝），再显示标签页（首页、商圈据此定位）。
 */
public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private static final String[] LOCATION_PERMISSIONS = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final int REQUEST_LOCATION = 1;
    /**
     * Used only as the request code for LoginActivity. No result handling depends on it, because
     * onResume refreshes the mine panel on return.
     */
    private static final int REQUEST_LOGIN = 2001;
    /**
     * Must match the request code used when the order list opens payment, because onActivityResult
     * reloads orders only for this code.
     */
    private static final int REQUEST_PAY = 1001;

    /**
     * Index i in this array is the tab index passed to newTab and used in the fragment tag "tab" +
     * i.
     */
    private static final int[] TABS = {R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4};
    /**
     * Position i maps to order status i - 1, so order_all gives -1 and order_3 gives 2.
     */
    private static final int[] ORDERS = {R.id.order_all, R.id.order_0, R.id.order_1, R.id.order_2, R.id.order_3};

    private RadioGroup tabBar;
    private View contentView;
    private View mineView;
    private Fragment currentFragment;

    private TextView userNameView;
    private TextView redPacketView;
    private TextView integralView;
    private TextView signNumView;
    private TextView shopView;
    private TextView shopAddView;
    private RadioGroup orderBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        tabBar = (RadioGroup) findViewById(R.id.tab_bar);
        contentView = findViewById(R.id.content);
        mineView = findViewById(R.id.mine_view);
        userNameView = (TextView) findViewById(R.id.user_name);
        redPacketView = (TextView) findViewById(R.id.red_packet);
        integralView = (TextView) findViewById(R.id.integral);
        signNumView = (TextView) findViewById(R.id.sign_num);
        shopView = (TextView) findViewById(R.id.mine_shop);
        shopAddView = (TextView) findViewById(R.id.mine_shop_add);
        orderBar = (RadioGroup) findViewById(R.id.order_bar);

        int[] clickIds = {R.id.user_name, R.id.red_packet, R.id.integral, R.id.sign_num, R.id.mine_red, R.id.mine_send,
                R.id.mine_collect, R.id.mine_more, R.id.mine_shop, R.id.mine_shop_add};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
        orderBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showOrders(checkedId);
            }
        });

        boolean granted = true;
        for (String permission : LOCATION_PERMISSIONS) {
            // Both permissions must be granted. If either is missing, both are requested.
            granted &= ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            showTabs(1);
        } else {
            ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            // An empty result array, as from a dismissed dialog, counts as denied and writes 0.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            showTabs(granted ? 1 : 0);
        }
    }

    /**
     * 写入定位权限结果后显示首页
     */
    private void showTabs(int location) {
        // commit writes synchronously, so the fragments created below find the value already
        // stored.
        CustomApplication.getAppUserSharedPreferences().edit().putInt("location", location).commit();
        // RadioGroup.check tells its listener twice before the first add is committed: check, then add the tab once
        tabBar.check(R.id.tab_1);
        // Attached only after check, so the check itself does not run onCheckedChanged and the
        // explicit call below adds the first tab.
        tabBar.setOnCheckedChangeListener(this);
        onCheckedChanged(tabBar, R.id.tab_1);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The visible fragment is only hidden, never removed, so each tab keeps its state while
        // another tab is shown.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
            currentFragment = null;
        }
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == checkedId) {
                String tag = "tab" + i;
                // The lookup by tag first finds a fragment the manager already holds, such as one
                // restored after recreation, before creating a new one.
                currentFragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (currentFragment == null) {
                    currentFragment = newTab(i);
                    transaction.add(R.id.content, currentFragment, tag);
                } else {
                    transaction.show(currentFragment);
                }
            }
        }
        transaction.commit();
        // currentFragment stays null when checkedId is not in TABS. The content area is then
        // swapped for the mine panel, which is filled below.
        contentView.setVisibility(currentFragment == null ? View.GONE : View.VISIBLE);
        mineView.setVisibility(currentFragment == null ? View.VISIBLE : View.GONE);
        if (currentFragment == null) {
            showMine();
        }
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return HomeFragment.newInstance("", "");
            case 1:
                return ShopCircleFragment.newInstance("", "");
            case 2:
                return ShopMallFragment.newInstance("", "");
            // Index 3, and any other index, produces the city-circle fragment.
            default:
                return CityCircleHomeFragment.newInstance("", "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 登录、退出登录、开店之后回到“我的”时刷新
        if (mineView.getVisibility() == View.VISIBLE) {
            showMine();
        }
    }

    /**
     * 我的：未登录显示登录入口，已登录显示保存的会员信息，再用 1002 刷新
     */
    private void showMine() {
        if (!CustomApplication.isLogin()) {
            userNameView.setText("登录 / 注册");
            redPacketView.setText("红包");
            integralView.setText("积分");
            signNumView.setText("签到");
            shopView.setText("商家入驻");
            shopAddView.setVisibility(View.VISIBLE);
            orderBar.setVisibility(View.GONE);
            // clearCheck makes the order listener run with -1, so showOrders removes the current
            // order fragment.
            orderBar.clearCheck();
            return;
        }
        orderBar.setVisibility(View.VISIBLE);
        // Cached data is bound at once, so the panel is filled before the network answer arrives.
        bindUser(SaveObjectTool.openUserInfoResponseParam());

        MemberInfoRequestObject requestObject = new MemberInfoRequestObject();
        MemberInfoParamObject param = new MemberInfoParamObject();
        param.setMemberId(SaveObjectTool.openUserInfoResponseParam().getMemberId());
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.1/fybl_interface/do?c=1002", new HttpTool.HttpCallBack<MemberInfoResponseObject>() {
            @Override
            public void onSuccess(MemberInfoResponseObject o) {
                // The fresh member is saved before binding, so later reads from SaveObjectTool and
                // the next showMine see it.
                SaveObjectTool.saveObject(o.getMember());
                bindUser(o.getMember());
            }

            // On failure, the cached values already bound stay on screen.
            @Override
            public void onError(MemberInfoResponseObject o) {

            }
        });
    }

    private void bindUser(UserInfoResponseParam user) {
        // Falls back to the phone number when the nickname is null or empty.
        userNameView.setText(user.getNickname() == null || user.getNickname().isEmpty() ? user.getPhone() : user.getNickname());
        redPacketView.setText("红包 ¥" + NumberFormatTool.floatFormat(user.getRedpacket()));
        integralView.setText("积分 " + NumberFormatTool.floatFormat(user.getIntegral()));
        signNumView.setText("签到 " + user.getSignnum() + "天");
        shopView.setText(hasShop(user) ? "商家中心" : "商家入驻");
        shopAddView.setVisibility(hasShop(user) ? View.GONE : View.VISIBLE);
    }

    private boolean hasShop(UserInfoResponseParam user) {
        // A user counts as a shop owner only when a shop object exists and its isShop is 1. Any
        // other value shows the onboarding entries.
        return user.getShop() != null && user.getShop().getIsShop() == 1;
    }

    /**
     * 我的订单：全部 / 待付款 / 待发货 / 待收货 / 已完成
     */
    private void showOrders(int checkedId) {
        // Fetched before the loop so it can be removed when no order tab matches.
        Fragment old = getSupportFragmentManager().findFragmentById(R.id.order_content);
        for (int i = 0; i < ORDERS.length; i++) {
            if (ORDERS[i] == checkedId) {
                // replace puts in a new fragment every time, so reselecting or reloading recreates
                // the list. For example, order_1 at index 2 gives status 1.
                getSupportFragmentManager().beginTransaction().replace(R.id.order_content, ShoppingOrderFragment.newInstance(i - 1)).commit();
                return;
            }
        }
        // Reached for ids outside ORDERS, such as -1 after clearCheck, which leaves the order area
        // empty.
        if (old != null) {
            getSupportFragmentManager().beginTransaction().remove(old).commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Settings stay open to logged-out users. Every other entry needs a login first.
        if (v.getId() == R.id.mine_more) {
            startActivity(new Intent(this, MoreActivity.class));
            return;
        }
        if (!CustomApplication.isLogin()) {
            LoginActivity.startAutoLoginActivity(this, REQUEST_LOGIN);
            return;
        }
        UserInfoResponseParam user = SaveObjectTool.openUserInfoResponseParam();
        switch (v.getId()) {
            case R.id.red_packet:
                MineRedPacketActivity.startMineRedPacketActivity(this, MineRedPacketActivity.RED_PACKET);
                break;
            case R.id.integral:
                MineRedPacketActivity.startMineRedPacketActivity(this, MineRedPacketActivity.JF);
                break;
            case R.id.sign_num:
                MineRedPacketActivity.startMineRedPacketActivity(this, MineRedPacketActivity.SIGN);
                break;
            case R.id.mine_red:
                MineTabActivity.startMineTabActivity(this, MineRedPacketActivity.RED_PACKET);
                break;
            case R.id.mine_send:
                startActivity(new Intent(this, MineSendListActivity.class));
                break;
            case R.id.mine_collect:
                MineTabActivity.startMineTabActivity(this, MineTabActivity.COLLECT);
                break;
            case R.id.mine_shop:
                // Owners open their shop center with the shop id and type. Other users start the
                // food shop application with an empty argument.
                if (hasShop(user)) {
                    ShopSimpleInfo shop = user.getShop();
                    ShopCenterActivity.startShopCenterActivity(this, shop.getShopid(), shop.getShopType());
                } else {
                    FoodShopAddActivity.startFoodShopAddActivity(this, "");
                }
                break;
            case R.id.mine_shop_add:
                ShoppingShopAddActivity.startShoppingShopAddActivity(this, "");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ShoppingOrderFragment opens GoPayActivity through this activity: reload the orders after paying
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK && orderBar.getCheckedRadioButtonId() != -1) {
            // Passing the same checked id again makes showOrders replace the list fragment with a
            // new instance.
            showOrders(orderBar.getCheckedRadioButtonId());
        }
    }
}
