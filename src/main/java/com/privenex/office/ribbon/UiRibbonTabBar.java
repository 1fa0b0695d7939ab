/*
 * Hosts the ribbon tab bar: the constructor inflates its layout and looks up the tab group, the
 * horizontal scroll view and the show/hide check box, and the base manager reaches these views
 * through the overridden getters. initRibbonTabHolder must be called before the bar can appear. It
 * attaches the inflated view to the holder, runs the base init, then sets the document title's
 * text and color. onChangeLocal reloads the title text.
 */
package com.privenex.office.ribbon;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonTabGroupManager;
import com.privenex.akaribbon.rule.ui.RibbonTabGroup;
import com.veltazo.office.reader.team.R;

class UiRibbonTabBar extends RibbonTabGroupManager
{
	public interface OnRibbonShowHideListener
	{
		public void onRibbonShowHide( boolean isShownRibbon );
	}

	private View 						mView;

	private RibbonTabGroup 				m_oTabGroup;
	private HorizontalScrollView 		m_oContentView;

	private CheckBox 					mShowHideCheckBox;

	public RibbonTabGroup getRibbonTabGroup(){ return m_oTabGroup; };
	
	private OnRibbonShowHideListener 	mOnRibbonShowHideListener;
	
	private View						mHolder;
	
	
	public UiRibbonTabBar( Activity activity )
	{
		super( activity );
		
		LayoutInflater mInflater = (LayoutInflater)mActivity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		// Inflated with no parent, so the view stays detached until initRibbonTabHolder adds it to
		// a holder.
		mView = mInflater.inflate( R.layout.ribbon_custom_actionbar_layout, null );
		
		m_oTabGroup = (RibbonTabGroup)mView.findViewById( R.id.grp_order );	// tab group
		m_oContentView = (HorizontalScrollView)mView.findViewById( R.id.content );	

		mShowHideCheckBox = (CheckBox)mView.findViewById( R.id.show_hide_btn );
	}
	
	@Override
	protected View getRibbonTabView()
	{
		return m_oTabGroup;
	}
	
	@Override
	protected View getRibbonTabHolder()
	{
		return mHolder;
	}

	@Override
	public void updateRibbonTabStatus()
	{
		
	}

	@Override
	public void initRibbonTabHolder( ViewGroup holder )
	{
		// Assigned before init so that getRibbonTabHolder already returns the holder if init asks
		// for it.
		mHolder = holder;
		holder.addView( mView, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
		
		// The title is styled only after init, so the bar's own views are in place before the
		// title is touched.
		init();

		initDocumentButton();
	}

	@Override
	public void onChangeLocal()
	{
		updateDocumentTitle();
	}
	
	private void updateDocumentTitle()
	{
		TextView oTitleText = (TextView)mView.findViewById( com.ge.firebase.R.id.title );
		
		// Setting the text by resource id reads the string from the current resources, so a repeat
		// call picks up the string for the current configuration.
		oTitleText.setText( R.string.string_ribbon_document_menu );
	}

	private void initDocumentButton()
	{
		updateDocumentTitle();

		// Default Font Color
		TypedArray typedArray = mActivity.getTheme().obtainStyledAttributes( R.styleable.ThemeRibbon );
		TextView oTitleText = (TextView)mView.findViewById( com.ge.firebase.R.id.title );
		oTitleText.setTextColor( typedArray.getColorStateList( R.styleable.ThemeRibbon_ribbonDocumentTitleColor ) );
		// On API 16 and below the width is fixed by hand: measure(0, 0) uses unspecified specs, so
		// the measured width is the natural text width, and 24 px is added; a title measuring 100
		// px gets width 124.
		if( Build.VERSION.SDK_INT <= 16)
		{
			oTitleText.measure( 0, 0 );
			oTitleText.setWidth( oTitleText.getMeasuredWidth() + 24 );
		}
	}

	@Override
	protected CheckBox getShowHideCheckBox() {
		return mShowHideCheckBox;
	}

	/**
	 * True only when the activity's focused view is a direct child of the tab group; no focus or a
	 * view nested deeper gives false.
	 */
	public boolean isFocused()
	{
		View oFocusedView = mActivity.getCurrentFocus();
		if( oFocusedView == null )
			return false;
		
		for( int i=0; i<m_oTabGroup.getChildCount(); ++i )
		{
			View oChildView = m_oTabGroup.getChildAt( i );
			if( oChildView.equals( oFocusedView ) )
				return true;
		}
		
		return false;
	}
	

	
}
