/*
 * Holds the sheet editor's cached engine status and answers toolbar, memo, hyperlink and paste
 * queries from it. The cache covers cell, format and sheet info, the raw edit status and a local
 * edit-mode bit mask. Callers such as the viewer callback refresh single parts through the
 * update*Info methods as events arrive. update() fills any still-null caches and always refreshes
 * caret and edit status. Edit mode is tested bit by bit against 0x04, 0x10 and 0x40, and every
 * change notifies the activity's handler.
 */
package com.veltazo.office.sheet;

import com.privenex.common.CoLog;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxEditorCoreStatusHelper;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;

public class UxSheetCoreStatusHelper extends UxEditorCoreStatusHelper  implements E.EV_SHEET_EDITOR_STATUS, E.EV_BORDER_STYLE, E.EV_SHEET_FORMAT, E.EV_SHEET_CELL_TYPE
{
	private static final String LOG_CAT_TAG = "UxSheetCoreStatusHelper";
	private UxSheetEditorActivity m_oSheetActivity = null;
	
//--------------------------------------------------------------------------------------------//	
// Variable
//--------------------------------------------------------------------------------------------//	
	EV.SHEET_CELL_INFO m_sCellInfo = null;
	EV.SHEET_FORMAT_INFO m_sFormatInfo = null;
	EV.SHEET_INFO m_sSheetInfo = null;

	/**
	 * Raw edit status from the core; update() and updateEditInfo() replace it whole, and this
	 * class never decodes it.
	 */
	long m_nEditStatus = 0L;
	
	/**
	 * Set only through setEditMode. Any non-zero value counts as edit mode, so the value 1 is edit
	 * mode with none of the bits 0x04, 0x10 or 0x40 set.
	 */
	protected int m_nEditMode = 0;
    
//--------------------------------------------------------------------------------------------//	
// Basic
//--------------------------------------------------------------------------------------------//		   
	public UxSheetCoreStatusHelper(UxSheetEditorActivity activity, IClipboardHelper clipboardhelper, EvObjectProc objhandler)
	{
		super(activity, clipboardhelper, objhandler);
		m_oSheetActivity = activity;
	}
	
	@Override
	public void update()
	{
		// These three caches are fetched only while null, so update() alone does not keep them
		// current; later refreshes come from the update*Info methods.
		if(m_sCellInfo == null)
			m_sCellInfo = mCoreInterface.getSheetCellInfo();
		
		if(m_sFormatInfo == null)
			m_sFormatInfo = mCoreInterface.getSheetFormatInfo();
		
		if(m_sSheetInfo == null)
			m_sSheetInfo = mCoreInterface.getSheetDetailInfo();
		
		m_oCaretInfo = mCoreInterface.getCaretInfo();
		m_nEditStatus = mCoreInterface.getSheetEditStauts();

		m_oSheetActivity.CheckFunctionBar();
	}
	
	public boolean isCurrentSheetProtected()
	{
		// Reads sheet info afresh on every call and stores it in the cache, so this query also
		// updates m_sSheetInfo.
		m_sSheetInfo = mCoreInterface.getSheetDetailInfo();
		return (m_sSheetInfo.bProtectSheet == 1)  ? true : false;
	}
	
	public boolean isEditMode()
	{
		return (m_nEditMode != 0) ? true : false;
	}

	// text edit mode bit
	public boolean isEditTextMode()
	{
		return ((m_nEditMode & 0x04) != 0) ? true : false;
	}
		
	public boolean isEditFormulaBarMode()
	{
		return ((m_nEditMode & 0x04) != 0) ? true : false;
	}	
	
	// function selection mode bit
	public boolean isSelectionFunctionMode()
	{
		return ((m_nEditMode & 0x10) != 0) ? true : false;
	}	
	
	public boolean isSheetTextBox()
	{
		return mCoreInterface.isSheetTextBox();
	}
	
	// textbox edit mode bit
	public boolean IsEditInTextboxMode()
	{
		return ((m_nEditMode & 0x40) != 0) ? true : false;
	}	
	
	
	public void setEditMode(int a_nEditMode) 
	{
		CoLog.d(LOG_CAT_TAG, "setEditMode: a_nEditMode = " + a_nEditMode);
		
		m_nEditMode = a_nEditMode;
		// Every call posts message -518 to the activity handler, even when the mode is unchanged.
		m_oSheetActivity.getHandler().sendEmptyMessage(-518);
	}
	
	public int getEditMode()
	{
		return m_nEditMode;
	}

//--------------------------------------------------------------------------------------------//	
// Internal Function
//--------------------------------------------------------------------------------------------//	
	public void updateEditInfo()
	{
		m_nEditStatus = mCoreInterface.getSheetEditStauts();
	}

	public void updateCellInfo()
	{		
		// The first call only fills the cache; later calls compare the old and new selected range
		// corner by corner.
		if(m_sCellInfo == null)		
			m_sCellInfo = mCoreInterface.getSheetCellInfo();
		else	
		{
			int nRow1 = m_sCellInfo.tSelectedRange.nRow1;
			int nRow2 = m_sCellInfo.tSelectedRange.nRow2;
			int nCol1 = m_sCellInfo.tSelectedRange.nCol1;
			int nCol2 = m_sCellInfo.tSelectedRange.nCol2;
			
			m_sCellInfo = mCoreInterface.getSheetCellInfo();
			
			// If a selection of rows 1 to 3 grows to rows 1 to 4, nRow2 changes, so the memo is
			// hidden and the ribbon unit state refreshed; an unchanged range does neither.
			if((nRow1 != m_sCellInfo.tSelectedRange.nRow1) ||
				(nRow2 != m_sCellInfo.tSelectedRange.nRow2) ||
				(nCol1 != m_sCellInfo.tSelectedRange.nCol1) ||
				(nCol2 != m_sCellInfo.tSelectedRange.nCol2))
			{
				m_oSheetActivity.hideMemo();
				m_oSheetActivity.getRibbonProvider().updateRibbonUnitState();
			}	
		}
	}

	public void updateFormatInfo()
	{
		m_sFormatInfo = mCoreInterface.getSheetFormatInfo();
	}	
	
	public void updateSheetInfo()
	{
		m_sSheetInfo = mCoreInterface.getSheetDetailInfo();
	}
	
	@Override
	public boolean canPaste()
	{	
		if(isCurrentSheetProtected()) //sheet protect mode 이면 false..
			return false;

		return super.canPaste();
	}
	@Override
	public boolean canFormatPaste()
	{
		// Both cell-paste queries defer to flags kept by the activity.
		return m_oSheetActivity.getbCanPasteFormatCell();
	}
	@Override
	public boolean canPasteCell()
	{
		return m_oSheetActivity.getbCanPasteCell();
	}
	
	public boolean hasMemoInCell()
	{
		boolean bRtn = false;
		// Comment text is looked up only for object types 1 and 2; any other type reports no memo,
		// and null or empty text also counts as none.
		int nCurObjectType = m_oObjectHandler.getObjectType();
		if(nCurObjectType == 1 || nCurObjectType == 2)
		{
			String strContentOfCellMemo = mCoreInterface.getCommentText();
			if(strContentOfCellMemo != null && strContentOfCellMemo.length() > 0)
				bRtn = true;
		}
		
		return bRtn;
	}

	public boolean hasHyperlinkInCell()
	{
		EV.HYPER_LINK_EDITOR hyperinfo = mCoreInterface.getSheetHyperLinkInfo();
		// Any non-zero link type counts as a hyperlink, and null info means none.
		if( hyperinfo != null && hyperinfo.nLinkType != 0)
			return true;
		return false;
	}
	
	// link type 32 is a bookmark link
	public boolean isBookmarkHyperlink()
	{
		EV.HYPER_LINK_EDITOR hyperinfo = mCoreInterface.getSheetHyperLinkInfo();
		if(hyperinfo != null && hyperinfo.nLinkType == 32)
			return true;
		return false;
	}
	
	public boolean hasMemoAtPosition(int nPosX, int nPosY)
	{		
		// Uses the same null-or-empty test as hasMemoInCell, but with no object-type check.
		boolean bRtn = false;
		String strContentOfCellMemo = mCoreInterface.getCommentTextAtPos(nPosX, nPosY);
		if(strContentOfCellMemo != null && strContentOfCellMemo.length() > 0)
			bRtn = true;
		
		return bRtn;
	}
	
	public boolean hasHyperlinkAtPosition(int nPosX, int nPosY)
	{
		EV.HYPER_LINK_EDITOR hyperinfo = mCoreInterface.getSheetHyperLinkInfoAtPos(nPosX, nPosY);
		if(hyperinfo != null && hyperinfo.nLinkType != 0)
			return true;
		return false;
	}
	
	public boolean isBookmarkHyperlinkAtPosition(int nPosX, int nPosY)
	{
		EV.HYPER_LINK_EDITOR hyperinfo = mCoreInterface.getSheetHyperLinkInfoAtPos(nPosX, nPosY);		
		// Uses the same type-32 test as isBookmarkHyperlink, but reads the link at the given
		// position instead of the current cell.
		if(hyperinfo != null && hyperinfo.nLinkType == 32)
			return true;
		return false;
	}

	@Override
	public boolean canBullets(){
		return true;
	}

	@Override
	public boolean canFormatCopy(){
		return true;
	}
}
