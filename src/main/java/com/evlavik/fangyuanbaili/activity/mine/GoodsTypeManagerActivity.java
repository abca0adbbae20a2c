/*
 * Lists a shop's categories in a pull-to-refresh list and lets the user add, edit or delete them
 * through one dialog. onRefresh fetches the list, refills dataList (which the adapter renders) and
 * updates the count label. Every write goes through post, which on success calls onRefresh again,
 * so the list is always re-read from the server after a change rather than patched locally.
 * showEditDialog chooses add or edit by whether a category is passed, and save makes the same
 * choice when building the request.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.foodCategory.FoodCategoryAddRequestObject;
import com.evlavik.model.request.foodCategory.FoodCategoryAddRequestParam;
import com.evlavik.model.request.foodCategory.FoodCategoryDelRequestObject;
import com.evlavik.model.request.foodCategory.FoodCategoryDelRequestParam;
import com.evlavik.model.request.foodCategory.FoodCategoryEditRequestObject;
import com.evlavik.model.request.foodCategory.FoodCategoryEditRequestParam;
import com.evlavik.model.request.foodCategory.FoodCategoryListRequestObject;
import com.evlavik.model.request.foodCategory.FoodCategoryListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.foodCategory.FoodCategoryListResponseObject;
import com.evlavik.model.response.foodCategory.FoodCategoryListResponseParam;

import java.util.ArrayList;

/**
 * 分类管理（餐饮店的菜品分类）：列表 1033，添加 1026，点一行修改 1027 或删除 1028
 */
public class GoodsTypeManagerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private String shopId;
    private RefreshLayout refreshLayout;
    private TextView countView;
    /**
     * The list is shared by reference with the adapter. It is cleared and refilled in place and
     * never reassigned, so the adapter keeps seeing the current data.
     */
    private ArrayList<FoodCategoryListResponseParam> dataList;
    private CustomBaseAdapter<FoodCategoryListResponseParam> adapter;

    public static void startGoodsTypeManagerActivity(Context context, String shopId) {
        Intent intent = new Intent(context, GoodsTypeManagerActivity.class);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the red packet layouts. The header pair label_title/label_value shows the
        // category count, and each row shows name, goods count and sort number.
        setContentView(R.layout.activity_mine_red_packet);
        shopId = getIntent().getStringExtra("shopId");
        initDefaultTitleBar();
        titleView.setText("分类管理");
        ((TextView) findViewById(R.id.label_title)).setText("分类数");
        countView = (TextView) findViewById(R.id.label_value);
        TextView addView = (TextView) findViewById(R.id.action_bar);
        addView.setText("添加分类");
        addView.setVisibility(View.VISIBLE);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null opens the dialog in add mode, with empty fields and no delete
                // button.
                showEditDialog(null);
            }
        });
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<FoodCategoryListResponseParam>(dataList, R.layout.activity_mine_red_packet_item) {
            @Override
            public void bindView(ViewHolder holder, FoodCategoryListResponseParam obj) {
                ((TextView) holder.getView(R.id.label_title)).setText(obj.getCateName());
                ((TextView) holder.getView(R.id.label_value)).setText(obj.getGoodsnum() + "件商品");
                ((TextView) holder.getView(R.id.label_date)).setText("排序 " + obj.getSortnum());
            }
        };
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes dataList directly. This holds because the adapter renders
                // exactly that list.
                showEditDialog(dataList.get(position));
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on explicitly so that the first load from onCreate and reloads
        // after a save also show it, not just swipe gestures.
        refreshLayout.setRefreshing(true);
        FoodCategoryListRequestObject request = new FoodCategoryListRequestObject();
        FoodCategoryListRequestParam param = new FoodCategoryListRequestParam();
        param.setShopid(shopId);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1033", new HttpTool.HttpCallBack<FoodCategoryListResponseObject>() {
            @Override
            public void onSuccess(FoodCategoryListResponseObject o) {
                refreshLayout.setRefreshing(false);
                // The whole list is replaced with the server result, so deleted categories
                // disappear and the order follows the response.
                dataList.clear();
                dataList.addAll(o.getRecordList());
                countView.setText(String.valueOf(dataList.size()));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(FoodCategoryListResponseObject o) {
                refreshLayout.setRefreshing(false);
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    /**
     * 添加（cate 为 null）或修改 / 删除一个分类
     */
    private void showEditDialog(final FoodCategoryListResponseParam cate) {
        View view = View.inflate(this, R.layout.goods_type_dialog, null);
        final EditText nameView = (EditText) view.findViewById(R.id.cate_name);
        final EditText sortView = (EditText) view.findViewById(R.id.sort_num);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(view)
                .setTitle(cate == null ? "添加分类" : "修改分类")
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = nameView.getText().toString().trim();
                        String sort = sortView.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            ToastView.show("请输入分类名称");
                        } else {
                            try {
                                // An empty sort field means 0. Integer.valueOf accepts a sign, so
                                // "-3" gives -3. Input such as "abc", or a value beyond int range
                                // such as "3000000000", throws NumberFormatException and shows the
                                // toast instead of saving.
                                save(cate, name, TextUtils.isEmpty(sort) ? 0 : Integer.valueOf(sort));
                            } catch (NumberFormatException e) {
                                ToastView.show("请输入正确的排序");
                            }
                        }
                    }
                });
        // Edit mode pre-fills the current values and adds delete as the neutral button. Delete
        // goes straight to the server with no extra confirmation.
        if (cate != null) {
            nameView.setText(cate.getCateName());
            sortView.setText(String.valueOf(cate.getSortnum()));
            builder.setNeutralButton("删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FoodCategoryDelRequestObject request = new FoodCategoryDelRequestObject();
                    FoodCategoryDelRequestParam param = new FoodCategoryDelRequestParam();
                    param.setCateid(cate.getCateId());
                    // The delete request carries both cateid and shopid, while the edit request in
                    // save carries only cateid.
                    param.setShopid(shopId);
                    request.setParam(param);
                    post(request, "http://203.0.113.10/fybl_interface/do?c=1028");
                }
            });
        }
        builder.show();
    }

    private void save(FoodCategoryListResponseParam cate, String name, int sort) {
        // Add has no category id yet, so it is scoped by shopid. Edit identifies the category by
        // cateid alone.
        if (cate == null) {
            FoodCategoryAddRequestObject request = new FoodCategoryAddRequestObject();
            FoodCategoryAddRequestParam param = new FoodCategoryAddRequestParam();
            param.setShopid(shopId);
            param.setCateName(name);
            param.setSortnum(sort);
            request.setParam(param);
            post(request, "http://203.0.113.10/fybl_interface/do?c=1026");
        } else {
            FoodCategoryEditRequestObject request = new FoodCategoryEditRequestObject();
            FoodCategoryEditRequestParam param = new FoodCategoryEditRequestParam();
            param.setCateid(cate.getCateId());
            param.setCateName(name);
            param.setSortnum(sort);
            request.setParam(param);
            post(request, "http://203.0.113.10/fybl_interface/do?c=1027");
        }
    }

    private void post(RequestBaseObject request, String url) {
        showProgressDialog("正在保存..");
        httpTool.post(request, url, new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                dismissProgressDialog();
                // After any successful add, edit or delete, the list is reloaded so the counts and
                // order match the server.
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject o) {
                dismissProgressDialog();
                // On failure the list is not reloaded, so it still shows the state from before the
                // attempted change.
                ToastView.show(o.getErrorMsg());
            }
        });
    }
}
