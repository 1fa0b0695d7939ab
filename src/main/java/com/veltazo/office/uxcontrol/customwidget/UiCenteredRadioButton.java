package com.veltazo.office.uxcontrol.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Radio button of the underline style groups (its layout centres the content).
 */
public class UiCenteredRadioButton extends RadioButton {

	/**
	 * Only the inflation constructor exists, so this button can be created only from a layout.
	 */
	public UiCenteredRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
