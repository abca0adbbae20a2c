/*
 * Shows a merchant's dashboard and sends its buttons to the shop's management screens. A caller
 * passes a shop id and a shop type through startShopCenterActivity, and onCreate reads them back.
 * initView wires every tab, then fetches shop info from one of two endpoints depending on the
 * type. The matching success callback fills the balance, sale count and monthly figures, stores
 * the withdrawable amount in money, and relabels the first tab by audit state. onClick builds each
 * child screen's extras from shopId, shopType, money and shopInfo, and a successful return from
 * the withdrawal screen runs the same load again.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.comm.app.NumberFormatTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestObject;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestParam;
import com.evlavik.model.request.shop.ShopInfoRequestObject;
import com.evlavik.model.request.shop.ShopInfoRequestParam;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseParam;
import com.evlavik.model.response.shop.ShopInfoResponseObject;
import com.evlavik.model.response.shop.ShopInfoResponseParam;

/**
 * 商户中心
 *
 */
public class ShopCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values for shopType; initView and onActivityResult treat any value other than SHOPPING_SHOP
     * as a food shop.
     */
    public static final int FOOD_SHOP = 0;
    public static final int SHOPPING_SHOP = 1;

    /**
     * Read from the launching intent; sent as the shop id in both info requests and passed to most
     * child screens.
     */
    private String shopId;
    private int shopType;

    private LinearLayout addGoodsBar;
    private TextView tab1View;
    private TextView tab2View;
    private TextView tab3View;
    private TextView tab4View;
    private TextView tab5View;
    private TextView tab6View;
    private TextView tab7View;
    private TextView tab8View;
    private TextView tab9View;
    /**
     * Filled on a successful load with total money, the sale count with a unit suffix, and monthly
     * money, each formatted by NumberFormatTool.
     */
    public TextView shopMoneyView;
    public TextView orderNumView;
    public TextView orderMoneyView;
    /**
     * Set only by loadFoodShop, and handed to the QR code screen as a serializable extra under
     * "shopInfo".
     */
    private FoodShopInfoResponseParam shopInfo;

    /**
     * Withdrawable amount from the latest successful load; it stays 0 until one arrives, and it is
     * the value the withdrawal screen receives.
     */
    private float money;

    /**
     * The extra keys "shopId" and "shopType" must match the keys onCreate reads.
     */
    public static void startShopCenterActivity(Context context, String shopId, int shopType) {
        Intent intent = new Intent(context, ShopCenterActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("shopType", shopType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_center);
        shopId = getIntent().getStringExtra("shopId");
        // A missing type defaults to FOOD_SHOP, so a launch without this extra takes the food shop
        // path.
        shopType = getIntent().getIntExtra("shopType", FOOD_SHOP);
        initView();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("商户中心");
        // The title bar's action button becomes the withdrawal entry and reaches onClick under
        // R.id.action.
        actionButton.setText("提现");
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);
        shopMoneyView = (TextView) findViewById(R.id.shop_money);
        orderNumView = (TextView) findViewById(R.id.order_num);
        orderMoneyView = (TextView) findViewById(R.id.order_money);
        addGoodsBar = (LinearLayout) findViewById(R.id.add_goods);
        tab1View = (TextView) findViewById(R.id.tab_1);
        tab2View = (TextView) findViewById(R.id.tab_2);
        tab3View = (TextView) findViewById(R.id.tab_3);
        tab4View = (TextView) findViewById(R.id.tab_4);
        tab5View = (TextView) findViewById(R.id.tab_5);
        tab6View = (TextView) findViewById(R.id.tab_6);
        tab7View = (TextView) findViewById(R.id.tab_7);
        tab8View = (TextView) findViewById(R.id.tab_8);
        tab9View = (TextView) findViewById(R.id.tab_9);
        addGoodsBar.setOnClickListener(this);
        tab1View.setOnClickListener(this);
        tab2View.setOnClickListener(this);
        tab3View.setOnClickListener(this);
        tab4View.setOnClickListener(this);
        tab5View.setOnClickListener(this);
        tab6View.setOnClickListener(this);
        tab7View.setOnClickListener(this);
        tab8View.setOnClickListener(this);
        tab9View.setOnClickListener(this);
        // Tab 3 is hidden for shopping shops, so its type-manager handler can only be reached for
        // food shops.
        if (shopType == SHOPPING_SHOP) {
            tab3View.setVisibility(View.GONE);
            loadShoppingShop();
        } else {
            loadFoodShop();
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves all nine tabs, the add-goods bar and the title action, telling them
        // apart by view id.
        switch (v.getId()) {
            case R.id.tab_1:
                // Tab 1 opens the add or edit form that matches the shop type.
                if (shopType == FOOD_SHOP) {
                    FoodShopAddActivity.startFoodShopAddActivity(this, shopId);
                } else {
                    ShoppingShopAddActivity.startShoppingShopAddActivity(this, shopId);
                }
                break;
            case R.id.tab_2:
                GoodsManagerActivity.startGoodsManagerActivity(this, shopId, 1);
                break;
            case R.id.tab_3:
                GoodsTypeManagerActivity.startGoodsTypeManagerActivity(this, shopId);
                break;
            case R.id.action:
                // Request code 1001 marks the withdrawal screen; it receives the current money,
                // which is still 0 if no load has succeeded yet.
                startActivityForResult(new Intent(this, TXMoneyActivity.class)
                        .putExtra("shopId", shopId)
                        .putExtra("shopType", shopType)
                        .putExtra("money", money), 1001);
                break;
            case R.id.tab_4:
                ShopCenterOrderListActivity.startShopCenterOrderListActivity(this, shopId, 1);
                break;
            case R.id.add_goods:
                AddGoodsActivity.startAddGoodsActivity(this, shopId, 1, null);
                break;
            case R.id.tab_5:
                ShopCenterMoneyActivity.startShopCenterMoneyActivity(this, shopId, shopType);
                break;
            case R.id.tab_6:
                ShopCenterImgActivity.startShopCenterImgActivity(this, shopId, 1);
                break;
            case R.id.tab_7:
                Intent intent = new Intent(this, ShopQrCodeActivity.class);
                Bundle bundle = new Bundle();
                // shopInfo is null here unless a food shop load has already succeeded.
                bundle.putSerializable("shopInfo", shopInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tab_8:
                startActivity(new Intent(this, ShopRewardActivity.class));
                break;
            case R.id.tab_9:
                startActivity(new Intent(this, ShopSortOrderActivity.class));
                break;
        }
    }

    private void loadFoodShop() {
        // The dialog shown here is dismissed in both the success and the error callback, so every
        // finished request closes it.
        showProgressDialog("正在加载..");
        FoodShopInfoRequestObject foodShopInfoRequestObject = new FoodShopInfoRequestObject();
        FoodShopInfoRequestParam param = new FoodShopInfoRequestParam();
        param.setShopid(shopId);
        foodShopInfoRequestObject.setParam(param);
        httpTool.post(foodShopInfoRequestObject, "http://203.0.113.1/fybl_interface/do?c=1024", new HttpTool.HttpCallBack<FoodShopInfoResponseObject>() {
            @Override
            public void onSuccess(FoodShopInfoResponseObject o) {
                FoodShopInfoResponseParam param = o.getParam();
                shopInfo = param;
                // money feeds the withdrawal extra; the total and monthly amounts come back as
                // number objects and are turned into floats before formatting.
                money = param.getWithdrawMoney();
                shopMoneyView.setText(NumberFormatTool.floatFormat(param.getSummoney().floatValue()));
                orderNumView.setText(param.getSalenum() + "单");
                orderMoneyView.setText(NumberFormatTool.floatFormat(param.getMonthmoney().floatValue()));
                // Maps the audit code to the first tab's label: "0" means under review, "1"
                // certified and "2" failed. Any other value, including null, falls back to the
                // certified label.
                String state = param.getAuditstate();
                if (TextUtils.equals("0", state)) {
                    state = "店铺管理（审核中）";
                } else if (TextUtils.equals("1", state)) {
                    state = "店铺管理（已认证）";
                } else if (TextUtils.equals("2", state)) {
                    state = "店铺管理（认证失败）";
                } else {
                    state = "店铺管理（已认证）";
                }
                tab1View.setText(state);
                // The dialog is dismissed only after the views are filled, so it covers the whole
                // update.
                dismissProgressDialog();
            }

            @Override
            public void onError(FoodShopInfoResponseObject o) {
                dismissProgressDialog();
                // On error the figures keep their previous text and money keeps its previous
                // value.
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    /**
     * Follows the same flow as loadFoodShop against the shop info endpoint, except that the
     * response is not stored in shopInfo.
     */
    private void loadShoppingShop() {
        showProgressDialog("正在加载..");
        ShopInfoRequestObject request = new ShopInfoRequestObject();
        ShopInfoRequestParam param = new ShopInfoRequestParam();
        param.setShopid(shopId);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.1/fybl_interface/do?c=1039", new HttpTool.HttpCallBack<ShopInfoResponseObject>() {

            @Override
            public void onSuccess(ShopInfoResponseObject o) {
                ShopInfoResponseParam param = o.getParam();
                money = param.getWithdrawMoney();
                shopMoneyView.setText(NumberFormatTool.floatFormat(param.getSummoney().floatValue()));
                orderNumView.setText(param.getSalenum() + "单");
                orderMoneyView.setText(NumberFormatTool.floatFormat(param.getMonthmoney().floatValue()));
                // Uses the same audit-state mapping as the food shop path, so both must change
                // together to keep the labels consistent.
                String state = param.getAuditstate();
                if (TextUtils.equals("0", state)) {
                    state = "店铺管理（审核中）";
                } else if (TextUtils.equals("1", state)) {
                    state = "店铺管理（已认证）";
                } else if (TextUtils.equals("2", state)) {
                    state = "店铺管理（认证失败）";
                } else {
                    state = "店铺管理（已认证）";
                }
                tab1View.setText(state);
                dismissProgressDialog();
            }

            @Override
            public void onError(ShopInfoResponseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (shopType == SHOPPING_SHOP) {
                loadShoppingShop();
            } else {
                loadFoodShop();
            }
        }
    }
}
