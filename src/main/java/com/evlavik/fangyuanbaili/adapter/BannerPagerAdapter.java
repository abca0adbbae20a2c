/*
 * Pager adapter whose page count is the size of the given list. Subclasses build each page's view
 * in setView. This class adds that view to the container, wires a click that reports the page
 * position to an optional listener, and removes the view when the pager drops the page.
 */
package com.evlavik.fangyuanbaili.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 轮播图适配器：子类在 setView 中生成每页的视图
 */
public abstract class BannerPagerAdapter extends PagerAdapter {

	public interface onItemClickListener {
		void onClick(int position);
	}

	private final List<?> list;
	private onItemClickListener listener;

	public BannerPagerAdapter(Context context, List<?> list) {
		this.list = list;
	}

	/**
	 * Called for each page the pager creates; the returned view is also the page's key, matched by
	 * identity in isViewFromObject.
	 */
	public abstract View setView(int position);

	public void setOnItemClickListener(onItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = setView(position);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, taps are ignored; the listener is read at tap time, so one
				// set later still applies.
				if (listener != null) {
					listener.onClick(position);
				}
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
