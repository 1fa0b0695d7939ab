/*
 * Routes Ctrl+Tab focus moves in the sheet editor: the sheet bar frame focuses its inner holder
 * layout when present, or else itself, and the document view id focuses the surface view; other
 * ids are ignored.
 */
package com.veltazo.office.sheet;

import android.view.View;

import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.accessory.KeyboardHandler;

class SheetCtrlTabFocusListener implements KeyboardHandler.OnCtrlTabFocusListener
{
	final UxSheetEditorActivity activity;
	
	SheetCtrlTabFocusListener(UxSheetEditorActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCtrlTabFocus( int a_nResID, View a_oView )
	{
		if( a_nResID == R.id.frame_sheetbar_scroll )
		{
	    	View v = activity.findViewById( a_nResID );
	    	if( v != null )
	    	{
	    		View oSheetbar = v.findViewById(R.id.holder_layout_sheetbar);
	    		if( oSheetbar != null )
	    			oSheetbar.requestFocus();
	    		else
	    			v.requestFocus();
	    	}
		}
		else if( a_nResID == R.id.holder_layout_word_document_view )
			activity.m_oSurfaceView.requestFocus();
	}
}
