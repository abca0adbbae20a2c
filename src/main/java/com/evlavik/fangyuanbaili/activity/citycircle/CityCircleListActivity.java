/*
 * Shows a paged list of city circle posts for one category, passed in as launch extras, with three
 * tabs that change how the list is requested. Opening the screen, pulling down or switching tabs
 * all go through onRefresh, which resets the paging and clears the list before loadData posts the
 * first request. Scrolling to the end calls onLoad, which asks for the next page. Each reply is
 * appended to dataList, which the adapter draws from. The title bar button opens the add screen,
 * or the login screen if nobody is logged in, and a successful add reloads the list.
 */
package com.evlavik.fangyuanbaili.activity.citycircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.activity.LoginActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.cityCircle.CityCircleListRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleListRequestParam;
import com.evlavik.model.response.cityCircle.CityCircleListResponseObject;
import com.evlavik.model.response.cityCircle.CityCircleListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 同城圈-->同城圈列表
 */

public class CityCircleListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,RefreshLayout.ILoadListener,View.OnClickListener{
    /**
     * Tab values sent as typeLevel: NEW is 1, HOT is 0x01<<1 = 2, and JH is 3, so choosing tab_2
     * sends the string "2".
     */
    private static final int NEW=0x01;
    private static final int HOT=0x01<<1;
    private static final int JH=0x03;
    /**
     * Set to empty on every refresh, then replaced by the value in each successful reply and sent
     * back with the next page request.
     */
    private String firstQueryTime;
    /**
     * Page number starting at 1; onLoad raises it and a failed request lowers it again.
     */
    private int page;
    private ArrayList<CityCircleListResponseParam> dataList;
    private CustomBaseAdapter<CityCircleListResponseParam> adapter;
    private RadioGroup actionBar;
    /**
     * Category id from the "id" extra; sent as the request's type and passed to the add screen as
     * "typeId".
     */
    private String id;
    private String name;
    private ListView listView;
    private RefreshLayout refreshLayout;
    private int type=NEW;
    /**
     * Puts id and name into the extras that onCreate reads back; a null name gives an empty title
     * and a null id is sent as the type.
     */
    public static void startCityCircleListActivity(Context context,String id,String name){
        Intent intent=new Intent(context,CityCircleListActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("name",name);

        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_circle_list);
        id=getIntent().getStringExtra("id");
        name=getIntent().getStringExtra("name");
        // The adapter must exist before initView attaches it to the list, and onRefresh uses
        // refreshLayout, which initView looks up.
        initAdapter();
        initView();
        onRefresh();
    }

    private void initView() {
       initDefaultTitleBar();
        titleView.setText(name);
        // Replaces the title bar action button's image with bjb; its clicks reach this activity's
        // onClick.
        actionImageButton.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.bjb));
        actionImageButton.setVisibility(View.VISIBLE);
        actionImageButton.setOnClickListener(this);
        actionBar= (RadioGroup) findViewById(R.id.action_bar);
        refreshLayout= (RefreshLayout) findViewById(R.id.refresh);
        listView= (ListView) findViewById(R.id.list_view);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        actionBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any tab change reloads from page 1; an unknown checkedId keeps the previous type
                // but still triggers the reload.
                switch (checkedId){
                    case R.id.tab_1:
                        type=NEW;
                        break;
                    case R.id.tab_2:
                        type=HOT;
                        break;
                    case R.id.tab_3:
                        type=JH;
                        break;
                }
                onRefresh();
            }
        });
    }

    private void initAdapter() {
        dataList=new ArrayList<>();
        adapter=new CustomBaseAdapter<CityCircleListResponseParam>(dataList,R.layout.home_job_item) {
            @Override
            public void bindView(ViewHolder viewHolder, final CityCircleListResponseParam job) {
              ImageView faceView= (ImageView) viewHolder.getView(R.id.user_img);
                TextView nameView= (TextView) viewHolder.getView(R.id.user_name);
                TextView dateView= (TextView) viewHolder.getView(R.id.date);
                TextView typeView= (TextView) viewHolder.getView(R.id.user_type);
                TextView contentView= (TextView) viewHolder.getView(R.id.user_comment);
                TextView searchView= (TextView) viewHolder.getView(R.id.search_count);
                TextView countView= (TextView) viewHolder.getView(R.id.comment_count);
                // The default user bitmap is set first so a post without a member image never
                // shows the picture this row view held before; a non-empty URL is then loaded over
                // it by ImageLoader.
                faceView.setImageBitmap(CustomApplication.getUserBitmap());
                String face=job.getMemberimg();
                if (!TextUtils.isEmpty(face)){
                    ImageLoader.getInstance().displayImage(face,faceView);
                }
                nameView.setText(job.getMembername());
                dateView.setText(job.getCreatedate());
                typeView.setVisibility(View.GONE);
                contentView.setText(job.getTitle());
                searchView.setText("浏览量："+job.getBrowsenum());
                countView.setText("评论数："+job.getCommentnum());
                // The listener is set again on every bind so it captures this row's post and opens
                // its detail screen by id.
                viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CityCircleInfoActivity.startCityCircleInfoActivity(CityCircleListActivity.this,job.getCityCircleid());

                    }
                });
            }
        };
    }

    @Override
    public void onRefresh() {
        // Empties the list and notifies the adapter at once, so rows from the previous tab
        // disappear before the new reply arrives.
        refreshLayout.setRefreshing(true);
        page=1;
        firstQueryTime="";
        dataList.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    private void loadData() {
        CityCircleListRequestObject request=new CityCircleListRequestObject();
        PaginationBaseObject pagination=new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        // Ten rows per page.
        pagination.setRows(10);
        request.setPagination(pagination);
        CityCircleListRequestParam param=new CityCircleListRequestParam();
        // The city code comes from the user preferences, or an empty string if none was stored.
        String cityCode=CustomApplication.getAppUserSharedPreferences().getString("cityCode","");
        param.setCitycode(cityCode);
        param.setType(id);

        param.setTypeLevel(type+"");
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1054", new HttpTool.HttpCallBack<CityCircleListResponseObject>() {
            @Override
            public void onSuccess(CityCircleListResponseObject response) {
                 // Rows are appended, so page 2 follows page 1; both spinners are cleared because
                 // the same callback serves refresh and load more.
                 firstQueryTime=response.getFirstQueryTime();
                dataList.addAll(response.getRecordList());
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(CityCircleListResponseObject response) {
                ToastView.show(response.getErrorMsg());
                // Undoes the step made by onLoad: if page 3 fails, page goes back to 2 and the
                // next onLoad asks for 3 again. Page 1 is never lowered.
                if (page>1){
                    page--;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    @Override
    public void onLoad() {
        // Advances the page before the request so loadData sends the new number.
        page++;
        loadData();
    }

    @Override
    public void onClick(View v) {
        // The add screen opens only for a logged-in user; anyone else is sent to login instead.
        if (!CustomApplication.isLogin()){
            LoginActivity.startAutoLoginActivity(this,0x7d1);

        }else{
            startActivityForResult(new Intent(this,CityCircleAddActivity.class).putExtra("typeId",id),0x3e9);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the add request reloads the list from page 1; other results are
        // ignored.
        if (resultCode==RESULT_OK){
            if (requestCode==0x3e9){
                onRefresh();
            }
        }

    }
}
