/*
 * Shows one shop's details in a list header, with a paged list of its comments below, and lets a
 * logged-in user post a new comment. The id and flag launch extras decide the header source: flag
 * 0 uses the service-info request, and any other value uses the telephone-consultation request.
 * The same extras set the type code sent with both comment requests. onCreate loads the header
 * once and then calls onRefresh, which resets paging and fetches page 1; onLoad fetches the next
 * page, and a successful post calls onRefresh again. Every comment request shares refreshSeq, so
 * replies that arrive after a newer refresh are dropped.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaiduPoiSearchActivity;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.activity.LoginActivity;
import com.evlavik.fangyuanbaili.activity.telSearch.TelAreaListActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestParam;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentListRequestObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentListRequestParam;
import com.evlavik.model.request.shequService.ServiceInfoRequestObject;
import com.evlavik.model.request.shequService.ServiceInfoRequestParam;
import com.evlavik.model.request.telConsultation.TelConsultationInfoRequestObject;
import com.evlavik.model.request.telConsultation.TelConsultationInfoRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityCircleComment.CityCircleCommentListResponseObject;
import com.evlavik.model.response.cityCircleComment.CityCircleCommentListResponseParam;
import com.evlavik.model.response.shequService.ServiceInfoResponseObject;
import com.evlavik.model.response.shequService.ServiceInfoResponseParam;
import com.evlavik.model.response.telConsultation.TelConsultationInfoResponseObject;
import com.evlavik.model.response.telConsultation.TelConsultationInfoResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommunityShopActivity extends BaseActivity implements RefreshLayout.ILoadListener,
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {
    private RefreshLayout refreshLayout;
    private ListView listView;
    private EditText editText;
    private Button sendButton;
    /**
     * One-based number of the last comment page requested. onRefresh resets it to 1, onLoad raises
     * it before sending, and a failed load rolls it back.
     */
    private int page;
    /**
     * Empty after every refresh, so page 1 is asked for without an anchor. Each successful reply
     * replaces it with the server's value, which is then sent with the next page request.
     */
    private String firstQueryTime;
    private ArrayList<Comment> dataList;
    private CustomBaseAdapter<Comment> adapter;
    private ImageView shopImgView;
    private TextView shopNameView;
    private TextView shopTelView;
    private ImageButton callTelView;
    private TextView shopLabelView;
    private TextView shopValView;
    private TextView shopInfoView;
    /**
     * Stays null until the header request succeeds; the call and address click handlers check it
     * before use.
     */
    private ShopInfo shopInfo;
    private String id;
    /**
     * Defaults to 0 when the extra is missing. 0 shows a service record whose address opens the
     * map; 1 shows a consultation record whose branch count opens a branch list; 2 shows a
     * consultation record whose address opens the map.
     */
    private int flag;
    /**
     * Raised by every onRefresh. Each comment request captures the value when it is sent, and its
     * callbacks return early if the value has moved on. For example, a page-3 reply sent under seq
     * 4 that lands after a pull-to-refresh (seq 5) is ignored rather than appended to the new
     * list.
     */
    private int refreshSeq;


    /**
     * Puts the id and flag extras that onCreate reads; callers must pass the flag that matches the
     * kind of id they supply.
     */
    public static void startCommunityShopActivity(Context context, String id, int flag) {
        Intent intent = new Intent(context, CommunityShopActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_shop);
        id = getIntent().getStringExtra("id");
        flag = getIntent().getIntExtra("flag",0);
        // The order matters: the adapter must exist before initView attaches it, initHeaderView
        // needs listView and the flag, and onRefresh needs refreshLayout.
        initAdapter();
        initView();
        initHeaderView();
        loadShopData();
        onRefresh();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("商家详情");
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        listView = (ListView) findViewById(R.id.list_view);
        editText = (EditText) findViewById(R.id.content);
        sendButton = (Button) findViewById(R.id.send);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        sendButton.setOnClickListener(this);
        listView.setAdapter(adapter);

    }

    private void initHeaderView() {
        View headView = View.inflate(this,R.layout.activity_community_shop_header,null);
        // Adding the header row makes the shop details scroll together with the comments in the
        // same ListView.
        listView.addHeaderView(headView);
        shopImgView = (ImageView) headView.findViewById(R.id.shop_img);
        shopNameView = (TextView) headView.findViewById(R.id.shop_name);
        shopTelView = (TextView) headView.findViewById(R.id.shop_tel);
        callTelView = (ImageButton) headView.findViewById(R.id.call_tel);
        shopLabelView = (TextView) headView.findViewById(R.id.shop_label);
        shopValView = (TextView) headView.findViewById(R.id.shop_val);
        shopInfoView = (TextView) headView.findViewById(R.id.shop_info);
        callTelView.setOnClickListener(this);
        shopValView.setOnClickListener(this);
        // Only the label changes here; the shop_val text itself is filled when the header request
        // returns.
        if (flag ==1){
            shopLabelView.setText("附近分店");
            titleView.setText("商家详情");
        }
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<Comment>(dataList, R.layout.fragment_comment_item) {
            @Override
            public void bindView(ViewHolder holder, Comment obj) {
                ImageView userImageView = holder.getView(R.id.user_img);
                TextView userNameView = holder.getView(R.id.user_name);
                RatingBar ratingBar = holder.getView(R.id.rating_bar);
                TextView userCommentView = holder.getView(R.id.user_comment);
                TextView userDateView = holder.getView(R.id.user_date);
                // The default avatar is set first because rows are recycled. Without it, a reused
                // row could keep the previous comment's face when this comment has none.
                Bitmap appDefaultUserBitmap = CustomApplication.getUserBitmap();
                userImageView.setImageBitmap(appDefaultUserBitmap);
                userNameView.setText(obj.user);
                ratingBar.setRating(obj.score);
                userCommentView.setText(obj.content);
                ratingBar.setVisibility(View.GONE);
                userDateView.setText(obj.date);
                if(!TextUtils.isEmpty(obj.face)){
                    ImageLoader.getInstance().displayImage(obj.face,userImageView);
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                // When not logged in, the login screen opens and nothing is sent; the typed text
                // stays in the box for another tap on send.
                if (!CustomApplication.isLogin()) {
                    LoginActivity.startAutoLoginActivity(this, 2001);
                    return;
                }
                saveComment();
                break;
            case R.id.call_tel:
                // Until the header request succeeds, taps on the call button and the address row
                // do nothing.
                if (shopInfo == null) {
                    break;
                }
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call itself.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:"+shopInfo.tel));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialIntent);
                break;
            case R.id.shop_val:
                if (shopInfo == null) {
                    break;
                }
                // Flags 0 and 2 pass the coordinates and name to the map search. Flag 1 opens the
                // branch list, keyed by the same id this screen was opened with.
                if (flag==0 || flag==2) {
                    BaiduPoiSearchActivity.startBaiduPoiSearchActivity(this, shopInfo.lon, shopInfo.lat,0,shopInfo.name);
                }else{
                  TelAreaListActivity.startTelAreaListActivity(this,id,shopInfo.name);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on explicitly because onRefresh is also called directly from
        // onCreate and after a post, not only by the swipe gesture.
        refreshLayout.setRefreshing(true);
        refreshSeq++;
        // The list is emptied before the reply arrives, so stale comments are never mixed with the
        // new page 1.
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";
        loadCommentList();
    }

    private void loadShopData() {
        showProgressDialog("正在加载..");
        // Header requests are not tied to refreshSeq; they run once per onCreate, and each
        // callback closes the progress dialog.
        if (flag ==0) {
            ServiceInfoRequestObject requestObject = new ServiceInfoRequestObject();
            ServiceInfoRequestParam param = new ServiceInfoRequestParam();
            param.setServiceId(id);
            requestObject.setParam(param);
            httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1078", new HttpTool.HttpCallBack<ServiceInfoResponseObject>() {
                @Override
                public void onSuccess(ServiceInfoResponseObject o) {
                    dismissProgressDialog();
                    ServiceInfoResponseParam record = o.getRecord();
                    shopInfo = new ShopInfo();
                    shopInfo.tel =record.getTel();
                    shopInfo.name =record.getName();
                    shopInfo.address =record.getAddress();
                    // Service records carry no branch count, so this text is left empty.
                    shopInfo.shopNum ="";
                    shopInfo.info =record.getInfo();
                    shopInfo.lat =record.getLat();
                    shopInfo.lon =record.getLon();

                    shopNameView.setText(shopInfo.name);
                    shopTelView.setText(shopInfo.tel);
                    shopValView.setText(shopInfo.address);
                    shopInfoView.setText(shopInfo.info);
                    shopImgView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                    String img = record.getImg();
                    if (!TextUtils.isEmpty(img)) {
                        ImageLoader.getInstance().displayImage(img, shopImgView);
                    }
                }

                @Override
                public void onError(ServiceInfoResponseObject o) {
                    dismissProgressDialog();
                    ToastView.show(o.getErrorMsg());
                }
            });
        }else{
            TelConsultationInfoRequestObject requestObject = new TelConsultationInfoRequestObject();
            TelConsultationInfoRequestParam param = new TelConsultationInfoRequestParam();
            param.setTelId(id);
            requestObject.setParam(param);
            httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1080", new HttpTool.HttpCallBack<TelConsultationInfoResponseObject>() {
                @Override
                public void onSuccess(TelConsultationInfoResponseObject o) {
                    dismissProgressDialog();
                    TelConsultationInfoResponseParam record = o.getRecord();
                    shopInfo = new ShopInfo();
                    shopInfo.tel =record.getTel();
                    shopInfo.name =record.getName();
                    shopInfo.address =record.getAddress();
                    // The count from the record is placed between two fixed words; for example, 3
                    // gives the prefix, then 3, then the suffix. This text is shown only when flag
                    // is 1.
                    shopInfo.shopNum ="共"+record.getStoreNum()+"分店";
                    shopInfo.info =record.getInfo();
                    shopInfo.lat =record.getLat();
                    shopInfo.lon =record.getLon();

                    shopNameView.setText(shopInfo.name);
                    shopTelView.setText(shopInfo.tel);
                    // Flag 1 shows the branch count and flag 2 the address; any other non-zero
                    // flag leaves shop_val blank.
                    if (flag==1) {
                        shopValView.setText(shopInfo.shopNum);
                    }else if (flag==2) {
                        shopValView.setText(shopInfo.address);
                    }
                    shopInfoView.setText(shopInfo.info);
                    shopImgView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                    String img = record.getImg();
                    if (!TextUtils.isEmpty(img)) {
                        ImageLoader.getInstance().displayImage(img, shopImgView);
                    }
                }

                @Override
                public void onError(TelConsultationInfoResponseObject o) {
                    dismissProgressDialog();
                    ToastView.show(o.getErrorMsg());
                }
            });
        }
    }

    private void loadCommentList() {
        CityCircleCommentListRequestObject requestObject = new CityCircleCommentListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        // Ten comments per page; onLoad asks for the next ten.
        pagination.setRows(10);
        requestObject.setPagination(pagination);
        CityCircleCommentListRequestParam param = new CityCircleCommentListRequestParam();
        param.setObjectid(id);
        // Comments for service records (flag 0) use type 2 and all others type 1. saveComment uses
        // the same mapping, so a posted comment shows up in this list.
        String type = "1";
        if (flag==0) {
            type = "2";
        }
        param.setType(type);
        requestObject.setParam(param);
        // Captures the refresh generation at send time so both callbacks can spot a superseded
        // reply.
        final int seq = refreshSeq;
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1057", new HttpTool.HttpCallBack<CityCircleCommentListResponseObject>() {
            @Override
            public void onSuccess(CityCircleCommentListResponseObject o) {
                if (seq != refreshSeq) {
                    return;
                }
                // The server's anchor is kept so the next page is counted from the same starting
                // point as page 1.
                firstQueryTime = o.getFirstQueryTime();
                List<CityCircleCommentListResponseParam> recordList = o.getRecordList();
                for (CityCircleCommentListResponseParam commentListResponseObject : recordList) {
                    // Records are appended in the order the server returns them. The score is
                    // passed as a fixed 2, but bindView hides the rating bar.
                    dataList.add(new Comment(commentListResponseObject.getCommentid(),commentListResponseObject.getMembername(),commentListResponseObject.getMemberimg(),2,commentListResponseObject.getCreatedate(),commentListResponseObject.getContent()));
                    
                }
                adapter.notifyDataSetChanged();
                // Both indicators are cleared because this one callback serves both
                // pull-to-refresh and load-more.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(CityCircleCommentListResponseObject o) {
                if (seq != refreshSeq) {
                    return;
                }
                // Rolling back lets the next onLoad retry the same page. For example, if page 3
                // fails, page drops to 2 and the next scroll asks for 3 again; a failed page 1
                // stays at 1.
                if (page > 1) {
                    page--;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    @Override
    public void onLoad() {
        // The page number is raised before sending, so the first load-more after a refresh
        // requests page 2.
        page++;
        loadCommentList();
    }

    /**
     * One comment row as shown by the adapter; it is built only from list response records.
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
     * Header data from either response type is put into one shape, so the click handlers need not
     * know which request filled it.
     */
    private class ShopInfo{
        String tel;
        String name;
        String address;
        String shopNum;
        String info;
        String img;
        Double lon;
        Double lat;
    }


    /**
     * Reached only from the send button after the login check has passed.
     */
    private void saveComment() {

        String content = editText.getText().toString();
        // Empty input shows a toast and sends nothing; whitespace-only text is not empty, so it is
        // sent.
        if (TextUtils.isEmpty(content)) {
            ToastView.show("请输入评论内容");
            return;
        }
        CityCircleCommentAddRequestObject request = new CityCircleCommentAddRequestObject();
        CityCircleCommentAddRequestParam params = new CityCircleCommentAddRequestParam();
        String type = "1";
        if (flag==0) {
            type = "2";
        }
        params.setType(type);
        params.setObjectid(id);
        params.setContent(content);
        request.setParam(params);
        showProgressDialog("正在发布评论..");
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1056", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                dismissProgressDialog();
                // On success the list reloads from page 1, so the new comment appears through the
                // server listing rather than being inserted locally.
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
