/*
 * Shows the collects list of type "3" in a list that can be pulled to refresh and extended by
 * loading more pages, and lets each row cancel its entry. onCreate builds the HttpTool and the
 * adapter before onCreateView attaches the adapter and calls onRefresh, so dataList and adapter
 * must exist before the first request. onRefresh and onLoad both go through loadData, and they
 * share the page and queryTime state: a refresh resets both, and a load-more only advances page.
 * The server's first query time from one response is sent back with the next page. A row's cancel
 * view posts a delete, and when it succeeds the whole list is reloaded from page 1.
 */
package com.evlavik.fangyuanbaili.fragments.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.cityService.ServiceInfoActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.collects.CollectsDelRequestObject;
import com.evlavik.model.request.collects.CollectsDelRequestParam;
import com.evlavik.model.request.collects.CollectsListRequestObject;
import com.evlavik.model.request.collects.CollectsListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.collects.CollectsListResponseObject;
import com.evlavik.model.response.collects.CollectsListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SCserviceFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SCserviceFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {
    /**
     * Bundle keys under which newInstance stores the two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private RefreshLayout refreshLayout;
    private ListView listView;
    private String mParam1;
    private String mParam2;
    /**
     * Built over dataList itself, so rows appear or vanish only after dataList changes and
     * notifyDataSetChanged is called.
     */
    private CustomBaseAdapter<Job> adapter;
    private ArrayList<Job> dataList;
    /**
     * 1-based page number: onRefresh resets it to 1, onLoad advances it before requesting, and
     * onError steps it back when it is above 1.
     */
    private int page=1;
    private HttpTool httpTool;
    /**
     * Empty after a refresh, then replaced by the server's first query time after each successful
     * page, so later pages are requested against the same first query time.
     */
    private String queryTime;
    /**
     * Kept as a field so the asynchronous delete callbacks can dismiss the dialog that cancel
     * opened.
     */
    ProgressDialog progressDialog;

    public SCserviceFragment() {
    }
    /**
     * Packs both strings into the argument Bundle instead of constructor fields, so onCreate can
     * read them back through getArguments.
     */
    public static SCserviceFragment newInstance(String param1, String param2) {
        SCserviceFragment fragment = new SCserviceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        httpTool = HttpTool.newInstance(getActivity());
        // Done here rather than in onCreateView because initView attaches the adapter and
        // onRefresh clears dataList, and both need these objects.
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_scservice, container, false);
        initView(view);
        // Every new view starts a fresh load; dataList outlives the view, so onRefresh clears the
        // old rows first.
        onRefresh();
        return view;
    }

    private void initView(View view) {
        refreshLayout=(RefreshLayout)view.findViewById(R.id.refresh);
        listView=(ListView)view.findViewById(R.id.list_view);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // Turns the spinner on explicitly, because onRefresh is also called directly from
        // onCreateView and after a cancel, not only by the swipe gesture.
        refreshLayout.setRefreshing(true);
        page=1;
        // Old rows are removed before the request, so a reload never appends page 1 after entries
        // that are already shown.
        dataList.clear();
        adapter.notifyDataSetChanged();
        queryTime="";
        loadData();
    }
    private void loadData() {
        CollectsListRequestObject o=new CollectsListRequestObject();
        PaginationBaseObject p=new PaginationBaseObject();
        p.setFirstQueryTime(queryTime);
        p.setPage(page);
        // Each request asks for 10 rows of the current page, combined with the stored first query
        // time.
        p.setRows(10);
        o.setPagination(p);
        CollectsListRequestParam param=new CollectsListRequestParam();
        param.setType("3");
        o.setParam(param);
        httpTool.post(o, "http://203.0.113.10/fybl_interface/do?c=1013", new HttpTool.HttpCallBack<CollectsListResponseObject>() {
            @Override
            public void onSuccess(CollectsListResponseObject o) {
                // Saves the server's first query time so the next onLoad sends it back with the
                // following page.
                SCserviceFragment.this.queryTime=o.getFirstQueryTime();
                List<CollectsListResponseParam> recordList = o.getRecordList();
                // Each record becomes a Job, and the browse and comment numbers are prefixed with
                // their labels here, so a browse number of 12 is stored as the label followed by
                // 12.
                for (CollectsListResponseParam data:recordList){
                    dataList.add(new Job(data.getObjId(),data.getMemberName(),data.getImgurl(),data.getServiceCateName(),data.getCreatdate(),data.getInfo(),"浏览量："+data.getBrowseNum(),"评论数："+data.getCommentNum()));
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                // Both indicators are cleared because this one callback ends both a
                // pull-to-refresh and a load-more.
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(CollectsListResponseObject o) {
                // Undoes the increment from onLoad: if loading page 3 fails, page goes back to 2
                // so the next load asks for page 3 again, while a failed page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                ToastView.show(o.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }
    @Override
    public void onLoad() {
        page++;
        loadData();
    }

    private void initAdapter(){
        dataList=new ArrayList<>();
        adapter=new CustomBaseAdapter<Job>(dataList,R.layout.fragment_scservice_item) {
            @Override
            public void bindView(ViewHolder holder, final Job job) {
                View view=holder.getItemView();
                ImageView faceView=(ImageView)view.findViewById(R.id.user_img);
                TextView nameView=(TextView)view.findViewById(R.id.user_name);
                TextView dateView=(TextView)view.findViewById(R.id.date);
                TextView typeView=(TextView)view.findViewById(R.id.user_type);
                TextView contentView=(TextView)view.findViewById(R.id.user_comment);
                TextView searchView=(TextView)view.findViewById(R.id.search_count);
                TextView countView=(TextView)view.findViewById(R.id.comment_count);
                TextView cancelView=(TextView)holder.getView(R.id.cancel_action) ;
                // Sets the default user bitmap first, so a reused row does not keep the previous
                // image while the loader fetches this row's face, or when it has none.
                faceView.setImageBitmap(CustomApplication.getUserBitmap());
                if (!TextUtils.isEmpty(job.face)){
                    ImageLoader.getInstance().displayImage(job.face,faceView);
                }
                // The date text is filled in below but the view stays hidden.
                dateView.setVisibility(View.GONE);
                nameView.setText(job.name);
                dateView.setText(job.date);
                typeView.setText(job.type);
                contentView.setText(job.content);
                searchView.setText(job.searchCount);
                countView.setText(job.commentCount);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the service detail for this entry, passing an empty string as the
                        // first argument and the entry id.
                        ServiceInfoActivity.startServiceInfoActivity(getActivity(),"",job.id);
                    }
                });
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel(job.id);
                    }
                });
            }
        };
    }
    private void cancel(String id){
        // ProgressDialog.show already displays the dialog. Making it cancelable lets the user
        // dismiss it while the delete request is still running.
        progressDialog = ProgressDialog.show(getActivity(), "", "正在取消收藏..");
        progressDialog.setCancelable(true);
        progressDialog.show();
        CollectsDelRequestObject requestObject=new CollectsDelRequestObject();
        CollectsDelRequestParam param=new CollectsDelRequestParam();
        param.setObjectid(id);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1012", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                progressDialog.dismiss();
                ToastView.show("已经取消收藏");
                // After a successful delete the list is reloaded from page 1, so the removed entry
                // disappears and the paging state starts over.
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
     * Row model for one collects entry, where the two counts are already formatted as label
     * strings ready for display.
     */
    private class Job{
        String id;
        String name;
        String face;
        String type;
        String date;
        String content;
        String searchCount;
        String commentCount;

        /**
         * Arguments are positional and all Strings, so the call in loadData must keep this order
         * (id, name, face, type, date, content, then the two counts).
         */
        Job(String id, String name, String face, String type, String date, String content, String searchCount, String commentCount) {
            this.id = id;
            this.name = name;
            this.face = face;
            this.date = date;
            this.type = type;
            this.searchCount = searchCount;
            this.commentCount = commentCount;
            this.content = content;
        }
    }

}
