/*
 * Feeds a list of SortModel items to a ListView, one name per row, with a letter header shown only
 * above the first row of each initial. getView asks getPositionForSection for the first index
 * whose sort letter matches the row's, and shows the header only when that index is the row
 * itself. This works only if the list is already grouped by letter. updateListView replaces the
 * list and asks the view to redraw its rows.
 */
package com.evlavik.fangyuanbaili.view.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.R;

import java.util.List;

/**
 * 按首字母分组的列表：每组第一项上方显示字母
 */
public class SortAdapter extends BaseAdapter {
	private final Context context;
	private List<SortModel> list;

	public SortAdapter(Context context, List<SortModel> list) {
		this.context = context;
		this.list = list;
	}

	/** 换成新的数据并刷新 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public SortModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled row is offered. Both branches below set the header's
			// visibility, because a recycled row keeps whatever state its last item left.
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_frend_item, parent, false);
		}
		TextView catalogView = (TextView) convertView.findViewById(R.id.catalog);
		TextView nameView = (TextView) convertView.findViewById(R.id.name);
		SortModel model = list.get(position);
		String letter = model.getSortLetters();
		// Every item needs a non-empty sortLetters, since charAt(0) is read here and in the scan
		// below.
		if (position == getPositionForSection(letter.charAt(0))) {
			catalogView.setVisibility(View.VISIBLE);
			catalogView.setText(letter);
		} else {
			catalogView.setVisibility(View.GONE);
		}
		nameView.setText(model.getName());
		return convertView;
	}

	/** 首字母为 section 的第一项的位置，没有则 -1 */
	public int getPositionForSection(int section) {
		// Scans from the top on every call, so each getView costs time linear in the list size.
		// The first match wins: for items B, C, C the letter 'C' gives 1.
		for (int i = 0; i < list.size(); i++) {
			if (Character.toUpperCase(list.get(i).getSortLetters().charAt(0)) == section) {
				return i;
			}
		}
		return -1;
	}
}
