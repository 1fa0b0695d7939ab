/*
 * Color picker dialog fragment for slide show. Either factory stores the default color in the
 * arguments bundle, and the second also stores a window position and gravity. When the fragment is
 * shown as a dialog, onActivityCreated sets the title, lets an outside touch cancel it, and places
 * the window from those arguments.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.os.Bundle;

import com.veltazo.office.reader.team.R;

public class UiSlideShowColorPickerDialogFragment extends UiColorPickerDialogFragment {

	public static UiSlideShowColorPickerDialogFragment newInstance(int nDefault_color) {
        Bundle bundle = new Bundle();
        bundle.putInt("defaultColor", nDefault_color);
        UiSlideShowColorPickerDialogFragment fragment = new UiSlideShowColorPickerDialogFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

	public static UiSlideShowColorPickerDialogFragment newInstance(int nDefault_color, int frontDialogPosX, int frontDialogPosY, int frontGravity) {
		Bundle bundle = new Bundle();
		bundle.putInt("defaultColor", nDefault_color);
		// These key strings must match the reads in onActivityCreated exactly, or those reads fall
		// back to 0.
		bundle.putInt("frontDiaogPosX", frontDialogPosX);
		bundle.putInt("frontDiaogPosY", frontDialogPosY);
		bundle.putInt("frontGravity", frontGravity);
		UiSlideShowColorPickerDialogFragment fragment = new UiSlideShowColorPickerDialogFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

    @Override
    public void onActivityCreated(Bundle bundle) {
    	super.onActivityCreated(bundle);
    	if ( getShowsDialog() ) {
    		Bundle argument = getArguments();
    		// With the one-argument factory these keys are absent, so getInt yields 0 for both
    		// position values and for gravity.
    		int frontDialogPosX = argument.getInt("frontDiaogPosX");
			int frontDialogPosY = argument.getInt("frontDiaogPosY");
			int frontGravity = argument.getInt("frontGravity");
    		Dialog dialog = getDialog();
    		dialog.setTitle( getResources().getString( R.string.string_panel_font_color_picker ) );
    		dialog.setCanceledOnTouchOutside(true);
			// Gravity is set before x and y, which the window treats as offsets relative to that
			// gravity.
			dialog.getWindow().setGravity(frontGravity);
			dialog.getWindow().getAttributes().x = frontDialogPosX;
			dialog.getWindow().getAttributes().y = frontDialogPosY;
    	}
    }
	
}
