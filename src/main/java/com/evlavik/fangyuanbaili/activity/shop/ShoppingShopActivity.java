/*
 * Shows a local shop screen: a pull-to-refresh list whose header holds an ad banner and a paged
 * grid of goods categories, with recommended goods shown two per row below. onCreate builds the
 * views and the row adapter, then calls onRefresh, which sends three independent posts for
 * categories, ads and the first goods page. Each callback fills its own shared list and rebuilds
 * its part of the screen. Goods pile up in shopInfoList across pages, and notifyDataSetChanged
 * regroups them into pairs in shopData, which the row adapter binds. page and firstQueryTime carry
 * the paging state between onRefresh, onLoadMore and the goods callback.
 */
package com.evlavik.fangyuanbaili.activity.shop;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.activity.shopcircle.ShopCircleDetailsActivity;
import com.evlavik.fangyuanbaili.adapter.BannerPagerAdapter;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.app.Utils;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.BannerView;
import com.evlavik.fangyuanbaili.view.MyGridView;
import com.evlavik.fangyuanbaili.view.XListView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.ad.AdRequestObject;
import com.evlavik.model.request.ad.AdRequestParam;
import com.evlavik.model.request.product.ProductListRequestObject;
import com.evlavik.model.request.product.ProductListRequestParam;
import com.evlavik.model.request.shopGoodsType.ShopGoodsTypeRequestObject;
import com.evlavik.model.request.shopGoodsType.ShopGoodsTypeRequestParam;
import com.evlavik.model.response.ad.AdListResponseObject;
import com.evlavik.model.response.ad.AdListResponseParam;
import com.evlavik.model.response.product.ProductListResponseObject;
import com.evlavik.model.response.product.ProductListResponseParam;
import com.evlavik.model.response.shopGoodsType.ShopGoodsTYpeListResponseObject;
import com.evlavik.model.response.shopGoodsType.ShopGoodsTypeListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 本地商城
 */

public class ShoppingShopActivity extends BaseActivity implements XListView.IXListViewListener {


    private XListView xListView;//列表view
    private ArrayList<AdListResponseParam> bannerList;//广告数据
    private FrameLayout frameLayout;//menu view
    private BannerView bannerView;
    private ArrayList<ShopGoodsTypeListResponseParam> menuList;
    private ViewPager viewPager;
    private RadioGroup pageGroup;
    /**
     * One inflated category grid per menu page, built by loadMenu and handed out by
     * GuideViewPageAdapter in index order.
     */
    private ArrayList<View> pagerView;
    private CustomBaseAdapter<List<GoodsInfo>> shopAdapter;
    /**
     * Rows of one or two goods derived from shopInfoList. The row adapter keeps this list's
     * reference, so it is cleared and refilled in place and never replaced.
     */
    private ArrayList<List<GoodsInfo>> shopData;
    /**
     * One-based page number sent with the goods request. onRefresh resets it to 1, onLoadMore
     * raises it, and a failed load-more lowers it again.
     */
    private int page;
    /**
     * Flat list of every goods item loaded since the last refresh, in arrival order.
     */
    private List<GoodsInfo> shopInfoList;
    /**
     * Empty on refresh, then set from each goods response and sent back with the next page
     * request.
     */
    private String firstQueryTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_shop);

        // All lists exist before initShopAdapter runs, because the row adapter captures shopData
        // at construction.
        bannerList = new ArrayList<>();
        menuList = new ArrayList<>();
        pagerView = new ArrayList<>();
        shopData = new ArrayList<>();
        shopInfoList = new ArrayList<>();
        // initView must come before initShopAdapter, since the adapter is set on the xListView
        // found there. onRefresh comes last, once both exist.
        initView();
        initShopAdapter();
        onRefresh();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("本地商城");
        xListView = (XListView) findViewById(R.id.list_view);
        // The banner and the category menu live in one inflated header, so they scroll with the
        // goods rows. The header is added before initShopAdapter sets the list adapter.
        View view = View.inflate(this, R.layout.shopping_shop_head, null);
        frameLayout = (FrameLayout) view.findViewById(R.id.menu_view);
        bannerView = (BannerView) view.findViewById(R.id.banner_view);
        viewPager = (ViewPager) view.findViewById(R.id.view_page);
        pageGroup = (RadioGroup) view.findViewById(R.id.view_page_item);

        xListView.addHeaderView(view);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
    }

    /**
     * Called only from a successful ad load with a non-empty bannerList, so position always
     * indexes an existing banner. A new adapter is built and auto play is restarted on every such
     * load.
     */
    private void initBannerViewPager() {
        BannerPagerAdapter adapter = new BannerPagerAdapter(this, bannerList) {
            @Override
            public View setView(int position) {
                ImageView imageView = new ImageView(ShoppingShopActivity.this);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
                imageView.setLayoutParams(lp);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                AdListResponseParam bannerDataObject = bannerList.get(position);
                String img = bannerDataObject.getAdimg();
                // A banner without an image URL shows the app's default bitmap instead of being
                // loaded.
                if (TextUtils.isEmpty(img)) {
                    imageView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                } else {
                    ImageLoader.getInstance().displayImage(img, imageView);
                }
                return imageView;
            }
        };
        bannerView.setDotGravity(1).setDot(R.drawable.no_selected_dot, R.drawable.selected_dot);
        bannerView.setAdapter(adapter);

        //设置点击事件
        adapter.setOnItemClickListener(new BannerPagerAdapter.onItemClickListener() {
            @Override
            public void onClick(int position) {
                AdListResponseParam bannerDataObject = bannerList.get(position);
                String type = bannerDataObject.getType();
                String objectid = bannerDataObject.getObjectid();
                bannerDataObject.getContent();
                // Any type value other than the three handled here makes the click do nothing.
                if (TextUtils.equals("0", type)) {
                    //标准商品
                    ShoppingGoodsActivity.startShoppingGoodsActivity(ShoppingShopActivity.this, objectid);
                } else if (TextUtils.equals("1", type)) {
                    //商户
                    ShoppingShopInfoActivity.startShoppingShopInfoActivity(ShoppingShopActivity.this, objectid);
                } else if (TextUtils.equals("2", type)) {
                    //商圈
                    Intent intent = new Intent(ShoppingShopActivity.this, ShopCircleDetailsActivity.class);
                    // The business circle's object id is passed under the "shopId" extra.
                    intent.putExtra("shopId", objectid);
                    startActivity(intent);
                }
            }
        });
        bannerView.startAutoPlay();
    }

    /**
     * Splits menuList into pages of eight categories, rounding up. For example, 11 categories
     * gives 11/8 = 1, with 3 left over, so 2 pages holding items 0–7 and 8–10. More than four
     * categories makes the menu two grid rows tall (200dp). Four or fewer gives one row (100dp)
     * and hides the page indicator.
     */
    private void loadMenu() {
        int size = menuList.size();
        int pager = size / 8;
        int surplus = size - pager * 8;
        int line = 1;
        if (size > 4) {
            line = 2;
        }
        if (surplus > 0) {
            pager += 1;
        }
        // Each grid row is 100dp, converted to pixels for this screen.
        int itemHigh = Utils.dip2px(ShoppingShopActivity.this, 100);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, itemHigh * line);
        frameLayout.setLayoutParams(lp);
        // loadMenu runs on every refresh, so the old pages and indicator buttons are dropped first
        // to avoid duplicates.
        pagerView.clear();
        pageGroup.removeAllViews();

        if (line == 1) {
            pageGroup.setVisibility(View.GONE);
        } else {
            pageGroup.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < pager; i++) {
            View view = View.inflate(this, R.layout.city_food_grid, null);

            MyGridView myGridView = (MyGridView) view.findViewById(R.id.grid);

            ArrayList<ShopGoodsTypeListResponseParam> dataList = new ArrayList<>();
            // Copies the slice for page i: indexes from i*8 up to i*8+7, stopping early at the end
            // of menuList.
            for (int j = i * 8; j < size; j++) {
                if (j < (i * 8 + 8)) {
                    dataList.add(menuList.get(j));
                }
            }
            initTypeGrid(myGridView, dataList);

            // Indicator buttons are added only when there are two or more pages. With five to
            // eight categories the group is visible but empty.
            if (pager > 1) {
                addTypeItem(i);
            }

            pagerView.add(view);
        }
        // A fresh adapter is set each time, so the ViewPager picks up the rebuilt pagerView.
        GuideViewPageAdapter guideViewPageAdapter = new GuideViewPageAdapter();
        viewPager.setAdapter(guideViewPageAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Button ids equal page indexes (see addTypeItem), so checking by position selects
                // that page's dot.
                pageGroup.check(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Binds one page's categories to a grid. A tap opens the goods list for that category, passing
     * its id and name.
     */
    private void initTypeGrid(GridView typeGrid, final ArrayList<ShopGoodsTypeListResponseParam> recordList) {
        CustomBaseAdapter<ShopGoodsTypeListResponseParam> gridAdapter = new CustomBaseAdapter<ShopGoodsTypeListResponseParam>(recordList, R.layout.home_menu_item) {
            @Override
            public void bindView(ViewHolder holder, ShopGoodsTypeListResponseParam obj) {
                ImageView menuImg = (ImageView) holder.getView(R.id.menu_img);
                TextView menuTxt = (TextView) holder.getView(R.id.menu_txt);
                menuTxt.setText(obj.getName());
                //设置分类图片
                String icon = obj.getImg();
                // An empty icon URL leaves the image view untouched rather than starting a load.
                if (!TextUtils.isEmpty(icon)) {
                    ImageLoader.getInstance().displayImage(obj.getImg(), menuImg);
                }
            }
        };
        typeGrid.setAdapter(gridAdapter);
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // recordList is this page's slice, so the grid position indexes it directly, not
                // menuList.
                ShopGoodsTypeListResponseParam cateObject = recordList.get(position);
                ShoppingListActivity.startShoppingListActivity(ShoppingShopActivity.this, cateObject.getCateid(), cateObject.getName());
            }
        });
    }

    /**
     * Adds one indicator dot whose id is the page index. Only page 0 starts checked, so the first
     * page is marked before any swipe. The 5 margin is in pixels.
     */
    private void addTypeItem(int id) {
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(-2, -2);
        lp.setMargins(5, 0, 0, 0);
        RadioButton rb = new RadioButton(ShoppingShopActivity.this);
        rb.setLayoutParams(lp);
        rb.setId(id);
        if (id == 0) {
            rb.setChecked(true);
        }
        Drawable drawable = ContextCompat.getDrawable(ShoppingShopActivity.this, R.drawable.vipager_doc_select);
        rb.setButtonDrawable(drawable);
        pageGroup.addView(rb);
    }


    private void initShopAdapter() {
        // Each row receives a list of one or two GoodsInfo from notifyDataSetChanged. The first
        // item is always present and fills the left cell.
        shopAdapter = new CustomBaseAdapter<List<GoodsInfo>>(shopData, R.layout.activity_shopping_shop_item) {
            @Override
            public void bindView(ViewHolder holder, final List<GoodsInfo> obj) {
                RelativeLayout leftGoods = (RelativeLayout) holder.getView(R.id.goods_info_left);
                RelativeLayout rightGoods = (RelativeLayout) holder.getView(R.id.goods_info_right);

                ImageView leftImg = (ImageView) holder.getView(R.id.goods_img_left);
                ImageView rightImg = (ImageView) holder.getView(R.id.goods_img_right);

                TextView leftName = (TextView) holder.getView(R.id.goods_name_left);
                TextView rightName = (TextView) holder.getView(R.id.goods_name_right);

                TextView leftPrice = (TextView) holder.getView(R.id.goods_price_left);
                TextView rightPrice = (TextView) holder.getView(R.id.goods_price_right);

                TextView leftSale = (TextView) holder.getView(R.id.goods_sale_left);
                TextView rightSale = (TextView) holder.getView(R.id.goods_sale_right);

                leftName.setText(obj.get(0).goodsName);
                // goodsPrice is a float, so the text follows Java float formatting: 12.5 shows
                // "¥12.5" and 12 shows "¥12.0".
                leftPrice.setText("¥" + obj.get(0).goodsPrice);
                leftSale.setText("销量" + obj.get(0).saleNum);
                // The default bitmap is set before any load, so a reused row doesn't keep showing
                // the previous item's image.
                leftImg.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                if (!TextUtils.isEmpty(obj.get(0).goodsImg)) {
                    ImageLoader.getInstance().displayImage(obj.get(0).goodsImg, leftImg);
                }

                // Only the last row can hold a single item, when the goods count is odd.
                if (obj.size() == 2) {
                    GoodsInfo goodsInfo = obj.get(1);

                    rightName.setText(goodsInfo.goodsName);
                    rightPrice.setText("¥" + goodsInfo.goodsPrice);
                    rightSale.setText("销量" + goodsInfo.saleNum);

                    rightGoods.setVisibility(View.VISIBLE);
                    rightImg.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                    if (!TextUtils.isEmpty(goodsInfo.goodsImg)) {
                        ImageLoader.getInstance().displayImage(goodsInfo.goodsImg, rightImg);
                    }

                    rightGoods.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShoppingGoodsActivity.startShoppingGoodsActivity(ShoppingShopActivity.this, obj.get(1).id);
                        }
                    });
                } else {
                    // INVISIBLE rather than GONE keeps the empty right cell's space, so a lone
                    // left item keeps its width.
                    rightGoods.setVisibility(View.INVISIBLE);
                }


                leftGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShoppingGoodsActivity.startShoppingGoodsActivity(ShoppingShopActivity.this, obj.get(0).id);
                    }
                });
            }
        };
        xListView.setAdapter(shopAdapter);
    }

    @Override
    public void onRefresh() {
        // A refresh reloads categories and banners too, not just the goods. The three requests
        // finish independently and in any order.
        loadCate();
        loadADData();
        // The flat list is cleared now, but visible rows change only when the goods response
        // arrives and notifyDataSetChanged rebuilds shopData.
        shopInfoList.clear();
        page = 1;
        firstQueryTime = "";
        loadGoodsInfo();
    }

    private void loadGoodsInfo() {
        CustomApplication.getAppUserSharedPreferences().getString("cityName", "");
        String citycode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        CustomApplication.getAppUserSharedPreferences().getString("lat", "");
        CustomApplication.getAppUserSharedPreferences().getString("lon", "");
        ProductListRequestObject goodsIndex = new ProductListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        // Ten goods per page, filtered by the city code stored in the user preferences.
        paginationBaseObject.setRows(10);
        goodsIndex.setPagination(paginationBaseObject);
        ProductListRequestParam productListRequestParam = new ProductListRequestParam();
        productListRequestParam.setCitycode(citycode);
        productListRequestParam.setRecommend("1");
        productListRequestParam.setState("1");
        productListRequestParam.setIsManage("0");
        goodsIndex.setParam(productListRequestParam);

        httpTool.post(goodsIndex, "http://203.0.113.1/fybl_interface/do?c=1043", new HttpTool.HttpCallBack<ProductListResponseObject>() {
            @Override
            public void onSuccess(ProductListResponseObject o) {
                // The server's query time is kept and sent with later pages.
                firstQueryTime = o.getFirstQueryTime();
                List<ProductListResponseParam> recordList = o.getRecordList();
                for (ProductListResponseParam datum : recordList) {
                    // The price is narrowed to float for display, and the sale count becomes a
                    // string through concatenation.
                    shopInfoList.add(new GoodsInfo(datum.getGoodsid(), datum.getName(), datum.getImg(), datum.getPrice().floatValue(), "" + datum.getSalenum()));
                }
                notifyDataSetChanged();


                // The same callback serves refresh and load-more, so both indicators are stopped
                // whichever one started the request.
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }

            @Override
            public void onError(ProductListResponseObject o) {
                // Undoes onLoadMore's increment so a retry asks for the same page. Page 1 is never
                // lowered.
                if (page > 1) {
                    page--;
                }
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
        });
    }


    /**
     * Regroups shopInfoList into pairs, rounding up. For example, 5 goods gives 5/2 = 2, with 1
     * left over, so 3 rows: [0,1], [2,3], [4]. Then the row adapter is told to redraw.
     */
    private void notifyDataSetChanged() {
        shopData.clear();
        int size = shopInfoList.size();
        int pager = size / 2;
        int surplus = shopInfoList.size() - pager * 2;
        if (surplus > 0) {
            pager += 1;
        }
        for (int i = 0; i < pager; i++) {
            List<GoodsInfo> list = new LinkedList<>();
            // Takes indexes i*2 and i*2+1 for row i, stopping at the end of the list.
            for (int j = i * 2; j < size; j++) {
                if (j < (i + 1) * 2) {
                    GoodsInfo goodsInfo = shopInfoList.get(j);
                    list.add(goodsInfo);
                }
            }
            shopData.add(list);
        }
        shopAdapter.notifyDataSetChanged();
    }


    @Override
    public void onLoadMore() {
        // The page number is raised before the request and is lowered again if the request fails.
        page++;
        loadGoodsInfo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Auto play is restarted only by initBannerViewPager, that is, by the next ad load that
        // returns at least one banner.
        bannerView.stopAutoPlay();
    }

    private void loadADData() {
        String citycode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        AdRequestObject adRequestObject = new AdRequestObject();
        AdRequestParam adRequestParam = new AdRequestParam();
        adRequestParam.setPosition("2");
        adRequestParam.setCitycode(citycode);
        adRequestObject.setParam(adRequestParam);
        // On success the banner list is replaced and the banner is shown or hidden by whether it
        // is empty. Errors are ignored, leaving the previous banner as it was.
        httpTool.post(adRequestObject, "http://203.0.113.1/fybl_interface/do?c=1005", new HttpTool.HttpCallBack<AdListResponseObject>() {
            @Override
            public void onSuccess(AdListResponseObject o) {
                bannerList.clear();
                List<AdListResponseParam> adList = o.getAdList();
                bannerList.addAll(adList);
                if (!bannerList.isEmpty()) {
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

    private void loadCate() {
        ShopGoodsTypeRequestObject categoryListRequestObject = new ShopGoodsTypeRequestObject();
        ShopGoodsTypeRequestParam categoryListRequestParam = new ShopGoodsTypeRequestParam();
        categoryListRequestParam.setType("1");
        categoryListRequestObject.setParam(categoryListRequestParam);
        // On success the categories are replaced and the menu pages are rebuilt. Errors are
        // ignored, so the previous menu stays.
        httpTool.post(categoryListRequestObject, "http://203.0.113.1/fybl_interface/do?c=1025", new HttpTool.HttpCallBack<ShopGoodsTYpeListResponseObject>() {
            @Override
            public void onSuccess(ShopGoodsTYpeListResponseObject o) {

                menuList.clear();
                List<ShopGoodsTypeListResponseParam> recordList = o.getRecordList();
                menuList.addAll(recordList);
                loadMenu();
            }

            @Override
            public void onError(ShopGoodsTYpeListResponseObject o) {

            }
        });
    }

    /**
     * Hands out pre-built page views from pagerView instead of creating them, adding them to the
     * container when needed and removing them when not.
     */
    private class GuideViewPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pagerView.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // The removed view stays in pagerView, so instantiateItem can add the same view again
            // later.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pagerView.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE tells the ViewPager to treat every page as changed and
            // re-instantiate it when a data change is notified.
            return POSITION_NONE;
        }
    }

    /**
     * Display-ready copy of one product from the goods response. The sale count is held as text
     * and the price as a float.
     */
    private class GoodsInfo {
        String id;
        String goodsName;
        String goodsImg;
        float goodsPrice;
        String saleNum;

        GoodsInfo(String id, String goodsName, String goodsImg, float goodsPrice, String saleNum) {
            this.id = id;
            this.goodsName = goodsName;
            this.goodsImg = goodsImg;
            this.goodsPrice = goodsPrice;
            this.saleNum = saleNum;
        }
    }
}
