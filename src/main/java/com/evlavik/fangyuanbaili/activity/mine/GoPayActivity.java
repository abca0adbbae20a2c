/*
 * Pays an order with Alipay or WeChat Pay, chosen in a radio group, then refreshes the cached
 * member info and returns RESULT_OK. payType holds the choice (1 is WeChat, 2 is Alipay), and
 * onClick dispatches on it. Alipay hands the caller-supplied aliPayInfo string to AliPayTool.
 * WeChat first posts the order to the server for prepay parameters, then launches the WeChat
 * request. Because the outcome of a WeChat payment is not reported back here, onResume asks the
 * server for the order's state while WeChat is selected. Alipay success and the state query both
 * lead to loadUser, which saves the member and finishes on success.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.comm.alipay.AliPayTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.comm.store.SaveObjectTool;
import com.evlavik.fangyuanbaili.comm.wxpay.WXPayTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.goodsorder.WeixinOrderAddRequestObject;
import com.evlavik.model.request.goodsorder.WeixinOrderAddRequestParam;
import com.evlavik.model.request.goodsorder.WeixinOrderQueryRequestObject;
import com.evlavik.model.request.goodsorder.WeixinOrderQueryRequestParam;
import com.evlavik.model.request.userInfo.MemberInfoParamObject;
import com.evlavik.model.request.userInfo.MemberInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.PayOrderResponseParam;
import com.evlavik.model.response.goodsOrders.WeixinOrderAddResponseObject;
import com.evlavik.model.response.goodsOrders.WeixinOrderResponseParam;
import com.evlavik.model.response.userinfo.MemberInfoResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;

public class GoPayActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private RadioGroup radioGroup;
    private Button button;
    /**
     * If the radio selection never changes, payType stays 2 and the button goes to Alipay.
     */
    private int payType = 2;
    private String orderId;
    private String aliPayInfo;
    private AliPayTool aliPayTool;
    private int shopType;
    /**
     * Stays "0" unless onCreate finds shopType 0, in which case it becomes "1"; both WeChat
     * requests send it.
     */
    private String type = "0";

    public static void startGoPayActivity(Activity activity, String orderId, String aliPayInfo) {
        Intent intent = new Intent(activity, GoPayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("aliPayInfo", aliPayInfo);
        // Uses request code 1001; aliPayInfo must already be prepared by the caller, because this
        // screen never requests it.
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_pay);
        orderId = getIntent().getStringExtra("orderId");
        aliPayInfo = getIntent().getStringExtra("aliPayInfo");
        shopType = CustomApplication.getAppUserSharedPreferences().getInt("shopType", 0);
        initView();
        // Created during onCreate, so it exists before any click can reach onClick.
        aliPayTool = new AliPayTool(GoPayActivity.this);
        if(shopType == 0) {
            type = "1";
        }
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("订单支付");

        radioGroup = (RadioGroup) findViewById(R.id.pay_bar);
        button = (Button) findViewById(R.id.submit);

        radioGroup.setOnCheckedChangeListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves payType unchanged.
        switch (checkedId) {
            case R.id.wechat_pay:
                payType = 1;
                break;
            case R.id.ali_pay:
                payType = 2;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (payType) {
            case 1:
                weiXinPay();
                break;
            case 2:
                // The listener is set again on each click; only onPaySuccess acts, and onPayError
                // does nothing, so the user stays on this screen.
                aliPayTool.setOnAliPayResultListener(new AliPayTool.OnAliPayResultListener() {
                    @Override
                    public void onPaySuccess() {
                        loadUser();
                    }

                    @Override
                    public void onPayError(String resultInfo) {
                    }
                });
                aliPayTool.pay(aliPayInfo);
                break;
        }
    }

    private void weiXinPay() {
        WeixinOrderAddRequestObject requestObject = new WeixinOrderAddRequestObject();
        WeixinOrderAddRequestParam param = new WeixinOrderAddRequestParam();
        param.setType(type);
        param.setOrderId(orderId);
        // Requests prepay parameters for an app-based WeChat trade.
        param.setTradeType("APP");
        requestObject.setParam(param);

        showProgressDialog("正在支付..");
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1097", new HttpTool.HttpCallBack<WeixinOrderAddResponseObject>() {
            @Override
            public void onSuccess(WeixinOrderAddResponseObject obj) {
                dismissProgressDialog();
                // The server's prepay parameters are copied field by field into the WXPay object
                // below.
                WeixinOrderResponseParam data = obj.getData();

                PayOrderResponseParam param = data.getParam();
                // The WeChat tool is built with the appid taken from the server response, not from
                // local config.
                WXPayTool wxPayTool = new WXPayTool(getApplicationContext(), param.getAppid());

                WXPayTool.WXPay wxPay = new WXPayTool.WXPay();
                wxPay.setAppId(param.getAppid());
                wxPay.setNonceStr(param.getNoncestr());
                wxPay.setPackageStr(param.getPackageStr());
                wxPay.setPartnerId(param.getPartnerid());
                wxPay.setPrepayId(param.getPrepayid());
                wxPay.setSign(param.getSign());
                wxPay.setTimeStamp(param.getTimestamp());

                // The result is not delivered here; it is picked up by the query in onResume when
                // the user returns.
                wxPayTool.payRequest(wxPay);
            }

            @Override
            public void onError(WeixinOrderAddResponseObject obj) {
                dismissProgressDialog();
                ToastView.show(obj.getErrorMsg());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume while WeChat is selected, not only after returning from WeChat. On
        // first launch payType is 2, so no query is made.
        if(!TextUtils.isEmpty(orderId) && payType == 1) {
            weiXinPayState();
        }
    }

    private void weiXinPayState() {
        WeixinOrderQueryRequestObject requestObject = new WeixinOrderQueryRequestObject();
        WeixinOrderQueryRequestParam param = new WeixinOrderQueryRequestParam();
        param.setType(type);
        param.setOrderId(orderId);
        requestObject.setParam(param);

        showProgressDialog("正在操作..");
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1098", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject obj) {
                dismissProgressDialog();
                ToastView.show("订单支付成功");
                loadUser();
            }

            // loadUser runs even when the query reports an error, so the screen still finishes
            // with RESULT_OK once the member info loads.
            @Override
            public void onError(ResponseBaseObject obj) {
                dismissProgressDialog();
                loadUser();
                ToastView.show(obj.getErrorMsg());
            }
        });
    }

    private void loadUser() {
        showProgressDialog("正在加载..");
        MemberInfoRequestObject memberInfoRequestObject = new MemberInfoRequestObject();
        // Reads the locally saved member; if none is stored, an empty member id is sent instead.
        UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();

        if (userInfoResponseParam == null) {
            userInfoResponseParam = new UserInfoResponseParam();
            userInfoResponseParam.setMemberId("");
        }

        MemberInfoParamObject memberInfoParamObject = new MemberInfoParamObject();
        memberInfoParamObject.setMemberId(userInfoResponseParam.getMemberId());
        memberInfoRequestObject.setParam(memberInfoParamObject);

        httpTool.post(memberInfoRequestObject, "http://203.0.113.10/fybl_interface/do?c=1002", new HttpTool.HttpCallBack<MemberInfoResponseObject>() {
            @Override
            public void onSuccess(MemberInfoResponseObject obj) {
                dismissProgressDialog();
                UserInfoResponseParam userInfo = obj.getMember();
                // Replaces the saved member with the server's copy before returning RESULT_OK to
                // the caller.
                SaveObjectTool.saveObject(userInfo);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(MemberInfoResponseObject obj) {
                // On error the dialog closes and the screen stays open without a result.
                dismissProgressDialog();
            }
        });
    }
}
