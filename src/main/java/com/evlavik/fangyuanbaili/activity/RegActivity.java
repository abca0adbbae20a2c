/*
 * Registration screen that collects a phone number, an SMS code, a password typed twice and an
 * optional second phone number, then posts them to the server. A one-second Timer starts in
 * onCreate and ticks for the whole life of the screen. It forwards ticks to the Handler only while
 * isSend is true, and the Handler runs a 60-step countdown on the send button. sendCode turns the
 * countdown on, and its error path ends it early. submit validates the fields in order and, on a
 * successful reply, shows a dialog with the registration amount; closing that dialog calls
 * LogoutTool.logout.
 */
package com.evlavik.fangyuanbaili.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.comm.app.LogoutTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.message.SendMessageCodeParam;
import com.evlavik.model.request.message.SendMessageCodeRequestObject;
import com.evlavik.model.request.userInfo.RegisterRequestObject;
import com.evlavik.model.request.userInfo.RegisterRequestParam;
import com.evlavik.model.response.message.SendMessageCodeResponseParamObject;
import com.evlavik.model.response.userinfo.RegisterResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册
 */
public class RegActivity extends BaseActivity  implements View.OnClickListener{
    private EditText phoneView;
    private EditText codeView;
    private Button sendButton;
    private EditText passView;
    private EditText pass2View;
    /**
     * Optional field: submit never checks it and passes it, possibly empty, as the recommendephone
     * parameter.
     */
    private EditText phone2View;
    private CheckBox checkBox;
    private TextView xyView;
    private Button submitButton;

    /**
     * Read on the Timer thread and written on the main thread (set by sendCode, cleared by the
     * Handler); while true the send button counts down.
     */
    private boolean isSend=false;
    /**
     * Seconds left in the countdown; the Handler decrements it and puts it back to 60 when the
     * countdown ends.
     */
    private int time=60;

    private Timer timer=new Timer();
    /**
     * Fires every second on the Timer's own thread; it touches no views and only posts an empty
     * message so the button is changed by the Handler.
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
     * Created with the default constructor while the activity is built, so messages are handled on
     * the main thread where views may be changed. Starting at 60, each tick lowers time and shows
     * the count before the label: 59 on the first tick, 0 after sixty ticks. The next tick takes
     * the else branch, which stops the countdown, restores 60 and re-enables the button.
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
        setContentView(R.layout.activity_reg);
        initView();
        // Delay 0 and period 1000 ms: the task runs at once and then every second until onDestroy
        // cancels the timer.
        timer.schedule(timerTask,0,1000);
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("注册");

        phoneView= (EditText) findViewById(R.id.user_phone);
        codeView= (EditText) findViewById(R.id.user_code);
        sendButton= (Button) findViewById(R.id.send);
        passView= (EditText) findViewById(R.id.user_password);
        pass2View= (EditText) findViewById(R.id.user_password_2);
        phone2View=(EditText)findViewById(R.id.user_phone_2);
        checkBox= (CheckBox) findViewById(R.id.checkbox);
        xyView= (TextView) findViewById(R.id.xy);
        submitButton= (Button) findViewById(R.id.submit);
        xyView.setText("《"+getString(R.string.app_name)+"用户协议》");

        sendButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        xyView.setOnClickListener(this);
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
            case R.id.xy:
                WebActivity.startWebActivity(this,0);
                break;
        }
    }

    private void sendCode() {
        String phone=phoneView.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastView.show("请输入手机号");
        }else{
            // Set before the request goes out, so the countdown starts on the next tick even if
            // the reply is slow.
            isSend=true;
            // 短信发送接口=====
            SendMessageCodeRequestObject sendMessageByParamsRequestObject=new SendMessageCodeRequestObject();
            SendMessageCodeParam param=new SendMessageCodeParam();
            param.setActionType("0");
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
                    // Forcing time to 0 makes the next tick take the Handler's reset branch. The
                    // button comes back within a second instead of after the full 60.
                    time=0;
                    ToastView.show(o.getErrorMsg());
                }
            });
        }
    }

    /**
     * Checks run in order and only the first failure is toasted. The recommending phone is not
     * checked. Passwords are trimmed before comparing and sending, so a password of only spaces
     * counts as empty.
     */
    private void submit(){
        String phone=phoneView.getText().toString().trim();
        String code=codeView.getText().toString().trim();
        String pass=passView.getText().toString().trim();
        String pass2=pass2View.getText().toString().trim();
        String phone2=phone2View.getText().toString().trim();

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
        }else if(!checkBox.isChecked()){
            ToastView.show("请同意"+getString(R.string.app_name)+"用户协议");
        }else{
            // Dismissed in both callbacks, so it stays up exactly until the server answers.
            showProgressDialog("正在注册..");
            RegisterRequestObject registerRequestObject= new RegisterRequestObject();
            RegisterRequestParam param=new RegisterRequestParam();
            param.setPhone(phone);
            param.setCaptch(code);
            param.setPasswd(pass);
            param.setRecommendephone(phone2);
            registerRequestObject.setParam(param);
            httpTool.post(registerRequestObject, "http://203.0.113.1/fybl_interface/do?c=1004", new HttpTool.HttpCallBack<RegisterResponseObject>() {
                @Override
                public void onSuccess(RegisterResponseObject o) {
                    dismissProgressDialog();
                    UserInfoResponseParam member=o.getMember();
                    // A missing amount is shown as 0; Float.toString then gives "0.0".
                    Float red=member.getRegisterRed();
                    if(red==null){
                        red=0f;
                    }
                    initDialog(red.toString());
                }

                @Override
                public void onError(RegisterResponseObject o) {
                    dismissProgressDialog();
                    ToastView.show(o.getErrorMsg());
                }
            });
        }
    }

    /**
     * money is placed in the dialog's text view as given. setCancelable(false) blocks back and
     * outside touches, so the close button is the way out. Any dismissal triggers
     * LogoutTool.logout.
     */
    private void initDialog(String money){
        View view=View.inflate(this,R.layout.reg_dialog,null);
        TextView textView= (TextView) view.findViewById(R.id.qiandao);
        ImageButton imageButton= (ImageButton) view.findViewById(R.id.close);
        textView.setText(money);

        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(false);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, which is after builder.create() below has
                // assigned it.
                alertDialog.dismiss();
            }
        });
        alertDialog=builder.create();
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogoutTool.logout(RegActivity.this);
            }
        });
        alertDialog.show();
    }
    AlertDialog alertDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer thread so no more ticks are posted once the screen is gone.
        timer.cancel();
    }
}
