/*
 * Draws an X or check as two lines inset a quarter of the bounds; size is 24 dp and stroke 2 dp,
 * each times scale; both durations are ignored.
 */
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the material-menu library's toolbar icon (not served by a Maven registry): draws
 * the icon of its state in the given colour, without the animation between states.
 */
public class MaterialMenuDrawable extends Drawable {

	public enum Stroke {
		THIN(2);

		final int mWidthDp;

		Stroke(int widthDp) {
			mWidthDp = widthDp;
		}
	}

	public enum IconState {
		X, CHECK
	}

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mSize;
	private IconState mIconState = IconState.X;

	public MaterialMenuDrawable(Context context, int color, Stroke stroke, int scale, int transformDuration, int pressedCircleDuration) {
		float density = context.getResources().getDisplayMetrics().density;
		mPaint.setColor(color);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(stroke.mWidthDp * scale * density);
		mSize = (int) (24 * scale * density);
	}

	public void setIconState(IconState state) {
		mIconState = state;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		float inset = b.width() / 4f;
		if (mIconState == IconState.CHECK) {
			canvas.drawLine(b.left + inset, b.centerY(), b.centerX() - inset / 2, b.bottom - inset, mPaint);
			canvas.drawLine(b.centerX() - inset / 2, b.bottom - inset, b.right - inset, b.top + inset, mPaint);
			return;
		}
		canvas.drawLine(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset, mPaint);
		canvas.drawLine(b.right - inset, b.top + inset, b.left + inset, b.bottom - inset, mPaint);
	}

	@Override
	public int getIntrinsicWidth() {
		return mSize;
	}

	@Override
	public int getIntrinsicHeight() {
		return mSize;
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mPaint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
