/*
 * Builds a checkout screen from the application's shop cart, submits the order and then runs
 * payment through Alipay or WeChat. initOrderListView draws one block per shop and tags its views
 * with the shop id, so that the red-packet checkbox listener and submitData can find them again
 * later. loadData fills in the default delivery address. submitData posts the order and, based on
 * the response, starts aliPay or weiXinPay. When WeChat returns to the screen, onResume runs
 * weiXinPayState. Every finished path ends in loadUser, which saves fresh member data, clears the
 * cart and closes the screen.
 */
package com.evlavik.fangyuanbaili.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.activity.home.UserAddressActivity;
import com.evlavik.fangyuanbaili.activity.mine.ShopCartActivity.ShopCart;
import com.evlavik.fangyuanbaili.comm.alipay.AliPayTool;
import com.evlavik.fangyuanbaili.comm.app.NumberFormatTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.comm.store.SaveObjectTool;
import com.evlavik.fangyuanbaili.comm.wxpay.WXPayTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.goodsorder.GoodsDetailsRequestParam;
import com.evlavik.model.request.goodsorder.GoodsOrderAddRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderAddRequestParam;
import com.evlavik.model.request.goodsorder.OrdersDetailsRequestParam;
import com.evlavik.model.request.goodsorder.WeixinOrderAddRequestObject;
import com.evlavik.model.request.goodsorder.WeixinOrderAddRequestParam;
import com.evlavik.model.request.goodsorder.WeixinOrderQueryRequestObject;
import com.evlavik.model.request.goodsorder.WeixinOrderQueryRequestParam;
import com.evlavik.model.request.userInfo.MemberInfoParamObject;
import com.evlavik.model.request.userInfo.MemberInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderAddResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderAddResponseParam;
import com.evlavik.model.response.goodsOrders.PayOrderResponseParam;
import com.evlavik.model.response.goodsOrders.WeixinOrderAddResponseObject;
import com.evlavik.model.response.goodsOrders.WeixinOrderResponseParam;
import com.evlavik.model.response.memberaddr.AddrListResponseObject;
import com.evlavik.model.response.memberaddr.AddrListResponseParam;
import com.evlavik.model.response.userinfo.AlipayResponseParam;
import com.evlavik.model.response.userinfo.MemberInfoResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Implements both the click listener and the radio-group listener itself, so onClick and
 * onCheckedChanged handle the address bar, the submit button and the payment choice.
 */
public class DownShopOrderActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {
    private RelativeLayout userBar;
    private TextView nameView,telView,addressView;
    private RadioGroup payRadioGroup;
    private TextView totalView;
    private TextView submitView;
    private LinearLayout orderListView;
    /**
     * The two values are sent to the server as the pay type, as the strings "0" and "1".
     */
    private static final int WE_PAY=0,ALI_PAY=1;
    /**
     * Starts as ALI_PAY, so Alipay is used when the user never touches the radio group.
     */
    private int pay=ALI_PAY;
    /**
     * A running sum of each shop's payable amount, including shipping. The red-packet checkboxes
     * later lower or raise it by each shop's red-packet share.
     */
    private float totalMoney;
    /**
     * Stays null until a default address loads or the user picks one, and submitData refuses to
     * post while it is empty.
     */
    private String addressId;
    /**
     * Starts as the user's red-packet balance. initOrderListView then spends it across the shops
     * in turn until it reaches zero.
     */
    private float redPacketMoney=0;
    /**
     * Set only by the order-add response. A non-empty value, together with WE_PAY, is what makes
     * onResume query the WeChat payment result.
     */
    private String orderId;
    /**
     * Builds the views and cart blocks first, then starts the address request, so the address
     * callback always has nameView and the other fields in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_shop_order);
        initView();
        loadData();
    }

    /**
     * The red-packet balance must be read before initOrderListView, because that method splits it
     * across the shops.
     */
    private void initView(){
        initDefaultTitleBar();
        titleView.setText("在线下单");
        userBar=(RelativeLayout)findViewById(R.id.user_info);
        nameView=(TextView)findViewById(R.id.user_name);
        telView=(TextView)findViewById(R.id.user_tel);
        addressView=(TextView)findViewById(R.id.user_address);
        payRadioGroup=(RadioGroup)findViewById(R.id.pay_bar);
        totalView=(TextView)findViewById(R.id.total_money);
        submitView=(TextView)findViewById(R.id.submit);
        orderListView=(LinearLayout)findViewById(R.id.order_list);
        userBar.setOnClickListener(this);
        payRadioGroup.setOnCheckedChangeListener(this);
        submitView.setOnClickListener(this);
        redPacketMoney=SaveObjectTool.openUserInfoResponseParam().getRedpacket();
        initOrderListView();
    }

    /**
     * For each shop key in the cart, inflates one order block, lists its goods, works out shipping
     * and the red-packet share, and adds the result to the running total.
     */
    private void initOrderListView(){
        //遍历获取数据
        Set<String> keyList=CustomApplication.getShopCart().keySet();
        // Each value is taken as a List of ShopCart that is assumed non-empty, because list.get(0)
        // supplies the shop's shipping rules.
        for (String shopId:keyList){
            final List<ShopCart> list=(List<ShopCart>)CustomApplication.getShopCart().get(shopId);
            //订单
            View orderView=View.inflate(this,R.layout.activity_down_shop_order_item,null);
            TextView shopNameView=(TextView)orderView.findViewById(R.id.shop_name);
            TextView goodsMoneyView=(TextView)orderView.findViewById(R.id.goods_money);
            TextView shopMoneyView=(TextView)orderView.findViewById(R.id.shop_money);
            TextView redPackView=(TextView)orderView.findViewById(R.id.red_packet);
            TextView payView=(TextView)orderView.findViewById(R.id.pay_money);
            CheckBox checkbox=(CheckBox)orderView.findViewById(R.id.check_red_packet);
            EditText editText=(EditText)orderView.findViewById(R.id.input_info);
            LinearLayout goodsList=(LinearLayout)orderView.findViewById(R.id.goods_list);
            //编辑框
            checkbox.setTag(shopId);
            // These string tags are the only link between this block and the later lookups. The
            // checkbox carries the bare shopId and the other views add suffixes, so shop ids must
            // be unique.
            editText.setTag(shopId + "_edit");
            redPackView.setTag(shopId + "_redpacket");
            payView.setTag(shopId + "_pay");
            float goodsMoney=0;
            // The shipping threshold and fee are read from the first item only, so all items of
            // one shop are expected to share them.
            ShopCart shopCartData=list.get(0);
            for (ShopCart shopCart:list){
                shopNameView.setText(shopCart.shopName);
                //清单
                View goodsView=View.inflate(this,R.layout.activity_down_order_item,null);
                ImageView imageView=(ImageView)goodsView.findViewById(R.id.goods_img);
                TextView goodsNameView=(TextView)goodsView.findViewById(R.id.goods_name);
                TextView goodsPriceView=(TextView)goodsView.findViewById(R.id.goods_price);
                TextView numView=(TextView)goodsView.findViewById(R.id.goods_num);
                goodsNameView.setText(shopCart.goodsName);
                goodsPriceView.setText("¥"+shopCart.goodsPrice);
                numView.setText("×"+shopCart.num);
                // Goods subtotal, for example 2 items at 12.5 plus 1 at 15 gives 40.
                goodsMoney+=shopCart.goodsPrice*shopCart.num;
                goodsList.addView(goodsView);
                // Shows the default bitmap first so the row is not blank while ImageLoader fetches
                // the goods image.
                imageView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                ImageLoader.getInstance().displayImage(shopCart.goodsImg,imageView);
            }
            float pay=0;
            // Shipping is charged only below the free-shipping threshold. With goods 40, freeMoney
            // 50 and shopMoney 5, pay is 45. With goods 60, pay stays 60 and shipping shows ¥0.
            if (goodsMoney<shopCartData.freeMoney){
                pay=goodsMoney+shopCartData.shopMoney;
                shopMoneyView.setText("¥"+shopCartData.shopMoney);
            }else {
                pay=goodsMoney;
                shopMoneyView.setText("¥0");
            }
            totalMoney+=pay;
            float red;
            // Spends the balance greedily in cart order. With a balance of 30, a first shop paying
            // 20 takes 20 and leaves 10. A second shop paying 50 then takes the remaining 10, and
            // the balance drops to 0.
            if(redPacketMoney<=pay){
                red=redPacketMoney;
                redPackView.setText("¥"+ NumberFormatTool.floatFormat(red));
                redPacketMoney=0;
            }else{
                redPackView.setText("¥"+pay);
                redPacketMoney-=pay;
            }
            payView.setText("¥"+ NumberFormatTool.floatFormat(pay));
            goodsMoneyView.setText("¥"+NumberFormatTool.floatFormat(goodsMoney));
            totalView.setText("¥"+NumberFormatTool.floatFormat(totalMoney));
            orderListView.addView(orderView);
            // Works on the displayed text rather than stored numbers. It strips the leading ¥,
            // parses both amounts and moves the red-packet share in or out of this shop's pay and
            // the total.
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TextView redPackView=(TextView)orderListView.findViewWithTag(shopId + "_redpacket");
                    TextView payView=(TextView)orderListView.findViewWithTag(shopId + "_pay");
                    // substring(1) relies on every amount written above starting with the single ¥
                    // character.
                    String redMoney=redPackView.getText().toString().substring(1);
                    String payMoney=payView.getText().toString().substring(1);
                    float red=Float.parseFloat(redMoney);
                    float pay=Float.parseFloat(payMoney);
                    float monty;
                    // For example, pay 45 and red 10: checking shows 35 and cuts the total by 10.
                    // Unchecking reads 35 back and adds 10, giving 45 again.
                    if (isChecked){
                        monty=pay-red;
                        totalMoney-=red;
                    }else{
                        monty=pay+red;
                        totalMoney+=red;
                    }
                    payView.setText("¥"+NumberFormatTool.floatFormat(monty));
                    totalView.setText("¥"+NumberFormatTool.floatFormat(totalMoney));
                }
            });
        }
    }

    /**
     * Tapping the address bar opens the address list with request code 1001, and onActivityResult
     * handles the reply.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.user_info: startActivityForResult(new Intent(this,UserAddressActivity.class),1001);
                break;
            case R.id.submit: submitData();
                break;
        }
    }

    /**
     * Only records the choice here. The actual payment route is picked after the order response in
     * submitData.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.wechat_pay:pay=WE_PAY;
                break;
            case R.id.ali_pay:pay=ALI_PAY;
                break;
        }
    }

    /**
     * Applies the chosen address from the 1001 result. Any result other than RESULT_OK leaves the
     * current address unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case 1001:
                    // Replaces addressId as well as the shown text, so submitData sends the newly
                    // picked address.
                    addressId= data.getStringExtra("id");
                    nameView.setText(data.getStringExtra("name"));
                    telView.setText(data.getStringExtra("phone"));
                    addressView.setText(data.getStringExtra("address"));
            }
        }
    }

    /**
     * Posts a bare base request for the address list and keeps only the entry whose isdefault is
     * "1".
     */
    private void loadData(){
        showProgressDialog("正在加载..");
        RequestBaseObject requestBaseObject=new RequestBaseObject();
        httpTool.post(requestBaseObject,"http://203.0.113.10/fybl_interface/do?c=1010", new HttpTool.HttpCallBack<AddrListResponseObject>() {
            @Override
            public void onSuccess(AddrListResponseObject o) {
                //获取地址
                List<AddrListResponseParam> recordList=o.getRecordList();
                // Stops at the first default entry. If none exists, the fields stay empty and
                // addressId stays null, so submitting asks the user to choose an address.
                for (AddrListResponseParam data:recordList){
                    if(!TextUtils.equals("1",data.getIsdefault())){
                        continue;
                    }
                    addressId=data.getAddrId();
                    nameView.setText(data.getName());
                    telView.setText(data.getPhone());
                    // The full address is the province, city, area, location and detail parts
                    // joined without separators.
                    addressView.setText(data.getProvincename()+data.getCityname()+data.getAreaname()+data.getLocaddress()+data.getInfo());
                    break;
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(AddrListResponseObject o) {
                dismissProgressDialog();
            }
        });
    }

    //下单
    private void submitData(){
        // Without an address no request is made, and the user only sees a prompt.
        if (TextUtils.isEmpty(addressId)){
            ToastView.show("请选择收货地址");
        }else {
            showProgressDialog("正在付款..");
            GoodsOrderAddRequestObject requestObject=new GoodsOrderAddRequestObject();
            GoodsOrderAddRequestParam param=new GoodsOrderAddRequestParam();
            param.setAddressid(addressId);
            // The pay type is the numeric constant turned into a string, "0" for WeChat and "1"
            // for Alipay.
            param.setPaytype(""+pay);
            List<OrdersDetailsRequestParam> orderList=new LinkedList<>();
            Set<String> keyList=CustomApplication.getShopCart().keySet();
            for (String shopId:keyList){
                // Reads each shop's note and checkbox back through the tags set in
                // initOrderListView, so this must run after those views exist.
                EditText infoView=(EditText)orderListView.findViewWithTag(shopId+"_edit");
                String info=infoView.getText().toString().trim();
                // Sends only whether the red packet is used (1 or 0). The amounts worked out on
                // screen are not sent.
                int isUseRed=0;
                CheckBox checkbox=(CheckBox)orderListView.findViewWithTag(shopId);
                if(checkbox.isChecked()){
                    isUseRed=1;
                }
                OrdersDetailsRequestParam ordersDetailsRequestParam=new OrdersDetailsRequestParam();
                ordersDetailsRequestParam.setShopid(shopId);
                ordersDetailsRequestParam.setInfo(info);
                ordersDetailsRequestParam.setRedpacket(isUseRed);
                List<ShopCart> list=(List<ShopCart>)CustomApplication.getShopCart().get(shopId);
                List<GoodsDetailsRequestParam> proList=new LinkedList<>();
                // Each item is sent as its product id and quantity only. Prices come from the
                // server side.
                for (ShopCart shopCart:list){
                    GoodsDetailsRequestParam goodsDetailsRequestParam=new GoodsDetailsRequestParam();
                    goodsDetailsRequestParam.setNum(shopCart.num);
                    goodsDetailsRequestParam.setProid(shopCart.goodsId);
                    proList.add(goodsDetailsRequestParam);
                }
                ordersDetailsRequestParam.setProList(proList);
                orderList.add(ordersDetailsRequestParam);
            }
            param.setOrderList(orderList);
            requestObject.setParam(param);
            // The response's orderId is stored before any payment starts, since weiXinPay and
            // onResume both depend on it.
            httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1063", new HttpTool.HttpCallBack<GoodsOrderAddResponseObject>() {
                @Override
                public void onSuccess(GoodsOrderAddResponseObject o) {
                    dismissProgressDialog();
                    GoodsOrderAddResponseParam record=o.getRecord();
                    String state=record.getIsPayDone();
                    orderId=record.getOrderId();
                    // "0" means payment is still due, so the chosen method decides between a
                    // WeChat prepay request and Alipay with the server-signed string.
                    if(TextUtils.equals("0",state)){
                        switch (pay){
                            case WE_PAY:
                                weiXinPay();break;
                            case ALI_PAY:
                                AlipayResponseParam param=o.getParam();
                                aliPay(param.getParamStr());
                                break;
                        }
                    }else{
                        // Any other state skips payment and goes straight to refreshing the user,
                        // which also clears the cart and closes the screen.
                        ToastView.show("订单已完成，正在刷新数据...");
                        //刷新用户数据
                        loadUser();
                    }
                }
                @Override
                public void onError(GoodsOrderAddResponseObject o) {
                    dismissProgressDialog();
                    ToastView.show(o.getErrorMsg());
                }
            });
        }
    }
    //阿里支付
    private void aliPay(String info){
        // Both success and failure lead to loadUser, so the screen closes either way once the
        // member data loads.
        AliPayTool aliPayTool=new AliPayTool(this);
        aliPayTool.setOnAliPayResultListener(new AliPayTool.OnAliPayResultListener() {
            @Override
            public void onPaySuccess() {
                //刷新用户数据
                loadUser();
            }

            @Override
            public void onPayError(String resultInfo) {
                //刷新用户数据
                loadUser();
            }
        });
        aliPayTool.pay(info);
    }
    //微信支付
    private void weiXinPay(){
        // Asks the server to create a WeChat prepay order for the stored orderId with trade type
        // APP, then passes the returned fields to WXPayTool.
        WeixinOrderAddRequestObject requestObject=new WeixinOrderAddRequestObject();
        WeixinOrderAddRequestParam param=new WeixinOrderAddRequestParam();
        param.setType("1");
        param.setOrderId(orderId);
        param.setTradeType("APP");
        requestObject.setParam(param);
        showProgressDialog("正在支付..");
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1097", new HttpTool.HttpCallBack<WeixinOrderAddResponseObject>() {
            @Override
            public void onSuccess(WeixinOrderAddResponseObject o) {
                dismissProgressDialog();
                WeixinOrderResponseParam data=o.getData();
                PayOrderResponseParam param=data.getParam();
                // Each returned field is copied one-to-one into the pay request, and the app id
                // also sets up WXPayTool.
                WXPayTool wxPayTool=new WXPayTool(getApplicationContext(),param.getAppid());
                WXPayTool.WXPay wxPay=new WXPayTool.WXPay();
                wxPay.setAppId(param.getAppid());
                wxPay.setNonceStr(param.getNoncestr());
                wxPay.setPackageStr(param.getPackageStr());
                wxPay.setPartnerId(param.getPartnerid());
                wxPay.setPrepayId(param.getPrepayid());
                wxPay.setSign(param.getSign());
                wxPay.setTimeStamp(param.getTimestamp());
                wxPayTool.payRequest(wxPay);
            }

            @Override
            public void onError(WeixinOrderAddResponseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    @Override
    protected void onResume() {
        // WeChat payment has no callback here. Instead, coming back to this screen after
        // submitting is treated as the moment to ask the server for the result.
        super.onResume();
        //微信支付
        if(!TextUtils.isEmpty(orderId)&&pay==WE_PAY){
            // Runs on every resume while orderId is set and WeChat is chosen, so each return to
            // the screen sends another query.
            weiXinPayState();
        }
    }

    /**
     * Queries the server about the WeChat payment for orderId. Success and error both refresh the
     * user, and an error also shows the server's message.
     */
    private void weiXinPayState(){
        WeixinOrderQueryRequestObject requestObject=new WeixinOrderQueryRequestObject();
        WeixinOrderQueryRequestParam param=new WeixinOrderQueryRequestParam();
        param.setType("1");
        param.setOrderId(orderId);
        requestObject.setParam(param);
        showProgressDialog("正在操作..");
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1098", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                dismissProgressDialog();
                ToastView.show("订单支付成功");
                //刷新用户数据
                loadUser();
            }

            @Override
            public void onError(ResponseBaseObject o) {
                dismissProgressDialog();
                //刷新用户数据
                loadUser();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    //访问服务器刷新用户数据
    private void loadUser(){
        // Fetches fresh member info and saves it. Only success clears the cart and finishes the
        // activity.
        showProgressDialog("正在加载..");
        MemberInfoRequestObject memberInfoRequestObject=new MemberInfoRequestObject();
        UserInfoResponseParam userInfoResponseParam=SaveObjectTool.openUserInfoResponseParam();
        // With no stored user, an empty member id is sent instead of a null param object.
        if(userInfoResponseParam==null){
            userInfoResponseParam=new UserInfoResponseParam();
            userInfoResponseParam.setMemberId("");
        }
        MemberInfoParamObject memberInfoParamObject=new MemberInfoParamObject();
        memberInfoParamObject.setMemberId(userInfoResponseParam.getMemberId());
        memberInfoRequestObject.setParam(memberInfoParamObject);
        httpTool.post(memberInfoRequestObject, "http://203.0.113.10/fybl_interface/do?c=1002", new HttpTool.HttpCallBack<MemberInfoResponseObject>() {
            @Override
            public void onSuccess(MemberInfoResponseObject o) {
                dismissProgressDialog();
                UserInfoResponseParam userInfo = o.getMember();
                SaveObjectTool.saveObject(userInfo);
                // Clears the shared cart before finishing, so other screens no longer show the
                // ordered goods.
                CustomApplication.getShopCart().clear();
                finish();
            }

            // On error the dialog closes but the screen stays open with the cart intact.
            @Override
            public void onError(MemberInfoResponseObject o) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Clears the application-wide cart whenever this screen is destroyed, even when no order was
     * placed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomApplication.getShopCart().clear();
    }
}
