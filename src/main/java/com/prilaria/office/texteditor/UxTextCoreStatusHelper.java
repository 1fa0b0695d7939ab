package com.prilaria.office.texteditor;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxEditorCoreStatusHelper;

/**
 * @class UxTextCoreStatusHelper 
 * @brief Core status helper for the text editor
 */

public class UxTextCoreStatusHelper extends UxEditorCoreStatusHelper {
	private UxTextEditorActivity m_oTextActivity = null;
	/**
	 * Latest edit status from the core, stored as a long and refreshed on every update().
	 */
	long m_nEditStatus = 0;
	
	/**
	 * Constructor
	 * @param view UxTextEditorActivity
	 * @param clip IClipboardHelper
	 * @param procuder EvObjectProc
	 */
	public UxTextCoreStatusHelper(UxTextEditorActivity view, IClipboardHelper clip, EvObjectProc procuder)
	{
		super(view, clip, procuder);
		m_oTextActivity = view;
	}
	public void update()
	{
		super.update();
		// Read after super.update() so the status matches the state just refreshed.
		m_nEditStatus = (long) mCoreInterface.getSheetEditStauts();
	}
	
	public void updateEditInfo()
	{
		m_nEditStatus = mCoreInterface.getSheetEditStauts();
	}
	public boolean canHyperlink()
	{
		// A hyperlink is allowed exactly when bullets are allowed.
		return canBullets();
	}
	public boolean canAddBookMark(){
		return mCoreInterface.canInsertBookmark();
	}
	
}
