/*
 * An EditText that shows a clear icon as its right compound drawable while it holds text, and
 * empties itself when a touch is released over that icon. Every text change refreshes the icon and
 * is then passed to the optional listener.
 */
package com.evlavik.fangyuanbaili.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有内容时右侧显示清除图标，点击清空；文字变化回调 OnChangeListener
 */
public class EditTextWithDel extends EditText {

	public interface OnChangeListener {
		void afterTextChanged(Editable s);
	}

	private final Drawable deleteDrawable;
	private OnChangeListener listener;

	public EditTextWithDel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A platform drawable, given square bounds of the text size in pixels.
		// setCompoundDrawables draws with the bounds already set, so they must be set first.
		deleteDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
		int size = (int) getTextSize();
		deleteDrawable.setBounds(0, 0, size, size);
		// Called once here, so text already set during construction shows the icon at once.
		showDelete();
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Also runs for the setText("") of a clear tap, so the icon disappears and the
				// listener sees the empty text.
				showDelete();
				if (listener != null) {
					listener.afterTextChanged(s);
				}
			}
		});
	}

	public void setOnChangeListener(OnChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only x is tested: any release to the right of the icon's left edge clears the text, e.g.
		// width 600, right padding 20 and icon 40 means x > 540. Returning true skips the normal
		// handling of that event.
		if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
				&& event.getX() > getWidth() - getPaddingRight() - deleteDrawable.getBounds().width()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void showDelete() {
		Drawable[] drawables = getCompoundDrawables();
		// Left, top and bottom drawables are kept; only the right one is replaced.
		setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? deleteDrawable : null, drawables[3]);
	}
}
