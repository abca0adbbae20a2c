/*
 * Lets a shop withdraw part of its balance to a bank card the user picks. onCreate reads the
 * balance, shop id and shop type from the launch intent. The card is chosen in BankListActivity,
 * and onActivityResult stores its id in cardId and fills the two labels. submit checks the form
 * against cardId and money, posts the request, and on success returns RESULT_OK to the caller and
 * closes.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.comm.app.NumberFormatTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.withdraw.WithdrawApplyRequestObject;
import com.evlavik.model.request.withdraw.WithdrawApplyRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;

public class TXMoneyActivity extends BaseActivity implements View.OnClickListener{

    private EditText moneyView;
    private Button allButton, submitButton;
    private RelativeLayout bankBar;//跳转到银行信息选择
    private TextView bankNameView;//银行名称
    private TextView bankCardView;//银行卡号
    /**
     * Stays null until a card comes back from the bank list, and submit refuses to continue while
     * it is empty.
     */
    private String cardId;//银行卡ID
    /**
     * Balance from the "money" extra, 0 when the extra is absent. It is shown in the hint and is
     * the upper limit checked in submit.
     */
    private float money;
    private String shopId;
    private int shopType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txmoney);
        money = getIntent().getFloatExtra("money", 0);
        shopId = getIntent().getStringExtra("shopId");
        // Defaults to 0 when missing, and is sent as a string, so 0 goes out as "0".
        shopType = getIntent().getIntExtra("shopType", 0);

        initView();
    }

    private void initView(){
        initDefaultTitleBar();
        titleView.setText("提现");
        bankBar = (RelativeLayout)findViewById(R.id.bank_info);
        bankNameView = (TextView)findViewById(R.id.bank_name);
        bankCardView = (TextView)findViewById(R.id.bank_card);
        moneyView = (EditText)findViewById(R.id.input_content);
        allButton = (Button)findViewById(R.id.action_bar);
        submitButton = (Button)findViewById(R.id.submit);

        bankBar.setOnClickListener(this);
        allButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);


        //设置提现余额显示
        moneyView.setHint("可提现金额" + money);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar://全部提现
                // Fills the field with the whole balance as formatted by NumberFormatTool. submit
                // still re-parses and re-checks whatever the field holds.
                moneyView.setText(NumberFormatTool.floatFormat(money));
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.bank_info:
                // Request code 1001; the chosen card arrives in onActivityResult.
                startActivityForResult(new Intent(this, BankListActivity.class), 1001);
                break;
        }
    }

    /**
     * Checks run in a fixed order: card, then empty text, then amount above zero, then amount
     * within the balance. A valid amount with no card therefore still gets the card prompt.
     */
    private void submit(){
        //检查数据
        if(TextUtils.isEmpty(cardId)){
            ToastView.show("请选择提现银行卡");
            return;
        }
        String m = moneyView.getText().toString().trim();
        if(TextUtils.isEmpty(m)){
            ToastView.show("请输入提现金额");
            return;
        }
        float f;
        try {
            f = Float.parseFloat(m);
        } catch (NumberFormatException e) {
            // Text that does not parse becomes 0, so it gets the same prompt as an empty field.
            // For example, "abc" gives f = 0.
            f = 0;
        }
        if(f <= 0){
            ToastView.show("请输入提现金额");
            return;
        }
        // With money = 50, an input of 50.01 is rejected and 50 passes.
        if(f > money){
            ToastView.show("提现金额不能大于" + money + "元");
            return;
        }
        WithdrawApplyRequestObject requestObject = new WithdrawApplyRequestObject();
        WithdrawApplyRequestParam param = new WithdrawApplyRequestParam();
        param.setType(shopType + "");
        param.setBankid(cardId);
        param.setShopid(shopId);
        param.setIntegralNum(f);
        requestObject.setParam(param);
        showProgressDialog("正在提现申请..");
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1095", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                dismissProgressDialog();
                // Only this path sets a result. An error leaves the screen open and shows the
                // server's message.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(ResponseBaseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reply is treated as a card choice, with id, name and card read from the
        // returned intent. A cancelled pick keeps the previous card.
        if(resultCode == RESULT_OK){
            cardId = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            String card = data.getStringExtra("card");
            bankNameView.setText(name);
            bankCardView.setText(card);
        }
    }
}
