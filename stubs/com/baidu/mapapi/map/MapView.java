package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Baidu Map SDK's MapView (the SDK and its map engine cannot be had here): a plain
 * view that draws no map; its BaiduMap accepts the calls made on it.
 */
public class MapView extends View {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xE8, 0xF5, 0xE9));
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Empty; the SDK's MapView needs these calls for its map.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
