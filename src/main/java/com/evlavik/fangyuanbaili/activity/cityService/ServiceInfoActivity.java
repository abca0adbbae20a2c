/*
 * Shows one record, picked by the rowId extra, as a details screen with a paged comment list below
 * it. loadInfo fetches the record's fields and counters, turns each field into a LabelInfo row in
 * labelList, and then initHeadView renders those rows as the ListView header. The comment list is
 * driven by page and firstQueryTime: onRefresh resets them and clears dataList, onLoad advances
 * them, and loadCommentList appends results. Collecting, the zan action and posting comments each
 * send their own request and then update counters locally. onClick sends every one of these
 * actions to login first when the user is not logged in.
 */
package com.evlavik.fangyuanbaili.activity.cityService;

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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.activity.LoginActivity;
import com.evlavik.fangyuanbaili.activity.PhotoActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.MyGridView;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestParam;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentListRequestObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentListRequestParam;
import com.evlavik.model.request.cityService.CityServiceInfoRequestObject;
import com.evlavik.model.request.cityService.CityServiceInfoRequestParam;
import com.evlavik.model.request.cityServiceZan.CityServiceZanAddRequestObject;
import com.evlavik.model.request.cityServiceZan.CityServiceZanAddRequestParam;
import com.evlavik.model.request.collects.CollectsAddRequestObject;
import com.evlavik.model.request.collects.CollectsAddRequestParam;
import com.evlavik.model.request.collects.CollectsDelRequestObject;
import com.evlavik.model.request.collects.CollectsDelRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityCircleComment.CityCircleCommentListResponseObject;
import com.evlavik.model.response.cityCircleComment.CityCircleCommentListResponseParam;
import com.evlavik.model.response.cityService.CityServiceFieldOptionParam;
import com.evlavik.model.response.cityService.CityServiceFieldParam;
import com.evlavik.model.response.cityService.CityServiceInfoResponseObject;
import com.evlavik.model.response.cityService.CityServiceInfoResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ServiceInfoActivity extends BaseActivity implements View.OnClickListener, RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Launches this screen; the extra keys must match the ones read in onCreate.
     */
    public static void startServiceInfoActivity(Context context, String typeId, String rowId) {
        Intent intent = new Intent(context, ServiceInfoActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("rowId", rowId);
        context.startActivity(intent);
    }

    private ListView listView;
    private CustomBaseAdapter<Comment> adapter;
    private EditText commentView;
    private TextView inputCommentView;
    private TextView commentCountView;
    private TextView zanView;
    private CheckBox checkBox;
    /**
     * Backing list of the comment adapter; loadCommentList only appends to it, so onRefresh must
     * clear it before page 1 is requested again.
     */
    private ArrayList<Comment> dataList;
    private RefreshLayout refreshLayout;
    /**
     * One-based comment page number: onRefresh sets it to 1, onLoad increments it before
     * requesting, and a failed request rolls it back.
     */
    private int page;
    /**
     * Rows for the header, in display order; loadInfo fills it and initHeadView reads it once the
     * fill is complete.
     */
    private List<LabelInfo> labelList;
    private String rowId;
    /**
     * Taken from the detail response and sent with addZan; it stays null until loadInfo has
     * succeeded.
     */
    private String servicetwoid;
    private String date;
    /**
     * 1 when the record is collected; onClick uses it, not the checkbox's own checked state, to
     * choose between adding and removing.
     */
    private int isCollect;
    /**
     * Local zan count, seeded from the detail response and raised by one after each successful
     * addZan.
     */
    private int zanNum;
    /**
     * Local collect count, seeded from the detail response and adjusted by one after each
     * successful add or remove.
     */
    private int collectNum;
    /**
     * Sent with every comment page request; it is empty for page 1 and replaced by the value each
     * successful page response returns.
     */
    private String firstQueryTime;
    private Button sendButton;
    private Button cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initAdapter creates dataList and adapter before initView attaches the
        // adapter, and before onRefresh clears the list. loadInfo and onRefresh both start
        // requests right away, so the header may appear before or after the first comments.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_info);
        rowId = getIntent().getStringExtra("rowId");
        labelList = new LinkedList<>();
        initAdapter();
        initView();
        loadInfo();
        onRefresh();
    }


    private void initView() {
        initDefaultTitleBar();
        titleView.setText("详情");
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        listView = (ListView) findViewById(R.id.list_view);
        inputCommentView = (TextView) findViewById(R.id.input_comment);
        commentCountView = (TextView) findViewById(R.id.comment_count);
        zanView = (TextView) findViewById(R.id.comment_zan);
        checkBox = (CheckBox) findViewById(R.id.comment_sc);
        commentView = (EditText) findViewById(R.id.comment_text);
        sendButton = (Button) findViewById(R.id.send);
        cancelButton = (Button) findViewById(R.id.cancel_action);

        // All five controls share onClick, which is gated on login and dispatches by view id.
        inputCommentView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        zanView.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);

    }


    private void initHeadView() {
        // Builds the header from labelList. One child view is made per LabelInfo, and its type
        // selects the layout and the binding.
        View headView = View.inflate(this, R.layout.activity_service_info_header, null);
        TextView dataView = (TextView) headView.findViewById(R.id.send_date);
        LinearLayout infoListView = (LinearLayout) headView.findViewById(R.id.info_list);

        // date is only set by loadInfo's success callback, and this method runs only from there,
        // so the date is filled in by then.
        dataView.setText("发布时间：" + date);
        for (final LabelInfo labelInfo : labelList) {
            View infoView = null;
            // Type 0 is a name-and-value row; a colon is added after the name.
            if (labelInfo.type == 0) {
                infoView = View.inflate(this, R.layout.activity_service_info_header_1, null);
                TextView labelView = (TextView) infoView.findViewById(R.id.label_view);
                TextView valueView = (TextView) infoView.findViewById(R.id.value_view);
                labelView.setText(labelInfo.labelName + "：");
                valueView.setText(labelInfo.labelVal);
            } else if (labelInfo.type == 1) {
                // Type 1 binds the same way as type 0 but uses a different layout, the one
                // loadInfo picks for multi-line text and the description.
                infoView = View.inflate(this, R.layout.activity_service_info_header_2, null);
                TextView labelView = (TextView) infoView.findViewById(R.id.label_view);
                TextView valueView = (TextView) infoView.findViewById(R.id.value_view);
                labelView.setText(labelInfo.labelName + "：");
                valueView.setText(labelInfo.labelVal);
            } else if (labelInfo.type == 2) {
                // Type 2 is an image grid; unlike the other types, the name gets no colon.
                infoView = View.inflate(this, R.layout.activity_service_info_header_3, null);
                TextView labelView = (TextView) infoView.findViewById(R.id.label_view);
                MyGridView myGridView = (MyGridView) infoView.findViewById(R.id.grid);
                labelView.setText(labelInfo.labelName);
                // The whole list goes to PhotoActivity with the tapped URL, so the viewer can page
                // through every image of this field.
                final ArrayList<String> picList = labelInfo.imgList;
                CustomBaseAdapter<String> imgAdapter = new CustomBaseAdapter<String>(labelInfo.imgList, R.layout.service_type_5_item) {
                    @Override
                    public void bindView(ViewHolder holder, final String obj) {
                        ImageView imageView = (ImageView) holder.getView(R.id.pic_item);
                        ImageButton delButton = (ImageButton) holder.getView(R.id.pic_del);
                        // The item layout is shared with an editable picture list; the delete
                        // button is hidden here because the header is read-only.
                        delButton.setVisibility(View.GONE);
                        // An empty URL entry starts no image load.
                        if (!TextUtils.isEmpty(obj)) {
                            ImageLoader.getInstance().displayImage(obj, imageView);
                        }
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PhotoActivity.startPhotoActivity(ServiceInfoActivity.this, obj, picList);
                            }
                        });
                    }
                };
                myGridView.setAdapter(imgAdapter);
            } else if (labelInfo.type == 3) {
                // Type 3 reuses the single-line layout. When the value is non-empty it adds a
                // visible arrow that opens the dialer with the value as the number. ACTION_DIAL
                // only fills in the dialer and does not place the call.
                infoView = View.inflate(this, R.layout.activity_service_info_header_1, null);
                TextView labelView = (TextView) infoView.findViewById(R.id.label_view);
                TextView valueView = (TextView) infoView.findViewById(R.id.value_view);
                if (!TextUtils.isEmpty(labelInfo.labelVal)) {
                    ImageView imageView = (ImageView) infoView.findViewById(R.id.arrow_right);
                    imageView.setVisibility(View.VISIBLE);
                    final String tel = labelInfo.labelVal;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                }
                labelView.setText(labelInfo.labelName + "：");
                valueView.setText(labelInfo.labelVal);
            }
            // loadInfo only creates types 0 to 3, so exactly one branch above has set infoView.
            infoListView.addView(infoView);
        }
        // The header goes in as the first item of listView, above the comments, and it scrolls
        // with them.
        listView.addHeaderView(headView);
    }

    @Override
    public void onClick(View v) {
        // While logged out, every click opens login with request code 2001 and the pressed action
        // is dropped, not replayed after login.
        if (!CustomApplication.isLogin()) {
            LoginActivity.startAutoLoginActivity(this, 2001);
        } else {
            switch (v.getId()) {
                case R.id.send:
                    saveComment();
                    break;
                // Cancel switches the bottom bar back from comment entry to the counters (comment
                // count, zan and collect). input_comment below does the reverse.
                case R.id.cancel_action:
                    sendButton.setVisibility(View.GONE);
                    commentView.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    inputCommentView.setVisibility(View.VISIBLE);
                    commentCountView.setVisibility(View.VISIBLE);
                    zanView.setVisibility(View.VISIBLE);
                    checkBox.setVisibility(View.VISIBLE);
                    break;
                case R.id.input_comment:
                    inputCommentView.setVisibility(View.GONE);
                    commentCountView.setVisibility(View.GONE);
                    zanView.setVisibility(View.GONE);
                    checkBox.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                    commentView.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    break;
                // Picks the request from isCollect. The checkbox's checked state is set again when
                // the request succeeds.
                case R.id.comment_sc:
                    if (isCollect == 1) {
                        collectsDel();
                    } else {
                        collectsAdd();
                    }
                    break;
                case R.id.comment_zan:
                    addZan();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onRefresh() {
        // Also called by a swipe gesture. The list is emptied and redrawn at once, then page 1 is
        // requested with an empty firstQueryTime.
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";
        loadCommentList();
    }

    @Override
    public void onLoad() {
        // The page is advanced before the request; if it fails, loadCommentList's error path steps
        // it back.
        page++;
        loadCommentList();
    }

    private void initAdapter() {
        // Each comment row first shows the user bitmap from CustomApplication. If the comment has
        // a face URL, the row then loads that image over it. The rating bar is hidden.
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<Comment>(dataList, R.layout.fragment_comment_item) {
            @Override
            public void bindView(ViewHolder holder, Comment obj) {
                ImageView imageView = (ImageView) holder.getView(R.id.user_img);
                TextView nameView = (TextView) holder.getView(R.id.user_name);
                RatingBar ratingBar = (RatingBar) holder.getView(R.id.rating_bar);
                TextView commentView = (TextView) holder.getView(R.id.user_comment);
                TextView dateView = (TextView) holder.getView(R.id.user_date);
                // Setting the default image on every bind means a reused row whose comment has no
                // face does not keep the previous row's image.
                Bitmap bitmap = CustomApplication.getUserBitmap();
                imageView.setImageBitmap(bitmap);
                nameView.setText(obj.name);
                ratingBar.setVisibility(View.GONE);
                commentView.setText(obj.content);
                dateView.setText(obj.date);
                if (!TextUtils.isEmpty(obj.face)) {
                    ImageLoader.getInstance().displayImage(obj.face, imageView);
                }
            }
        };
    }

    private void loadInfo() {
        // Requests the record by rowId under a progress dialog. On success it copies the counters
        // into fields and views, builds labelList in two passes plus a final description row, and
        // then builds the header.
        CityServiceInfoRequestObject requestObject = new CityServiceInfoRequestObject();
        CityServiceInfoRequestParam param = new CityServiceInfoRequestParam();
        param.setRowId(rowId);
        requestObject.setParam(param);
        showProgressDialog("正在加载..");
        httpTool.post(requestObject, "http://203.0.113.1/fybl_interface/do?c=1087", new HttpTool.HttpCallBack<CityServiceInfoResponseObject>() {
            @Override
            public void onSuccess(CityServiceInfoResponseObject o) {
                dismissProgressDialog();
                CityServiceInfoResponseParam record = o.getRecord();
                String info = record.getInfo();
                servicetwoid = record.getServicetwoid();
                date = record.getCreatdate();
                // The zan count is shown from the response and also kept in zanNum, so later
                // increments start from the server value.
                zanView.setText(record.getZannum() + "");
                isCollect = record.getIscollect();
                collectNum = record.getCollentnum();
                zanNum = record.getZannum();
                checkBox.setText(record.getCollentnum() + "");
                // The checkbox mirrors isCollect, so a value of 1 shows as checked and anything
                // else as unchecked.
                if (isCollect == 1) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                commentCountView.setText(record.getCommentnum() + "");
                List<CityServiceFieldParam> optionList = record.getOptionList();
                // First pass: single-line fields, listed before the text and image fields
                for (CityServiceFieldParam data : optionList) {
                    String fieldType = data.getFieldtype();
                    // An empty field type counts as single-line. Integer.parseInt throws
                    // NumberFormatException on any other text that is not a number.
                    if (TextUtils.isEmpty(fieldType)) {
                        fieldType = "0";
                    }
                    int type = Integer.parseInt(fieldType);
                    String val = data.getFieldval();
                    String name = data.getFieldname();
                    // Types 0, 5 and 6 show the raw value on one line; type 8 below becomes a
                    // dialable type 3 row.
                    if (type == 0) {
                        LabelInfo labelInfo = new LabelInfo();
                        labelInfo.type = 0;
                        labelInfo.labelName = name;
                        labelInfo.labelVal = val;
                        labelList.add(labelInfo);
                    } else if (type == 2 || type == 3 || type == 4) {
                        StringBuilder ids = new StringBuilder();
                        StringBuilder names = new StringBuilder();
                        List<CityServiceFieldOptionParam> valList = data.getValList();
                        for (int i = 0; i < valList.size(); i++) {
                            CityServiceFieldOptionParam valData = valList.get(i);
                            ids.append(valData.getOptionid());
                            names.append(valData.getOptionlabel());
                            if (i < valList.size() - 1) {
                                ids.append("|");
                                names.append("|");
                            }
                        }
                        LabelInfo labelInfo = new LabelInfo();
                        labelInfo.type = 0;
                        labelInfo.labelName = name;
                        labelInfo.labelVal = names.toString();
                        labelList.add(labelInfo);
                    } else if (type == 5 || type == 6) {
                        LabelInfo labelInfo = new LabelInfo();
                        labelInfo.type = 0;
                        labelInfo.labelName = name;
                        labelInfo.labelVal = val;
                        labelList.add(labelInfo);
                    } else if (type == 8) {
                        LabelInfo labelInfo = new LabelInfo();
                        labelInfo.type = 3;
                        labelInfo.labelName = name;
                        labelInfo.labelVal = val;
                        labelList.add(labelInfo);
                    }
                }
                // Second pass: types already shown above are skipped. Type 1 becomes a multi-line
                // text row and type 7 an image grid, so these rows always come after all
                // single-line rows. Types outside 0 to 8 are left out by both passes.
                for (CityServiceFieldParam data : optionList) {
                    String fieldType = data.getFieldtype();
                    if (TextUtils.isEmpty(fieldType)) {
                        fieldType = "0";
                    }
                    int type = Integer.parseInt(fieldType);
                    String val = data.getFieldval();
                    String name = data.getFieldname();
                    if (type == 0 || type == 2 || type == 3 || type == 4 || type == 5 || type == 6 || type == 8) {
                        continue;
                    } else if (type == 1) {
                        LabelInfo labelInfo = new LabelInfo();
                        labelInfo.type = 1;
                        labelInfo.labelName = name;
                        labelInfo.labelVal = val;
                        labelList.add(labelInfo);
                    } else if (type == 7) {
                        LabelInfo labelInfo = new LabelInfo();
                        labelInfo.type = 2;
                        labelInfo.labelName = name;
                        // The row is added before its list is filled; it is the same object, so
                        // the URLs added below still reach the header.
                        labelInfo.imgList = new ArrayList<>();
                        labelList.add(labelInfo);

                        if (!TextUtils.isEmpty(val)) {
                            // split takes a regex, so the bar is escaped. Each name is prefixed
                            // with RESOURCE_PATH and then the cityCircle_img path from the data
                            // index. With root "R/", path "P/" and value "a.jpg|b.jpg", this gives
                            // "R/P/a.jpg" and "R/P/b.jpg". An empty value leaves an empty grid.
                            String[] pics = val.split("\\|");
                            String path = (String) CustomApplication.getDataIndex().get("cityCircle_img");
                            String rootPath = (String) CustomApplication.getDataIndex().get("RESOURCE_PATH");
                            for (String pic : pics) {
                                String temp = new StringBuilder().append(rootPath).append(path).append(pic).toString();
                                labelInfo.imgList.add(temp);
                            }
                        }
                    }
                }
                // The record's info text is always the last header row, shown with the multi-line
                // style.
                LabelInfo labelInfo = new LabelInfo();
                labelInfo.type = 1;
                labelInfo.labelName = "描述";
                labelInfo.labelVal = info;
                labelList.add(labelInfo);
                initHeadView();
            }

            @Override
            public void onError(CityServiceInfoResponseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    private void collectsAdd() {
        // Collects the record with type "3", the same type the comment requests use. On success it
        // updates isCollect, the checkbox and the count locally instead of reloading the details.
        showProgressDialog("正在收藏..");
        CollectsAddRequestObject request = new CollectsAddRequestObject();
        CollectsAddRequestParam param = new CollectsAddRequestParam();
        param.setType("3");
        param.setObjectid(rowId);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.1/fybl_interface/do?c=1011", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                isCollect = 1;
                checkBox.setChecked(true);
                collectNum++;
                checkBox.setText("" + collectNum);
                dismissProgressDialog();
                ToastView.show("收藏成功");
            }

            @Override
            public void onError(ResponseBaseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    private void collectsDel() {
        // Removes the record from the collection by objectid alone, with no type. On success it
        // clears isCollect and lowers the shown count by one.
        showProgressDialog("正在取消收藏..");
        CollectsDelRequestObject requestObject = new CollectsDelRequestObject();
        CollectsDelRequestParam param = new CollectsDelRequestParam();
        param.setObjectid(rowId);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.1/fybl_interface/do?c=1012", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                isCollect = 0;
                checkBox.setChecked(false);
                collectNum--;
                checkBox.setText("" + collectNum);
                dismissProgressDialog();
                ToastView.show("已经取消收藏");
            }

            @Override
            public void onError(ResponseBaseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    private void addZan() {
        // Sends rowId and servicetwoid. On success it raises the local count by one and does not
        // fetch it again.
        CityServiceZanAddRequestObject requestObject = new CityServiceZanAddRequestObject();
        CityServiceZanAddRequestParam param = new CityServiceZanAddRequestParam();
        param.setRowid(rowId);
        param.setServicetwoid(servicetwoid);
        requestObject.setParam(param);
        showProgressDialog("正在点赞..");
        httpTool.post(requestObject, "http://203.0.113.1/fybl_interface/do?c=1089", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                dismissProgressDialog();
                zanNum++;
                zanView.setText("" + zanNum);
                ToastView.show("点赞成功");
            }

            @Override
            public void onError(ResponseBaseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    private void loadCommentList() {
        // Asks for 10 comments on the current page for this record, using type "3". Success
        // appends them, failure undoes the page advance; either way both refresh indicators are
        // turned off.
        CityCircleCommentListRequestObject requestObject = new CityCircleCommentListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        paginationBaseObject.setRows(10);
        requestObject.setPagination(paginationBaseObject);
        CityCircleCommentListRequestParam cityCircleCommentListRequestParam = new CityCircleCommentListRequestParam();
        cityCircleCommentListRequestParam.setObjectid(rowId);
        cityCircleCommentListRequestParam.setType("3");
        requestObject.setParam(cityCircleCommentListRequestParam);
        httpTool.post(requestObject, "http://203.0.113.1/fybl_interface/do?c=1057", new HttpTool.HttpCallBack<CityCircleCommentListResponseObject>() {
            @Override
            public void onSuccess(CityCircleCommentListResponseObject o) {
                // The total count from the response replaces the comment count shown by loadInfo,
                // so it stays current after a new comment is posted.
                firstQueryTime = o.getFirstQueryTime();
                commentCountView.setText(o.getTotalCount() + "");
                List<CityCircleCommentListResponseParam> recordList = o.getRecordList();
                for (CityCircleCommentListResponseParam data : recordList) {
                    dataList.add(new Comment(data.getMemberimg(), data.getMembername(), data.getCreatedate(), data.getContent()));
                }
                adapter.notifyDataSetChanged();
                // Both indicators are reset here because this request serves both pull-to-refresh
                // and load-more.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(CityCircleCommentListResponseObject o) {
                // Stepping the page back makes the next onLoad ask for the same page again. For
                // example, if page 3 fails, page goes back to 2 and the next load requests 3. Page
                // 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    private void saveComment() {
        // TextUtils.isEmpty only tests for null or zero length, so text made only of spaces is
        // still sent.
        String comment = commentView.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            ToastView.show("请输入评论内容");
        } else {
            CityCircleCommentAddRequestObject requestObject = new CityCircleCommentAddRequestObject();
            CityCircleCommentAddRequestParam param = new CityCircleCommentAddRequestParam();
            param.setType("3");
            param.setObjectid(rowId);
            param.setContent(comment);
            requestObject.setParam(param);
            showProgressDialog("正在发布评论..");
            httpTool.post(requestObject, "http://203.0.113.1/fybl_interface/do?c=1056", new HttpTool.HttpCallBack<ResponseBaseObject>() {
                @Override
                public void onSuccess(ResponseBaseObject o) {
                    dismissProgressDialog();
                    commentView.setVisibility(View.GONE);
                    sendButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    inputCommentView.setVisibility(View.VISIBLE);
                    commentCountView.setVisibility(View.VISIBLE);
                    zanView.setVisibility(View.VISIBLE);
                    checkBox.setVisibility(View.VISIBLE);
                    onRefresh();
                }

                @Override
                public void onError(ResponseBaseObject o) {
                    dismissProgressDialog();
                    ToastView.show(o.getErrorMsg());
                }
            });
        }
    }

    /**
     * One header row, with its render style in type. labelVal holds the text for types 0, 1 and 3,
     * and imgList is filled only for type 2.
     */
    private class LabelInfo {
        ArrayList<String> imgList;
        int type;//0，单列样式   1、上下 2、九宫格  3、电话
        String labelName;
        String labelVal;
    }

    /**
     * One row of the comment list. face is an image URL and is optional; the other fields are
     * shown as text.
     */
    private class Comment {
        String face;
        String name;
        String date;
        String content;

        Comment(String face, String name, String date, String content) {
            this.face = face;
            this.name = name;
            this.date = date;
            this.content = content;
        }
    }
}
