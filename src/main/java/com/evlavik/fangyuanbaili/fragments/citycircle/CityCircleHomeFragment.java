/*
 * Shows a pull-to-refresh list of city circle posts for the city code stored in shared
 * preferences, under a header holding a paged grid of category menus and two image buttons.
 * onCreate builds the list adapter, and onCreateView attaches the header to that adapter's list
 * and then calls onRefresh. onRefresh runs two independent requests: loadCate fetches categories
 * and rebuilds the menu pager through loadMenu, and loadData fetches the first page of posts after
 * the page counter, list and query marker are reset. onLoadMore advances the page and appends, and
 * a failed page request rolls the counter back.
 */
package com.evlavik.fangyuanbaili.fragments.citycircle;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.evlavik.fangyuanbaili.activity.LoginActivity;
import com.evlavik.fangyuanbaili.activity.citycircle.CityCircleInfoActivity;
import com.evlavik.fangyuanbaili.activity.citycircle.CityCircleListActivity;
import com.evlavik.fangyuanbaili.activity.citycircle.GrabRedPacketActivity;
import com.evlavik.fangyuanbaili.activity.mine.MineCodeActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.app.Utils;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.MyGridView;
import com.evlavik.fangyuanbaili.view.XListView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.category.CategoryListRequestObject;
import com.evlavik.model.request.category.CategoryListRequestParam;
import com.evlavik.model.request.cityCircle.CityCircleListRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleListRequestParam;
import com.evlavik.model.response.category.CategoryListResponseObject;
import com.evlavik.model.response.category.CategoryListResponseParam;
import com.evlavik.model.response.cityCircle.CityCircleListResponseObject;
import com.evlavik.model.response.cityCircle.CityCircleListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**同城快讯界面*/
public class CityCircleHomeFragment extends Fragment implements XListView.IXListViewListener ,View.OnClickListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    //首条数据标识
    private String firstQueryTime ;

    private String mParam1;
    private String mParam2;
    private XListView xListView;
    //数据集合
    private  ArrayList<CityCircleListResponseParam> dataList;
    //适配器
    private CustomBaseAdapter<CityCircleListResponseParam> adapter;
    //当前页码
    private int page = 1;
    private HttpTool httpTool;
    private FrameLayout frameLayout;
    private ViewPager viewPager;
    /**
     * One inflated grid view per menu page, rebuilt by loadMenu and served by GuideViewPageAdapter
     * by position.
     */
    private ArrayList<View> pagerView;
    /**
     * Holds one RadioButton per menu page whose id equals the page index, so onPageSelected can
     * check the button by position.
     */
    private RadioGroup pageGroup ;
    /**
     * Full category list from the last successful loadCate, split into pages of eight by loadMenu.
     */
    private ArrayList<CategoryListResponseParam> menuList;
    private ImageButton tab1Button;
    private ImageButton tab2Button;


    /**
     * Arguments are stored in a Bundle so the framework restores them when it recreates the
     * fragment, and onCreate reads them back.
     */
    public static CityCircleHomeFragment newInstance(String param1, String param2) {
        CityCircleHomeFragment fragment = new CityCircleHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public CityCircleHomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        menuList =  new ArrayList<>();
        pagerView = new ArrayList<>();
        httpTool = HttpTool.newInstance(getActivity());
        // Runs here so the adapter exists before onCreateView calls initHeaderView, which sets it
        // on the list.
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_city_circle_home, container, false);
        xListView= (XListView) view.findViewById(R.id.list_view);
        initHeaderView();
        // Each time the view is created, both the category menu and the first page of posts are
        // fetched again.
        onRefresh();
        return view;
    }

    /**
     * 加载头部布局
     */
    private void initHeaderView() {
        View viewHeader=View.inflate(getActivity(), R.layout.fragment_city_circle_home_header,null);
        frameLayout=   (FrameLayout)viewHeader.findViewById(R.id.menu_view);
        viewPager=(ViewPager)viewHeader.findViewById(R.id.view_page);
        pageGroup=(RadioGroup)viewHeader.findViewById(R.id.view_page_item);
        // The header is added before the adapter is set a few lines below; on older Android
        // versions ListView throws if a header is added after an adapter.
        xListView.addHeaderView(viewHeader);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        xListView.setAdapter(adapter);
        tab1Button=(ImageButton) viewHeader.findViewById(R.id.tab_1);
        tab2Button=(ImageButton) viewHeader.findViewById(R.id.tab_2);
        tab1Button.setOnClickListener(this);
        tab2Button.setOnClickListener(this);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        dataList =new ArrayList<>();
        adapter =  new CustomBaseAdapter<CityCircleListResponseParam>(dataList,R.layout.home_job_item) {
            @Override
            public void bindView(ViewHolder holder, final CityCircleListResponseParam job) {
                ImageView faceView=(ImageView) holder.getView(R.id.user_img);
                TextView nameView=(TextView)holder.getView(R.id.user_name);
                TextView dateView=(TextView)holder.getView(R.id.date);
                TextView typeView=(TextView)holder.getView(R.id.user_type);
                TextView contentView=(TextView)holder.getView(R.id.user_comment);
                TextView searchView=(TextView)holder.getView(R.id.search_count);
                TextView countView=(TextView)holder.getView(R.id.comment_count);
                // Resets the avatar to the default bitmap first because rows are recycled; without
                // it a row with an empty image URL would keep the previous row's picture.
                faceView.setImageBitmap(CustomApplication.getUserBitmap());
                String face = job.getMemberimg();
                if(!TextUtils.isEmpty(face)){
                    ImageLoader.getInstance().displayImage(face,faceView);
                }
                nameView.setText(job.getMembername());
                dateView.setText(job.getCreatedate());
                typeView.setVisibility(View.GONE);
                contentView.setText(job.getTitle());
                searchView.setText("浏览量：" + job.getBrowsenum());
                countView.setText("评论数：" + job.getCommentnum());
                /**
                 * 跳转详情界面
                 */
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // job is final and captured per row, so each row opens the detail screen
                        // for its own post id.
                        CityCircleInfoActivity.startCityCircleInfoActivity(getActivity(),job.getCityCircleid());
                    }
                });

            }
        };
    }

    @Override
    public void onRefresh() {
        // The category request is independent of the list request; its result only rebuilds the
        // header menu.
        loadCate();
        page =1;
        dataList.clear();
        // Notifies right away so old rows vanish before the new first page arrives.
        adapter.notifyDataSetChanged();
        // The first page is requested with an empty marker; later pages send back what the server
        // returned.
        firstQueryTime = "";
        loadData();

    }
    /**
     * 加载数据
     */
    private void loadData(){
        CityCircleListRequestObject request = new CityCircleListRequestObject();

        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        // Ten posts are requested per page.
        pagination.setRows(10);

        request.setPagination(pagination);

        CityCircleListRequestParam param = new CityCircleListRequestParam();
        // Falls back to an empty city code when none has been saved.
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode","");
        param.setCitycode(cityCode);
        param.setRecommend("1");
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1054", new HttpTool.HttpCallBack<CityCircleListResponseObject>() {
            @Override
            public void onSuccess(CityCircleListResponseObject o) {
                // Keeps the marker from this response for the following page request.
                firstQueryTime = o.getFirstQueryTime();
                // Rows are appended, so a refresh depends on onRefresh having cleared the list
                // first.
                dataList.addAll(o.getRecordList());
                adapter.notifyDataSetChanged();
                // The same callback serves both refresh and load-more, so both indicators are
                // stopped.
                xListView.stopRefresh();
                xListView.stopLoadMore();

            }

            @Override
            public void onError(CityCircleListResponseObject o) {
                // Undoes the increment from onLoadMore: if loading page 3 fails, page goes back to
                // 2 and the next load-more asks for page 3 again.
                if (page > 1) {
                    page--;
                }
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
        });
    }
    @Override
    public void onLoadMore() {
        // The page is advanced before the request and is rolled back if the request fails.
        page++;
        loadData();
    }

    @Override
    public void onClick(View v) {
        // When not logged in, the login screen opens with request code 2001 and the tapped
        // button's screen is not opened.
        if(!CustomApplication.isLogin()) {
            LoginActivity.startAutoLoginActivity(getActivity(),2001);
        }else {
            switch (v.getId()) {
                case R.id.tab_1:
                    //红包
                    startActivity(new Intent(getActivity(), GrabRedPacketActivity.class));
                    break;
                case R.id.tab_2:
                    //二维码
                    startActivity(new Intent(getActivity(),MineCodeActivity.class));
                    break;

                default:
                    break;
            }
        }

    }

    /**构造Viewpage*/
    private void loadMenu(){
        int totalCount = menuList.size();
        // Eight categories per page: with 19 items pageCount is 2 and left is 3, so a third page
        // is added for items 16 to 18.
        int pageCount = totalCount / 8;
        int left = totalCount - pageCount * 8;
        int gridView_height =  1;
        // More than four items need a second grid row; each row is 100dp tall, so 19 items give a
        // 200dp menu area.
        if(totalCount > 4){
            gridView_height = 2;
        }
        if(left > 0){
            pageCount ++;
        }
        int height = Utils.dip2px(getActivity(),100);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height * gridView_height);
        frameLayout.setLayoutParams(lp);
        // Old pages and indicator buttons are dropped because loadMenu runs again on every
        // refresh.
        pagerView.clear();
        pageGroup.removeAllViews();
        // The indicator hides with a single row (four items or fewer); with five to eight items it
        // is visible but receives no buttons, since there is only one page.
        if(gridView_height == 1){
            pageGroup.setVisibility(View.GONE);
        }else{
            pageGroup.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < pageCount; i ++){
            View view  = View.inflate(getActivity(), R.layout.city_food_grid,null);
            MyGridView gridView = (MyGridView) view.findViewById(R.id.grid);
            ArrayList<CategoryListResponseParam> dateList = new ArrayList<>();
            // Takes items i*8 up to i*8+7, stopping early at the end of the list on the last page.
            for (int j = i * 8; j < totalCount && j < i * 8 + 8; j++){
                dateList.add(menuList.get(j));
            }
            initTypeGrid(gridView,dateList);
            // Indicator buttons are added only when there is more than one page.
            if(pageCount > 1){
                addTypeItem(i);
            }
            pagerView.add(view);
        }

        // A fresh adapter is set on each rebuild, so the pager starts again from the new page
        // views.
        GuideViewPageAdapter pagerAdapter = new GuideViewPageAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Works because addTypeItem gave each button the id of its page index.
                pageGroup.check(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }
    /**构造Grid*/
    private void initTypeGrid(GridView gridView,final ArrayList<CategoryListResponseParam>  recordList ){
        CustomBaseAdapter<CategoryListResponseParam> adapter = new CustomBaseAdapter<CategoryListResponseParam>(recordList,R.layout.home_menu_item) {
            @Override
            public void bindView(ViewHolder holder, CategoryListResponseParam obj) {
                ImageView imageView  = (ImageView)holder.getView(R.id.menu_img);
                TextView textView = (TextView)holder.getView(R.id.menu_txt);
                textView.setText(obj.getName());
                String icon  =obj.getIcon();
                if(!TextUtils.isEmpty(icon)){
                    ImageLoader.getInstance().displayImage(obj.getIcon(),imageView);
                }
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // recordList is this page's own slice, so position indexes within the page, not
                // within menuList.
                CategoryListResponseParam menuItem = recordList.get(position);
                CityCircleListActivity.startCityCircleListActivity(getActivity(),menuItem.getCateId(),menuItem.getName());
            }
        });
    }
    /**构造指示器RadioButton*/
    private void addTypeItem (int id ){
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);

        params.setMargins(5, 0, 0, 0);

        RadioButton button = new RadioButton(getActivity());
        button.setLayoutParams(params);

        // The id is the page index so onPageSelected can check it directly; page 0 starts checked.
        button.setId(id);
        if(id == 0){
            button.setChecked(true);
        }
        // Each button fetches its own drawable instance for its checked and unchecked look.
        Drawable drawable = ContextCompat.getDrawable(getActivity(),R.drawable.vipager_doc_select);
        button.setButtonDrawable(drawable);

        pageGroup.addView(button);
    }

    private class GuideViewPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pagerView.size();
        }
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the ViewPager to drop and re-create every page whenever the
            // adapter's data is reported as changed.
            return POSITION_NONE;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view itself, so identity comparison is enough.
            return view == object;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            // Pages are built ahead of time in loadMenu; this only attaches the stored view, and
            // destroyItem detaches it again.
            View  view = pagerView.get(position);
            viewGroup.addView(view);
            return view;
        }
    }
    /**加载分类数据*/
    private void loadCate(){
        final CategoryListRequestObject categoryListRequestObject = new CategoryListRequestObject();
        CategoryListRequestParam param = new CategoryListRequestParam();
        param.setType("4");
        categoryListRequestObject.setParam(param);
        httpTool.post(categoryListRequestObject, "http://203.0.113.10/fybl_interface/do?c=1006", new HttpTool.HttpCallBack<CategoryListResponseObject>() {
            @Override
            public void onSuccess(CategoryListResponseObject o) {
                // Cleared on success so a refresh replaces the categories instead of adding to
                // them.
                menuList.clear();
                List<CategoryListResponseParam> recordList =o.getRecordList();

                //tab按钮框
                List<CategoryListResponseParam> redAndShareList = o.getRedAndShareList();
                // Flag "5" sets the first tab button's icon and flag "6" the second; other flags
                // are skipped, and TextUtils.equals tolerates a null flag.
                for (CategoryListResponseParam data : redAndShareList) {
                    if (TextUtils.equals("5", data.getFlag())) {
                        ImageLoader.getInstance().displayImage(data.getIcon(),tab1Button);
                    } else if (TextUtils.equals("6", data.getFlag())) {
                        ImageLoader.getInstance().displayImage(data.getIcon(),tab2Button);
                    }
                }
                menuList.addAll(recordList);
                // Rebuilt only after menuList holds the new categories.
                loadMenu();
            }
            @Override
            public void onError(CategoryListResponseObject o) {
            }
        });

    }


}
