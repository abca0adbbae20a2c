/*
 * Shows a shop's orders as five swipeable pages, each a list fragment for the same shop and shop
 * type with a different status argument. A RadioGroup tab bar and the ViewPager drive each other:
 * choosing a tab sets the page, and selecting a page checks the matching tab. An ImageView under
 * the tabs acts as a sliding indicator one fifth of the screen wide. Its left margin is recomputed
 * on every scroll step from the current page and the scroll offset. currentIndex, set when a page
 * is selected, is the shared state that tells the scroll handler which way the user is swiping.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.adapter.CustomFragmentPagerAdapter;
import com.evlavik.fangyuanbaili.fragments.mine.ShopCenterOrderListFragment;

import java.util.ArrayList;

/**
 * 订单管理
 */
public class ShopCenterOrderListActivity extends BaseActivity{

    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private ImageView imageView;
    private ArrayList<Fragment> dataList;
    private CustomFragmentPagerAdapter adapter;
    private String shopId;
    private int shopType;
    /**
     * Index of the last selected page. The scroll handler compares it with the scroll position to
     * tell direction.
     */
    private int currentIndex = 0;
    /**
     * Tab count. It must equal the number of fragments and radio buttons for the indicator width
     * and offsets to line up.
     */
    private int size = 5;
    /**
     * Zero until initTabLineWidth runs, so that call must come before any scrolling.
     */
    private int screenWidth;

    public static void startShopCenterOrderListActivity(Context context,String shopId,int shopType){
        Intent intent = new Intent(context,ShopCenterOrderListActivity.class);
        intent.putExtra("shopId",shopId);
        intent.putExtra("shopType", shopType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_center_order_list);
        this.shopId = getIntent().getStringExtra("shopId");
        this.shopType = getIntent().getIntExtra("shopType", 0);
        initView();
    }

    private void initView(){

        initDefaultTitleBar();
        titleView.setText("订单管理");
        viewPager = (ViewPager)findViewById(R.id.view_page);
        radioGroup = (RadioGroup)findViewById(R.id.tab_bar);
        imageView = (ImageView)findViewById(R.id.tab_index);


        dataList = new ArrayList<>();
        // Pages differ only by the third argument: -1 for the first tab, then 0 to 3. A page's
        // position in this list equals its pager index and tab order.
        dataList.add(ShopCenterOrderListFragment.newInstance(shopId,shopType,-1));
        dataList.add(ShopCenterOrderListFragment.newInstance(shopId,shopType,0));
        dataList.add(ShopCenterOrderListFragment.newInstance(shopId,shopType,1));
        dataList.add(ShopCenterOrderListFragment.newInstance(shopId,shopType,2));
        dataList.add(ShopCenterOrderListFragment.newInstance(shopId,shopType,3));

        adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager(), dataList);
        viewPager.setAdapter(adapter);
        // This runs before the scroll listener is attached, so screenWidth is known when the first
        // offset is computed.
        initTabLineWidth();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

                // When position equals currentIndex the swipe goes to the next page, and the
                // margin grows from the current tab's left edge by offset times one tab width. For
                // example, with a 1080 px screen a tab is 216 px, and at offset 0.5 moving from
                // page 1 the margin is 108 + 216 = 324.
                if (currentIndex == 0 && position == 0)// 0->1
                {
                    layoutParams.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / size) + currentIndex
                            * (screenWidth / size));

                } else if (currentIndex == 1 && position == 0) // 1->0
                {
                    layoutParams.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / size) + currentIndex
                            * (screenWidth / size));

                } else if (currentIndex == 1 && position == 1) // 1->2
                {
                    layoutParams.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / size) + currentIndex
                            * (screenWidth / size));

                } else if (currentIndex == 2 && position == 1) // 2->1
                {
                    layoutParams.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / size) + currentIndex
                            * (screenWidth / size));

                } else if (currentIndex == 2 && position == 2) // 2->3
                {
                    layoutParams.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / size) + currentIndex
                            * (screenWidth / size));

                } else if (currentIndex == 3 && position == 2) // 3->2
                {
                    layoutParams.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / size) + currentIndex
                            * (screenWidth / size));

                } else if (currentIndex == 3 && position == 3) // 3->4
                {
                    layoutParams.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / size) + currentIndex
                            * (screenWidth / size));

                } else if (currentIndex == 4 && position == 3) // 4->3
                {
                    layoutParams.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / size) + currentIndex
                            * (screenWidth / size));
                }
                // The changed margin only takes effect once the params are set back on the view.
                imageView.setLayoutParams(layoutParams);
            }
            @Override
            public void onPageSelected(int position) {
                // Updating currentIndex here changes which branch later scroll steps take.
                // Checking the tab then keeps the tab bar in step with swipes.
                currentIndex = position;
                switch (position) {
                    case 0:
                        radioGroup.check(R.id.tab_1);
                        break;
                    case 1:
                        radioGroup.check(R.id.tab_2);
                        break;
                    case 2:
                        radioGroup.check(R.id.tab_3);
                        break;
                    case 3:
                        radioGroup.check(R.id.tab_4);
                        break;
                    case 4:
                        radioGroup.check(R.id.tab_5);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab id maps to the page index matching its order, mirroring the switch in
                // onPageSelected.
                switch (checkedId) {
                    case R.id.tab_1:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.tab_2:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.tab_3:
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.tab_4:
                        viewPager.setCurrentItem(3);
                        break;
                    case R.id.tab_5:
                        viewPager.setCurrentItem(4);
                        break;
                }
            }
        });
    }

    /**
     * Sizes the indicator to one tab's width, using integer division of the screen width by size.
     * For example, 1080 / 5 gives 216 px.
     */
    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        lp.width = screenWidth / size;
        imageView.setLayoutParams(lp);
    }

}
