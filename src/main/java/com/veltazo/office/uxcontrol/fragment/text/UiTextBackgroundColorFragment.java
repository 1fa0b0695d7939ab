/*
 * Shows a grid of five theme swatches, and a tap stores the tapped position as the text editor's
 * theme preference before closing the popup. onCreateView inflates the layout, registers this
 * fragment as the grid's click listener and installs an adapter over COLOR_LIST. onStart checks
 * the grid item at the stored theme index. The position goes straight to setThemePreference and
 * comes back from getPrefTheme, so the row order of COLOR_LIST decides which index each swatch
 * stands for.
 */
package com.veltazo.office.uxcontrol.fragment.text;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.prilaria.office.texteditor.UxTextEditorActivity;
import com.privenex.office.ribbon.unit.CommonControl;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;

public class UiTextBackgroundColorFragment extends UiCommonBaseFragment
		implements AdapterView.OnItemClickListener,UiUnitView.OnCommandListener{
	
	private GridView m_oGridview;
	
	/**
	 * Each row holds {text color resource, background drawable resource}; the adapter reads column
	 * 0 as the text color and column 1 as the background.
	 */
	final int COLOR_LIST[][] = {{R.color.text_background_text_color_1, R.drawable.text_theme_color_1},
								{R.color.text_background_text_color_2, R.drawable.text_theme_color_2},
								{R.color.text_background_text_color_3, R.drawable.text_theme_color_3},
								{R.color.text_background_text_color_4, R.drawable.text_theme_color_4},
								{R.color.text_background_text_color_5, R.drawable.text_theme_color_5}};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		View view = inflater.inflate(com.veltazo.office.reader.team.R.layout.frame_text_theme, container, false);
		
		m_oGridview = (GridView)view.findViewById(R.id.margin_gridview);
		m_oGridview.setOnItemClickListener(this);
		
		textThemeGridAdapter oThemeAdapter = new textThemeGridAdapter(COLOR_LIST);
		m_oGridview.setAdapter(oThemeAdapter);
			
		return view;
	}
	
	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_texteditor_preference_theme);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {		
		// In any other host activity the preference is not written, but the popup is still
		// dismissed.
		if(getActivity() instanceof UxTextEditorActivity)
			((UxTextEditorActivity)getActivity()).setThemePreference(position);
		
		UiNavigationController.getInstance().dismiss();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs after onCreateView, so m_oGridview is set; the swatch at the saved theme position
		// is shown as checked.
		if(getActivity() instanceof UxTextEditorActivity)
			m_oGridview.setItemChecked(((UxTextEditorActivity)getActivity()).getPrefTheme(), true);

	}
	
	@Override
	public boolean doNotAddScrollView() {
		return true;
	}
		

	/**
	 * Does nothing; selections in this fragment arrive through onItemClick.
	 */
	@Override
	public void onCommand(UiUnitView oView, UiEnum.EUnitCommand eCommand, Object...arg) {
		
	}
	
	/**
	 * Exposes each COLOR_LIST row as one grid cell, using the row's position as its id.
	 */
	private class textThemeGridAdapter extends BaseAdapter {

		int[][] mlist;
		public textThemeGridAdapter(int[][] list) {
			mlist = list;
		}

		@Override
		public int getCount() {
			return mlist.length;
		}

		@Override
		public Object getItem(int position) {
			return mlist[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int nIndex, View oView, ViewGroup parent) {
			
			// A recycled cell is reused, and a new one is inflated only when none is passed in.
			CheckableLinearLayout oLayout = (CheckableLinearLayout)oView;
			if(oLayout == null) {
				oLayout = (CheckableLinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.text_theme_gridview_item, parent, false);
			}
			
			
			// Looks up the view id from another library's R class, so text_theme_gridview_item has
			// to contain a view with that id.
			TextView oTextData = (TextView)oLayout.findViewById(com.talralin.library.R.id.image);
			
			oTextData.setBackgroundResource(mlist[nIndex][1]);
			oTextData.setTextColor(getResources().getColor(mlist[nIndex][0]));			
	    	// Every cell gets the common check background, which is how the checked state from
	    	// onStart is drawn.
	    	setViewBackground(oLayout, CommonControl.getCommonCheckBackground());
			
			return oLayout;
		}

	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		// Returns a fixed width of 336 (42 * 8) instead of wrapping the content.
		return 42 * 8;
	}
}
