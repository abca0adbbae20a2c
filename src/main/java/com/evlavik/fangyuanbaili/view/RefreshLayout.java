/*
 * Adds load-more to SwipeRefreshLayout. After layout, it finds the first AbsListView child and
 * becomes that view's scroll listener. When scrolling stops with the last position visible, and
 * neither a load nor a pull refresh is running, it sets the loading flag and calls onLoad once.
 * The caller clears the flag with setLoading(false) when the data has arrived.
 */
package com.evlavik.fangyuanbaili.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新 + 上拉加载：子视图（ListView/GridView）滑到底部停下时回调 ILoadListener.onLoad，
 * 加载完由调用方 setLoading(false)
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

	public interface ILoadListener {
		void onLoad();
	}

	private AbsListView listView;
	private TextView footerView;
	private ILoadListener loadListener;
	private boolean loading;

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Searched at layout time, once a list is found, because inflated children are not there
		// yet in the constructor. A scroll listener set elsewhere on that list is replaced.
		if (listView == null) {
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildAt(i) instanceof AbsListView) {
					listView = (AbsListView) getChildAt(i);
					listView.setOnScrollListener(this);
					break;
				}
			}
		}
	}

	public void setOnLoadListener(ILoadListener loadListener) {
		this.loadListener = loadListener;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		// Only a ListView gets the footer text; for a GridView only the flag changes.
		if (listView instanceof ListView) {
			ListView list = (ListView) listView;
			if (footerView == null) {
				footerView = new TextView(getContext());
				footerView.setText("正在加载...");
				footerView.setGravity(Gravity.CENTER);
				footerView.setPadding(0, 24, 0, 24);
			}
			// Removed before any add, so repeated setLoading(true) never stacks footers.
			list.removeFooterView(footerView);
			if (loading) {
				list.addFooterView(footerView, null, false);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Without the count check, an empty list would match, because its last visible position -1
		// equals count - 1. The count includes headers and footers.
		if (scrollState == SCROLL_STATE_IDLE && !loading && !isRefreshing() && loadListener != null
				&& view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
			// The flag is set before onLoad, so further stops are ignored until the caller resets
			// it.
			setLoading(true);
			loadListener.onLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
