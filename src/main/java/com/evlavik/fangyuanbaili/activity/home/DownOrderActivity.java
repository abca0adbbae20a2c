/*
 * Shows a checkout page for one shop's cart, creates the order on the server, then sends the user
 * through an in-app payment. onCreate copies the shared cart into the list and sums the goods
 * total, then loads shop fees and the default delivery address at the same time. Each change to a
 * fee, threshold or red-packet choice goes through totalMoney, which recomputes and redraws every
 * amount. Submitting posts the order and stores orderId, then branches on the pay field to aliPay
 * or weiXinPay. Every finished payment path ends in loadUser, which refreshes the stored member
 * record and closes the page.
 */
package com.evlavik.fangyuanbaili.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.alipay.AliPayTool;
import com.evlavik.fangyuanbaili.comm.app.NumberFormatTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.comm.store.SaveObjectTool;
import com.evlavik.fangyuanbaili.comm.wxpay.WXPayTool;
import com.evlavik.fangyuanbaili.fragments.home.FoodMenuFragment;
import com.evlavik.fangyuanbaili.view.MyListView;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestObject;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestParam;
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
import com.evlavik.model.response.foodShop.FoodShopInfoResponseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseParam;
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

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 在线下单页面
 */
public class DownOrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{


    /**
     * Both values are sent to the server as the paytype string through pay+"", so ALI_PAY becomes
     * "1" and WE_PAY becomes "0". The same values choose the payment branch after the order is
     * created.
     */
    private static final int ALI_PAY=1;
    private static final int WE_PAY = 0;

    /**
     * The two extras are read back under the same keys in onCreate.
     */
    public static void startDownOrderActivity(Context context,String shopId,String shopName){
        Intent intent=new Intent(context,DownOrderActivity.class);
        intent.putExtra("shopId",shopId);
        intent.putExtra("shopName",shopName);
        context.startActivity(intent);
    }

    /**
     * addressId is set either by the default-address load or by the address picker, and submitData
     * refuses to run while it is empty. orderId is set only after the order is created, and
     * onResume checks it.
     */
    private String shopId,shopName,addressId,orderId;
    /**
     * Starts as ALI_PAY and changes only when the radio group reports a new checked button.
     */
    private int pay=ALI_PAY;
    /**
     * shopMoney holds the delivery fee from the shop info response and may later be zeroed by
     * totalMoney. payMoney is always the result of totalMoney.
     */
    private float shopMoney=0,payMoney;

    private TextView
            nameView,//姓名
            telView,//电话
            addressView,//地址
            shopNameView,//门店名称
            goodsMoneyView,//商品总金额
            redPackView,//使用红包
            shopMoneyView,//送货费
            payView,//最终支付
            totalView,//总金额
            submitView;//提交
    private RadioGroup payRadioGroup;//支付
    private EditText editText;//订单详情备注
    private MyListView listView;
    private CheckBox checkbox;//是否使用红包
    private RelativeLayout userBar;//收货地址
    private ArrayList<FoodMenuFragment.GoodsCart> dataList;
    private CustomBaseAdapter<FoodMenuFragment.GoodsCart> adapter;
    /**
     * useRedPackMoney starts equal to the stored red-packet balance and is lowered by totalMoney
     * when the balance is larger than the amount owed. goodsTotal is summed once in initAdapter.
     */
    private float useRedPackMoney = 0, redPackMoney = 0, goodsTotal;
    /**
     * This is the free-delivery threshold. It stays 0 until shop info arrives, so any goods total
     * counts as reaching it before then.
     */
    private double freeSendFree = 0;
    /**
     * Holds 1 while the red-packet checkbox is checked and 0 otherwise. It is sent as the order's
     * redpacket value.
     */
    private int isUseRed=0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_order);
        shopId=getIntent().getStringExtra("shopId");
        shopName=getIntent().getStringExtra("shopName");
        dataList=new ArrayList<>();
        // initAdapter must run before initView, because initView attaches the adapter to the list
        // view. It also computes goodsTotal before any totalMoney call.
        initAdapter();
        initView();
        // Reads the balance from the locally stored user record that loadUser updates.
        redPackMoney = SaveObjectTool.openUserInfoResponseParam().getRedpacket();
        useRedPackMoney = redPackMoney;
        // Both requests are asynchronous. The amounts are first drawn when the shop info callback
        // calls totalMoney.
        loadShopData();
        loadData();
    }

    private void initView(){
        initDefaultTitleBar();
        titleView.setText("在线下单");
        userBar= (RelativeLayout) findViewById(R.id.user_info);
        nameView= (TextView) findViewById(R.id.user_name);
        telView= (TextView) findViewById(R.id.user_tel);
        addressView= (TextView) findViewById(R.id.user_address);
        shopNameView= (TextView) findViewById(R.id.shop_name);
        listView= (MyListView) findViewById(R.id.list_view);
        goodsMoneyView = (TextView) findViewById(R.id.goods_money);
        shopMoneyView= (TextView) findViewById(R.id.shop_money);
        redPackView= (TextView) findViewById(R.id.red_packet);
        payView= (TextView) findViewById(R.id.pay_money);
        checkbox= (CheckBox) findViewById(R.id.check_red_packet);
        editText= (EditText) findViewById(R.id.input_info);
        payRadioGroup= (RadioGroup) findViewById(R.id.pay_bar);
        totalView= (TextView) findViewById(R.id.total_money);
        submitView= (TextView) findViewById(R.id.submit);

        submitView.setOnClickListener(this);
        payRadioGroup.setOnCheckedChangeListener(this);
        userBar.setOnClickListener(this);
        shopNameView.setText(shopName);
        listView.setAdapter(adapter);

        // Each toggle updates the flag and recomputes all amounts straight away.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isUseRed=1;
                } else {
                    isUseRed=0;
                }
                totalMoney();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                submitData();
                break;
            case R.id.user_info:
                // Request code 1001 is matched in onActivityResult to take the chosen address.
                startActivityForResult(new Intent(this,UserAddressActivity.class),1001);
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.wechat_pay:
                pay=WE_PAY;
                break;
            case R.id.ali_pay:
                pay = ALI_PAY;
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1001 replaces the address. A cancelled pick keeps the
        // current one.
        if(resultCode==RESULT_OK && requestCode==1001){
            addressId=data.getStringExtra("id");
            nameView.setText(data.getStringExtra("name"));
            telView.setText(data.getStringExtra("phone"));
            addressView.setText(data.getStringExtra("address"));
        }
    }

    private void loadData() {
        RequestBaseObject requestBaseObject = new RequestBaseObject();
        httpTool.post(requestBaseObject, "http://203.0.113.10/fybl_interface/do?c=1010",
                new HttpTool.HttpCallBack<AddrListResponseObject>() {
                    @Override
                    public void onSuccess(AddrListResponseObject response) {
                        List<AddrListResponseParam> recordList=response.getRecordList();
                        for(AddrListResponseParam data:recordList){
                            // Skips every entry whose isdefault is not "1" and stops at the first
                            // match. If no entry matches, addressId stays empty and submitData
                            // shows a prompt instead of submitting.
                            if(!TextUtils.equals("1",data.getIsdefault())){
                                continue;
                            }
                            addressId=data.getAddrId();
                            nameView.setText(data.getName());
                            telView.setText(data.getPhone());
                            // The parts are joined without separators into a single line.
                            addressView.setText(data.getProvincename()+data.getCityname()+data.getAreaname()+data.getLocaddress()+data.getInfo());
                            break;
                        }
                    }

                    @Override
                    public void onError(AddrListResponseObject response) {

                    }
                });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter(){
        // Walks the shared cart map, so the order of the list rows follows the map's key order.
        Set<String> keys= CustomApplication.getShopCart().keySet();
        for(String key:keys){
            FoodMenuFragment.GoodsCart goodsCart= (FoodMenuFragment.GoodsCart) CustomApplication.getShopCart().get(key);
            // For example, two items at 12.5 and one at 5 give 2×12.5 + 1×5 = 30.
            goodsTotal=goodsTotal+goodsCart.num*goodsCart.price;
            dataList.add(goodsCart);
        }
        adapter=new CustomBaseAdapter<FoodMenuFragment.GoodsCart>(dataList,R.layout.activity_down_order_item) {
            @Override
            public void bindView(ViewHolder holder, FoodMenuFragment.GoodsCart obj) {
                ImageView image  = (ImageView)holder.getView(R.id.goods_img);
                TextView nameView  = (TextView)holder.getView(R.id.goods_name);
                TextView priceView = (TextView)holder.getView(R.id.goods_price);
                TextView numView = (TextView)holder.getView(R.id.goods_num);

                // The default bitmap stays in place when obj.img is empty. Otherwise ImageLoader
                // replaces it once the image loads.
                image.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                if(!TextUtils.isEmpty(obj.img)) {
                    ImageLoader.getInstance().displayImage(obj.img, image);
                }
                nameView.setText(obj.name);
                priceView.setText("¥"+obj.price);
                numView.setText("×"+obj.num);
            }
        };
    }


    /**
     * 加载门店信息
     */
    private void loadShopData() {
        // Both callbacks dismiss this dialog.
        showProgressDialog("正在加载..");
        FoodShopInfoRequestObject request = new FoodShopInfoRequestObject();
        FoodShopInfoRequestParam param= new FoodShopInfoRequestParam();
        param.setShopid(shopId);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1024", new HttpTool.HttpCallBack<FoodShopInfoResponseObject>() {
            @Override
            public void onSuccess(FoodShopInfoResponseObject response) {
                dismissProgressDialog();
                FoodShopInfoResponseParam param=response.getParam();
                DownOrderActivity.this.freeSendFree = param.getFreeMoney().floatValue();
                // This fee counts only while goodsTotal is below the threshold read on the line
                // above.
                shopMoney = param.getPostMoney();
                totalMoney();

            }

            @Override
            public void onError(FoodShopInfoResponseObject response) {
                dismissProgressDialog();
                ToastView.show(response.getErrorMsg());
            }
        });
    }

    /**
     * 计算总金额
     */
    private void totalMoney() {
        // Free delivery applies once the goods total reaches the threshold. With goods 30 and
        // threshold 50, a fee of 5 is kept and payMoney is 35. With goods 60, the fee becomes 0
        // and payMoney is 60.
        if (goodsTotal >= freeSendFree) {
            shopMoney = 0;
        }
        payMoney = goodsTotal + shopMoney;
        // With payMoney 35 and a red packet of 10, the amount due is 25.
        if (isUseRed==1) {
            payMoney = payMoney - useRedPackMoney;
        }
        // This branch caps the red packet at the amount owed. With 35 owed and a balance of 40,
        // payMoney is set to 0 and useRedPackMoney becomes 35, so the page shows 35 as the red
        // packet used.
        if (payMoney < 0) {
            payMoney = 0;
            useRedPackMoney = goodsTotal + shopMoney;
        }

        goodsMoneyView.setText("¥" + NumberFormatTool.floatFormat(goodsTotal));
        redPackView.setText("¥" + NumberFormatTool.floatFormat(useRedPackMoney));
        payView.setText("¥" + NumberFormatTool.floatFormat(payMoney));
        shopMoneyView.setText("¥" + NumberFormatTool.floatFormat(shopMoney));
        // The total view and the pay view always show the same final amount.
        totalView.setText("¥" + NumberFormatTool.floatFormat( payMoney));
    }

    /**
     * 提交数据
     */
    private void submitData() {
        // Nothing is sent without a delivery address. addressId comes from the default address or
        // from the picker.
        if(TextUtils.isEmpty(addressId)){
            ToastView.show("请选择收货地址");
        } else {
            String info=editText.getText().toString();
            showProgressDialog("正在付款..");

            GoodsOrderAddRequestObject requestObject = new GoodsOrderAddRequestObject();
            GoodsOrderAddRequestParam param = new GoodsOrderAddRequestParam();
            param.setAddressid(addressId);
            param.setPaytype(pay+"");

            List<OrdersDetailsRequestParam> orderList = new LinkedList<OrdersDetailsRequestParam>();

            Set<String> keys = CustomApplication.getShopCart().keySet();//订单

            // One order entry is built for this shop. It holds the remark, the red-packet flag and
            // every cart line.
            OrdersDetailsRequestParam ordersDetailsRequestParam = new OrdersDetailsRequestParam();
            ordersDetailsRequestParam.setShopid(shopId);
            ordersDetailsRequestParam.setInfo(info);
            ordersDetailsRequestParam.setRedpacket(isUseRed);
            List<GoodsDetailsRequestParam> proList = new LinkedList<GoodsDetailsRequestParam>();

            // Walks the cart a second time and sends only each item's id and quantity. Prices are
            // not included in the request.
            for (String key : keys) {
                FoodMenuFragment.GoodsCart goodsCart = (FoodMenuFragment.GoodsCart) CustomApplication.getShopCart().get(key);
                GoodsDetailsRequestParam goodsDetailsRequestParam = new GoodsDetailsRequestParam();
                goodsDetailsRequestParam.setNum(goodsCart.num);
                goodsDetailsRequestParam.setProid(goodsCart.id);
                proList.add(goodsDetailsRequestParam);
            }

            ordersDetailsRequestParam.setProList(proList);

            orderList.add(ordersDetailsRequestParam);

            param.setOrderList(orderList);

            requestObject.setParam(param);

            httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1063", new HttpTool.HttpCallBack<GoodsOrderAddResponseObject>() {
                @Override
                public void onSuccess(GoodsOrderAddResponseObject response) {
                    dismissProgressDialog();
                    GoodsOrderAddResponseParam record=response.getRecord();
                    String state = record.getIsPayDone();
                    // orderId is stored before branching, because weiXinPay and the onResume
                    // status check both read it.
                    orderId=record.getOrderId();
                    // An isPayDone of "0" means the order still has to be paid, so the chosen
                    // payment path starts. Any other value goes straight to loadUser.
                    if(TextUtils.equals("0", state)){
                        switch (pay){
                            case WE_PAY:
                                //微信支付
                                weiXinPay();
                                break;
                            case ALI_PAY:
                                // The Alipay branch uses the paramStr string returned with the
                                // order response.
                                AlipayResponseParam param=response.getParam();
                                aliPay(param.getParamStr());
                                break;
                        }
                    } else {
                        loadUser();
                    }
                }
                @Override
                public void onError(GoodsOrderAddResponseObject response) {
                    dismissProgressDialog();
                    ToastView.show(response.getErrorMsg());
                }
            });
        }
    }

    /**
     * Both success and error call loadUser, which closes the page once the member refresh
     * succeeds, so a failed payment also leaves this screen.
     */
    private void aliPay(String info) {

        AliPayTool aliPayTool = new AliPayTool(this);
        aliPayTool.setOnAliPayResultListener(new AliPayTool.OnAliPayResultListener() {
            @Override
            public void onPaySuccess() {
                loadUser();
            }

            @Override
            public void onPayError(String info) {
                loadUser();
            }
        });
        aliPayTool.pay(info);
    }

    //微信支付
    private  void weiXinPay(){
        WeixinOrderAddRequestObject requestObject = new WeixinOrderAddRequestObject();
        WeixinOrderAddRequestParam param = new WeixinOrderAddRequestParam();
        // The request sends type "0" and trade type "APP" together with the orderId saved when the
        // order was created.
        param.setType("0");
        param.setOrderId(orderId);
        param.setTradeType("APP");
        requestObject.setParam(param);
        showProgressDialog("正在支付..");
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1097", new HttpTool.HttpCallBack<WeixinOrderAddResponseObject>() {
            @Override
            public void onSuccess(WeixinOrderAddResponseObject response) {
                dismissProgressDialog();
                WeixinOrderResponseParam data = response.getData();
                PayOrderResponseParam param = data.getParam();
                // The payment request is built entirely from fields in the server response. No
                // result callback is set here, because the outcome is checked in onResume by
                // weiXinPayState.
                WXPayTool wxPayTool = new WXPayTool(getApplicationContext(), param.getAppid());
                WXPayTool.WXPay wxPay = new WXPayTool.WXPay();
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
            public void onError(WeixinOrderAddResponseObject response) {
                dismissProgressDialog();
                ToastView.show(response.getErrorMsg());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs on first display, but orderId is still empty then. Once a WeChat
        // order exists, each return to this page queries its payment state.
        if(!TextUtils.isEmpty(orderId) && pay==WE_PAY){
            weiXinPayState();
        }
    }

    //支付状态查询
    private void weiXinPayState(){
        WeixinOrderQueryRequestObject requestObject = new WeixinOrderQueryRequestObject();
        WeixinOrderQueryRequestParam param = new WeixinOrderQueryRequestParam();
        param.setType("0");
        param.setOrderId(orderId);
        requestObject.setParam(param);
        showProgressDialog("正在操作..");
        // Success shows a paid message. Both success and error then call loadUser, so the page
        // closes either way as long as the member refresh succeeds.
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1098", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject response) {
                dismissProgressDialog();
                ToastView.show("订单支付成功");
                loadUser();
            }
            @Override
            public void onError(ResponseBaseObject response) {
                dismissProgressDialog();
                loadUser();
                ToastView.show(response.getErrorMsg());
            }
        });
    }


    /**
     * Fetches the member record again, for example so the red-packet balance reflects this order.
     * The activity finishes only when this request succeeds.
     */
    private void loadUser() {
        showProgressDialog("正在加载..");
        MemberInfoRequestObject memberInfoRequestObject = new MemberInfoRequestObject();

        UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();
        // If no user record is stored, the request is sent with an empty memberId.
        if (userInfoResponseParam == null) {
            userInfoResponseParam = new UserInfoResponseParam();
            userInfoResponseParam.setMemberId("");
        }
        MemberInfoParamObject memberInfoParamObject = new MemberInfoParamObject();
        memberInfoParamObject.setMemberId(userInfoResponseParam.getMemberId());
        memberInfoRequestObject.setParam(memberInfoParamObject);
        httpTool.post(memberInfoRequestObject, "http://203.0.113.10/fybl_interface/do?c=1002", new HttpTool.HttpCallBack<MemberInfoResponseObject>() {
            @Override
            public void onSuccess(MemberInfoResponseObject response) {
                dismissProgressDialog();
                UserInfoResponseParam userInfo = response.getMember();
                //本地用户信息已经更新
                SaveObjectTool.saveObject(userInfo);
                DownOrderActivity.this.finish();
            }

            @Override
            public void onError(MemberInfoResponseObject response) {
                // On error the dialog closes but the page stays open.
                dismissProgressDialog();
            }
        });
    }


}
