/*
 * Shows the brightness controls owned by the activity's UiScreenManager inside a plain fragment
 * container; the panel keeps no state beyond the manager reference.
 */
package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.screenfilter.UiScreenManager;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

public class UiScreenBrightFragment extends UiCommonBaseFragment
{
	private UiScreenManager mScreenManager;

	@Override
	public String getTitleString(Activity activity)
	{
		return activity.getResources().getString(R.string.str_screen_bright);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The cast requires the navigation controller's activity to be a UxDocViewerBase.
		UxDocViewerBase docView = (UxDocViewerBase)UiNavigationController.getInstance().getActivity();
		mScreenManager = docView.getScreenManager();

		View v = inflater.inflate(com.veltazo.office.reader.team.R.layout.frame_fragment_container, container, false);
		LinearLayout container_layout = v.findViewById(R.id.fragment_container);
		// The brightness view comes from the manager, and ViewGroup.addView throws if that view is
		// still attached to another parent.
		container_layout.addView(mScreenManager.getScreenBrightContainer());

		return v;
	}

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	
}
