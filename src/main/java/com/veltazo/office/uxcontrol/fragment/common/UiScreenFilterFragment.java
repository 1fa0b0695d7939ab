/*
 * Hosts the screen manager's filter controls in a popup fragment. When its view is created it
 * takes the screen manager from the navigation controller's current activity, inflates a generic
 * container layout and adds the manager's own filter container view into it. It asks for
 * full-width popup sizing.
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

public class UiScreenFilterFragment extends UiCommonBaseFragment {
    private UiScreenManager mScreenManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException unless the navigation controller's current activity
        // is a UxDocViewerBase.
        mScreenManager = ((UxDocViewerBase) UiNavigationController.getInstance().getActivity()).getScreenManager();

        View rootView = inflater.inflate(com.veltazo.office.reader.team.R.layout.frame_fragment_container, container, false);

        LinearLayout l = (LinearLayout) rootView.findViewById(R.id.fragment_container);
        l.addView(mScreenManager.getScreenFilterContainer());

        return rootView;
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getResources().getString(R.string.str_screen_filter);
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

}
