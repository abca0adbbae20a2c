/*
 * Shows a full-screen, swipeable gallery of image URLs passed in through the intent, opening on
 * the given current one. The launcher puts the "urls" list and "currentUrl" into extras. onCreate
 * reads them back and hands the list to an inner pager adapter, which builds one ImageView per
 * page. A counter text is kept in step with the selected page, and tapping any image finishes the
 * activity.
 */
package com.evlavik.fangyuanbaili.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 看大图：全屏翻页，从 currentUrl 那张开始，点图片关闭
 */
public class PhotoActivity extends BaseActivity {
    private ArrayList<String> urls;
    private TextView numView;

    /**
     * Callers pass the whole list and the URL to open on; if that URL is not in the list, the
     * gallery starts at the first image.
     */
    public static void startPhotoActivity(Context context, String currentUrl, ArrayList<String> urls) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("currentUrl", currentUrl);
        intent.putStringArrayListExtra("urls", urls);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the pages use the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_page);
        numView = (TextView) findViewById(R.id.image_num);

        urls = getIntent().getStringArrayListExtra("urls");
        // A missing list becomes empty so getCount and showNum never see null; the pager then has
        // no pages and the counter stays blank.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNum(position);
            }
        });
        // indexOf returns -1 when currentUrl is null or absent, and max clamps that to 0; for urls
        // [a, b, c], "b" gives 1 and "x" gives 0.
        int index = Math.max(0, urls.indexOf(getIntent().getStringExtra("currentUrl")));
        viewPager.setCurrentItem(index);
        // Called directly because selecting page 0 does not change the current item, so
        // onPageSelected would not run for it.
        showNum(index);
    }

    private void showNum(int position) {
        // The counter is one-based: position 1 of three images shows "2/3".
        numView.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }

    /**
     * Reads urls live; each page's ImageView is also the key object returned by instantiateItem,
     * which is why isViewFromObject compares identity and destroyItem casts the key back to a
     * View.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The default bitmap stays visible until ImageLoader finishes loading the URL.
            imageView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
            ImageLoader.getInstance().displayImage(urls.get(position), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
