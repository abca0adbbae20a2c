/*
 * Shows a shop goods list for one parent category and lets the user narrow it by sub-category and
 * reorder it with three toggle tabs. The launching intent supplies id and name; id seeds the
 * embedded ShoppingListFragment and is the parent for the sub-category request in loadCate, whose
 * results fill dataList behind a full-screen popup list. Picking a popup row sets typeId, and
 * toggling a sort tab sets flag. Each change calls the fragment's loadData with the current typeId
 * and flag, so each filter keeps the other's last value.
 */
package com.evlavik.fangyuanbaili.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.fragments.shop.ShoppingListFragment;
import com.evlavik.model.request.shopGoodsType.ShopGoodsTypeRequestObject;
import com.evlavik.model.request.shopGoodsType.ShopGoodsTypeRequestParam;
import com.evlavik.model.response.shopGoodsType.ShopGoodsTYpeListResponseObject;
import com.evlavik.model.response.shopGoodsType.ShopGoodsTypeListResponseParam;

import java.util.ArrayList;
import java.util.List;

public class ShoppingListActivity extends BaseActivity implements View
        .OnClickListener {

    /**
     * Sort codes passed as flag to loadData: each of tabs 2 to 4 maps its checked state to one
     * code of a pair, so tab2 gives RQ_G or RQ_D, tab3 XL_G or XL_D, and tab4 JG_G or JG_D.
     */
    private static final String RQ_G = "1";
    private static final String RQ_D = "2";
    private static final String XL_G = "3";
    private static final String XL_D = "4";
    private static final String JG_G = "5";
    private static final String JG_D = "6";
    /**
     * Four header tabs: tab1 opens the category popup and later shows the chosen category name,
     * while the other three are sort toggles whose checked state picks the direction.
     */
    private CheckBox tab1;
    private CheckBox tab2;
    private CheckBox tab3;
    private CheckBox tab4;

    private ShoppingListFragment shoppingListFragment;
    private PopupWindow popupWindow;
    private ArrayList<ShopGoodsTypeListResponseParam> dataList;
    private CustomBaseAdapter<ShopGoodsTypeListResponseParam> adapter;
    /**
     * Current category filter and sort code; both stay null until the user first picks a row or a
     * sort tab, and every loadData call sends both.
     */
    private String typeId;
    /**
     * Parent category id and title taken from the launching intent.
     */
    private String id;
    private String name;
    private String flag;
    private ListView listView;
    /**
     * Resolved colours for unselected and selected tab text.
     */
    private int grey;
    private int colorPrimary;

    /**
     * Launches this screen with the parent category id and title, which onCreate reads back under
     * the same "id" and "name" keys.
     */
    public static void startShoppingListActivity(Context context, String id,
                                                 String name) {
        Intent intent = new Intent(context, ShoppingListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_list);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        // The fragment is created once with the parent id and an empty second argument; later
        // filtering goes through its loadData rather than through a new instance.
        shoppingListFragment = ShoppingListFragment.newInstance(id, "");

        grey = ContextCompat.getColor(this, R.color.gray);
        colorPrimary = ContextCompat.getColor(this, R.color.colorPrimary);
        // Order matters: the adapter must exist before initPopupWindow hands it to the ListView,
        // and loadCate comes last so its callback fills a list the popup already shows.
        initAdapter();
        initView();
        initPopupWindow();
        loadCate();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText(name);
        actionImageButton.setImageBitmap(BitmapFactory.decodeResource
                (getResources(), R.mipmap.search_btn_white));
        actionImageButton.setVisibility(View.VISIBLE);
        tab1 = (CheckBox) findViewById(R.id.tab_1);
        tab2 = (CheckBox) findViewById(R.id.tab_2);
        tab3 = (CheckBox) findViewById(R.id.tab_3);
        tab4 = (CheckBox) findViewById(R.id.tab_4);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        actionImageButton.setOnClickListener(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so returning from the search screen puts the same fragment
        // instance into the content slot again.
        getSupportFragmentManager().beginTransaction().replace(R.id
                .content, shoppingListFragment).commit();
    }

    @Override
    public void onClick(View v) {
        // All tabs are greyed first so that only the clicked tab ends up highlighted; clicking the
        // search button leaves all four grey.
        tab1.setTextColor(grey);
        tab2.setTextColor(grey);
        tab3.setTextColor(grey);
        tab4.setTextColor(grey);
        switch (v.getId()) {
            case R.id.tab_1:

                tab1.setTextColor(colorPrimary);
                // tab1 only opens the popup; nothing is loaded until a row is picked and
                // updateView runs.
                popupWindow.showAsDropDown(tab1);
                break;
            case R.id.tab_2:
                tab2.setTextColor(colorPrimary);

                // A CheckBox has already flipped its state when onClick runs, so checked is the
                // new state: the first click checks it and sets RQ_G with a down-arrow label, and
                // the next click sets RQ_D with an up arrow.
                boolean checked = tab2.isChecked();
                if (checked) {
                    tab2.setText("人气↓");
                    flag = RQ_G;
                } else {
                    tab2.setText("人气↑");
                    flag = RQ_D;

                }
                // The current typeId is sent too, so sorting keeps whatever category was picked
                // last.
                shoppingListFragment.loadData(typeId, flag);
                break;
            case R.id.tab_3:
                tab3.setTextColor(colorPrimary);

                checked = tab3.isChecked();
                if (checked) {
                    tab3.setText("销量↓");
                    flag = XL_G;
                } else {
                    tab3.setText("销量↑");
                    flag = XL_D;

                }
                shoppingListFragment.loadData(typeId, flag);
                break;
            case R.id.tab_4:
                tab4.setTextColor(colorPrimary);

                checked = tab4.isChecked();
                if (checked) {
                    tab4.setText("价格↓");
                    flag = JG_G;
                } else {
                    tab4.setText("价格↑");
                    flag = JG_D;

                }
                shoppingListFragment.loadData(typeId, flag);
                break;
            // The search screen hosts its own fragment; no extras are passed to it.
            case R.id.action_image:
                startActivity(new Intent(this, ShoppingSearchActivity.class));
                break;
        }


    }

    /**
     * Creates the adapter over dataList, which loadCate fills later; each row is a RadioButton
     * labelled with the category name and tagged with its cateid.
     */
    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<ShopGoodsTypeListResponseParam>
                (dataList, R.layout.shopping_type_pop_item) {
            @Override
            public void bindView(ViewHolder holder, ShopGoodsTypeListResponseParam obj) {
                RadioButton radioButton = (RadioButton) holder.getView(R.id.tab_1);
                radioButton.setText(obj.getName());
                // The tag lets updateView find the row that matches a picked cateid.
                radioButton.setTag(obj.getCateid());
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateView(obj.getCateid(), obj.getName());
                    }
                });
            }
        };
    }

    /**
     * Leaves the picked category as the only checked RadioButton, then reloads and closes the
     * popup. Only the ListView's attached child views are walked, and rows match by tag: picking
     * the first row compares id "0" against each tag and checks only that row. TextUtils.equals
     * also returns false, rather than throwing, for a null tag.
     */
    private void updateView(String id, String name) {
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            RadioButton radioButton = (RadioButton) listView
                    .getChildAt(i)
                    .findViewById(R.id.tab_1);
            radioButton.setChecked(false);
            String tag = (String) radioButton.getTag();
            if (TextUtils.equals(id, tag)) {
                radioButton.setChecked(true);
            }
        }
        typeId = id;
        // flag keeps the last sort choice, or null if the user has made none.
        shoppingListFragment.loadData(typeId, flag);
        popupWindow.dismiss();
        // tab1's label becomes the chosen category's name.
        tab1.setText(name);
    }

    private void initPopupWindow() {
        View view = View.inflate(this, R.layout.shopping_type_pop, null);
        listView = (ListView) view.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        TextView closeView = (TextView) view.findViewById(R.id.close_button);
        // Width and height of -1 are MATCH_PARENT, so the popup covers the screen; true makes it
        // focusable so it takes input while shown.
        popupWindow = new PopupWindow(view, -1, -1, true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets each touch go on to normal dispatch inside the popup.
                return false;
            }
        });
        popupWindow.setTouchable(true);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Runs on every dismissal, whether from a row pick or the close button, and unchecks tab1
        // so that tab resets along with the popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tab1.setChecked(false);
            }
        });
    }

    /**
     * Requests the sub-categories of the parent id with type "2" and rebuilds dataList from the
     * response.
     */
    private void loadCate() {
        ShopGoodsTypeRequestObject categoryListRequestObject = new ShopGoodsTypeRequestObject();
        ShopGoodsTypeRequestParam param = new ShopGoodsTypeRequestParam();
        param.setType("2");
        param.setParentid(id);
        categoryListRequestObject.setParam(param);
        httpTool.post(categoryListRequestObject, "http://203.0.113.1/fybl_interface/do?c=1025", new HttpTool
                .HttpCallBack<ShopGoodsTYpeListResponseObject>() {

            @Override
            public void onSuccess(ShopGoodsTYpeListResponseObject response) {
                // Clearing first stops repeated responses from stacking duplicate rows.
                dataList.clear();
                // first entry stands for "all categories"
                ShopGoodsTypeListResponseParam shopGoodsTypeListResponseParam = new
                        ShopGoodsTypeListResponseParam();
                dataList.add(shopGoodsTypeListResponseParam);
                // updateView matches cateid "0" when this row is picked, and the fragment then
                // receives "0" as typeId.
                shopGoodsTypeListResponseParam.setCateid("0");
                shopGoodsTypeListResponseParam.setName("全部");
                List<ShopGoodsTypeListResponseParam> recordList = response.getRecordList();
                dataList.addAll(recordList);
                // Notifying makes the popup list redraw from the updated rows.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ShopGoodsTYpeListResponseObject response) {

            }

        });
    }
}
