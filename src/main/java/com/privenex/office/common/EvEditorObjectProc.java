package com.privenex.office.common;

import android.app.Activity;
import android.view.View;

/**
 * Object selection state of an editor.
 */
public class EvEditorObjectProc extends EvViewerObjectProc {
	/**
	 * nObjectMode passes unchanged to the viewer base; the editor makes this handler with 1.
	 */
	public EvEditorObjectProc(Activity activity, View view, int nObjectMode) {
		super(activity, view, nObjectMode);
	}

	/** Two or more selected objects can be grouped. */
	public boolean isGroupEnable() {
		// The count comes from the last OnObjectPoints and is 0 before the first one.
		return m_nMultiObjCount >= 2;
	}

	/** The selected object is a group (the engine keeps the group state). */
	public boolean isGrouped() {
		return com.privenex.office.evengine.CoCoreFunctionInterface.getInstance().isObjectGrouped();
	}

	/** A group is among several selected objects. */
	public boolean isGroupInMulti() {
		return m_nMultiObjCount >= 2 && isGrouped();
	}
}
