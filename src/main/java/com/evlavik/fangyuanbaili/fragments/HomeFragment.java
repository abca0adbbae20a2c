/*
 * Runs the app's home screen: a list of recommended shops whose header holds an ad banner, a
 * category menu grid and a short list of recommended city-service posts, plus city selection and
 * daily sign-in. onRefresh is the hub. If a city name is already stored in the user
 * SharedPreferences, it reloads ads, menu categories, the first shop page and the service posts.
 * Otherwise it first resolves a city, either by saving a placeholder when locating is off or by a
 * Baidu location fix matched against the server's city list, and then calls itself again. Each
 * loader posts through HttpTool and, in its success callback, fills a shared list (bannerList,
 * gridList, shopList or jobList) before refreshing the matching view, while page, firstQueryTime
 * and type hold the shop paging state shared by onRefresh, onLoadMore, the shop-type dialog and
 * loadShopData.
 */
package com.evlavik.fangyuanbaili.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.LoginActivity;
import com.evlavik.fangyuanbaili.activity.WebActivity;
import com.evlavik.fangyuanbaili.activity.cityService.CommunityServiceActivity;
import com.evlavik.fangyuanbaili.activity.cityService.ServiceHomeActivity;
import com.evlavik.fangyuanbaili.activity.cityService.ServiceInfoActivity;
import com.evlavik.fangyuanbaili.activity.cityService.ServiceRecommListActivity;
import com.evlavik.fangyuanbaili.activity.citycircle.GrabRedPacketActivity;
import com.evlavik.fangyuanbaili.activity.home.CityActivity;
import com.evlavik.fangyuanbaili.activity.home.CityListActivity;
import com.evlavik.fangyuanbaili.activity.home.PushShopOrderActivity;
import com.evlavik.fangyuanbaili.activity.home.PushUserOrderActivity;
import com.evlavik.fangyuanbaili.activity.news.NewsListActivity;
import com.evlavik.fangyuanbaili.activity.shop.ShoppingGoodsActivity;
import com.evlavik.fangyuanbaili.activity.shop.ShoppingShopInfoActivity;
import com.evlavik.fangyuanbaili.activity.shopcircle.ShopCircleDetailsActivity;
import com.evlavik.fangyuanbaili.activity.telSearch.TelSearchHomeActivity;
import com.evlavik.fangyuanbaili.adapter.BannerPagerAdapter;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.app.NumberFormatTool;
import com.evlavik.fangyuanbaili.comm.baidu.BaiduLocationTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.comm.store.SaveObjectTool;
import com.evlavik.fangyuanbaili.view.BannerView;
import com.evlavik.fangyuanbaili.view.MyGridView;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.fangyuanbaili.view.XListView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.ad.AdRequestObject;
import com.evlavik.model.request.ad.AdRequestParam;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.category.CategoryListRequestObject;
import com.evlavik.model.request.category.CategoryListRequestParam;
import com.evlavik.model.request.cityService.CityServiceListRequestObject;
import com.evlavik.model.request.cityService.CityServiceListRequestParam;
import com.evlavik.model.request.foodShop.FoodShopListRequestObject;
import com.evlavik.model.request.foodShop.FoodShopListRequestParam;
import com.evlavik.model.request.userInfo.MemberInfoParamObject;
import com.evlavik.model.request.userInfo.MemberInfoRequestObject;
import com.evlavik.model.response.ad.AdListResponseObject;
import com.evlavik.model.response.ad.AdListResponseParam;
import com.evlavik.model.response.category.CategoryListResponseObject;
import com.evlavik.model.response.category.CategoryListResponseParam;
import com.evlavik.model.response.cityService.CityServiceListResponseObject;
import com.evlavik.model.response.cityService.CityServiceListResponseParam;
import com.evlavik.model.response.foodShop.FoodShopListResponseObject;
import com.evlavik.model.response.foodShop.FoodShopListResponseParam;
import com.evlavik.model.response.sign.SignInResponseObject;
import com.evlavik.model.response.userinfo.CityResponseObject;
import com.evlavik.model.response.userinfo.CityResponseParam;
import com.evlavik.model.response.userinfo.MemberInfoResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the title and header buttons, the refresh and load-more
 * listener for the shop XListView, and the item-click listener for the menu grid; its views are
 * built once and cached in rootView.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Broadcast action that CityChangeReceiver listens for to rerun onRefresh, so every section
     * reloads for the newly stored city; senders must use this exact string.
     */
    public static final String CITY_CHANGE = "com.evlavik.yudahu.city_change";
    private String mParam1;
    private String mParam2;

    /**
     * Shop categories: the current value of type is sent as the shoptype request field, so 0 asks
     * for takeout shops and 1 for mall shops, and it also decides how loadShopData builds each
     * row's info text and distance.
     */
    private final static int FOOD_TYPE = 0; //外卖
    private final static int SHOPPING_TYP = 1;//商城
    private int type = FOOD_TYPE;

    /**
     * Shop page number, starting at 1: onRefresh and the type dialog reset it to 1, onLoadMore
     * increments it, and a failed load steps it back.
     */
    private int page;
    /**
     * Returned by the server with each shop page and sent back with the next one; it is cleared to
     * an empty string whenever paging restarts at page 1.
     */
    private String firstQueryTime;//首次查询时间

    private BannerView bannerView;
    private ArrayList<AdListResponseParam> bannerList;

    private BaiduLocationTool baiduLocationTool;
    private HttpTool httpTool;

    private MyGridView menuGridView;
    private ArrayList<MenuGrid> gridList;
    private CustomBaseAdapter<MenuGrid> gridAdapter;

    private LinearLayout jobListView;
    private TextView jobMoreView;
    private ArrayList<Job> jobList;

    private ArrayList<Shop> shopList;
    private TextView shopTypeView;
    private XListView shopListView;
    private CustomBaseAdapter<Shop> shopAdapter;
    private TextView signView;
    private TextView cityView;
    private TextView checkCityName;
    private AlertDialog alertDialog;

    private AlertDialog signDialog;

    private AlertDialog cityAlert;

    /**
     * Inflated once and reused when the view is created again, so the wiring and the first load in
     * onCreateView happen only on the first call.
     */
    private View rootView;

    private CityChangeReceiver cityChangeReceiver;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was created through newInstance; with the plain
        // constructor they are null and both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The lists and adapters are created here, before any view exists, because onCreateView
        // attaches gridAdapter and shopAdapter and the loaders later fill these same list objects
        // in place.
        httpTool = HttpTool.newInstance(getActivity());

        bannerList = new ArrayList<>();

        shopList = new ArrayList<>();

        jobList = new ArrayList<>();

        baiduLocationTool = BaiduLocationTool.newInstance(getActivity());

        initMenuGridAdapter();

        initShopAdapter();

        // The shop-type dialog is built now but shown only from the tab_2_more click; its listener
        // uses shopTypeView and shopListView, which are assigned by onCreateView before a user can
        // pick an option.
        initDialog();

        // The receiver is registered on the host activity and must be matched by the unregister in
        // onDestroy; otherwise it would outlive the fragment and leak it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CITY_CHANGE);
        cityChangeReceiver = new CityChangeReceiver();
        getActivity().registerReceiver(cityChangeReceiver, intentFilter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(cityChangeReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On the first call, inflate and wire everything, then onRefresh starts the initial loads.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, null);
            cityView = (TextView) rootView.findViewById(R.id.city);
            signView = (TextView) rootView.findViewById(R.id.sign);
            checkCityName = (TextView) rootView.findViewById(R.id.check_city);
            shopListView = (XListView) rootView.findViewById(R.id.shop_list);

            // The banner, menu grid and job list sit in a header view of the shop XListView, so
            // the whole page scrolls as one list; shop rows set their own click listeners in
            // bindView rather than using list positions.
            View headView = inflater.inflate(R.layout.home_header, null);
            bannerView = (BannerView) headView.findViewById(R.id.banner_view);
            menuGridView = (MyGridView) headView.findViewById(R.id.menu_view);
            jobMoreView = (TextView) headView.findViewById(R.id.tab_1_more);
            shopTypeView = (TextView) headView.findViewById(R.id.tab_2_more);
            jobListView = (LinearLayout) headView.findViewById(R.id.job_list);

            shopListView.addHeaderView(headView);

            checkCityName.setOnClickListener(this);
            signView.setOnClickListener(this);
            shopTypeView.setOnClickListener(this);
            jobMoreView.setOnClickListener(this);

            menuGridView.setAdapter(gridAdapter);
            menuGridView.setOnItemClickListener(this);

            shopListView.setAdapter(shopAdapter);
            // Both pull-to-refresh (onRefresh) and pull-up loading (onLoadMore) are routed back to
            // this fragment.
            shopListView.setPullRefreshEnable(true);
            shopListView.setXListViewListener(this);
            shopListView.setPullLoadEnable(true);
            onRefresh();
        } else {
            // On a later call the cached rootView may still be attached to the previous container;
            // it is detached first because Android throws when a view that already has a parent is
            // added again.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initBannerViewPager() {
        // Autoplay is stopped while a new adapter is built and restarted at the end, so each ad
        // reload starts a fresh autoplay cycle on the new adapter.
        bannerView.stopAutoPlay();
        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(getActivity(), bannerList) {
            @Override
            public View setView(int position) {
                // Each page is a full-size ImageView stretched with FIT_XY; an ad without an image
                // path shows the app default bitmap instead of an empty view.
                ImageView imageView = new ImageView(getActivity());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                AdListResponseParam adListResponseParam = bannerList.get(position);
                String path = adListResponseParam.getAdimg();
                if (TextUtils.isEmpty(path)) {
                    imageView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                } else {
                    ImageLoader.getInstance().displayImage(path, imageView);
                }
                return imageView;
            }
        };
        bannerView.setDotGravity(1).setDot(R.drawable.no_selected_dot, R.drawable.selected_dot);
        bannerView.setAdapter(bannerPagerAdapter);
        bannerPagerAdapter.setOnItemClickListener(new BannerPagerAdapter.onItemClickListener() {
            @Override
            public void onClick(int position) {
                // The ad's type picks the destination and objectid is the target id: "0" opens a
                // goods page, "1" a shop page, and "2" shop circle details with the id passed as
                // the shopId extra; any other type does nothing.
                AdListResponseParam adListResponseParam = bannerList.get(position);
                String type = adListResponseParam.getType();
                String id = adListResponseParam.getObjectid();
                String content = adListResponseParam.getContent();
                if (TextUtils.equals("0", type)) {
                    ShoppingGoodsActivity.startShoppingGoodsActivity(getActivity(), id);
                } else if (TextUtils.equals("1", type)) {
                    ShoppingShopInfoActivity.startShoppingShopInfoActivity(getActivity(), id);
                } else if (TextUtils.equals("2", type)) {
                    Intent intent = new Intent(getActivity(), ShopCircleDetailsActivity.class);
                    intent.putExtra("shopId", id);
                    startActivity(intent);
                }
            }
        });
        bannerView.startAutoPlay();
    }

    /**
     * Binds each MenuGrid to an icon and a title; the icon is loaded only when an image URL is
     * present.
     */
    private void initMenuGridAdapter() {
        gridList = new ArrayList<>();
        gridAdapter = new CustomBaseAdapter<MenuGrid>(gridList, R.layout.home_menu_item) {
            @Override
            public void bindView(ViewHolder holder, MenuGrid obj) {
                ImageView imageView = (ImageView) holder.getView(R.id.menu_img);
                TextView txtView = (TextView) holder.getView(R.id.menu_txt);
                txtView.setText(obj.title);
                if (!TextUtils.isEmpty(obj.image)) {
                    ImageLoader.getInstance().displayImage(obj.image, imageView);
                }
            }
        };
    }

    /**
     * Requests the menu categories with type "0" and replaces gridList with the result. Each
     * record's type is parsed with Integer.parseInt, so it must be a decimal integer string, and
     * it later drives the switch in onItemClick. Errors are ignored, which leaves the previous
     * menu in place.
     */
    private void loadCate() {
        CategoryListRequestObject categoryListRequestObject = new CategoryListRequestObject();
        CategoryListRequestParam param = new CategoryListRequestParam();
        param.setType("0");
        categoryListRequestObject.setParam(param);
        httpTool.post(categoryListRequestObject, "http://203.0.113.1/fybl_interface/do?c=1006", new HttpTool.HttpCallBack<CategoryListResponseObject>() {
            @Override
            public void onSuccess(CategoryListResponseObject o) {
                List<CategoryListResponseParam> recordList = o.getRecordList();
                gridList.clear();
                for (CategoryListResponseParam data : recordList) {
                    gridList.add(new MenuGrid(data.getCateId(), data.getName(), data.getIcon(), Integer.parseInt(data.getType()), data.getLink()));
                }
                gridAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(CategoryListResponseObject o) {

            }
        });
    }

    /**
     * Rebuilds the header's job list by hand: each call removes all rows and inflates one
     * home_job_item per entry in jobList, so it must run after jobList holds the full set. The
     * LinearLayout has no adapter and no recycling.
     */
    private void initJobAdapter() {
        jobListView.removeAllViews();
        for (final Job job : jobList) {
            View view = View.inflate(getActivity(), R.layout.home_job_item, null);
            jobListView.addView(view);
            ImageView faceView = (ImageView) view.findViewById(R.id.user_img);
            TextView nameView = (TextView) view.findViewById(R.id.user_name);
            TextView dateView = (TextView) view.findViewById(R.id.date);
            TextView typeView = (TextView) view.findViewById(R.id.user_type);
            TextView contentView = (TextView) view.findViewById(R.id.user_comment);
            TextView searchView = (TextView) view.findViewById(R.id.search_count);
            TextView countView = (TextView) view.findViewById(R.id.comment_count);

            // The user placeholder is set first, so the row shows it when the post has no face URL
            // and while the image loads.
            faceView.setImageBitmap(CustomApplication.getUserBitmap());
            if (!TextUtils.isEmpty(job.face)) {
                ImageLoader.getInstance().displayImage(job.face, faceView);
            }
            nameView.setText(job.name);
            dateView.setText(job.date);
            typeView.setText(job.type);
            contentView.setText(job.content);
            searchView.setText(job.searchCount);
            countView.setText(job.commentCount);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the service detail with an empty first argument and the post's saveid,
                    // which loadServiceData stored as the job id.
                    ServiceInfoActivity.startServiceInfoActivity(getActivity(), "", job.id);
                }
            });
        }
    }

    /**
     * Binds one shop row. The address field holds the distance in meters from the server, or -1
     * for mall shops, which have no distance.
     */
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
                saleView.setText("销量：" + obj.saleNum);
                ratingBar.setRating(obj.shopRat);
                saleInfoView.setText(obj.saleInfo);
                // The default text is in kilometres: 2500.0 meters gives 2500.0/1000 = "2.5公里".
                // Values under 1000 are replaced below, for example 350.0 gives "350.0米", because
                // a double is concatenated.
                String address = obj.address / 1000 + "公里";
                imageView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                if (!TextUtils.isEmpty(obj.shopImage)) {
                    ImageLoader.getInstance().displayImage(obj.shopImage, imageView);
                }
                if (obj.address < 1000) {
                    address = obj.address + "米";
                }
                // A negative distance, such as the -1 used for mall shops, hides the distance
                // view; since -1 is also under 1000, the text still becomes "-1.0米" but is not
                // visible.
                if (obj.address < 0) {
                    addressView.setVisibility(View.GONE);
                } else {
                    addressView.setVisibility(View.VISIBLE);
                }
                addressView.setText(address);

                // Rebinding replaces the listener, so the row opens the shop most recently bound
                // to it.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShoppingShopInfoActivity.startShoppingShopInfoActivity(getActivity(), obj.id);
                    }
                });

            }
        };
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before loading; loadShopData appends to shopList and undoes this
        // increment if the request fails.
        page++;
        loadShopData();
    }

    @Override
    public void onRefresh() {
        // Reads the stored location state. cityName decides whether a city is already known,
        // address and checkCity fill the title texts (with placeholder text by default), and
        // location, 0 when never set, says whether locating is enabled.
        String cityName = CustomApplication.getAppUserSharedPreferences().getString("cityName", "");
        String address = CustomApplication.getAppUserSharedPreferences().getString("address", "选择区域");
        int location = CustomApplication.getAppUserSharedPreferences().getInt("location", 0);
        String checkCity = CustomApplication.getAppUserSharedPreferences().getString("checkCity", "选择城市");
        // With a known city, reset paging and both lists, then start all four loads; they run
        // independently and each updates its own section when it returns.
        if (!TextUtils.isEmpty(cityName)) {
            //已经获取城市信息
            loadADData();
            loadCate();
            cityView.setText(address);
            checkCityName.setText(checkCity);
            // jobList is cleared here, but its rows are redrawn only when loadServiceData
            // succeeds, so the old rows stay on screen until then.
            jobList.clear();
            firstQueryTime = "";
            page = 1;
            shopList.clear();
            shopAdapter.notifyDataSetChanged();
            loadShopData();
            loadServiceData();
        } else {
            //获取城市信息
            if (location == 0) {
                //未开启定位
                ToastView.show("请开启定位权限,否则部分功能无法正常使用");
                // Saves the placeholder area name as cityName, with zero coordinates and city id
                // "-1"; cityName is now non-empty, so the recursive call takes the loading branch
                // instead of looping.
                saveCityInfo("选择区域", "0", "0", "", "-1");
                onRefresh();
            } else {
                // Location is stopped on the first callback, so only one fix is used. A null fix,
                // or one without a city, falls back to the same placeholder path as when locating
                // is off.
                baiduLocationTool.startLocation(new BaiduLocationTool.LocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        baiduLocationTool.stopLocation();
                        if (location != null) {
                            String city = location.getCity();
                            if (!TextUtils.isEmpty(city)) {
                                // Only a fix that carries a city name goes on to be matched
                                // against the server's city list.
                                loadCityList(location);
                            } else {
                                ToastView.show("定位失败,请选择区域");
                                saveCityInfo("选择区域", "0", "0", "", "-1");
                                onRefresh();
                            }
                        } else {
                            ToastView.show("定位失败,请选择区域");
                            saveCityInfo("选择区域", "0", "0", "", "-1");
                            onRefresh();
                        }
                    }


                });
            }
        }
    }

    /**
     * Loads up to five recommended service posts for the stored cityCode, always from page 1.
     * Results are appended to jobList, which onRefresh cleared, and drawn by initJobAdapter;
     * errors show the server's message.
     */
    private void loadServiceData() {
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");

        CityServiceListRequestObject requestObject = new CityServiceListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setPage(1);
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setRows(5);
        requestObject.setPagination(pagination);

        CityServiceListRequestParam param = new CityServiceListRequestParam();
        param.setCitycode(cityCode);
        param.setRecommend("1");
        requestObject.setParam(param);

        httpTool.post(requestObject, "http://203.0.113.1/fybl_interface/do?c=1082", new HttpTool.HttpCallBack<CityServiceListResponseObject>() {
            @Override
            public void onSuccess(CityServiceListResponseObject o) {
                for (CityServiceListResponseParam item : o.getRecordList()) {
                    // The Job constructor takes type before date and content before the counts,
                    // unlike the field order; the counts arrive already prefixed with their
                    // labels.
                    jobList.add(new Job(item.getSaveid(), item.getMembername(), item.getMemberimg(), item.getServiceCateName(), item.getCreatedate(), item.getInfo(), "浏览量：" + item.getBrowseNum(), "评论数：" + item.getCommentNum()));
                }
                initJobAdapter();
            }

            @Override
            public void onError(CityServiceListResponseObject o) {
                ToastView.show(o.getErrorMsg());
            }
        });

    }

    /**
     * City id matched in loadCityList; it is kept in a field so the dialog's confirm button can
     * write it later.
     */
    String code;

    /**
     * Matches the located city against the server city list by substring: the first listed name
     * that contains the located name wins and replaces it. If nothing matches, the name stays as
     * located and the id stays "-1".
     */
    private void loadCityList(final BDLocation location) {
        RequestBaseObject request = new RequestBaseObject();
        httpTool.post(request, "http://203.0.113.1/fybl_interface/do?c=1036", new HttpTool.HttpCallBack<CityResponseObject>() {
            @Override
            public void onSuccess(CityResponseObject o) {
                List<CityResponseParam> lstCity = o.getLstCity();
                String name = location.getCity();
                // code is reset on every response, so a stale match from an earlier call never
                // carries over.
                code = "-1";
                double lon = location.getLongitude();
                double lat = location.getLatitude();

                for (CityResponseParam cityResponseParam : lstCity) {
                    String cityName = cityResponseParam.getCityName();
                    String cityId = cityResponseParam.getCityId();
                    if (cityName.contains(name)) {
                        name = cityName;
                        code = cityId;
                        break;
                    }
                }
                // The title shows the full located address whatever the outcome below.
                cityView.setText(location.getAddrStr());
                String oldCityId = CustomApplication.getAppUserSharedPreferences().getString("cityId", "");
                // A stored city id that differs from the located one means the user has moved. The
                // location is saved, but saveCityInfo never overwrites a non-empty cityId, so the
                // old id stays until the user confirms.
                if (!TextUtils.isEmpty(oldCityId) && !TextUtils.equals(code, oldCityId)) {
                    saveCityInfo(name, "" + lat, "" + lon, "" + location.getAddrStr() + location.getLocationDescribe(), code);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示");
                    builder.setMessage("城市位置改变，当前定位城市" + name + "，是否切换城市？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirm writes the new city id directly and opens CityActivity.
                            CustomApplication.getAppUserSharedPreferences().edit().putString("cityId", code).commit();
                            startActivity(new Intent(getActivity(), CityActivity.class));
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel keeps the old city id and refreshes; cityName was just saved,
                            // so onRefresh takes the loading branch.
                            cityAlert.dismiss();
                            onRefresh();
                        }
                    });
                    // The dialog cannot be dismissed by back or an outside tap, so one of the two
                    // buttons must be chosen.
                    builder.setCancelable(false);
                    cityAlert = builder.create();
                    cityAlert.show();
                } else {
                    // Reached when no id is stored or it equals the located one. saveCityInfo also
                    // sets cityCode to "-1" when it was empty, so on a first run the check below
                    // always opens CityActivity; a real cityCode leads to a refresh instead.
                    saveCityInfo(name, "" + lat, "" + lon, "" + location.getAddrStr() + location.getLocationDescribe(), code);
                    String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
                    if (TextUtils.isEmpty(cityCode) || TextUtils.equals("-1", cityCode)) {
                        startActivity(new Intent(getActivity(), CityActivity.class));
                    } else {
                        onRefresh();
                    }
                }

            }

            @Override
            public void onError(CityResponseObject o) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // A running value of 0 marks an order being published, and the default of 1 means nothing
        // is pending. The key is removed before navigating, so the order screen opens only once
        // for each time the flag is set.
        int isRun = CustomApplication.getAppUserSharedPreferences().getInt("running", 1);
        if (isRun == 0) {
            //在发布订单中
            CustomApplication.getAppUserSharedPreferences().edit().remove("running").commit();
            // An empty pushShopId selects the user order screen; otherwise the shop order screen
            // opens for that shop. pushShopType defaults to 0.
            String shopId = CustomApplication.getAppUserSharedPreferences().getString("pushShopId", "");
            int shopType = CustomApplication.getAppUserSharedPreferences().getInt("pushShopType", 0);
            if (TextUtils.isEmpty(shopId)) {
                //用户下单
                PushUserOrderActivity.startPushUserOrderActivity(getActivity(), shopType);
            } else {
                //商家下单
                PushShopOrderActivity.startPushShopOrderActivity(getActivity(), shopId, shopType);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Sign-in needs a logged-in user; otherwise login starts with request code 2001.
        // tab_2_more shows the shop-type dialog prepared in onCreate.
        switch (v.getId()) {
            case R.id.check_city:
                startActivity(new Intent(getActivity(), CityListActivity.class));
                break;
            case R.id.sign:
                if (CustomApplication.isLogin()) {
                    sign();
                } else {
                    LoginActivity.startAutoLoginActivity(getActivity(), 2001);
                }
                break;
            case R.id.tab_1_more:
                startActivity(new Intent(getActivity(), ServiceRecommListActivity.class));
                break;
            case R.id.tab_2_more:
                alertDialog.show();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid is its own adapter view, separate from the shop list header, so position
        // indexes gridList directly. menuGrid.type, parsed in loadCate, picks the screen: types 1
        // and 3 need login and otherwise start login with request code 1005, type 8 opens the
        // item's link with its title, and types outside 1 to 8 do nothing.
        MenuGrid menuGrid = gridList.get(position);
        switch (menuGrid.type) {
            case 1:
                //二维码
                if (CustomApplication.isLogin()) {
                    startActivity(new Intent(getActivity(), CaptureActivity.class));
                } else {
                    LoginActivity.startAutoLoginActivity(getActivity(), 1005);
                }
                break;
            case 2:
                startActivity(new Intent(getActivity(), NewsListActivity.class));
                break;
            case 3:
                //红包
                if (CustomApplication.isLogin()) {
                    startActivity(new Intent(getActivity(), GrabRedPacketActivity.class));
                } else {
                    LoginActivity.startAutoLoginActivity(getActivity(), 1005);
                }
                break;
            case 4:
                startActivity(new Intent(getActivity(), ServiceHomeActivity.class));
                break;
            case 5:
                startActivity(new Intent(getActivity(), CommunityServiceActivity.class));
                break;
            case 6:
                //电话本
                startActivity(new Intent(getActivity(), TelSearchHomeActivity.class));
                break;
            case 7:
                WebActivity.startWebActivity(getActivity(), 1);
                break;
            case 8:
                WebActivity.startWebActivity(getActivity(), 2, menuGrid.title, menuGrid.link);
                break;
        }
    }

    /**
     * Always overwrites cityName, lat and lon. It writes address only when non-empty, and cityId
     * only when none is stored, so an explicit choice survives later location fixes. cityCode is
     * set to "-1" only when empty, a value loadCityList treats like an empty code and answers by
     * opening CityActivity.
     */
    private void saveCityInfo(String cityName, String lat, String lon, String address, String cityId) {
        SharedPreferences sharedPreferences = CustomApplication.getAppUserSharedPreferences();
        sharedPreferences.edit().putString("cityName", cityName).putString("lat", lat).putString("lon", lon).commit();
        if (!TextUtils.isEmpty(address)) {
            sharedPreferences.edit().putString("address", address).commit();
        }
        String checkCityId = CustomApplication.getAppUserSharedPreferences().getString("cityId", "");
        if (TextUtils.isEmpty(checkCityId)) {
            sharedPreferences.edit().putString("cityId", cityId).commit();
        }
        String cityCode = sharedPreferences.getString("cityCode", "");
        if (TextUtils.isEmpty(cityCode)) {
            sharedPreferences.edit().putString("cityCode", "-1").commit();
        }
    }

    /**
     * 初始化店铺类型选择弹出框
     */
    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.shop_type_dialog, null);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.tab_bar);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Picking an option sets type and the header label, closes the dialog, and
                // restarts shop paging from page 1 with an empty list for the new type. Tapping
                // the already-checked button fires no change, so nothing reloads.
                switch (checkedId) {
                    case R.id.tab_1:
                        type = FOOD_TYPE;
                        shopTypeView.setText("外卖");
                        break;
                    case R.id.tab_2:
                        type = SHOPPING_TYP;
                        shopTypeView.setText("商城");
                        break;
                }
                alertDialog.dismiss();
                shopListView.setPullRefreshEnable(true);
                page = 1;
                firstQueryTime = "";
                shopList.clear();
                shopAdapter.notifyDataSetChanged();
                loadShopData();
            }
        });


        builder.setCancelable(true);
        builder.setView(view);
        alertDialog = builder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the banner timer while the view is gone. The cached view is reused without
        // restarting it, so autoplay resumes only when initBannerViewPager runs after the next ad
        // load.
        bannerView.stopAutoPlay();
    }

    /**
     * Requests banner ads for position "0" in the stored city. A non-empty result replaces
     * bannerList and rebuilds the pager, an empty one hides the banner, and errors leave it as it
     * was.
     */
    private void loadADData() {
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        AdRequestObject adRequestObject = new AdRequestObject();
        AdRequestParam param = new AdRequestParam();
        param.setPosition("0");
        param.setCitycode(cityCode);

        adRequestObject.setParam(param);
        httpTool.post(adRequestObject, "http://203.0.113.1/fybl_interface/do?c=1005", new HttpTool.HttpCallBack<AdListResponseObject>() {
            @Override
            public void onSuccess(AdListResponseObject o) {
                List<AdListResponseParam> adList = o.getAdList();
                if (!adList.isEmpty()) {
                    bannerList.clear();
                    bannerList.addAll(adList);
                    initBannerViewPager();
                    bannerView.setVisibility(View.VISIBLE);
                } else {
                    bannerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(AdListResponseObject o) {

            }
        });
    }

    ProgressDialog progressDialog;

    /**
     * Shows a cancelable progress dialog while the sign-in request runs. On success it refreshes
     * the saved member info and shows today's and total points; on error it shows the server
     * message.
     */
    private void sign() {
        progressDialog = ProgressDialog.show(getActivity(), "", "正在签到..");
        progressDialog.setCancelable(true);

        progressDialog.show();

        RequestBaseObject requestBaseObject = new RequestBaseObject();
        httpTool.post(requestBaseObject, "http://203.0.113.1/fybl_interface/do?c=1020", new HttpTool.HttpCallBack<SignInResponseObject>() {
            @Override
            public void onSuccess(SignInResponseObject o) {
                progressDialog.dismiss();
                loadUser();
                initAlert(o.getToDayIntegral(), o.getTotalIntegral());
            }

            @Override
            public void onError(SignInResponseObject o) {
                progressDialog.dismiss();
                ToastView.show(o.getErrorMsg());
            }
        });

    }

    /**
     * Fetches one page of ten recommended shops of the current type near the stored coordinates.
     * lat and lon default to "0" and are parsed with Double.valueOf, so stored values must be
     * numeric strings, as saveCityInfo writes them.
     */
    private void loadShopData() {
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
        param.setRecommend("1");
        param.setShoptype(String.valueOf(type));
        param.setLat(Double.valueOf(lat));
        param.setLon(Double.valueOf(lon));
        requestObject.setParam(param);

        httpTool.post(requestObject, "http://203.0.113.1/fybl_interface/do?c=1062", new HttpTool.HttpCallBack<FoodShopListResponseObject>() {
            @Override
            public void onSuccess(FoodShopListResponseObject o) {
                // The returned firstQueryTime is kept and sent with the next page request.
                firstQueryTime = o.getFirstQueryTime();
                List<FoodShopListResponseParam> recordList = o.getRecordList();
                if (!recordList.isEmpty()) {
                    if (recordList.size() > 0) {
                        for (FoodShopListResponseParam data : o.getRecordList()) {
                            String info;
                            // Takeout rows show the minimum order and delivery fee and keep the
                            // server distance. Mall rows show the free-shipping amount and use -1
                            // as the distance, so bindView hides it.
                            if (type == FOOD_TYPE) {
                                info = "起送¥" + data.getStartmoney() + "|配送¥" + data.getPostmoney();
                                shopList.add(new Shop(data.getShopid(), data.getImg(), data.getName(), data.getScore().floatValue(), data.getSalenum() + "", info, data.getDistance()));
                            } else {
                                info = "免邮金额¥" + data.getFreeSendFee();
                                shopList.add(new Shop(data.getShopid(), data.getImg(), data.getName(), data.getScore().floatValue(), data.getSalenum() + "", info, -1));
                            }
                        }
                    }
                }
                // Both the refresh and load-more indicators are stopped, because this method
                // serves either gesture.
                shopAdapter.notifyDataSetChanged();
                shopListView.stopRefresh();
                shopListView.stopLoadMore();
            }

            @Override
            public void onError(FoodShopListResponseObject o) {
                // Undoes the onLoadMore increment so the next pull retries the same page; page 1
                // is never decremented.
                if (page > 1) {
                    page--;
                }
                shopListView.stopRefresh();
                shopListView.stopLoadMore();
            }
        });
    }

    /**
     * Builds a new points dialog on each sign-in. It is not cancelable, so only the close button,
     * which dismisses the dialog held in signDialog, can close it; today's points get a leading
     * plus sign.
     */
    private void initAlert(Float day, Float all) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.home_qiandao_dialog, null);
        ImageButton closeButton = (ImageButton) view.findViewById(R.id.close);
        TextView qianDaoView = (TextView) view.findViewById(R.id.qiandao);
        TextView totalView = (TextView) view.findViewById(R.id.total_qiandao);
        qianDaoView.setText("+" + NumberFormatTool.floatFormat(day));
        totalView.setText(NumberFormatTool.floatFormat(all));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signDialog.dismiss();
            }
        });

        builder.setView(view);
        builder.setCancelable(false);
        signDialog = builder.create();
        signDialog.show();
    }

    /**
     * 获取用户信息
     */
    private void loadUser() {
        // Uses the saved member id, or an empty id when nothing is saved. On success it overwrites
        // the saved member info; errors are ignored.
        MemberInfoRequestObject memberInfoRequestObject = new MemberInfoRequestObject();
        UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();
        if (userInfoResponseParam == null) {
            userInfoResponseParam = new UserInfoResponseParam();
            userInfoResponseParam.setMemberId("");
        }

        MemberInfoParamObject memberInfoParamObject = new MemberInfoParamObject();
        memberInfoParamObject.setMemberId(userInfoResponseParam.getMemberId());
        memberInfoRequestObject.setParam(memberInfoParamObject);
        httpTool.post(memberInfoRequestObject, "http://203.0.113.1/fybl_interface/do?c=1002", new HttpTool.HttpCallBack<MemberInfoResponseObject>() {
            @Override
            public void onSuccess(MemberInfoResponseObject o) {
                UserInfoResponseParam userInfo = o.getMember();
                SaveObjectTool.saveObject(userInfo);
            }

            @Override
            public void onError(MemberInfoResponseObject o) {

            }
        });
    }

    /**
     * One menu entry built by loadCate: type selects the screen in onItemClick, and link is used
     * only by type 8.
     */
    private class MenuGrid {
        String id;
        String title;
        String image;
        int type;
        String link;

        MenuGrid(String id, String title, String image, int type, String link) {
            this.id = id;
            this.title = title;
            this.image = image;
            this.type = type;
            this.link = link;
        }
    }

    /**
     * One recommended service post; searchCount and commentCount hold labelled display text, not
     * numbers.
     */
    private class Job {
        String id;
        String name;
        String face;
        String date;
        String type;
        String searchCount;
        String commentCount;
        String content;

        Job(String id, String name, String face, String type, String date, String content, String searchCount, String commentCount) {
            this.id = id;
            this.name = name;
            this.face = face;
            this.date = date;
            this.type = type;
            this.searchCount = searchCount;
            this.commentCount = commentCount;
            this.content = content;
        }
    }

    /**
     * One shop row; address is a distance in meters and is negative when no distance should be
     * shown.
     */
    private class Shop {

        String id;
        String shopImage;
        String shopName;
        float shopRat;
        String saleNum;
        String saleInfo;
        double address;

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

    /**
     * Reloads the whole home page whenever a CITY_CHANGE broadcast arrives.
     */
    private class CityChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    }
}
