/*
 * Decides which inline popup functions are enabled in the word editor. CUT and FORMAT_PASTE come
 * from the core function interface. RUN_HYPERLINK comes from the activity's hyperlink flag,
 * narrowed by the core's current object type. Every other type goes to UiEditorInlineButton, and
 * visibility goes straight to the parent.
 */
package com.veltazo.office.uxcontrol.inlinepopup.inlineButton;

import android.view.View;

import com.prilaria.office.word.UxWordCoreStatusHelper;
import com.prilaria.office.word.UxWordEditorActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;

public class UiWordInlineButton extends UiEditorInlineButton 
{
	/**
	 * Typed reference to the editor activity, set in the constructor and used for the hyperlink
	 * flag.
	 */
	UxWordEditorActivity m_oWordActivity;
	public UiWordInlineButton(UxWordEditorActivity wordEditorActivity, View.OnClickListener clickListener) {
		super(wordEditorActivity, clickListener);
		m_oWordActivity = wordEditorActivity;
	}
	
	@Override
	protected boolean checkVisiable(int nFunctionButtonIndex) 
	{
		UiInlineFunction.FunctionType eFunctionType = UiInlineFunction.FunctionType.values()[nFunctionButtonIndex];
	
		return super.checkVisiable(nFunctionButtonIndex);
	}
	
	@Override
	protected boolean isEnableFunction(int nFunctionButtonIndex) {

		// The cast needs mActivity to be a UxWordEditorActivity; after it, a missing helper
		// enables every function.
		UxWordCoreStatusHelper stateToolbarHelper = (UxWordCoreStatusHelper) ((UxWordEditorActivity)mActivity).getToolBarUpdater();
		if (stateToolbarHelper == null)
			return true;
		
		boolean bEnable = false;
		UiInlineFunction.FunctionType eFunctionType = UiInlineFunction.FunctionType.values()[nFunctionButtonIndex];
		
		switch (eFunctionType)
		{
			case CUT:
				bEnable = CoCoreFunctionInterface.getInstance().canCut();				
				break;
				
			case FORMAT_PASTE:
				bEnable = CoCoreFunctionInterface.getInstance().canFormatPaste();
				break;
			case RUN_HYPERLINK:
				bEnable = m_oWordActivity.getbHyperLink();
				
				// hyperlinks are not run on these object types
				int obectType = CoCoreFunctionInterface.getInstance().getCurrentObjectType();
				// For example, with a hyperlink present and object type 8 the result is false; for
				// any type other than 22 or 8 it stays as getbHyperLink gave it.
				if(obectType == 22 || obectType == 8)
					bEnable = false;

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
		return 1;
	}

}
