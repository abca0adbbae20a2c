/*
 * Shows guide images in a ViewPager, one full-screen ImageView per entry of
 * CustomConfig.GUIDE_IMAGE, and reveals the start button only on the last page. Pressing the
 * button stores START_COUNT as 1 in the user preferences, opens SplashActivity and finishes this
 * screen.
 */
package com.evlavik.fangyuanbaili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.CustomConfig;
import com.evlavik.fangyuanbaili.R;

/**
 * 引导页：翻看 CustomConfig.GUIDE_IMAGE，最后一页“立即体验”记下 start_count，再回到启动页加载配置后进入主页
 */
public class GuideActivity extends BaseActivity {
    private Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_page);
        startButton = (Button) findViewById(R.id.start);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CustomConfig.GUIDE_IMAGE.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, since instantiateItem returns the
                // view, so an identity comparison matches them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(GuideActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(CustomConfig.GUIDE_IMAGE[position]);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added, so the container holds only the
                // pages the pager keeps.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // For example, with three images the button is visible only at position 2. This
                // listener fires only on page changes, so the button's state on the first page
                // comes from the layout.
                startButton.setVisibility(position == CustomConfig.GUIDE_IMAGE.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
    }

    /**
     * 引导结束：记下启动次数，回到启动页（加载配置 1016、版本 1017 后进入主页）
     */
    private void start() {
        // commit writes synchronously, so the value is stored before the next screen starts.
        CustomApplication.getAppUserSharedPreferences().edit().putInt(CustomConfig.START_COUNT, 1).commit();
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }
}
