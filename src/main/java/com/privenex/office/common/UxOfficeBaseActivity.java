package com.privenex.office.common;

import com.privenex.common.base.ActPoAppCompatBase;

/**
 * @class UxOfficeBaseActivity
 * @brief Root of every document activity: it holds the document type the editor works on
 *        (word 1, sheet 2, slide 3, pdf 5, hwp 6, text 8, odt 9).
 */
public class UxOfficeBaseActivity extends ActPoAppCompatBase
{
	private int mDocType = 0;

	public void setDocType(int nDocType)
	{
		mDocType = nDocType;
	}

	public int getDocType()
	{
		return mDocType;
	}

	/** The save dialog this activity shows, handed back when it is restored. */
	protected com.veltazo.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment mFileSaveDialog = null;

	/** The file type of the open document (as the launcher numbers them: docx 18, txt 12 ...). */
	public int getDocExtensionType()
	{
		return com.privenex.office.evengine.CoCoreFunctionInterface.getInstance().getDocumentExtType();
	}

	public void notifyRestoreSaveDialog(com.veltazo.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment dialog)
	{
		mFileSaveDialog = dialog;
	}

	/** Lists the save dialog's folders again (after the SD card's write access was asked for). */
	public void refreshPODriveFolderList()
	{
		if (mFileSaveDialog != null)
			mFileSaveDialog.refreshPODriveFolderList();
	}
}
