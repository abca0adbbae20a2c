/*
 * Draws a vertical strip of 27 index labels, A to Z then "#", each centred in an equal slice of
 * the view's height, and turns touches on it into letter choices. onTouchEvent maps the finger's y
 * position to a slice index and stores it in choose. It reports each newly entered letter to the
 * listener and shows that letter in the optional TextView, and onDraw then paints it red. Lifting
 * or cancelling the touch clears choose and hides the TextView.
 */
package com.evlavik.fangyuanbaili.view.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧 A-Z 字母索引条：按住或滑过字母时回调，并在 setTextView 给的 TextView 中放大显示该字母
 */
public class SideBar extends View {
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener listener;
	private TextView textDialog;
	/**
	 * Index of the highlighted letter; -1 means none, so onDraw paints every label gray.
	 */
	private int choose = -1;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converts 12sp to pixels with scaledDensity, so the labels follow the user's font-size
		// setting.
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextView(TextView textDialog) {
		this.textDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.RED : Color.DKGRAY);
			// The baseline is the slice bottom raised by half the spare space: with a 540px view
			// each slice is 20px, and 12px text puts letter 0 at 20 - (20 - 12) / 2 = 16.
			canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1) - (itemHeight - paint.getTextSize()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Maps y in proportion to the height: on a 540px view, y = 100 gives (int)(100 / 540 * 27)
		// = 5, which is "F". A y past the bottom gives 27 or more, and the range check below drops
		// it.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (textDialog != null) {
				textDialog.setVisibility(View.INVISIBLE);
			}
		} else if (index != choose && index >= 0 && index < LETTERS.length) {
			choose = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[index]);
			}
			if (textDialog != null) {
				textDialog.setText(LETTERS[index]);
				textDialog.setVisibility(View.VISIBLE);
			}
		}
		// Redraws on every event so the red highlight follows choose. Returning true keeps the
		// rest of the gesture, including MOVE and UP, coming to this view.
		invalidate();
		return true;
	}
}
