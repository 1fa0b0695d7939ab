package com.privenex.office.gesture;

import android.app.Activity;

import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UxSurfaceView;

/**
 * @class UxTextViewerGestureDetector
 * @brief Gestures on the document surface for text documents in the viewer.
 */
public class UxTextViewerGestureDetector extends UxGestureDetector
{
	/**
	 * Adds nothing to UxGestureDetector; it only requires the viewer's object handler type.
	 */
	public UxTextViewerGestureDetector(Activity activity, UxSurfaceView surfaceView, EvViewerObjectProc objectProc, OnGestureDetectEventListener listener)
	{
		super(activity, surfaceView, objectProc, listener);
	}
}
