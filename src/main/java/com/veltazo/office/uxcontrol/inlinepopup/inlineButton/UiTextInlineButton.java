/*
 * Decides which inline popup functions are enabled in the text editor. CUT and FORMAT_PASTE are
 * answered by the core function interface and every other type by UiEditorInlineButton. Visibility
 * is passed straight to the parent.
 */
package com.veltazo.office.uxcontrol.inlinepopup.inlineButton;

import android.view.View;

import com.prilaria.office.texteditor.UxTextCoreStatusHelper;
import com.prilaria.office.texteditor.UxTextEditorActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;

public class UiTextInlineButton extends UiEditorInlineButton {
	/**
	 * This field hides the inherited mActivity, so methods in this class use this
	 * UxTextEditorActivity reference, set once in the constructor.
	 */
	UxTextEditorActivity mActivity;
	
	public UiTextInlineButton(UxTextEditorActivity editorActivity, View.OnClickListener clickListener) {
		super(editorActivity, clickListener);
		mActivity = editorActivity;
	}
	
	@Override
	protected boolean checkVisiable(int nFunctionButtonIndex) {
		UiInlineFunction.FunctionType eFunctionType = UiInlineFunction.FunctionType.values()[nFunctionButtonIndex];
	
		return super.checkVisiable(nFunctionButtonIndex);
	}

	@Override
	protected boolean isEnableFunction(int nFunctionButtonIndex) {

		UxTextCoreStatusHelper stateToolbarHelper = (UxTextCoreStatusHelper) mActivity.getToolBarUpdater();
		// A missing toolbar status helper enables every function.
		if (stateToolbarHelper == null)
			return true;
		
		boolean bEnable = false;
		UiInlineFunction.FunctionType eFunctionType = UiInlineFunction.FunctionType.values()[nFunctionButtonIndex];
		
		switch (eFunctionType)
		{
			case CUT:
				// CUT follows the core's canCut result instead of the parent's rule.
				bEnable = CoCoreFunctionInterface.getInstance().canCut();				
				break;
				
			case FORMAT_PASTE:
				bEnable = CoCoreFunctionInterface.getInstance().canFormatPaste();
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
		return 4;
	}
}
