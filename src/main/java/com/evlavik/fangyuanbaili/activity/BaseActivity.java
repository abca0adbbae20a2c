/*
 * Supplies shared activity plumbing: an HttpTool created in onCreate, binding of a standard title
 * bar from the current layout, and one reusable progress dialog. Subclasses must call
 * super.onCreate before using httpTool. They must call initDefaultTitleBar only after
 * setContentView, because it looks its views up in the loaded layout.
 */
package com.evlavik.fangyuanbaili.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;

/**
 * 所有界面的基类：网络请求工具、默认标题栏、进度框
 */
public class BaseActivity extends FragmentActivity {
	protected TextView titleView;
	protected ImageButton backButton;
	protected Button actionButton;
	protected ImageButton actionImageButton;
	protected HttpTool httpTool;

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		httpTool = HttpTool.newInstance(this);
	}

	/**
	 * 绑定当前布局中的标题栏（back/title/action/action_image），返回键关闭界面，右侧按钮默认隐藏
	 */
	protected void initDefaultTitleBar() {
		backButton = (ImageButton) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		actionButton = (Button) findViewById(R.id.action);
		actionImageButton = (ImageButton) findViewById(R.id.action_image);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Both right-hand buttons start hidden, and a subclass shows the one it needs after this
		// call.
		actionButton.setVisibility(View.GONE);
		actionImageButton.setVisibility(View.GONE);
	}

	protected void showProgressDialog(String message) {
		// Created on first use and then reused, so repeated calls change the message of one
		// dialog.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	protected void dismissProgressDialog() {
		// Does nothing when the dialog was never created or is already hidden, so every callback
		// path can call it.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
