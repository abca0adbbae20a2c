/*
 * Edits one bank card record. When it is started with a card, it pre-fills the form and offers
 * delete; otherwise it collects a new card. The submit button and the title-bar action both go
 * through onClick. That method either sends a delete request, or validates the form and sends an
 * add or edit request depending on whether bank is null. All three requests go through post, which
 * on success sets RESULT_OK and closes, so the caller that used startActivityForResult can reload.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.bank.BankAddRequestObject;
import com.evlavik.model.request.bank.BankAddRequestParam;
import com.evlavik.model.request.bank.BankDelRequestObject;
import com.evlavik.model.request.bank.BankDelRequestParam;
import com.evlavik.model.request.bank.BankEditRequestObject;
import com.evlavik.model.request.bank.BankEditRequestParam;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.bank.BankResponseParam;
import com.evlavik.model.response.base.ResponseBaseObject;

/**
 * 添加银行卡（1090），或修改（1091）/ 删除（1092）一张卡；成功后返回 RESULT_OK
 */
public class BankAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The card handed in by the caller. Null means add mode, and this one value decides the title,
     * whether delete is offered, and which request submit sends.
     */
    private BankResponseParam bank;
    private EditText bankNameView;
    private EditText bankNoView;
    private EditText accountNameView;
    private EditText bankAddrView;

    /**
     * @param bank 要修改的卡，添加时为 null
     */
    public static void startBankAddActivity(Activity activity, BankResponseParam bank) {
        Intent intent = new Intent(activity, BankAddActivity.class);
        // A null card is stored as a null extra, so getSerializableExtra in onCreate reads back
        // null and the screen opens in add mode.
        intent.putExtra("bank", bank);
        // The caller sees request code 1001 in its onActivityResult. This class sets only
        // RESULT_OK, and only after a request succeeds.
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_add);
        bank = (BankResponseParam) getIntent().getSerializableExtra("bank");
        initDefaultTitleBar();
        bankNameView = (EditText) findViewById(R.id.bank_name);
        bankNoView = (EditText) findViewById(R.id.bank_card);
        accountNameView = (EditText) findViewById(R.id.account_name);
        bankAddrView = (EditText) findViewById(R.id.bank_addr);
        findViewById(R.id.submit).setOnClickListener(this);
        if (bank == null) {
            titleView.setText("添加银行卡");
        } else {
            titleView.setText("修改银行卡");
            // The action button gets its listener only in edit mode, so the R.id.action branch of
            // onClick can only run when bank is not null.
            actionButton.setText("删除");
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(this);
            bankNameView.setText(bank.getBankname());
            bankNoView.setText(bank.getBankno());
            bankAddrView.setText(bank.getBankaddr());
        }
    }

    @Override
    public void onClick(View v) {
        // Delete sends only the card id and skips form validation entirely.
        if (v.getId() == R.id.action) {
            BankDelRequestObject request = new BankDelRequestObject();
            BankDelRequestParam param = new BankDelRequestParam();
            param.setBankid(bank.getBankid());
            request.setParam(param);
            post(request, "http://203.0.113.10/fybl_interface/do?c=1092");
            return;
        }
        // Every field is trimmed before the checks, so input made only of spaces counts as empty.
        String bankName = bankNameView.getText().toString().trim();
        String bankNo = bankNoView.getText().toString().trim();
        String accountName = accountNameView.getText().toString().trim();
        String bankAddr = bankAddrView.getText().toString().trim();
        if (TextUtils.isEmpty(bankName)) {
            ToastView.show("请输入开户银行");
        } else if (bankNo.length() < 4) {
            ToastView.show("请输入正确的银行卡号");
        } else if (TextUtils.isEmpty(accountName)) {
            ToastView.show("请输入持卡人姓名");
        } else if (bank == null) {
            BankAddRequestObject request = new BankAddRequestObject();
            BankAddRequestParam param = new BankAddRequestParam();
            param.setBankname(bankName);
            param.setBankno(bankNo);
            param.setAccountname(accountName);
            param.setBankaddr(bankAddr);
            request.setParam(param);
            post(request, "http://203.0.113.10/fybl_interface/do?c=1090");
        } else {
            BankEditRequestObject request = new BankEditRequestObject();
            BankEditRequestParam param = new BankEditRequestParam();
            // The existing bankid tells the server which card to overwrite; add mode has no id to
            // send.
            param.setBankid(bank.getBankid());
            param.setBankname(bankName);
            param.setBankno(bankNo);
            param.setAccountname(accountName);
            param.setBankaddr(bankAddr);
            request.setParam(param);
            post(request, "http://203.0.113.10/fybl_interface/do?c=1091");
        }
    }

    private void post(RequestBaseObject request, String url) {
        // The progress dialog is opened here and dismissed in both callbacks, so one of them must
        // always run.
        showProgressDialog("正在提交..");
        httpTool.post(request, url, new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                dismissProgressDialog();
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
}
