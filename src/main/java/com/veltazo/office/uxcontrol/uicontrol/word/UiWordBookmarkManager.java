/*
 * Shows the bookmark UI in two ways. On tablets it adds the bookmark fragment to a panel in the
 * current activity; on phones it starts a separate activity and passes the view mode and document
 * type as extras. It keeps the view mode and document type and hands them to the fragment through
 * a listener whose close removes the fragment. On phones no fragment is created, so the methods
 * that forward to it do nothing.
 */
package com.veltazo.office.uxcontrol.uicontrol.word;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.view.ViewStub;

import com.privenex.util.DeviceUtil;
import com.veltazo.office.reader.team.R;

public class UiWordBookmarkManager
{
	//Data
	private FragmentManager mFragmentManager;
	private UiWordBookmarkFragment mBookmarkFragment;
	private Context mContext;
	private int mViewMode;
	private int	mDocType;

	// UiWordBookmarkFragment Listener
	private UiWordBookmarkFragment.UiWordBookmarkListener mListener = new UiWordBookmarkFragment.UiWordBookmarkListener()
	{
		@Override
		public void close()
		{
			showBookmark( false );
		}

		@Override
		public int getViewMode()
		{
			// The fragment reads these values only in onCreateView, so setDocType and modeChange
			// take effect at its next creation.
			return mViewMode;
		}

		@Override
		public int getDocTypd()
		{
			return mDocType;
		}
	};

	// constructor
	public UiWordBookmarkManager(FragmentManager fragment, Context context) {
		// On tablets the context must be an Activity, because showBookmarkForTablet casts it to
		// look up the view stub.
		mContext = context;
		// On phones mFragmentManager and mBookmarkFragment stay null.
		if( DeviceUtil.isTablet( mContext ))
		{
			mFragmentManager = fragment;
			// A fragment restored after recreation is reused, so the panel does not get a second one.
			mBookmarkFragment = (UiWordBookmarkFragment) mFragmentManager.findFragmentByTag( UiWordBookmarkFragment.class.getSimpleName() );
			if( mBookmarkFragment == null )
				mBookmarkFragment = new UiWordBookmarkFragment();
			// The listener is attached to a restored fragment as well as to a new one.
			mBookmarkFragment.setListener(mListener);
		}
	}

	public void setDocType(int type)
	{
		mDocType = type;
	}

	public void hideMemo(){
		if( mBookmarkFragment == null ){
			return;
		}
	}

	public void showBookmark(boolean isVisible)
	{
		if( DeviceUtil.isTablet( mContext ))
		{
			showBookmarkForTablet(isVisible);
		}
		else
		{
			showBookmarkForPhone(isVisible);
		}
	}

	public void showBookmarkForPhone(boolean isVisible)
	{
		if( isVisible ){
			Intent intent = new Intent( mContext, UiWordBookmarkActivity.class );
			// Hiding on a phone does nothing here; the activity started by this method is left to
			// close itself.
			intent.putExtra( "viewMode", mViewMode );
			intent.putExtra( "docType", mDocType );
			mContext.startActivity( intent );
		}
	}

	public void showBookmarkForTablet(boolean isVisible)
	{
		if( isVisible )
		{
			initMemo();

			// The stub is found only until it is inflated, because inflating replaces it in the
			// view hierarchy; later calls skip this step.
			ViewStub viewStub = ( ViewStub ) (( Activity ) mContext).findViewById( R.id.stub_panel_holder );
			if( viewStub != null )
			{
				viewStub.inflate();
			}

			// Running pending transactions first makes isAdded reflect commits that have not yet
			// executed.
			mFragmentManager.executePendingTransactions();
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			// An added fragment is replaced in place so it is not added to the panel twice.
			if( mBookmarkFragment != null && mBookmarkFragment.isAdded() )
			{
				ft.replace( com.privenex.akaribbon.R.id.panel, mBookmarkFragment, UiWordBookmarkFragment.class.getSimpleName() );
			}
			else
			{
				ft.add( com.privenex.akaribbon.R.id.panel, mBookmarkFragment, UiWordBookmarkFragment.class.getSimpleName() );
			}

			ft.commit();
		}
		else
		{
			// Nothing is removed unless the fragment exists and is visible.
			if( mBookmarkFragment == null || !mBookmarkFragment.isVisible() )
			{
				return;
			}

			FragmentTransaction ef = mFragmentManager.beginTransaction();
			ef.remove( mBookmarkFragment );
			ef.commit();
		}
	}

	private void initMemo()
	{
	}

	public boolean isVisible()
	{
		if( mBookmarkFragment != null )
		{
			return mBookmarkFragment.isVisible();
		}

		return false;
	}

	public void modeChange(int modeIndex)
	{
		// Stored for the next fragment creation or phone launch, and also forwarded to an existing
		// fragment.
		mViewMode = modeIndex;
		if( mBookmarkFragment != null )
		{
			mBookmarkFragment.modeChange( modeIndex );
		}
	}

	public void updateBookmarkItem()
	{
		if( mBookmarkFragment != null )
		{
			mBookmarkFragment.updateBookmarkItem();
		}
	}

	public void onLocale()
	{
		if( mBookmarkFragment != null )
		{
			mBookmarkFragment.onLocale();
		}
	}

	// bookmark close
	public void close()
	{
		showBookmark( false );
	}
}
