package com.privenex.office.gesture;

import android.app.Activity;

import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UxSurfaceView;

/**
 * @class UxFreeDrawGestureDetector
 * @brief Gestures on the document surface for pen drawing mode.
 */
public class UxFreeDrawGestureDetector extends UxGestureDetector
{
	public UxFreeDrawGestureDetector(Activity activity, UxSurfaceView surfaceView, EvViewerObjectProc objectProc, OnGestureDetectEventListener listener)
	{
		super(activity, surfaceView, objectProc, listener);
	}
}
