/*
 * Hosts a FoodListFragment for one category id and passes it a sort key chosen from a three-tab
 * radio group. The fragment is created in onCreate, and it reloads whenever a tab changes and
 * again on each onStart using the last chosen sort. The title bar action button opens
 * SearchFoodListActivity.
 */
package com.evlavik.fangyuanbaili.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.fragments.home.FoodListFragment;

public class FoodListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
        public static void startFoodListActivity(Context context,String id,String name){
            Intent intent=new Intent(context,FoodListActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("name", name);
            context.startActivity(intent);
        }

    private FoodListFragment foodListFragment;
    /**
     * sort keeps the last chosen key, so a reload in onStart reuses the user's current choice.
     */
    private String id,name,sort = "0";
    private RadioGroup radioGroup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_list);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        initView();
        // The fragment is created here, before onStart runs, so foodListFragment is already set
        // when onStart and the tab listener use it.
        foodListFragment=FoodListFragment.newInstance(id,"");
        getSupportFragmentManager().beginTransaction().replace(R.id.content,foodListFragment).commit();
    }



    private void initView(){
        initDefaultTitleBar();
        titleView.setText(name);
        actionImageButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.search_btn_white));
        actionImageButton.setVisibility(View.VISIBLE);
        actionImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FoodListActivity.this,SearchFoodListActivity.class));
            }
        });
        radioGroup= (RadioGroup) findViewById(R.id.action_bar);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // tab_1, tab_2 and tab_3 map to the keys "0", "1" and "2". Any other id leaves sort
        // unchanged and still triggers a reload.
        switch (checkedId){
            case R.id.tab_1:
                sort = "0";
                break;
            case R.id.tab_2:
                sort = "1";
                break;
            case R.id.tab_3:
                sort = "2";
                break;
        }
        foodListFragment.loadTypeData(sort);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads every time the activity becomes visible, which includes the first display and
        // returning from the search screen.
        foodListFragment.loadTypeData(sort);
    }
}
