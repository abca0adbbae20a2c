/*
 * Shows a driver's profile with a dial button and a comment list that supports pull-to-refresh and
 * load-more. onCreate reads the driver id, binds the views and listeners, builds the adapter over
 * dataList, then calls onRefresh to fill the list. Refresh clears dataList and load-more appends
 * to it; both go through loadData, which adds entries locally, notifies the adapter and resets
 * both spinners. Tapping the comment bar opens CarCommentActivity for a result, and a RESULT_OK
 * reply triggers a fresh refresh.
 */
package com.evlavik.fangyuanbaili.activity.cars;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.bitmap.CuttingBitmap;
import com.evlavik.fangyuanbaili.view.RefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DriverInfoActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {

    /**
     * This is a plain startActivity, not a for-result call, so nothing comes back to the caller;
     * the id travels in the "userId" extra.
     */
    public static void startDriverInfoActivity(Context context, String userId){
        Intent intent = new Intent(context , DriverInfoActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }


    private String userId;// 司机Id

    private ImageView userImgView;// 头像
    private TextView userNameView;// 姓名
    private TextView userXXView;// 星星评等级

    private TextView carCodeView;
    private TextView carNameView;


    private ImageButton callTelView;// 打电话
    private LinearLayout commentBar;


    /**
     * One row of the comment list; face is handed to ImageLoader when non-empty, and score is
     * shown on a RatingBar.
     */
    private static class Comment {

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

    private CustomBaseAdapter<Comment> adapter;

    private ArrayList<Comment> dataList;

    private RefreshLayout refreshLayout;
    private ListView listView;

    /**
     * Number dialed by the call button; nothing in this class changes it.
     */
    private String tel = "123456";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_info);

        userId = getIntent().getStringExtra("userId");


        initDefaultTitleBar();
        titleView.setText("司机详情");

        // initAdapter needs listView from initView, and onRefresh needs both refreshLayout and the
        // adapter, so this order must be kept.
        initView();


        initAdapter();
        onRefresh();
    }


    private void initView(){

        userImgView = (ImageView) findViewById(R.id.user_img);
        userNameView = (TextView) findViewById(R.id.user_name);
        userXXView = (TextView) findViewById(R.id.user_xx);

        carCodeView = (TextView) findViewById(R.id.car_code);
        carNameView = (TextView) findViewById(R.id.car_name);

        callTelView = (ImageButton) findViewById(R.id.call_tel);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        listView = (ListView) findViewById(R.id.list_view);
        commentBar = (LinearLayout) findViewById(R.id.comment_bar);


        callTelView.setOnClickListener(this);
        commentBar.setOnClickListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

        //设置头像
        Bitmap userBitmap = CustomApplication.getUserBitmap();
        // The header avatar is the application-wide user bitmap cut to a round shape; it is not
        // looked up from userId.
        userImgView.setImageBitmap(CuttingBitmap.toRoundBitmap(userBitmap));

    }


    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.call_tel:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                break;
            case R.id.comment_bar:
                // onActivityResult does not check request code 100, so any RESULT_OK reply reloads
                // the list.
                CarCommentActivity.startCarCommentActivity(this, userId, 100);
                break;
        }
    }




    private void initAdapter(){
        dataList = new ArrayList<>();

        adapter = new CustomBaseAdapter<Comment>(dataList, R.layout.fragment_comment_item) {
            @Override
            public void bindView(ViewHolder holder, Comment obj) {

                ImageView userImgView = (ImageView) holder.getView(R.id.user_img);
                TextView userNameView = (TextView) holder.getView(R.id.user_name);
                RatingBar ratingBar = (RatingBar) holder.getView(R.id.rating_bar);
                TextView commentView = (TextView) holder.getView(R.id.user_comment);
                TextView userDateView = (TextView) holder.getView(R.id.user_date);

                // Each bind first sets the shared user bitmap, then ImageLoader replaces it only
                // when face is non-empty. A recycled row with an empty face therefore never keeps
                // a previous row's image.
                Bitmap userBitmap = CustomApplication.getUserBitmap();
                userImgView.setImageBitmap(userBitmap);
                userNameView.setText(obj.user);

                String face = obj.face;
                if (!TextUtils.isEmpty(face)){
                    ImageLoader.getInstance().displayImage(face, userImgView);
                }
                commentView.setText(obj.content);
                userDateView.setText(obj.date);
                ratingBar.setRating(obj.score);

            }
        };


        listView.setAdapter(adapter);

    }


    @Override
    public void onRefresh() {
        // The spinner is shown and the list emptied before loadData, so a refresh rebuilds the
        // rows instead of appending to stale ones.
        refreshLayout.setRefreshing(true);
        dataList.clear();
        loadData();
    }

    @Override
    public void onLoad() {
        loadData();
    }


    /**
     * Appends one fixed comment on each call and notifies the adapter. Refresh clears the list
     * first; load-more grows it by one entry.
     */
    private void loadData(){

        dataList.add(
                new Comment("",
                        "李先生",
                        "",
                        4.0f,
                        "2017-07-31",
                        "司机服务态度很好"
                        ));
        adapter.notifyDataSetChanged();


        // Both flags are cleared because loadData serves both refresh and load-more and cannot
        // tell which one started it.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK, which the comment screen sends after its input passes validation,
        // reloads the list; a back press returns RESULT_CANCELED and leaves the list as it is.
        if (RESULT_OK == resultCode){
            onRefresh();
        }
    }
}
