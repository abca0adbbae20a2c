/*
 * Shows a shop's phone number, address and opening hours and turns the phone and address fields
 * into actions. onCreate reads type and objectId from the arguments; onCreateView binds the views
 * and, only when type is 0, requests the shop info by objectId. The success callback fills the
 * text views and stores the shop name and coordinates for later clicks. Tapping the phone opens
 * the dialer with the displayed number, and tapping the address opens the POI search activity with
 * the stored coordinates and name.
 */
package com.evlavik.fangyuanbaili.fragments.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaiduPoiSearchActivity;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestObject;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestParam;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseParam;

public class FoodShopFragment extends Fragment implements  View.OnClickListener {

    private static final String ARG_PARAM1 = "type";
    private static final String ARG_PARAM2 = "objectId";

    private int type;
    private String objectId;

    private TextView telView,addressView,dateView;

    /**
     * Both stay 0 until the response arrives, so an address tap before that passes 0 and 0.
     */
    private double lat,lon;

    private String name;

    private HttpTool httpTool;

    public FoodShopFragment() {
    }

    public static FoodShopFragment newInstance(int type,String objectId) {
        FoodShopFragment fragment = new FoodShopFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        args.putString(ARG_PARAM2, objectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            objectId = getArguments().getString(ARG_PARAM2);
        }
        httpTool=HttpTool.newInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_food_shop,container,false);
        addressView= (TextView) view.findViewById(R.id.shop_address);
        telView= (TextView) view.findViewById(R.id.shop_tel);
        dateView= (TextView) view.findViewById(R.id.shop_date);
        telView.setOnClickListener(this);
        addressView.setOnClickListener(this);
        // Any other type skips the request and leaves the views with their layout defaults.
        if(type==0){
            loadFoodShopData();
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.shop_tel:
                // The number comes from the displayed text, so it is whatever the response set, or
                // the layout default before that.
                String tel= telView.getText().toString().trim();
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+tel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.shop_address:
                // Longitude goes before latitude here, with a fixed 0 as the fourth argument.
                BaiduPoiSearchActivity.startBaiduPoiSearchActivity(getActivity(),lon,lat,0,name);
                break;
        }
    }

    private void loadFoodShopData(){
        FoodShopInfoRequestObject request=new FoodShopInfoRequestObject();
        FoodShopInfoRequestParam param=new FoodShopInfoRequestParam();
        param.setShopid(objectId);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.1/fybl_interface/do?c=1024", new HttpTool.HttpCallBack<FoodShopInfoResponseObject>() {
            @Override
            public void onSuccess(FoodShopInfoResponseObject response) {
                FoodShopInfoResponseParam param=response.getParam();

                name=param.getShopName();
                telView.setText(param.getShopTel());
                // Province, city, town and street are joined with no separators.
                addressView.setText(param.getProvinceName()+param.getCityName()+param.getTownName()+param.getShopAddress());
                lat=param.getLat();
                lon=param.getLon();

                String startTime= param.getBeginTime();
                String endTime= param.getEndTime();
                // A label followed by begin and end time, e.g. "09:00" and "21:00" give the label
                // then 09:00-21:00.
                dateView.setText("营业时间："+startTime+"-"+endTime);
            }

            @Override
            public void onError(FoodShopInfoResponseObject response) {

            }
        });
    }
}
