/*
 * Find callback for word documents. find hides the keyboard and asks the core engine for the next
 * or previous match. Closing the action mode stops the search and clears the stored keyword, so
 * the next search starts fresh.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;

import com.privenex.util.EditorUtil;

public class UiWordFindCallback extends UiEditorFindCallback {

	public UiWordFindCallback( Context context )
	{
		super(context);
	}
	
	@Override
	public boolean onCreateActionMode( ActionMode mode, Menu menu )
	{
		super.onCreateActionMode(mode, menu);
		return true;
	}
	
	@Override
	public void onDestroyActionMode( ActionMode mode )
	{
		super.onDestroyActionMode(mode);
		
		mCoreInterface.findTextStop();
		mTextToFind = null;
		mViewer.getSurfaceView().requestFocus();
	}

	@Override
	public void find( String szKeyword, boolean bNext )
	{
		EditorUtil.hideIme(mViewer, mFindEditText.getWindowToken());
		
		// The stored keyword is kept when it matches under the current case rule and no option
		// changed. For example, "Foo" then "foo" with match case off keeps searching "Foo".
		if ( mTextToFind == null						// uninitialized...
				|| mbMatchCase && !mTextToFind.equals(szKeyword) 
				|| !mbMatchCase && !mTextToFind.equalsIgnoreCase(szKeyword) 
				|| m_bSeekConfigChanged )				// find opts changed...
		{		
			m_bSeekConfigChanged = false;
			mTextToFind = szKeyword;
		}
		mCoreInterface.findText(mTextToFind, mbMatchCase, mbWholeWordOnly, bNext, mViewer.misFirstFind); 
	}

}
