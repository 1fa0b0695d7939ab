package com.veltazo.office.uxcontrol.uicontrol.sheet;

import android.content.Context;
import android.widget.EditText;

/**
 * The sheet editor's formula bar: the selected cell's formula or value, edited as one line.
 */
public class UiFormulaEditText extends EditText
{
	/**
	 * Code-only constructor; inflating this view from XML needs the (Context, AttributeSet) one.
	 */
	public UiFormulaEditText(Context context)
	{
		super(context);
	}
}
