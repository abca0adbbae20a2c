/*
 * Shows a city-scoped page with a scrolling ad banner, a paged category menu and a paginated list
 * of recommended shops, all inside one pull-to-refresh list whose header holds the banner and
 * menu. Everything is keyed off values in the app's user SharedPreferences (cityName, cityCode,
 * cityId, lat, lon), which onRefresh either uses directly or fills in first from a location fix
 * matched against the server's city list. Once a city name is stored, onRefresh fires three
 * independent HTTP requests whose callbacks fill the banner, rebuild the menu pages and append
 * shop rows. onLoadMore fetches the next page of shops, and a CITY_CHANGE broadcast re-runs
 * onRefresh.
 */
package com.evlavik.fangyuanbaili.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.home.CityActivity;
import com.evlavik.fangyuanbaili.activity.home.CityListActivity;
import com.evlavik.fangyuanbaili.activity.home.FoodListActivity;
import com.evlavik.fangyuanbaili.activity.shop.ShoppingGoodsActivity;
import com.evlavik.fangyuanbaili.activity.shop.ShoppingShopInfoActivity;
import com.evlavik.fangyuanbaili.activity.shopcircle.NearbyStoreActivity;
import com.evlavik.fangyuanbaili.activity.shopcircle.ShopCircleDetailsActivity;
import com.evlavik.fangyuanbaili.adapter.BannerPagerAdapter;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.app.Utils;
import com.evlavik.fangyuanbaili.comm.baidu.BaiduLocationTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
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
import com.evlavik.model.request.foodShop.FoodShopListRequestObject;
import com.evlavik.model.request.foodShop.FoodShopListRequestParam;
import com.evlavik.model.response.ad.AdListResponseObject;
import com.evlavik.model.response.ad.AdListResponseParam;
import com.evlavik.model.response.category.CategoryListResponseObject;
import com.evlavik.model.response.category.CategoryListResponseParam;
import com.evlavik.model.response.foodShop.FoodShopListResponseObject;
import com.evlavik.model.response.foodShop.FoodShopListResponseParam;
import com.evlavik.model.response.userinfo.CityResponseObject;
import com.evlavik.model.response.userinfo.CityResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop circle page: banner, category menu and the list of recommended shops.
 * Use the {@link ShopCircleFragment#newInstance} factory method to create an
 * instance of this fragment.
 */
public class ShopCircleFragment extends Fragment
		implements XListView.IXListViewListener {

	/**
	 * Bundle keys used by newInstance and read back in onCreate into mParam1 and mParam2.
	 */
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	/**
	 * Prebuilt category grid pages, one per eight categories, served directly by
	 * GuideViewPageAdapter.
	 */
	private ArrayList<View> pagerView;
	private FrameLayout frameLayout;
	private XListView xListView;
	private TextView checkCityName;
	private ArrayList<AdListResponseParam> bannerList;
	private BannerView bannerView;
	private ArrayList<CategoryListResponseParam> menuList;
	private ViewPager viewPager;
	private RadioGroup pageGroup;
	private CustomBaseAdapter<Shop> shopAdapter;
	private ArrayList<Shop> shopList;
	/**
	 * One-based page number of the shop list; onRefresh resets it to 1, onLoadMore raises it and a
	 * failed load lowers it again.
	 */
	private int page;
	/**
	 * Paging anchor sent with every shop request; cleared to empty on refresh and replaced by the
	 * server's value after each successful load.
	 */
	private String firstQueryTime;

	private AlertDialog cityAlert;
	private CityChangeReceiver cityChangeReceiver;
	/**
	 * City id matched in loadCityList, kept as a field so the dialog's confirm button can store it
	 * later.
	 */
	String code;
	private BaiduLocationTool baiduLocationTool;
	private HttpTool httpTool;
	private ImageButton searchNearbyView;
	private String mParam1;
	private String mParam2;

	public ShopCircleFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of this fragment using the
	 * provided parameters.
	 *
	 * @param param1
	 *            Parameter 1.
	 * @param param2
	 *            Parameter 2.
	 * @return A new instance of fragment ShopCircleFragment.
	 */
	public static ShopCircleFragment newInstance(String param1, String param2) {
		ShopCircleFragment fragment = new ShopCircleFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are absent when the fragment is built with the no-arg constructor rather than
		// newInstance, so the params stay null.
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
		httpTool = HttpTool.newInstance(getActivity());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(CITY_CHANGE);
		cityChangeReceiver = new CityChangeReceiver();
		// Registered on the host activity here and unregistered in onDestroy, so both must stay
		// paired; any CITY_CHANGE broadcast re-runs onRefresh.
		getActivity().registerReceiver(cityChangeReceiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.activity_city_food, container,
				false);
		// Created before onRefresh runs below, since the location branch of onRefresh uses it.
		baiduLocationTool = BaiduLocationTool.newInstance(getActivity());

		bannerList = new ArrayList<>();
		menuList = new ArrayList<>();
		pagerView = new ArrayList<View>();
		// The lists must exist before initView and initShopAdapter, because the adapter wraps
		// shopList itself and later notifyDataSetChanged calls only work if that same list is
		// mutated.
		shopList = new ArrayList<Shop>();
		initView(view);
		initShopAdapter();
		// initShopAdapter must have run first, since onRefresh calls
		// shopAdapter.notifyDataSetChanged.
		onRefresh();
		return view;
	}

	/**
	 * Broadcast action this fragment listens for; other screens send it after the user changes
	 * city.
	 */
	public static final String CITY_CHANGE = "com.evlavik.yudahu.city_change";
	private class CityChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			onRefresh();
		}
	}

	private void initView(View view) {
		xListView = (XListView) view.findViewById(R.id.list_view);
		searchNearbyView = (ImageButton) view.findViewById(R.id.search);
		checkCityName = (TextView) view.findViewById(R.id.check_city);

		// 头部
		View viewHeader = View.inflate(getActivity(), R.layout.city_food_head,
				null);
		frameLayout = (FrameLayout) viewHeader.findViewById(R.id.menu_view);
		bannerView = (BannerView) viewHeader.findViewById(R.id.banner_view);
		viewPager = (ViewPager) viewHeader.findViewById(R.id.view_page);
		pageGroup = (RadioGroup) viewHeader.findViewById(R.id.view_page_item);

		// The banner-and-menu header becomes the first row of the list, added before
		// initShopAdapter sets the list's adapter.
		xListView.addHeaderView(viewHeader);


		xListView.setPullRefreshEnable(true);
		// 设置监听器
		xListView.setXListViewListener(this);
		xListView.setPullLoadEnable(true);

		checkCityName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 查看城市列表
				startActivity(new Intent(getActivity(), CityListActivity.class));
			}
		});

		searchNearbyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 查看更多商家
				startActivity(new Intent(getActivity(),
						NearbyStoreActivity.class));
			}
		});

	}

	// 初始化轮播图
	private void initBannerViewPager() {
		// Each banner page is a full-size ImageView built on demand from bannerList; an ad with an
		// empty image path shows the app's default bitmap instead of loading.
		BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(
				getActivity(), bannerList) {
			@Override
			public View setView(int position) {

				ImageView image = new ImageView(getActivity());
				FrameLayout.LayoutParams LayoutP = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				image.setLayoutParams(LayoutP);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				AdListResponseParam adListResponseParam = bannerList
						.get(position);
				String path = adListResponseParam.getAdimg();
				if (TextUtils.isEmpty(path)) {
					image.setImageBitmap(CustomApplication
							.getAppDefaultBitmap());
				} else {
					ImageLoader.getInstance().displayImage(path, image);
				}
				return image;
			}
		};
		// The two drawables are the unselected and selected dot images of the banner indicator.
		bannerView.setDotGravity(1)
				.setDot(R.drawable.no_selected_dot, R.drawable.selected_dot);
		bannerView.setAdapter(bannerPagerAdapter);
		bannerPagerAdapter
				.setOnItemClickListener(new BannerPagerAdapter.onItemClickListener() {
					@Override
					public void onClick(int position) {
						// The position indexes bannerList, which loadADData replaces before
						// rebuilding this adapter, so clicks and images read the same entries.
						AdListResponseParam adListResponseParam = bannerList
								.get(position);
						// 类型，0商品，1商铺详情，2商圈信息详情，其他不跳转
						String type = adListResponseParam.getType();
						String id = adListResponseParam.getObjectid();
						adListResponseParam.getContent();
						if (TextUtils.equals("0", type)) {
							ShoppingGoodsActivity.startShoppingGoodsActivity(
									getActivity(), id);
						} else if (TextUtils.equals("1", type)) {
							ShoppingShopInfoActivity
									.startShoppingShopInfoActivity(getActivity(),
											id);
						} else if (TextUtils.equals("2", type)) {
							Intent intent = new Intent(getActivity(),
                                    com.evlavik.fangyuanbaili.activity.shopcircle.ShopCircleDetailsActivity.class);
							intent.putExtra("shopId", id);
							startActivity(intent);
						}
					}
				});
		// Auto-play is stopped again in onDestroyView.
		bannerView.startAutoPlay();
	}

	// 菜单
	private void loadMenu() {

		// Splits categories into pages of eight, rounding up. For example, 11 categories give page
		// = 1 and endCut = 3, so page becomes 2, holding items 0–7 and 8–10. More than four
		// categories means two grid rows, so the menu frame gets twice the 100dp height.
		int size = menuList.size();
		// This local page is the menu page count and is separate from the shop-list page field.
		int page = size / 8;
		int endCut = size - 8 * page;

		int row = 1;
		if (size > 4) {
			row = 2;
		}
		if (endCut > 0) {
			page++;
		}

		int imageHeight = Utils.dip2px(getActivity(), 100f);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				-1, imageHeight * row);
		frameLayout.setLayoutParams(layoutParams);

		// Old pages and dots are cleared so that a second category load replaces the menu instead
		// of appending to it.
		pagerView.clear();
		pageGroup.removeAllViews();
		if (row == 1) {
			// With one row there are at most four categories and so a single page, so the dot
			// group is hidden.
			pageGroup.setVisibility(View.GONE);
		} else {
			pageGroup.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < page; i++) {
			View view = View.inflate(getActivity(), R.layout.city_food_grid,
					null);
			MyGridView gridView = (MyGridView) view.findViewById(R.id.grid);
			ArrayList<CategoryListResponseParam> dateList = new ArrayList<>();

			// Copies the slice for page i, stopping at size so the last page may hold fewer than
			// eight.
			for (int k = i * 8; k < size && k < i * 8 + 8; k++) {
				dateList.add(menuList.get(k));
			}
			initTypeGrid(gridView, dateList);
			// Dots are only added when there is more than one page; a single page leaves the group
			// empty.
			if (page > 1) {
				addTypeItem(i);
			}
			pagerView.add(view);
		}

		GuideViewPageAdapter viewPageAdapter = new GuideViewPageAdapter();
		viewPager.setAdapter(viewPageAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Works because addTypeItem gave each dot the id of its page index, so checking
				// the position selects the matching dot.
				pageGroup.check(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	private class GuideViewPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pagerView.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager treat every page as changed, so a new page
			// set from loadMenu is fully redrawn.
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
			// Pages are already built in loadMenu, so this only attaches the stored view;
			// destroyItem detaches it without discarding it.
			View view = pagerView.get(position);
			container.addView(view);
			return view;
		}
	}

	/**
	 * recordList is the slice for one page, so the click position indexes that slice and not
	 * menuList.
	 */
	private void initTypeGrid(GridView gridView,
			final ArrayList<CategoryListResponseParam> recordList) {

		CustomBaseAdapter<CategoryListResponseParam> adapter = new CustomBaseAdapter<CategoryListResponseParam>(
				recordList, R.layout.home_menu_item) {
			@Override
			public void bindView(ViewHolder holder,
					CategoryListResponseParam obj) {
				ImageView imageView = holder.getView(R.id.menu_img);
				TextView textView = holder.getView(R.id.menu_txt);
				textView.setText(obj.getName());
				String url = obj.getIcon();
				if (!TextUtils.isEmpty(url)) {
					ImageLoader.getInstance().displayImage(url, imageView);
				}
			}
		};
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CategoryListResponseParam menuItem = recordList.get(position);
				FoodListActivity.startFoodListActivity(getActivity(),
						menuItem.getCateId(), menuItem.getName());
			}
		});
	}

	/**
	 * The id doubles as the page index that onPageSelected passes to pageGroup.check, and only the
	 * first dot starts checked.
	 */
	private void addTypeItem(int id) {
		RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(-2,
				-2);
		layoutParams.setMargins(5, 0, 0, 0);
		RadioButton radioButton = new RadioButton(getActivity());
		radioButton.setLayoutParams(layoutParams);
		radioButton.setId(id);
		if (id == 0) {
			radioButton.setChecked(true);
		}
		Drawable selectDrawable = ContextCompat.getDrawable(getActivity(),
				R.drawable.vipager_doc_select);
		radioButton.setButtonDrawable(selectDrawable);
		pageGroup.addView(radioButton);
	}

	/**
	 * Display model for one shop row. address holds the response distance, which bindView treats
	 * as meters.
	 */
	private class Shop {

		String id;
		String shopImage;
		String shopName;
		String saleNum;
		float shopRat;
		String saleInfo;
		double address;

		Shop(String id, String shopImage, String shopName, float shopRat,
				String saleNum, String saleInfo, double address) {
			this.id = id;
			this.shopImage = shopImage;
			this.shopName = shopName;
			this.shopRat = shopRat;
			this.saleNum = saleNum;
			this.saleInfo = saleInfo;
			this.address = address;
		}
	}

	private void initShopAdapter() {

		shopAdapter = new CustomBaseAdapter<Shop>(shopList,
				R.layout.home_shop_item) {
			@Override
			public void bindView(ViewHolder holder, Shop obj) {
				ImageView imageView = holder.getView(R.id.shop_img);
				TextView nameView = holder.getView(R.id.shop_name);
				TextView saleView = holder.getView(R.id.sale_num);
				RatingBar ratingBar = holder.getView(R.id.rating_bar);
				TextView saleInfoView = holder.getView(R.id.sale_info);
				TextView addressView = holder.getView(R.id.address);

				nameView.setText(obj.shopName);
				saleView.setText("销量：" + obj.saleNum);
				ratingBar.setRating(obj.shopRat);
				saleInfoView.setText(obj.saleInfo);
				// Distances of 1000 or more are shown in kilometers. For example, 1500 gives "1.5"
				// plus the km unit, while 800 falls below and shows "800.0" plus the meter unit,
				// since the value is a double.
				String address = obj.address / 1000.0 + "公里";
				if (obj.address < 1000) {
					address = obj.address + "米";
				}

				// The default image is set first so a reused row never shows the previous shop's
				// picture while the new one loads.
				imageView.setImageBitmap(CustomApplication
						.getAppDefaultBitmap());
				if (!TextUtils.isEmpty(obj.shopImage)) {
					ImageLoader.getInstance().displayImage(obj.shopImage,
							imageView);
				}
				addressView.setText(address);

				// The listener is reset on every bind, so a reused row always opens the shop it
				// currently shows.
				holder.getItemView().setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {

							    // 附近商家列表，打开商家详情
								Intent intent = new Intent(getActivity(),
										com.evlavik.fangyuanbaili.activity.shopcircle.ShopCircleDetailsActivity.class);
								intent.putExtra("shopId", obj.id);
								startActivity(intent);
							}
						});
			}
		};
		xListView.setAdapter(shopAdapter);
	}

	@Override
	public void onRefresh() {
		String cityName = CustomApplication.getAppUserSharedPreferences()
				.getString("cityName", "");

		int location = CustomApplication.getAppUserSharedPreferences().getInt(
				"location", 0);

		String checkCity = CustomApplication.getAppUserSharedPreferences()
				.getString("checkCity", "选择城市");

		if (!TextUtils.isEmpty(cityName)) {
			loadADData();
			loadCate();
			checkCityName.setText(checkCity);
			// The shop list is emptied and paging reset before loadShopData, so a refresh starts
			// over at page 1 instead of appending.
			shopList.clear();
			shopAdapter.notifyDataSetChanged();
			firstQueryTime = "";
			page = 1;
			loadShopData();
		} else if (location == 0) {
			ToastView.show("请开启定位权限,否则部分功能无法正常使用");
			// Stores a non-empty placeholder name, so the recursive call below takes the first
			// branch and stops.
			saveCityInfo("选择区域", "0", "0", "", "-1");
			onRefresh();
		} else {
			baiduLocationTool
					.startLocation(new BaiduLocationTool.LocationListener() {
						@Override
						public void onReceiveLocation(BDLocation location) {
							// Stops after the first callback so one refresh handles a single fix;
							// a null fix or one with no city falls back to the placeholder city.
							baiduLocationTool.stopLocation();
							if (location != null) {
								String citySelect = location.getCity();
								if (!TextUtils.isEmpty(citySelect)) {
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

	/**
	 * Name, lat and lon are always overwritten. The address is saved only when non-empty. cityId
	 * and cityCode are written only when missing, with cityCode defaulting to "-1", so an id the
	 * user already chose is kept.
	 */
	private void saveCityInfo(String cityName, String lat, String lon,
			String address, String cityId) {
		SharedPreferences sharedPreferences = CustomApplication.getAppUserSharedPreferences();
		sharedPreferences.edit().putString("cityName", cityName)
				.putString("lat", lat).putString("lon", lon)
				.commit();
		if (!TextUtils.isEmpty(address)) {
			sharedPreferences.edit()
					.putString("address", address).commit();
		}
		String checkCityId = CustomApplication.getAppUserSharedPreferences()
				.getString("cityId", "");
		if (TextUtils.isEmpty(checkCityId)) {
			sharedPreferences.edit().putString("cityId", cityId).commit();
		}
		String cityCode = sharedPreferences.getString("cityCode", "");
		if (TextUtils.isEmpty(cityCode)) {
			sharedPreferences.edit().putString("cityCode", "-1").commit();
		}
	}

	/**
	 * 加载所有城市列表数据.
	 */
	private void loadCityList(final BDLocation location) {
		// Fetches every city and matches the located city name to a city id, then decides whether
		// to refresh, ask about switching, or open city selection.
		RequestBaseObject requestBaseObject = new RequestBaseObject();
		httpTool.post(
				requestBaseObject,
				"http://203.0.113.10/fybl_interface/do?c=1036",
				new HttpTool.HttpCallBack<CityResponseObject>() {

					@Override
					public void onSuccess(CityResponseObject o) {
						List<CityResponseParam> lstCity = o.getLstCity();

						String name = location.getCity();
						// Stays "-1" when no city in the list matches.
						code = "-1";
						double lon = location.getLongitude();
						double lat = location.getLatitude();

						for (CityResponseParam cityResponseParam : lstCity) {
							String cityName = cityResponseParam.getCityName();
							String cityId = cityResponseParam.getCityId();

							// Takes the first server city whose name contains the located name,
							// and uses that fuller name from then on.
							if (cityName.contains(name)) {
								name = cityName;
								code = cityId;
								break;
							}
						}

						String oldCityId = CustomApplication.getAppUserSharedPreferences()
								.getString("cityId", "");
						// A stored id that differs from the located one means the user has moved,
						// so location data is saved and the user is asked. With no stored id or
						// the same id, it saves and goes on.
						if (!TextUtils.isEmpty(oldCityId)
								&& !TextUtils.equals(code, oldCityId)) {
							// 进入选择城市

							saveCityInfo(name, "" + lat, "" + lon,
									location.getAddrStr()
											+ location.getLocationDescribe(), code);

							AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setTitle("提示");
							builder.setMessage("城市位置改变，当前定位城市" + name + "，是否切换城市？");
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Only the confirm button overwrites cityId, since
											// saveCityInfo keeps an existing one; cancel keeps the
											// old city and refreshes.
											CustomApplication.getAppUserSharedPreferences()
													.edit().putString("cityId", code).commit();
											startActivity(new Intent(
													getActivity(),
													CityActivity.class));
										}
									});
							builder.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											cityAlert.dismiss();
											onRefresh();
										}
									});
							builder.setCancelable(false);
							cityAlert = builder.create();
							cityAlert.show();
						} else {
							saveCityInfo(name, "" + lat, "" + lon,
									location.getAddrStr()
											+ location.getLocationDescribe(),
									code);

							String cityName = CustomApplication.getAppUserSharedPreferences()
									.getString("cityCode", "");
							// A missing or "-1" cityCode means no city has been chosen yet, so
							// city selection opens instead of refreshing.
							if (TextUtils.isEmpty(cityName)
									|| TextUtils.equals("-1", cityName)) {
								startActivity(new Intent(getActivity(),
										CityActivity.class));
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
	public void onLoadMore() {
		// Requests the next page; onError steps page back if the load fails.
		page++;
		loadShopData();
	}

	/**
	 * Requests ten recommended shops per page for the stored cityCode, sending the saved lat and
	 * lon (parsed with Double.valueOf, defaulting to "0") so the server can return distances.
	 */
	private void loadShopData() {

		String cityCode = CustomApplication.getAppUserSharedPreferences()
				.getString("cityCode", "");
		String lat = CustomApplication.getAppUserSharedPreferences().getString(
				"lat", "0");
		String lon = CustomApplication.getAppUserSharedPreferences().getString(
				"lon", "0");

		FoodShopListRequestObject requestObject = new FoodShopListRequestObject();

		PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
		paginationBaseObject.setFirstQueryTime(firstQueryTime);
		paginationBaseObject.setPage(page);
		paginationBaseObject.setRows(10);

		requestObject.setPagination(paginationBaseObject);

		FoodShopListRequestParam requestParam = new FoodShopListRequestParam();
		requestParam.setCitycode(cityCode);
		requestParam.setSorttype(1);
		requestParam.setRecommend("1");
		requestParam.setLat(Double.valueOf(lat));
		requestParam.setLon(Double.valueOf(lon));
		requestObject.setParam(requestParam);

		httpTool.post(
				requestObject,
				"http://203.0.113.10/fybl_interface/do?c=1062",
				new HttpTool.HttpCallBack<FoodShopListResponseObject>() {
					@Override
					public void onSuccess(FoodShopListResponseObject o) {
						// The returned anchor is kept so later pages query against the same result
						// set.
						firstQueryTime = o.getFirstQueryTime();

						List<FoodShopListResponseParam> recordList = o
								.getRecordList();

						// Rows are appended, not replaced; only onRefresh clears the list. An
						// empty or null page adds nothing but still ends the refresh and load-more
						// indicators.
						if (null != recordList && recordList.size() > 0) {
							for (FoodShopListResponseParam data : recordList) {
								String saleInfo = "起送¥" + data.getStartmoney()
										+ "|配送¥" + data.getPostmoney();
								shopList.add(new Shop(data.getShopid(), data
										.getImg(), data.getName(), data
										.getScore().floatValue(), ""
										+ data.getSalenum(), saleInfo, data
										.getDistance().doubleValue()));
							}
						}

						shopAdapter.notifyDataSetChanged();
						xListView.stopRefresh();
						xListView.stopLoadMore();
					}

					@Override
					public void onError(FoodShopListResponseObject o) {
						// Undoes the increment from onLoadMore so the same page is requested next
						// time; page never drops below 1.
						if (page > 1) {
							page--;
						}
						xListView.stopRefresh();
						xListView.stopLoadMore();
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		getActivity().unregisterReceiver(cityChangeReceiver);
	}

	/**
	 * Loads the banner ads for the stored cityCode; each success replaces bannerList and rebuilds
	 * the banner adapter.
	 */
	private void loadADData() {
		String cityCode = CustomApplication.getAppUserSharedPreferences()
				.getString("cityCode", "");
		// 广告加载

		AdRequestObject adRequestObject = new AdRequestObject();
		AdRequestParam adRequestParam = new AdRequestParam();
		adRequestParam.setPosition("2");
		adRequestParam.setCitycode(cityCode);
		adRequestObject.setParam(adRequestParam);

		httpTool.post(adRequestObject,
				"http://203.0.113.10/fybl_interface/do?c=1005",
				new HttpTool.HttpCallBack<AdListResponseObject>() {
					@Override
					public void onSuccess(AdListResponseObject o) {
						bannerList.clear();
						List<AdListResponseParam> adList = o.getAdList();
						// Without ads the banner is hidden and the previous adapter is left in
						// place.
						if (!adList.isEmpty()) {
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

	/**
	 * Loads the category list, replaces menuList and rebuilds the paged menu through loadMenu on
	 * every success.
	 */
	private void loadCate() {
		// 分类数据
		CategoryListRequestObject categoryListRequestObject = new CategoryListRequestObject();
		CategoryListRequestParam requestParam = new CategoryListRequestParam();
		requestParam.setType("1");
		categoryListRequestObject.setParam(requestParam);

		httpTool.post(categoryListRequestObject,
				"http://203.0.113.10/fybl_interface/do?c=1006",
				new HttpTool.HttpCallBack<CategoryListResponseObject>() {
					@Override
					public void onSuccess(CategoryListResponseObject o) {
						menuList.clear();
						List<CategoryListResponseParam> recordList = o
								.getRecordList();
						menuList.addAll(recordList);

						loadMenu();
					}

					@Override
					public void onError(CategoryListResponseObject o) {

					}
				});
	}

	@Override
	public void onDestroyView() {
		// Auto-play is stopped before the view goes away, matching startAutoPlay in
		// initBannerViewPager.
		bannerView.stopAutoPlay();
		super.onDestroyView();
	}
}
