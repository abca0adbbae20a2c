/*
 * Shows the current member's own posts in one of two lists chosen by the tab argument: tab 2 loads
 * circle posts, and any other value loads service entries. onRefresh and onLoad reset or advance
 * the shared page and firstQueryTime cursor, then call loadCircleData or loadServiceData. Their
 * callbacks append the returned records to dataList as Job rows and redraw the adapter. The state
 * field, set from outside through updateState, decides whether each row shows an edit/delete/top
 * bar. Those actions post a delete or top request and reload the whole list on success, as does
 * any RESULT_OK coming back from a launched activity.
 */
package com.evlavik.fangyuanbaili.fragments.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.cityService.ServiceAddActivity;
import com.evlavik.fangyuanbaili.activity.cityService.ServiceInfoActivity;
import com.evlavik.fangyuanbaili.activity.citycircle.CityCircleAddActivity;
import com.evlavik.fangyuanbaili.activity.citycircle.CityCircleInfoActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.comm.store.SaveObjectTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.cityCircle.CityCircleDelRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleDelRequestParam;
import com.evlavik.model.request.cityCircle.CityCircleListRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleListRequestParam;
import com.evlavik.model.request.cityCircle.UpdatePostRequestObject;
import com.evlavik.model.request.cityCircle.UpdatePostRequestParam;
import com.evlavik.model.request.cityService.CityServiceDelRequestObject;
import com.evlavik.model.request.cityService.CityServiceDelRequestParam;
import com.evlavik.model.request.cityService.CityServiceListRequestObject;
import com.evlavik.model.request.cityService.CityServiceListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityCircle.CityCircleListResponseObject;
import com.evlavik.model.response.cityCircle.CityCircleListResponseParam;
import com.evlavik.model.response.cityService.CityServiceListResponseObject;
import com.evlavik.model.response.cityService.CityServiceListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 *   我的发布页
 */
public class MineSendTab1Fragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener , RefreshLayout.ILoadListener {


    /**
     * Bundle key for the tab number, which onCreate copies into tab.
     */
    private static final String ARG_PARAM1 = "tab";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The code branches on 1 and 2. On 1, a click opens the service screens, edit and delete use
     * the service paths, and topRefresh sends type "1". On 2, circle records load and the row's
     * type label is hidden.
     */
    private int tab;
    private String mParam2;
    private HttpTool httpTool;
    /**
     * 0 hides every row's action bar, and any other value shows it with live edit, delete and top
     * handlers; only updateState changes it.
     */
    private int state =0;

    /**
     * 1-based page sent with each list request. onRefresh resets it to 1, onLoad raises it before
     * requesting, and a failed request lowers it again so the same page is asked for next time.
     */
    private int page = 1;
    /**
     * Cursor returned by the server with each page and sent back with the next request; onRefresh
     * resets it to an empty string so page 1 starts a new query.
     */
    private String firstQueryTime;
    private ListView listView;
    /**
     * Backing list handed to the adapter; onRefresh clears it and the load callbacks only append
     * to it.
     */
    private ArrayList<Job> dataList;
    private CustomBaseAdapter<Job> adapter;
    private RefreshLayout refreshLayout;
    private  String tabName;
    private  String userId;

    /**
     * Shared by showPro and the delete callbacks, which dismiss whichever dialog was shown most
     * recently.
     */
    ProgressDialog progressDialog;
    private void showPro(String msg ){

        // ProgressDialog.show already displays the dialog. setCancelable lets the user close it
        // with back, but the request keeps running and its callback still calls dismiss.
        progressDialog=ProgressDialog.show(getActivity(), "", msg);
        progressDialog.setCancelable(true);
        progressDialog.show();

    }
    /**
     * Packs the tab number and a second string into the arguments bundle that onCreate reads.
     */
    public static MineSendTab1Fragment newInstance(int param1, String param2) {
        MineSendTab1Fragment fragment = new MineSendTab1Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; state
     * arrives through the arguments instead.
     */
    public MineSendTab1Fragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tab = getArguments().getInt(ARG_PARAM1);
        }
        // Member id sent with every list request; it is read once here, so a different logged-in
        // user is seen only when the fragment is recreated.
        userId =  SaveObjectTool.openUserInfoResponseParam().getMemberId();
         // The adapter must exist before onCreateView, which attaches it to the list and
         // immediately calls onRefresh, which clears dataList.
         initAdapter();
         httpTool = HttpTool.newInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         View view =  inflater.inflate(R.layout.fragment_mine_send_tab1, container, false);
         initView(view);
         // Loads page 1 as soon as the view exists; it must come after initView because onRefresh
         // uses refreshLayout.
         onRefresh();
        return view;
    }
    private void initView(View view) {

        refreshLayout =(RefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

    }
    private void initTabList(){

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private  void   updateTab(){

    }

    private void initAdapter(){
        dataList = new ArrayList<Job>();
        // Rows are recycled, so every view property set in one branch must be reset in the other
        // or a reused row keeps the previous item's value.
        adapter = new CustomBaseAdapter<Job>(dataList,R.layout.fragment_mine_send_tab1_item ) {
            @Override
            public void bindView(ViewHolder holder, final Job obj) {

                View v = holder.getItemView() ;
                ImageView userIamg =(ImageView) v.findViewById(R.id.user_img);
                TextView name =(TextView) v.findViewById(R.id.user_name);
                TextView date =(TextView) v.findViewById(R.id.date);

                TextView type =(TextView) v.findViewById(R.id.user_type);
                TextView content =(TextView) v.findViewById(R.id.user_comment);
                TextView searchCount =(TextView) v.findViewById(R.id.search_count);
                TextView commentCount =(TextView) v.findViewById(R.id.comment_count);
                TextView topAction =(TextView) v.findViewById(R.id.refresh_action);
                //加载头像
                userIamg.setImageBitmap(CustomApplication.getUserBitmap());
                if(!TextUtils.isEmpty(obj.face)){
                    ImageLoader.getInstance().displayImage(obj.face,userIamg);
                }
                //加载内容
                name.setText(obj.name);
                date.setText(obj.date);
                type.setText(obj.type);
                content.setText(obj.content);
                searchCount.setText(obj.searchCount);
                commentCount.setText(obj.commentCount);

                // Tab 1 opens the service detail with an empty first argument and the record id;
                // every other tab opens the circle detail.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(tab ==1 ){
                            ServiceInfoActivity.startServiceInfoActivity(getActivity(), "", obj.id);
                        }else {
                            CityCircleInfoActivity.startCityCircleInfoActivity(getActivity(), obj.id);
                        }
                    }
                });

                // The type label is hidden only for tab 2, where Job.type is always an empty
                // string.
                if(tab ==2 ){
                    //隐藏标签
                    type.setVisibility(View.GONE);
                }
                LinearLayout actionBar = (LinearLayout) holder.getView(R.id.action_bar);
                TextView editAction = (TextView) holder.getView(R.id.edit_action);
                TextView delAction = (TextView) holder.getView(R.id.del_action);
                //清空点击监听
                editAction.setOnClickListener(null);
                delAction.setOnClickListener(null);
                // With state 0 the bar is hidden and the edit/delete listeners stay null from the
                // lines above, so a recycled row cannot fire handlers bound for an earlier item.
                if(state ==0){
                    actionBar.setVisibility(View.GONE);
                }else {

                    actionBar.setVisibility(View.VISIBLE);
                    editAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(tab ==1 ){
                                // Passes the record's serviceId (the service's servicetwoid),
                                // tabName and the record id to the service editor.
                                ServiceAddActivity.startServiceAddActivity(getActivity(), obj.serviceId, tabName, obj.id);
                            }else {
                                CityCircleAddActivity.startCityCircleAddActivity(getActivity(), obj.id);
                            }

                        }
                    });

                    delAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(tab ==1 ){
                                delServiceData(obj.id);
                            }else {
                                delCircleData(obj.id);
                            }

                        }
                    });
                    // Asks the server to refresh this record; on success, topRefresh reloads the
                    // list from page 1.
                    topAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            topRefresh(obj.id);
                        }
                    });
                }
            }
        };
    }
    @Override
    public void onRefresh() {

        // Clears rows and redraws before requesting so stale items vanish at once. Delete, top and
        // activity results also reuse this to reload everything.
        refreshLayout.setRefreshing(true);
        page = 1;
        firstQueryTime  = "";
        dataList.clear();
        adapter.notifyDataSetChanged();
        if(tab == 2){
            loadCircleData();
        }else {
            loadServiceData();
        }
    }

    @Override
    public void onLoad() {
        // Example: after page 1 loaded, this requests page 2 with the stored cursor; if it fails,
        // onError sets page back to 1, so the next scroll asks for page 2 again.
        page++;
        if(tab == 2){
            loadCircleData();
        }else {
            loadServiceData();
        }
    }

    private void   loadTabData(){

    }

    private  void  loadCate(){

    }

    /**
     * 查询发布数据
     */
    private void loadCircleData(){

        // Builds a 10-row page request for the current member's circle posts, carrying the current
        // page and cursor.
        CityCircleListRequestObject requestObject = new CityCircleListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        paginationBaseObject.setRows(10);
        requestObject.setPagination(paginationBaseObject);
        CityCircleListRequestParam requestParam = new CityCircleListRequestParam();
        requestParam.setMemberid(userId);
        requestObject.setParam(requestParam);
        String url = "http://203.0.113.10/fybl_interface/do?c=1054";
        httpTool.post(requestObject, url, new HttpTool.HttpCallBack<CityCircleListResponseObject>() {
            @Override
            public void onSuccess(CityCircleListResponseObject o) {
                // Stores the server's cursor so the next onLoad continues the same query.
                firstQueryTime = o.getFirstQueryTime();
                List<CityCircleListResponseParam> recordList = o.getRecordList();
                for (CityCircleListResponseParam d :recordList) {
                    // Circle records have no category or service id, so type and serviceId are
                    // empty strings. The browse and comment counts get their display labels here
                    // rather than in bindView.
                    dataList.add(new Job(d.getCityCircleid(),d.getMembername(),d.getMemberimg(),"",d.getCreatedate(),d.getTitle(),"浏览量："+d.getBrowsenum(),"评论数："+d.getCommentnum(),""));
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(CityCircleListResponseObject o) {
                // Rolls back the increment made by onLoad, but never drops below 1, since a failed
                // first page has nothing to undo.
                if (page > 1) {
                    page--;
                }
                ToastView.show(o.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });

    }

    /**
     * 查询发布数据
     */
    private void loadServiceData(){

        // City code saved in app preferences, or an empty string if none was ever stored; unlike
        // the circle request, the service list is filtered by it.
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        CityServiceListRequestObject requestObject = new CityServiceListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setPage(page);
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setRows(10);
        requestObject.setPagination(paginationBaseObject);
        CityServiceListRequestParam requestParam = new CityServiceListRequestParam();
        requestParam.setMemberid(userId);
        requestParam.setCitycode(cityCode);
        requestObject.setParam(requestParam);
        String url = "http://203.0.113.10/fybl_interface/do?c=1082";
        httpTool.post(requestObject, url, new HttpTool.HttpCallBack<CityServiceListResponseObject>() {
            @Override
            public void onSuccess(CityServiceListResponseObject o) {
                firstQueryTime = o.getFirstQueryTime();
                for (CityServiceListResponseParam rb : o.getRecordList()) {
                    // saveid becomes the row id used by detail, edit, delete (as rowId) and top.
                    // The category name fills the type label, and servicetwoid is kept for the
                    // editor.
                    dataList.add(new Job(rb.getSaveid(), rb.getMembername(), rb.getMemberimg(), rb.getServiceCateName(), rb.getCreatedate(), rb.getInfo(), "浏览量：" + rb.getBrowseNum(), "评论数：" + rb.getCommentNum(),rb.getServicetwoid()));
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(CityServiceListResponseObject o) {
                if (page > 1) {
                    page--;
                }
                ToastView.show(o.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    /**
     * 删除圈子
     * @param id
     */
    private void  delCircleData(String id){
        CityCircleDelRequestObject cityCircleDelRequestObject = new CityCircleDelRequestObject();
        CityCircleDelRequestParam requestParam = new CityCircleDelRequestParam();
        requestParam.setCityCircleId(id);
        cityCircleDelRequestObject.setParam(requestParam);
        // The dialog is shown before posting, and both callbacks dismiss it.
        showPro("正在删除..");
        httpTool.post(cityCircleDelRequestObject, "http://203.0.113.10/fybl_interface/do?c=1052", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                progressDialog.dismiss();
                ToastView.show("删除成功");
                // Reloads from page 1 instead of removing the row locally, so the list always
                // matches the server.
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject o) {
                progressDialog.dismiss();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    /**
     * 删除服务
     * @param rowId
     */
    private void delServiceData(String rowId){
        // Same flow as delCircleData but for a service record, identified by the row id taken from
        // saveid.
        CityServiceDelRequestObject requestObject = new CityServiceDelRequestObject();
        CityServiceDelRequestParam requestParam = new CityServiceDelRequestParam();
        requestParam.setRowId(rowId);
        requestObject.setParam(requestParam);
        showPro("正在删除..");
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1086", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                progressDialog.dismiss();
                ToastView.show("删除成功");
                onRefresh();

            }

            @Override
            public void onError(ResponseBaseObject o) {
                progressDialog.dismiss();
                ToastView.show(o.getErrorMsg());
            }
        });
    }
    /**
     * 更新状态
     */
    public void  updateState(int s){
        // Redraws the visible rows so their action bars appear or disappear without a new server
        // request.
        this.state = s;
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Any OK result reloads the list, whatever the request code.
       if(resultCode == Activity.RESULT_OK){
          onRefresh();
       }
    }

    /**
     * 刷新数据
     * @param reId
     */
    private void  topRefresh(String reId){
        UpdatePostRequestObject requestObject = new UpdatePostRequestObject();
        UpdatePostRequestParam requestParam = new UpdatePostRequestParam();
        requestParam.setRecordId(reId);
        // Record type sent with the top request: "1" for tab 1, "0" otherwise, e.g. tab 2 sends
        // "0".
        String type = "0";
        if(tab ==1){
            type ="1";
        }
        requestParam.setType(type);
        requestObject.setParam(requestParam);
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1100", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                ToastView.show("刷新成功");
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject o) {
                ToastView.show(o.getErrorMsg());
            }
        });
    }
    /**
     * One display row. The constructor takes type before date and content before the counts, an
     * order that differs from the field order, so calls must follow the parameter list.
     */
    private class Job{
        String id;
        String name ;
        String face;
        String date;
        String type;
        String searchCount;
        String commentCount;
        String content;
        String serviceId;
        Job(String id,String name,String face,String type,String date,String content,String searchCount,String commentCount,String serviceId){
            this.id = id;
            this.name = name;
            this.face = face;
            this.date = date;
            this.type = type;
            this.searchCount =searchCount;
            this.commentCount =commentCount;
            this.content = content;
            this.serviceId = serviceId;
        }
    }
    private class  NewsType{
       String name;
       String id;
       NewsType(String id ,String name ){
           this.name = name ;
           this.id = id ;
       }
    }
}
