package com.veltazo.office.uxcontrol.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltazo.office.reader.team.R;

import java.util.Locale;

/**
 * A value between a minimum and a maximum on a grid of steps (or a given list of values), shown
 * between a minus and a plus button; each button moves it by the variation value. The listener
 * hears every change of the value, from the buttons or from setValue, and nothing when a value is
 * set again unchanged.
 */
public class UiHorizontalNumberPicker extends LinearLayout {

	public interface Formatter {
		String format(float value);
	}

	public interface OnValueChangeListener {
		void onValueChange(View picker, float oldVal, float newVal);
	}

	/** The extra key of the number keypad. */
	public enum UniversialButtonType { None, Minus, Point, PlusMinusToggle }

	private float mMinValue = 0;
	private float mMaxValue = 100;
	private float mStep = 1;
	/**
	 * Zero or less means a tap moves by the step instead.
	 */
	private float mVariation = 0;
	private int mCriterionPoint = 0;
	/**
	 * Negative means values keep every decimal place; snap rounds only when this is zero or more.
	 */
	private int mMaxPoint = -1;
	private float[] mValues = null;
	/**
	 * NaN means no value yet: current() reports the minimum, and the first real setValue always
	 * reaches the listener.
	 */
	private float mValue = Float.NaN;
	private String mUnit = "";
	private Formatter mFormatter = null;
	private OnValueChangeListener mListener = null;
	private UniversialButtonType mButtonType = UniversialButtonType.None;
	private boolean mUseKeypadForTablet = true;
	private boolean mUseKeypadForPhone = true;
	private boolean mVisibleRowCountOne = false;

	private final Button mMinusButton;
	private final Button mPlusButton;
	private final TextView mValueText;

	public UiHorizontalNumberPicker(Context context) {
		this(context, null);
	}

	public UiHorizontalNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		mMinusButton = new Button(context);
		mMinusButton.setId(R.id.picker_minus);
		mMinusButton.setText("\u2212");
		mValueText = new TextView(context);
		mValueText.setId(R.id.picker_value);
		mValueText.setGravity(Gravity.CENTER);
		mPlusButton = new Button(context);
		mPlusButton.setId(R.id.picker_plus);
		mPlusButton.setText("+");
		addView(mMinusButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(mValueText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(mPlusButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mMinusButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons go through setValue, so a tap reaches the listener exactly like a
				// call from code.
				setValue(shifted(-variation()));
			}
		});
		mPlusButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setValue(shifted(variation()));
			}
		});
	}

	public void setMinValue(float min) {
		mMinValue = min;
	}

	public void setMaxValue(float max) {
		mMaxValue = max;
	}

	public void setStep(float step) {
		mStep = step;
	}

	/** How far a tap on minus or plus moves the value; the step when not set. */
	public void setVariationValue(float variation) {
		mVariation = variation;
	}

	/** Decimal places shown when no formatter is set. */
	public void setCriterionPointValue(int point) {
		mCriterionPoint = point;
	}

	/** Decimal places a value keeps. */
	public void setMaxPointValue(int point) {
		mMaxPoint = point;
	}

	/** Makes the values the steps from the minimum to the maximum. */
	public void UpdateValues() {
		mValues = null;
		// The allowed set has changed, so the held value is moved onto the new grid.
		if (!Float.isNaN(mValue))
			mValue = snap(mValue);
		refresh();
	}

	/** Makes values the only values, in ascending order. */
	public void setValues(float[] values) {
		mValues = values;
		// The array must be non-empty and ascending, because its ends become the range; an empty
		// one throws here.
		mMinValue = values[0];
		mMaxValue = values[values.length - 1];
		if (!Float.isNaN(mValue))
			mValue = snap(mValue);
		refresh();
	}

	public void setValue(float value) {
		float newValue = snap(value);
		float oldValue = mValue;
		mValue = newValue;
		refresh();
		// Float.compare counts NaN to a number as a change and equal values as none, so setting a
		// value again stays silent.
		if (mListener != null && Float.compare(oldValue, newValue) != 0)
			mListener.onValueChange(this, oldValue, newValue);
	}

	public float getValue() {
		return current();
	}

	/** Shows the current value again; duration is the time the change takes on screen. */
	public void changeCurrent(int duration) {
		refresh();
	}

	public void setUnit(String unit) {
		mUnit = unit != null ? unit : "";
		refresh();
	}

	public void setFormatter(Formatter formatter) {
		mFormatter = formatter;
		refresh();
	}

	public void setOnValueChangedListener(OnValueChangeListener listener) {
		mListener = listener;
	}

	public void setUniversialButtonType(UniversialButtonType type) {
		mButtonType = type;
	}

	public void setUseCustomKeypadDialogForTablet(boolean use) {
		mUseKeypadForTablet = use;
	}

	public void setUseCustomKeypadDialogForPhone(boolean use) {
		mUseKeypadForPhone = use;
	}

	public void setVisibleRowCountOne(boolean one) {
		mVisibleRowCountOne = one;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		mMinusButton.setEnabled(enabled);
		mPlusButton.setEnabled(enabled);
		mValueText.setEnabled(enabled);
	}

	private float current() {
		return Float.isNaN(mValue) ? mMinValue : mValue;
	}

	private float variation() {
		return mVariation > 0 ? mVariation : mStep;
	}

	/** The allowed value reached from the current one by delta; at least the next entry of the values. */
	private float shifted(float delta) {
		float cur = current();
		float value = snap(cur + delta);
		// When the move is too small to leave the current entry, it goes to the neighbouring entry
		// instead. Values {1, 2, 5} at 2 with delta 1: snap(3) gives 2 again, so plus returns 5.
		if (mValues != null && Float.compare(value, cur) == 0) {
			for (float v : mValues) {
				if (delta > 0 && v > cur)
					return v;
				if (delta < 0 && v < cur)
					value = v;
			}
		}
		return value;
	}

	/** The allowed value nearest to value. */
	private float snap(float value) {
		// Clamping comes first, so an entry outside the range is never preferred.
		value = Math.max(mMinValue, Math.min(mMaxValue, value));
		if (mValues != null) {
			float nearest = mValues[0];
			for (float v : mValues)
				if (Math.abs(v - value) < Math.abs(nearest - value))
					nearest = v;
			return nearest;
		}
		if (mStep > 0)
			value = Math.min(mMaxValue, mMinValue + Math.round((value - mMinValue) / mStep) * mStep);
		if (mMaxPoint >= 0) {
			float scale = (float) Math.pow(10, mMaxPoint);
			// With mMaxPoint 2, 1.23456 becomes 123.456, rounds to 123 and ends as 1.23.
			value = Math.round(value * scale) / scale;
		}
		return value;
	}

	private void refresh() {
		float value = current();
		// Locale.US keeps the decimal point a '.' whatever the device language.
		String text = mFormatter != null ? mFormatter.format(value) : String.format(Locale.US, "%." + mCriterionPoint + "f", value);
		mValueText.setText(text + mUnit);
		// Each button turns off at its end of the range; isEnabled keeps a disabled picker from
		// being switched back on here.
		mMinusButton.setEnabled(isEnabled() && value > mMinValue);
		mPlusButton.setEnabled(isEnabled() && value < mMaxValue);
	}
}
