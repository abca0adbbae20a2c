/*
 * A ListView with its own pull-to-refresh header and load-more footer. While the first position is
 * visible, touch moves grow a zero-height header by half the finger distance. Releasing past 60dp
 * holds the header at 60dp and calls onRefresh; releasing short of that collapses it. Load-more
 * fires from a footer tap or when scrolling stops on the last position. The refreshing and
 * loadingMore flags block repeats until the caller calls stopRefresh or stopLoadMore. Both
 * features are off until enabled.
 */
package com.evlavik.fangyuanbaili.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、加载更多的 ListView：在顶部下拉超过 60dp 松开回调 onRefresh；
 * 点击底部“查看更多”或滑到底部停下回调 onLoadMore。完成后调用 stopRefresh/stopLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final TextView headerView;
	private final TextView footerView;
	private final int refreshHeight;
	private IXListViewListener listener;
	private boolean pullRefreshEnable;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loadingMore;
	/**
	 * -1 means no gesture is being tracked; the first event then seeds the value, which covers a
	 * move arriving without a down.
	 */
	private float lastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		// The height starts at 0, so the header stays invisible until pulled.
		headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView, null, false);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(0, refreshHeight / 3, 0, refreshHeight / 3);
		footerView.setText("查看更多");
		// Stays GONE until setPullLoadEnable(true), but it is still added, so it remains the
		// list's last position.
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addFooterView(footerView, null, false);
		// The list listens to its own scrolling. A listener set from outside replaces this one and
		// stops scroll-triggered loading.
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loadingMore = false;
		footerView.setText("查看更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// dy is the raw finger movement since the previous event; it is positive
				// downwards.
				float dy = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				// Upward moves also apply while the header is partly pulled, so the user can push
				// it back.
				if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
						&& (dy > 0 || headerView.getLayoutParams().height > 0)) {
					// Halving gives resistance, e.g. a 100px move adds 50px. The height is clamped
					// at 0.
					setHeaderHeight(Math.max(0, headerView.getLayoutParams().height + (int) (dy / 2)));
					headerView.setText(headerView.getLayoutParams().height > refreshHeight ? "松开刷新" : "下拉刷新");
					// Pins the list at the top and consumes the move, so the list does not scroll
					// while the header grows.
					setSelection(0);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				lastY = -1;
				// A release during a refresh leaves the header at 60dp.
				if (!refreshing && headerView.getLayoutParams().height > 0) {
					// Without a listener, a pull past the threshold just collapses.
					if (headerView.getLayoutParams().height > refreshHeight && listener != null) {
						refreshing = true;
						headerView.setText("正在刷新...");
						setHeaderHeight(refreshHeight);
						listener.onRefresh();
					} else {
						setHeaderHeight(0);
					}
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so this means the footer's position is on
		// screen; loadMore then checks the flags.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private void loadMore() {
		// Both triggers pass through this check, so a tap and a scroll stop cannot start two
		// loads.
		if (pullLoadEnable && !loadingMore && !refreshing && listener != null) {
			loadingMore = true;
			footerView.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		// The params object is changed in place; requestLayout applies the new height.
		headerView.getLayoutParams().height = height;
		headerView.requestLayout();
	}
}
