/*
 * Colour picker shown as a small popup pinned to the top right, just below the action bar.
 * newInstance passes the starting colour in the fragment arguments under "defaultColor", which the
 * framework keeps across recreation. onActivityCreated places the window once the dialog exists.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;

import com.veltazo.office.reader.team.R;

public class UiFreeDrawingColorPickerDialogFragment extends UiColorPickerDialogFragment
{
	public static UiFreeDrawingColorPickerDialogFragment newInstance( int nDefaultColor )
	{
		Bundle args = new Bundle();
		args.putInt( "defaultColor", nDefaultColor );
		
		UiFreeDrawingColorPickerDialogFragment fragment = new UiFreeDrawingColorPickerDialogFragment();
		fragment.setArguments( args );

		return fragment;
	}
	
	@Override
	public void onActivityCreated( Bundle savedInstanceState )
	{
		super.onActivityCreated( savedInstanceState );
		
		// Skipped when the fragment is embedded rather than shown as a dialog. The y offset puts
		// the popup 2 px under the support action bar, so the activity must be an
		// AppCompatActivity that has one.
		if( getShowsDialog() == true )
		{
			Dialog dialog = getDialog();
			dialog.setTitle( getResources().getString( R.string.string_panel_font_color_picker ) );
			dialog.setCanceledOnTouchOutside( true );
			dialog.getWindow().setGravity( Gravity.TOP | Gravity.RIGHT );
			dialog.getWindow().getAttributes().x = getResources().getDimensionPixelSize( R.dimen.slideshow_setting_popup_width );
			dialog.getWindow().getAttributes().y = ((AppCompatActivity)getActivity()).getSupportActionBar().getHeight() + 2;
		}
	}
}
