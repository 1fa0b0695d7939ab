package com.privenex.akaribbon.rule;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

/**
 * The bar that holds the ribbon's tabs (a tablet tab bar or a phone navigation bar) and shows or
 * hides the ribbon's content, the row of units, through its show/hide check box.
 */
public abstract class RibbonTabGroupManager
{
	protected Activity mActivity;
	private View mContentView = null;
	/**
	 * Starts shown. The state is kept even while there is no content view or check box, and is
	 * applied to them when they appear.
	 */
	private boolean mContentShow = true;

	public RibbonTabGroupManager(Activity activity)
	{
		mActivity = activity;
	}

	protected abstract View getRibbonTabView();

	protected abstract View getRibbonTabHolder();

	public abstract void updateRibbonTabStatus();

	public abstract void initRibbonTabHolder(ViewGroup holder);

	public abstract void onChangeLocal();

	protected abstract CheckBox getShowHideCheckBox();

	public FrameLayout getCustomContainerView()
	{
		return null;
	}

	public void setTopLineBackgroundColor(int color)
	{
	}

	public void setTopLineVisible(int visible)
	{
	}

	public int getTopLineVisible(int visible)
	{
		return -1;
	}

	/** The view the show/hide check box shows and hides. */
	public void setRibbonContentView(View contentView)
	{
		mContentView = contentView;
		// Applies the remembered state at once, so a view set after a hide starts out hidden.
		setRibbonContentShow(mContentShow);
	}

	/** Runs once the bar is in its holder: the check box follows and sets the content's state. */
	protected void init()
	{
		CheckBox checkBox = getShowHideCheckBox();
		if (checkBox == null)
			return;
		// Synced before the listener is attached, so this setChecked does not call back into
		// setRibbonContentShow.
		checkBox.setChecked(mContentShow);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				setRibbonContentShow(isChecked);
			}
		});
	}

	public boolean isRibbonContentShow()
	{
		return mContentShow;
	}

	public void setRibbonContentShow(boolean bShow)
	{
		mContentShow = bShow;
		if (mContentView != null)
			mContentView.setVisibility(bShow ? View.VISIBLE : View.GONE);
		CheckBox checkBox = getShowHideCheckBox();
		// setChecked fires the listener from init, which calls back here with the same value. The
		// comparison ends that round trip.
		if (checkBox != null && checkBox.isChecked() != bShow)
			checkBox.setChecked(bShow);
	}
}
