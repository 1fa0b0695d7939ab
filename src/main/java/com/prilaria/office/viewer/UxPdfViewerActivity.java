package com.prilaria.office.viewer;

import android.os.Bundle;

import com.privenex.common.objects.Annotation;
import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.UxDocViewerBase;
import com.veltazo.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.veltazo.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;

/**
 * The PDF viewer shell (doc type 5): its inline popup and the annotation state the popup works
 * on; it grows with the viewer's own issue.
 */
public class UxPdfViewerActivity extends UxDocViewerBase {
	private Annotation mSelectedAnnotation = null;
	private boolean mAnnotationNoteShown = false;
	private boolean mAnnotationAttributesShown = false;
	private boolean mAnnotationListVisible = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setDocType(5);
		super.onCreate(savedInstanceState);
		mInlinePopup = new UiInlinePopup(this, mEvViewerObjectProc);
	}

	public EvViewerObjectProc getPDFObjectProc()
	{
		return mEvViewerObjectProc;
	}

	public Annotation getSelectedAnnotation()
	{
		return mSelectedAnnotation;
	}

	/** Shows the note of the annotation (to edit it when bEdit). */
	public void showAnnotation(Annotation annotation, boolean bEdit)
	{
		mSelectedAnnotation = annotation;
		mAnnotationNoteShown = annotation != null;
		hideInlinePopup();
	}

	public void showAnnotationAttribues()
	{
		mAnnotationAttributesShown = mSelectedAnnotation != null;
		hideInlinePopup();
	}

	public void setAnnotationListVisible(boolean bVisible)
	{
		mAnnotationListVisible = bVisible;
	}

	/** @param nFunction ordinal of the inline popup's UiInlineFunction.FunctionType */
	public void onInlineMenuClick(int nFunction)
	{
		if (nFunction == UiInlineFunction.FunctionType.ANNOTATION_DELETE.ordinal() && mSelectedAnnotation != null)
		{
			m_oCoreInterface.setObjectDelete();
			mSelectedAnnotation = null;
			mAnnotationNoteShown = false;
			m_oSurfaceView.invalidate();
		}
	}
}
