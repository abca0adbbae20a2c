/*
 * Lists a shop's goods orders, optionally limited to one order state, in a list that can be pulled
 * to refresh and extended by loading more pages. newInstance packs shopId, shopType and state into
 * arguments, and onCreate unpacks them and builds the adapter before onCreateView attaches it and
 * calls onRefresh. loadData posts a paginated request using the shared page and firstQueryTime
 * fields, and turns each order and its goods into OrderInfo and GoodsInfo rows. A row's confirm
 * button remembers the order in orderInfo and opens ShopCenterOrderFHActivity. A RESULT_OK result
 * then marks that order state 2 locally without reloading. Tapping a row stores the opposite
 * shopType in shared preferences before opening ShoppingOrderInfoActivity.
 */
package com.evlavik.fangyuanbaili.fragments.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.mine.ShopCenterOrderFHActivity;
import com.evlavik.fangyuanbaili.activity.mine.ShoppingOrderInfoActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.app.NumberFormatTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestParam;
import com.evlavik.model.response.goodsOrders.GoodsDetailsResponeParam;
import com.evlavik.model.response.goodsOrders.GoodsOrderListResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ShopCenterOrderListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ShopCenterOrderListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {

    /**
     * Bundle keys written by newInstance and read in onCreate.
     */
    private static final String SHOP_ID = "shopId";
    private static final String SHOP_TYPE = "shopType";
    private static final String STATE = "state";
    private String shopId;
    /**
     * Passed on to ShopCenterOrderFHActivity, and used on a row tap to decide which shopType value
     * goes into shared preferences.
     */
    private int shopType;
    private RefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Order state filter; -1 means loadData sends no state, so orders of every state are
     * requested.
     */
    private int state;
    private CustomBaseAdapter<OrderInfo> adapter;
    private ArrayList<OrderInfo> dataList;
    private String firstQueryTime;
    /**
     * 1-based page number: reset to 1 by onRefresh, advanced by onLoad, and stepped back by
     * onError when above 1.
     */
    private int page;
    private HttpTool httpTool;
    /**
     * The order whose confirm button was last tapped; it is the same object held in dataList, so
     * changing its state in onActivityResult changes the shown row.
     */
    private OrderInfo orderInfo;

    public ShopCenterOrderListFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the shop id, shop type and state filter into the argument Bundle that onCreate
     * unpacks.
     */
    public static ShopCenterOrderListFragment newInstance(String shopId,int shopType, int state) {
        ShopCenterOrderListFragment fragment = new ShopCenterOrderListFragment();
        Bundle args = new Bundle();
        args.putString(SHOP_ID, shopId);
        args.putInt(SHOP_TYPE, shopType);
        args.putInt(STATE, state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shopId = getArguments().getString(SHOP_ID);
            shopType = getArguments().getInt(SHOP_TYPE);
            state = getArguments().getInt(STATE);
        }
        httpTool = HttpTool.newInstance(getActivity());
        // The adapter and dataList must exist before onCreateView attaches them and onRefresh
        // clears dataList.
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_shop_center_order_list, container, false);
        initView(view);
        // Every new view starts a fresh load from page 1.
        onRefresh();
        return view;
    }

    private void initView(View view) {
        refreshLayout = (RefreshLayout)view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<OrderInfo>(dataList, R.layout.fragment_shop_center_order_list_item) {
            @Override
            public void bindView(ViewHolder holder, final OrderInfo obj) {
                TextView shopNameView = (TextView) holder.getView(R.id.shop_name);
                TextView stateView = (TextView) holder.getView(R.id.order_state);
                LinearLayout linearLayout =  (LinearLayout)holder.getView(R.id.order_list) ;
                TextView dateView =  (TextView)holder.getView(R.id.order_date) ;
                TextView priceView = (TextView)holder.getView(R.id.order_price) ;
                LinearLayout actionBar = (LinearLayout) holder.getView(R.id.action_bar);
                Button yesButton = (Button) holder.getView(R.id.yes_action);
                shopNameView.setText(obj.shopName);
                dateView.setText(obj.date);
                // The total is formatted through NumberFormatTool and shown with a yen sign in
                // front.
                priceView.setText("¥" + NumberFormatTool.floatFormat(obj.price));
                // The goods rows are rebuilt on every bind, because the container may still hold
                // the views of another order.
                addGoodsView(linearLayout,obj.list);
                // Hidden by default and shown only for state 1, so a row bound earlier to a
                // state-1 order does not keep the bar. A state other than 0, 1, 2, 3 or 9 sets no
                // label and leaves whatever text the view already had.
                actionBar.setVisibility(View.GONE);
                switch (obj.state){
                    case 0: stateView.setText("待付款");
                        break;
                    case 1: stateView.setText("待发货");
                        actionBar.setVisibility(View.VISIBLE);
                        yesButton.setVisibility(View.VISIBLE);
                        break;
                    case 2: stateView.setText("待收货");
                        break;
                    case 3: stateView.setText("已完成");
                        break;
                    case 9: stateView.setText("已取消");
                        break;
                }
                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Remembers the order so onActivityResult knows which row to mark as state
                        // 2.
                        orderInfo = obj;
                        ShopCenterOrderFHActivity.startShopCenterOrderFHActivity(getActivity(),obj.id , shopType);
                    }
                });
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the opposite value: shopType 0 writes 1, and any other value
                        // writes 0. commit writes synchronously before the detail activity starts.
                        if (shopType == 0){
                            CustomApplication.getAppUserSharedPreferences().edit().putInt("shopType",1).commit();
                        } else {
                            CustomApplication.getAppUserSharedPreferences().edit().putInt("shopType",0).commit();
                        }
                        ShoppingOrderInfoActivity.startShoppingOrderInfoActivity(getActivity() , obj.id);
                    }
                });
            }
        };
    }
    /**
     * Clears the container and then inflates one item view per goods entry, so an order with an
     * empty goods list shows no goods rows.
     */
    private void addGoodsView( LinearLayout linearLayout, List<GoodsInfo> list) {
        linearLayout.removeAllViews();
        for (GoodsInfo goodsInfo : list) {
            View inflate = View.inflate(getActivity(), R.layout.activity_down_order_item, null);
            linearLayout.addView(inflate);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.goods_img);
            TextView nameView = (TextView) inflate.findViewById(R.id.goods_name);
            TextView priceView = (TextView) inflate.findViewById(R.id.goods_price);
            TextView numView = (TextView) inflate.findViewById(R.id.goods_num);
            // A color placeholder is set first, so a goods entry without an image URL does not
            // show a stale image from a reused view.
            imageView.setImageResource(R.color.line);
            if (!TextUtils.isEmpty(goodsInfo.img)){
                ImageLoader.getInstance().displayImage(goodsInfo.img, imageView);
            }
            nameView.setText(goodsInfo.name);
            priceView.setText("¥" + NumberFormatTool.floatFormat(goodsInfo.price));
            // Quantity is shown with a multiplication sign, so a num of 3 reads as ×3.
            numView.setText("×"+goodsInfo.num);
        }
    }
    @Override
    public void onRefresh() {
        // Turns the spinner on explicitly, because onRefresh is also called directly from
        // onCreateView.
        refreshLayout.setRefreshing(true);
        // Old rows are removed before page 1 is requested, so results are not appended after stale
        // orders.
        dataList.clear();
        adapter.notifyDataSetChanged();
        firstQueryTime = "";
        page = 1;
        loadData();
    }

    /**
     * Builds the request from the current page, firstQueryTime, the shop id and the optional
     * state, and posts it. Orders from a successful response are appended to dataList.
     */
    private void loadData() {
        GoodsOrderListRequestObject requestObject = new GoodsOrderListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        requestObject.setPagination(pagination);
        GoodsOrderListRequestParam param = new GoodsOrderListRequestParam();
        param.setShopid(shopId);
        // For example, a state of 2 is sent as the string "2", while -1 leaves the state unset.
        if (state != -1) {
            param.setState(state + "");
        }
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1066", new HttpTool.HttpCallBack<GoodsOrderListResponseObject>() {
            @Override
            public void onSuccess(GoodsOrderListResponseObject o) {
                firstQueryTime = o.getFirstQueryTime();
                List<GoodsOrderListResponseParam> orderList = o.getOrderList();
                for (GoodsOrderListResponseParam data : orderList) {
                    OrderInfo obj = new OrderInfo();
                    obj.shopName = data.getShopname();
                    // The state arrives as a string and is parsed here. A value that is not a
                    // number makes parseInt throw NumberFormatException.
                    obj.state = Integer.parseInt(data.getState());
                    obj.date = data.getCreateDate();
                    obj.price = data.getTotalPrice();
                    obj.aliPayInfo = data.getParamStr();
                    obj.id = data.getOrderid();
                    // Always set to a new list, so addGoodsView gets an empty list, not null, when
                    // the response has no goods for this order.
                    obj.list = new LinkedList<>();
                    List<GoodsDetailsResponeParam> goodsList = data.getGoodsList();
                    if (goodsList != null && goodsList.size() > 0){
                        for (GoodsDetailsResponeParam goodsDetailsResponeParam : goodsList) {
                            GoodsInfo goodsInfo = new GoodsInfo();
                            goodsInfo.num = goodsDetailsResponeParam.getNum();
                            goodsInfo.img = goodsDetailsResponeParam.getProimg();
                            goodsInfo.name = goodsDetailsResponeParam.getProname();
                            goodsInfo.id = goodsDetailsResponeParam.getProid();
                            goodsInfo.price = goodsDetailsResponeParam.getPrice();
                            obj.list.add(goodsInfo);
                        }
                    }
                    dataList.add(obj);
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                // Both indicators are cleared because this one callback ends both a
                // pull-to-refresh and a load-more.
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(GoodsOrderListResponseObject o) {
                // Undoes the increment from onLoad: if loading page 4 fails, page returns to 3 so
                // the next load retries page 4, while a failed page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                ToastView.show(o.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    @Override
    public void onLoad() {
        // Advances to the next page and appends its orders. The previous page is kept in dataList.
        page ++;
        loadData();
    }

    /**
     * One order row: state holds the parsed state code used by the adapter's switch, and list
     * holds its goods for addGoodsView.
     */
    private class OrderInfo {
        String shopName;
        int state;
        String date;
        String id;
        String aliPayInfo;
        float price;
        List<GoodsInfo> list;
    }

    /**
     * One goods entry inside an order, filled from the response's goods details and shown by
     * addGoodsView.
     */
    private class GoodsInfo {
        String name;
        String img;
        float price;
        int num;
        String id;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK when an order was remembered. Setting state 2 makes the next bind
        // show the state-2 label and hide the action bar, with no new request to the server.
        if (resultCode == Activity.RESULT_OK && orderInfo != null){
            orderInfo.state = 2;
            adapter.notifyDataSetChanged();
        }
    }
}
