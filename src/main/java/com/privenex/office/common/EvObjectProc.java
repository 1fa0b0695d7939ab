/*
 * Holds the selection state that the engine reports for the touched object. setObjectInfo copies
 * the object type, the count of objects in a multiple selection and the object's bounding box from
 * the engine's point array. The touch position and the caret info are set by separate calls.
 * Subclasses read these protected fields to draw the selection frame and to decide grouping.
 */
package com.privenex.office.common;

import android.graphics.Point;
import android.graphics.Rect;

import com.privenex.office.evengine.EV;

/**
 * Selection state of the object under the user's finger (text, shape, image, cell), as the engine
 * reports it through OnObjectPoints.
 */
public class EvObjectProc {
	protected int m_nObjectType;
	/**
	 * This is the engine's count of objects in a multiple selection; the editor subclass treats 2
	 * or more as groupable.
	 */
	protected int m_nMultiObjCount;
	protected final Point m_oTouchPosition = new Point();
	protected final Rect m_oObjectRect = new Rect();
	protected EV.CARET_INFO m_oCaretInfo = new EV.CARET_INFO();
	protected final EV.BWP_GRAP_ATTR_INFO m_oGrapAttInfo = new EV.BWP_GRAP_ATTR_INFO();

	public void setObjectInfo(EV.EDITOR_OBJECT_POINTARRAY objptArray) {
		m_nObjectType = objptArray.ptObjRange.nObjectType;
		m_nMultiObjCount = objptArray.nMultiObj;
		m_oObjectRect.set(objptArray.ptObjRange.startPoint.x, objptArray.ptObjRange.startPoint.y,
				objptArray.ptObjRange.endPoint.x, objptArray.ptObjRange.endPoint.y);
		// sort() swaps edges so that left <= right and top <= bottom. For example, start (50,80)
		// and end (10,20) become the rectangle (10,20,50,80).
		m_oObjectRect.sort();
	}

	public void setTouchDownPosition(int x, int y) { m_oTouchPosition.set(x, y); }
	public void setCaretInfo(EV.CARET_INFO caretInfo) { m_oCaretInfo = caretInfo; }
	public int getObjectType() { return m_nObjectType; }
	public int getMultiObjCount() { return m_nMultiObjCount; }
	/**
	 * The stored Point and Rect are returned themselves, not copies, so a caller that changes them
	 * changes this state.
	 */
	public Point getTouchPosition() { return m_oTouchPosition; }
	public Rect getActuallObjectRect() { return m_oObjectRect; }
	public EV.BWP_GRAP_ATTR_INFO getGrapAttInfo() { return m_oGrapAttInfo; }
}
