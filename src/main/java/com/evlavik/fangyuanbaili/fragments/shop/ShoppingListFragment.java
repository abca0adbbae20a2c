/*
 * Shows a shop's products in a grid and loads them from a product-list service one page of 10 rows
 * at a time. A pull-down calls onRefresh, which clears the list and asks for page 1; a pull-up
 * calls onLoad, which asks for the next page. loadData and search change the category, sort order
 * or keyword and then refresh. The response callbacks append records to dataList, which the grid
 * adapter shares, and stop both spinners. A counter raised on each refresh lets callbacks drop
 * responses that belong to an earlier refresh.
 */
package com.evlavik.fangyuanbaili.fragments.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.shop.ShoppingGoodsActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.product.ProductListRequestObject;
import com.evlavik.model.request.product.ProductListRequestParam;
import com.evlavik.model.response.product.ProductListResponseObject;
import com.evlavik.model.response.product.ProductListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线商城列表
 */
public class ShoppingListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,RefreshLayout.ILoadListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Holds the shop id, which onCreate reads into shopId; ARG_PARAM1 is read into mParam1 and
     * sent as the parent id.
     */
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private HttpTool httpTool;
    private String shopId;
    private RefreshLayout refreshLayout;
    private GridView gridView;

    /**
     * Set to 1 by every refresh and raised by one on each pull-up.
     */
    private int page;//页数
    private String typeId;//分类的id
    private String flag;//排序方式
    private String search;//搜索关键字

    private String firstQueryTime;//第一次查询时间，与下次查询用是同一个时间

    private int requestSeq;//每次刷新加一，用于忽略旧请求的结果

    private CustomBaseAdapter<GoodsInfo> adapter;
    /**
     * This same list backs the adapter, so a grid position is also an index into it.
     */
    private ArrayList<GoodsInfo> dataList;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment ShoppingListFragment.
     */
    public static ShoppingListFragment newInstance(String id,String shopId) {
        ShoppingListFragment fragment = new ShoppingListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, id);
        args.putString(ARG_PARAM2, shopId);
        fragment.setArguments(args);
        return fragment;
    }

    public ShoppingListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            shopId = getArguments().getString(ARG_PARAM2);
        }
        // The adapter is built here, before onCreateView hands it to the grid.
        httpTool = HttpTool.newInstance(getActivity());
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shopping_list, container, false);
        refreshLayout = (RefreshLayout)view.findViewById(R.id.refresh);
        gridView = (GridView)view.findViewById(R.id.grid);

        gridView.setAdapter(adapter);

        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        initListener();
        // Runs last because onRefresh uses refreshLayout, which must already be assigned.
        onRefresh();
        return view;
    }

    private void initAdapter(){
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<GoodsInfo>(dataList,R.layout.fragment_shopping_list_item) {
            @Override
            public void bindView(ViewHolder holder, GoodsInfo obj) {
                RelativeLayout view = (RelativeLayout) holder.getView(R.id.goods_info_left);
                ImageView leftImg = (ImageView) holder.getView(R.id.goods_img_left);
                TextView leftName = (TextView) holder.getView(R.id.goods_name_left);
                TextView leftPrice = (TextView) holder.getView(R.id.goods_price_left);
                TextView leftSale = (TextView) holder.getView(R.id.goods_sale_left);

                leftName.setText(obj.goodsName);
                leftPrice.setText("¥" + obj.goodsPrice);
                leftSale.setText("销量" + obj.goodsNum + "笔");
                // The default bitmap is set first so a reused cell does not keep the previous
                // product's image while the new one loads, or when there is none.
                leftImg.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                if (!TextUtils.isEmpty(obj.goodsImg)) {
                    ImageLoader.getInstance().displayImage(obj.goodsImg, leftImg);
                }
            }
        };
    }

    private void initListener(){
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Works because the adapter renders dataList in order.
                GoodsInfo goodsInfo = dataList.get(position);
                ShoppingGoodsActivity.startShoppingGoodsActivity(getActivity(),goodsInfo.id);
            }
        });
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // Any request already in flight now carries an older seq, so its callback returns early.
        requestSeq++;
        page = 1;
        dataList.clear();
        adapter.notifyDataSetChanged();
        // Clearing the stored query time makes page 1 start a fresh query; later pages reuse the
        // time the server returns.
        firstQueryTime="";
        loadGoodsInfo();
    }

    @Override
    public void onLoad() {
        // The page number is raised before the request is sent and is lowered again if it fails, so
        // the next pull-up asks for the same page.
        page++;
        loadGoodsInfo();
    }

    /**
     * 加载数据
     */
    public void loadData(String id,String flag){
        // Like search, this calls onRefresh, which uses refreshLayout, so it must run only after
        // onCreateView.
        typeId = id;
        this.flag = flag;
        onRefresh();
    }

    /**
     * 搜索商品
     * @param search 搜索关键字
     */
    public void search(String search){
        this.search = search;
        onRefresh();
    }

    private void loadGoodsInfo(){
        // The city code comes from the user's shared preferences; if none is stored, the empty
        // default is sent.
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        ProductListRequestObject requestObject = new ProductListRequestObject();
        PaginationBaseObject p = new PaginationBaseObject();
        p.setFirstQueryTime(firstQueryTime);
        p.setPage(page);
        p.setRows(10);
        requestObject.setPagination(p);
        ProductListRequestParam paramObject = new ProductListRequestParam();
        paramObject.setCitycode(cityCode);
        paramObject.setName(search);
        paramObject.setShopid(shopId);
        paramObject.setSorttype(flag);
        // A "0" category is written back to the field as null, so this and every later request
        // send no category until loadData sets one.
        if (TextUtils.equals("0",typeId)){
            typeId=null;
        }
        paramObject.setCateid(typeId);
        paramObject.setState("1");
        paramObject.setParentid(mParam1);
        paramObject.setIsManage("0");
        requestObject.setParam(paramObject);
        // Captures the refresh counter at send time. A pull-up does not change the counter, so it
        // shares the seq of the refresh before it.
        final int seq = requestSeq;
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1043", new HttpTool.HttpCallBack<ProductListResponseObject>() {
            @Override
            public void onSuccess(ProductListResponseObject o) {
                // A response from before the latest refresh is dropped, so it cannot add stale
                // rows to the freshly cleared list.
                if (seq != requestSeq) {
                    return;
                }
                // Kept so the next page request sends the same query time as this one.
                firstQueryTime = o.getFirstQueryTime();
                List<ProductListResponseParam> recordList = o.getRecordList();
                // Records are appended. After a refresh the list is empty, so page 1 fills it and
                // each later page adds to the end. Price and sales count become strings through
                // string concatenation.
                for (ProductListResponseParam data : recordList){
                    dataList.add(new GoodsInfo(
                            data.getGoodsid(),//id
                            data.getName(),//商品名
                            data.getImg(),//商品图
                            data.getPrice()+"",//商品价格
                            data.getSalenum()+""));//商品销量
                }
                // Both spinners are stopped, since the same request path serves a pull-down and a
                // pull-up.
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(ProductListResponseObject o) {
                // The failure path stops both spinners and steps a raised page number back. The list
                // and firstQueryTime stay as they were, so the grid keeps showing what it had.
                if (seq != requestSeq) {
                    return;
                }
                if (page > 1) {
                    page--;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    /**
     * Holds the display values for one grid cell; id is what an item click passes to the goods
     * detail screen.
     */
    private class GoodsInfo{
        String goodsName;//商品名
        String goodsImg;//商品图片
        String goodsPrice;//商品价格
        String goodsNum;//商品销量
        String id;//商品id

        public GoodsInfo(String id,String name,String img,String price,String num) {
            this.id = id;
            goodsName = name;
            goodsPrice = price;
            goodsImg = img;
            goodsNum = num;
        }
    }
}
