/*
 * Shows the user's collected goods in a grid, loaded ten records per page from the collects list
 * service with type "0". It supports pull-to-refresh and load-more through RefreshLayout, and each
 * cell can be removed from the collection or opened in ShoppingGoodsActivity. dataList is shared
 * with the adapter, so every network callback changes it in place and then calls
 * notifyDataSetChanged. page and queryTime carry paging state between requests: onRefresh resets
 * both and empties the list, while onLoad only advances page. The adapter must exist (onCreate)
 * before the view is built and the first refresh runs (onCreateView).
 */
package com.evlavik.fangyuanbaili.fragments.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.shop.ShoppingGoodsActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.collects.CollectsDelRequestObject;
import com.evlavik.model.request.collects.CollectsDelRequestParam;
import com.evlavik.model.request.collects.CollectsListRequestObject;
import com.evlavik.model.request.collects.CollectsListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.collects.CollectsListResponseObject;
import com.evlavik.model.response.collects.CollectsListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SCGoodsFragment extends Fragment implements RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Held in a field so the delete callbacks can dismiss the dialog that cancel opened.
     */
    ProgressDialog progressDialog;
    /**
     * The same list instance is handed to the adapter in initAdapter; it is cleared and appended
     * to in place, never replaced, so the adapter always sees the current rows.
     */
    private ArrayList<GoodsInfo> dataList ;
    private CustomBaseAdapter<GoodsInfo> adapter;
    private HttpTool httpTool;
    /**
     * 1-based page number sent with each list request; onLoad advances it, onRefresh resets it to
     * 1 and a failed load steps it back.
     */
    private int page = 1;
    /**
     * Value the server returned as first query time, echoed in the next page request; onRefresh
     * clears it so page 1 goes out without one.
     */
    private String queryTime;
    private RefreshLayout refreshLayout;
    private GridView gridView;

    public SCGoodsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onRefresh() {
        // Shows the spinner even when the refresh is started from code (first display or after a
        // delete), not only by the swipe gesture.
        refreshLayout.setRefreshing(true);
        // Old rows are dropped and the grid redrawn before the request, so page 1 results are not
        // appended after stale items.
        dataList.clear();
        adapter.notifyDataSetChanged();
        // loadData reads page and queryTime, so both must be reset before it is called.
        page = 1;
        queryTime = "";
        loadData();
    }

    @Override
    public void onLoad() {
        // If this page fails, onError steps page back, so the next load asks for the same page:
        // page 2 fails, page returns to 1, and the next onLoad asks for 2 again.
        page ++;
        loadData();
    }

    /**
     * One grid cell; sale is already text, converted from the response's sale number in loadData.
     */
    private class GoodsInfo{
        String id;
        String img;
        String name;
        String sale;

        GoodsInfo(String id,String img,String name,String sale) {
            this.id = id;
            this.img = img;
            this.name = name;
            this.sale = sale;
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SCGoodsFragment.
     */
    public static SCGoodsFragment newInstance(String param1, String param2) {
        // The parameters go into the argument Bundle rather than fields so they survive fragment
        // re-creation; onCreate reads them back.
        SCGoodsFragment fragment = new SCGoodsFragment();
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
        // httpTool and the adapter are created here, before onCreateView, because initView
        // attaches the adapter and onRefresh posts through httpTool.
        httpTool = HttpTool.newInstance(getActivity());
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_scgoods, container, false);
        // initView must run first because it assigns refreshLayout, which onRefresh uses at once.
        initView(view);
        onRefresh();
        return view;
    }


    private void initView(View view){
        refreshLayout = view.findViewById(R.id.refresh);
        gridView = view.findViewById(R.id.grid);
        gridView.setAdapter(adapter);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initAdapter(){
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<GoodsInfo>(dataList,R.layout.fragment_scgoods_item) {
            @Override
            public void bindView(CustomBaseAdapter.ViewHolder holder, final GoodsInfo obj) {
                ImageView imageView = (ImageView) holder.getView(R.id.goods_img);
                TextView nameView = (TextView) holder.getView(R.id.goods_name);
                TextView saleView = (TextView) holder.getView(R.id.goods_sale);
                TextView actionView = (TextView) holder.getView(R.id.action_bar);

                // The placeholder is set before the optional image load, so a cell keeps the
                // default bitmap when the item has no image URL.
                imageView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                nameView.setText(obj.name);
                // Wraps the sale count in a fixed label, e.g. sale "25" gives 销量25笔.
                saleView.setText("销量" + obj.sale + "笔");

                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // obj is final, so the listener removes the collection entry of the item
                        // bound to this cell.
                        cancel(obj.id);
                    }
                });

                if (!TextUtils.isEmpty(obj.img)) {
                    ImageLoader.getInstance().displayImage(obj.img, imageView);
                }

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShoppingGoodsActivity.startShoppingGoodsActivity(getActivity(),obj.id);
                    }
                });
            }
        };
    }
    private void cancel(final String id) {
        // The dialog is cancelable, so the user can dismiss it while the request keeps running.
        progressDialog = ProgressDialog.show(getActivity(), "", "正在取消收藏..");
        progressDialog.setCancelable(true);
        progressDialog.show();
        CollectsDelRequestObject requestObject = new CollectsDelRequestObject();
        CollectsDelRequestParam param = new CollectsDelRequestParam();
        param.setObjectid(id);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1012", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                progressDialog.dismiss();
                ToastView.show("已经取消收藏");
                // A successful delete reloads from page 1 instead of removing the row locally, so
                // the list and page match the server again.
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject o) {
                progressDialog.dismiss();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    private void loadData(){
        CollectsListRequestObject request = new CollectsListRequestObject();
        // Each request asks for 10 rows of the current page, along with the query time from the
        // previous response.
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(queryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        request.setPagination(pagination);
        CollectsListRequestParam param = new CollectsListRequestParam();
        // The type value is the only field that differs from the list requests built by
        // SCShopFragment and SCTzFragment.
        param.setType("0");
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1013", new HttpTool.HttpCallBack<CollectsListResponseObject>() {
            @Override
            public void onSuccess(CollectsListResponseObject o) {
                // Taken from every response, so the next page request carries the value from the
                // latest page.
                queryTime = o.getFirstQueryTime();
                List<CollectsListResponseParam> recordList = o.getRecordList();
                for (CollectsListResponseParam data : recordList){
                    // Rows are appended, so pages build up in order; getSaleNum()+"" turns the
                    // number into text, e.g. 25 becomes "25".
                    dataList.add(new GoodsInfo(data.getObjId(),data.getImgurl(),data.getObjName(),data.getSaleNum()+""));
                }
                adapter.notifyDataSetChanged();
                // Both indicators are cleared because this callback can't tell whether a refresh
                // or a load-more started the request.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
            @Override
            public void onError(CollectsListResponseObject o) {
                // Undoes onLoad's increment so the failed page is requested again; the guard keeps
                // page at 1 when a refresh fails.
                if (page > 1) {
                    page--;
                }
                ToastView.show(o.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

}
