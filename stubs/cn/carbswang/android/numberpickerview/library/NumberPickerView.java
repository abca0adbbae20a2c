package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Stand-in for the NumberPickerView library (not served by a registry): it shows the displayed
 * value of the current value; a tap on its upper half picks the previous value, on its lower
 * half the next one, and tells the listener. setValue does not tell the listener.
 */
public class NumberPickerView extends TextView {

	public interface OnValueChangeListener {
		void onValueChange(NumberPickerView picker, int oldVal, int newVal);
	}

	private String[] displayedValues;
	private int minValue;
	private int maxValue;
	private int value;
	private OnValueChangeListener listener;

	public NumberPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void setOnValueChangedListener(OnValueChangeListener listener) {
		this.listener = listener;
	}

	public void setDisplayedValues(String[] displayedValues) {
		this.displayedValues = displayedValues;
		show();
	}

	public int getMinValue() {
		return minValue;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
		show();
	}

	public int getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		show();
	}

	public void setValue(int value) {
		this.value = value;
		show();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// A tap moves one step and stops at minValue or maxValue; the library's picker is
			// scrolled by dragging or flinging instead.
			int newVal = Math.max(minValue, Math.min(maxValue, event.getY() < getHeight() / 2f ? value - 1 : value + 1));
			if (newVal != value) {
				int oldVal = value;
				setValue(newVal);
				if (listener != null) {
					listener.onValueChange(this, oldVal, newVal);
				}
			}
		}
		return true;
	}

	private void show() {
		int index = value - minValue;
		setText(displayedValues != null && index >= 0 && index < displayedValues.length ? displayedValues[index] : "");
	}
}
