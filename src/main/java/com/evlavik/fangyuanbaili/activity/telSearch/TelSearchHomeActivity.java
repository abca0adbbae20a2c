/*
 * Builds the phone-search start screen: a list whose header holds a search bar and a paged grid of
 * categories, plus a paged list of recommended phone entries below. onRefresh requests the
 * categories and the first page of entries; the category response rebuilds the grid pages and dot
 * indicator in loadMenu, and the entry response appends to dataList. Typing in the search bar
 * resets paging and reloads with the text as a filter. searchGeneration is raised on every new
 * search or refresh and captured by each request, so a success that arrives after a newer search
 * started is dropped instead of mixing old rows into the new list.
 */
package com.evlavik.fangyuanbaili.activity.telSearch;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.activity.cityService.CommunityShopActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.app.Utils;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.EditTextWithDel;
import com.evlavik.fangyuanbaili.view.MyGridView;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.fangyuanbaili.view.XListView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.category.CategoryListRequestObject;
import com.evlavik.model.request.category.CategoryListRequestParam;
import com.evlavik.model.request.telConsultation.TelConsultationListRequestObject;
import com.evlavik.model.request.telConsultation.TelConsultationListRequestParam;
import com.evlavik.model.response.category.CategoryListResponseObject;
import com.evlavik.model.response.category.CategoryListResponseParam;
import com.evlavik.model.response.telConsultation.TelConsultationListResponseObject;
import com.evlavik.model.response.telConsultation.TelConsultationListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话查询起始页
 */
public class TelSearchHomeActivity extends BaseActivity implements XListView.IXListViewListener {

    private XListView xListView;
    private ArrayList<View> pagerView;
    private ViewPager viewPager;
    private EditTextWithDel editTextWithDel;
    private RadioGroup pageGroup;
    /**
     * Wraps dataList itself, so the list is cleared and refilled in place, never reassigned.
     */
    private CustomBaseAdapter<TelInfo> adapter;

    private ArrayList<TelInfo> dataList;
    /**
     * Filled only by a successful category response and cut into pages of 8 by loadMenu.
     */
    private ArrayList<CategoryListResponseParam> menuList;
    private FrameLayout frameLayout;
    private int page;
    private String firstQueryTime;
    /**
     * Search text sent as the tel filter; null until the user first types.
     */
    private String tel;
    /**
     * Incremented before every fresh search or refresh; loadData copies it so its callback can
     * tell whether a newer search has started since.
     */
    private int searchGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel_search_home);
        menuList = new ArrayList<>();
        pagerView = new ArrayList<>();
        initAdapter();
        initView();
        onRefresh();
    }


    private void initView() {
        initDefaultTitleBar();
        titleView.setText("电话查询");
        xListView = (XListView) findViewById(R.id.list_view);
        View viewHeader = View.inflate(this, R.layout.activity_tel_search_home_header, null);
        editTextWithDel = (EditTextWithDel) viewHeader.findViewById(R.id.search_bar);
        frameLayout = (FrameLayout) viewHeader.findViewById(R.id.menu_view);
        viewPager = (ViewPager) viewHeader.findViewById(R.id.view_page);
        pageGroup = (RadioGroup) viewHeader.findViewById(R.id.view_page_item);
        // The header is added before setAdapter, so the search bar and category grid scroll above
        // the entries.
        xListView.addHeaderView(viewHeader);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        xListView.setAdapter(adapter);

        // Every edit starts a new search: the counter is raised so pending responses are ignored,
        // the list is emptied and page 1 is requested with the new text.
        editTextWithDel.setOnChangeListener(new EditTextWithDel.OnChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                tel = editable.toString();
                searchGeneration++;
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                firstQueryTime = "";
                loadData();
            }
        });
    }

    /**
     * 加载工具
     */
    private void loadMenu() {

        // Splits the categories into pages of 8: with 13 items, locationPage is 1 and lastNum is
        // 5, so row becomes 2 and viewHeight is 2; with 3 items, row is 1, viewHeight is 1 and the
        // dots are hidden; with 0 items, row is 0 and no page is built.
        int cateSize = menuList.size();
        int row = 1;//页数
        int locationPage = cateSize / 8;

        int lastNum = cateSize - locationPage * 8;//计算最后一页
        int viewHeight = 1;
        if (cateSize > 4) {
            viewHeight = 2;
        }

        if (lastNum > 0) {
            row = locationPage + 1;
        } else {
            row = locationPage;
        }

        // The grid box is dp100 high per row of icons, and viewHeight is 2 once there are more
        // than 4 categories.
        int dp100 = Utils.dip2px(this, 100);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp100 * viewHeight);
        frameLayout.setLayoutParams(params);

        // loadMenu runs after every refresh, so the old pages and dots are removed before
        // rebuilding or they would pile up.
        pagerView.clear();
        pageGroup.removeAllViews();
        if (viewHeight == 1) {
            pageGroup.setVisibility(View.GONE);
        } else {
            pageGroup.setVisibility(View.VISIBLE);
        }


        // Each page gets its own grid holding items i*8 up to i*8+7, capped at cateSize.
        for (int i = 0; i < row; i++) {
            View view = View.inflate(this, R.layout.city_food_grid, null);
            MyGridView gridView = (MyGridView) view.findViewById(R.id.grid);
            final ArrayList<CategoryListResponseParam> dateList = new ArrayList<>();
            for (int j = i * 8; j < cateSize && j < (i * 8 + 8); j++) {
                dateList.add(menuList.get(j));
            }
            initTypeGrid(gridView, dateList);
            // Dots are added only when there is more than one page, so with 5 to 8 categories the
            // dot group is visible but holds no dots.
            if (row > 1) {
                addTypeItem(i);
            }
            pagerView.add(view);
        }
        GuideViewPageAdapter pagerAdapter = new GuideViewPageAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each dot's id was set to its page index in addTypeItem, so checking by position
                // marks the matching dot.
                pageGroup.check(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * recordList holds only this page's categories, so the click index i maps directly to a list
     * entry.
     */
    private void initTypeGrid(GridView gridView, final ArrayList<CategoryListResponseParam> recordList) {
        CustomBaseAdapter<CategoryListResponseParam> adapter = new CustomBaseAdapter<CategoryListResponseParam>(recordList, R.layout.home_menu_item) {
            @Override
            public void bindView(ViewHolder holder, CategoryListResponseParam obj) {
                ImageView menuImg = (ImageView) holder.getView(R.id.menu_img);
                TextView menuTxt = (TextView) holder.getView(R.id.menu_txt);
                menuTxt.setText(obj.getName());
                String url = obj.getIcon();
                // Image loading is skipped for an empty or null icon.
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader.getInstance().displayImage(obj.getIcon(), menuImg);
                }
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CategoryListResponseParam param = recordList.get(i);
                // Opens the category list screen with the tapped category's id and name.
                TelTypeListActivity.startTelTypeListActivity(TelSearchHomeActivity.this, param.getCateId(), param.getName());
            }
        });
    }

    /**
     * 添加圆点
     */
    private void addTypeItem(int id) {
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Puts 5 pixels of left margin between dots.
        params.setMargins(5, 0, 0, 0);
        RadioButton rb = new RadioButton(this);
        rb.setLayoutParams(params);
        // The id equals the page index so onPageSelected can check it directly; page 0 starts
        // checked.
        rb.setId(id);
        if (id == 0) {
            rb.setChecked(true);
        }
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.vipager_doc_select);
        rb.setButtonDrawable(drawable);
        pageGroup.addView(rb);
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        // Rows show name and phone number; the call button opens the dialer, and tapping the row
        // opens the shop page with the entry's telId.
        adapter = new CustomBaseAdapter<TelInfo>(dataList, R.layout.activity_community_service_item) {
            @Override
            public void bindView(ViewHolder holder, final TelInfo obj) {
                TextView shopName = (TextView) holder.getView(R.id.name);
                TextView shopTel = (TextView) holder.getView(R.id.tel);
                ImageButton callTel = (ImageButton) holder.getView(R.id.call_tel);

                shopName.setText(obj.name);
                shopTel.setText(obj.tel);
                callTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + obj.tel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommunityShopActivity.startCommunityShopActivity(TelSearchHomeActivity.this, obj.id, 1);
                    }
                });
            }
        };

    }

    @Override
    public void onRefresh() {
        // Categories and entries are requested independently; either may finish first.
        loadCate();
        searchGeneration++;
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";
        loadData();
    }

    private void loadData() {
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        String lat = CustomApplication.getAppUserSharedPreferences().getString("lat", "0");
        String lon = CustomApplication.getAppUserSharedPreferences().getString("lon", "0");
        TelConsultationListRequestObject requestObject = new TelConsultationListRequestObject();
        TelConsultationListRequestParam param = new TelConsultationListRequestParam();
        param.setLat(Double.valueOf(lat));
        param.setLon(Double.valueOf(lon));
        param.setCitycode(cityCode);
        // Asks for entries flagged "1" as recommended, filtered by the current search text.
        param.setRecommend("1");
        param.setTel(tel);
        requestObject.setParam(param);
        PaginationBaseObject paginationRequesrObject = new PaginationBaseObject();
        paginationRequesrObject.setFirstQueryTime(firstQueryTime);
        paginationRequesrObject.setPage(page);
        paginationRequesrObject.setRows(10);
        requestObject.setPagination(paginationRequesrObject);
        // Copy of the counter at send time, compared in onSuccess.
        final int generation = searchGeneration;

        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1079", new HttpTool.HttpCallBack<TelConsultationListResponseObject>() {
            @Override
            public void onSuccess(TelConsultationListResponseObject o) {
                // A newer search or refresh has started since this request, so its rows are
                // dropped.
                if (generation != searchGeneration) {
                    return;
                }
                firstQueryTime = o.getFirstQueryTime();
                // The constructor order is id, name, tel, and the response's telId becomes the id
                // passed to the shop page.
                for (TelConsultationListResponseParam telConsultationListResponseParam : o.getRecordList()) {
                    dataList.add(new TelInfo(telConsultationListResponseParam.getTelId(), telConsultationListResponseParam.getName(), telConsultationListResponseParam.getTel()));
                }
                adapter.notifyDataSetChanged();
                // One callback serves both pull-down and load-more, so both indicators are
                // stopped.
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }

            @Override
            public void onError(TelConsultationListResponseObject o) {
                // Rolls back the increment from onLoadMore so the next load retries the same page;
                // page 1 stays.
                if (page > 1) {
                    page--;
                }
                xListView.stopRefresh();
                xListView.stopLoadMore();
                ToastView.show(o.getErrorMsg());
            }

        });
    }

    @Override
    public void onLoadMore() {
        // Appends the next page under the current search text and generation.
        page++;
        loadData();
    }

    /**
     * 查询顶部分类
     */
    private void loadCate() {
        CategoryListRequestObject categoryListRequestObject = new CategoryListRequestObject();
        CategoryListRequestParam categoryListRequestParam = new CategoryListRequestParam();
        categoryListRequestParam.setType("3");
        categoryListRequestObject.setParam(categoryListRequestParam);
        httpTool.post(categoryListRequestObject, "http://203.0.113.10/fybl_interface/do?c=1006", new HttpTool.HttpCallBack<CategoryListResponseObject>() {
            @Override
            public void onSuccess(CategoryListResponseObject o) {
                // menuList is replaced only on success; a failed request leaves the existing grid
                // in place.
                menuList.clear();
                List<CategoryListResponseParam> list = o.getRecordList();
                menuList.addAll(list);
                loadMenu();
            }

            @Override
            public void onError(CategoryListResponseObject o) {

            }
        });
    }

    /**
     * One row of the entry list.
     */
    private class TelInfo {
        String name;
        String tel;
        String id;

        TelInfo(String id, String name, String tel) {
            this.id = id;
            this.name = name;
            this.tel = tel;
        }
    }

    /**
     * ViewPage的适配器
     */
    private class GuideViewPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pagerView.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and rebuild every page whenever the adapter
            // reports a change.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are prebuilt in pagerView by loadMenu; this only attaches the one at the given
            // position.
            View v = pagerView.get(position);
            container.addView(v);
            return v;
        }
    }
}
