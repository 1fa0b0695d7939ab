/*
 * Abstract base for a property-editing page. Subclasses must build their view in onCreateView and
 * may override onCreate and onRefresh, which do nothing here. Each instance captures the
 * navigation controller's activity and the core interface singleton when it is constructed.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

public abstract class UiPropertyEditPage {
	// the page is shown in the open editor
	protected Activity 	mActivity = UiNavigationController.getInstance().getActivity();
	protected CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface.getInstance();
	//tabhost
	protected TabHost		mTabHost;	
	
	protected boolean		m_bShowIndentUI = true;
	
	View 	mView ;
	int		mType;
	/**
	 * This starts false and nothing in this class sets it, so subclasses must set it themselves.
	 */
	protected boolean 		m_bInitialized = false;
	
	public UiPropertyEditPage() {}
	
	public final Activity getActivity() { return mActivity; }
	
	public final View getView() {
		return mView;
	}

	public final int getType() {return mType;}
	
	public void onCreate(){
	};	
	
	public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

	public void onRefresh() {};
}
