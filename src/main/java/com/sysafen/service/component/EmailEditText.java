/*
 * A multi-token autocomplete text field that treats a delete key press on an already empty field
 * as an editor action. Key down records whether the text was empty. Key up checks that record and,
 * if it was empty, calls onEditorAction with the delete key code, so an editor-action listener can
 * react. The input connection handed to the keyboard is wrapped so that editor actions are logged,
 * while every call passes through unchanged.
 */
package com.sysafen.service.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.MultiAutoCompleteTextView;

public class EmailEditText extends MultiAutoCompleteTextView
{
	private boolean mEmptyOnDelDown;
	
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		Log.d("EmailEditText", "[EmailEditText] onKeyDown - keyCode : " + keyCode);
		
		// For example, with the text "a" the flag is false here, so the delete that empties the
		// field does not also fire the editor action; only a second delete on the now empty field
		// does.
		if ( keyCode == KeyEvent.KEYCODE_DEL )
			mEmptyOnDelDown = this.getText().length() == 0;
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		
		Log.d("EmailEditText", "[EmailEditText] onKeyUp - keyCode : " + keyCode);
		
		if ( keyCode == KeyEvent.KEYCODE_DEL )
		{
			// The length is recorded on key down, before the delete is applied.
			if ( mEmptyOnDelDown )
				this.onEditorAction(KeyEvent.KEYCODE_DEL);
		}
		return super.onKeyUp(keyCode, event);
	}
	
	private class EmailInputConnection extends InputConnectionWrapper
	{
		public EmailInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
		}

		@Override
		public boolean sendKeyEvent(KeyEvent event) 
		{
			return super.sendKeyEvent(event);
		}
		
		@Override
		public boolean performEditorAction(int actionCode)
		{
			Log.d("EmailEditText", "[EmailEditText] performEditorAction - keyCode : " + actionCode);			
					
			return super.performEditorAction(actionCode);
		}
		
		@Override
		public boolean deleteSurroundingText ( int beforeLength, int afterLength )
		{
			return super.deleteSurroundingText ( beforeLength, afterLength );
			
		}
	}
	
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs)
	{
		InputConnection conn = super.onCreateInputConnection(outAttrs);
		// Passing mutable as true lets the wrapped connection be replaced later; the wrapper
		// itself only adds logging of editor actions.
		return new EmailInputConnection(conn, true);
	}
	
	public EmailEditText(Context context) 
	{
		super(context);
		
		init();
	}
	
	public EmailEditText(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		init();
	}
	
	public EmailEditText(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		
		init();
	}
	
	@TargetApi(21)
	public EmailEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) 
	{
		super(context, attrs, defStyleAttr, defStyleRes);				
		
		init();
	}
	
	private void init()
	{
		
	}
}
