package com.veltazo.office.uxcontrol.inlinepopup.inlineButton;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.privenex.office.common.UxDocViewerBase;
import com.veltazo.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;

/**
 * Builds the row of function buttons of an inline popup. A function is shown when it can run now
 * (isEnableFunction) or when it is always shown (checkVisiable); a shown button is enabled by
 * checkEnable. Each button carries its FunctionType as tag.
 */
public abstract class UiInlineButton
{
	protected UxDocViewerBase mActivity;
	protected View.OnClickListener mClickListener;
	private int mInlineId = 0;

	public UiInlineButton(UxDocViewerBase activity, View.OnClickListener clickListener)
	{
		mActivity = activity;
		mClickListener = clickListener;
	}

	/** @return the ordinal of the InlineType the buttons were last built for */
	public int getInlineId()
	{
		return mInlineId;
	}

	/**
	 * @param nInlineId ordinal of UiInlineFunction.InlineType
	 * @return the row of buttons, or null when no function is shown
	 */
	public LinearLayout createButtons(int nInlineId)
	{
		// Recorded before the buttons are built, so getInlineId matches the last call even when it
		// returns null.
		mInlineId = nInlineId;
		LinearLayout layout = new LinearLayout(mActivity);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		UiInlineFunction.InlineType eInlineType = UiInlineFunction.InlineType.values()[nInlineId];
		for (UiInlineFunction.FunctionType eFunction : UiInlineFunction.getFunctions(convertDocType(), eInlineType))
		{
			int nIndex = eFunction.ordinal();
			// A function is shown if it can run or is always visible. An always-visible one that
			// cannot run still gets a button, disabled by checkEnable.
			if (!isEnableFunction(nIndex) && !checkVisiable(nIndex))
				continue;
			Button button = new Button(mActivity);
			button.setText(UiInlineFunction.getLabel(eFunction));
			// The popup's click listener and enableObjectState find the function through this tag.
			button.setTag(eFunction);
			button.setEnabled(checkEnable(nIndex));
			button.setOnClickListener(mClickListener);
			layout.addView(button);
		}
		// Null rather than an empty row, so create reports that there is nothing to show.
		return layout.getChildCount() > 0 ? layout : null;
	}

	protected boolean isEnableFunction(int nFunctionButtonIndex)
	{
		return true;
	}

	/**
	 * By default a button is enabled exactly when its function can run.
	 */
	protected boolean checkEnable(int nFunctionButtonIndex)
	{
		return isEnableFunction(nFunctionButtonIndex);
	}

	protected boolean checkVisiable(int nFunctionButtonIndex)
	{
		return false;
	}

	/** @return word/hwp 1, sheet 2, slide 3, text 4, pdf 5 */
	protected abstract int convertDocType();
}
