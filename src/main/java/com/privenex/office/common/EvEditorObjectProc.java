package com.privenex.office.common;

import android.app.Activity;
import android.view.View;

/**
 * Object selection state of an editor.
 */
public class EvEditorObjectProc extends EvViewerObjectProc {
	public EvEditorObjectProc(Activity activity, View view, int nObjectMode) {
		super(activity, view, nObjectMode);
	}
}
