package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu Map SDK's SuggestionSearch (the SDK and Baidu's search service cannot be
 * had here): every search finds one place, named by the keyword itself, in the city asked for, at
 * the fixed position of the location stand-in's system properties fybl.location.lat and
 * fybl.location.lon (defaults 39.915, 116.404); the result comes on the main thread.
 */
public class SuggestionSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetSuggestionResultListener listener;

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public boolean requestSuggestion(SuggestionSearchOption option) {
		SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
		info.key = option.keyword;
		info.city = option.city;
		info.district = "";
		info.pt = new LatLng(Double.parseDouble(System.getProperty("fybl.location.lat", "39.915")),
				Double.parseDouble(System.getProperty("fybl.location.lon", "116.404")));
		List<SuggestionResult.SuggestionInfo> list = new ArrayList<SuggestionResult.SuggestionInfo>();
		list.add(info);
		final SuggestionResult result = new SuggestionResult(list);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetSuggestionResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
