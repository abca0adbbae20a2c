/*
 * Base adapter that binds every item of a list into rows of one layout. getView inflates a row
 * only when no recycled view is given and attaches a ViewHolder as its tag. It then calls the
 * subclass's bindView with the item at that position. The holder caches child lookups, so later
 * binds on a recycled row skip findViewById.
 */
package com.evlavik.fangyuanbaili.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：每行用同一布局，子类在 bindView 中填数据
 */
public abstract class CustomBaseAdapter<T> extends BaseAdapter {
	/**
	 * Held by reference, so callers change the list and then call notifyDataSetChanged.
	 */
	private final List<T> list;
	private final int layoutResId;

	public CustomBaseAdapter(List<T> list, int layoutResId) {
		this.list = list;
		this.layoutResId = layoutResId;
	}

	public abstract void bindView(ViewHolder holder, T obj);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// attachToRoot is false because the ListView adds the row itself.
			convertView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindView(holder, getItem(position));
		return convertView;
	}

	/**
	 * 行视图及其子视图的缓存
	 */
	public static class ViewHolder {
		private final View itemView;
		/**
		 * Filled lazily by getView(int), keyed by view id.
		 */
		private final SparseArray<View> views = new SparseArray<View>();

		ViewHolder(View itemView) {
			this.itemView = itemView;
		}

		@SuppressWarnings("unchecked")
		public <V extends View> V getView(int id) {
			View view = views.get(id);
			if (view == null) {
				view = itemView.findViewById(id);
				views.put(id, view);
			}
			return (V) view;
		}

		public View getItemView() {
			return itemView;
		}
	}
}
