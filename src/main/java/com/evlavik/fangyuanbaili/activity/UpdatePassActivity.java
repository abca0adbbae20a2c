/*
 * Forgotten-password screen: the user enters a phone, requests an SMS code, and submits the code
 * with a new password typed twice. It uses the same countdown as the registration screen. A Timer
 * ticking every second from onCreate hands ticks to a main-thread Handler only while isSend is
 * true, and the Handler counts the send button down from 60 and then re-enables it. sendCode
 * starts the countdown and its error callback cuts it short. submit validates locally, posts the
 * reset and closes the screen on success, and onDestroy cancels the Timer.
 */
package com.evlavik.fangyuanbaili.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.message.SendMessageCodeParam;
import com.evlavik.model.request.message.SendMessageCodeRequestObject;
import com.evlavik.model.request.userInfo.ForgetPasswordParamObject;
import com.evlavik.model.request.userInfo.ForgetPasswordRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.message.SendMessageCodeResponseParamObject;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码
 */
public class UpdatePassActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneView;
    private EditText codeView;
    private Button sendButton;
    private EditText passView;
    private EditText pass2View;
    private Button submitButton;

    /**
     * Read on the Timer thread and written on the main thread; true means a countdown is running.
     */
    private boolean isSend=false;
    /**
     * Remaining seconds; it reaches 0 after sixty ticks, and the following tick resets it to 60.
     */
    private int time=60;

    private Timer timer=new Timer();
    /**
     * Runs on the Timer's background thread, so it only posts a message instead of touching the
     * button.
     */
    private TimerTask timerTask=new TimerTask() {
        @Override
        public void run() {
            if(isSend){
                handler.sendEmptyMessage(0);
            }
        }
    };
    /**
     * Handled on the main thread because it is created along with the activity. At time 1, a tick
     * lowers it to 0 and shows "0" before the label; the next tick sees 0, clears isSend and
     * restores the button.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(time>=1){
                time--;
                sendButton.setEnabled(false);
                sendButton.setText(time+"获取验证码");
            }else{
                isSend=false;
                time=60;
                sendButton.setEnabled(true);
                sendButton.setText("获取验证码");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pass);
        initView();
        // First run immediately, then every 1000 ms until cancelled in onDestroy.
        timer.schedule(timerTask,0,1000);
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("忘记密码");

        phoneView= (EditText) findViewById(R.id.user_phone);
        codeView= (EditText) findViewById(R.id.user_code);
        sendButton= (Button) findViewById(R.id.send);
        passView= (EditText) findViewById(R.id.user_password);
        pass2View= (EditText) findViewById(R.id.user_password_2);
        submitButton= (Button) findViewById(R.id.submit);

        sendButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                submit();
                break;
            case R.id.send:
                sendCode();
                break;
        }
    }

    private void sendCode() {
        String phone=phoneView.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastView.show("请输入手机号");
        }else{
            // The countdown begins before the server answers and keeps running while the request
            // is pending.
            isSend=true;
            // 短信发送接口=====
            SendMessageCodeRequestObject sendMessageByParamsRequestObject=new SendMessageCodeRequestObject();
            SendMessageCodeParam param=new SendMessageCodeParam();
            // The registration screen sends "0" here; type and phone are set the same way on both
            // screens.
            param.setActionType("1");
            param.setType("0");
            param.setPhone(phone);
            sendMessageByParamsRequestObject.setParam(param);
            httpTool.post(sendMessageByParamsRequestObject, "http://203.0.113.1/fybl_interface/do?c=1019", new HttpTool.HttpCallBack<SendMessageCodeResponseParamObject>() {
                @Override
                public void onSuccess(SendMessageCodeResponseParamObject o) {
                    ToastView.show("验证码已经发送");
                }

                @Override
                public void onError(SendMessageCodeResponseParamObject o) {
                    // Setting time to 0 lets the next tick reset the button, so the user can ask
                    // again right away.
                    time=0;
                    ToastView.show(o.getErrorMsg());
                }
            });
        }
    }

    /**
     * Validation stops at the first empty or mismatched field and toasts it; no request is sent
     * until all checks pass. Values are trimmed first, so a password of only spaces counts as
     * empty.
     */
    private void submit(){
        String phone=phoneView.getText().toString().trim();
        String code=codeView.getText().toString().trim();
        String pass=passView.getText().toString().trim();
        String pass2=pass2View.getText().toString().trim();

        if(TextUtils.isEmpty(phone)){
            ToastView.show("请输入手机号");
        }else if(TextUtils.isEmpty(code)){
            ToastView.show("请输入验证码");
        }else if(TextUtils.isEmpty(pass)){
            ToastView.show("请设置密码");
        }else if(TextUtils.isEmpty(pass2)){
            ToastView.show("请输入确认密码");
        }else if(!TextUtils.equals(pass,pass2)){
            ToastView.show("2次输入密码不一致");
        }else{
            //验证成功 开始修改====
            //修改密码请求
            ForgetPasswordRequestObject forgetPasswordRequestObject= new ForgetPasswordRequestObject();
            ForgetPasswordParamObject param=new ForgetPasswordParamObject();
            param.setPhone(phone);
            param.setCaptcha(code);
            // pass2 is sent; it equals pass here because the mismatch check has already passed.
            param.setUserPwd(pass2);
            forgetPasswordRequestObject.setParam(param);
            // Shown only after the request is built, and dismissed in both callbacks.
            showProgressDialog("正在找回密码..");
            httpTool.post(forgetPasswordRequestObject, "http://203.0.113.1/fybl_interface/do?c=1015", new HttpTool.HttpCallBack<ResponseBaseObject>() {
                @Override
                public void onSuccess(ResponseBaseObject o) {
                    dismissProgressDialog();
                    ToastView.show("密码修改成功");
                    // Success closes the screen. On error it stays open with the fields as typed
                    // so the input can be corrected.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the Timer thread so ticks stop after the screen is destroyed.
        timer.cancel();
    }
}
