package com.privenex.office.ribbon;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;

import com.veltazo.office.reader.team.R;

/**
 * @class RibbonProvider
 * @brief The editor's command bar: the navigation bar buttons an editor sets up for its mode, and
 *        the state they show.
 */
public class RibbonProvider
{
	public interface OnUpdateNavigationBarStatusListener
	{
		void onUpdateNavigationBarStatus(View v);
	}

	private ImageButton mSecondButton;
	private ImageButton mThirdButton;
	private OnUpdateNavigationBarStatusListener mSecondListener = null;
	private OnUpdateNavigationBarStatusListener mThirdListener = null;

	public RibbonProvider(Activity activity)
	{
		mSecondButton = (ImageButton) activity.findViewById(R.id.navi_btn_second);
		mThirdButton = (ImageButton) activity.findViewById(R.id.navi_btn_third);
		resetProvider();
	}

	/** Puts the bar back to no buttons, as before a document is loaded. */
	public void resetProvider()
	{
		mSecondListener = null;
		mThirdListener = null;
		mSecondButton.setVisibility(View.GONE);
		mThirdButton.setVisibility(View.GONE);
	}

	public void setSecondButton(int nDrawableId, View.OnClickListener clickListener, OnUpdateNavigationBarStatusListener statusListener, boolean bSelectable)
	{
		mSecondListener = statusListener;
		setButton(mSecondButton, nDrawableId, clickListener);
	}

	public void setThirdButton(int nDrawableId, View.OnClickListener clickListener)
	{
		setThirdButton(nDrawableId, clickListener, null);
	}

	public void setThirdButton(int nDrawableId, View.OnClickListener clickListener, OnUpdateNavigationBarStatusListener statusListener)
	{
		mThirdListener = statusListener;
		setButton(mThirdButton, nDrawableId, clickListener);
	}

	private void setButton(ImageButton button, int nDrawableId, View.OnClickListener clickListener)
	{
		button.setImageResource(nDrawableId);
		button.setOnClickListener(clickListener);
		button.setVisibility(View.VISIBLE);
		updateRibbonUnitState();
	}

	/** Asks each button's status listener for the state it shows now. */
	public void updateRibbonUnitState()
	{
		if (mSecondListener != null)
			mSecondListener.onUpdateNavigationBarStatus(mSecondButton);
		if (mThirdListener != null)
			mThirdListener.onUpdateNavigationBarStatus(mThirdButton);
	}
}
