/*
 * Caches status values for the PDF viewer, read from the core engine singleton. The fields stay at
 * their initial null or 0 until update copies in the caret info, cell status and edit status.
 * isModified queries the core on every call and never uses the cache. The activity, clipboard and
 * object handler are only stored by the constructor.
 */
package com.prilaria.office.viewer;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;

public class UxViewerCoreStatusHelper implements E.EV_EDIT_CURSOR_MODE, E.EV_EDIT_OBJECT_TYPE, E.EV_STATUS
{	
	private UxPdfViewerActivity		m_oViewerActivity = null;
	private CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();
	private IClipboardHelper		m_oClipboardHelper = null;
	private EV.BWP_OP_INFO			mBWPInfo = null;
	private EV.CARET_INFO			m_oCaretInfo = null;
	private EvViewerObjectProc		m_oObjectHandler = null;
	
	private long					m_lCellStatusOp = 0;
	/**
	 * Package-private, so other classes in this package read it directly after update.
	 */
	long							m_nEditStatus = 0;

	
	public UxViewerCoreStatusHelper( UxPdfViewerActivity activity, IClipboardHelper clipboard, EvViewerObjectProc objectProc )
	{
		m_oViewerActivity = activity;
		m_oClipboardHelper = clipboard;
		m_oObjectHandler = objectProc;
	}
	public void update()
	{
		m_oCaretInfo = m_oCoreInterface.getCaretInfo();
		m_lCellStatusOp = m_oCoreInterface.getBWPCellStatusInfo();
		m_nEditStatus = m_oCoreInterface.getSheetEditStauts();
	}
	
	public boolean isModified(){ return m_oCoreInterface.isModified(); }
}
