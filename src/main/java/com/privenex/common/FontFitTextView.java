package com.privenex.common;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that shrinks its text, down to half the size it was given, until the text
 * fits its width.
 */
public class FontFitTextView extends TextView {

	private final float mMaxTextSize;

	public FontFitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The size from the layout is the ceiling, and fitting never goes above it.
		mMaxTextSize = getTextSize();
	}

	private void refitText(String text, int width) {
		int available = width - getPaddingLeft() - getPaddingRight();
		// The width is 0 before layout, so text is not fitted until onSizeChanged.
		if (available <= 0)
			return;
		// Works on a copy, so the trial sizes leave the view's own paint alone.
		Paint paint = new Paint(getPaint());
		float size = mMaxTextSize;
		paint.setTextSize(size);
		// Shrinks in 1 px steps. With a 40 px maximum the loop stops at 20 px at the latest, even
		// if the text still overflows.
		while (size > mMaxTextSize / 2 && paint.measureText(text) > available) {
			size -= 1;
			paint.setTextSize(size);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		refitText(text.toString(), getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw)
			refitText(getText().toString(), w);
	}
}
