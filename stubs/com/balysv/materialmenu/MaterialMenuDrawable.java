// Stand-in for the material-menu library's animated toolbar icon (com.balysv:material-menu, not
// served by a registry here): a drawable that draws the icon state it is set to in its colour,
// without the animation between states.
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {
	public enum Stroke {
		THIN(2);
		final int strokeWidth;
		Stroke(int strokeWidth) { this.strokeWidth = strokeWidth; }
	}

	public enum IconState { CHECK }

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mSize;
	private IconState mIconState = null;

	/** @param scale the icon's size in 24dp steps; the two durations are the animation's, which this stand-in does not run */
	public MaterialMenuDrawable(Context context, int color, Stroke stroke, int scale, int transformDuration, int pressedDuration) {
		float density = context.getResources().getDisplayMetrics().density;
		mSize = (int) (24 * scale * density);
		mPaint.setColor(color);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(stroke.strokeWidth * scale * density);
	}

	public void setIconState(IconState state) {
		mIconState = state;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		if (mIconState != IconState.CHECK)
			return;
		Rect b = getBounds();
		float w = b.width(), h = b.height();
		canvas.drawLine(b.left + w * 0.2f, b.top + h * 0.55f, b.left + w * 0.4f, b.top + h * 0.75f, mPaint);
		canvas.drawLine(b.left + w * 0.4f, b.top + h * 0.75f, b.left + w * 0.8f, b.top + h * 0.3f, mPaint);
	}

	@Override
	public int getIntrinsicWidth() { return mSize; }

	@Override
	public int getIntrinsicHeight() { return mSize; }

	@Override
	public void setAlpha(int alpha) { mPaint.setAlpha(alpha); }

	@Override
	public void setColorFilter(ColorFilter colorFilter) { mPaint.setColorFilter(colorFilter); }

	@Override
	public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
