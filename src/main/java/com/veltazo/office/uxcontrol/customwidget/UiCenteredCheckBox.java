/*
 * Draws a check box's button image centered across the view's width and placed up or down by the
 * view's gravity, rather than at the start edge. The constructor takes the button drawable from
 * the styled attributes and puts a transparent one in its place, and onDraw paints the saved
 * drawable itself. As a key listener, it also toggles a check box when space is pressed.
 */
package com.veltazo.office.uxcontrol.customwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.veltazo.office.reader.team.R;

public class UiCenteredCheckBox extends CheckBox implements View.OnKeyListener {
	private Drawable mButtonDrawable;

	public UiCenteredCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CompoundButton);
		// Index 0 of the app's CompoundButton styleable. If it is absent this is null and onDraw
		// draws no button.
		mButtonDrawable = ta.getDrawable(0);
		// The transparent button stops the superclass from drawing its own image at the start
		// edge.
		setButtonDrawable(android.R.color.transparent);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mButtonDrawable != null) {
			// Copies the view's current state so the drawable shows the checked, pressed or
			// disabled look.
			mButtonDrawable.setState(getDrawableState());
			final int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
			final int ht = mButtonDrawable.getIntrinsicHeight();
			final int top;
			switch (gravity) {
			case Gravity.TOP:
				top = 0;
				break;
			case Gravity.CENTER_VERTICAL:
				// Example: a 48 px high view with a 32 px drawable gives top (48 - 32) / 2 = 8,
				// and a 100 px width gives left (100 - 32) / 2 = 34 below. Any other vertical
				// gravity falls back to top 0.
				top = (getHeight() - ht) / 2;
				break;
			case Gravity.BOTTOM:
				top = getHeight() - ht;
				break;
			default:
				top = 0;
			}
			final int width = mButtonDrawable.getIntrinsicWidth();
			final int left = (getWidth() - width) / 2;
			mButtonDrawable.setBounds(left, top, left + width, top + ht);
			mButtonDrawable.draw(canvas);
		}
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Only the key-down of the space key is consumed, and it toggles the view, which must be a
		// CheckBox. Every other key, and every key-up, returns false so normal handling goes on.
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			switch(keyCode){
			case KeyEvent.KEYCODE_SPACE:
				final CheckBox checkbox = (CheckBox)view;
				checkbox.setChecked(!checkbox.isChecked());
				return true;
			default:
				break;
			}
		}
		return false;
	}
}
