/*
 * Collects a star rating and a text review for one order and posts them to the server. Callers use
 * startGoCommentActivity, which puts the order id in the intent and starts this screen for result;
 * onCreate reads the id back. The submit button runs the checks in submit, which calls submitData
 * only when the rating is nonzero and the text is not blank. On success, submitData returns
 * RESULT_OK and finishes; on error, the screen stays open with the server's message, so the user
 * can retry.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.ordercomment.OrderCommentAddRequestObject;
import com.evlavik.model.request.ordercomment.OrderCommentAddRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;

public class GoCommentActivity extends BaseActivity {

    private RatingBar ratingBar;
    private EditText editText;
    private Button button;
    private String orderId;

    public static void startGoCommentActivity(Activity activity, String orderId) {
        Intent intent = new Intent(activity, GoCommentActivity.class);
        intent.putExtra("orderId", orderId);
        // The caller's onActivityResult receives request code 1002.
        activity.startActivityForResult(intent, 1002);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_comment);
        orderId = getIntent().getStringExtra("orderId");
        initView();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("订单评价");
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        editText = (EditText) findViewById(R.id.content);
        button = (Button) findViewById(R.id.submit);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // A rating of 0 means no star is chosen; any nonzero value, including a fractional one
        // such as 0.5, passes.
        if(ratingBar.getRating() == 0) {
            ToastView.show("请选择评分");
        } else {
            // Trimming makes whitespace-only input count as empty.
            String content = editText.getText().toString().trim();

            if(TextUtils.isEmpty(content)) {
                ToastView.show("请输入评价内容");
            } else {
                submitData();
            }
        }
    }

    private void submitData() {
        float rating = ratingBar.getRating();
        // Both values are read again from the views rather than passed from submit, giving the
        // same trimmed text that was checked.
        String content = editText.getText().toString().trim();

        OrderCommentAddRequestObject requestObject = new OrderCommentAddRequestObject();
        OrderCommentAddRequestParam param = new OrderCommentAddRequestParam();

        // shopType defaults to 0 when unset; 0 maps to type "1" and any other value maps to "0",
        // the same mapping GoPayActivity uses.
        int shopType = CustomApplication.getAppUserSharedPreferences().getInt("shopType", 0);

        if(shopType == 0) {
            param.setType("1");
        } else {
            param.setType("0");
        }

        param.setOrderid(orderId);
        param.setContent(content);
        // The raw float rating is sent as the score, e.g. 3.5.
        param.setScore(rating);
        requestObject.setParam(param);

        showProgressDialog("正在评价..");
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1067", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject obj) {
                dismissProgressDialog();
                // No data intent is attached, so the caller only learns that the result is
                // RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(ResponseBaseObject obj) {
                dismissProgressDialog();
                ToastView.show(obj.getErrorMsg());
            }
        });
    }
}
