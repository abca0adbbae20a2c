/*
 * Offers three actions: an about entry, a version check and a login/logout button. The version
 * check posts a request. When the response flag is "1", it stores the update URL and text in
 * CustomApplication.getDataIndex() under V_URL and V_INFO and then opens a dialog. The dialog
 * reads V_INFO, and its confirm button calls downLoad, which reads V_URL. Those entries must
 * therefore be stored before initVersionDialog runs. downLoad queues the APK with DownloadManager
 * and saves the returned id in the user shared preferences.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.comm.app.LogoutTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.appVersion.AppVersionRequestObject;
import com.evlavik.model.response.appversion.AppVersionObject;
import com.evlavik.model.response.appversion.AppVersionResponseObject;

/**
 * 更多
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

    private TextView tab1View, tab2iew;
    private Button button;
    private AlertDialog versionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        initDefaultTitleBar();
        titleView.setText("更多");
        tab1View = (TextView) findViewById(R.id.tab_1);
        tab2iew = (TextView) findViewById(R.id.tab_2);
        button = (Button) findViewById(R.id.close_button);

        tab2iew.setOnClickListener(this);
        tab1View.setOnClickListener(this);
        button.setOnClickListener(this);

        // The version text is a fixed string, not read from the installed package.
        tab2iew.setText("检查更新" + "(当前版本：1.0)");
        // The label reflects the login state when the screen is created, but a click always calls
        // LogoutTool.logout whatever the label says.
        if (CustomApplication.isLogin()) {
            button.setText("退出登录");
        } else {
            button.setText("登录");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_button:
                LogoutTool.logout(this);
                break;
            case R.id.tab_1:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.tab_2:
                loadVersion();
                break;
        }
    }

    private void loadVersion() {

        // Both callbacks dismiss this progress dialog before doing anything else.
        showProgressDialog("正在检测版本..");
        AppVersionRequestObject appVersionRequestObject = new AppVersionRequestObject();
        httpTool.post(appVersionRequestObject, "http://203.0.113.1/fybl_interface/do?c=1017",
                new HttpTool.HttpCallBack<AppVersionResponseObject>() {
                    @Override
                    public void onSuccess(AppVersionResponseObject o) {
                        dismissProgressDialog();
                        AppVersionObject data = o.getData();
                        String isNeedUpdate = data.getIsNeedUpdate();
                        String updateUrl = data.getUpdateUrl();
                        String info = data.getInfo();
                        // V_IS_UPDATE is stored on every success. Any value other than "1" shows
                        // no dialog and no message.
                        CustomApplication.getDataIndex().put("V_IS_UPDATE", isNeedUpdate);
                        if (TextUtils.equals("1", isNeedUpdate)) {
                            CustomApplication.getDataIndex().put("V_URL", updateUrl);
                            CustomApplication.getDataIndex().put("V_INFO", info);
                            initVersionDialog();
                        }
                    }

                    @Override
                    public void onError(AppVersionResponseObject o) {
                        dismissProgressDialog();
                        ToastView.show(o.getErrorMsg());
                    }
                });


    }

    private void initVersionDialog() {
        View view = View.inflate(this, R.layout.version_dialog, null);
        TextView contentView = (TextView) view.findViewById(R.id.content);
        TextView cancelView = (TextView) view.findViewById(R.id.cancel);
        TextView uploadView = (TextView) view.findViewById(R.id.upload);

        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // versionDialog is assigned and shown in initVersionDialog before either button
                // can be pressed, so it is set when these listeners run.
                versionDialog.dismiss();
            }
        });
        uploadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                versionDialog.dismiss();
                downLoad();
            }
        });
        contentView.setText((CharSequence) CustomApplication.getDataIndex().get("V_INFO"));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // With cancel disabled, only the two buttons close the dialog.
        builder.setCancelable(false);
        builder.setView(view);
        versionDialog = builder.create();
        versionDialog.show();
    }

    private void downLoad() {
        String serviceString = "download";
        // "download" is the value of Context.DOWNLOAD_SERVICE, so this returns the system
        // DownloadManager.
        DownloadManager downloadManager = (DownloadManager) getSystemService(serviceString);
        Uri uri = Uri.parse((String) CustomApplication.getDataIndex().get("V_URL"));
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The APK is saved under a fixed name in the public Downloads directory.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "fybl_update.apk");
        request.setTitle(getString(R.string.app_name));
        request.setDescription("正在下载..");
        request.setMimeType("application/vnd.android.package-archive");
        // enqueue returns the download's id. It is saved under "downloadApkId" so the download can
        // be found later by that key.
        long reference = downloadManager.enqueue(request);
        CustomApplication.getAppUserSharedPreferences().edit().putLong("downloadApkId", reference).commit();
    }


}
