/*
 * Serves as the touch listener of a document surface. onTouch passes each event first to a scale
 * detector and then to a gesture detector. A pinch multiplies the engine's zoom ratio, a scroll
 * moves the engine's scroll origin, and a touch down reports its position to the object handler.
 * The drag flag is raised by the first scroll and cleared when the finger lifts. Subclasses
 * override further gesture callbacks such as taps.
 */
package com.privenex.office.gesture;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;

/**
 * @class UxGestureDetector
 * @brief Turns touches on the document surface into engine scrolling and zooming, and records
 *        where the user touched for the object handler.
 */
public class UxGestureDetector extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener
{
	protected Activity m_oActivity;
	protected UxSurfaceView m_oSurfaceView;
	protected EvObjectProc m_oObjectProc;
	protected OnGestureDetectEventListener m_oListener;
	private final GestureDetector m_oGestureDetector;
	private final ScaleGestureDetector m_oScaleDetector;
	/**
	 * Only lockScaling changes it, so once set, pinching stays off for this detector.
	 */
	private boolean mIsLockScaling = false;
	private boolean mIsDrag = false;
	private boolean mIsSearchMode = false;

	public UxGestureDetector(Activity activity, UxSurfaceView surfaceView, EvObjectProc objectProc, OnGestureDetectEventListener listener)
	{
		m_oActivity = activity;
		m_oSurfaceView = surfaceView;
		m_oObjectProc = objectProc;
		m_oListener = listener;
		m_oGestureDetector = new GestureDetector(activity, this);
		m_oScaleDetector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener()
		{
			@Override
			public boolean onScale(ScaleGestureDetector detector)
			{
				if (mIsLockScaling)
					return false;
				CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
				// The ratio is scaled and truncated, e.g. zoom 100 with scale factor 1.1 gives
				// setZoom(110), while 1.004 gives 100.4 and stays at 100.
				core.setZoom((int) (core.getCurrentZoomRatio() * detector.getScaleFactor()));
				m_oSurfaceView.invalidate();
				return true;
			}
		});
	}

	public void lockScaling()
	{
		mIsLockScaling = true;
	}

	public boolean isStatusDrag()
	{
		return mIsDrag;
	}

	public void setSearchMode(boolean bSearch)
	{
		mIsSearchMode = bSearch;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// The scale detector sees every event, including those the gesture detector also acts on;
		// only the gesture detector's result is returned.
		m_oScaleDetector.onTouchEvent(event);
		// UxSurfaceView.onTouchEvent falls back to the plain View handling when this is false.
		boolean handled = m_oGestureDetector.onTouchEvent(event);
		// Clearing on up or cancel makes isStatusDrag true only from the first scroll until the
		// finger lifts.
		if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL)
			mIsDrag = false;
		return handled;
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		if (m_oObjectProc != null)
			m_oObjectProc.setTouchDownPosition((int) e.getX(), (int) e.getY());
		// Returning true on the down event makes onTouch report it as handled, so the surface
		// keeps getting the rest of the gesture.
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		mIsDrag = true;
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		EV.SCREEN_INFO info = core.getScreenInfo();
		// distanceX is the previous position minus the current one, so a finger moving 10 px left
		// adds 10 to the scroll x and the page follows the finger; fractions are truncated.
		core.setScroll(0, info.nX + (int) distanceX, info.nY + (int) distanceY, 0, 0);
		m_oSurfaceView.invalidate();
		return true;
	}
}
