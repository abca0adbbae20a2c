/*
 * Shows a paged, pull-to-refresh list of the signed-in member's shopping orders, filtered by the
 * order state given at creation, and lets the user cancel, pay, confirm receipt or comment on each
 * order. onCreateView builds the views and the shared confirmation dialog, then calls onRefresh,
 * which resets paging and calls loadData; onLoad moves to the next page and calls the same loader.
 * Each server order becomes an OrderInfo holding GoodsInfo rows, and the adapter chooses the
 * visible action buttons from its numeric state. Row buttons store the tapped order in the shared
 * fields orderInfo, orderId and buttonType before the dialog's onClick runs cancelOrder or
 * yesOrder. When an edit succeeds, the callback changes the cached order's state in place and
 * redraws the list instead of reloading it.
 */
package com.evlavik.fangyuanbaili.fragments.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import com.evlavik.fangyuanbaili.activity.mine.GoCommentActivity;
import com.evlavik.fangyuanbaili.activity.mine.GoPayActivity;
import com.evlavik.fangyuanbaili.activity.mine.OrderInfoActivity;
import com.evlavik.fangyuanbaili.activity.mine.ShoppingOrderInfoActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.app.NumberFormatTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.comm.store.SaveObjectTool;
import com.evlavik.fangyuanbaili.comm.utils.StringUtils;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestParam;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.GoodsDetailsResponeParam;
import com.evlavik.model.response.goodsOrders.GoodsOrderListResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ShoppingOrderFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener, View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the state filter and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "type";
    /**
     * State filter sent with the list request; -1 sends no state at all, and without arguments it
     * keeps its default of 0.
     */
    private int type;

    private RefreshLayout refreshLayout;
    private ListView listView;
    private CustomBaseAdapter<OrderInfo> adapter;
    private ArrayList<OrderInfo> dataList;
    private HttpTool httpTool;
    /**
     * One-based page number: onRefresh resets it to 1, onLoad increments it, and a failed load
     * steps it back.
     */
    private int page;
    /**
     * Empty on refresh, then replaced by the value each list response returns, and sent with every
     * later page request.
     */
    private String firstQueryTime;
    private ProgressDialog progressDialog;
    /**
     * Id of the order waiting for confirmation in the dialog; cancelOrder and yesOrder pass it
     * through Long.valueOf, so a non-numeric id throws there.
     */
    private String orderId;
    private AlertDialog alertDialog;
    /**
     * Chooses what the dialog's first button does: 1 cancels the order, 2 confirms receipt, and
     * any other value only closes the dialog.
     */
    private int buttonType;
    private TextView messageView;
    private Button tab1Button;
    private Button tab2Button;
    /**
     * Row most recently acted on; network callbacks and onActivityResult change its fields
     * directly, so only that row's cached copy is updated.
     */
    private OrderInfo orderInfo;
    private int shopType;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param type order state to list, -1 for all.
     * @return A new instance of fragment ShoppingOrderFragment.
     */
    public static ShoppingOrderFragment newInstance(int type) {
        ShoppingOrderFragment fragment = new ShoppingOrderFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    public ShoppingOrderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no arguments are set, type stays 0, so only state-0 orders are requested.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
        }
        // The adapter and its backing list are created here, before onCreateView, because initView
        // attaches the adapter and onRefresh clears the list.
        httpTool = HttpTool.newInstance(getActivity());
        shopType = CustomApplication.getAppUserSharedPreferences().getInt("shopType", 0);
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shopping_order, container, false);
        // initView must run before onRefresh because onRefresh uses refreshLayout; initDialog must
        // run before any row click uses messageView or alertDialog.
        initView(view);

        initDialog();

        onRefresh();
        return view;
    }

    /**
     * Builds one dialog that both the cancel and confirm-receipt actions reuse; only the message
     * text changes. It cannot be cancelled, so it closes only through one of its two buttons.
     */
    private void initDialog() {
        View view = View.inflate(getActivity(), R.layout.shopping_order_dialog, null);
        messageView = (TextView) view.findViewById(R.id.message);
        tab1Button = (Button) view.findViewById(R.id.tab_1);
        tab2Button = (Button) view.findViewById(R.id.tab_2);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setCancelable(false);

        tab1Button.setOnClickListener(this);
        tab2Button.setOnClickListener(this);

        alertDialog = builder.create();
    }

    @Override
    public void onClick(View v) {
        // tab_1 starts the request selected by buttonType and then closes the dialog; tab_2 only
        // closes it. The request keeps running after the dialog is gone.
        switch (v.getId()) {
            case R.id.tab_1:
                if (buttonType == 1) {
                    cancelOrder();
                } else if (buttonType == 2) {
                    yesOrder();
                }
                alertDialog.dismiss();
                break;
            case R.id.tab_2:
                alertDialog.dismiss();
                break;
        }
    }

    private void initView(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);

        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

        listView.setAdapter(adapter);
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        // bindView runs each time a row is shown, and row views can be reused, so every visibility
        // and listener is set again on each call instead of relying on the previous state.
        adapter = new CustomBaseAdapter<OrderInfo>(dataList, R.layout.fragment_shopping_order_item) {
            @Override
            public void bindView(ViewHolder holder, final OrderInfo obj) {
                TextView shopNameView = (TextView) holder.getView(R.id.shop_name);
                TextView stateView = (TextView) holder.getView(R.id.order_state);
                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.order_list);
                TextView dateView = (TextView) holder.getView(R.id.order_date);
                TextView priceView = (TextView) holder.getView(R.id.order_price);
                LinearLayout actionBar = (LinearLayout) holder.getView(R.id.action_bar);
                Button cancelButton = (Button) holder.getView(R.id.cancel_action);
                Button payButton = (Button) holder.getView(R.id.pay_action);
                Button yesButton = (Button) holder.getView(R.id.yes_action);

                shopNameView.setText(obj.shopName);
                dateView.setText(obj.date);
                priceView.setText("¥" + NumberFormatTool.floatFormat(obj.price));
                addGoodsView(linearLayout, obj.list);

                // The action bar is hidden first and shown again only for states that have an
                // action; the inner buttons are changed only in those branches, because they are
                // not visible otherwise.
                actionBar.setVisibility(View.GONE);
                // State 0 shows cancel and pay, state 2 shows the shared button as
                // confirm-receipt, state 3 shows it as comment while isComment is "0", and states
                // 1 and 9 show only a label.
                switch (obj.state) {
                    case 0:
                        actionBar.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                        payButton.setVisibility(View.VISIBLE);
                        yesButton.setVisibility(View.GONE);

                        stateView.setText("待付款");
                        break;
                    case 1:
                        stateView.setText("待发货");
                        break;
                    case 2:
                        actionBar.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.GONE);
                        payButton.setVisibility(View.GONE);
                        yesButton.setVisibility(View.VISIBLE);
                        yesButton.setText("确认收货");

                        stateView.setText("待收货");
                        break;
                    case 3:
                        if (obj.isComment.equals("0")) {
                            actionBar.setVisibility(View.VISIBLE);
                            cancelButton.setVisibility(View.GONE);
                            payButton.setVisibility(View.GONE);
                            yesButton.setVisibility(View.VISIBLE);
                            yesButton.setText("去评论");
                        }
                        stateView.setText("已完成");
                        break;
                    case 9:
                        stateView.setText("已取消");
                        break;
                }

                // Each listener captures its own row's obj, so a click always acts on the order
                // that row was last bound to.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderInfo = obj;
                        orderId = obj.id;
                        buttonType = 1;
                        messageView.setText("确定取消订单？");
                        alertDialog.show();
                    }
                });
                // Pay opens GoPayActivity at once with no confirmation, passing the order id and
                // the server's payment parameter string.
                payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderInfo = obj;
                        GoPayActivity.startGoPayActivity(getActivity(), obj.id, obj.aliPayInfo);
                    }
                });

                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderInfo = obj;
                        // The same button does two things: in state 3 it opens the comment screen
                        // with request code 1002, handled in onActivityResult; otherwise it is the
                        // state-2 receipt confirmation and goes through the dialog.
                        if (obj.state == 3) {
                            Intent intent = new Intent(getActivity(), GoCommentActivity.class);
                            intent.putExtra("orderId", obj.id);
                            startActivityForResult(intent, 1002);
                        } else {
                            orderId = obj.id;
                            buttonType = 2;
                            messageView.setText("确定已经收货？");
                            alertDialog.show();
                        }
                    }
                });

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // avoidNull maps a missing type to something that is not "0"; type "0"
                        // opens the shopping order detail screen, and every other value opens the
                        // general order detail screen.
                        if (StringUtils.avoidNull(obj.type).equals("0")) {
                            ShoppingOrderInfoActivity.startShoppingOrderInfoActivity(getActivity(), obj.id);
                        } else {
                            OrderInfoActivity.startOrderInfoActivity(getActivity(), obj.id);
                        }
                    }
                });
            }
        };
    }

    /**
     * Removes and inflates one goods row per item each time the order is bound; an empty list
     * leaves the container empty.
     */
    private void addGoodsView(LinearLayout linearLayout, List<ShoppingOrderFragment.GoodsInfo> list) {
        linearLayout.removeAllViews();
        for (ShoppingOrderFragment.GoodsInfo goodsInfo : list) {
            View view = View.inflate(getActivity(), R.layout.activity_down_order_item, null);
            linearLayout.addView(view);
            ImageView imageView = (ImageView) view.findViewById(R.id.goods_img);
            TextView nameView = (TextView) view.findViewById(R.id.goods_name);
            TextView priceView = (TextView) view.findViewById(R.id.goods_price);
            TextView numView = (TextView) view.findViewById(R.id.goods_num);

            // The placeholder colour is set before the asynchronous load, so a reused row does not
            // keep the previous item's image, and an item without an image URL keeps only the
            // placeholder.
            imageView.setImageResource(R.color.line);
            if (!TextUtils.isEmpty(goodsInfo.img)) {
                ImageLoader.getInstance().displayImage(goodsInfo.img, imageView);
            }
            nameView.setText(goodsInfo.name);
            priceView.setText("¥" + NumberFormatTool.floatFormat(goodsInfo.price));
            numView.setText("×" + goodsInfo.num);
        }
    }

    /**
     * Clears the list on screen at once, then restarts paging at page 1 with an empty query time,
     * so the first response sets a new firstQueryTime.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();

        page = 1;
        firstQueryTime = "";

        loadData();
    }

    /**
     * Requests 10 orders per page for the stored member; the same method serves both refresh and
     * load-more, and its callback only appends.
     */
    private void loadData() {
        GoodsOrderListRequestObject requestObject = new GoodsOrderListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        requestObject.setPagination(pagination);

        GoodsOrderListRequestParam param = new GoodsOrderListRequestParam();
        param.setMemberid(SaveObjectTool.openUserInfoResponseParam().getMemberId());
        // -1 lists orders in every state
        if (type != -1) {
            param.setState(type + "");
        }
        requestObject.setParam(param);

        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1066", new HttpTool.HttpCallBack<GoodsOrderListResponseObject>() {
            @Override
            public void onSuccess(GoodsOrderListResponseObject o) {
                // Results are appended: after onRefresh the list was empty, so page 1 fills it;
                // after onLoad, for example page 2, the next 10 orders are added after the first
                // 10.
                firstQueryTime = o.getFirstQueryTime();
                List<GoodsOrderListResponseParam> orderList = o.getOrderList();

                for (GoodsOrderListResponseParam datum : orderList) {
                    final OrderInfo data = new OrderInfo();
                    data.shopName = datum.getShopname();
                    // The server state string is parsed into the int the adapter switch uses; a
                    // non-numeric value throws here.
                    data.state = Integer.parseInt(datum.getState());
                    data.date = datum.getCreateDate();
                    data.price = datum.getTotalPrice();
                    data.aliPayInfo = datum.getParamStr();
                    data.id = datum.getOrderid();
                    data.isComment = datum.getIsCommented();
                    data.type = datum.getType();

                    data.list = new LinkedList<>();
                    List<GoodsDetailsResponeParam> goodsList = datum.getGoodsList();
                    // A null or empty goods list leaves data.list empty but never null, so
                    // addGoodsView can iterate it safely.
                    if (goodsList != null && goodsList.size() > 0) {
                        for (GoodsDetailsResponeParam goodsDetailsResponeParam : goodsList) {
                            final GoodsInfo goodsInfo = new GoodsInfo();
                            goodsInfo.num = goodsDetailsResponeParam.getNum();
                            goodsInfo.img = goodsDetailsResponeParam.getProimg();
                            goodsInfo.name = goodsDetailsResponeParam.getProname();
                            goodsInfo.id = goodsDetailsResponeParam.getProid();
                            goodsInfo.price = goodsDetailsResponeParam.getPrice();

                            data.list.add(goodsInfo);
                        }
                    }
                    dataList.add(data);
                }

                adapter.notifyDataSetChanged();

                // Both indicators are cleared because this one callback finishes both a
                // pull-to-refresh and a load-more.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(GoodsOrderListResponseObject o) {
                // This reverses onLoad's increment so the next load asks for the same page again;
                // for example, if page 3 fails, page becomes 2 and the next onLoad asks for 3
                // again. A failed page 1 leaves page at 1.
                if (page > 1) {
                    page--;
                }
                ToastView.show(o.getErrorMsg());

                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    /**
     * Increments the page before loading; the error callback steps it back if the request fails.
     */
    @Override
    public void onLoad() {
        page++;
        loadData();
    }

    /**
     * Sends state "9" for orderId. On success the cached order is set to 9 and redrawn as
     * cancelled with no action bar; the row stays in the list even when the current filter would
     * not include cancelled orders.
     */
    private void cancelOrder() {
        GoodsOrderEditRequestObject requestObject = new GoodsOrderEditRequestObject();
        GoodsOrderEditRequestParam param = new GoodsOrderEditRequestParam();
        param.setState("9");
        param.setOrderId(Long.valueOf(orderId));
        requestObject.setParam(param);

        showProgressDialog("正在取消订单..");
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1064", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                dismissProgressDialog();

                orderInfo.state = 9;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ResponseBaseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    /**
     * Sends state "3" for orderId. On success the cached order becomes completed, the row redraws
     * with a comment button while isComment is still "0", and the comment screen opens without a
     * request code.
     */
    private void yesOrder() {
        GoodsOrderEditRequestObject requestObject = new GoodsOrderEditRequestObject();
        GoodsOrderEditRequestParam param = new GoodsOrderEditRequestParam();
        param.setState("3");
        param.setOrderId(Long.valueOf(orderId));
        requestObject.setParam(param);

        showProgressDialog("正在完成订单..");
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1064", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                dismissProgressDialog();

                orderInfo.state = 3;
                adapter.notifyDataSetChanged();

                GoCommentActivity.startGoCommentActivity(getActivity(), orderId);
            }

            @Override
            public void onError(ResponseBaseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    /**
     * Creates a new dialog on every call and overwrites the field, so dismissProgressDialog closes
     * only the most recent one. The user can cancel it with back without stopping the request.
     */
    protected void showProgressDialog(String msg) {
        progressDialog = ProgressDialog.show(getActivity(), "", msg);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * The null check covers calls made before any progress dialog has been shown.
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only RESULT_OK results are handled: 1001 moves the selected order to state 1, and 1002 marks
     * it completed and commented ("1") so its comment button no longer shows. Both skip the update
     * when no order has been selected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    if (orderInfo != null) {
                        orderInfo.state = 1;
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 1002:
                    if (orderInfo != null) {
                        orderInfo.state = 3;
                        orderInfo.isComment = "1";
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Row model built in loadData from one server order; state drives the adapter switch, and list
     * is never null once loadData has filled it.
     */
    private class OrderInfo {
        String shopName;
        int state;
        String date;
        List<ShoppingOrderFragment.GoodsInfo> list;
        float price;
        String aliPayInfo;
        String id;
        String isComment;
        String type;
    }

    /**
     * One goods line inside an order, filled from the server's goods details and drawn by
     * addGoodsView.
     */
    private class GoodsInfo {
        String name;//商品名称
        String id;
        String img;//商品图片
        int num;//数量
        float price;//商品金额
    }
}
