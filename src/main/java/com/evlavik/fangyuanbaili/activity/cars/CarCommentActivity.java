/*
 * Collects a star rating and a written comment for a driver, then reports back to the screen that
 * opened it. A caller starts it for a result with the driver id in the "userId" extra, and
 * onCreate reads that extra and wires the submit button. Submitting checks the rating first and
 * the trimmed text second. It shows a toast and stops at the first one that is missing; only when
 * both are present does it set RESULT_OK and close.
 */
package com.evlavik.fangyuanbaili.activity.cars;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.view.ToastView;

/**
 * 司机评价
 */

public class CarCommentActivity extends BaseActivity {

    /**
     * Because this uses startActivityForResult, the caller's onActivityResult receives the result
     * code along with the same requestCode.
     */
    public static void startCarCommentActivity(Activity activity, String userId, int requestCode){
        Intent intent = new Intent(activity , CarCommentActivity.class);
        intent.putExtra("userId" , userId);
        activity.startActivityForResult(intent , requestCode);
    }



    private String userId;// 司机ID




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_comment);

        userId = getIntent().getStringExtra("userId");

        initView();
    }



    private RatingBar ratingBar;
    private EditText editText;
    private Button button;


    private void initView(){


        initDefaultTitleBar();
        titleView.setText("司机评价");

        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        editText = (EditText) findViewById(R.id.content);
        button = (Button) findViewById(R.id.submit);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }


    private void submit(){

        float score = ratingBar.getRating();
        // A RatingBar reports 0 when no star is chosen, so a zero score blocks submission.
        if (score == 0){
            ToastView.show("请选择评分");
            return;
        }

        // Trimming makes input of only spaces count as empty.
        String s = editText.getText().toString().trim();
        if (TextUtils.isEmpty(s)){
            ToastView.show("请输入评价内容");
            return;
        }

        submitData();
    }


    private void submitData(){

        // No result Intent is attached, so callers act on the result code alone;
        // DriverInfoActivity, for example, reloads its comment list on RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
