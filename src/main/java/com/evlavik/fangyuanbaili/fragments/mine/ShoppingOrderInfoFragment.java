/*
 * Shows the details of one goods order. onCreate reads the order id from the arguments and the
 * shopType preference. onCreateView then binds every view in initView and immediately starts one
 * POST request in loadData. When the response arrives, the record is copied into a private
 * OrderInfo snapshot: updateView writes it into the text views and addGoodsView turns it into one
 * inflated row per item. onClick reads the same snapshot, so taps on the shop name or phone do
 * nothing until a response has arrived.
 */
package com.evlavik.fangyuanbaili.fragments.mine;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.home.FoodShopActivity;
import com.evlavik.fangyuanbaili.activity.shop.ShoppingShopInfoActivity;
import com.evlavik.fangyuanbaili.comm.app.NumberFormatTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.goodsorder.GoodsOrderInfoRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderInfoRequestParam;
import com.evlavik.model.response.goodsOrders.GoodsDetailsResponeParam;
import com.evlavik.model.response.goodsOrders.GoodsOrderInfoResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderInfoResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ShoppingOrderInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ShoppingOrderInfoFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the order id and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "orderId";
    /**
     * Sent as the only request parameter; it stays null if the fragment was created without
     * arguments.
     */
    private String orderId;
    private HttpTool httpTool;

    /**
     * Read once from the app user preferences with default 0; initView, onClick and the response
     * handler all branch on it.
     */
    private int shopType;// 1是外卖模块,其他是商城

    /**
     * Container for the per-item rows, cleared and refilled by addGoodsView.
     */
    private LinearLayout linearLayout;

    private TextView shopNameView;
    private TextView redPacketView;
    private TextView psfView;
    private TextView orderMoneyView;
    private TextView payMoneyView;

    private TextView nameView;
    private TextView phoneView;
    private TextView addressView;

    private TextView orderCodeView;
    private TextView orderDateView;
    private TextView orderPayTypeView;

    private TextView kdCodeView;
    private TextView kdNameView;
    private TextView kdTelView;
    private TextView orderInfoView;

    private TextView labelView;
    private TextView kdNameLabelView;
    private TextView kdTelLabelView;
    private LinearLayout kdCodeBar;

    /**
     * Snapshot of the last successful response; it is null until then, and onClick uses that as
     * its guard.
     */
    private OrderInfo orderInfo;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param orderId 订单id.
     * @return A new instance of fragment ShoppingOrderInfoFragment.
     */
    public static ShoppingOrderInfoFragment newInstance(String orderId) {
        // Passing the id through arguments rather than a constructor lets the system recreate the
        // fragment with its empty constructor and still find the id in onCreate.
        ShoppingOrderInfoFragment fragment = new ShoppingOrderInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    public ShoppingOrderInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderId = getArguments().getString(ARG_PARAM1);
        }
        // The HTTP helper is bound to the hosting activity here, so it exists before loadData runs
        // from onCreateView.
        httpTool = HttpTool.newInstance(getActivity());

        // When nothing is stored the default 0 applies, which takes the non-delivery branch
        // everywhere and opens the shop-info screen in onClick.
        shopType = CustomApplication
                .getAppUserSharedPreferences().getInt("shopType", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shopping_order_info, container, false);

        // Views are bound before loadData because the callback writes into these fields.
        initView(view);
        loadData();

        return view;
    }

    private void initView(View view) {
        shopNameView = (TextView) view.findViewById(R.id.shop_name);
        linearLayout = (LinearLayout) view.findViewById(R.id.list_view);

        redPacketView = (TextView) view.findViewById(R.id.red_packet);
        psfView = (TextView) view.findViewById(R.id.psf);
        orderMoneyView = (TextView) view.findViewById(R.id.order_money);
        payMoneyView = (TextView) view.findViewById(R.id.pay_money);

        nameView = (TextView) view.findViewById(R.id.user_name);
        phoneView = (TextView) view.findViewById(R.id.user_phone);
        addressView = (TextView) view.findViewById(R.id.user_address);

        orderCodeView = (TextView) view.findViewById(R.id.order_code);
        orderDateView = (TextView) view.findViewById(R.id.order_date);
        orderPayTypeView = (TextView) view.findViewById(R.id.order_pay_type);

        kdCodeView = (TextView) view.findViewById(R.id.kd_code);
        kdNameView = (TextView) view.findViewById(R.id.kd_name);
        kdTelView = (TextView) view.findViewById(R.id.kd_tel);
        orderInfoView = (TextView) view.findViewById(R.id.order_info);

        shopNameView.setOnClickListener(this);
        kdTelView.setOnClickListener(this);

        labelView = (TextView) view.findViewById(R.id.label);
        kdNameLabelView = (TextView) view.findViewById(R.id.kd_name_label);
        kdTelLabelView = (TextView) view.findViewById(R.id.kd_tel_label);
        kdCodeBar = (LinearLayout) view.findViewById(R.id.kd_code_label);

        // Only shopType 1 swaps the labels to delivery wording and hides the tracking-code row;
        // other values keep the labels from the layout.
        if (shopType == 1){
            labelView.setText("配送信息");
            kdNameLabelView.setText("配送员");
            kdTelLabelView.setText("手机号");
            kdCodeBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks before a successful response, or after a failed one, are ignored because shopId
        // and kdTel come only from the snapshot.
        if (orderInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.shop_name:
                // The test here is against 0, so every other value, not just 1, opens
                // FoodShopActivity with both shop id and name.
                if (shopType == 0){
                    ShoppingShopInfoActivity.startShoppingShopInfoActivity(getActivity(), orderInfo.shopId);
                }else {
                    FoodShopActivity.startFoodShopActivity(getActivity(), orderInfo.shopId,orderInfo.shopName);
                }
                break;
            case R.id.kd_tel:
                // ACTION_DIAL only opens the dialer with the number filled in and needs no call
                // permission; kdTel holds the service phone, or the delivery person's phone when
                // shopType is 1.
                Intent intent = new Intent("android.intent.action.DIAL",
                        Uri.parse("tel:" + orderInfo.kdTel));
                // Starts the dialer in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a request holding only the order id and posts it. The result arrives asynchronously
     * in the callback, which fills orderInfo and then refreshes the screen.
     */
    private void loadData() {
        GoodsOrderInfoRequestObject onJsonRequest
                = new GoodsOrderInfoRequestObject();

        GoodsOrderInfoRequestParam param = new GoodsOrderInfoRequestParam();
        param.setOrderid(orderId);
        onJsonRequest.setParam(param);
        httpTool.post(onJsonRequest, "http://203.0.113.10/fybl_interface/do?c=1065",
                new HttpTool.HttpCallBack<GoodsOrderInfoResponseObject>() {
                    @Override
                    public void onSuccess(GoodsOrderInfoResponseObject response) {
                        GoodsOrderInfoResponseParam record = response.getRecord();
                        orderInfo = new OrderInfo();
                        orderInfo.shopName = record.getShopname();
                        orderInfo.redPacket = record.getRedPacket();
                        // The send fee is narrowed to float here and then widened into the double
                        // field psf.
                        orderInfo.psf = record.getSendFee().floatValue();
                        orderInfo.orderMoney = record.getTotalPrice();
                        orderInfo.payMoney = record.getPayMoney();
                        orderInfo.name = record.getMemberName();
                        orderInfo.phone = record.getPhone();
                        orderInfo.address = record.getAddr();
                        orderInfo.orderCode = record.getOrderid();
                        orderInfo.orderDate = record.getCreateDate();

                        // The raw pay type is replaced by a display label. Exactly "1" gives the
                        // first label; any other value, including null (TextUtils.equals treats
                        // null and "1" as different), gives the second.
                        orderInfo.orderPayType = record.getPayType();
                        if (TextUtils.equals("1", orderInfo.orderPayType)) {
                            orderInfo.orderPayType = "支付宝";
                        } else {
                            orderInfo.orderPayType = "微信支付";
                        }

                        orderInfo.shopId = record.getShopid();
                        // These start from the service phone and express fields. For shopType 1
                        // the next block overwrites phone and name with the delivery person's;
                        // kdCode keeps its value, but its row is hidden.
                        orderInfo.kdTel = record.getKfPhone();
                        orderInfo.kdCode = record.getKdCode();
                        orderInfo.kdName = record.getKdName();
                        orderInfo.info = record.getInfo();

                        if (shopType == 1){
                            orderInfo.kdTel = record.getDeliverPhone();
                            orderInfo.kdName = record.getDeliverName();

                        }




                        // A fresh list is built on every success, so a missing or empty goods list
                        // still leaves list non-null for addGoodsView, which then just clears the
                        // container.
                        orderInfo.list = new LinkedList<GoodsInfo>();
                        List<GoodsDetailsResponeParam> goodsList = record.getGoodsList();
                        if (goodsList != null && goodsList.size() > 0) {
                            // Only name, count, price and image are copied; GoodsInfo.id stays
                            // null.
                            for (GoodsDetailsResponeParam goodsData : goodsList) {
                                GoodsInfo goodsInfo = new GoodsInfo();
                                goodsInfo.name = goodsData.getProname();
                                goodsInfo.num = goodsData.getNum();
                                goodsInfo.price = goodsData.getPrice();
                                goodsInfo.img = goodsData.getProimg();
                                orderInfo.list.add(goodsInfo);
                            }
                        }


                        // Both refresh steps assume initView has already bound the views.
                        updateView();
                        addGoodsView(orderInfo.list);
                    }

                    @Override
                    public void onError(GoodsOrderInfoResponseObject response) {
                        // On failure orderInfo keeps its previous value (null on the first load),
                        // so the screen stays at its layout defaults.
                        ToastView.show(response.getErrorMsg());
                    }
                });
    }

    /**
     * Writes every snapshot field into the bound views; each money field gets the currency sign
     * after formatting, and the order total also gets a leading label.
     */
    private void updateView() {
        shopNameView.setText(orderInfo.shopName);
        redPacketView.setText("¥" + NumberFormatTool.floatFormat(orderInfo.redPacket));
        // psf is a double, so it goes through numberFormat while the float amounts use
        // floatFormat.
        psfView.setText("¥" + NumberFormatTool.numberFormat(orderInfo.psf));
        orderMoneyView.setText("总计¥" + NumberFormatTool.floatFormat(orderInfo.orderMoney));
        payMoneyView.setText("¥" + NumberFormatTool.floatFormat(orderInfo.payMoney));

        nameView.setText(orderInfo.name);
        phoneView.setText(orderInfo.phone);
        addressView.setText(orderInfo.address);

        orderCodeView.setText(orderInfo.orderCode);
        orderDateView.setText(orderInfo.orderDate);
        orderPayTypeView.setText(orderInfo.orderPayType);

        kdCodeView.setText(orderInfo.kdCode);
        kdNameView.setText(orderInfo.kdName);
        kdTelView.setText(orderInfo.kdTel);
        orderInfoView.setText(orderInfo.info);


    }

    /**
     * Rebuilds the item rows from scratch; removing all views first means a repeated call does not
     * duplicate rows.
     */
    private void addGoodsView(List<GoodsInfo> list) {
        linearLayout.removeAllViews();
        for (GoodsInfo goodsInfo : list) {
            // The row is inflated with a null parent, so its XML root layout parameters are not
            // applied; addView gives it the container's defaults.
            View view = View.inflate(getActivity(), R.layout.activity_down_order_item, null);
            linearLayout.addView(view);

            ImageView imageView = (ImageView) view.findViewById(R.id.goods_img);
            TextView nameView = (TextView) view.findViewById(R.id.goods_name);
            TextView priceView = (TextView) view.findViewById(R.id.goods_price);
            TextView numView = (TextView) view.findViewById(R.id.goods_num);

            // A color placeholder is set first, so a row with no image URL, or one still loading,
            // shows that color rather than nothing.
            imageView.setImageResource(R.color.line);
            if (!TextUtils.isEmpty(goodsInfo.img)) {
                ImageLoader.getInstance().displayImage(goodsInfo.img, imageView);
            }
            nameView.setText(goodsInfo.name);
            priceView.setText("¥" + NumberFormatTool.floatFormat(goodsInfo.price));
            // The count is shown after a multiplication sign, e.g. 3 becomes ×3.
            numView.setText("×" + goodsInfo.num);
        }
    }

    /**
     * Per-item values copied from the response; id is never assigned in this fragment.
     */
    private class GoodsInfo {
        String id;
        String name;
        String img;
        int num;
        float price;
    }

    /**
     * Flattened copy of the response record read by updateView and onClick; orderPayType holds the
     * display label, not the raw code.
     */
    private class OrderInfo {
        String shopName;
        float redPacket;//红包
        /**
         * Double, unlike the other amounts; it is filled from getSendFee().floatValue() and
         * formatted with numberFormat.
         */
        double psf;
        float orderMoney;
        float payMoney;

        String name;
        String phone;
        String address;

        String orderCode;
        String orderDate;
        String orderPayType;

        String kdCode;
        String kdName;
        String kdTel;
        String info;

        String shopId;

        List<GoodsInfo> list;
    }

}
