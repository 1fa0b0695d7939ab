/*
 * Decides, for the PDF viewer's inline popup, which functions are enabled by turning a button
 * index into a UiInlineFunction.FunctionType and testing the activity's read-only, hyperlink and
 * device state. isEnableFunction and checkEnable give the same answers, except that only
 * isEnableFunction handles RUN_HYPERLINK. Both return false for any type they do not list.
 */
package com.veltazo.office.uxcontrol.inlinepopup.inlineButton;

import android.view.View;

import com.prilaria.office.viewer.UxPdfViewerActivity;
import com.privenex.util.DeviceUtil;
import com.veltazo.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;

public class UiPdfInlineButton extends UiInlineButton
{
	
	public UiPdfInlineButton(UxPdfViewerActivity oActivity, View.OnClickListener clickListener)
	{
		super(oActivity, clickListener);
	}	
	
	@Override
	protected boolean isEnableFunction(int nFunctionButtonIndex)
	{
		// The index must be a valid FunctionType ordinal, or the array access throws
		// ArrayIndexOutOfBoundsException.
		UiInlineFunction.FunctionType eFunctionType = UiInlineFunction.FunctionType.values()[nFunctionButtonIndex];
	
		switch (eFunctionType)
		{
			case RUN_HYPERLINK:
				return mActivity.getbHyperLink();
			case COPY:
			case ANNOTATION_NOTE:
				return true;
			case CUT:
			case ANNOTATION_DELETE:
				return !mActivity.isReadOnly();
			case ANNOTATION_ATTRIBUTES:				
			case ANNOTATION_DRAWING_PROPERTY:
				// Needs both a writable document and a phone-class device, so a tablet or a
				// read-only file gets false.
				return ((!mActivity.isReadOnly() && DeviceUtil.isPhone(mActivity)));
		}

		return false;
	}
	@Override
	protected boolean checkEnable(int nFunctionButtonIndex) 
	{
		UiInlineFunction.FunctionType eFunctionType = UiInlineFunction.FunctionType.values()[nFunctionButtonIndex];
		switch (eFunctionType) {		
			case COPY:
			case ANNOTATION_NOTE:
				return true;
			case CUT:
			case ANNOTATION_DELETE:
				return !mActivity.isReadOnly();
			case ANNOTATION_DRAWING_PROPERTY:
			case ANNOTATION_ATTRIBUTES:
				return (!mActivity.isReadOnly() && 
						DeviceUtil.isPhone(mActivity));			
		}
		return false;
	}
	
	@Override
	protected boolean checkVisiable(int nFunctionButtonIndex)
	{   		
		// Reports false for every index without looking at the activity or the function type.
		return false;
	}

	@Override
	protected int convertDocType() 
	{
		return 5;
	}
}
