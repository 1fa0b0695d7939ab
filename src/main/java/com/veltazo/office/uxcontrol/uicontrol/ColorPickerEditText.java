/*
 * Provides an EditText that tells an optional listener when Back is released, before the input
 * method consumes the key.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class ColorPickerEditText extends EditText {
	public interface OnEditTextBackPressedListener {
		void onEditTextBackPressed(EditText editText);
	}
	
	public ColorPickerEditText(Context context) {
		super(context);
	}
	public ColorPickerEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ColorPickerEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	OnEditTextBackPressedListener listener = null;
	public void setOnEditTextBackPressedListener(OnEditTextBackPressedListener listener) {
		this.listener = listener;
	}
	
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only the key-up of Back triggers the listener, so one press fires it once. Returning
		// false in every case lets the input method and view still handle the key as usual.
		if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
			if(this.listener != null)
				this.listener.onEditTextBackPressed(this);
		}
		return false;
	}
}
