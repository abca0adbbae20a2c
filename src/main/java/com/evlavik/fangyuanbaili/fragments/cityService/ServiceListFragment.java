/*
 * Shows a paged list of city-service posts for one service type, with a row of filter tabs above
 * it. loadBarData fetches the filter fields and their options, and initBarView turns each field
 * into a tab; tapping a tab fills a popup of checkboxes for that field's options. onRefresh
 * restarts from page 1 with the option ids ticked under the last opened field, loadData posts the
 * request and appends the returned rows, and onLoad asks for the next page. Maps keyed by field id
 * hold the options and the ticked choices that the tabs, the popup and the request code share.
 */
package com.evlavik.fangyuanbaili.fragments.cityService;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.cityService.ServiceInfoActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.cityService.CityServiceListRequestObject;
import com.evlavik.model.request.cityService.CityServiceListRequestParam;
import com.evlavik.model.request.cityService.CityServicePublishRequestObject;
import com.evlavik.model.request.cityService.CityServicePublishRequestParam;
import com.evlavik.model.response.cityService.CityServiceFieldOptionParam;
import com.evlavik.model.response.cityService.CityServiceListResponseObject;
import com.evlavik.model.response.cityService.CityServiceListResponseParam;
import com.evlavik.model.response.cityService.CityServiceOptionListResponseObject;
import com.evlavik.model.response.cityService.CityServiceOptionListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ServiceListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {

    /**
     * Bundle key under which newInstance stores the service type and onCreate reads it back.
     */
    private static final String TYPE_ID = "typeId";
    /**
     * Service type id, sent as serviceTwoId in both requests and passed on when a post is opened;
     * it stays null if the fragment was made without arguments.
     */
    private String typeId;
    private RefreshLayout refreshLayout;
    private HttpTool httpTool;
    private ListView listView;
    private LinearLayout searchBarView;
    private CustomBaseAdapter<Job> adapter;
    /**
     * Backing list of the post adapter. It is only cleared and appended to, so the adapter keeps
     * working on the same instance.
     */
    private ArrayList<Job> dataList;
    private PopupWindow popupWindow;
    /**
     * Filter fields in server order, one tab each; cleared at the start of every bar fetch.
     */
    private List<SearchBar> searchList;
    /**
     * Options of the field whose popup is open, backing searchValAdapter; it is refilled in place
     * on each tab tap.
     */
    private ArrayList<SearchBar> searchValList;
    /**
     * Field id to that field's options. A field's list is reused across fetches, so each id keeps
     * the same ArrayList.
     */
    private HashMap<String, ArrayList<SearchBar>> searchValMap;
    /**
     * Field id to the options ticked under that field; a field's list is created on its first
     * tick.
     */
    private HashMap<String, LinkedList<SearchBar>> checkValMap;
    /**
     * Field id of the tab tapped last, not a service type. It decides which options the popup
     * shows and which ticks are sent.
     */
    private String currTypeId;
    private CustomBaseAdapter<SearchBar> searchValAdapter;
    /**
     * Option ids sent as templateOptionId, rebuilt on each refresh from the ticks of currTypeId
     * only.
     */
    private List<String> templateOptionId;
    /**
     * Empty on refresh, then taken from each successful response and sent back with the following
     * page.
     */
    private String firstQueryTime;
    /**
     * One-based page number. onLoad raises it before asking, and a failed load lowers it again.
     */
    private int page;

    public ServiceListFragment() {

    }

    /**
     * The service type travels in the arguments Bundle, so onCreate can read it back when the
     * system recreates the fragment.
     */
    public static ServiceListFragment newInstance(String typeId) {
        ServiceListFragment fragment = new ServiceListFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_ID, typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            typeId = getArguments().getString(TYPE_ID);
        }
        // The collections and both adapters are made here, before onCreateView, because the
        // adapters wrap these exact list instances.
        httpTool = HttpTool.newInstance(getActivity());
        searchList = new LinkedList<>();
        searchValList = new ArrayList<>();
        searchValMap = new HashMap<>();
        checkValMap = new HashMap<>();
        dataList = new ArrayList<>();
        templateOptionId = new LinkedList<>();
        initSearchAdapter();
        initJobAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_list, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);
        searchBarView = (LinearLayout) view.findViewById(R.id.search_bar);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        // These calls need the views found above, so they come after the lookups. On first
        // creation currTypeId is null and checkValMap is empty, so the first request carries no
        // option ids.
        loadBarData();
        initPopWind();
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        // Rows, page and firstQueryTime are reset before the call so the new result replaces the
        // old list instead of extending it.
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";
        templateOptionId.clear();
        // Only ticks under the field last opened go into the request; ticks made under other tabs
        // stay in checkValMap but are not sent.
        List<SearchBar> list = checkValMap.get(currTypeId);
        if (list != null) {
            for (SearchBar searchBar : list) {
                templateOptionId.add(searchBar.id);
            }
        }
        loadData();
    }

    private void loadData() {
        // City code from the user preferences, or an empty string if none is stored.
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode","");
        CityServiceListRequestObject requestObject = new CityServiceListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setPage(page);
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setRows(10);
        requestObject.setPagination(pagination);
        CityServiceListRequestParam param = new CityServiceListRequestParam();
        param.setCitycode(cityCode);//城市编码
        param.setServiceTwoId(typeId);//服务
        param.setTemplateOptionId(templateOptionId);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1082", new HttpTool.HttpCallBack<CityServiceListResponseObject>() {
            @Override
            public void onSuccess(CityServiceListResponseObject o) {
                // Stored so the next onLoad sends it back with the following page.
                firstQueryTime = o.getFirstQueryTime();
                // Rows are appended, which relies on onRefresh having cleared dataList first. The
                // browse and comment counts become labelled display text here, because Job holds
                // only strings.
                for (CityServiceListResponseParam item : o.getRecordList()) {
                    dataList.add(new Job(item.getSaveid(), item.getMembername(), item.getMemberimg(), item.getServiceCateName(), item.getCreatedate(), item.getInfo(), "浏览量：" + item.getBrowseNum(), "评论数：" + item.getCommentNum()));
                }
                adapter.notifyDataSetChanged();
                // Both flags are dropped, since this callback serves both pull-to-refresh and
                // load-more.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(CityServiceListResponseObject o) {
                // Undoes the increment from onLoad so the same page is asked for again: a failure
                // on page 3 leaves page at 2, and the next onLoad requests 3 again. Page 1 is
                // never lowered.
                if (page > 1) {
                    page--;
                }
                ToastView.show(o.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    private void loadBarData() {
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode","");
        // Cleared before the request, so on failure initBarView finds no fields and empties the
        // bar.
        searchList.clear();
        CityServicePublishRequestObject requestObject = new CityServicePublishRequestObject();
        CityServicePublishRequestParam param = new CityServicePublishRequestParam();
        param.setCitycode(cityCode);
        param.setServiceTwoId(typeId);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1088", new HttpTool.HttpCallBack<CityServiceOptionListResponseObject>() {
            @Override
            public void onSuccess(CityServiceOptionListResponseObject o) {
                List<CityServiceOptionListResponseParam> recordList = o.getRecordList();
                SearchBar searchBar;
                ArrayList<SearchBar> list;
                for (CityServiceOptionListResponseParam data : recordList) {
                    searchBar = new SearchBar(data.getFieldid(), data.getFieldname());
                    searchList.add(searchBar);
                    // An existing list is kept in the map, so the same ArrayList instance stays
                    // attached to this field id.
                    list = searchValMap.get(searchBar.id);
                    if (list == null) {
                        list = new ArrayList<>();
                        searchValMap.put(searchBar.id, list);
                    }
                    // Cleared so that a repeated fetch replaces the field's options instead of
                    // adding duplicates.
                    list.clear();
                    List<CityServiceFieldOptionParam> valList = data.getValList();
                    for (CityServiceFieldOptionParam valData : valList) {
                        list.add(new SearchBar(valData.getOptionid(), valData.getOptionlabel()));
                    }
                }
                // Both callbacks redraw the bar from searchList.
                initBarView();
            }

            @Override
            public void onError(CityServiceOptionListResponseObject o) {
                initBarView();
            }
        });
    }

    private void initBarView() {
        // A fragment already replaced (the one restored when the screen is rebuilt) draws nothing.
        if (!isAdded()) {
            return;
        }
        // Rebuilt from scratch: one inflated item per field, with the field id as the button's
        // tag.
        searchBarView.removeAllViews();
        for (SearchBar searchBar : searchList) {
            View view = View.inflate(getActivity(), R.layout.fragment_service_list_bar_item, null);
            searchBarView.addView(view);
            RadioButton radioButton = (RadioButton) view.findViewById(R.id.tab_1);
            radioButton.setText(searchBar.name);
            radioButton.setTag(searchBar.id);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening a tab points currTypeId at that field, copies its options into the
                    // popup list and wipes that field's earlier ticks, so each opening starts with
                    // nothing ticked. updateBarView then marks only this tab as checked before the
                    // popup drops down under it.
                    String tag = (String) v.getTag();
                    currTypeId = tag;
                    searchValList.clear();
                    searchValList.addAll(searchValMap.get(currTypeId));
                    if (!checkValMap.isEmpty() && checkValMap.get(currTypeId) != null) {
                        checkValMap.get(currTypeId).clear();
                    }
                    searchValAdapter.notifyDataSetChanged();
                    updateBarView(tag);
                    popupWindow.showAsDropDown(v);
                }
            });
        }
    }

    /**
     * Id and display-name pair, used both for filter fields and for their options. It keeps
     * Object's equals, so list lookups match by reference.
     */
    private class SearchBar {
        String id;
        String name;

        SearchBar(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private void initSearchAdapter() {
        searchValAdapter = new CustomBaseAdapter<SearchBar>(searchValList, R.layout.fragment_service_list_popwin_item) {
            @Override
            public void bindView(ViewHolder holder, final SearchBar obj) {
                CheckBox checkBox = (CheckBox) holder.getView(R.id.tab_1);
                checkBox.setText(obj.name);
                // The listener is removed before the state is reset, so a recycled checkbox does
                // not report the reset to the previous row's listener, which would untick that
                // option.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(false);
                LinkedList<SearchBar> linkedList = checkValMap.get(currTypeId);
                // contains compares references; it matches because the popup rows are the same
                // SearchBar instances that searchValMap holds.
                if (linkedList != null && !linkedList.isEmpty() && linkedList.contains(obj)) {
                    checkBox.setChecked(true);
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The list is looked up when the box is ticked, and created if it is
                        // missing, so the tick is recorded under the field open at that moment.
                        LinkedList<SearchBar> linkedList = checkValMap.get(currTypeId);
                        if (linkedList == null) {
                            linkedList = new LinkedList<>();
                            checkValMap.put(currTypeId, linkedList);
                        }
                        if (isChecked) {
                            linkedList.add(obj);
                        } else {
                            linkedList.remove(obj);
                        }
                    }
                });
            }
        };
    }

    private void initJobAdapter() {
        adapter = new CustomBaseAdapter<Job>(dataList, R.layout.home_job_item) {
            @Override
            public void bindView(ViewHolder holder, final Job job) {
                ImageView faceView = (ImageView) holder.getView(R.id.user_img);
                TextView nameView = (TextView) holder.getView(R.id.user_name);
                TextView dateView = (TextView) holder.getView(R.id.date);
                TextView typeView = (TextView) holder.getView(R.id.user_type);
                TextView contentView = (TextView) holder.getView(R.id.user_comment);
                TextView searchView = (TextView) holder.getView(R.id.search_count);
                TextView commentView = (TextView) holder.getView(R.id.comment_count);
                // The default image is set first, so a recycled row does not keep another post's
                // picture when this post has no face URL.
                faceView.setImageBitmap(CustomApplication.getUserBitmap());
                nameView.setText(job.name);
                dateView.setText(job.date);
                typeView.setText(job.type);
                contentView.setText(job.content);
                searchView.setText(job.searchCount);
                commentView.setText(job.commentCount);
                if (!TextUtils.isEmpty(job.face)) {
                    ImageLoader.getInstance().displayImage(job.face, faceView);
                }
                // Tapping a row opens the detail screen with the service type and the post's
                // saveid.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = job.id;
                        ServiceInfoActivity.startServiceInfoActivity(getActivity(), typeId, id);
                    }
                });

            }
        };
    }

    /**
     * One post row with every value already as display text. The constructor takes type before
     * date, which is the order loadData passes them in.
     */
    private class Job {
        String id;
        String name;
        String face;
        String date;
        String type;
        String searchCount;
        String commentCount;
        String content;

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

    /**
     * Builds the popup once per view: a checkbox list over searchValAdapter plus reset and search
     * buttons.
     */
    private void initPopWind() {
        View view = View.inflate(getActivity(), R.layout.fragment_service_list_popwin, null);
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        Button button = (Button) view.findViewById(R.id.reset);
        listView.setAdapter(searchValAdapter);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset drops the ticks of the open field, then reloads from page 1 without them.
                if (checkValMap.get(currTypeId) != null) {
                    checkValMap.get(currTypeId).clear();
                }
                onRefresh();
                popupWindow.dismiss();
            }
        });
        Button searchButton = (Button) view.findViewById(R.id.search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search reloads from page 1 with the current ticks of the open field.
                onRefresh();
                popupWindow.dismiss();
            }
        });
        // Full screen and focusable, so the popup takes input while it is shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        // Returning false leaves every touch to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // A background drawable is set so that touches outside the content can dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setContentView(view);
    }

    /**
     * Each radio button sits in its own inflated item, so checking one does not uncheck the
     * others. This loop checks the one whose tag equals the tapped field id and unchecks the rest.
     */
    private void updateBarView(String tag) {
        int count = searchBarView.getChildCount();
        for (int i = 0; i < count; i++) {
            RadioButton view = (RadioButton) searchBarView.getChildAt(i).findViewById(R.id.tab_1);
            String t = view.getTag().toString();
            if (TextUtils.equals(tag, t)) {
                view.setChecked(true);
            } else {
                view.setChecked(false);
            }
        }
    }

    @Override
    public void onLoad() {
        // Raised before the request; the error callback in loadData lowers it again.
        page++;
        loadData();
    }

    /**
     * Switches to another service type: it drops the ticks of every field, fetches the filter bar
     * again and reloads from page 1.
     */
    public void loadData(String typeId) {
        this.typeId = typeId;
        checkValMap.clear();
        loadBarData();
        onRefresh();
    }
}
