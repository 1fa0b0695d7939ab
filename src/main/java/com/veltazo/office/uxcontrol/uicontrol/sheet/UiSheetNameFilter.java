/*
 * Builds the input filters for a sheet name field. The first filter removes forbidden characters,
 * stops at the first line break and cuts the text to the room left under MAX_SHEET_NAME_LENGTH,
 * and it shows a toast when it has dropped characters. A standard length filter runs second as a
 * hard cap. Callers attach the array returned by getFilters to an EditText.
 */
package com.veltazo.office.uxcontrol.uicontrol.sheet;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.Toast;

import com.veltazo.office.reader.team.R;

public class UiSheetNameFilter {
	private static final int INPUT_FILTER_LENGTH = 2;
	private static final int ERROR_INVALID_CHAR = 0;
	private static final int ERROR_LENGTH = 1;
	private InputFilter[] filters;
	private Context mContext;

	/**
	 * Public and not final; the custom filter reads it on every call, but the LengthFilter keeps
	 * the value it had when the constructor ran.
	 */
	public static int MAX_SHEET_NAME_LENGTH = 31;
	
	public UiSheetNameFilter(Context c) {
		mContext = c;
		
		int nIndex = 0;
		filters = new InputFilter[INPUT_FILTER_LENGTH];
		filters[nIndex++] = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// Room left once the replaced range is removed: with 28 characters in the field
				// and 2 of them selected for replacement, keep is 31 - (28 - 2) = 5.
				int keep = MAX_SHEET_NAME_LENGTH - (dest.length() - (dend - dstart));

				// Returning null means the input is accepted unchanged, here passing the case on
				// to the LengthFilter that runs next.
				if (keep < 0) {
					return null;
				}
				
				String rebuiltStr = new String("");
				int sourceLength = end - start;
				if ( sourceLength > 0 ) {
					for ( int i = 0; i < sourceLength; i++ ) {
						if ( isValid( source.charAt( i ) ) && !isCarriageReturn( source.charAt( i ) ) ) {
							// When the room runs out the text kept so far is returned at once,
							// with no toast.
							if ( rebuiltStr.length() >= keep ) {
								return rebuiltStr;
							} else {
								rebuiltStr += source.charAt( i );
							}
						}
						// A line break ends the input, and what was collected before it is
						// returned without a toast.
						if ( isCarriageReturn( source.charAt( i ) ) ) {
							return rebuiltStr;
						}
							
					}
					// Shows the error toast and returns the cleaned text only when forbidden
					// characters were dropped; if nothing changed, null keeps the input as typed.
					if ( rebuiltStr.equals(source.toString() ) == false ) {
						onToastMessage( ERROR_INVALID_CHAR );
						return rebuiltStr;
					}
				}

				return null;
			}
		};
		filters[nIndex++] = new InputFilter.LengthFilter( MAX_SHEET_NAME_LENGTH );
	}
	
	/**
	 * The toast is centred and built with the application context, so it does not depend on the
	 * activity staying alive.
	 */
	protected void onToastMessage( int nError_Type ) {
		String strMsg = null;
		if ( nError_Type == ERROR_INVALID_CHAR ) {
			strMsg = mContext.getResources().getString( R.string.string_errmsg_cannot_use_special_character_sheet_tab );
		} else {
			strMsg = mContext.getResources().getString( R.string.string_errmsg_cannot_use_special_character_sheet_tab );
		}
		Toast toast = Toast.makeText(mContext.getApplicationContext(), strMsg
				, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public InputFilter[] getFilters() {
		return filters;
	}
	
	/**
	 * Returns false for the forbidden sheet name characters listed in the comments below and true
	 * for all others.
	 */
	private boolean isValid(char ch )
	{
		if (ch == 47) // '/'
				return false;
		else if (ch == 63 )// '?'
				return false;
		else if (ch == 42) // '*'
				return false;
		else if (ch == 91) // '['
				return false;
		else if (ch == 93) // ']'
				return false;
		else if (ch == 58) // ':'
				return false;
		else if (ch ==  34 ) // '"'
				return false;
		else if (ch ==  60 ) // '<'
				return false;
		else if (ch ==  62) // '>'
				return false;
		else if (ch ==  124) // '|'
				return false;
		else if (ch ==  92) // '\'
				return false;
		else
				return true;
	}
	
	private boolean isCarriageReturn( char ch ) {
		if ( ch == '\n' || ch == '\r' ) {
			return true;
		}
		return false;
	}
}
