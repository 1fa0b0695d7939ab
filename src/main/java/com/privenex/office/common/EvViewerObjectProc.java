package com.privenex.office.common;

import android.app.Activity;
import android.view.View;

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
}
