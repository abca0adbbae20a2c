/*
 * Shows one shop's detail page. It reads the shop id and name from the launching Intent, builds
 * three tab fragments once, and then fetches the shop info. That response fills the header, the
 * collect state, the open state and the image list, and then starts a second request that appends
 * more images. The tab RadioGroup swaps those fragments into the content container, while a second
 * group mirrors the selected underline. Fields such as collon, lat/lon and shopImgList are shared
 * between the network callbacks and the click handlers, so a tap made before the first response
 * sees their defaults. Leaving the page clears the app-wide shop cart.
 */
package com.evlavik.fangyuanbaili.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaiduPoiSearchActivity;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.activity.LoginActivity;
import com.evlavik.fangyuanbaili.activity.PhotoActivity;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.fragments.home.FoodMenuFragment;
import com.evlavik.fangyuanbaili.fragments.home.FoodShopFragment;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.collects.CollectsAddRequestObject;
import com.evlavik.model.request.collects.CollectsAddRequestParam;
import com.evlavik.model.request.collects.CollectsDelRequestObject;
import com.evlavik.model.request.collects.CollectsDelRequestParam;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestObject;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestParam;
import com.evlavik.model.request.shopImg.ShopImgListRequestObject;
import com.evlavik.model.request.shopImg.ShopImgListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseParam;
import com.evlavik.model.response.shopImg.ShopImgListResponseObject;
import com.evlavik.model.response.shopImg.ShopImgListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商家详情页
 */

public class FoodShopActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {

    /**
     * 跳转Activity
     */
    public static void startFoodShopActivity(Context context, String id, String name) {
        // Callers must pass the id that every request uses as the shop key; the name is shown only
        // until the info response replaces it.
        Intent intent = new Intent(context, FoodShopActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    /**
     * Shop key from the Intent; it is sent as shopid or objectid in all four requests and handed
     * to each fragment.
     */
    private String id;
    /**
     * Starts as the Intent value and is overwritten by the server's shop name, which is then
     * pushed to the menu fragment.
     */
    private String name;
    private TextView nameView;
    private ImageView shopImageView;//商家图片
    private TextView imageNumView;//商家图片 / 个数
    private TextView saleNumView;//商家销量
    private TextView infoView;//商家信息 起送费 配送费
    private TextView stateView;//商家状态
    private TextView addressView;//商家地址
    private RatingBar ratingBar;//商家评分

    /**
     * Holds the underline indicators; it is only checked in code so that it follows radioGroup.
     */
    private RadioGroup tabBar;//商家tab
    /**
     * Holds the clickable tabs, and this activity is its listener.
     */
    private RadioGroup radioGroup;//商家tab
    private FoodMenuFragment foodMenuFragment;//菜单
    private CommentFragment commentFragment;//评论
    private FoodShopFragment foodShopFragment;//商家信息

    /**
     * Set from the info response and after each successful add or remove; a tap on the action
     * button reads it to choose which request to send.
     */
    private int collon = 0;//是否收藏 0-未收藏 1-已收藏

    /**
     * Both stay 0.0 until the info response arrives, so the map opened before then receives those
     * values.
     */
    private double lon;
    private double lat;
    /**
     * Image URLs for the photo viewer, in this order: the cover, then the info response's list,
     * then the image-list response's records.
     */
    private ArrayList<String> shopImgList;
    /**
     * Computed from today's opening hours and passed to the menu fragment together with the fees.
     */
    private int shopState = 0;//是否营业 0否 1是
    private Drawable startDrawable;
    private Drawable endDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_shop);

        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");

        shopImgList = new ArrayList<>();
        // Each fragment is created once and reused on every tab switch, so switching tabs never
        // builds a new instance.
        foodMenuFragment = FoodMenuFragment.newInstance(id, name);
        commentFragment = CommentFragment.newInstance(0, id);
        foodShopFragment = FoodShopFragment.newInstance(0, id);

        // The views must be bound before loadShopData runs, because its callback writes to them.
        initView();
        // The menu tab is shown first; replace discards any fragment already restored in the
        // container.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, foodMenuFragment).commit();

        // Both drawables are loaded before the request so the callback can pick one for the
        // open/closed label.
        startDrawable = ContextCompat.getDrawable(FoodShopActivity.this, R.drawable.shop_ye_bg);
        endDrawable = ContextCompat.getDrawable(FoodShopActivity.this, R.drawable.shop_end_time_bg);

        loadShopData();//加载数据
    }

    /**
     * 初始化视图
     */
    private void initView() {
        initDefaultTitleBar();
        titleView.setText("商家详情");
        actionButton.setText("收藏");
        actionButton.setVisibility(View.VISIBLE);

        shopImageView = (ImageView) findViewById(R.id.shop_img);//商家图片
        imageNumView = (TextView) findViewById(R.id.image_num);//商家图片 / 个数
        nameView = (TextView) findViewById(R.id.shop_name);//商家名称
        saleNumView = (TextView) findViewById(R.id.sale_num);//商家销量
        infoView = (TextView) findViewById(R.id.sale_info);//商家信息 起送费 配送费
        stateView = (TextView) findViewById(R.id.shop_state);//商家状态
        addressView = (TextView) findViewById(R.id.shop_address);//商家地址
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);//商家评分

        radioGroup = (RadioGroup) findViewById(R.id.tab_bar);
        tabBar = (RadioGroup) findViewById(R.id.tab_ling_bar);
        radioGroup.setOnCheckedChangeListener(this);
        actionButton.setOnClickListener(this);
        addressView.setOnClickListener(this);
        imageNumView.setOnClickListener(this);
        shopImageView.setOnClickListener(this);

        // Shows the Intent name at once; the info response replaces it.
        nameView.setText(name);
    }

    /**
     * radioGroup点击
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case swaps the content fragment and checks the matching underline, keeping both
        // groups on the same index; an unknown id does nothing.
        switch (checkedId) {
            case R.id.tab_1:
                getSupportFragmentManager().beginTransaction().replace(R.id.content, foodMenuFragment).commit();
                tabBar.check(R.id.tab_1_line);
                break;
            case R.id.tab_2:
                tabBar.check(R.id.tab_2_line);
                getSupportFragmentManager().beginTransaction().replace(R.id.content, commentFragment).commit();
                break;
            case R.id.tab_3:
                tabBar.check(R.id.tab_3_line);
                getSupportFragmentManager().beginTransaction().replace(R.id.content, foodShopFragment).commit();
                break;
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_img:
                // The list stays empty until the info response adds the cover, so taps before then
                // do nothing.
                if (!shopImgList.isEmpty()) {
                    PhotoActivity.startPhotoActivity(this, shopImgList.get(0), shopImgList);
                }
                break;
            // The counter opens the same viewer as the cover image, starting at the first entry.
            case R.id.image_num:
                if (!shopImgList.isEmpty()) {
                    PhotoActivity.startPhotoActivity(this, shopImgList.get(0), shopImgList);
                }
                break;
            case R.id.shop_address:
                // Uses whatever coordinates the info response has stored so far.
                BaiduPoiSearchActivity.startBaiduPoiSearchActivity(this, lon, lat, 0, name);//跳转到地图
                break;
            case R.id.action:
                // Collecting needs a logged-in user; otherwise login opens with request code 2001.
                if (CustomApplication.isLogin()) {
                    // collon alone picks the request: 0 adds, and any other value removes.
                    if (collon == 0) {//未收藏

                        collectsAdd();

                    } else {//已收藏
                        cancel();
                    }
                } else {//未登录
                    LoginActivity.startAutoLoginActivity(FoodShopActivity.this, 2001);
                }
                break;
        }

    }


    /**
     * 加载商家数据
     */
    private void loadShopData() {
        showProgressDialog("正在加载..");
        final FoodShopInfoRequestObject request = new FoodShopInfoRequestObject();
        FoodShopInfoRequestParam param = new FoodShopInfoRequestParam();

        param.setShopid(id);//店铺ID

        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1024", new HttpTool.HttpCallBack<FoodShopInfoResponseObject>() {
            @Override
            public void onSuccess(FoodShopInfoResponseObject response) {
                dismissProgressDialog();
                FoodShopInfoResponseParam param = response.getParam();

                name = param.getShopName();
                nameView.setText(name);
                foodMenuFragment.updateShopName(name);

                // The server value is stored as-is; the button reads '已收藏' only for 1.
                collon = param.getIscollect();

                if (collon == 1) {//已收藏
                    actionButton.setText("已收藏");
                } else {//未收藏
                    actionButton.setText("收藏");
                }

                String img = param.getImg();

                ImageLoader.getInstance().displayImage(img, shopImageView);

                List<String> imgList = param.getImgList();


                // The cover goes first so the viewer starts on it, and the counter counts it plus
                // the list: 3 extra images give '1/4'.
                shopImgList.add(img);

                if (!imgList.isEmpty()) {
                    imageNumView.setText("1/" + (imgList.size() + 1));
                    for (String sysImg : imgList) {
                        shopImgList.add(sysImg);
                    }
                } else {
                    imageNumView.setText("1/1");
                }


                ratingBar.setRating(param.getScore());
                saleNumView.setText("销量" + param.getSalenum());
                infoView.setText("起送¥" + param.getStartMoney() + "|" + "配送¥" + param.getPostMoney());
                // The province, city, town and street are joined with no separator.
                addressView.setText(param.getProvinceName() + param.getCityName() + param.getTownName() + param.getShopAddress());

                lat = param.getLat();
                lon = param.getLon();

                // The hours arrive as times of day, and ':00' is appended below, so they are
                // parsed as HH:mm.
                String startTime = param.getBeginTime();
                String endTime = param.getEndTime();

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                // Both times are pinned to today's date so they can be compared with the current
                // clock in milliseconds.
                String date = dateFormat.format(new Date());

                startTime = date + " " + startTime + ":00";
                endTime = date + " " + endTime + ":00";

                long sysTime = System.currentTimeMillis();


                // If either time fails to parse, shopState keeps its previous value (0 on first
                // load) and stateView is not updated.
                try {
                    long start = simpleDateFormat.parse(startTime).getTime();
                    long end = simpleDateFormat.parse(endTime).getTime();

                    // When end is before start, the hours cross midnight. With 22:00 to 02:00 the
                    // shop is open at 23:30 (after start) or 01:00 (before end) but closed at
                    // 12:00. Otherwise, as with 09:00 to 21:00, now must lie between the two, ends
                    // included.
                    if (end < start ? (sysTime >= start || sysTime <= end) : (sysTime >= start && sysTime <= end)) {//营业中
                        shopState = 1;
                        stateView.setText("正在营业");
                        stateView.setBackground(startDrawable);
                    } else {//商家休息
                        shopState = 0;
                        stateView.setText("商家休息");
                        stateView.setBackground(endDrawable);
                    }
                } catch (ParseException e) {

                }

                // Called after shopState is settled so the menu fragment gets the fees and the
                // open state from this response.
                foodMenuFragment.updateStartMoney(param.getStartMoney(), param.getPostMoney(), shopState);

                // The second request starts here so that its images land after the cover and the
                // info images.
                loadImgList();
            }

            @Override
            public void onError(FoodShopInfoResponseObject response) {
                dismissProgressDialog();
                ToastView.show(response.getErrorMsg());
            }
        });

    }

    /**
     * 加载商家图片
     */
    private void loadImgList() {
        // Shows its own dialog; the info request's dialog was already dismissed above.
        showProgressDialog("正在加载..");
        final ShopImgListRequestObject request = new ShopImgListRequestObject();
        ShopImgListRequestParam param = new ShopImgListRequestParam();

        param.setObjectid(id);//店铺ID

        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1049", new HttpTool.HttpCallBack<ShopImgListResponseObject>() {
            @Override
            public void onSuccess(ShopImgListResponseObject response) {
                dismissProgressDialog();

                List<ShopImgListResponseParam> recordList = response.getRecordList();

                // Each record's image is appended, and the counter is reset to show the full
                // total. For example, 1 cover, 2 info images and 3 records give '1/6'.
                for (ShopImgListResponseParam data : recordList) {
                    shopImgList.add(data.getImg());
                }

                if (!shopImgList.isEmpty()) {
                    imageNumView.setText("1/" + shopImgList.size());
                }
            }

            @Override
            public void onError(ShopImgListResponseObject response) {
                dismissProgressDialog();
                ToastView.show(response.getErrorMsg());
            }
        });

    }

    /**
     * 取消收藏
     */
    private void cancel() {
        showProgressDialog("正在取消收藏..");
        CollectsDelRequestObject requestObject = new CollectsDelRequestObject();
        CollectsDelRequestParam param = new CollectsDelRequestParam();
        param.setObjectid(id);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1012", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject response) {
                dismissProgressDialog();
                ToastView.show("已经取消收藏");

                // collon and the button change only after the server confirms; on error both stay
                // as they were.
                collon = 0;
                actionButton.setText("收藏");
            }

            @Override
            public void onError(ResponseBaseObject response) {
                dismissProgressDialog();
                ToastView.show(response.getErrorMsg());
            }
        });
    }

    /**
     * 添加收藏
     */
    private void collectsAdd() {
        showProgressDialog("正在收藏..");
        final CollectsAddRequestObject request = new CollectsAddRequestObject();
        CollectsAddRequestParam param = new CollectsAddRequestParam();

        // Type '1' marks the collected object as a shop, with id as its key.
        param.setType("1");//收藏类型：商家
        param.setObjectid(id);//对应主键id

        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1011", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject response) {
                // A failed add leaves collon at 0, so the next tap sends an add again.
                collon = 1;
                actionButton.setText("已收藏");
                dismissProgressDialog();
                ToastView.show("收藏成功");

            }

            @Override
            public void onError(ResponseBaseObject response) {
                dismissProgressDialog();
                ToastView.show(response.getErrorMsg());
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cart is app-wide, so leaving this page empties it and items picked here do not carry
        // over.
        CustomApplication.getShopCart().clear();
    }
}
