/*
 * Builds a single-line EditText in code as the unit's view and passes text, hint, selection and
 * size settings straight to it.
 */
package com.veltazo.office.uxcontrol.uiunit;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

/**
 * A one-line text field unit.
 */
public class UiUnit_Edit extends UiUnitView {

	public UiUnit_Edit(Context oContext, int nLayoutId) {
		super(oContext);
		EditText oEdit = new EditText(oContext);
		oEdit.setSingleLine(true);
		setNativeView(oEdit);
	}

	@Override
	public EditText getNativeView() {
		return (EditText) super.getNativeView();
	}

	public void setText(CharSequence oText) {
		getNativeView().setText(oText);
	}

	public void setHint(CharSequence oHint) {
		getNativeView().setHint(oHint);
	}

	public void setSelectionAll() {
		getNativeView().selectAll();
	}

	public void setSelectionAtEnd() {
		// Puts the caret after the last character, e.g. position 5 for the text hello.
		getNativeView().setSelection(getNativeView().length());
	}

	public void setMinEditSize(int nMin) {
		getNativeView().setMinEms(nMin);
	}

	/**
	 * A size above 0 caps the number of characters.
	 */
	public void setMaxEditSize(int nMax) {
		// Zero or less keeps the current filters; a positive size replaces all filters with the
		// single cap.
		if (nMax > 0)
			getNativeView().setFilters(new InputFilter[] { new InputFilter.LengthFilter(nMax) });
	}
}
