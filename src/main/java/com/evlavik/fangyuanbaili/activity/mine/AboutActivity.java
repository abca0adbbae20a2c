/*
 * Shows an about screen: after the shared title bar is set up, it fills a version label from the
 * app name plus a fixed "V1.0" suffix, and a content view from the "ABOUT_US" entry of the
 * application's data index.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;

public class AboutActivity extends BaseActivity {

    private TextView versionNameView;
    private TextView versionContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initDefaultTitleBar();

        titleView.setText("关于我们");
        versionNameView = (TextView) findViewById(R.id.version_label);
        versionContentView = (TextView) findViewById(R.id.version_content);
        versionNameView.setText(getString(R.string.app_name) + "V" + "1.0");

        // The cast to String throws if the entry under this key holds another type.
        String content = (String) CustomApplication.getDataIndex().get("ABOUT_US");
        versionContentView.setText(content);
    }
}
