/*
 * Shows a shop's food categories as a list of radio buttons, the goods of the chosen category in a
 * child FoodGoodsFragment, and a cart bar with item count and total. onCreate reads the shop id
 * and name from the arguments, registers a receiver for ADD_CART on the activity and builds the
 * adapter. onCreateView binds the views, requests the category list and draws the bar from the
 * application-wide shop cart. Picking a category swaps the child fragment, and the receiver
 * recomputes the cart only once updateStartMoney has set state to 1. The submit button checks
 * login, a non-empty cart and the minimum amount, in that order, before opening the order screen.
 */
package com.evlavik.fangyuanbaili.fragments.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.LoginActivity;
import com.evlavik.fangyuanbaili.activity.home.DownOrderActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.app.NumberFormatTool;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.foodCategory.FoodCategoryListRequestObject;
import com.evlavik.model.request.foodCategory.FoodCategoryListRequestParam;
import com.evlavik.model.response.foodCategory.FoodCategoryListResponseObject;
import com.evlavik.model.response.foodCategory.FoodCategoryListResponseParam;

import java.util.ArrayList;
import java.util.Set;

public class FoodMenuFragment extends Fragment{

    /**
     * Action the receiver listens for; a broadcast with it triggers a cart refresh when state
     * allows.
     */
    public static final String ADD_CART="com.evlavik.yudahu.fragments.home.addcart";

    private static final String ARG_PARAM1 = "shopId";
    private static final String SHOP_NAME = "shopName";
    private HttpTool httpTool;

    /**
     * shopId is sent with the category request and passed to each goods fragment and to the order
     * screen.
     */
    private String shopId,shopName;

    private ListView listView;
    private CustomBaseAdapter<MenuInfo> adapter;
    private ArrayList<MenuInfo> arrayList;
    /**
     * Null until the first category click; bindView uses it to decide which button is checked and
     * whether to auto-select the first row.
     */
    private String selectedId;

    private TextView moneyView,numView,submitView,psfView;

    /**
     * Both are rebuilt from zero on every updateCart call and read by the submit handler.
     */
    float money;
    int num=0;

    /**
     * Set only through updateStartMoney; startMoney is the minimum total the submit click
     * requires, and both stay 0 until that call.
     */
    private float startMoney,postMoney;

    /**
     * Stays 0 until updateStartMoney runs, so ADD_CART broadcasts that arrive earlier do not
     * refresh the cart.
     */
    private int state;

    private ImageView cartView;

    /**
     * Decoded once in onCreate so updateCart only swaps images instead of decoding on every
     * refresh.
     */
    private Bitmap emptyBitmap,cartBitmap;

    int lightGrey,blue;

    private AddFoodBroadcastReceiver addFoodBroadcastReceiver;

    public FoodMenuFragment() {
    }

    /**
     * Values go into the arguments Bundle rather than fields so the platform can restore them when
     * it recreates the fragment.
     */
    public static FoodMenuFragment newInstance(String shopId,String shopName) {
        FoodMenuFragment fragment = new FoodMenuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, shopId);
        args.putString(SHOP_NAME,shopName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shopId = getArguments().getString(ARG_PARAM1);
            shopName = getArguments().getString(SHOP_NAME);
        }
        httpTool=HttpTool.newInstance(getActivity());
        // Registered on the activity in onCreate and removed in onDestroy, so the receiver lives
        // as long as the fragment, not just its view.
        addFoodBroadcastReceiver=new AddFoodBroadcastReceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(ADD_CART);
        getActivity().registerReceiver(addFoodBroadcastReceiver,intentFilter);
        // Built here so the adapter exists before onCreateView hands it to the list.
        initAdapter();
        emptyBitmap= BitmapFactory.decodeResource(getResources(), R.mipmap.gwc_icon_gray);
        cartBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.gwc);
        blue= ContextCompat.getColor(getActivity(),R.color.colorAccent);
        lightGrey= ContextCompat.getColor(getActivity(),R.color.lightGrey);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(addFoodBroadcastReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food_menu, container, false);
        listView= (ListView) view.findViewById(R.id.menu_view);
        cartView= (ImageView) view.findViewById(R.id.gwc_img);
        numView= (TextView) view.findViewById(R.id.gwc_num);
        moneyView= (TextView) view.findViewById(R.id.total_money);
        psfView= (TextView) view.findViewById(R.id.psf);
        submitView= (TextView) view.findViewById(R.id.submit);
        listView.setAdapter(adapter);
        // Asynchronous: the list stays empty until the callback fills arrayList.
        loadData();

        // Shows items already in the application cart as soon as the view is built, without
        // waiting for a broadcast.
        updateCart();
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login check runs first; 2001 is passed as the request code to the login
                // screen.
                if(!CustomApplication.isLogin()){
                    LoginActivity.startAutoLoginActivity(getActivity(),2001);
                    return;
                }
                if(num<=0){
                    return;
                }
                // With startMoney 20 and money 15.5, the toast is shown and no order screen opens.
                if(money<startMoney){
                    ToastView.show("还不够起送价格哦");
                    return;
                }
                DownOrderActivity.startDownOrderActivity(getActivity(),shopId,shopName);
            }
        });
        return view;
    }

    private void initAdapter(){
        arrayList=new ArrayList<>();
        // Shares arrayList with the adapter, so loadData edits this same list in place.
        adapter=new CustomBaseAdapter<MenuInfo>(arrayList,R.layout.fragment_food_menu_item) {
            @Override
            public void bindView(ViewHolder holder, final MenuInfo obj) {
                final RadioButton checkBox= (RadioButton) holder.getView(R.id.menu_item);
                checkBox.setTag(obj.id);
                checkBox.setText(obj.name);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records the selection, unchecks the other visible buttons, then replaces
                        // the goods fragment; each click builds a new one, even for the current
                        // category.
                        selectedId=obj.id;
                        resetMenu(obj);
                        addHomeFragment(obj.id);
                    }
                });

                // the first category is selected by default
                int index=arrayList.indexOf(obj);
                // Rows are recycled, so every bind resets the checked state from selectedId
                // instead of keeping the previous row's state.
                checkBox.setChecked(TextUtils.equals(obj.id,selectedId));
                // While nothing is selected, binding the first row fires its click listener, which
                // sets selectedId and loads that category's goods; after that this branch no
                // longer runs.
                if(index==0&&selectedId==null){
                    checkBox.setChecked(true);
                    checkBox.callOnClick();
                }

            }
        };
    }

    private void resetMenu(MenuInfo obj){
        // Only the list's on-screen children are visited; rows scrolled off are corrected by
        // bindView when they are rebound.
        int count=listView.getChildCount();
        for(int i=0;i<count;i++){
            View view=listView.getChildAt(i);
            RadioButton radioButton= (RadioButton) view.findViewById(R.id.menu_item);
            String id= (String) radioButton.getTag();
            if(!TextUtils.equals(obj.id,id)){
                radioButton.setChecked(false);
            }
        }
    }

    private void addHomeFragment(String id){
        FoodGoodsFragment foodGoodsFragment=FoodGoodsFragment.newInstance(this.shopId,id);
        FragmentManager manager=getChildFragmentManager();
        FragmentTransaction transaction=manager.beginTransaction();
        transaction.replace(R.id.content,foodGoodsFragment).commit();
    }

    private void loadData(){
        FoodCategoryListRequestObject categoryListRequestObject=new FoodCategoryListRequestObject();
        FoodCategoryListRequestParam param=new FoodCategoryListRequestParam();
        param.setShopid(this.shopId);
        categoryListRequestObject.setParam(param);
        httpTool.post(categoryListRequestObject, "http://203.0.113.1/fybl_interface/do?c=1033", new HttpTool.HttpCallBack<FoodCategoryListResponseObject>() {
            @Override
            public void onSuccess(FoodCategoryListResponseObject response) {
                // Clearing and refilling keeps the list instance the adapter holds;
                // notifyDataSetChanged then rebinds rows, which triggers the first-row
                // auto-selection.
                arrayList.clear();
                for (FoodCategoryListResponseParam param:response.getRecordList()){
                    MenuInfo menuInfo=new MenuInfo(param.getCateId(),param.getCateName());
                    arrayList.add(menuInfo);
                }
                adapter.notifyDataSetChanged();
            }

            // Failures are ignored and the list keeps its previous contents.
            @Override
            public void onError(FoodCategoryListResponseObject response) {

            }
        });
    }

    public void updateStartMoney(float startMoney,float postMoney,int state){
        this.startMoney=startMoney;
        this.postMoney=postMoney;
        this.state=state;
    }

    /**
     * The submit click passes the latest name set here to the order screen.
     */
    public void updateShopName(String shopName){
        this.shopName=shopName;
    }

    private void updateCart(){
        Set<String> keys= CustomApplication.getShopCart().keySet();
        num=0;
        money=0;
        for(String key:keys){
            // Values are cast to GoodsCart, so each entry in the shared cart must be that type.
            GoodsCart goodsCart= (GoodsCart) CustomApplication.getShopCart().get(key);
            num+=goodsCart.num;
            // Entries (num 2, price 3.5) and (num 1, price 10) give num 3 and money 17.0.
            money+=goodsCart.num*goodsCart.price;
        }
        // A non-empty cart switches the submit background to the accent color and the icon to the
        // full cart; otherwise grey and the empty icon.
        if(num>0){
            submitView.setBackgroundColor(blue);
            cartView.setImageBitmap(cartBitmap);
        }else {
            submitView.setBackgroundColor(lightGrey);
            cartView.setImageBitmap(emptyBitmap);
        }
        numView.setText(""+num);
        moneyView.setText(NumberFormatTool.floatFormat(money));
    }

    private class MenuInfo{

        String id,name;
        public MenuInfo(String id,String name) {
            this.id=id;
            this.name=name;
        }
    }

    private class AddFoodBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(state==1){
                updateCart();
            }
        }
    }

    /**
     * Entry type stored in the application shop cart; num times price is its share of the total.
     */
    public static class GoodsCart{
        public String id,img;
        public String name;
        public int num;
        public float price;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
