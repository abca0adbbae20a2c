/*
 * Shows a paged list of goods for one shop and category, fetched from the server ten rows at a
 * time. Each row lets the user add or remove that item in the application-wide cart from
 * CustomApplication.getShopCart(), which is keyed by goods id. Arguments are read in onCreate, and
 * onCreateView then attaches the adapter and starts a fresh load through onRefresh. loadData posts
 * the current page and first-query time, and its callback appends the rows and stops both refresh
 * indicators. After each cart edit the rows are redrawn and a broadcast is sent.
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
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.foodGoods.FoodGoodsListRequestObject;
import com.evlavik.model.request.foodGoods.FoodGoodsListRequestParam;
import com.evlavik.model.response.foodGoods.FoodGoodsListResponseObject;
import com.evlavik.model.response.foodGoods.FoodGoodsListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FoodGoodsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {
    private static final String ARG_PARAM1 = "shopId";
    private static final String ARG_PARAM2 = "type";

    private String shopId;
    private String type;
    private RefreshLayout refreshLayout;
    private ListView listView;
    private ArrayList<GoodsInfo> dataList;
    private CustomBaseAdapter<GoodsInfo> adapter;
    private HttpTool httpTool;
    private String firstQueryTime;//首次查询时间，查询使用，后续查询必须带上第一次查询到的时间
    /**
     * One-based number of the page last requested: onRefresh sets it to 1, onLoad raises it, and a
     * failed later page lowers it again.
     */
    private int page;

    /**
     * param1 becomes shopId and param2 becomes type, which loadData sends as the category id.
     */
    public static FoodGoodsFragment newInstance(String param1, String param2) {
        FoodGoodsFragment fragment = new FoodGoodsFragment();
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
            shopId = getArguments().getString(ARG_PARAM1);
            type = getArguments().getString(ARG_PARAM2);
        }
        // A single HttpTool is built per fragment, and every later page request reuses it.
        httpTool = HttpTool.newInstance(getActivity());
        // The adapter and its list are built once, before any view exists, so onCreateView only
        // has to attach them to each new ListView.
        initAdapter();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food_goods, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Each time the view is created, a load starts from page 1 and any rows already held are
        // discarded.
        onRefresh();
        return view;
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        // The adapter holds dataList itself, so the fragment edits that list in place and then
        // calls notifyDataSetChanged instead of replacing it.
        adapter = new CustomBaseAdapter<GoodsInfo>(dataList, R.layout.fragment_food_goods_item) {
            @Override
            public void bindView(ViewHolder holder, final GoodsInfo obj) {
                View view = holder.getItemView();
                ImageView imgView = (ImageView) view.findViewById(R.id.goods_img);

                TextView nameView = (TextView) view.findViewById(R.id.goods_name);
                TextView infoView = (TextView) view.findViewById(R.id.goods_info);
                TextView priceView = (TextView) view.findViewById(R.id.goods_price);
                TextView moveView = (TextView) view.findViewById(R.id.move);

                TextView numView = (TextView) view.findViewById(R.id.num);
                TextView addView = (TextView) view.findViewById(R.id.add);
                TextView saleView = (TextView) holder.getView(R.id.goods_sale);

                nameView.setText(obj.name);
                infoView.setText(obj.info);
                priceView.setText("¥" + obj.price);
                saleView.setText(obj.sale);
                saleView.setVisibility(View.VISIBLE);

                // The default bitmap goes in first: a row with an empty img keeps it, and other
                // rows show it until ImageLoader replaces it.
                imgView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                if (!TextUtils.isEmpty(obj.img)) {
                    ImageLoader.getInstance().displayImage(obj.img, imgView);
                }

                // The count always shows 0 unless the cart holds an entry for this goods id, in
                // which case that entry's num is shown.
                FoodMenuFragment.GoodsCart goodsCart = (FoodMenuFragment.GoodsCart) CustomApplication.getShopCart().get(obj.id);
                int num = 0;
                numView.setText(num + "");
                if (goodsCart != null) {
                    num = goodsCart.num;
                    numView.setText(num + "");
                }
                // The minus control is visible only while the cart holds at least one of this
                // item.
                if (num > 0) moveView.setVisibility(View.VISIBLE);
                else moveView.setVisibility(View.GONE);

                moveView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // This handler expects the cart entry to exist, and it does while the
                        // minus control is visible.
                        FoodMenuFragment.GoodsCart goodsCart = (FoodMenuFragment.GoodsCart) CustomApplication.getShopCart().get(obj.id);
                        goodsCart.num--;
                        // Removing the entry at zero means the next bind finds no entry, shows 0
                        // and hides the minus control.
                        if (goodsCart.num == 0)
                            CustomApplication.getShopCart().remove(obj.id);
                        sendAddFoodBroadcastReceiver();
                    }
                });
                addView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        FoodMenuFragment.GoodsCart goodsCart = (FoodMenuFragment.GoodsCart) CustomApplication.getShopCart().get(obj.id);
                        // The first add creates an entry with num 1 and copies id, name, img and
                        // price from the row; each later add only increments num.
                        if (goodsCart == null) {
                            goodsCart = new FoodMenuFragment.GoodsCart();
                            goodsCart.num = 1;
                            goodsCart.name = obj.name;
                            goodsCart.img = obj.img;
                            goodsCart.price = obj.price;
                            goodsCart.id = obj.id;

                            CustomApplication.getShopCart().put(obj.id, goodsCart);
                        } else goodsCart.num++;
                        sendAddFoodBroadcastReceiver();

                    }
                });

            }
        };

    }

    @Override
    public void onRefresh() {
        // The list is emptied before the request so rows from the previous query are not mixed
        // with the new ones.
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        // An empty first-query time starts a new query window; onSuccess replaces it with the
        // server's value.
        firstQueryTime = "";
        loadData();
    }

    private void loadData() {
        FoodGoodsListRequestObject requestObject = new FoodGoodsListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        // Ten rows per page, so page 3 asks for rows 21 to 30 of the query.
        pagination.setRows(10);
        requestObject.setPagination(pagination);

        FoodGoodsListRequestParam param = new FoodGoodsListRequestParam();
        param.setCateid(type);
        param.setShopid(shopId);
        param.setIsManage("0");
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1032", new HttpTool.HttpCallBack<FoodGoodsListResponseObject>() {
            @Override
            public void onSuccess(FoodGoodsListResponseObject response) {
                firstQueryTime = response.getFirstQueryTime();
                for (FoodGoodsListResponseParam data : response.getRecordList()) {
                    // Price is narrowed to float, and the sale text is the fixed prefix followed
                    // by the sale count.
                    dataList.add(new GoodsInfo(data.getGoodsid(), data.getName(), data.getImg(), data.getInfo(), data.getPrice().floatValue(), "销量" + data.getSalenum()));
                }
                adapter.notifyDataSetChanged();
                // Both indicators are stopped because the same callback serves both a
                // pull-to-refresh and a load-more.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(FoodGoodsListResponseObject response) {
                // Page 1 never drops below 1, and rows already shown stay in the list after an
                // error.
                if (page > 1) page--;
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    @Override
    public void onLoad() {
        // The page is advanced before the request and is rolled back on error, so a failed
        // load is retried on the next scroll.
        page++;
        loadData();
    }

    /**
     * The constructor takes img before info, which differs from the field order, so callers must
     * pass the arguments in the constructor's order.
     */
    private class GoodsInfo {
        String id, name, info, img, sale;
        float price;

        GoodsInfo(String id, String name, String img, String info, float price, String sale) {
            this.id = id;
            this.name = name;
            this.img = img;
            this.info = info;
            this.price = price;
            this.sale = sale;
        }
    }

    private void sendAddFoodBroadcastReceiver() {
        // Rows are redrawn first so counts and minus controls match the cart. The broadcast then
        // needs an attached activity, because getActivity is used.
        adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.setAction("com.evlavik.yudahu.fragments.home.addcart");
        getActivity().sendBroadcast(intent);
    }

}
