/*
 * Launch screen that uses the stored start_count to choose between the guide screen and the normal
 * start-up chain. On a later start it runs three steps in sequence, each started from the previous
 * step's callback. First it loads the app configuration into CustomApplication's data index, then
 * asks for version info, then makes sure a stored user record exists and opens HomeActivity. Every
 * error path still moves to the next step, so the chain reaches the home screen whether or not the
 * requests succeed.
 */
package com.evlavik.fangyuanbaili.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.comm.store.SaveObjectTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.appVersion.AppVersionRequestObject;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.appDicInfo.AppConfigureResponseObject;
import com.evlavik.model.response.appDicInfo.AppConfigureResponseParam;
import com.evlavik.model.response.appversion.AppVersionObject;
import com.evlavik.model.response.appversion.AppVersionResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;

import java.util.List;

public class SplashActivity extends BaseActivity {
    /**
     * Obtained from CustomApplication in onCreate and only read here, for start_count.
     */
    private SharedPreferences sharedPreferences;
    private int startCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        sharedPreferences=CustomApplication.getAppUserSharedPreferences();
        //1.判断是否有引导页
        startCount=sharedPreferences.getInt("start_count",0);
        // A count of 0, which is also the default when the key is absent, takes the guide branch.
        // Any positive count goes straight to loading the configuration.
        if(startCount>0){
            //没有引导页
            loadAppConfig();
        }else {
            //有引导页
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this,GuideActivity.class));
                    finish();
                }
            },2000);
        }
    }

    /**
     * 加载App配置
     */
    private void loadAppConfig() {
        RequestBaseObject p=new RequestBaseObject();
        httpTool.post(p, "http://203.0.113.1/fybl_interface/do?c=1016", new HttpTool.HttpCallBack<AppConfigureResponseObject>() {
            @Override
            public void onSuccess(AppConfigureResponseObject o) {
                List<AppConfigureResponseParam> resListParam=o.getRecordList();
                // Cleared before refilling, so names missing from the new list do not survive from
                // an earlier load; a duplicate name keeps the last content.
                CustomApplication.getDataIndex().clear();
                for (AppConfigureResponseParam data:resListParam) {
                    CustomApplication.getDataIndex().put(data.getName(),data.getContent());
                }
                checkVersion();
            }

            @Override
            public void onError(AppConfigureResponseObject o) {
                // On failure the index is left as it was, not cleared, and the version check still
                // runs.
                ToastView.show(o.getErrorMsg());
                checkVersion();
            }
        });
    }

    /**
     * V_IS_UPDATE is written on both outcomes, so later readers always find it, and a failed
     * request records "0". V_URL and V_INFO are written only when the flag equals "1".
     */
    private void checkVersion() {
        com.evlavik.model.request.appVersion.AppVersionRequestObject appVersionRequestObject = new AppVersionRequestObject();
        httpTool.post(appVersionRequestObject, "http://203.0.113.1/fybl_interface/do?c=1017", new HttpTool.HttpCallBack<AppVersionResponseObject>() {
            @Override
            public void onSuccess(AppVersionResponseObject responseObject) {
                AppVersionObject data = responseObject.getData();
                String isNeedUpdate = data.getIsNeedUpdate();
                String updateUrl = data.getUpdateUrl();
                String info = data.getInfo();
                CustomApplication.getDataIndex().put("V_IS_UPDATE", isNeedUpdate);
                if (TextUtils.equals("1", isNeedUpdate)) {
                    CustomApplication.getDataIndex().put("V_URL", updateUrl);
                    CustomApplication.getDataIndex().put("V_INFO", info);
                }
                startAutoLogin();
            }

            @Override
            public void onError(AppVersionResponseObject responseObject) {
                CustomApplication.getDataIndex().put("V_IS_UPDATE", "0");
                startAutoLogin();
            }
        });
    }

    /**
     * 自动登录
     */
    private void startAutoLogin() {
        UserInfoResponseParam userInfoResponseParam= SaveObjectTool.openUserInfoResponseParam();
        // Both branches open the home screen. A missing record is first replaced by one with an
        // empty memberId and saved, so later reads get a non-null object. A saved record that
        // already has an empty memberId is left unchanged.
        if(userInfoResponseParam==null||TextUtils.isEmpty(userInfoResponseParam.getMemberId())){
            if(userInfoResponseParam==null){
                userInfoResponseParam=new UserInfoResponseParam();
                userInfoResponseParam.setMemberId("");//设置默认memberId
                SaveObjectTool.saveObject(userInfoResponseParam);
            }
            startHome();
        }else{
            startHome();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 启动主页
     */
    private void startHome(){
        startActivity(new Intent(SplashActivity.this,HomeActivity.class));
        finish();
    }

    /**
     * 启动登录
     */
    private void startLogin() {
        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        finish();
    }
}
