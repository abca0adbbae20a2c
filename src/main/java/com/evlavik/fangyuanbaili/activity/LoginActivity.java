/*
 * Handles both login forms on one screen. The typeBar radio group switches between password entry
 * and an SMS code field, and submit builds a LoginParamObject with type "1" for password or "0"
 * for code and posts it to the c=1001 endpoint. The send button posts to c=1019 and runs a
 * countdown driven by a Handler and the shared time field. On success the member is saved, the
 * login status preference is set to CustomConfig.LOGIN, and the activity finishes with RESULT_OK
 * for the caller's onActivityResult.
 */
package com.evlavik.fangyuanbaili.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.CustomConfig;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.comm.store.SaveObjectTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.message.SendMessageCodeParam;
import com.evlavik.model.request.message.SendMessageCodeRequestObject;
import com.evlavik.model.request.userInfo.LoginParamObject;
import com.evlavik.model.request.userInfo.LoginRequestObject;
import com.evlavik.model.response.message.SendMessageCodeResponseParamObject;
import com.evlavik.model.response.userinfo.LoginResponseObject;

/**
 * 登录：密码登录或验证码登录（1001），验证码由 1019 发送；成功后保存用户和登录状态，返回 RESULT_OK
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup typeBar;
    private EditText phoneView;
    private EditText passView;
    private View codeBar;
    private EditText codeView;
    private Button sendButton;
    private Button submitButton;
    private TextView forgetView;

    /**
     * Seconds left in the send-button countdown. 60 also marks the idle state that countDown
     * restores.
     */
    private int time = 60;
    private Handler handler = new Handler();
    /**
     * Each run takes one second off and reposts itself after 1000 ms. The first run turns 60 into
     * 59 and shows "59获取验证码", and the run that finds 0 resets time to 60 and re-enables the
     * button. A full countdown therefore lasts about sixty ticks plus the final resetting one.
     */
    private Runnable countDown = new Runnable() {
        @Override
        public void run() {
            if (time >= 1) {
                time--;
                sendButton.setEnabled(false);
                sendButton.setText(time + "获取验证码");
                handler.postDelayed(this, 1000);
            } else {
                time = 60;
                sendButton.setEnabled(true);
                sendButton.setText("获取验证码");
            }
        }
    };

    /**
     * 打开登录界面，登录成功返回 RESULT_OK
     */
    public static void startAutoLoginActivity(Activity activity, int requestCode) {
        // The caller's requestCode comes back with RESULT_OK only after a login. Leaving by the
        // back button gives the default canceled result.
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("登录");
        actionButton.setText("注册");
        actionButton.setVisibility(View.VISIBLE);

        typeBar = (RadioGroup) findViewById(R.id.login_type);
        phoneView = (EditText) findViewById(R.id.user_phone);
        passView = (EditText) findViewById(R.id.user_password);
        codeBar = findViewById(R.id.code_bar);
        codeView = (EditText) findViewById(R.id.user_code);
        sendButton = (Button) findViewById(R.id.send);
        submitButton = (Button) findViewById(R.id.submit);
        forgetView = (TextView) findViewById(R.id.forget_pass);

        typeBar.setOnCheckedChangeListener(this);
        actionButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        forgetView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册后 LogoutTool 会在本界面之上再打开一个登录界面，那里登录成功后这里也直接返回
        if (CustomApplication.isLogin()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // tab_2 selects code login, and any other checked id shows the password field.
        boolean isCodeLogin = checkedId == R.id.tab_2;
        passView.setVisibility(isCodeLogin ? View.GONE : View.VISIBLE);
        codeBar.setVisibility(isCodeLogin ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action:
                startActivity(new Intent(this, RegActivity.class));
                break;
            case R.id.forget_pass:
                startActivity(new Intent(this, UpdatePassActivity.class));
                break;
            case R.id.send:
                sendCode();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    private void sendCode() {
        String phone = phoneView.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastView.show("请输入手机号");
            return;
        }
        // The countdown starts before the request returns, so the button is disabled on the next
        // main-loop pass while the request is still running.
        handler.post(countDown);
        SendMessageCodeRequestObject requestObject = new SendMessageCodeRequestObject();
        SendMessageCodeParam param = new SendMessageCodeParam();
        param.setActionType("1");
        param.setType("0");
        param.setPhone(phone);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.1/fybl_interface/do?c=1019", new HttpTool.HttpCallBack<SendMessageCodeResponseParamObject>() {
            @Override
            public void onSuccess(SendMessageCodeResponseParamObject o) {
                ToastView.show("验证码已经发送");
            }

            @Override
            public void onError(SendMessageCodeResponseParamObject o) {
                // Setting time to 0 makes the next tick end the countdown, which resets time to 60
                // and re-enables the button so the user can retry.
                time = 0;
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    private void submit() {
        String phone = phoneView.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastView.show("请输入手机号");
            return;
        }
        LoginParamObject param = new LoginParamObject();
        param.setLoginName(phone);
        // The checked radio button, not which field is visible, decides which credential is sent.
        // The other field's text is ignored.
        if (typeBar.getCheckedRadioButtonId() == R.id.tab_2) {
            String code = codeView.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastView.show("请输入验证码");
                return;
            }
            param.setType("0");
            param.setCaptch(code);
        } else {
            String pass = passView.getText().toString().trim();
            if (TextUtils.isEmpty(pass)) {
                ToastView.show("请输入密码");
                return;
            }
            param.setType("1");
            param.setUserPwd(pass);
        }
        LoginRequestObject loginRequestObject = new LoginRequestObject();
        loginRequestObject.setParam(param);
        // The dialog is dismissed in both callbacks before any toast is shown.
        showProgressDialog("正在登录..");
        httpTool.post(loginRequestObject, "http://203.0.113.1/fybl_interface/do?c=1001", new HttpTool.HttpCallBack<LoginResponseObject>() {
            @Override
            public void onSuccess(LoginResponseObject o) {
                dismissProgressDialog();
                SaveObjectTool.saveObject(o.getMember());
                // Both the member and the login state are written before finish, so screens
                // resumed afterwards can read them.
                CustomApplication.getAppUserSharedPreferences().edit().putInt(CustomConfig.APP_LOGIN_STATUS, CustomConfig.LOGIN).commit();
                ToastView.show("登录成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(LoginResponseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending countdown tick so it cannot touch the button after the activity is
        // destroyed.
        handler.removeCallbacks(countDown);
    }
}
