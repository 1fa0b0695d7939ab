/*
 * Decides which inline popup functions are enabled in the slide editor. FORMAT_PASTE is answered
 * by the core function interface and RUN_HYPERLINK by the activity's hyperlink flag. Every other
 * type goes to UiEditorInlineButton.
 */
package com.veltazo.office.uxcontrol.inlinepopup.inlineButton;

import android.view.View;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.slide.UxSlideCoreStatusHelper;
import com.veltazo.office.slide.UxSlideEditorActivity;
import com.veltazo.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;

public class UiSlideInlineButton extends UiEditorInlineButton 
{
	public UiSlideInlineButton(UxSlideEditorActivity editorActivity, View.OnClickListener clickListener) {
		super(editorActivity, clickListener);
	}

	@Override
	protected boolean isEnableFunction(int nFunctionButtonIndex) {

		UxSlideCoreStatusHelper stateToolbarHelper = (UxSlideCoreStatusHelper) ((UxSlideEditorActivity)mActivity).getToolBarUpdater();
		// Without a toolbar status helper every function is reported enabled, before the index is
		// even read.
		if (stateToolbarHelper == null)
			return true;
		
		boolean bEnable = false;
		UiInlineFunction.FunctionType eFunctionType = UiInlineFunction.FunctionType.values()[nFunctionButtonIndex];
		
		switch (eFunctionType)
		{
			case FORMAT_PASTE:
				bEnable = CoCoreFunctionInterface.getInstance().canFormatPaste();
				break;
				
			case RUN_HYPERLINK:
				// The cast needs mActivity to be a UxDocEditorBase, otherwise it throws
				// ClassCastException.
				bEnable = ((UxDocEditorBase)mActivity).getbHyperLink();
				break;
				
			default:
				bEnable = super.isEnableFunction(nFunctionButtonIndex);
				break;
		}
		
		return bEnable;
	}		
	

	@Override
	protected int convertDocType() 
	{
		return 3;
	}

}
