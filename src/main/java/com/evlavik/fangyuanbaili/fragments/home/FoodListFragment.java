/*
 * Shows a paged list of shops filtered by category id, search text and an optional sort, using the
 * city code and coordinates stored in user shared preferences. Unlike the goods list, creating the
 * view does not fetch anything. Rows appear only after onRefresh runs, from a swipe, loadTypeData
 * or searchShop, and all of these need the view to exist. Each page request keeps the first-query
 * time from the previous response, and tapping a row opens ShopCircleDetailsActivity with that
 * shop's id.
 */
package com.evlavik.fangyuanbaili.fragments.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.shopcircle.ShopCircleDetailsActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.foodShop.FoodShopListRequestObject;
import com.evlavik.model.request.foodShop.FoodShopListRequestParam;
import com.evlavik.model.response.foodShop.FoodShopListResponseObject;
import com.evlavik.model.response.foodShop.FoodShopListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FoodListFragment extends Fragment implements RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "typeId";
    private static final String ARG_PARAM2 = "search";
    private String typeId;
    private String searchStr;
    private HttpTool httpTool;
    private String firstQueryTime;//首次查询时间，查询使用，后续查询必须带上第一次查询到的时间
    /**
     * Null until loadTypeData sets it; it then stays in force for every later refresh and page.
     */
    private String sort;
    private int page;
    private RefreshLayout refreshLayout;
    private ListView listView;
    private ArrayList<Shop> shopList;
    private CustomBaseAdapter<Shop> shopAdapter;

    /**
     * typeId is sent as the category id and searchStr as the shop-name filter; either may be null.
     */
    public static FoodListFragment newInstance(String typeId, String searchStr) {
        FoodListFragment fragment = new FoodListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, typeId);
        args.putString(ARG_PARAM2, searchStr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            typeId = getArguments().getString(ARG_PARAM1);
            searchStr = getArguments().getString(ARG_PARAM2);
        }
        httpTool = HttpTool.newInstance(getActivity());
        shopList = new ArrayList<>();
        initShopAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food_list, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        // No load starts here, so the list stays empty until a refresh, loadTypeData or
        // searchShop.
        listView.setAdapter(shopAdapter);
        return view;
    }

    private void initShopAdapter() {
        shopAdapter = new CustomBaseAdapter<Shop>(shopList, R.layout.home_shop_item) {
            @Override
            public void bindView(ViewHolder holder, final Shop obj) {
                ImageView imageView = (ImageView) holder.getView(R.id.shop_img);
                TextView nameView = (TextView) holder.getView(R.id.shop_name);
                TextView saleView = (TextView) holder.getView(R.id.sale_num);
                RatingBar ratingBar = (RatingBar) holder.getView(R.id.rating_bar);
                TextView saleInfoView = (TextView) holder.getView(R.id.sale_info);
                TextView addressView = (TextView) holder.getView(R.id.address);
                nameView.setText(obj.shopName);
                saleView.setText("月销量：" + obj.saleNum);
                ratingBar.setRating(obj.shopRat);
                saleInfoView.setText(obj.saleInfo);
                imageView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                if (!TextUtils.isEmpty(obj.shopImage))
                    ImageLoader.getInstance().displayImage(obj.shopImage, imageView);

                // Distances of 1000 or more are divided by 1000 and given the kilometre suffix,
                // and smaller ones keep the metre suffix. Because the field is a double, 2500
                // shows as "2.5" and 800 shows as "800.0".
                String address = obj.address / 1000 + "公里";
                if (obj.address < 1000) address = obj.address + "米";
                addressView.setText(address);

                // The whole row is the tap target, and it passes the shop id under the extra key
                // "shopId".
                holder.getItemView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ShopCircleDetailsActivity.class);
                        intent.putExtra("shopId", obj.id);
                        startActivity(intent);
                    }
                });
            }
        };
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on explicitly because this method is also called from code and not
        // only by a swipe, and this call needs refreshLayout to be set.
        refreshLayout.setRefreshing(true);
        shopList.clear();
        shopAdapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";
        loadShopData();
    }

    private void loadShopData() {
        // With nothing saved, the city code is empty and lat and lon parse to 0.0.
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        String lat = CustomApplication.getAppUserSharedPreferences().getString("lat", "0");
        String lon = CustomApplication.getAppUserSharedPreferences().getString("lon", "0");
        FoodShopListRequestObject requestObject = new FoodShopListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        requestObject.setPagination(pagination);

        FoodShopListRequestParam param = new FoodShopListRequestParam();
        param.setCitycode(cityCode);
        param.setShopname(searchStr);
        param.setCateid(typeId);
        // The sort type is sent only when sort is non-empty; a non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(sort)) param.setSorttype(Integer.valueOf(sort));
        param.setLat(Double.valueOf(lat));
        param.setLon(Double.valueOf(lon));
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1062", new HttpTool.HttpCallBack<FoodShopListResponseObject>() {
            @Override
            public void onSuccess(FoodShopListResponseObject response) {
                firstQueryTime = response.getFirstQueryTime();
                List<FoodShopListResponseParam> recordList = response.getRecordList();
                for (FoodShopListResponseParam data : recordList) {
                    // Builds one label from the start amount and the delivery fee, joined by "|".
                    String info = "起送¥" + data.getStartmoney() + "|配送¥" + data.getPostmoney();
                    // Score becomes a float for the RatingBar, the sale count becomes text, and
                    // the distance becomes a double for the formatting in bindView.
                    shopList.add(new Shop(data.getShopid(), data.getImg(), data.getName(), data.getScore().floatValue(), data.getSalenum() + "", info, data.getDistance().doubleValue()));
                }
                shopAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(FoodShopListResponseObject response) {
                // Shows the server's error message before rolling back the page and stopping both
                // indicators.
                ToastView.show(response.getErrorMsg());
                if (page > 1) {
                    page--;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    /**
     * Stores the new sort and reloads from page 1; the sort also applies to every later page.
     */
    public void loadTypeData(String sort) {
        this.sort = sort;
        onRefresh();
    }

    /**
     * Replaces the search text, which onCreate first took from the arguments, and reloads from
     * page 1.
     */
    public void searchShop(String shop) {
        searchStr = shop;
        onRefresh();
    }

    @Override
    public void onLoad() {
        // Incremented here; if the request then fails it is stepped back, so a retry fetches the same page.
        page++;
        loadShopData();
    }

    /**
     * The constructor takes its arguments in the order id, image, name, rating, sale count, sale
     * label, distance, and the list code passes them in that order.
     */
    private class Shop {
        String id, shopImage, shopName, saleNum, saleInfo;
        float shopRat;
        double address;//距离

        Shop(String id, String shopImage, String shopName, float shopRat, String saleNum, String saleInfo, double address) {
            this.id = id;
            this.shopImage = shopImage;
            this.shopName = shopName;
            this.shopRat = shopRat;
            this.saleNum = saleNum;
            this.saleInfo = saleInfo;
            this.address = address;
        }
    }
}
