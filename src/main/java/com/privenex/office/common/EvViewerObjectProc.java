package com.privenex.office.common;

import android.app.Activity;
import android.view.View;
import android.graphics.Point;

/**
 * Object selection state of a viewer, drawn over its document view.
 */
public class EvViewerObjectProc extends EvObjectProc {
	protected Activity m_oActivity;
	protected View mView;
	protected int m_nObjectMode;

	public EvViewerObjectProc(Activity activity, View view, int nObjectMode) {
		m_oActivity = activity;
		mView = view;
		m_nObjectMode = nObjectMode;
	}

	/** Top centre of a selected line, where the inline popup points. */
	public Point getLineObjectCenterTopPointion() { return getRectObjectCenterTopPosition(); }
	public Point getRectObjectCenterTopPosition() { return new Point(m_oObjectRect.centerX(), m_oObjectRect.top); }
}
