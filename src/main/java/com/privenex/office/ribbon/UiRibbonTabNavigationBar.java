/*
 * Builds the ribbon navigation bar: a nav group, up to three image buttons, a show/hide check box,
 * a custom container and a top line, all inflated in the constructor. The nav group's spinner
 * listener is wired to the base class's content-shown state, so a spinner click can check the
 * ribbon content and open it. Callers configure buttons through the setOneButton, setSecondButton
 * and setThirdButton overloads. All of them funnel into setNavigationButton, which styles the
 * button by type, sets its click listener and records the button with its status listener.
 * updateRibbonTabStatus later walks those records so each listener can refresh its button.
 * initRibbonTabHolder attaches the view and runs the base init.
 */
package com.privenex.office.ribbon;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.privenex.akaribbon.rule.RibbonTabGroupManager;
import com.privenex.akaribbon.support.panelui.RibbonNavGroup;
import com.privenex.akaribbon.support.panelui.RibbonNavGroup.OnSpinnerClickStatusListener;
import com.privenex.akaribbon.util.RibbonUtils;
import com.privenex.office.ribbon.RibbonProvider.OnUpdateNavigationBarStatusListener;
import com.veltazo.office.reader.team.R;

import java.util.ArrayList;

class UiRibbonTabNavigationBar extends RibbonTabGroupManager
{
	/**
	 * Ids accepted by getButton; any other value makes it return null.
	 */
	public static final int ONE_BUTTON = 0;
	public static final int SECOND_BUTTON = 1;
	public static final int THIRD_BUTTON = 2;

	private View					mView;
	// Ribbon Widget
	private RibbonNavGroup			navGroup;
	private CheckBox 				mShowHideCheckBox;
	private FrameLayout 			mCustomContainer;
	private View					mTopLine;
	// navigation button list
	private ArrayList<NavigationBarItem> mItemArrayList;

	private View					mHolder;

	public UiRibbonTabNavigationBar( Activity Activity )
	{
		super( Activity );

		LayoutInflater mInflater = (LayoutInflater)mActivity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		mView = mInflater.inflate( R.layout.pi_panel_navigation_bar_layout, null, false );

		navGroup = (RibbonNavGroup) mView.findViewById( R.id.nav_group );
		// Delegates to the base class: isContentShow reports the ribbon content state and
		// showContentView forces it shown.
		navGroup.setOnSpinnerClickStatusListener( new OnSpinnerClickStatusListener() {

			@Override
			public boolean isContentShow() {
				return isRibbonContentShow();
			}

			@Override
			public void showContentView() {
				setRibbonContentShow( true );
			}
		} );

		mShowHideCheckBox = (CheckBox) mView.findViewById( R.id.show_hide_btn );
		mCustomContainer = (FrameLayout) mView.findViewById( R.id.custom_container );
		mTopLine = mView.findViewById( R.id.top_line );
		
		mItemArrayList = new ArrayList<NavigationBarItem>();
	}

	@Override
	protected CheckBox getShowHideCheckBox() {
		return mShowHideCheckBox;
	}
	
	/**
	 * Looks the layout up on every call; findViewById gives null if the inflated layout has no
	 * view with that id.
	 */
	public RelativeLayout getFuckingParent()
	{
		return (RelativeLayout) mView.findViewById( R.id.fucking_parent );
	}
	
	@Override
	protected View getRibbonTabView()
	{
		return navGroup;
	}
	
	@Override
	protected View getRibbonTabHolder()
	{
		return mHolder;
	}
	
	@Override
	public void initRibbonTabHolder( ViewGroup holder )
	{
		mHolder = holder;
		holder.addView( mView, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
		
		init();
	}

	@Override
	public void updateRibbonTabStatus()
	{
		if( mItemArrayList == null )
			return;
		
		// Buttons registered with a null status listener are skipped; each listener gets the same
		// button view it was registered with.
		for( NavigationBarItem oItem : mItemArrayList )
		{
			if( oItem.mListener != null )
				oItem.mListener.onUpdateNavigationBarStatus( oItem.mView );
		}
	}

	@Override
	public void onChangeLocal() {	}

	public void enableNavigationTabView( boolean bEnable )
	{
		if( bEnable )
		{
			navGroup.setVisibility( View.VISIBLE );
		}
		else
		{
			// GONE rather than INVISIBLE, so the group takes no space in the bar.
			navGroup.setVisibility( View.GONE );
		}
	}

	public void setOneButton( int type, OnClickListener listener )
	{
		setOneButton( type, listener, null );
	}

	public void setOneButton( int type, OnClickListener listener, OnUpdateNavigationBarStatusListener oUpdateListener )
	{
		setOneButton( type, listener, oUpdateListener, true );
	}

	public void setOneButton( int type, OnClickListener listener, OnUpdateNavigationBarStatusListener oUpdateListener, boolean enable )
	{
		ImageButton oBtnOneButton = (ImageButton)mView.findViewById( R.id.navi_btn_one );
		// The enabled flag is applied before setNavigationButton, so it holds even if that call
		// then hides the button.
		oBtnOneButton.setEnabled( enable );

		setNavigationButton( oBtnOneButton, type, listener, oUpdateListener );
	}

	public void setSecondButton( int type, OnClickListener listener )
	{
		setSecondButton( type, listener, null );
	}

	public void setSecondButton( int type, OnClickListener listener, OnUpdateNavigationBarStatusListener oUpdateListener )
	{
		setSecondButton( type, listener, oUpdateListener,  true );
	}

	public void setSecondButton( int type, OnClickListener listener, OnUpdateNavigationBarStatusListener oUpdateListener, boolean enable  )
	{
		ImageButton oBtnOneButton = (ImageButton)mView.findViewById( R.id.navi_btn_second );
		oBtnOneButton.setEnabled( enable );

		setNavigationButton( oBtnOneButton, type, listener, oUpdateListener );
	}

	public void setThirdButton( int type, OnClickListener listener )
	{
		setThirdButton( type, listener, null );
	}

	public void setThirdButton( int type, OnClickListener listener, OnUpdateNavigationBarStatusListener oUpdateListener )
	{
		setThirdButton( type, listener, oUpdateListener, true );
	}

	public void setThirdButton( int type, OnClickListener listener, OnUpdateNavigationBarStatusListener oUpdateListener, boolean enable )
	{
		ImageButton oBtnOneButton = (ImageButton)mView.findViewById( R.id.navi_btn_third );
		oBtnOneButton.setEnabled( enable );

		setNavigationButton( oBtnOneButton, type, listener, oUpdateListener );
	}

	public View getButton( int nButtonId )
	{
		View view = null;

		// Maps the button constants to their views; an unmatched id leaves view null.
		switch ( nButtonId ) {
		case ONE_BUTTON:
			view = mView.findViewById( R.id.navi_btn_one );
			break;
		case SECOND_BUTTON:
			view = mView.findViewById( R.id.navi_btn_second );
			break;
		case THIRD_BUTTON:
			view = mView.findViewById( R.id.navi_btn_third );
			break;
		}

		return view;
	}

	public void addStateDrawable( View view, int state, int nDrawableID )
	{
		// Only a background that is already a StateListDrawable is changed; any other background
		// is left as it is.
		if( view.getBackground() instanceof StateListDrawable )
		{
			StateListDrawable selector = (StateListDrawable)view.getBackground();
			// The resource drawable is mutated so that changes to it stay out of other users of
			// the same resource. StateListDrawable picks the first matching state set, so an
			// earlier, broader entry in the selector can hide a state added here.
			selector.addState( new int[]{ state }, mActivity.getResources().getDrawable( nDrawableID ).mutate() );
			// setBackground exists only from API 16, so API 15 and below use
			// setBackgroundDrawable; the selector is reassigned so the view picks up the new
			// state.
			if( Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 )
				view.setBackgroundDrawable( selector );
			else
				view.setBackground( selector );
		}
	}


	private void setNavigationButton( View button, int type, OnClickListener listener,  OnUpdateNavigationBarStatusListener oUpdateListener )
	{
		// Type 0 with no click or status listener means no button: it is hidden and the method
		// returns before the item list is touched.
		if( type == 0 && listener == null && oUpdateListener == null )
		{
			button.setVisibility( View.GONE );
			return;
		}
		
		// The background comes from RibbonUtils by type, using the same API split as
		// addStateDrawable.
		if( Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 )
			button.setBackgroundDrawable( RibbonUtils.getDrawableStateList( mActivity, type ) );
		else
			button.setBackground( RibbonUtils.getDrawableStateList( mActivity, type ) );
		button.setOnClickListener( listener );
		button.setVisibility( View.VISIBLE );
		
		// Linear search for an entry holding this button. When one is found it is replaced, so
		// calling setOneButton twice leaves one entry that holds the second status listener, which
		// may be null.
		int index = -1;
		for( int i=0; i<mItemArrayList.size(); i++ )
		{
			if( mItemArrayList.get( i ).mView.equals( button ) )
				index = i;
		}
		
		if( index == -1 )
			mItemArrayList.add( new NavigationBarItem( button, oUpdateListener ) );
		else
			mItemArrayList.set( index, new NavigationBarItem( button, oUpdateListener ) );
	}


	public RibbonNavGroup getNavGroup() {
		return navGroup;
	}

	@Override
	public FrameLayout getCustomContainerView() {
		return mCustomContainer;
	}

	@Override
	public void setTopLineBackgroundColor( int color )
	{
		if( mTopLine == null )
			return;

		mTopLine.setBackgroundColor( color );
	}

	@Override
	public void setTopLineVisible( int visible )
	{
		if( mTopLine == null )
			return;

		// Visibility is set only when it differs from the current value.
		if( mTopLine.getVisibility() != visible )
			mTopLine.setVisibility( visible );
	}

	@Override
	public int getTopLineVisible( int visible )
	{
		// The parameter is not read; the result is the top line's current visibility, or -1 when
		// the layout has no top line view.
		if( mTopLine == null )
			return -1;

		return mTopLine.getVisibility();
	}


	/**
	 * Pairs a button view with its status listener; the outer class reads these private fields
	 * directly.
	 */
	public class NavigationBarItem
	{
		private OnUpdateNavigationBarStatusListener mListener;
		private View mView;
		public NavigationBarItem( View view, OnUpdateNavigationBarStatusListener oUpdateListener )
		{
			mView = view;
			mListener = oUpdateListener;
		}
	}
}
