/*
 * Shows the user's cart as one flat list in which each shop header row (type 0) is followed by
 * that shop's goods rows (type 1), loaded from the server. delList holds the selected goods rows
 * and is shared by the select-all box, the per-shop boxes and the per-goods boxes, and updateMoney
 * totals over it. Each quantity change or deletion is posted to the server and then followed by
 * onRefresh, which empties both lists and reloads; after every load all goods start selected.
 * Submitting copies the selected rows into the application-wide map keyed by shop id and opens the
 * order screen.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.activity.shop.DownShopOrderActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.app.NumberFormatTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shopcart.ShopcartDelRequestObject;
import com.evlavik.model.request.shopcart.ShopcartDelRequestParam;
import com.evlavik.model.request.shopcart.ShopcartEditRequestObject;
import com.evlavik.model.request.shopcart.ShopcartEditRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.GoodsDetailsResponeParam;
import com.evlavik.model.response.shopcart.ShopcartListResponseObject;
import com.evlavik.model.response.shopcart.ShopcartListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 购物车
 */
public class ShopCartActivity extends BaseActivity implements View.OnClickListener ,SwipeRefreshLayout.OnRefreshListener{

	private RefreshLayout refreshLayout;
	private ListView listView;
	private TextView totalView;
	private Button submitButton;
	private CustomBaseAdapter<ShopCart> adapter;
	private CheckBox allAction;
	private Button delButton;
	/**
	 * Holds the selected goods rows; both the total and submit read it. ShopCart does not override
	 * equals, so contains and remove match by object identity, and a reload makes fresh objects
	 * that the old entries never match.
	 */
	private LinkedList<ShopCart> delList;
	/**
	 * Backing list of the adapter; the order matters, because a shop's header row must come
	 * directly before its goods rows.
	 */
	private ArrayList<ShopCart> dataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_cart);
		// delList must exist before the listeners below use it. initAdapter must run before
		// initView, which hands the adapter to the ListView. onRefresh comes last because it needs
		// refreshLayout from initView.
		delList = new LinkedList<ShopCart>();
		initAdapter();
		initView();
		onRefresh();
	}

	private void initView()
	{
		initDefaultTitleBar();
		// The title-bar action button empties the whole cart; its click goes to onClick below.
		actionButton.setText("清空");
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setOnClickListener(this);
		titleView.setText("购物车");

		allAction = (CheckBox)findViewById(R.id.all_action);
		delButton = (Button)findViewById(R.id.del_action);
		delButton.setVisibility(View.GONE);
		refreshLayout = (RefreshLayout)findViewById(R.id.refresh);
		listView = (ListView)findViewById(R.id.list_view);
		totalView = (TextView)findViewById(R.id.total_money);
		submitButton = (Button)findViewById(R.id.submit);
		refreshLayout.setOnRefreshListener(this);
		allAction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Rebuilds the selection from scratch: checking selects every goods row, and
				// unchecking leaves nothing selected.
				delList.clear();
				if(isChecked)
				{
					for(ShopCart shopCart: dataList)
					{
						if(shopCart.type == 1)
						{
							delList.add(shopCart);
						}
					}
				}
				// Redraws so each row's check box is set again from the new delList.
				adapter.notifyDataSetChanged();
				updateMoney();
			}
		});
		delButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		listView.setAdapter(adapter);
	}

	private void initAdapter() {
		dataList = new ArrayList<>();
		adapter = new CustomBaseAdapter<ShopCart>(dataList, R.layout.activity_shop_cart_item) {
			@Override
			public void bindView(ViewHolder holder, ShopCart obj) {
				CheckBox shopName = (CheckBox) holder.getView(R.id.shop_name);
				RelativeLayout goodsInfoBar = (RelativeLayout) holder.getView(R.id.goods_info_bar);
				CheckBox checkBoxGoods = (CheckBox) holder.getView(R.id.check_goods);
				ImageView shopImg = (ImageView) holder.getView(R.id.goods_img);
				TextView goodsName = (TextView) holder.getView(R.id.goods_name);
				TextView goodsInfo = (TextView) holder.getView(R.id.goods_info);
				TextView goodsSale = (TextView) holder.getView(R.id.goods_sale);
				TextView goodsPrice = (TextView) holder.getView(R.id.goods_price);
				TextView moveView = (TextView) holder.getView(R.id.move);
				TextView numView = (TextView) holder.getView(R.id.num);
				TextView addView = (TextView) holder.getView(R.id.add);
				// Row views are reused, so every visibility and listener is reset first. Listeners
				// are removed before setChecked, so setting the state for this row cannot fire a
				// listener left from another row and change delList.
				shopName.setVisibility(View.GONE);
				goodsInfoBar.setVisibility(View.GONE);
				moveView.setVisibility(View.GONE);
				shopName.setOnCheckedChangeListener(null);
				checkBoxGoods.setOnCheckedChangeListener(null);
				shopImg.setImageBitmap(CustomApplication.getAppDefaultBitmap());
				if (!TextUtils.isEmpty(obj.goodsImg)) {
					ImageLoader.getInstance().displayImage(obj.goodsImg, shopImg);
				}
				// A header's box is checked when at least one selected goods row has the same
				// shopId. For example, one of a shop's three goods selected leaves the shop box
				// checked.
				if (obj.type == 0) {
					boolean found = false;
					for (ShopCart shopCart : delList) {
						if (TextUtils.equals(shopCart.shopId, obj.shopId)) {
							found = true;
							break;
						}
					}
					if(found)
					{
						shopName.setChecked(true);
					}else{
						shopName.setChecked(false);
					}
					shopName.setVisibility(View.VISIBLE);
					shopName.setText(obj.shopName);
				} else {
					if(delList.contains(obj))
					{
						checkBoxGoods.setChecked(true);
					}else{
						checkBoxGoods.setChecked(false);
					}
					goodsInfoBar.setVisibility(View.VISIBLE);
				}
				// Header rows keep num at its default 0, so only goods rows show the decrease
				// control.
				if (obj.num >= 1) {
					moveView.setVisibility(View.VISIBLE);
				}
				goodsName.setText(obj.goodsName);
				goodsInfo.setText(obj.goodsInfo);
				goodsSale.setText("销量" + obj.goodsSale);
				goodsPrice.setText("¥" + obj.goodsPrice);
				numView.setText("" + obj.num);
				checkBoxGoods.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(isChecked)
						{
							delList.add(obj);
						}else{
							delList.remove(obj);
						}
						updateMoney();
						adapter.notifyDataSetChanged();
					}
				});
				moveView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// At quantity 1 a decrease deletes the cart entry instead of lowering it
						// to 0; either request reloads the list on success.
						if(obj.num == 1)
						{
							delShopCart(obj.cartId);
						}else{
							moveShopCart(obj.cartId);
						}
					}
				});
				addView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						addShopCart(obj.cartId);
					}
				});
				// Checking a shop selects all its goods rows not yet selected; the contains test
				// stops duplicates that would count a row twice in the total. Unchecking collects
				// that shop's rows into te first, because removing from delList while iterating it
				// with for-each would throw ConcurrentModificationException.
				shopName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(isChecked)
						{
							for(ShopCart shopCart: dataList)
							{
								String id = shopCart.shopId;
								if(TextUtils.equals(id,obj.shopId) && shopCart.type == 1 && !delList.contains(shopCart))
								{
									delList.add(shopCart);
								}
							}
						}else{
							LinkedList<ShopCart> te = new LinkedList<ShopCart>();
							for(ShopCart shopCart: delList)
							{
								String id = shopCart.shopId;
								if(TextUtils.equals(id,obj.shopId) )
								{
									te.add(shopCart);
								}
							}
							delList.removeAll(te);
						}
						updateMoney();
						adapter.notifyDataSetChanged();
					}
				});
			}
		};
	}

	/**
	 * Sums num times price over the selected rows only. For example, 2 at 3.5 plus 1 at 10.0 gives
	 * 17.0, which NumberFormatTool formats for display.
	 */
	private void updateMoney() {
		float money = 0.0f;
		for(ShopCart shopCart: delList)
		{
			money = money + (shopCart.num * shopCart.goodsPrice);
		}
		totalView.setText("合计：¥" + NumberFormatTool.floatFormat(money));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.submit:
				submit();
				break;
			case R.id.action:
				clearCart();
				break;
		}
	}
	@Override
	public void onRefresh() {
		// Empties the rows and the selection before the request, so the list stays empty if
		// loading fails. On success, the load selects everything again.
		dataList.clear();
		adapter.notifyDataSetChanged();
		delList.clear();
		refreshLayout.setRefreshing(true);
		loadShopCartList();
	}

	private void loadShopCartList()
	{
		RequestBaseObject requestBaseObject = new RequestBaseObject();
		httpTool.post(requestBaseObject, "http://203.0.113.10/fybl_interface/do?c=1073", new HttpTool.HttpCallBack<ShopcartListResponseObject>() {

			@Override
			public void onSuccess(ShopcartListResponseObject response) {
				// Flattens the response: each shop becomes a header row followed by one row per
				// item. Header rows get empty text fields and carry no price or num, so they add
				// nothing to the total.
				List<ShopcartListResponseParam> recordList = response.getRecordList();
				for(ShopcartListResponseParam data: recordList)
				{
					ShopCart shopCart = new ShopCart();
					shopCart.shopName = data.getShopName();
					shopCart.type = 0;
					shopCart.goodsSale = "";
					shopCart.goodsName = "";
					shopCart.goodsInfo = "";
					shopCart.freeMoney = data.getFreeMoney();
					shopCart.shopMoney = data.getPostMoney();
					shopCart.shopId = data.getShopId();
					dataList.add(shopCart);
					List<GoodsDetailsResponeParam> itemList = data.getItemList();
					for(GoodsDetailsResponeParam item: itemList)
					{
						ShopCart goods = new ShopCart();
						goods.shopName = item.getShopName();
						goods.goodsId = item.getProid();
						goods.type = 1;
						goods.shopId = item.getShopId();
						goods.goodsName = item.getProname();
						goods.goodsPrice = item.getPrice();
						goods.goodsInfo = item.getInfo();
						goods.cartId = item.getShopcartid();
						goods.num = item.getNum();
						goods.goodsImg = item.getProimg();
						goods.goodsSale = ""+item.getSaleNum();
						// Each goods row also carries its shop's free-shipping amount, and its
						// postage is stored in shopMoney.
						goods.freeMoney = data.getFreeMoney();
						goods.shopMoney = data.getPostMoney();
						dataList.add(goods);
					}
				}
				adapter.notifyDataSetChanged();
				refreshLayout.setRefreshing(false);
				//选中全部
				for(ShopCart data: dataList)
				{
					if(data.type == 1)
					{
						delList.add(data);
					}
				}
				// The total reflects every goods row, because the loop above selects only type 1
				// rows.
				updateMoney();
			}

			@Override
			public void onError(ShopcartListResponseObject response) {
				refreshLayout.setRefreshing(false);
				// The lists stay as onRefresh left them, empty.
				ToastView.show(response.getErrorMsg());
			}
		});
	}

	private void clearCart()
	{
		// Checks only the local list, which is also empty after a failed load.
		if(dataList.isEmpty())
		{
			ToastView.show("购物车已经清空");
		}else{
			showProgressDialog("正在清空购物车..");
			RequestBaseObject requestBaseObject = new RequestBaseObject();
			httpTool.post(requestBaseObject, "http://203.0.113.10/fybl_interface/do?c=1072", new HttpTool.HttpCallBack<ResponseBaseObject>() {

				@Override
				public void onSuccess(ResponseBaseObject response) {
					dismissProgressDialog();
					// Clears the list on this screen without reloading, and updateMoney then shows
					// a total of 0.
					dataList.clear();
					delList.clear();
					adapter.notifyDataSetChanged();
					updateMoney();
				}

				@Override
				public void onError(ResponseBaseObject response) {
					dismissProgressDialog();
					ToastView.show(response.getErrorMsg());
				}
			});
		}
	}

	private void delShopCart(String cartId)
	{
		// The progress dialog is dismissed in both callbacks, so a failed request does not leave
		// it showing.
		showProgressDialog("正在删除..");
		ShopcartDelRequestObject requestObject = new ShopcartDelRequestObject();
		ShopcartDelRequestParam param = new ShopcartDelRequestParam();
		param.setShopcartId(cartId);
		requestObject.setParam(param);
		httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1071", new HttpTool.HttpCallBack<ResponseBaseObject>() {

			@Override
			public void onSuccess(ResponseBaseObject response) {
				dismissProgressDialog();
				// Reloads to show the server's state, which also resets the selection to all
				// goods.
				onRefresh();
			}

			@Override
			public void onError(ResponseBaseObject response) {
				dismissProgressDialog();
				ToastView.show(response.getErrorMsg());
			}
		});
	}

	private void addShopCart(String cartId)
	{
		showProgressDialog("正在操作..");
		ShopcartEditRequestObject requestObject = new ShopcartEditRequestObject();
		ShopcartEditRequestParam param = new ShopcartEditRequestParam();
		param.setShopcartId(cartId);
		// Each tap changes the quantity by exactly one; the server applies it to the row that
		// cartId names.
		param.setNum(1);
		param.setActionType(ShopcartEditRequestParam.ACTION_TYPE_ADD);
		requestObject.setParam(param);
		httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1070", new HttpTool.HttpCallBack<ResponseBaseObject>() {

			@Override
			public void onSuccess(ResponseBaseObject response) {
				dismissProgressDialog();
				onRefresh();
			}

			@Override
			public void onError(ResponseBaseObject response) {
				dismissProgressDialog();
				ToastView.show(response.getErrorMsg());
			}
		});
	}

	private void moveShopCart(String cartId)
	{
		showProgressDialog("正在操作..");
		ShopcartEditRequestObject requestObject = new ShopcartEditRequestObject();
		ShopcartEditRequestParam param = new ShopcartEditRequestParam();
		param.setShopcartId(cartId);
		param.setNum(1);
		// Same request as addShopCart, but with the decrease action; the view only calls it when
		// num is above 1.
		param.setActionType(ShopcartEditRequestParam.ACTION_TYPE_DECREASE);
		requestObject.setParam(param);
		httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1070", new HttpTool.HttpCallBack<ResponseBaseObject>() {

			@Override
			public void onSuccess(ResponseBaseObject response) {
				dismissProgressDialog();
				onRefresh();
			}

			@Override
			public void onError(ResponseBaseObject response) {
				dismissProgressDialog();
				ToastView.show(response.getErrorMsg());
			}
		});
	}

	private void submit()
	{
		// Each selected row is appended to the list for its shopId, and the list is created on
		// first use. The cast is needed because this file does not give the map's value type.
		if(!delList.isEmpty())
		{
			for(ShopCart shopCart: delList)
			{
				String shopId = shopCart.shopId;
				List<ShopCart> list = (List<ShopCart>) CustomApplication.getShopCart().get(shopId);
				if(list == null)
				{
					list  = new LinkedList<>();
					CustomApplication.getShopCart().put(shopId,list);
				}
				list.add(shopCart);
			}
			// The order screen is opened only when at least one row is selected; otherwise the
			// user gets a prompt.
			startActivity(new Intent(this,DownShopOrderActivity.class));
		}else{
			ToastView.show("请选择购买商品");
		}
	}
	/**
	 * One row type serves both header and goods rows, with type telling them apart. cartId is
	 * private, but the enclosing activity can still read it because the class is nested.
	 */
	public static class ShopCart {
		public String shopName;
		public String goodsName;
		public String goodsId;
		public String shopId;
		private String cartId;
		public float goodsPrice;
		public float shopMoney;
		public float freeMoney;
		public String goodsInfo;
		public String goodsSale;
		public String goodsImg;
		public int num; //数量
		public int type; //0=商城,1=商品
	}
}
