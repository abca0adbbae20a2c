/*
 * Shows one shop's detail page: a header with the shop's picture, image counter, name, rating,
 * sales and address, a product list hosted in a ShoppingListFragment, and a bar of four tabs that
 * pick a category or a sort order for that list. onCreate builds the category adapter before the
 * popup that shows it, then starts three requests. The shop-info request fills the header and then
 * chains the image-list request, and both append to one shared image list. The category request
 * fills the popup's list. Tab clicks and popup choices keep the shared typeId and flag fields and
 * pass both to the fragment's loadData on every change, while the title-bar action button toggles
 * the favorite state recorded in shopData.
 */
package com.evlavik.fangyuanbaili.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.activity.LoginActivity;
import com.evlavik.fangyuanbaili.activity.PhotoActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.fragments.shop.ShoppingListFragment;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.collects.CollectsAddRequestObject;
import com.evlavik.model.request.collects.CollectsAddRequestParam;
import com.evlavik.model.request.collects.CollectsDelRequestObject;
import com.evlavik.model.request.collects.CollectsDelRequestParam;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestObject;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestParam;
import com.evlavik.model.request.shopGoodsType.ShopGoodsTypeRequestObject;
import com.evlavik.model.request.shopGoodsType.ShopGoodsTypeRequestParam;
import com.evlavik.model.request.shopImg.ShopImgListRequestObject;
import com.evlavik.model.request.shopImg.ShopImgListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseParam;
import com.evlavik.model.response.shopGoodsType.ShopGoodsTYpeListResponseObject;
import com.evlavik.model.response.shopGoodsType.ShopGoodsTypeListResponseParam;
import com.evlavik.model.response.shopImg.ShopImgListResponseObject;
import com.evlavik.model.response.shopImg.ShopImgListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家详情界面
 */
public class ShoppingShopInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sort codes handed to the fragment as the flag argument, paired per tab. A checked tab sends
     * the first of its pair (RQ_G, XL_G, JG_G) with a "↓" label, and an unchecked tab sends the
     * other with a "↑" label.
     */
    private static final String RQ_D = "2";
    private static final String RQ_G = "1";
    private static final String XL_D = "4";
    private static final String XL_G = "3";
    private static final String JG_G = "5";
    private static final String JG_D = "6";

    /**
     * Read from the launching intent under the "shopId" key. It keys every request here and is
     * given to the fragment when it is created.
     */
    private String shopId;
    private ImageView shopImgView;
    private TextView imgNumView;
    private TextView shopNameView;
    private RatingBar ratingBar;
    private TextView saleNumView;
    private TextView shopAddressView;
    private CheckBox tab1;
    private CheckBox tab2;
    private CheckBox tab3;
    private CheckBox tab4;
    private int grey;
    private int colorPrimary;
    /**
     * Current sort code, null until one of tabs 2 to 4 is clicked. It is sent along with typeId on
     * every reload, so a category change keeps the last chosen sort.
     */
    private String flag;
    /**
     * Picture URLs handed to PhotoActivity. The header image goes at index 0, followed by the URLs
     * in the shop-info response, then those from the image-list request.
     */
    private ArrayList<String> imgList;
    /**
     * Null until the shop-info request succeeds. The action-button branch of onClick does nothing
     * while it is null, so the favorite calls never run without it.
     */
    private FoodShopInfoResponseParam shopData;

    /**
     * Created in onCreate before initView, because initView commits it into R.id.content.
     */
    private ShoppingListFragment shoppingListFragment;

    /**
     * Puts the shop id under the same "shopId" key that onCreate reads back.
     */
    public static void startShoppingShopInfoActivity(Context context, String shopId) {
        Intent intent = new Intent(context, ShoppingShopInfoActivity.class);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }

    /**
     * The order is required. shopId and the fragment must exist before initView, the adapter must
     * exist before initPopupWindow attaches it to the popup's list, and dataList must exist before
     * the type-list callback adds to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_shop_info);
        shopId = getIntent().getStringExtra("shopId");
        imgList = new ArrayList<>();
        shoppingListFragment = ShoppingListFragment.newInstance("", shopId);
        initView();
        grey = ContextCompat.getColor(this, R.color.gray);
        colorPrimary = ContextCompat.getColor(this, R.color.colorPrimary);
        initAdapter();
        initView();
        initPopupWindow();
        loadData();
        loadTypeList();
    }

    /**
     * Wires the title bar, the four tabs and the header views, all through this class's onClick,
     * and places the product fragment.
     */
    private void initView() {
        initDefaultTitleBar();
        titleView.setText("商家详情");
        actionButton.setText("收藏");
        actionButton.setVisibility(View.VISIBLE);
        tab1 = (CheckBox) findViewById(R.id.tab_1);
        tab2 = (CheckBox) findViewById(R.id.tab_2);
        tab3 = (CheckBox) findViewById(R.id.tab_3);
        tab4 = (CheckBox) findViewById(R.id.tab_4);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        shopImgView = (ImageView) findViewById(R.id.shop_img);
        imgNumView = (TextView) findViewById(R.id.image_num);
        shopNameView = (TextView) findViewById(R.id.shop_name);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        saleNumView = (TextView) findViewById(R.id.sale_num);
        shopAddressView = (TextView) findViewById(R.id.shop_address);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, shoppingListFragment).commit();
        shopImgView.setOnClickListener(this);
    }

    /**
     * Fetches the shop's details and shows a progress dialog. On success it fills the header and
     * then starts loadImgList, so the two image sources are always appended in the same order.
     */
    private void loadData() {
        showProgressDialog("正在加载..");
        FoodShopInfoRequestObject foodShopInfoRequestObject = new FoodShopInfoRequestObject();
        FoodShopInfoRequestParam param = new FoodShopInfoRequestParam();
        param.setShopid(shopId);
        foodShopInfoRequestObject.setParam(param);
        httpTool.post(foodShopInfoRequestObject, "http://203.0.113.10/fybl_interface/do?c=1024", new HttpTool.HttpCallBack<FoodShopInfoResponseObject>() {
            @Override
            public void onSuccess(FoodShopInfoResponseObject o) {
                dismissProgressDialog();
                FoodShopInfoResponseParam param = o.getParam();
                shopData = param;
                String img = param.getImg();
                ImageLoader.getInstance().displayImage(img, shopImgView);
                // The header image is added first, so index 0 is always the picture shown in
                // shopImgView.
                imgList.add(img);
                if (param.getImgList() != null)
                    imgList.addAll(param.getImgList());
                // Any value other than 1 leaves the default "收藏" label that initView set.
                if (param.getIscollect() == 1) {
                    actionButton.setText("已收藏");
                }
                // Counter text is "1/" plus the list size. For example, one header image plus two
                // response images gives "1/3".
                imgNumView.setText("1/" + imgList.size());
                shopNameView.setText(param.getShopName());
                ratingBar.setRating(param.getScore());
                saleNumView.setText("销量" + param.getSalenum());
                shopAddressView.setText(param.getCityName() + param.getTownName() + param.getShopAddress());
                // Called only after this request succeeds, so when the shop info fails, no images
                // from the second request are loaded.
                loadImgList();
            }

            @Override
            public void onError(FoodShopInfoResponseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    /**
     * Fetches more shop pictures and appends them after the ones already collected. With three
     * URLs already present and four records returned, the counter changes from "1/3" to "1/7".
     */
    private void loadImgList() {
        showProgressDialog("正在加载..");
        ShopImgListRequestObject request = new ShopImgListRequestObject();
        ShopImgListRequestParam param = new ShopImgListRequestParam();
        param.setObjectid(shopId);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1049", new HttpTool.HttpCallBack<ShopImgListResponseObject>() {
            @Override
            public void onSuccess(ShopImgListResponseObject o) {
                dismissProgressDialog();
                List<ShopImgListResponseParam> recordList = o.getRecordList();
                for (ShopImgListResponseParam data : recordList) {
                    imgList.add(data.getImg());
                }
                if (!imgList.isEmpty())
                    imgNumView.setText("1/" + imgList.size());
            }

            @Override
            public void onError(ShopImgListResponseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    /**
     * Loads product categories into the popup list. No progress dialog is shown for this request.
     */
    private void loadTypeList() {
        ShopGoodsTypeRequestObject requestObject = new ShopGoodsTypeRequestObject();
        ShopGoodsTypeRequestParam param = new ShopGoodsTypeRequestParam();
        param.setShopid(shopId);
        param.setType("2");
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1025", new HttpTool.HttpCallBack<ShopGoodsTYpeListResponseObject>() {
            @Override
            public void onSuccess(ShopGoodsTYpeListResponseObject o) {
                List<ShopGoodsTypeListResponseParam> recordList = o.getRecordList();
                // Adds a leading "全部" entry with id "0" before the server categories, so choosing
                // it sends typeId "0" to the fragment.
                dataList.add(new TypeInfo("0", "全部"));
                for (ShopGoodsTypeListResponseParam data : recordList) {
                    dataList.add(new TypeInfo(data.getCateid(), data.getName()));
                }
                // The popup's ListView shares dataList with the adapter, so this refresh is what
                // makes the new rows appear.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ShopGoodsTYpeListResponseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Marks the shop as a favorite. Its caller has already checked that shopData is loaded and the
     * user is logged in.
     */
    private void collectShop() {
        // Disabled while the request runs so repeated taps cannot send duplicate requests. Both
        // callbacks enable it again.
        actionButton.setClickable(false);
        CollectsAddRequestObject requestObject = new CollectsAddRequestObject();
        CollectsAddRequestParam param = new CollectsAddRequestParam();
        param.setType("1");
        param.setObjectid(shopData.getShopId());
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1011", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject resp) {
                actionButton.setClickable(true);
                actionButton.setText("已收藏");
                // Keeps the local flag in step with the label, so the next tap on the button takes
                // the cancelCollect branch.
                shopData.setIscollect(1);
            }

            @Override
            public void onError(ResponseBaseObject o) {
                actionButton.setClickable(true);
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    /**
     * Reverse of collectShop: same button locking, and on success the label and iscollect go back
     * to the not-favorite state, so the next tap collects again.
     */
    private void cancelCollect() {
        actionButton.setClickable(false);
        CollectsDelRequestObject requestObject = new CollectsDelRequestObject();
        CollectsDelRequestParam param = new CollectsDelRequestParam();
        param.setObjectid(shopData.getShopId());
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1012", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject resp) {
                actionButton.setClickable(true);
                actionButton.setText("收藏");
                shopData.setIscollect(0);
            }

            @Override
            public void onError(ResponseBaseObject o) {
                actionButton.setClickable(true);
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    /**
     * Every click first turns all four tab labels grey, including clicks on the picture or action
     * button, and only the clicked tab is then recoloured.
     */
    @Override
    public void onClick(View v) {
        tab1.setTextColor(grey);
        tab2.setTextColor(grey);
        tab3.setTextColor(grey);
        tab4.setTextColor(grey);
        switch (v.getId()) {
            case R.id.shop_img:
                if (!imgList.isEmpty())
                    PhotoActivity.startPhotoActivity(this, imgList.get(0), imgList);
                break;
            case R.id.tab_1:
                tab1.setTextColor(colorPrimary);
                popupWindow.showAsDropDown(tab1);
                break;
            case R.id.tab_2:
                tab2.setTextColor(colorPrimary);
                // A CheckBox flips its checked state before the click listener runs, so this reads
                // the new state. Repeated taps therefore alternate between the two sort codes.
                boolean checked = tab2.isChecked();
                if (checked) {
                    tab2.setText("人气↓");
                    flag = RQ_G;
                } else {
                    tab2.setText("人气↑");
                    flag = RQ_D;
                }
                // typeId is still null here if no category has been picked from the popup yet.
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
            // When the user is logged out, the login screen is opened with request code 2001 and
            // the favorite state is left unchanged.
            case R.id.action:
                if (shopData != null) {
                    if (CustomApplication.isLogin()) {
                        if (shopData.getIscollect() == 1) {
                            cancelCollect();
                        } else
                            collectShop();
                        // Returning here skips the shared break. Either way nothing else happens
                        // after the favorite request is sent.
                        return;
                    } else LoginActivity.startAutoLoginActivity(this, 2001);
                }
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
        }
    }

    private CustomBaseAdapter<TypeInfo> adapter;
    private ArrayList<TypeInfo> dataList;
    private ListView listView;
    private PopupWindow popupWindow;
    /**
     * Id of the last category chosen in the popup, taken from the tag on its radio button.
     */
    private String typeId;

    /**
     * One popup row: the category id sent to the fragment and the name shown on the row and copied
     * to tab1.
     */
    private class TypeInfo {
        String id;
        String name;

        TypeInfo(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * Binds each category to the radio button in its row. The id is stored as the button's tag so
     * updateView can find which row matches.
     */
    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<TypeInfo>(dataList, R.layout.shopping_type_pop_item) {
            @Override
            public void bindView(ViewHolder holder, final TypeInfo obj) {
                RadioButton radioButton = (RadioButton) holder.getView(R.id.tab_1);
                radioButton.setText(obj.name);
                radioButton.setTag(obj.id);
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateView(obj.id, obj.name);
                    }
                });
            }
        };
    }

    /**
     * Checks only the row whose tag equals the chosen id and clears all others, stores the id,
     * reloads the list with the current sort, closes the popup and shows the name on tab1.
     */
    private void updateView(String id, String name) {
        // getChildCount counts only the rows the ListView currently has on screen, so the check
        // loop covers just those rows.
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            RadioButton radioButton = (RadioButton) listView.getChildAt(i).findViewById(R.id.tab_1);
            radioButton.setChecked(false);
            String tag = (String) radioButton.getTag();
            if (TextUtils.equals(id, tag)) {
                radioButton.setChecked(true);
            }
        }
        typeId = id;
        shoppingListFragment.loadData(typeId, flag);
        popupWindow.dismiss();
        tab1.setText(name);
    }

    /**
     * Builds the full-screen focusable popup holding the category list. It must run after
     * initAdapter so the adapter is not null.
     */
    private void initPopupWindow() {
        View view = View.inflate(this, R.layout.shopping_type_pop, null);
        listView = (ListView) view.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        TextView closeView = (TextView) view.findViewById(R.id.close_button);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the popup's normal handling.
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
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Unchecks tab1 on every dismissal, whether the close button or a category choice
                // closed the popup.
                tab1.setChecked(false);
            }
        });
    }

}
