/*
 * Lets a shop confirm shipment of one order, with the order id and shop type passed in by the
 * static launcher. onCreate reads both extras and builds the form. Shop type 0 gets a
 * delivery-person form (name and phone), and any other type gets a courier form (tracking number,
 * courier name, service phone). On submit, the fields are checked and one edit request is posted
 * with state "2". The screen returns RESULT_OK and closes only when the server reports success.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;

/**
 * 发货
 */
public class ShopCenterOrderFHActivity extends BaseActivity {

    private Button button;
    private LinearLayout kdCodeBar;
    private LinearLayout kdNameBar;
    private LinearLayout kdTelBar;
    private TextView kdCodeLabel;
    private TextView kdNameLabel;
    private TextView kdTelLabel;
    private EditText kdCodeView;
    private EditText kdNameView;
    private EditText kdTelView;
    private String orderId;
    /**
     * 0 selects the delivery-person form, and any other value selects the courier form. Both
     * initView and submit branch on this same test.
     */
    private int shopType;

    /**
     * Launches for result with request code 1001. The caller gets RESULT_OK only after a
     * successful post; leaving any other way keeps the default cancelled result.
     */
    public static void startShopCenterOrderFHActivity(Activity activity, String orderId, int shopType){
        Intent intent = new Intent(activity,ShopCenterOrderFHActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("shopType",shopType);
        activity.startActivityForResult(intent,1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_center_order_fh);
        this.orderId = getIntent().getStringExtra("orderId");
        // A missing extra defaults to 0, which means the delivery-person form.
        this.shopType = getIntent().getIntExtra("shopType",0);
        initView();
    }

    private void initView(){
        initDefaultTitleBar();
        titleView.setText("确认发货");

        this.kdCodeBar = (LinearLayout)findViewById(R.id.kd_code_bar);
        this.kdNameBar = (LinearLayout)findViewById(R.id.kd_name_bar);
        this.kdTelBar = (LinearLayout)findViewById(R.id.kd_tel_bar);
        this.kdCodeLabel = (TextView)findViewById(R.id.kd_code_label);
        this.kdNameLabel = (TextView)findViewById(R.id.kd_name_label);
        this.kdTelLabel = (TextView)findViewById(R.id.kd_tel_label);
        this.kdCodeView = (EditText)findViewById(R.id.kd_code);
        this.kdNameView = (EditText)findViewById(R.id.kd_name);
        this.kdTelView = (EditText)findViewById(R.id.kd_tel);


        // For type 0 the tracking-number row is hidden and the name and phone rows are relabelled
        // for a delivery person. Other types keep the labels and hints set in the layout.
        if(shopType == 0){
            kdCodeBar.setVisibility(View.GONE);
            kdNameLabel.setText("配送员姓名");
            kdTelLabel.setText("配送员手机号");
            kdNameView.setHint("请输入配送员姓名");
            kdTelView.setHint("请输入配送员手机号");
        }
        button = (Button)findViewById(R.id.submit);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit(){
        // Trimming makes whitespace-only input count as empty in the checks below.
        String kdCode = kdCodeView.getText().toString().trim();
        String kdName = kdNameView.getText().toString().trim();
        String kdTel = kdTelView.getText().toString().trim();
        if(shopType == 0){
            // Checks run in a fixed order and only the first missing field is reported. The
            // tracking-number view is read but never checked in this branch, since its row is
            // hidden.
            if(TextUtils.isEmpty(kdName)){
                ToastView.show("请输入配送员姓名");
            }else if(TextUtils.isEmpty(kdTel)){
                ToastView.show("请输入配送员手机号");
            }else{
                GoodsOrderEditRequestObject requestObject = new GoodsOrderEditRequestObject();
                GoodsOrderEditRequestParam param = new GoodsOrderEditRequestParam();

                // Both branches send state "2" and the order id. They differ only in which request
                // fields carry the name and phone.
                param.setState("2");
                // orderId must be a decimal number string, because Long.valueOf throws
                // NumberFormatException otherwise.
                param.setOrderId(Long.valueOf(orderId));
                param.setDeliveryMan(kdName);
                param.setDeliveryPhone(kdTel);

                requestObject.setParam(param);

                // The dialog is dismissed in both callbacks, so it cannot stay up after a reply.
                showProgressDialog("正在发货..");
                httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1064", new HttpTool.HttpCallBack<ResponseBaseObject>() {
                    @Override
                    public void onSuccess(ResponseBaseObject data) {
                        dismissProgressDialog();
                        // RESULT_OK tells the launching screen the order changed.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(ResponseBaseObject data) {
                        dismissProgressDialog();
                        // On error the form stays open with its input kept, so the user can
                        // correct it and resubmit.
                        ToastView.show(data.getErrorMsg());
                    }
                });
            }
        }else{
            if(TextUtils.isEmpty(kdCode)){
                ToastView.show("请输入快递单号");
            }else if(TextUtils.isEmpty(kdName)){
                ToastView.show("请输入快递名称");
            }else if(TextUtils.isEmpty(kdTel)){
                ToastView.show("请输入客服电话");
            }else{
                GoodsOrderEditRequestObject requestObject = new GoodsOrderEditRequestObject();
                GoodsOrderEditRequestParam param = new GoodsOrderEditRequestParam();

                param.setState("2");
                param.setOrderId(Long.valueOf(orderId));
                // In the courier branch the three values go to kdCode, kdName and fwPhone instead
                // of the delivery-man fields.
                param.setKdCode(kdCode);
                param.setKdName(kdName);
                param.setFwPhone(kdTel);

                requestObject.setParam(param);

                showProgressDialog("正在发货..");
                httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1064", new HttpTool.HttpCallBack<ResponseBaseObject>() {
                    @Override
                    public void onSuccess(ResponseBaseObject data) {
                        dismissProgressDialog();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(ResponseBaseObject data) {
                        dismissProgressDialog();
                        ToastView.show(data.getErrorMsg());
                    }
                });
            }
        }


    }

}
