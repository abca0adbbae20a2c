/*
 * Switches between two MineSendTab1Fragment instances, created with arguments 1 and 2, in the
 * R.id.content container as the radio tab changes. tabId records which fragment is showing. The
 * action button toggles a single state value between 0 and 1 and passes it only to the visible
 * fragment.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.fragments.mine.MineSendTab1Fragment;

/**
 * 我发出的
 */
public class MineSendListActivity extends BaseActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup tabBar;

    private MineSendTab1Fragment mineSendTab1Fragment;
    private MineSendTab1Fragment mineSendTab2Fragment;

    /**
     * 1 or 2; starts at 1 to match the first fragment that onCreate shows.
     */
    private int tabId = 1;
    /**
     * One value shared by both tabs and toggled on each action click. The fragment not showing is
     * not told about a change.
     */
    private int state = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_send_list);
        // Both fragments are created once here and reused on every tab switch.
        mineSendTab1Fragment = MineSendTab1Fragment.newInstance(1,"");
        mineSendTab2Fragment = MineSendTab1Fragment.newInstance(2,"");
        initView();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content,mineSendTab1Fragment)
                .commit();
    }

    private void initView() {
        // backButton and actionButton are inherited fields that are assigned here.
        backButton = (ImageButton) findViewById(R.id.back);
        actionButton = (Button) findViewById(R.id.action);
        tabBar = (RadioGroup) findViewById(R.id.tab_bar);
        backButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        tabBar.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.action:
                if(state == 0){
                    state = 1;
                }else {
                    state = 0;
                }
                // The new state goes only to the fragment that tabId marks as showing.
                if(tabId == 1){
                    mineSendTab1Fragment.updateState(state);
                }else {
                    mineSendTab2Fragment.updateState(state);
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.tab_1:
                // Updating tabId here makes the next action click reach this tab's fragment.
                tabId = 1;
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content,mineSendTab1Fragment)
                        .commit();
                break;
            case R.id.tab_2:
                tabId = 2;
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content,mineSendTab2Fragment)
                        .commit();
                break;
        }
    }
}
