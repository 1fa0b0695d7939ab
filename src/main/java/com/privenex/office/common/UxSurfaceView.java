package com.privenex.office.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.gesture.UxGestureDetector;

/**
 * @class UxSurfaceView
 * @brief The view the engine draws the document into; touches go to the current gesture detector.
 */
public class UxSurfaceView extends View
{
	public interface OnSurfaceChangedListener
	{
		void onSurfaceChanged(boolean firstLayout, int x, int y);
	}

	private UxGestureDetector m_oGestureDetector = null;
	private OnSurfaceChangedListener mSurfaceChangedListener = null;
	private boolean mFirstLayout = true;

	public UxSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setFocusableInTouchMode(true);
	}

	public void setOnSurfaceChangedListener(OnSurfaceChangedListener listener)
	{
		mSurfaceChangedListener = listener;
	}

	public void setGestureHandler(UxGestureDetector detector)
	{
		m_oGestureDetector = detector;
	}

	public UxGestureDetector getGestureDetector()
	{
		return m_oGestureDetector;
	}

	/** 0: the body is edited, not a header or footer. */
	public int getHedaerFooterEditMode()
	{
		return 0;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if (mSurfaceChangedListener != null)
			mSurfaceChangedListener.onSurfaceChanged(mFirstLayout, w, h);
		if (mFirstLayout && mOpenDocumentListener != null)
			mOpenDocumentListener.onReadyToOpenDocument();
		mFirstLayout = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (m_oGestureDetector != null && m_oGestureDetector.onTouch(this, event))
			return true;
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		canvas.drawColor(CoCoreFunctionInterface.getInstance().getProperties().dwPageBgColor);
	}

	/** While the find bar is up the search field keeps the keyboard: a touch on the document does not take focus. */
	public void setSearchMode(boolean bSearch)
	{
		setFocusableInTouchMode(!bSearch);
	}

	/** Redraws after the engine's caret moved (select all, paste...). */
	public void updateCaretPos()
	{
		invalidate();
	}

	/** An editor that opens its document only once the view has its size. */
	public interface OpenDocumentListener
	{
		void onReadyToOpenDocument();
	}

	private OpenDocumentListener mOpenDocumentListener = null;

	public void setOpenDocumentListener(OpenDocumentListener listener)
	{
		mOpenDocumentListener = listener;
	}

	public boolean hasOpenDocumentListener()
	{
		return mOpenDocumentListener != null;
	}

	/** What the surface shows now, as a bitmap; null before it has a size. */
	public Bitmap getCurrentBitmap()
	{
		if (getWidth() == 0 || getHeight() == 0)
			return null;
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		return bitmap;
	}

	/** While the pen draws, a touch on the document does not take focus (no caret, no keyboard). */
	public void setPenDrawingMode(boolean bPenDrawing)
	{
		setFocusableInTouchMode(!bPenDrawing);
	}
}
