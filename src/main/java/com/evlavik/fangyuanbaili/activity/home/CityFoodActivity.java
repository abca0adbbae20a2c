/*
 * Shows a take-out food home screen: a pull-to-refresh list of recommended shops under a header
 * that holds an ad banner and a paged grid of food categories. onRefresh drives everything. When a
 * city name is saved in the user preferences, it sends three independent HTTP requests, for banner
 * ads, categories and the first page of shops, and each callback rebuilds its own part of the
 * screen. The shop list is paged through the shared page and firstQueryTime fields, which
 * onRefresh resets and onLoadMore advances, and both paths go through loadShopData. City code and
 * coordinates are read from the user preferences on each shop request rather than held in fields.
 */
package com.evlavik.fangyuanbaili.activity.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.activity.shop.ShoppingGoodsActivity;
import com.evlavik.fangyuanbaili.activity.shop.ShoppingShopInfoActivity;
import com.evlavik.fangyuanbaili.activity.shopcircle.ShopCircleDetailsActivity;
import com.evlavik.fangyuanbaili.adapter.BannerPagerAdapter;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.app.Utils;
import com.evlavik.fangyuanbaili.comm.baidu.BaiduLocationTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.BannerView;
import com.evlavik.fangyuanbaili.view.MyGridView;
import com.evlavik.fangyuanbaili.view.XListView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.ad.AdRequestObject;
import com.evlavik.model.request.ad.AdRequestParam;
import com.evlavik.model.request.category.CategoryListRequestObject;
import com.evlavik.model.request.category.CategoryListRequestParam;
import com.evlavik.model.request.foodShop.FoodShopListRequestObject;
import com.evlavik.model.request.foodShop.FoodShopListRequestParam;
import com.evlavik.model.response.ad.AdListResponseObject;
import com.evlavik.model.response.ad.AdListResponseParam;
import com.evlavik.model.response.category.CategoryListResponseObject;
import com.evlavik.model.response.category.CategoryListResponseParam;
import com.evlavik.model.response.foodShop.FoodShopListResponseObject;
import com.evlavik.model.response.foodShop.FoodShopListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CityFoodActivity extends BaseActivity implements XListView.IXListViewListener {
    private XListView xListView;
    private BannerView bannerView;
    private ViewPager viewPager;
    private RadioGroup pageGroup;
    private FrameLayout frameLayout;

    private BaiduLocationTool baiduLocationTool;

    /**
     * Filled by loadADData and read by position inside the banner adapter, so it must be refilled
     * before initBannerViewPager builds a new adapter over it.
     */
    private ArrayList<AdListResponseParam> bannerList;
    /**
     * Holds every category from the last successful category response; loadMenu slices it into
     * pages of eight.
     */
    private ArrayList<CategoryListResponseParam> menuList;

    /**
     * One inflated grid view per page of eight categories; GuideViewPageAdapter serves these views
     * directly, so loadMenu clears and rebuilds them together with the adapter.
     */
    private ArrayList<View> pagerView;

    /**
     * Backing list of shopAdapter: onRefresh empties it and each successful shop response appends
     * to it, so load-more pages accumulate.
     */
    private ArrayList<Shop> shopList;
    private CustomBaseAdapter<Shop> shopAdapter;

    /**
     * Sent with every shop page request and replaced by the value the server returns; reset to
     * empty on refresh so page 1 starts a new query.
     */
    private String firstQueryTime ;
    /**
     * 1-based shop page number: onLoadMore increments it before the request, and onError steps it
     * back when it is above 1.
     */
    private int page;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_food);

        baiduLocationTool = BaiduLocationTool.newInstance(this);

        bannerList = new ArrayList<>();
        menuList = new ArrayList<>();
        pagerView = new ArrayList<>();
        shopList = new ArrayList<>();

        // initShopAdapter must run before onRefresh, because onRefresh calls
        // shopAdapter.notifyDataSetChanged and a null adapter would throw.
        initView();
        initShopAdapter();
        onRefresh();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("同城外卖");

        xListView = findViewById(R.id.list_view);
        // The header holds the banner, the category pager and its page dots; adding it as a list
        // header makes it scroll with the shops.
        View viewHeader = View.inflate(this,R.layout.city_food_head,null);
        frameLayout = viewHeader.findViewById(R.id.menu_view);
        bannerView = viewHeader.findViewById(R.id.banner_view);
        viewPager = viewHeader.findViewById(R.id.view_page);
        pageGroup = viewHeader.findViewById(R.id.view_page_item);

        // Pull-to-refresh and load-more are both enabled, and their callbacks land in this
        // activity's onRefresh and onLoadMore.
        xListView.addHeaderView(viewHeader);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);

    }



    /**
     * A new banner adapter is built over bannerList each time ads arrive, so a refresh replaces
     * the previous adapter.
     */
    private void initBannerViewPager(){
        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(this,bannerList) {
            @Override
            public View setView(int position) {
                ImageView imageView = new ImageView(CityFoodActivity.this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Each page is a full-size stretched ImageView; an empty image path shows the app
                // default bitmap instead of loading a URL.
                AdListResponseParam adListResponseParam = bannerList.get(position);
                String path = adListResponseParam.getAdimg();
                if (TextUtils.isEmpty(path)){
                    imageView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                }else{
                    ImageLoader.getInstance().displayImage(path,imageView);
                }
                return imageView;
            }
        };
        bannerView.setDotGravity(1).setDot(R.drawable.no_selected_dot,R.drawable.selected_dot);
        bannerView.setAdapter(bannerPagerAdapter);
        /**
         * 0 商品详情 1商户详情 2 商圈详情
         */
        bannerPagerAdapter.setOnItemClickListener(new BannerPagerAdapter.onItemClickListener() {
            @Override
            public void onClick(int position) {
                // The ad type selects the target screen, as the comment above lists: "0" opens
                // goods details, "1" shop details and "2" business circle details, each with
                // objectid as the id. Any other type, including null, does nothing.
                AdListResponseParam adListResponseParam = bannerList.get(position);
                String type = adListResponseParam.getType();
                String id = adListResponseParam.getObjectid();
                String url = adListResponseParam.getContent();
                if (TextUtils.equals("0",type)){
                    ShoppingGoodsActivity.startShoppingGoodsActivity(CityFoodActivity.this,id);
                }else if (TextUtils.equals("1",type)){
                    ShoppingShopInfoActivity.startShoppingShopInfoActivity(CityFoodActivity.this,id);
                }else if (TextUtils.equals("2",type)){
                    // Business circle details is started with a plain intent that carries the id
                    // under the "shopId" extra instead of through a static starter.
                    Intent intent = new Intent(CityFoodActivity.this,ShopCircleDetailsActivity.class);
                    intent.putExtra("shopId",id);
                    startActivity(intent);
                }
            }
        });

        // Autoplay starts only after the adapter is set; onStop stops it.
        bannerView.startAutoPlay();
    }


    /**
     * Splits menuList into pages of eight categories, one grid per page. viewCount is the ceiling
     * of size/8. For 19 categories, viewCount starts at 2 and test is 3, so it becomes 3 pages
     * holding 8, 8 and 3.
     */
    private void loadMenu(){
        // 每页 8 个分类
        int menuSize = menuList.size();
        int viewCount = menuSize / 8;
        int viewPageCount = 1;
        int test = menuSize - (viewCount * 8);
        // Header height in rows of 100dp: one row for up to 4 categories and two rows beyond that,
        // so 5 categories give a 200dp header. The dot group is hidden only in the one-row case.
        int this_height = 1;
        if (menuSize > 4){
            this_height = 2;
        }
        if (test > 0){
            viewCount ++;
        }
        int item_height = Utils.dip2px(this,100);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,item_height * this_height);
        frameLayout.setLayoutParams(params);
        // Old pages and dots are removed first, so each category response rebuilds the pager from
        // scratch.
        pagerView.clear();
        pageGroup.removeAllViews();
        if (this_height == 1){
            pageGroup.setVisibility(View.GONE);
        }else{
            pageGroup.setVisibility(View.VISIBLE);
        }
        for (int i = 0 ; i < viewCount ; i++){
            View view = View.inflate(this,R.layout.city_food_grid,null);
            MyGridView gridView = view.findViewById(R.id.grid);
            ArrayList<CategoryListResponseParam> dateList = new ArrayList<>();
            // Copies indices i*8 through i*8+7, stopping early at menuSize on the last partial
            // page; with 19 items, page 2 takes indices 16 to 18.
            for (int i1 = (i *8) ; i1 < menuSize && i1 < (i * 8 + 8); i1++){
                dateList.add(menuList.get(i1));
            }
            initTypeGrid(gridView,dateList);
            // Dots are added only when there are two or more pages, and each dot's id equals its
            // page index.
            viewPageCount = viewCount;
            if (viewPageCount > 1) {
                addTypeItem(i);
            }
            pagerView.add(view);
        }
        GuideViewPageAdapter pagerAdapter = new GuideViewPageAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checks the radio button whose id equals the page index, as assigned in
                // addTypeItem.
                pageGroup.check(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Each cell shows a category name and, when present, its icon; a tap opens FoodListActivity
     * with the category id and name. recordList is the same page slice the adapter shows, so the
     * click position maps straight into it.
     */
    private void initTypeGrid(GridView gridView, final ArrayList<CategoryListResponseParam> recordList){
        CustomBaseAdapter<CategoryListResponseParam> adapter = new CustomBaseAdapter<CategoryListResponseParam>(recordList,R.layout.home_menu_item) {
            @Override
            public void bindView(ViewHolder holder, CategoryListResponseParam obj) {
                ImageView imageView = holder.getView(R.id.menu_img);
                TextView textView = holder.getView(R.id.menu_txt);
                textView.setText(obj.getName());
                String iconPath = obj.getIcon();
                if (!TextUtils.isEmpty(iconPath)){
                    ImageLoader.getInstance().displayImage(iconPath,imageView);
                }
            }
        };
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CategoryListResponseParam menuItem = recordList.get(position);
                FoodListActivity.startFoodListActivity(CityFoodActivity.this,menuItem.getCateId(),menuItem.getName());
            }
        });

    }

    /**
     * Adds one page dot whose id is the page index, which lets pageGroup.check(position) select
     * it; page 0 starts checked.
     */
    private void addTypeItem(int id){
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5,0,0,0);
        RadioButton radioButton = new RadioButton(this);
        radioButton.setLayoutParams(params);
        radioButton.setId(id);

        if (id == 0){
            radioButton.setChecked(true);
        }

        // The selector drawable replaces the standard radio circle as the dot image.
        Drawable drawable = ContextCompat.getDrawable(this,R.drawable.vipager_doc_select);
        radioButton.setButtonDrawable(drawable);

        pageGroup.addView(radioButton);
    }

    /**
     * Serves the prebuilt views in pagerView instead of creating pages itself; instantiateItem
     * attaches the stored view and destroyItem detaches it.
     */
    private class GuideViewPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pagerView.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager that every page may have changed, so on a data change
            // it removes all items and instantiates them again.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pagerView.get(position);
            container.addView(view);


            return view;
        }

    }

    /**
     * Row model built from each shop record. shopRat feeds the rating bar, saleInfo is the
     * preformatted minimum-order and delivery-fee text, and address holds the distance, which the
     * row treats as metres.
     */
    private class Shop {
        String id;
        String shopImage ;
        String shopName ;
        float shopRat ;
        String saleNum ;
        String saleInfo ;
        double address;

        Shop(String id,String shopImage ,String shopName ,float shopRat ,String saleNum ,String saleInfo ,double address){
            this.id = id;
            this.shopImage = shopImage;
            this.shopName = shopName;
            this.shopRat = shopRat;
            this.saleNum = saleNum;
            this.saleInfo = saleInfo;
            this.address = address;
        }
    }

    private void initShopAdapter(){
        shopAdapter = new CustomBaseAdapter<Shop>(shopList,R.layout.home_shop_item) {
            @Override
            public void bindView(ViewHolder holder, final Shop obj) {
                ImageView imageView = holder.getView(R.id.shop_img);
                TextView nameView = holder.getView(R.id.shop_name);
                TextView saleView = holder.getView(R.id.sale_num);
                RatingBar ratingBar = holder.getView(R.id.rating_bar);
                TextView saleInfo = holder.getView(R.id.sale_info);
                TextView addressView = holder.getView(R.id.address);
                nameView.setText(obj.shopName);
                saleView.setText("销量：" + obj.saleNum);
                ratingBar.setRating(obj.shopRat);
                saleInfo.setText(obj.saleInfo);
                // Below 1000 the distance shows in metres; otherwise it is divided by 1000 and
                // shown in kilometres. For example, 850.0 gives "850.0米" and 2500.0 gives "2.5公里".
                // The double is concatenated as it is, with no rounding.
                String juli = (obj.address /1000) + "公里";
                if (obj.address < 1000){
                    juli = obj.address +"米";
                }
                // The default bitmap is set first, so a row with no image path shows the default
                // rather than whatever the view held before.
                imageView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                if (!TextUtils.isEmpty(obj.shopImage)){
                    ImageLoader.getInstance().displayImage(obj.shopImage,imageView);
                }
                addressView.setText(juli);
                final View itemView = holder.getItemView();
                // Tapping anywhere on the row opens the shop's food screen with its id and name.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FoodShopActivity.startFoodShopActivity(CityFoodActivity.this,obj.id,obj.shopName);
                    }
                });



            }
        };
        xListView.setAdapter(shopAdapter);
    }


    @Override
    public void onRefresh() {
        String cityName = CustomApplication.getAppUserSharedPreferences().getString("cityName","");
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode","");
        String latStr = CustomApplication.getAppUserSharedPreferences().getString("lat","");
        String lonStr = CustomApplication.getAppUserSharedPreferences().getString("lon","");
        // Ads, categories and shops are reloaded only when a city name has been saved; with no
        // city, the refresh does nothing.
        if (!TextUtils.isEmpty(cityName)){
            loadADData();
            loadCate();
            // Clearing the list and resetting firstQueryTime and page before loading makes the
            // next response start a new list instead of appending.
            shopList.clear();
            shopAdapter.notifyDataSetChanged();
            firstQueryTime = "";
            page = 1;
            loadShopData();
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and onError steps it back, so a failed
        // load-more retries the same page next time.
        page ++;
        loadShopData();
    }
    private void loadShopData(){

        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode","");
        // Missing coordinates default to "0" so that Double.valueOf receives a parseable string.
        String latStr = CustomApplication.getAppUserSharedPreferences().getString("lat","0");
        String lonStr = CustomApplication.getAppUserSharedPreferences().getString("lon","0");

        FoodShopListRequestObject requestObject = new FoodShopListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        // Each page asks for 10 shops, with the recommend flag set to "1" below.
        paginationBaseObject.setRows(10);
        requestObject.setPagination(paginationBaseObject);
        FoodShopListRequestParam param = new FoodShopListRequestParam();
        param.setCitycode(cityCode);
        param.setRecommend("1");
        param.setLat(Double.valueOf(latStr));
        param.setLon(Double.valueOf(lonStr));
        requestObject.setParam(param);

        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1062", new HttpTool.HttpCallBack<FoodShopListResponseObject>() {
            @Override
            public void onSuccess(FoodShopListResponseObject baseModel) {

                // Keeps the server's firstQueryTime so the next page request continues the same
                // query.
                firstQueryTime = baseModel.getFirstQueryTime();

                List<FoodShopListResponseParam> recordList = baseModel.getRecordList();

                for(FoodShopListResponseParam data : recordList){
                    // Each record becomes a Shop. The info line joins minimum order and delivery
                    // fee, the sale count becomes a string, and the score and distance are unboxed
                    // to float and double.
                    String info = "起送¥" + data.getStartmoney() +"|配送¥" + data.getPostmoney();
                    shopList.add(new Shop(data.getShopid(),data.getImg() ,data.getName(),data.getScore().floatValue() ,""+data.getSalenum() ,info ,data.getDistance().doubleValue()));
                }

                shopAdapter.notifyDataSetChanged();

                // Both stop calls run because this one callback serves refresh and load-more
                // alike.
                xListView.stopRefresh();
                xListView.stopLoadMore();


            }



            @Override
            public void onError(FoodShopListResponseObject baseModel) {
                // Rolls back the increment from onLoadMore; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
        });




    }

    /**
     * Requests ads for position "1" in the saved city. On success bannerList is emptied; an empty
     * response hides the banner, and otherwise a new banner adapter is built. Errors leave the
     * current banner unchanged.
     */
    private void loadADData(){
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode","");

        AdRequestObject adRequestObject = new AdRequestObject();
        AdRequestParam param = new AdRequestParam();
        param.setPosition("1");
        param.setCitycode(cityCode);
        adRequestObject.setParam(param);


        httpTool.post(adRequestObject, "http://203.0.113.10/fybl_interface/do?c=1005", new HttpTool.HttpCallBack<AdListResponseObject>() {
            @Override
            public void onSuccess(AdListResponseObject baseModel) {
                bannerList.clear();
                List<AdListResponseParam> adList = baseModel.getAdList();
                if (!adList.isEmpty()){
                    bannerList.addAll(adList);
                    initBannerViewPager();
                    bannerView.setVisibility(View.VISIBLE);
                }else{
                    bannerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(AdListResponseObject baseModel) {

            }
        });
    }

    /**
     * Requests categories of type "1" with no city filter. On success menuList is replaced and
     * loadMenu rebuilds the pager; on error the existing menu stays.
     */
    private void loadCate(){


        CategoryListRequestObject categoryListRequestObject = new CategoryListRequestObject();
        CategoryListRequestParam param = new CategoryListRequestParam();
        param.setType("1");
        categoryListRequestObject.setParam(param);


        httpTool.post(categoryListRequestObject, "http://203.0.113.10/fybl_interface/do?c=1006", new HttpTool.HttpCallBack<CategoryListResponseObject>() {
            @Override
            public void onSuccess(CategoryListResponseObject baseModel) {
                menuList.clear();
                List<CategoryListResponseParam> recordList = baseModel.getRecordList();
                menuList.addAll(recordList);
                loadMenu();
            }

            @Override
            public void onError(CategoryListResponseObject baseModel) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops banner autoplay once the activity is no longer visible.
        bannerView.stopAutoPlay();
    }
}
