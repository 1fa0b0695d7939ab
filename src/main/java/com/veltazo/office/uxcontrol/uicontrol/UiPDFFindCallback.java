/*
 * Find handler for a PDF viewer. It hides the keyboard and replaces the stored search text only
 * when it differs under the current case setting. It then passes the request to the viewer's
 * pdfFindText unless the engine is busy. Ending find mode gives focus back to the viewer's
 * surface.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.content.Context;
import android.view.ActionMode;

import com.prilaria.office.viewer.UxPdfViewerActivity;
import com.privenex.util.EditorUtil;

/**
 * 주요기능 : PDF 문서에서 문자열 검색 시 사용
 * 세부설명 : PDF 문서에서 문자열 검색 시 사용
 */
public class UiPDFFindCallback extends UiEditorFindCallback
{
	public UiPDFFindCallback(Context context)
	{
		super(context);
	}
	
	@Override
	public void onDestroyActionMode(ActionMode mode)
	{
		super.onDestroyActionMode(mode);
		
		mViewer.getSurfaceView().requestFocus();
	}

	@Override
	public void find(String findText, boolean findForward)
	{
		boolean findKeypadClosed = EditorUtil.hideIme( mViewer, mFindEditText.getWindowToken() );
		// With match case off, "Abc" against a stored "abc" counts as the same text, so the stored
		// text is kept.
		if (mTextToFind == null ||
				(mbMatchCase && this.mTextToFind.equals(findText) == false) ||
				(mbMatchCase == false && this.mTextToFind.equalsIgnoreCase(findText) == false))
		{
			mTextToFind = findText;
		}
		
		// A busy engine drops the request after the search text has already been updated; the cast
		// below requires the viewer to be a UxPdfViewerActivity.
		if( mViewer.isEngineInProgress() == true ) return;

		((UxPdfViewerActivity)mViewer).pdfFindText( mTextToFind, mbMatchCase, mbWholeWordOnly, findForward, findKeypadClosed );
	}
}
