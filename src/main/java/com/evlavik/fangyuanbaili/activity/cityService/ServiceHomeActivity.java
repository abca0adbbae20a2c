/*
 * Shows a grid of city service categories: two fixed local entries, then categories fetched from
 * the server for the user's stored city code. onCreate decodes the two local icons, builds the
 * adapter over dataList, binds it to the grid, and then posts the request. The success callback
 * appends one Type per returned record and refreshes the adapter. Taps on the first two positions
 * open fixed screens; other taps copy the tapped category's child list into the application-wide
 * server item list before opening the service list, or show a message when that category has no
 * children.
 */
package com.evlavik.fangyuanbaili.activity.cityService;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.activity.telSearch.TelSearchHomeActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.cityServiceCate.CityServiceTypeListRequestObject;
import com.evlavik.model.request.cityServiceCate.CityServiceTypeListRequestParam;
import com.evlavik.model.response.cityServiceCate.CityServiceCateListResponseObject;
import com.evlavik.model.response.cityServiceCate.CityServiceCateListResponseParam;
import com.evlavik.model.response.cityServiceCate.CityServiceTwoCateResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ServiceHomeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Backing list shared by the adapter and onItemClick, so a grid position is also an index into
     * this list.
     */
    private ArrayList<Type> dataList;
    private GridView gridView;
    private CustomBaseAdapter<Type> adapter;

    /**
     * Decoded once in onCreate so that bindView reuses the same two bitmaps instead of decoding
     * them on every bind.
     */
    private Bitmap sqfwBitmap;
    private Bitmap telBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_home);
        sqfwBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.dd);
        telBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.cz);
        // initAdapter must run before initView because initView hands adapter to the grid;
        // loadData runs last because its callback appends to dataList.
        initAdapter();
        initView();
        loadData();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("同城服务");
        gridView = (GridView) findViewById(R.id.grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        // The first two entries are fixed local menus; server categories are appended after them
        dataList.add(new Type("0", "社区服务", null, null));
        dataList.add(new Type("1", "电话查询", null, null));

        adapter = new CustomBaseAdapter<Type>(dataList, R.layout.activity_service_home_item) {
            @Override
            public void bindView(ViewHolder holder, Type obj) {
                ImageView imageView = (ImageView) holder.getView(R.id.menu_img);
                TextView nameView = (TextView) holder.getView(R.id.menu_txt);
                nameView.setText(obj.name);

                // The icon is chosen by id: "0" and "1" use the local bitmaps. Other rows first
                // get the default bitmap, so a reused view does not keep an earlier row's image
                // while the remote icon loads. That default stays when img is empty.
                if (TextUtils.equals("0", obj.id)) {
                    imageView.setImageBitmap(sqfwBitmap);
                } else if (TextUtils.equals("1", obj.id)) {
                    imageView.setImageBitmap(telBitmap);
                } else {
                    imageView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                    if (!TextUtils.isEmpty(obj.img)) {
                        ImageLoader.getInstance().displayImage(obj.img, imageView);
                    }

                }
            }
        };

    }

    private void loadData() {
        // Falls back to an empty string when no city code is stored, and that value is sent in the
        // request unchanged.
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        showProgressDialog("正在加载..");
        CityServiceTypeListRequestObject requestObject = new CityServiceTypeListRequestObject();
        CityServiceTypeListRequestParam param = new CityServiceTypeListRequestParam();
        param.setCitycode(cityCode);
        requestObject.setParam(param);
        // Both callbacks dismiss the progress dialog shown above; on error the message from the
        // response is shown and the grid keeps only the fixed entries.
        httpTool.post(requestObject, "http://203.0.113.1/fybl_interface/do?c=1081", new HttpTool.HttpCallBack<CityServiceCateListResponseObject>() {
            @Override
            public void onSuccess(CityServiceCateListResponseObject o) {
                dismissProgressDialog();
                List<CityServiceCateListResponseParam> recordList = o.getRecordList();
                // Records are appended after the two fixed entries, so three records end up at
                // positions 2, 3 and 4.
                for (CityServiceCateListResponseParam data : recordList) {
                    List<CityServiceTwoCateResponseParam> childList = data.getChildList();
                    dataList.add(new Type(data.getServiceid(), data.getName(), data.getIcon(), childList));
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(CityServiceCateListResponseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // These checks depend on the order of the entries added in initAdapter: positions 0 and 1
        // are the fixed menus.
        if (position == 0) {
            startActivity(new Intent(this, CommunityServiceActivity.class));
        } else if (position == 1) {
            startActivity(new Intent(this, TelSearchHomeActivity.class));
        } else {
            Type type = dataList.get(position);
            // Cleared on every server-category tap, so the shared list never keeps children from
            // an earlier tap. ServiceListActivity receives only the id; the children reach it
            // through this shared list.
            CustomApplication.getServerItem().clear();
            List<CityServiceTwoCateResponseParam> childList = type.childList;
            // A null or empty child list leaves the shared list empty and shows a message instead
            // of opening the list screen.
            if (childList == null || childList.isEmpty()) {
                ToastView.show("该功能正在升级，请稍后再试..");
            } else {
                CustomApplication.getServerItem().addAll(childList);
                ServiceListActivity.startServiceListActivity(this, type.id);
            }
        }
    }


    /**
     * Row model for the grid; img and childList are null for the two fixed entries.
     */
    private class Type {
        String id;
        String name;
        String img;
        List<CityServiceTwoCateResponseParam> childList;

        Type(String id, String name, String img, List<CityServiceTwoCateResponseParam> childList) {
            this.id = id;
            this.name = name;
            this.img = img;
            this.childList = childList;
        }
    }
}
