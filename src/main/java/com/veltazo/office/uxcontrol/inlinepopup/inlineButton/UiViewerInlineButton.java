/*
 * Controls the inline popup for the HWP editor activity with three checks per function index.
 * checkEnable and checkVisiable read the toolbar status helper and, for format copy and paste, the
 * caret info from the core. isEnableFunction mixes core calls, the helper and the activity's
 * hyperlink flag. Types not handled here go to UiEditorInlineButton. A missing helper makes
 * checkEnable and checkVisiable return false but makes isEnableFunction return true.
 */
package com.veltazo.office.uxcontrol.inlinepopup.inlineButton;

import android.view.View;

import com.prilaria.office.hwp.UxHwpCoreStatusHelper;
import com.prilaria.office.hwp.UxHwpEditorActivity;
import com.privenex.office.common.UxCoreStatusHelper;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.veltazo.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;

public class UiViewerInlineButton extends UiEditorInlineButton {
	
	/**
	 * Hides the inherited mActivity, so every method here calls getToolBarUpdater and
	 * getbHyperLink on this UxHwpEditorActivity, assigned in the constructor after super returns.
	 */
	UxHwpEditorActivity mActivity;
	public UiViewerInlineButton(UxHwpEditorActivity editorActivity, View.OnClickListener clickListener) {
		super(editorActivity, clickListener);
		mActivity = editorActivity;
	}

    @Override
    protected boolean checkEnable(int nFunctionButtonIndex)
    {
        UxCoreStatusHelper controlHelper = mActivity.getToolBarUpdater();
        if( controlHelper == null ){
            return false;
        }

        // Starts true, but every branch of the switch below assigns it, so this first value is
        // never returned.
        boolean bEnabled = true;
        UiInlineFunction.FunctionType eFunctionType = UiInlineFunction.FunctionType.values()[nFunctionButtonIndex];

        switch ( eFunctionType )
        {
            case COPY:
            case CUT:
            {
                bEnabled = controlHelper.canCopyCut();
            }
            break;

            case PASTE:
            {
                bEnabled = controlHelper.canPaste();
            }
            break;

            case FORMAT_COPY:
            {
                EV.CARET_INFO caretInfo = CoCoreFunctionInterface.getInstance().getCaretInfo();

                // Format copy needs the helper's permission and a caret state of exactly 1, while
                // format paste below needs state 2, so here the two are never enabled by the same
                // caret state.
                bEnabled = controlHelper.canFormatCopy() && ( caretInfo.bCaret == 1 );
            }
            break;

            case FORMAT_PASTE:
            {
                EV.CARET_INFO caretInfo = CoCoreFunctionInterface.getInstance().getCaretInfo();

                bEnabled = controlHelper.canFormatPaste() && ( caretInfo.bCaret == 2 );
            }
            break;
            default: {
                bEnabled = super.checkEnable(nFunctionButtonIndex);
                break;
            }
        }

        return bEnabled;
    }

	@Override
	protected boolean checkVisiable(int nFunctionButtonIndex)
	{
		UxCoreStatusHelper controlHelper = mActivity.getToolBarUpdater();
		if (controlHelper == null)
			return false;

		boolean bVisiable = false;
		UiInlineFunction.FunctionType eFunctionType = UiInlineFunction.FunctionType.values()[nFunctionButtonIndex];
	
		switch (eFunctionType)
		{
			// Format copy and paste become visible under the same helper and caret tests that
			// enable them in checkEnable.
			case FORMAT_COPY:
			{
				EV.CARET_INFO caretInfo = CoCoreFunctionInterface.getInstance().getCaretInfo();
				bVisiable = controlHelper.canFormatCopy() && caretInfo.bCaret == 1;
			}
			break;

			case FORMAT_PASTE:
			{
				EV.CARET_INFO caretInfo = CoCoreFunctionInterface.getInstance().getCaretInfo();
				bVisiable = controlHelper.canFormatPaste() && caretInfo.bCaret == 2;
			}
			break;
			
			default: {
				return super.checkVisiable(nFunctionButtonIndex);
			}
		}

		return bVisiable;
	}
	
	@Override
	protected boolean isEnableFunction(int nFunctionButtonIndex) {

		UxHwpCoreStatusHelper stateToolbarHelper = (UxHwpCoreStatusHelper) mActivity.getToolBarUpdater();
		if (stateToolbarHelper == null)
			return true;
		
		boolean bEnable = false;
		UiInlineFunction.FunctionType eFunctionType = UiInlineFunction.FunctionType.values()[nFunctionButtonIndex];
		
		switch (eFunctionType)
		{
			case CUT:
			{
				bEnable = CoCoreFunctionInterface.getInstance().canCut();
			}
			break;
			case FORMAT_COPY:
			{
				EV.CARET_INFO caretInfo = CoCoreFunctionInterface.getInstance().getCaretInfo();
				bEnable = stateToolbarHelper.canFormatCopy() && caretInfo.bCaret == 1;
			}
			break;

			case FORMAT_PASTE:
				// Here format paste takes only the core's canFormatPaste, with no caret test,
				// while format copy above keeps its caret test.
				bEnable = CoCoreFunctionInterface.getInstance().canFormatPaste();
				break;
				
			case  RUN_HYPERLINK:
				bEnable = mActivity.getbHyperLink();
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
