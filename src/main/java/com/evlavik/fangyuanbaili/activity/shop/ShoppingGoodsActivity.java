/*
 * Shows one product's detail screen: a header with image, price, shop, quantity stepper and
 * favorite toggle above a list that switches between product description entries and paged buyer
 * comments. On creation it issues two independent requests, one filling the header and description
 * list, one loading the first comment page, and both update shared fields from their callbacks.
 * Favorite, cart, add-to-cart and buy-now actions first check login and otherwise open the login
 * screen. Buy-now skips the server cart: it places a single-item cart in the application-wide cart
 * map and opens the order screen, while add-to-cart posts the quantity to the server.
 */
package com.evlavik.fangyuanbaili.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.activity.LoginActivity;
import com.evlavik.fangyuanbaili.activity.mine.ShopCartActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.app.NumberFormatTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.collects.CollectsAddRequestObject;
import com.evlavik.model.request.collects.CollectsAddRequestParam;
import com.evlavik.model.request.collects.CollectsDelRequestObject;
import com.evlavik.model.request.collects.CollectsDelRequestParam;
import com.evlavik.model.request.ordercomment.OrderCommentListRequestObject;
import com.evlavik.model.request.ordercomment.OrderCommentListRequestParam;
import com.evlavik.model.request.product.ProductInfoRequestObject;
import com.evlavik.model.request.product.ProductInfoRequestParam;
import com.evlavik.model.request.shopcart.ShopcartAddRequestObject;
import com.evlavik.model.request.shopcart.ShopcartAddRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.product.ProductInfoResponseObject;
import com.evlavik.model.response.product.ProductInfoResponseParam;
import com.evlavik.model.response.productComment.ProductCommentListResponseObject;
import com.evlavik.model.response.productComment.ProductCommentListResponseParam;
import com.evlavik.model.response.shopcart.ShopcartAddResponseObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as its own click, load-more, pull-to-refresh and tab listener, so each callback dispatches
 * on view or tab id.
 */
public class ShoppingGoodsActivity extends BaseActivity implements View.OnClickListener,
        RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener {
    private RefreshLayout refreshLayout;
    private ListView listView;
    /**
     * 头部控件
     */
    private ImageView goodsImgView;
    private TextView goodsNameView,goodsPriceView,shopNameView,saleView;
    private CheckBox checkBox;
    private ImageView shopImgView;
    private RelativeLayout shopInfoButton;
    private TextView moveView, addView, numView;
    private RadioGroup tabBar,tabBarLine;
    private TextView telView;
    private Button addCartButton,payButton;
    private ImageButton backImg,cartImg;
    private TextView cartTipView;

    /**
     * goodsId comes from the launching intent; goodsImg is only set once product info arrives and
     * is passed on by buy-now.
     */
    private String goodsId,goodsImg;
    private String tel;
    /**
     * Quantity shown in numView; the stepper keeps it at 1 or above by hiding the minus view when
     * it reaches 1.
     */
    private int num = 1;
    /**
     * 1 when the product is a favorite, 0 otherwise; seeded by the product-info response and
     * flipped by the add or remove callbacks.
     */
    private int iscollect = 0;

    /**
     * Comment page number, starting at 1 on refresh; onLoad advances it and a failed load rolls it
     * back.
     */
    private int page;
    /**
     * Cleared to empty on refresh, then replaced by the value each comment response returns and
     * sent with the following page request.
     */
    private String firstQueryTime;

    private ArrayList<Comment> commentList;
    private CustomBaseAdapter<Comment> commentAdapter;

    private ArrayList<Info> infoList;
    private CustomBaseAdapter<Info> infoAdapter;

    /**
     * Copied from the product-info response and used only to build the buy-now cart entry.
     */
    private float goodsPrice,freeMoney,shopMoney;
    /**
     * Default shop id used until product info replaces it with the real one, so shop-info or cart
     * actions before that send this value.
     */
    private String shopId = "1";
    /**
     * Entry point for other screens; the product id travels as the "goodsId" extra that onCreate
     * reads.
     */
    public static void startShoppingGoodsActivity(Context context,String id){
        Intent intent=new Intent(context,ShoppingGoodsActivity.class);
        intent.putExtra("goodsId",id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: adapters and their lists must exist before listAdapterSet runs, and
        // listView must be found before the header is added to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_goods);
        goodsId = getIntent().getStringExtra("goodsId");
        initCommentAdapter();
        initInfoAdapter();
        initView();
        // Adds the header before listAdapterSet calls setAdapter, which older ListView versions
        // require for header views.
        initHeadView();
        // tab starts at 1, so the description adapter is shown first.
        listAdapterSet();
        // Product info and the first comment page load in parallel; neither waits for the other.
        loadGoodsInfo();
        onRefresh();
    }

    /**
     * Finds the title bar, list and bottom buttons and wires them to this activity; the cart badge
     * stays hidden until an add-to-cart succeeds.
     */
    private void initView(){
        backImg = (ImageButton) findViewById(R.id.back);
        cartImg = (ImageButton) findViewById(R.id.action_image);
        cartTipView = (TextView) findViewById(R.id.tip);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        listView = (ListView) findViewById(R.id.list_view);
        addCartButton = (Button) findViewById(R.id.add_cart);
        payButton = (Button) findViewById(R.id.pay);

        backImg.setOnClickListener(this);
        cartImg.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
        payButton.setOnClickListener(this);

        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        cartTipView.setVisibility(View.GONE);
    }
    /**
     * Inflates the product header and attaches it to listView, so it scrolls with both tabs' lists
     * and keeps its views across adapter swaps.
     */
    private void initHeadView(){
        View headView = View.inflate(this,R.layout.activity_shopping_goods_header,null);
        goodsImgView = (ImageView) headView.findViewById(R.id.goods_img);
        shopImgView = (ImageView) headView.findViewById(R.id.shop_img);
        goodsNameView = (TextView) headView.findViewById(R.id.goods_name);
        goodsPriceView = (TextView) headView.findViewById(R.id.goods_price);
        shopNameView = (TextView) headView.findViewById(R.id.shop_name);
        saleView = (TextView) headView.findViewById(R.id.shop_sale);
        checkBox = (CheckBox) headView.findViewById(R.id.checkbox);
        shopInfoButton = (RelativeLayout) headView.findViewById(R.id.shop_info);
        moveView = (TextView) headView.findViewById(R.id.move);
        addView = (TextView) headView.findViewById(R.id.add);
        numView = (TextView) headView.findViewById(R.id.num);
        telView = (TextView) headView.findViewById(R.id.tel_kf);
        tabBar = (RadioGroup) headView.findViewById(R.id.tab_bar);
        tabBarLine = (RadioGroup) headView.findViewById(R.id.tab_bar_line);
        listView.addHeaderView(headView);
        shopInfoButton.setOnClickListener(this);
        addView.setOnClickListener(this);
        moveView.setOnClickListener(this);
        telView.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        // Hidden at first because num starts at 1 and cannot go lower.
        moveView.setVisibility(View.GONE);
        tabBar.setOnCheckedChangeListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Chooses add or remove by iscollect, not by the checkbox's checked state.
            case R.id.checkbox:
                if(CustomApplication.isLogin()){
                    if(iscollect == 0){
                        collectsAdd();
                    }else{
                        cancel();
                    }
                }else{
                    LoginActivity.startAutoLoginActivity(this,2001);
                }
                break;
            case R.id.shop_info:
                ShoppingShopInfoActivity.startShoppingShopInfoActivity(this,shopId);
                break;
            case R.id.back:
                finish();
                break;
            // Example: num 1 becomes 2, numView shows "2" and the minus view appears; further taps
            // keep it visible.
            case R.id.add:
                num++;
                numView.setText(num+"");
                if(num>1){
                    moveView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.action_image:
                if(CustomApplication.isLogin()){
                    Intent intent = new Intent(this,ShopCartActivity.class);
                    startActivity(intent);
                }else{
                    LoginActivity.startAutoLoginActivity(this,2001);
                }
                break;
            // Only reachable while visible, i.e. num above 1; at 2 a tap gives 1 and hides the
            // minus view again.
            case R.id.move:
                num--;
                numView.setText(num+"");
                if(num==1){
                    moveView.setVisibility(View.GONE);
                }
                break;
            case R.id.add_cart:
                if(CustomApplication.isLogin()){
                    addShopCart();
                }else{
                    LoginActivity.startAutoLoginActivity(this,2001);
                }
                break;
            // An empty product name means product info has not loaded or failed, so buying is
            // refused with a toast.
            case R.id.pay:
                if(CustomApplication.isLogin()){
                    String goodsName = goodsNameView.getText().toString();
                    if(TextUtils.isEmpty(goodsName)){
                        ToastView.show("商品不存在");
                        break;
                    }
                    String shopName = shopNameView.getText().toString();
                    // This local shadows the num field; its text mirrors that field, so parsing it
                    // yields the same quantity.
                    String num = numView.getText().toString();

                    ShopCartActivity.ShopCart shopCart = new ShopCartActivity.ShopCart();
                    shopCart.freeMoney = freeMoney;
                    shopCart.num = Integer.parseInt(num);
                    shopCart.shopMoney = shopMoney;
                    shopCart.shopId = shopId;
                    shopCart.goodsId = goodsId;
                    shopCart.goodsName = goodsName;
                    shopCart.goodsImg = goodsImg;
                    shopCart.goodsPrice = goodsPrice;
                    shopCart.goodsSale = "";

                    shopCart.shopName = shopName;

                    List<ShopCartActivity.ShopCart> list = new LinkedList<>();
                    list.add(shopCart);
                    // Clears the whole application cart before adding, so the order screen sees
                    // only this one product under its shop id.
                    CustomApplication.getShopCart().clear();
                    CustomApplication.getShopCart().put(shopId,list);
                    startActivity(new Intent(this,DownShopOrderActivity.class));
                }else{
                    LoginActivity.startAutoLoginActivity(this,2001);
                }
                break;
            case R.id.tel_kf:
                // tel is the shop's phone from 1044; before that answer it is still null.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    /**
     * Pull-to-refresh and onCreate both start here: empties the comment list right away, resets
     * paging to page 1 and reloads.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        commentList.clear();
        commentAdapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";
        loadCommentData();
    }

    @Override
    public void onLoad() {
        // The page number is advanced before the request; if the request fails it is rolled
        // back, so the next load asks for the same page.
        page++;
        loadCommentData();
    }

    /**
     * Switching tabs swaps the list's adapter and mirrors the choice in the indicator group
     * underneath.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.tab_1:
                tabBarLine.check(R.id.tab_1_bar);
                tab = 1;
                listAdapterSet();
                break;
            case R.id.tab_2:
                tabBarLine.check(R.id.tab_2_bar);
                tab = 2;
                listAdapterSet();
                break;
        }
    }

    /**
     * One comment row: reviewer name, avatar URL, star score, date text and body, copied from each
     * comment response record.
     */
    private class Comment{
        String id;
        String user;
        String face;
        float score;
        String date;
        String content;

        public Comment(String id, String user, String face, float score, String date, String content) {
            this.id = id;
            this.user = user;
            this.face = face;
            this.score = score;
            this.date = date;
            this.content = content;
        }
    }

    /**
     * One description row; exactly one of content or img is used, content text taking priority
     * when non-empty.
     */
    private class Info{
        String content;
        String img;

        Info(String content, String img) {
            this.content = content;
            this.img = img;
        }
    }
    /**
     * The adapter holds commentList itself, so adding or clearing that list followed by
     * notifyDataSetChanged updates the view.
     */
    private void initCommentAdapter() {
        commentList = new ArrayList<>();
        commentAdapter = new CustomBaseAdapter<Comment>(commentList,R.layout.fragment_comment_item) {
            @Override
            public void bindView(ViewHolder holder, Comment obj) {
                ImageView imageView = (ImageView) holder.getView(R.id.user_img);
                TextView nameView = (TextView) holder.getView(R.id.user_name);
                RatingBar ratingBar = (RatingBar) holder.getView(R.id.rating_bar);
                TextView commentView = (TextView) holder.getView(R.id.user_comment);
                TextView dateView = (TextView) holder.getView(R.id.user_date);

                // Resetting to the default user bitmap first stops a recycled row from keeping
                // another reviewer's avatar when face is empty.
                Bitmap bitmap = CustomApplication.getUserBitmap();
                imageView.setImageBitmap(bitmap);

                nameView.setText(obj.user);
                ratingBar.setRating(obj.score);
                commentView.setText(obj.content);
                dateView.setText(obj.date);

                if(!TextUtils.isEmpty(obj.face)){
                    ImageLoader.getInstance().displayImage(obj.face,imageView);
                }
            }
        };
    }
    /**
     * Selected tab: 1 for description, 2 for comments; any other value is treated as comments by
     * listAdapterSet.
     */
    private int tab = 1;
    /**
     * Rows are recycled, so both views are hidden first and only the one that applies is shown
     * again.
     */
    private void initInfoAdapter(){
        infoList = new ArrayList<>();
        infoAdapter = new CustomBaseAdapter<Info>(infoList,R.layout.activity_shopping_goods_item) {
            @Override
            public void bindView(ViewHolder holder, Info obj) {
                TextView infoView = (TextView) holder.getView(R.id.goods_info);
                ImageView imageView = (ImageView) holder.getView(R.id.goods_img);
                imageView.setVisibility(View.GONE);
                infoView.setText(obj.content);
                infoView.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(obj.content)){
                    infoView.setVisibility(View.VISIBLE);

                }else{
                    // The default bitmap is a placeholder until ImageLoader fills in the image
                    // from obj.img.
                    imageView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                    ImageLoader.getInstance().displayImage(obj.img,imageView);
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * Swaps in the adapter for the current tab and jumps near the end of its rows; positions count
     * the header view as 0.
     */
    private void listAdapterSet(){
        if(tab == 1){
            listView.setAdapter(infoAdapter);
            int count = infoList.size();
            // Example: with 5 description entries this selects position 3.
            listView.setSelection(count-2);
        }else{
            listView.setAdapter(commentAdapter);
            int count = commentList.size();
            listView.setSelection(count-1);
        }
    }

    /**
     * Fills the header and description list from one product-info response, and stores the shop,
     * price and postage values later used by buy-now and add-to-cart.
     */
    private void loadGoodsInfo(){
        showProgressDialog("正在加载..");
        ProductInfoRequestObject requestObject = new ProductInfoRequestObject();
        ProductInfoRequestParam param = new ProductInfoRequestParam();
        param.setGoodsid(goodsId);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.1/fybl_interface/do?c=1044", new HttpTool.HttpCallBack<ProductInfoResponseObject>() {
            @Override
            public void onSuccess(ProductInfoResponseObject o) {
                dismissProgressDialog();
                ProductInfoResponseParam record = o.getRecord();
                // Replaces the default shop id; shop-info and cart actions use this value from
                // here on.
                shopId = record.getShopid();
                String img = record.getImg();
                ImageLoader.getInstance().displayImage(img,goodsImgView);
                goodsNameView.setText(record.getName());
                goodsPriceView.setText("¥"+ NumberFormatTool.floatFormat(record.getPrice()));
                /**
                 * 判断是否收藏
                 */
                iscollect = record.getIscollect();
                // The checkbox shows the server's favorite state with a matching label.
                if(iscollect == 1){
                    checkBox.setChecked(true);
                    checkBox.setText("已收藏");
                }else{
                    checkBox.setChecked(false);
                    checkBox.setText("收藏");
                }

                String shopImg = record.getShopimg();
                ImageLoader.getInstance().displayImage(shopImg,shopImgView);
                shopNameView.setText(record.getShopname());
                tel = record.getShoptel();
                saleView.setText("销量"+record.getSalenum());
                // Any non-null info is added as a single text row via toString, before the image
                // rows.
                Object info = record.getInfo();
                if(info != null){
                    Info info1 = new Info(info.toString(),"");
                    infoList.add(info1);
                }
                // Each gallery image becomes an image-only row after the text row, in response
                // order.
                List<SysImg> imgList = record.getImgList();
                for(SysImg sysImg : imgList){
                    Info info1 = new Info("",sysImg.getImg());
                    infoList.add(info1);
                }
                goodsImg = img;
                freeMoney = record.getFreemoney();
                goodsPrice = record.getPrice();
                shopMoney = record.getPostmoney();
                // infoList is only appended here and never cleared, so the description rows come
                // from this single load.
                infoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ProductInfoResponseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    /**
     * Requests one page of 10 comments for this product, type "1"; new records are appended after
     * those already loaded.
     */
    private void loadCommentData(){
        OrderCommentListRequestObject requestObject = new OrderCommentListRequestObject();
        OrderCommentListRequestParam param = new OrderCommentListRequestParam();
        param.setObjectid(goodsId);
        param.setType("1");  //1.商品
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setPage(page);
        pagination.setRows(10);
        pagination.setFirstQueryTime(firstQueryTime);
        requestObject.setPagination(pagination);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.1/fybl_interface/do?c=1068", new HttpTool.HttpCallBack<ProductCommentListResponseObject>() {
            @Override
            public void onSuccess(ProductCommentListResponseObject o) {

                // Stored before rows are added so the next onLoad sends the value from this
                // response.
                firstQueryTime= o.getFirstQueryTime();
                for(ProductCommentListResponseParam data : o.getRecordList()){
                    commentList.add(new Comment(data.getCommentId(),data.getMembername(),
                            data.getMemberimg(),data.getScore(),data.getCreatedate(),
                            data.getContent()));
                }
                commentAdapter.notifyDataSetChanged();
                // Both indicators are cleared because this method serves refresh and load-more
                // alike.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(ProductCommentListResponseObject o) {
                // Undoes onLoad's increment; page 1 stays, so a failed first load is simply
                // retried as page 1.
                if (page > 1) {
                    page--;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }
    /**
     *  取消收藏
     */
    private void cancel(){
        // Removes this product from favorites; on success iscollect returns to 0 and the checkbox
        // shows the unchecked label.
        showProgressDialog("正在取消收藏..");
        CollectsDelRequestObject requestObject = new CollectsDelRequestObject();
        CollectsDelRequestParam param = new CollectsDelRequestParam();
        param.setObjectid(goodsId);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.1/fybl_interface/do?c=1012", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                dismissProgressDialog();
                ToastView.show("已经取消收藏");
                iscollect=0;
                checkBox.setChecked(false);
                checkBox.setText("收藏");
            }

            @Override
            public void onError(ResponseBaseObject o) {
                dismissProgressDialog();
                checkBox.setChecked(false);
                ToastView.show(o.getErrorMsg());
            }
        });
    }
    /**
     *  收藏数据
     */
    private void collectsAdd(){
        // Adds this product to favorites with type "0"; on success iscollect becomes 1 so the next
        // checkbox click removes it instead.
        showProgressDialog("正在收藏..");
        CollectsAddRequestObject request = new CollectsAddRequestObject();
        CollectsAddRequestParam param = new CollectsAddRequestParam();
        param.setType("0");  //收藏类型 0 商品
        param.setObjectid(goodsId);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.1/fybl_interface/do?c=1011", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                iscollect=1;
                checkBox.setChecked(true);
                checkBox.setText("已收藏");
                dismissProgressDialog();
                ToastView.show("收藏成功");
            }

            @Override
            public void onError(ResponseBaseObject o) {
                checkBox.setChecked(false);
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }
    // 加入购物车
    private void addShopCart(){
        // Quantity is read back from numView, which always shows the current num; the shop id is
        // whichever value shopId holds when the button is pressed.
        String num = numView.getText().toString();
        ShopcartAddRequestObject requestObject = new ShopcartAddRequestObject();
        ShopcartAddRequestParam param = new ShopcartAddRequestParam();
        param.setNum(Integer.parseInt(num));
        param.setShopId(shopId);
        param.setProductId(goodsId);
        requestObject.setParam(param);
        showProgressDialog("正在加入购物车");
        httpTool.post(requestObject, "http://203.0.113.1/fybl_interface/do?c=1069", new HttpTool.HttpCallBack<ShopcartAddResponseObject>() {
            @Override
            public void onSuccess(ShopcartAddResponseObject o) {
                dismissProgressDialog();
                // Shows the cart badge as a sign that something was added; nothing in this screen
                // hides it again.
                cartTipView.setVisibility(View.VISIBLE);
                ToastView.show("成功加入购物车");
            }

            @Override
            public void onError(ShopcartAddResponseObject o) {
                ToastView.show(o.getErrorMsg());
                dismissProgressDialog();
            }
        });
    }
}
