/*
 * The base class shows a button when isEnableFunction or checkVisiable is true, and enables it
 * through checkEnable, which defaults to isEnableFunction. Cut, copy and paste are therefore shown
 * even when they cannot run, just disabled; every other function is shown only when it can run.
 */
package com.veltazo.office.uxcontrol.inlinepopup.inlineButton;

import android.view.View;

import com.privenex.office.common.UxCoreStatusHelper;
import com.privenex.office.common.UxDocEditorBase;
import com.veltazo.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;

/**
 * Inline buttons of the editors: functions are enabled from the editor's toolbar state, and cut,
 * copy and paste are always shown.
 */
public abstract class UiEditorInlineButton extends UiInlineButton
{
	public UiEditorInlineButton(UxDocEditorBase editorActivity, View.OnClickListener clickListener)
	{
		super(editorActivity, clickListener);
	}

	@Override
	protected boolean isEnableFunction(int nFunctionButtonIndex)
	{
		UxDocEditorBase activity = (UxDocEditorBase) mActivity;
		UxCoreStatusHelper stateToolbarHelper = activity.getToolBarUpdater();
		// With no toolbar helper, every function counts as runnable, so all are shown and enabled.
		if (stateToolbarHelper == null)
			return true;

		// The index is a FunctionType ordinal, so values() maps it back to the constant.
		switch (UiInlineFunction.FunctionType.values()[nFunctionButtonIndex])
		{
			case CUT:
			case COPY:
			case TRANSLATION:
			case DICTIONARY:
				return stateToolbarHelper.canCopyCut();
			case PASTE:
			case PASTE_VALUE:
			case PASTE_FORMULA:
				return stateToolbarHelper.canPaste();
			case FORMAT_COPY:
				return stateToolbarHelper.canFormatCopy();
			case FORMAT_PASTE:
				return stateToolbarHelper.canFormatPaste();
			case RUN_HYPERLINK:
			case EDIT_HYPERLINK:
			case REMOVE_HYPERLINK:
				return activity.getbHyperLink();
			case MEMO:
				// Any memo id other than -1 enables the memo function.
				return activity.getHasMemoId() != -1;
			default:
				return true;
		}
	}

	@Override
	protected boolean checkVisiable(int nFunctionButtonIndex)
	{
		switch (UiInlineFunction.FunctionType.values()[nFunctionButtonIndex])
		{
			case CUT:
			case COPY:
			case PASTE:
				return true;
			default:
				return false;
		}
	}
}
