package com.privenex.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A scroll view that scrolls its one child both across and down (the chart data sheet's grid is
 * wider and taller than the screen), and brings a chosen cell into sight.
 */
public class ScrollView2 extends FrameLayout
{
	private float mLastX, mLastY;

	public ScrollView2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed)
	{
		// Measures the child with no limit on either axis so it takes its full size. The parent's
		// specs and margins are ignored.
		int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(unbounded, unbounded);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// The gesture is taken from the children once the finger has moved more than the touch
		// slop from the down point, in any direction.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			mLastX = ev.getX();
			mLastY = ev.getY();
		}
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE
			&& Math.hypot(ev.getX() - mLastX, ev.getY() - mLastY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Scrolls by the finger's move since the last event, in the opposite direction. A finger
		// moving 10 px left gives scrollBy(10, 0), so the content follows the finger.
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE)
			scrollBy((int) (mLastX - ev.getX()), (int) (mLastY - ev.getY()));
		mLastX = ev.getX();
		mLastY = ev.getY();
		// Always consumes the event, so this view keeps getting the rest of the gesture.
		return true;
	}

	@Override
	public void scrollTo(int x, int y)
	{
		// Clamps each axis to 0 up to the child size minus this view's size. A 1000 px wide child
		// in a 400 px view allows x from 0 to 600. A smaller child can't scroll. scrollBy also
		// ends up here.
		View child = getChildCount() > 0 ? getChildAt(0) : null;
		int maxX = child == null ? 0 : Math.max(0, child.getWidth() - getWidth());
		int maxY = child == null ? 0 : Math.max(0, child.getHeight() - getHeight());
		super.scrollTo(Math.max(0, Math.min(x, maxX)), Math.max(0, Math.min(y, maxY)));
	}

	/** Scrolls just enough to show the view, a descendant of this one. */
	public void setSelectedView(View view)
	{
		Rect rect = new Rect();
		view.getDrawingRect(rect);
		offsetDescendantRectToMyCoords(view, rect);
		int x = getScrollX(), y = getScrollY();
		// Each axis moves only when the view lies outside the visible area on that axis.
		if (rect.left < x)
			x = rect.left;
		else if (rect.right > x + getWidth())
			x = rect.right - getWidth();
		if (rect.top < y)
			y = rect.top;
		else if (rect.bottom > y + getHeight())
			y = rect.bottom - getHeight();
		scrollTo(x, y);
	}
}
