/*
 * Shows one shop's goods in a paged, pull-to-refresh list and lets the owner edit, delete or
 * switch the on-sale status of each item. The shopType argument picks one of two parallel paths: 0
 * uses the food-goods request and response types, and any other value uses the product types. The
 * same branch is taken in loading, in binding and in every row action. onRefresh resets paging and
 * clears the shared dataList before loading page 1, and onLoad advances page for the next ten
 * rows. Every successful delete or status change calls onRefresh, so the list is rebuilt from the
 * server.
 */
package com.evlavik.fangyuanbaili.fragments.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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
import com.evlavik.fangyuanbaili.activity.mine.AddGoodsActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.app.NumberFormatTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.foodGoods.FoodGoodsDelRequestObject;
import com.evlavik.model.request.foodGoods.FoodGoodsDelRequestParam;
import com.evlavik.model.request.foodGoods.FoodGoodsListRequestObject;
import com.evlavik.model.request.foodGoods.FoodGoodsListRequestParam;
import com.evlavik.model.request.product.ProductDelRequestObject;
import com.evlavik.model.request.product.ProductDelRequestParam;
import com.evlavik.model.request.product.ProductListRequestObject;
import com.evlavik.model.request.product.ProductListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.foodGoods.FoodGoodsListResponseObject;
import com.evlavik.model.response.foodGoods.FoodGoodsListResponseParam;
import com.evlavik.model.response.product.ProductListResponseObject;
import com.evlavik.model.response.product.ProductListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsManagerFragment extends Fragment implements RefreshLayout.ILoadListener,SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument keys written by newInstance and read back in onCreate; both sides must use the same
     * keys.
     */
    private static final String SHOP_ID = "shopId";
    private static final String SHOP_TYPE = "shopType";
    private static final String STATE = "state";
    /**
     * Holds the dialog of the most recent delete or status request; each new request replaces it,
     * and the callbacks dismiss whatever this field holds when they run.
     */
    ProgressDialog progressDialog;
    private ListView listView;
    private RefreshLayout refreshLayout;
    /**
     * 1-based page number sent with each list request; onRefresh sets it to 1, onLoad increments
     * it, and a failed load-more steps it back.
     */
    private int page;
    /**
     * Empty string on a fresh refresh; after each successful page it holds the value the server
     * returned, which is sent with the next page request.
     */
    private String firstQueryTime;
    private HttpTool httpTool;
    private String shopId;
    /**
     * 0 selects the food-goods types and any other value selects the product types; dataList only
     * ever holds records of the matching type, which bindView and the click handlers rely on when
     * they cast.
     */
    private int shopType;
    /**
     * Status filter sent with every list request; it also picks the toggle button label and the
     * status value a toggle sends.
     */
    private int state;
    private CustomBaseAdapter<Serializable> adapter;
    /**
     * Backing list shared by the adapter and both load callbacks; onRefresh clears it, and each
     * successful page is appended to it.
     */
    private ArrayList<Serializable> dataList;

    /**
     * Audit-state colours resolved once in onCreate so bindView does not look them up for every
     * row; colorC is used for pending and approved, and colorRed for rejected.
     */
    private int colorC;
    private int colorRed;


    /**
     * Packs the three values into the arguments Bundle, so they are available again when the
     * system recreates the fragment.
     */
    public static GoodsManagerFragment newInstance(String shopId,int shopType,int state) {
        GoodsManagerFragment fragment = new GoodsManagerFragment();
        Bundle args = new Bundle();
        args.putString(SHOP_ID, shopId);
        args.putInt(SHOP_TYPE, shopType);
        args.putInt(STATE, state);
        fragment.setArguments(args);
        return fragment;
    }

    public GoodsManagerFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, shopId stays null and shopType and state stay 0, so the fragment
        // takes the food path.
        if (getArguments() != null) {
            shopId = getArguments().getString(SHOP_ID);
            shopType = getArguments().getInt(SHOP_TYPE);
            state = getArguments().getInt(STATE);
        }
        httpTool = HttpTool.newInstance(getActivity());
        colorC = ContextCompat.getColor(getActivity(),R.color.colorAccent);
        colorRed = ContextCompat.getColor(getActivity(),R.color.red);
        // The adapter and dataList exist before any view does, so onCreateView only has to attach
        // them.
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_manager, container, false);
        refreshLayout = (RefreshLayout)view.findViewById(R.id.refresh);
        listView = (ListView)view.findViewById(R.id.list_view);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        // Loads page 1 each time the view is created; refreshLayout must already be assigned here
        // because onRefresh calls setRefreshing on it.
        onRefresh();
        return view;
    }

    private void initAdapter(){
        dataList = new ArrayList<>();
        // Each row is filled from either a food or a product record; both expose the same getters,
        // so the branch only copies values into locals and the rest of the binding is shared.
        adapter = new CustomBaseAdapter<Serializable>(dataList,R.layout.fragment_goods_manager_item) {
            @Override
            public void bindView(ViewHolder holder, final Serializable obj) {
                String img = null;
                String name = null;
                int num = 0;
                int sale = 0;
                float price = 0;
                String shState = null;

                if(shopType == 0){
                    final FoodGoodsListResponseParam foodData = (FoodGoodsListResponseParam)obj;
                    img = foodData.getImg();
                    name = foodData.getName();
                    num = foodData.getGoodsnum();
                    sale = foodData.getSalenum();
                    price = foodData.getPrice();
                    shState = foodData.getAuditstate();
                }else{
                    final ProductListResponseParam shoppingData = (ProductListResponseParam)obj;
                    img = shoppingData.getImg();
                    name = shoppingData.getName();
                    num = shoppingData.getGoodsnum();
                    sale = shoppingData.getSalenum();
                    price = shoppingData.getPrice();
                    shState = shoppingData.getAuditstate();
                }

                ImageView imageView = (ImageView) holder.getView(R.id.goods_img);
                TextView nameView = (TextView) holder.getView(R.id.goods_name);
                TextView numView = (TextView) holder.getView(R.id.goods_num);
                TextView saleView = (TextView) holder.getView(R.id.goods_sale);
                TextView editView = (TextView) holder.getView(R.id.edit_action);
                TextView delView = (TextView) holder.getView(R.id.del_action);
                TextView downView = (TextView) holder.getView(R.id.down_action);
                TextView priceView = (TextView) holder.getView(R.id.goods_price);
                TextView stateView = (TextView) holder.getView(R.id.state);

                // Sets the default bitmap first so a recycled row does not keep the previous
                // item's picture while the new one loads, or at all when img is empty.
                imageView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                if(!TextUtils.isEmpty(img)){
                    ImageLoader.getInstance().displayImage(img,imageView);
                }
                // The label shows which way a toggle will move the item: with state 2 the button
                // reads 上架, otherwise 下架, matching the value that updateFoodData and
                // updateShoppingData send.
                if(state == 2){
                    downView.setText("上架");
                }else{
                    downView.setText("下架");
                }

                // Audit state "0" and "1" are shown in the accent colour and "2" in red; any other
                // value sets neither the text nor the colour.
                if(TextUtils.equals("0", shState)){
                    stateView.setText("审核中");
                    stateView.setTextColor(colorC);
                }else if(TextUtils.equals("1",shState)){
                    stateView.setText("已审核");
                    stateView.setTextColor(colorC);
                }else if(TextUtils.equals("2",shState)){
                    stateView.setText("未通过");
                    stateView.setTextColor(colorRed);
                }

                nameView.setText(name);
                numView.setText("库存"+num);
                saleView.setText("销量"+sale);
                priceView.setText("¥" + NumberFormatTool.floatFormat(price));

                //编辑
                editView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the whole record to the edit screen along with the shop id and
                        // type, so that screen receives the same food or product object this row
                        // shows.
                        AddGoodsActivity.startAddGoodsActivity(getActivity(), shopId, shopType, obj);
                    }
                });
                //删除
                delView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(shopType == 0){
                            FoodGoodsListResponseParam foodData = (FoodGoodsListResponseParam)obj;
                            delFoodData(foodData.getGoodsid());
                        }else{
                            ProductListResponseParam shoppingData = (ProductListResponseParam)obj;
                            delShoppingData(shoppingData.getGoodsid());
                        }

                    }
                });
                downView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(shopType == 0){
                            FoodGoodsListResponseParam foodData = (FoodGoodsListResponseParam)obj;
                            updateFoodData(foodData.getGoodsid());
                        }else{
                            ProductListResponseParam shoppingData = (ProductListResponseParam)obj;
                            updateShoppingData(shoppingData.getGoodsid());
                        }
                    }
                });
            }
        };
    }

    @Override
    public void onRefresh() {
        // Clears the list and notifies the adapter before the request so old rows are not shown,
        // then restarts paging at page 1 with an empty first query time.
        refreshLayout.setRefreshing(true);
        page = 1;
        firstQueryTime = "";
        dataList.clear();
        adapter.notifyDataSetChanged();
        if(shopType == 0){
            loadFoodData();
        }else{
            loadShoppingData();
        }
    }

    @Override
    public void onLoad() {
        // Moves to the next page before loading, and the error callbacks undo this. Example: after
        // pages 1 and 2 have loaded, page becomes 3; if that request fails it returns to 2, so the
        // next onLoad asks for page 3 again.
        page++;
        if(shopType == 0){
            loadFoodData();
        }else{
            loadShoppingData();
        }
    }

    /**
     * 获取美食数据
     */
    private void loadFoodData(){
        FoodGoodsListRequestObject request = new FoodGoodsListRequestObject();

        FoodGoodsListRequestParam param = new FoodGoodsListRequestParam();
        // isManage is always "1" and cateid is always empty here; the state filter is sent as
        // text, so state 2 becomes "2".
        param.setShopid(shopId);
        param.setState(state + "");
        param.setIsManage("1");
        param.setCateid("");

        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        // Ten rows per page, sent together with the stored firstQueryTime and the current page
        // number.
        pagination.setRows(10);
        pagination.setPage(page);

        request.setParam(param);
        request.setPagination(pagination);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1032", new HttpTool.HttpCallBack<FoodGoodsListResponseObject>() {
            @Override
            public void onSuccess(FoodGoodsListResponseObject o) {
                // Stores the returned query time for the following pages and appends the records
                // rather than replacing them, so page 2 rows land after page 1 rows. Both the
                // refresh and the load-more indicators are cleared because either one could have
                // started this call.
                firstQueryTime = o.getFirstQueryTime();
                List<FoodGoodsListResponseParam> recordList = o.getRecordList();
                dataList.addAll(recordList);
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(FoodGoodsListResponseObject o) {
                // Page 1 is never decremented, so after a failed refresh page stays 1.
                if (page > 1) {
                    page--;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    /**
     * 删除菜品美味
     */
    private void delFoodData(String id){
        // ProgressDialog.show already displays the dialog. Because it is cancelable, the user can
        // dismiss it while the request still runs, and a later success still triggers a refresh.
        progressDialog = ProgressDialog.show(getActivity(),
                "", "正在删除..");
        progressDialog.setCancelable(true);
        progressDialog.show();
        FoodGoodsDelRequestObject request = new FoodGoodsDelRequestObject();
        FoodGoodsDelRequestParam param = new FoodGoodsDelRequestParam();
        // Deletion uses the same request type and call as the status toggle, with the state value
        // "0".
        param.setState("0");
        param.setFoodGoodId(id);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1031", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                progressDialog.dismiss();
                // On success the whole list is reloaded from page 1 rather than the row being
                // removed locally.
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject o) {
                progressDialog.dismiss();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    /**
     * 修改上下架
     */
    private void updateFoodData(String goodsId){
        progressDialog = ProgressDialog.show(getActivity(),
                "", "正在操作..");
        progressDialog.setCancelable(true);
        progressDialog.show();
        FoodGoodsDelRequestObject request = new FoodGoodsDelRequestObject();
        FoodGoodsDelRequestParam param = new FoodGoodsDelRequestParam();
        // Computes the opposite status: state 2 sends "1", and any other state, such as 1, sends
        // "2".
        String stateStr = "2";
        if(state == 2){
            stateStr = "1";
        }
        param.setState(stateStr);
        param.setFoodGoodId(goodsId);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1031", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                progressDialog.dismiss();
                // Reloads with the same state filter, so the list shows whatever the server now
                // returns for that filter.
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject o) {
                progressDialog.dismiss();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    /**
     * 获取百货数据
     */
    private void loadShoppingData(){

        // Mirrors loadFoodData with the product request and response types; the paging fields and
        // filters are set the same way.
        ProductListRequestObject request = new ProductListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        request.setPagination(pagination);
        ProductListRequestParam param = new ProductListRequestParam();
        param.setShopid(shopId);
        param.setState(state + "");
        param.setCateid("");
        param.setIsManage("1");
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1043", new HttpTool.HttpCallBack<ProductListResponseObject>() {
            @Override
            public void onSuccess(ProductListResponseObject o) {
                // Same handling as the food callback: keep the returned query time, append the
                // records, and clear both indicators.
                firstQueryTime = o.getFirstQueryTime();
                List<ProductListResponseParam> recordList = o.getRecordList();
                dataList.addAll(recordList);
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(ProductListResponseObject o) {
                // Same rollback as the food path: only pages above 1 are stepped back.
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
     *删除百货
     */
    private void delShoppingData(String id){
        progressDialog = ProgressDialog.show(getActivity(),
                "", "正在删除..");
        progressDialog.setCancelable(true);
        progressDialog.show();

        ProductDelRequestObject request = new ProductDelRequestObject();
        ProductDelRequestParam param = new ProductDelRequestParam();
        // Uses the product request with state "0", the same request type that updateShoppingData
        // uses for toggling.
        param.setState("0");
        param.setGoodsid(id);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1042", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                progressDialog.dismiss();
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject o) {
                progressDialog.dismiss();
                ToastView.show(o.getErrorMsg());
            }
        });

    }

    /**
     * 修改上下架
     */
    private void updateShoppingData(String goodsId){
        progressDialog = ProgressDialog.show(getActivity(),
                "", "正在操作..");
        progressDialog.setCancelable(true);
        progressDialog.show();
        ProductDelRequestObject request = new ProductDelRequestObject();
        ProductDelRequestParam param = new ProductDelRequestParam();
        // Same toggle rule as updateFoodData: state 2 sends "1", otherwise "2".
        String stateStr = "2";
        if(state == 2){
            stateStr = "1";
        }
        param.setState(stateStr);
        param.setGoodsid(goodsId);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1042", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                progressDialog.dismiss();
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject o) {
                progressDialog.dismiss();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, rebuilds the list from page 1; other results
        // leave the list unchanged.
        if(resultCode == Activity.RESULT_OK){
            onRefresh();
        }
    }
}
