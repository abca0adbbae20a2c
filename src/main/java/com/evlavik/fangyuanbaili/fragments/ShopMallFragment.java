/*
 * Shows a shop home screen as a pull-to-refresh list. Its header holds an auto-playing ad banner
 * and a paged grid of goods categories, and recommended goods are listed two per row below.
 * onCreateView builds the header and the list adapter, then calls onRefresh, which sends three
 * independent HTTP posts for categories, banner ads and the first goods page. Each callback fills
 * its own list and rebuilds its part of the screen. Goods accumulate in dataList across pages, and
 * notifyDataSetChanged regroups them into pairs in shopList. page and firstQueryTime carry paging
 * state between onRefresh, onLoadMore and the goods callback.
 */
package com.evlavik.fangyuanbaili.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.evlavik.fangyuanbaili.activity.shop.ShoppingGoodsActivity;
import com.evlavik.fangyuanbaili.activity.shop.ShoppingListActivity;
import com.evlavik.fangyuanbaili.activity.shop.ShoppingShopInfoActivity;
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
 * 商城
 */
public class ShopMallFragment extends Fragment implements XListView.IXListViewListener{
	/**
	 * Bundle keys that newInstance writes and onCreate reads back.
	 */
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	
	private String mParam1;
	private String mParam2;
	/**
	 * Created in onCreate, so it exists before onCreateView triggers the first requests.
	 */
	private HttpTool httpTool;
	private BannerView bannerView;
	/**
	 * Ads from the latest banner response; the banner adapter and its click handler read items
	 * from it by position.
	 */
	private ArrayList<AdListResponseParam> bannerList;

	/**
	 * Categories from the latest response; loadMenu slices this list into pages of eight.
	 */
	private ArrayList<ShopGoodsTypeListResponseParam> menuList;
        
    /**
     * One prebuilt grid view per category page, served to the ViewPager by GuideViewPageAdapter.
     */
    private ArrayList<View> pagerView;
	
    private XListView xListView;
	/**
	 * Each adapter item is one list row holding one or two goods.
	 */
	private CustomBaseAdapter<List<GoodsInfo>> shopAdapter;
	/**
	 * Rows built from dataList by notifyDataSetChanged; the adapter holds this instance, so it is
	 * cleared and refilled, never replaced.
	 */
	private ArrayList<List<GoodsInfo>> shopList;
	/**
	 * All goods loaded since the last refresh, in arrival order across pages.
	 */
	private List<GoodsInfo> dataList;
	private FrameLayout frameLayout;
	private ViewPager viewPager;
	private RadioGroup pageGroup;
    /**
     * Empty after a refresh, then taken from each goods response and sent with the next page
     * request.
     */
    private String firstQueryTime;//查询的条件
    /**
     * 1-based number of the last goods page requested.
     */
    private int page;
	public static ShopMallFragment newInstance(String param1, String param2) {
		ShopMallFragment fragment = new ShopMallFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
		
		// Created here so it is ready before onCreateView starts the first requests.
		httpTool = HttpTool.newInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_shopping_shop, container, false);
		
		// The lists are created before initView and initShopAdapter because the adapter captures
		// shopList and the request callbacks write into these lists.
		bannerList = new ArrayList<>();
		menuList = new ArrayList<>();
		pagerView = new ArrayList<>();
		
		shopList = new ArrayList<>();
		dataList = new ArrayList<>();
		initView(view);
		
		initShopAdapter();
		
		// First display uses the same loading path as pull-to-refresh.
		onRefresh();
		return view;
	}
	
	private void initView(View view){
		xListView = (XListView)view.findViewById(R.id.list_view);
		
		// Banner, category pager and page indicator share one header view added to the list, so
		// they scroll with the goods.
		View viewHeader = View.inflate(getActivity(), R.layout.shopping_shop_head, null);
		frameLayout = (FrameLayout)viewHeader.findViewById(R.id.menu_view);
		bannerView = (BannerView)viewHeader.findViewById(R.id.banner_view);
		
		viewPager = (ViewPager)viewHeader.findViewById(R.id.view_page);
		pageGroup = (RadioGroup)viewHeader.findViewById(R.id.view_page_item);
		
		xListView.addHeaderView(viewHeader);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setPullLoadEnable(true);
	}
	/**
	 * Builds a fresh banner adapter over bannerList, wires ad clicks and starts autoplay; it is
	 * called after each non-empty ad response.
	 */
	private void initBannerViewPager(){
		BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(getActivity(), bannerList){
			

			@Override
			public View setView(int position) {
				ImageView iv = new ImageView(getActivity());
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				iv.setLayoutParams(layoutParams);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				AdListResponseParam item = bannerList.get(position);
				String path = item.getAdimg();
				
				// An ad without an image path shows the app default bitmap instead.
				if(TextUtils.isEmpty(path)){
					iv.setImageBitmap(CustomApplication.getAppDefaultBitmap());
				}else{
					ImageLoader.getInstance().displayImage(path, iv);
				}
				return iv;
			}
			
		};
		bannerView
                // 设置Indicator的位置
            .setDotGravity(1)
                // 设置自定义的Indicator的选中和未选中样式
            .setDot(R.drawable.no_selected_dot, R.drawable.selected_dot);
        
        bannerView.setAdapter(pagerAdapter);
        pagerAdapter.setOnItemClickListener(new BannerPagerAdapter.onItemClickListener() {
			
			@Override
			public void onClick(int position) {

				AdListResponseParam item = bannerList.get(position);
				String type =  item.getType();
				String id = item.getObjectid();
				item.getContent();
				// Ad type picks the target screen: "0" opens the goods page for objectid, and "1"
				// or "2" opens the shop info page; any other type does nothing on click.
				if (TextUtils.equals("0", type)) {
					ShoppingGoodsActivity.startShoppingGoodsActivity(getActivity(), id);
				}else if (TextUtils.equals("1", type)) {
					ShoppingShopInfoActivity.startShoppingShopInfoActivity(getActivity(), id);
				}else if (TextUtils.equals("2", type)) {
					ShoppingShopInfoActivity.startShoppingShopInfoActivity(getActivity(), id);
				}
			}
		});
        
        bannerView.startAutoPlay();
	}
	
	/**
	 * Splits menuList into pages of eight grid items and sizes the header to one or two rows of
	 * 100 dp. For 11 categories, pagerNum is 11 / 8 = 1, and the remainder of 3 raises it to 2;
	 * since 11 > 4, the frame height is 2 × 100 dp.
	 */
	private void loadMenu(){
		int menuLength = menuList.size();
		int pagerNum = menuLength / 8;
		int i = menuLength - pagerNum * 8;
		
		int menuRows = 1;
		// The row count depends only on the total number of categories, so every page gets the
		// same height.
		if (menuLength > 4) {
			menuRows = 2;
		}
		
		if (i > 0) {
			pagerNum ++;
		}
		int itemHeight = Utils.dip2px(getActivity(),100);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight * menuRows);
		frameLayout.setLayoutParams(layoutParams);
		
		// Old pages and indicator buttons are removed so that a refresh rebuilds them instead of
		// appending.
		pagerView.clear();
		pageGroup.removeAllViews();
		// The indicator group is shown whenever there are two rows, but buttons are added to it
		// only when there is more than one page.
		if (menuRows == 1) {
			pageGroup.setVisibility(View.GONE);
		}else{
			pageGroup.setVisibility(View.VISIBLE);
		}
		
		for (int j = 0; j < pagerNum; j++) {
			View view = View.inflate(getActivity(), R.layout.city_food_grid, null);
			MyGridView gridView = (MyGridView)view.findViewById(R.id.grid);
			
			ArrayList<ShopGoodsTypeListResponseParam> gridList = new ArrayList<>();
			
			// Page j takes indices j*8 through j*8+7, capped at the list end; with 11 categories,
			// page 1 takes indices 8 to 10.
			for (int j2 = j * 8; j2 < menuLength && j2 < j * 8 + 8; j2++) {
				gridList.add(menuList.get(j2));
			}
			initTypeGrid(gridView,gridList);
			
			// Each button's view id is its page index, which lets onPageSelected check the button
			// by position.
			if (pagerNum > 1) {
				addTypeItem(j);
			}
			pagerView.add(view);
		}
		
		// A new adapter is set each time so the pager picks up the rebuilt pagerView list.
		GuideViewPageAdapter pageAdapter = new GuideViewPageAdapter();
		viewPager.setAdapter(pageAdapter);
		
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				pageGroup.check(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	/**
	 * Binds one page of categories to a grid; a tap opens the goods list for that category's
	 * cateid and name. recordList is this page's own slice, so the grid position indexes it
	 * directly.
	 */
	private void initTypeGrid(GridView gridView,final  ArrayList<ShopGoodsTypeListResponseParam> recordList){
		 CustomBaseAdapter<ShopGoodsTypeListResponseParam> shopingTypeAdapter = new CustomBaseAdapter<ShopGoodsTypeListResponseParam>(recordList, R.layout.home_menu_item){

				@Override
				public void bindView(ViewHolder holder, ShopGoodsTypeListResponseParam obj) {
					ImageView typeIconIv = (ImageView) holder.getView(R.id.menu_img);
					TextView typeNameTv = (TextView) holder.getView(R.id.menu_txt);
					
					typeNameTv.setText(obj.getName());
					String img = obj.getImg();
					if(!TextUtils.isEmpty(img)){
						ImageLoader.getInstance().displayImage(obj.getImg(), typeIconIv);
						
					}
				}
	        	
	        };
		  gridView.setAdapter(shopingTypeAdapter);
		  gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent, View view,
						int position, long id) {
				ShopGoodsTypeListResponseParam typeName = recordList.get(position);
				ShoppingListActivity.startShoppingListActivity(getActivity(), typeName.getCateid(), typeName.getName());
			}
	      });
	}
	
	/**
	 * Adds one indicator button whose id is the page index; page 0 starts checked.
	 */
	private void addTypeItem(int id){
		RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
				RadioGroup.LayoutParams.WRAP_CONTENT,
				RadioGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(5, 0, 0, 0);
		
		RadioButton radioButton = new RadioButton(getActivity());
		radioButton.setLayoutParams(layoutParams);
		radioButton.setId(id);
		
		if (id == 0) {
			radioButton.setChecked(true);
		}
		
		Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.vipager_doc_select);

		radioButton.setButtonDrawable(drawable);
		pageGroup.addView(radioButton);
	}
	

	/**
	 * Binds each row to a left and a right goods slot. The left slot always reads item 0, so every
	 * row must hold at least one item, which notifyDataSetChanged guarantees.
	 */
	private void initShopAdapter(){
		shopAdapter = new CustomBaseAdapter<List<GoodsInfo>>(shopList,R.layout.activity_shopping_shop_item) {
			
			@Override
			public void bindView(ViewHolder holder, final List<GoodsInfo> obj) {
				RelativeLayout leftGoods = (RelativeLayout) holder.getView(R.id.goods_info_left);
				RelativeLayout rightGoods = (RelativeLayout) holder.getView(R.id.goods_info_right);
				ImageView goodsImgLeft = (ImageView) holder.getView(R.id.goods_img_left);
				ImageView goodsImgRight = (ImageView) holder.getView(R.id.goods_img_right);
				TextView goodsNameLeft = (TextView) holder.getView(R.id.goods_name_left);
				TextView goodsNameRight = (TextView) holder.getView(R.id.goods_name_right);
				TextView goodsPriceLeft = (TextView) holder.getView(R.id.goods_price_left);
				TextView goodsPriceRight = (TextView) holder.getView(R.id.goods_price_right);
				TextView goodsSaleLeft = (TextView) holder.getView(R.id.goods_sale_left);
				TextView goodsSaleRight = (TextView) holder.getView(R.id.goods_sale_right);
				
				goodsNameLeft.setText(obj.get(0).goodsName);
				goodsPriceLeft.setText("¥" + obj.get(0).goodsPrice);
				goodsSaleLeft.setText("销量" + obj.get(0).saleNum);
				
				// The default bitmap is set first, so a reused row does not keep its previous
				// image while the new one loads or when no URL is given.
				goodsImgLeft.setImageBitmap(CustomApplication.getAppDefaultBitmap());
				if (!TextUtils.isEmpty(obj.get(0).goodsImg)) {
					ImageLoader.getInstance().displayImage(obj.get(0).goodsImg, goodsImgLeft);
				}
				
				
				// A one-item row, which is the last row when the goods count is odd, hides the
				// right slot with INVISIBLE so the slot still takes its space in the row.
				if (obj.size() == 2) {
					GoodsInfo info = obj.get(1);
					goodsNameRight.setText(info.goodsName);
					goodsPriceRight.setText("¥" + info.goodsPrice);
					goodsSaleRight.setText("销量" + info.saleNum);
					
					rightGoods.setVisibility(View.VISIBLE);
					goodsImgRight.setImageBitmap(CustomApplication.getAppDefaultBitmap());
					if (!TextUtils.isEmpty(info.goodsImg)) {
						ImageLoader.getInstance().displayImage(info.goodsImg, goodsImgRight);
					}
					
					rightGoods.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ShoppingGoodsActivity.startShoppingGoodsActivity(getActivity(), obj.get(1).id);
						}
					});
					
				}else{
					rightGoods.setVisibility(View.INVISIBLE);
				}
				
				leftGoods.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ShoppingGoodsActivity.startShoppingGoodsActivity(getActivity(), obj.get(0).id);
					}
				});
			}
		};
		
		xListView.setAdapter(shopAdapter);
	}
	@Override
	public void onRefresh() {
		loadCate();
		loadADData();
		dataList.clear();
		page = 1;
		firstQueryTime = "";
		loadGoodsInfo();
		
	}
	/**
	 * Requests one page of ten recommended goods for the stored city code, using the current page
	 * and firstQueryTime. On success the page is appended to dataList and the rows are rebuilt. On
	 * success or error, the refresh and load-more indicators are stopped.
	 */
	private void loadGoodsInfo(){
		CustomApplication.getAppUserSharedPreferences().getString("cityName", "");
		String citycode =  CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
		CustomApplication.getAppUserSharedPreferences().getString("lat", "");

		CustomApplication.getAppUserSharedPreferences().getString("lon", "");
		ProductListRequestObject requestObject = new ProductListRequestObject();
		PaginationBaseObject pagination = new PaginationBaseObject();
		pagination.setFirstQueryTime(firstQueryTime);
		pagination.setPage(page);
		pagination.setRows(10);
		requestObject.setPagination(pagination);
		
		ProductListRequestParam param = new ProductListRequestParam();
		param.setCitycode(citycode);
		param.setRecommend("1");//推荐标识
		param.setState("1");
		param.setIsManage("0");
		requestObject.setParam(param);
		httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1043", new HttpTool.HttpCallBack<ProductListResponseObject>(){

			@Override
			public void onSuccess(ProductListResponseObject o) {
				// Kept for the next page request.
				firstQueryTime = o.getFirstQueryTime();
				List<ProductListResponseParam> recordList = o.getRecordList();
	    		for (ProductListResponseParam data : recordList) {
	    			dataList.add(new GoodsInfo(data.getGoodsid(), data.getName(), data.getImg(), data.getPrice().floatValue(),data.getSalenum()+""));
	    		}
	    		notifyDataSetChanged();
	    		xListView.stopRefresh();
	    		xListView.stopLoadMore();
			}

			@Override
			public void onError(ProductListResponseObject o) {
				// Undoes the increment made by onLoadMore so the next load-more asks for the same
				// page again; page 1 is never lowered.
				if (page > 1) {
					page--;
				}
				xListView.stopRefresh();
	    		xListView.stopLoadMore();
			}
			
		});
	}
	/**
	 * Regroups all of dataList into rows of two, rebuilding shopList from scratch each time. For 5
	 * goods, shopLine is 5 / 2 = 2 and remain is 1, so 3 rows are made: [0,1], [2,3] and [4].
	 */
	private void notifyDataSetChanged(){
		shopList.clear();
		int length = dataList.size();
		int shopLine = length / 2;
		int remain = dataList.size() - shopLine * 2;
		
		if (remain > 0) {
			shopLine ++;
		}
		
		for (int j = 0; j < shopLine; j++) {// j * 2 从 0 2 4
			List<ShopMallFragment.GoodsInfo> shopInfo = new LinkedList<>();
			for (int j2 = j * 2; j2 < (j + 1) * 2 && j2 < length; j2++) {//0-2    2-4
				ShopMallFragment.GoodsInfo goodsInfo = dataList.get(j2);
				shopInfo.add(goodsInfo);
			}
			
			shopList.add(shopInfo);
		}
		shopAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onLoadMore() {
		// Moves to the next page; the goods callback appends its items, or onError steps page
		// back.
		page ++;
		loadGoodsInfo();
	}
	
	@Override
	public void onDestroyView() {
		// Stops banner autoplay when the view is torn down.
		bannerView.stopAutoPlay();
		super.onDestroyView();
	}
	

    
	/**
	 * 获取轮播图
	 */
	private void loadADData(){
		
		// Requests banner ads for position "1" and the stored city code. A non-empty list rebuilds
		// the banner and shows it, and an empty list hides it; an error leaves the banner
		// unchanged.
		String citycode =  CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
		
		AdRequestObject adRequestObject = new AdRequestObject();
		AdRequestParam param = new AdRequestParam();
		param.setPosition("1");
		param.setCitycode(citycode);
		adRequestObject.setParam(param);
		httpTool.post(adRequestObject, "http://203.0.113.10/fybl_interface/do?c=1005", new HttpTool.HttpCallBack<AdListResponseObject>(){

			@Override
			public void onSuccess(AdListResponseObject o) {
				bannerList.clear();
				List<AdListResponseParam> adList = o.getAdList();
				bannerList.addAll(adList);
				if (!bannerList.isEmpty()) {
					initBannerViewPager();
					bannerView.setVisibility(View.VISIBLE);
				}else{
					bannerView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(AdListResponseObject o) {

			}
			
		});
		
	}
	
	/**
	 * Requests categories of type "1" and rebuilds the category pager from them; an error leaves
	 * the previous menu in place.
	 */
	private void loadCate(){
		ShopGoodsTypeRequestObject categoryListRequestObject = new ShopGoodsTypeRequestObject();
		
		ShopGoodsTypeRequestParam param = new ShopGoodsTypeRequestParam();

		param.setType("1");
		categoryListRequestObject.setParam(param);
		httpTool.post(categoryListRequestObject, "http://203.0.113.10/fybl_interface/do?c=1025", new HttpTool.HttpCallBack<ShopGoodsTYpeListResponseObject>(){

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
	 * Serves the prebuilt views in pagerView, and each page object is the view itself, which is
	 * why isViewFromObject compares by identity.
	 */
	private	class GuideViewPageAdapter extends PagerAdapter {


		@Override
		public int getCount() {
			return pagerView.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as removed when data changes, so all
			// pages are recreated.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// Views are reused from pagerView, not inflated, so destroyItem must detach a view
			// from the container before it can be added again.
			View view = pagerView.get(position);
			container.addView(view);
			return view;
		}
	}
	
	@SuppressWarnings("unused")
	private class GoodsInfo{
		String id;
		String goodsName;
		String goodsImg;
		float goodsPrice;
		String saleNum;
		
		GoodsInfo(String id,String goodsName,String goodsImg,float goodsPrice,String saleNum){
			this.id = id;
			this.goodsName = goodsName;
			this.goodsImg = goodsImg;
			this.goodsPrice = goodsPrice;
			this.saleNum = saleNum;
		}
	}

}
