package com.privenex.office.gesture;

import android.app.Activity;

import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;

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

	/** Strokes drawn from now on use the pen mode (0 none, 1 ink, 2 pen, 5 highlighter, 8 ruler, 9 lasso, 10 eraser). */
	public void setPenMode(int nPenMode)
	{
		// Always passes true as bUpdate.
		setPenMode(nPenMode, true);
	}

	/**
	 * Forwarded to the engine unchanged; this detector keeps no pen mode of its own.
	 */
	public void setPenMode(int nPenMode, boolean bUpdate)
	{
		CoCoreFunctionInterface.getInstance().setPenMode(nPenMode, bUpdate);
	}
}
