/*
 * Displays one web page chosen by the integer "type" extra. Types 0, 1 and 3 use a fixed title and
 * read their content from the shared data index under a fixed key. Any other type uses the title
 * and url extras from the four-argument launcher. The resulting string is then loaded either as an
 * address or as inline HTML.
 */
package com.evlavik.fangyuanbaili.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;

/**
 * 网页：0 用户协议，1 首页菜单的页面，3 商家入驻协议（内容是 1016 放入 dataIndex 的网址或 HTML），
 * 2 指定标题和网址
 */
public class WebActivity extends BaseActivity {

    public static void startWebActivity(Context context, int type) {
        // This form leaves title and url null, so it only suits the types that read from the data
        // index.
        startWebActivity(context, type, null, null);
    }

    public static void startWebActivity(Context context, int type, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initDefaultTitleBar();
        WebView webView = (WebView) findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());

        String title;
        String content;
        // A missing extra defaults to 0, the user agreement; type 2 and any unlisted value fall to
        // the default branch.
        switch (getIntent().getIntExtra("type", 0)) {
            case 0:
                title = getString(R.string.app_name) + "用户协议";
                content = CustomApplication.getDataIndex().get("USER_AGREEMENT");
                break;
            case 1:
                title = getString(R.string.app_name);
                content = CustomApplication.getDataIndex().get("HOME_WEB");
                break;
            case 3:
                title = "商家入驻协议";
                content = CustomApplication.getDataIndex().get("SHOP_AGREEMENT");
                break;
            default:
                title = getIntent().getStringExtra("title");
                content = getIntent().getStringExtra("url");
                break;
        }
        titleView.setText(title);
        // Null or empty content shows a placeholder message instead of a blank page.
        if (TextUtils.isEmpty(content)) {
            webView.loadDataWithBaseURL(null, "暂无内容", "text/html", "utf-8", null);
        } else if (content.startsWith("http")) {
            webView.loadUrl(content);
        } else {
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }
}
