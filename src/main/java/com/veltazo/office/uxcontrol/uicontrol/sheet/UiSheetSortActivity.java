/*
 * Shows the sheet sort screen, loading its layout and setting up a toolbar with white title text,
 * the sort dialog title and a check-mark navigation icon.
 */
package com.veltazo.office.uxcontrol.uicontrol.sheet;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.veltazo.office.reader.team.R;

public class UiSheetSortActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.sheet_sort_activity );
		initToolbar();
	}
	
	/**
	 * The toolbar is looked up by an id taken from another library's R class, so that id has to
	 * exist in sheet_sort_activity.
	 */
	private void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById( com.facebook.ads.R.id.toolbar );
		toolbar.setTitleTextColor(Color.WHITE);
		toolbar.setTitle(R.string.string_dialog_sort_title);
		MaterialMenuDrawable materialMenu = new MaterialMenuDrawable(this, Color.WHITE, MaterialMenuDrawable.Stroke.THIN, 1, 800, 400);
		// Sets the navigation icon to the check state.
		materialMenu.setIconState(MaterialMenuDrawable.IconState.CHECK);
		toolbar.setNavigationIcon(materialMenu);
		toolbar.setVisibility(View.VISIBLE);
   	}
}
