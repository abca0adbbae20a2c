/*
 * A carousel that lays a ViewPager under a bottom row of dot images, one dot per adapter page.
 * Every page change, whether from a swipe or from auto-play, redraws the dots. Auto-play is a
 * Runnable that reposts itself on this view's queue, turning one page every 3 seconds and wrapping
 * from the last page to the first. Call setDot before setAdapter, or the dots keep the old ids
 * until the next page change.
 */
package com.evlavik.fangyuanbaili.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evlavik.fangyuanbaili.adapter.BannerPagerAdapter;

/**
 * 轮播图：ViewPager + 底部圆点，startAutoPlay 后每 3 秒翻一页
 */
public class BannerView extends FrameLayout {
	/**
	 * Milliseconds between page turns.
	 */
	private static final long PLAY_DELAY = 3000;

	private final ViewPager viewPager;
	private final LinearLayout dotBar;
	/**
	 * Drawable resource ids; both are 0 until setDot is called.
	 */
	private int normalDotRes;
	private int selectedDotRes;

	private final Runnable playTask = new Runnable() {
		@Override
		public void run() {
			// With no adapter or a single page, the turn is skipped but the task still
			// reschedules. With 4 pages, page 3 goes to (3 + 1) % 4 = 0.
			if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount());
			}
			// Reposts itself every time, so only removeCallbacks, through stopAutoPlay or
			// startAutoPlay, ends the loop.
			postDelayed(this, PLAY_DELAY);
		}
	};

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dotBar = new LinearLayout(context);
		// 8dp in pixels, truncated rather than rounded.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		dotBar.setPadding(padding, padding, padding, padding);
		addView(dotBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
	}

	/** 圆点位置：0 左，1 中，2 右 */
	public BannerView setDotGravity(int gravity) {
		// Any value other than 0 or 2 centres the dots.
		dotBar.setGravity(gravity == 0 ? Gravity.LEFT : gravity == 2 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
		return this;
	}

	public BannerView setDot(int normalRes, int selectedRes) {
		normalDotRes = normalRes;
		selectedDotRes = selectedRes;
		return this;
	}

	public void setAdapter(BannerPagerAdapter adapter) {
		viewPager.setAdapter(adapter);
		// Old dots are removed, so each adapter gets exactly getCount() dots. A later change in
		// the adapter's count does not add or remove dots.
		dotBar.removeAllViews();
		int margin = (int) (4 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);
			dotBar.addView(dot, params);
		}
		// Marks the current page at once; onPageSelected is not called for the page already
		// showing.
		showDot(viewPager.getCurrentItem());
	}

	public void startAutoPlay() {
		// Removing first keeps a second start from running two loops.
		removeCallbacks(playTask);
		postDelayed(playTask, PLAY_DELAY);
	}

	public void stopAutoPlay() {
		removeCallbacks(playTask);
	}

	private void showDot(int position) {
		// Only the selected index gets selectedDotRes. A position beyond the dot count leaves
		// every dot normal.
		for (int i = 0; i < dotBar.getChildCount(); i++) {
			((ImageView) dotBar.getChildAt(i)).setImageResource(i == position ? selectedDotRes : normalDotRes);
		}
	}
}
