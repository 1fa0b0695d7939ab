/*
 * Extends the base surface gestures for editing by holding a caret task. A single tap makes that
 * task update the caret. Scrolling, zooming and recording the touch-down position for the object
 * handler stay with the base class, and onDown runs before the tap is reported.
 */
package com.privenex.office.gesture;

import android.app.Activity;
import android.view.MotionEvent;

import com.privenex.office.common.EvCaretTask;
import com.privenex.office.common.EvEditorObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UxSurfaceView;

/**
 * @class UxWordGestureDetector
 * @brief Gestures on the document surface while editing: a tap moves the caret.
 */
public class UxWordGestureDetector extends UxGestureDetector
{
	private EvCaretTask m_oCaretTask;

	public UxWordGestureDetector(Activity activity, UxSurfaceView surfaceView, EvCaretTask caretTask, EvEditorObjectProc objectProc, OnGestureDetectEventListener listener)
	{
		super(activity, surfaceView, objectProc, listener);
		m_oCaretTask = caretTask;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		// The caret task given to the constructor must not be null, or the first tap fails here.
		m_oCaretTask.updateCaret();
		return true;
	}
}
