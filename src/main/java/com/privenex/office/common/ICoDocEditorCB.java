/*
 * Receives the engine's editor callbacks and forwards each object-points report to the object
 * handler given at construction. Undo/redo and core-notify callbacks are accepted and do nothing.
 */
package com.privenex.office.common;

import android.content.Context;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;

/**
 * Engine-to-UI callbacks of a document editor: keeps the object handler in step with the selection.
 */
public class ICoDocEditorCB implements EvListener.EditorListener {
	protected Context m_oContext;
	protected UxDocViewerBase m_oEditor;
	protected EvObjectProc m_oObjectHandler;
	protected IClipboardHelper m_oClipboard;

	public ICoDocEditorCB(Context context, EvObjectProc objectHandler, IClipboardHelper clipboard) {
		m_oContext = context;
		// The context must be a UxDocViewerBase activity; any other context throws
		// ClassCastException here.
		m_oEditor = (UxDocViewerBase) context;
		m_oObjectHandler = objectHandler;
		m_oClipboard = clipboard;
	}

	public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY objptArray) {
		if (m_oObjectHandler != null)
			m_oObjectHandler.setObjectInfo(objptArray);
	}

	public void OnUndoOrRedo(boolean bUndo, int nType, int[] nValue) {
	}

	public void OnCoreNotify2(int nType, int nValue) {
	}
}
