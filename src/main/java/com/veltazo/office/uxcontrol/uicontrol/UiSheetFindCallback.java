/*
 * Sheet version of the find action mode. Searches go through the core's sheet find, and fixed
 * message codes go to the viewer's handler when the mode starts and ends. Replace is offered only
 * when the base check passes and the current sheet is not protected.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;

import com.privenex.util.EditorUtil;

public class UiSheetFindCallback extends UiEditorFindCallback {
 
 public UiSheetFindCallback(Context context){
	 super(context);
 }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
    	mViewer.m_oHandler.sendEmptyMessage(-521);
	    return super.onCreateActionMode(actionMode, menu);
    }
    
    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
		super.onDestroyActionMode(actionMode);
		
		mViewer.setTitle();
		mViewer.m_oHandler.sendEmptyMessage(-520);
		// After the base teardown, this restores the title, posts -520 and returns focus to the
		// sheet surface.
		mViewer.getSurfaceView().requestFocus();
    }
    
    @Override
    public void find(String strFind, boolean bForward) {
		EditorUtil.hideIme(mViewer, mFindEditText.getWindowToken());
        // For the case to find same string without change options once more in the successful searching case
        if(mTextToFind == null || mbMatchCase && !mTextToFind.equals(strFind) || !mbMatchCase && !mTextToFind.equalsIgnoreCase(strFind) ) {
            mTextToFind = strFind;
        }
        mCoreInterface.sheetFindText(mTextToFind, mbMatchCase, mbWholeWordOnly, bForward, false);
    }
    
    @Override
    public boolean checkReplaceOffered() {
    	return super.checkReplaceOffered() &&  !mCoreInterface.isCurrentSheetProtected();
    }
}
