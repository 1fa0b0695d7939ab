/*
 * Puts the document viewer into search mode for as long as a find action mode is open. Creating
 * the mode switches the gesture detector, the core engine and the surface view into search mode
 * and redraws. Destroying the mode switches each of them back and then stops the text search in
 * the core. The viewer is taken from the context given to the constructor, and the option menu
 * opens as a popup fragment anchored on the surface view.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;

public abstract class UiEditorFindCallback extends UiFindCallback
{
	protected UxDocViewerBase mViewer;
	protected CoCoreFunctionInterface mCoreInterface;
	
	public UiEditorFindCallback(Context context)
	{
		super(context);
		if (context instanceof UxDocViewerBase) {
			this.mViewer = ((UxDocViewerBase) context);
		}
		// This instance is kept for findTextStop when the mode is destroyed; the mode-change calls
		// below fetch the singleton again through getInstance.
		this.mCoreInterface = CoCoreFunctionInterface.getInstance();
		
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu)
	{
		super.onCreateActionMode(mode, menu);
		
		// Creation and destruction both tolerate a missing gesture detector.
		if(this.mViewer.getGestureDetector() != null)
			this.mViewer.getGestureDetector().setSearchMode(true);
		
		// A value of 1 enters find mode in the core; onDestroyActionMode passes 0 to leave it.
		CoCoreFunctionInterface.getInstance().setFindModeChange(1);
		this.mViewer.getSurfaceView().setSearchMode(true);
		this.mViewer.getSurfaceView().invalidate();
		
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu)
	{
		super.onPrepareActionMode(mode, menu);
		mViewer.setSearchMode(true);
		return true;
	}
	
	@Override
	public void onDestroyActionMode(ActionMode mode)
	{
		super.onDestroyActionMode(mode);
		mViewer.setSearchMode(false);
		
		if(this.mViewer.getGestureDetector() != null)
			this.mViewer.getGestureDetector().setSearchMode(false);
		
		CoCoreFunctionInterface.getInstance().setFindModeChange(0);
		this.mViewer.getSurfaceView().setSearchMode(false);
		
		// The core search stops last, after every search-mode flag has been cleared.
		mCoreInterface.findTextStop();
	}


	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item)
	{
		this.mViewer.hideInlinePopup();
		return super.onActionItemClicked(mode, item);
	}

	@Override
	public boolean checkReplaceOffered() 
	{
		// replace is only offered in view mode 0
		return ( mViewer.getViewMode() == 0 ? true : false );
	}
	
	@Override
	public void showOptionMenu()
	{
		// A popup that is already showing is left as it is, so repeated requests don't stack a
		// second menu.
		if(mOptionFragment != null && mOptionFragment.isPopupShowing())
			return;
		
		mOptionFragment = new UiFindMenuFragment(mViewer, false, this);
		mOptionFragment.onCreateView(mViewer.getSurfaceView(), mbMatchCase, mbWholeWordOnly);
		
	}

	@Override
	public void onOrientationChanged(int a_nOrietation) {
		super.onOrientationChanged(a_nOrietation);
	}
}
