package com.privenex.office.gesture;

import android.app.Activity;

import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UxSurfaceView;

/**
 * @class UxWordViewerGestureDetector
 * @brief Gestures on the document surface for word documents in the viewer.
 */
public class UxWordViewerGestureDetector extends UxGestureDetector
{
	/**
	 * Adds nothing to UxGestureDetector; it only requires the viewer's object handler type.
	 */
	public UxWordViewerGestureDetector(Activity activity, UxSurfaceView surfaceView, EvViewerObjectProc objectProc, OnGestureDetectEventListener listener)
	{
		super(activity, surfaceView, objectProc, listener);
	}
}
