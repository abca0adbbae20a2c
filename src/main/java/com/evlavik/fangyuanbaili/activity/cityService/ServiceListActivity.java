/*
 * Shows the city service list for one or two service categories taken from a list shared through
 * CustomApplication. A single category appears as a plain title, and two appear as a two-tab bar.
 * onCreate copies the shared categories, makes the first one current and places a
 * ServiceListFragment for it. Tab changes and RESULT_OK returns then ask that same fragment to
 * reload for the current type, and the add button carries the current type onward. The shared list
 * is emptied once the screen finishes.
 */
package com.evlavik.fangyuanbaili.activity.cityService;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.activity.LoginActivity;
import com.evlavik.fangyuanbaili.fragments.cityService.ServiceListFragment;
import com.evlavik.model.response.cityServiceCate.CityServiceTwoCateResponseParam;

import java.util.LinkedList;
import java.util.List;

/**
 * 同城服务列表
 */
public class ServiceListActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private ServiceListFragment serviceListFragment;
    private RadioGroup radioGroup;
    private RadioButton rab1, tab2;
    /**
     * Local copy of the shared categories in their shared order; index 0 backs the first tab and
     * the default selection, index 1 the second tab.
     */
    private List<TypeName> dataList;
    private String id;
    /**
     * Currently selected category, read by the add button, by tab changes and by the reload after
     * a returned result.
     */
    private String typeId, typeName;

    public static void startServiceListActivity(Context context, String id) {
        Intent intent = new Intent(context, ServiceListActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Pairs a category id with the name shown on the title or a tab.
     */
    private class TypeName {
        String id;
        String name;

        TypeName(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);
        // Created before loadData, which appends to it.
        dataList = new LinkedList<>();
        initView();
        loadData();
    }

    private void initView() {
        backButton = (ImageButton) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        actionImageButton = (ImageButton) findViewById(R.id.action_image);
        radioGroup = (RadioGroup) findViewById(R.id.tab_bar);
        rab1 = (RadioButton) findViewById(R.id.tab_1);
        tab2 = (RadioButton) findViewById(R.id.tab_2);

        radioGroup.setOnCheckedChangeListener(this);
        backButton.setOnClickListener(this);
        actionImageButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.action_image:
                // Logged-in users go straight to the add screen for the selected category; others
                // go to login with request code 2001, and a RESULT_OK reply from there lands in
                // onActivityResult.
                if (CustomApplication.isLogin()) {
                    ServiceAddActivity.startServiceAddActivity(this, typeId, typeName);
                } else {
                    LoginActivity.startAutoLoginActivity(this, 2001);
                }
                break;
        }
    }

    private void loadData() {
        List<CityServiceTwoCateResponseParam> dataList1 = CustomApplication.getServerItem();
        for (CityServiceTwoCateResponseParam item : dataList1) {
            dataList.add(new TypeName(item.getServiceid(), item.getName()));
        }
        // One category shows its name as the title and hides the tabs; two label the tabs and hide
        // the title; any other count leaves the layout's default visibility untouched.
        switch (dataList.size()) {

            case 1:
                titleView.setVisibility(View.VISIBLE);
                radioGroup.setVisibility(View.GONE);
                titleView.setText(dataList.get(0).name);
                break;
            case 2:
                rab1.setText(dataList.get(0).name);
                tab2.setText(dataList.get(1).name);
                radioGroup.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
                break;
        }
        // The first category is the default whatever the count, so the list must hold at least one
        // entry here; with two entries, the first tab's type is the one loaded first.
        typeId = dataList.get(0).id;
        typeName = dataList.get(0).name;
        addContent();
    }

    private void addContent() {
        // replace keeps a single list fragment in R.id.content; later type switches reuse it
        // through loadData instead of adding another.
        serviceListFragment = ServiceListFragment.newInstance(typeId);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, serviceListFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK reloads the list for the current type, whichever screen
        // returned it.
        if (resultCode == RESULT_OK) {
            serviceListFragment.loadData(this.typeId);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // tab_1 maps to index 0 and tab_2 to index 1, and index 1 exists because the tabs are only
        // shown when there are two categories; an unmatched id keeps the previous type but still
        // reloads.
        switch (i) {
            case R.id.tab_1:
                typeId = dataList.get(0).id;
                typeName = dataList.get(0).name;
                break;
            case R.id.tab_2:
                typeId = dataList.get(1).id;
                typeName = dataList.get(1).name;
                break;
        }
        serviceListFragment.loadData(this.typeId);
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        //清空服务大类的数据（重建时保留，重建后的页面还要读）
        if (isFinishing()) {
            CustomApplication.getServerItem().clear();
        }
        // The shared category list is cleared before the base teardown when the screen closes, so
        // the next screen opened through startServiceListActivity needs it filled again.
        super.onDestroy();
    }
}
