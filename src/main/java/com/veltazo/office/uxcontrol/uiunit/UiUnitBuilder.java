/*
 * Makes a dialog unit from a style and an optional body layout, adds the buttons that style calls
 * for, then wires the dialog's events.
 */
package com.veltazo.office.uxcontrol.uiunit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds the dialog units: the body layout goes into the dialog's content and the style gives its
 * buttons.
 */
public class UiUnitBuilder {

	private final Context m_oContext;

	public UiUnitBuilder(Context oContext) {
		m_oContext = oContext;
	}

	public UiUnit_Dialog createDialog(UiEnum.EUnitStyle eStyle, int nLayoutId) {
		UiUnit_Dialog oDialog = new UiUnit_Dialog(m_oContext, nLayoutId, eStyle);
		// A layout id of 0 means no body view; any other id needs the context to be an Activity
		// for the cast.
		if (nLayoutId != 0)
			oDialog.setNativeView(((Activity) m_oContext).getLayoutInflater().inflate(nLayoutId, null));
		// The cases fall through on purpose: eUS_Dialog3Button gets neutral, negative and
		// positive; the two-button styles get negative and positive; the one-button styles get
		// positive only.
		switch (eStyle) {
		case eUS_Dialog3Button:
			oDialog.setButton(DialogInterface.BUTTON_NEUTRAL, android.R.string.no);
		case eUS_Dialog2Button:
		case eUS_DialogSpinnerButton:
			oDialog.setButton(DialogInterface.BUTTON_NEGATIVE, android.R.string.cancel);
		case eUS_Dialog1Button:
		case eUS_DialogContextMenuButton:
			oDialog.setButton(DialogInterface.BUTTON_POSITIVE, android.R.string.ok);
			break;
		case eUS_Dialog1CancelButton:
			oDialog.setButton(DialogInterface.BUTTON_NEGATIVE, android.R.string.cancel);
			break;
		default:
			break;
		}
		// Runs after the buttons are set.
		oDialog.constructEvent();
		return oDialog;
	}
}
