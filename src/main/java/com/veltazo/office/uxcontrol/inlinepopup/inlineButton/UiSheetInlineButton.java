/*
 * Decides which inline popup functions are enabled in the spreadsheet editor. isEnableFunction
 * first works out an answer for each type from the toolbar status helper, the activity's hyperlink
 * and format-paste flags, or the UiEditorInlineButton default. If the current sheet is protected
 * or holds a pivot table, it then overrides that answer by ordinal. Visibility is left to the
 * parent class.
 */
package com.veltazo.office.uxcontrol.inlinepopup.inlineButton;

import android.view.View;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.sheet.UxSheetCoreStatusHelper;
import com.veltazo.office.sheet.UxSheetEditorActivity;
import com.veltazo.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;

public class UiSheetInlineButton extends UiEditorInlineButton {
	
	public UiSheetInlineButton(UxSheetEditorActivity editorActivity, View.OnClickListener clickListener) {
		super(editorActivity, clickListener);
	}

	@Override
	protected boolean checkVisiable(int nFunctionButtonIndex) {
		return super.checkVisiable(nFunctionButtonIndex);
	}
	
	@Override
	protected int convertDocType() 
	{
		return 2;
	}

	@Override
	protected boolean isEnableFunction(int nFunctionButtonIndex) 
	{
		// Both casts need mActivity to hold a UxSheetEditorActivity; any other type throws
		// ClassCastException.
		UxSheetCoreStatusHelper stateToolbarHelper = (UxSheetCoreStatusHelper)((UxSheetEditorActivity)mActivity).getToolBarUpdater();
		UxSheetEditorActivity activity = (UxSheetEditorActivity)mActivity;
		// A missing helper enables every function, and this early return also skips the protection
		// and pivot override below.
		if (stateToolbarHelper == null)
			return true;
		
		boolean bEnable = false;
		UiInlineFunction.FunctionType eFunctionType = UiInlineFunction.FunctionType.values()[nFunctionButtonIndex];
		
		switch (eFunctionType)
		{
			//////////////////////////////////////////////////////////////////////////////////////////
			// inline popup edit
			//////////////////////////////////////////////////////////////////////////////////////////
			case PASTE_VALUE:
			case PASTE_FORMULA:
				bEnable = stateToolbarHelper.canPasteCell();
				break;
				
			case FORMAT_PASTE:
				bEnable = activity.getbCanPasteFormatCell();
				break;					
				
			//////////////////////////////////////////////////////////////////////////////////////////
			// inline popup link 
			//////////////////////////////////////////////////////////////////////////////////////////
			case  RUN_HYPERLINK:
				bEnable = activity.getbHyperLink();
				break;
				
			case EDIT_HYPERLINK:
				// Editing needs a hyperlink that is not automatic, not a bookmark link and not
				// flagged by isHeyperLinkFunction; removing one, below, drops only the bookmark
				// test.
				bEnable = activity.getbHyperLink() && (activity.getbAutoHyperLink() == false) && activity.isBookmarkHyperLink()==false && activity.isHeyperLinkFunction() == false;
				break;
				
			case REMOVE_HYPERLINK:
				bEnable = activity.getbHyperLink() && (activity.getbAutoHyperLink() == false) && activity.isHeyperLinkFunction() == false;
				break;				
				
			//////////////////////////////////////////////////////////////////////////////////////////
			// inline popup default
			//////////////////////////////////////////////////////////////////////////////////////////
			default:
				bEnable = super.isEnableFunction(nFunctionButtonIndex);
				break;
		}

		boolean bIsProtectMode = CoCoreFunctionInterface.getInstance().isCurrentSheetProtected();
		boolean bPivotMode = activity.IsPivotTableInSheet();

		// The answer for each type is worked out first so that ordinal 6 can keep it. For example,
		// on a protected sheet ordinals 1 and 4 become true and ordinal 6 keeps what the first
		// switch chose. Every other ordinal becomes false, even if it was enabled above.
		if(bIsProtectMode || bPivotMode)
		{
			// protected or pivot sheets: functions are chosen by their FunctionType ordinal
			switch (eFunctionType.ordinal())
			{
				case 6:
					break;

				case 1:
				case 4:
					bEnable = true;
					break;
					
				default:
					bEnable = false;
					break;
			}
		}
				
		return bEnable;
		
	}		
}
