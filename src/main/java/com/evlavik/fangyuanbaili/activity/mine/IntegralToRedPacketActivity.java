/*
 * Converts part of the stored member's points into a red packet. The balance is read once from the
 * saved user info in onCreate, and it is used both to display and to cap the input. A successful
 * conversion chains into loadUser, which refetches the member and overwrites the saved copy so
 * later screens see the new balance. done then closes with RESULT_OK whether that refetch worked
 * or not, because the conversion itself has already gone through.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.comm.app.NumberFormatTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.comm.store.SaveObjectTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.integralrecord.IntegralTransformRequestObject;
import com.evlavik.model.request.integralrecord.IntegralTransformRequestParam;
import com.evlavik.model.request.userInfo.MemberInfoParamObject;
import com.evlavik.model.request.userInfo.MemberInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.MemberInfoResponseObject;

/**
 * 积分兑换红包（1094）：兑换后刷新保存的会员信息（1002），返回 RESULT_OK
 */
public class IntegralToRedPacketActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A snapshot of the saved balance taken at onCreate. It is not refreshed while the screen is
     * open.
     */
    private float integral;
    private EditText inputView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_to_red_packet);
        initDefaultTitleBar();
        titleView.setText("积分兑换红包");
        integral = SaveObjectTool.openUserInfoResponseParam().getIntegral();
        ((TextView) findViewById(R.id.label_value)).setText("当前积分：" + NumberFormatTool.floatFormat(integral));
        inputView = (EditText) findViewById(R.id.input_content);
        findViewById(R.id.action_bar).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_bar) {
            // This "use all" shortcut fills in the formatted balance. Submitting re-parses that
            // text, so the amount sent follows floatFormat's output.
            inputView.setText(NumberFormatTool.floatFormat(integral));
            return;
        }
        String input = inputView.getText().toString().trim();
        float value;
        try {
            // Empty and unparsable input both become 0, and the <= 0 check below catches them with
            // one message.
            value = TextUtils.isEmpty(input) ? 0 : Float.parseFloat(input);
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value <= 0) {
            ToastView.show("请输入兑换的积分");
        } else if (value > integral) {
            ToastView.show("积分不足");
        } else {
            IntegralTransformRequestObject request = new IntegralTransformRequestObject();
            IntegralTransformRequestParam param = new IntegralTransformRequestParam();
            param.setIntegral(value);
            request.setParam(param);
            showProgressDialog("正在兑换..");
            httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1094", new HttpTool.HttpCallBack<ResponseBaseObject>() {
                @Override
                public void onSuccess(ResponseBaseObject o) {
                    // The progress dialog stays up across both requests. It is dismissed only in
                    // done, or in onError when the conversion itself fails.
                    loadUser();
                }

                @Override
                public void onError(ResponseBaseObject o) {
                    dismissProgressDialog();
                    ToastView.show(o.getErrorMsg());
                }
            });
        }
    }

    private void loadUser() {
        MemberInfoRequestObject request = new MemberInfoRequestObject();
        MemberInfoParamObject param = new MemberInfoParamObject();
        param.setMemberId(SaveObjectTool.openUserInfoResponseParam().getMemberId());
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1002", new HttpTool.HttpCallBack<MemberInfoResponseObject>() {
            @Override
            public void onSuccess(MemberInfoResponseObject o) {
                // Overwrites the stored member so that openUserInfoResponseParam returns the new
                // balance afterwards.
                SaveObjectTool.saveObject(o.getMember());
                done();
            }

            @Override
            public void onError(MemberInfoResponseObject o) {
                // A failed refetch still ends as success, because the conversion already
                // succeeded; the stored balance simply stays stale.
                done();
            }
        });
    }

    private void done() {
        dismissProgressDialog();
        ToastView.show("兑换成功");
        setResult(RESULT_OK);
        finish();
    }
}
