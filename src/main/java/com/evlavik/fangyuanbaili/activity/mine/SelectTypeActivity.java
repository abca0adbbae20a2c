/*
 * Loads one of three category lists into a multi-choice list and returns the checked entries.
 * onCreate picks the loader from the shopType extra, and for type 1 also from the saved shop's
 * type. Every loader appends through add, which keeps ids and names index-aligned, then calls
 * loaded to dismiss the progress dialog and refresh the adapter built over names. onClick walks
 * ids by position, collects the checked ones into a map, and finishes only when at least one is
 * checked. The request code is fixed at 1001, so callers must match on that value.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.comm.store.SaveObjectTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.category.CategoryListRequestObject;
import com.evlavik.model.request.category.CategoryListRequestParam;
import com.evlavik.model.request.foodCategory.FoodCategoryListRequestObject;
import com.evlavik.model.request.foodCategory.FoodCategoryListRequestParam;
import com.evlavik.model.request.shopGoodsType.ShopGoodsTypeRequestObject;
import com.evlavik.model.request.shopGoodsType.ShopGoodsTypeRequestParam;
import com.evlavik.model.response.category.CategoryListResponseObject;
import com.evlavik.model.response.category.CategoryListResponseParam;
import com.evlavik.model.response.foodCategory.FoodCategoryListResponseObject;
import com.evlavik.model.response.foodCategory.FoodCategoryListResponseParam;
import com.evlavik.model.response.shopGoodsType.ShopGoodsTYpeListResponseObject;
import com.evlavik.model.response.shopGoodsType.ShopGoodsTypeListResponseParam;
import com.evlavik.model.response.userinfo.ShopSimpleInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择分类（可多选）：shopType 0 餐饮店的菜品分类（1033），1 店铺的商品分类（1025 type "2"：外卖店铺自己的分类，
 * 商城店铺为商城各第一级分类的下级分类），2 商家入驻的经营分类（1006 type "1"）。确定后返回 RESULT_OK，"data" = HashMap 分类id → 名称
 */
public class SelectTypeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parallel lists: row i shows names[i] and stands for ids[i]; only add writes to them, so
     * their sizes always match.
     */
    private final ArrayList<String> ids = new ArrayList<>();
    private final ArrayList<String> names = new ArrayList<>();
    private ListView listView;

    public static void startSelectTypeActivity(Activity activity, String shopId, int shopType) {
        Intent intent = new Intent(activity, SelectTypeActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("shopType", shopType);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        initDefaultTitleBar();
        titleView.setText("选择分类");
        actionButton.setText("确定");
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The adapter wraps the names list itself, so rows appended later appear once loaded calls
        // notifyDataSetChanged.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        String shopId = getIntent().getStringExtra("shopId");
        // A missing extra reads as 0, the food-category list.
        int shopType = getIntent().getIntExtra("shopType", 0);
        if (shopType == 0) {
            loadFoodTypes(shopId);
        } else if (shopType == 1) {
            ShopSimpleInfo shop = SaveObjectTool.openUserInfoResponseParam().getShop();
            // For a mall shop both arguments are null, which makes loadShopTypes fetch the first
            // level and then each entry's children; any other shop loads its own categories by
            // shopId.
            if (shop != null && shop.getShopType() == ShopCenterActivity.SHOPPING_SHOP) {
                loadShopTypes(null, null);
            } else {
                loadShopTypes(shopId, null);
            }
        } else {
            loadShopCategories();
        }
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> map = new HashMap<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        // Looping over ids reads each position from the checked array, where unchecked positions
        // read false; if an id repeats, the map keeps the later name.
        for (int i = 0; i < ids.size(); i++) {
            if (checked.get(i)) {
                map.put(ids.get(i), names.get(i));
            }
        }
        // With nothing checked, or nothing loaded, the screen stays open.
        if (map.isEmpty()) {
            ToastView.show("请选择分类");
            return;
        }
        // HashMap is Serializable, so the caller reads it back with getSerializableExtra.
        setResult(RESULT_OK, new Intent().putExtra("data", map));
        finish();
    }

    private void add(String id, String name) {
        ids.add(id);
        names.add(name);
    }

    private void loaded() {
        dismissProgressDialog();
        ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
    }

    private void loadFoodTypes(String shopId) {
        FoodCategoryListRequestObject request = new FoodCategoryListRequestObject();
        FoodCategoryListRequestParam param = new FoodCategoryListRequestParam();
        param.setShopid(shopId);
        request.setParam(param);
        showProgressDialog("正在加载..");
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1033", new HttpTool.HttpCallBack<FoodCategoryListResponseObject>() {
            @Override
            public void onSuccess(FoodCategoryListResponseObject o) {
                // Each returned category becomes one row, in the order the server sends them.
                for (FoodCategoryListResponseParam cate : o.getRecordList()) {
                    add(cate.getCateId(), cate.getCateName());
                }
                loaded();
            }

            @Override
            public void onError(FoodCategoryListResponseObject o) {
                // On failure the list keeps whatever it already holds and the server's message is
                // shown.
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    /** 店铺自己的分类（shopId），或商城分类：parentId 为 null 时第一级，再逐个取其下级 */
    private void loadShopTypes(final String shopId, final String parentId) {
        // Both ids null means the mall's first level: type "1" is sent and every returned row
        // starts a nested request with its cateid as parentId. Any other call sends type "2" and
        // its rows become list entries. Example: a first level of A and B sends two more requests,
        // and the list ends with A's children and B's children in the order their responses
        // arrive.
        final boolean mallFirstLevel = shopId == null && parentId == null;
        ShopGoodsTypeRequestObject request = new ShopGoodsTypeRequestObject();
        ShopGoodsTypeRequestParam param = new ShopGoodsTypeRequestParam();
        param.setShopid(shopId);
        param.setParentid(parentId);
        param.setType(mallFirstLevel ? "1" : "2");
        request.setParam(param);
        showProgressDialog("正在加载..");
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1025", new HttpTool.HttpCallBack<ShopGoodsTYpeListResponseObject>() {
            @Override
            public void onSuccess(ShopGoodsTYpeListResponseObject o) {
                for (ShopGoodsTypeListResponseParam type : o.getRecordList()) {
                    // In the first-level pass nothing is added, so first-level categories
                    // themselves are never selectable.
                    if (mallFirstLevel) {
                        loadShopTypes(null, type.getCateid());
                    } else {
                        add(type.getCateid(), type.getName());
                    }
                }
                // Runs after every response, including the first-level one that added no rows.
                loaded();
            }

            @Override
            public void onError(ShopGoodsTYpeListResponseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    private void loadShopCategories() {
        CategoryListRequestObject request = new CategoryListRequestObject();
        CategoryListRequestParam param = new CategoryListRequestParam();
        // Type "1" asks the 1006 request for the business categories.
        param.setType("1");
        request.setParam(param);
        showProgressDialog("正在加载..");
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1006", new HttpTool.HttpCallBack<CategoryListResponseObject>() {
            @Override
            public void onSuccess(CategoryListResponseObject o) {
                for (CategoryListResponseParam cate : o.getRecordList()) {
                    add(cate.getCateId(), cate.getName());
                }
                loaded();
            }

            @Override
            public void onError(CategoryListResponseObject o) {
                // Same failure handling as the other loaders: the dialog closes and the server's
                // message is shown.
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }
}
