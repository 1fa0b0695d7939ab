/*
 * Shows a grid of colour cells built from the preset colour resource, followed by the recent
 * colours stored for the palette's preference kind. mColors is the single list behind the grid, so
 * a cell's position is its index there. A tap stores the colour at the front of the recent list,
 * checks the cell and calls the listener. Stored recents are reloaded into the grid only by
 * loadColors, which runs when the kind or the column count changes. Until a kind is set, the grid
 * shows presets only and nothing is recorded.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privenex.common.UDM;
import com.privenex.util.EditorUtil;
import com.veltazo.office.reader.team.R;

import java.util.ArrayList;

/**
 * A grid of colour cells: the preset colours followed by the colours recently picked for the
 * palette's preference kind (kept in preferences, newest first, one row at most). A tap checks the
 * cell, records the colour as recent and tells the listener.
 */
public class UiColorPaletteView extends LinearLayout {

	public interface OnColorChangedListener {
		void OnColorChanged(UiColorPaletteView view, int color);
	}

	private static final String PREF_NAME = "color_palette_recent";

	private final GridView mGridPreset;
	/**
	 * Presets first, then recent colours in stored order; rebuilt by loadColors.
	 */
	private final ArrayList<Integer> mColors = new ArrayList<Integer>();
	private UDM.preferenceColor mPreferenceType = null;
	private OnColorChangedListener mListener;
	/**
	 * Also caps how many recent colours addRecentColor keeps, so they fill one row at most.
	 */
	private int mColumns = 6;

	public UiColorPaletteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGridPreset = new GridView(context);
		mGridPreset.setNumColumns(mColumns);
		mGridPreset.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		mGridPreset.setAdapter(new ColorAdapter());
		mGridPreset.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int color = mColors.get(position);
				// The colour is saved before the cell is checked, but mColors is not reloaded, so
				// the grid keeps its positions until the next loadColors.
				addRecentColor(color);
				setSelectIfPossible(color);
				if (mListener != null)
					mListener.OnColorChanged(UiColorPaletteView.this, color);
			}
		});
		addView(mGridPreset, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		loadColors();
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		mListener = listener;
	}

	public void setColorColumnCount(int columns) {
		mColumns = columns;
		mGridPreset.setNumColumns(columns);
		// Reloads so the grid is rebuilt after the column count changes; the stored recents are
		// not trimmed here.
		loadColors();
	}

	/** Shows the recent colours of the kind; bClearSelect also clears the checked cell. */
	public void setPreferenceColors(UDM.preferenceColor type, boolean bClearSelect) {
		mPreferenceType = type;
		loadColors();
		if (bClearSelect)
			mGridPreset.clearChoices();
	}

	/** Checks the cell of the colour, or no cell when the palette has none of it. */
	public void setSelectIfPossible(int color) {
		// Takes the first match, so a colour that is both a preset and a recent checks the preset
		// cell.
		int position = mColors.indexOf(color);
		if (position < 0)
			mGridPreset.clearChoices();
		else
			mGridPreset.setItemChecked(position, true);
		((BaseAdapter) mGridPreset.getAdapter()).notifyDataSetChanged();
	}

	/** Shows the colour as chosen without telling the listener. */
	public void setColorWithoutCallBack(int color) {
		// Unlike a tap, this neither records the colour as recent nor calls the listener.
		setSelectIfPossible(color);
	}

	public GridView getGridPreset() {
		return mGridPreset;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		mGridPreset.setEnabled(enabled);
	}

	private SharedPreferences getPreferences() {
		return getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	private void loadColors() {
		mColors.clear();
		for (int color : getResources().getIntArray(R.array.palette_colors))
			mColors.add(color);
		if (mPreferenceType != null) {
			// Stored as comma-separated decimal ints; an empty value splits to one empty string,
			// which the length check skips.
			String recent = getPreferences().getString(mPreferenceType.name(), "");
			for (String color : recent.split(","))
				if (color.length() > 0)
					mColors.add(Integer.parseInt(color));
		}
		((BaseAdapter) mGridPreset.getAdapter()).notifyDataSetChanged();
	}

	private void addRecentColor(int color) {
		if (mPreferenceType == null)
			return;
		// The new colour goes first. With 6 columns and stored a,b,c,d,e,f, picking b gives
		// b,a,c,d,e,f, and picking a new x gives x,a,b,c,d,e.
		StringBuilder recent = new StringBuilder().append(color);
		String[] old = getPreferences().getString(mPreferenceType.name(), "").split(",");
		// n counts the entries written, the new colour included, and stops at mColumns; copies of
		// the new colour are skipped.
		for (int i = 0, n = 1; i < old.length && n < mColumns; i++) {
			if (old[i].length() > 0 && Integer.parseInt(old[i]) != color) {
				recent.append(',').append(old[i]);
				n++;
			}
		}
		// commit writes synchronously, so a loadColors right after reads the new list.
		getPreferences().edit().putString(mPreferenceType.name(), recent.toString()).commit();
	}

	private class ColorAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mColors.size();
		}

		@Override
		public Object getItem(int position) {
			return mColors.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled cell when the grid offers one.
			ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
			int size = EditorUtil.dipToPixel(getContext(), 40);
			cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			cell.setBackgroundColor(mColors.get(position));
			// Resource 0 clears the image, so unchecked cells show only their background colour.
			cell.setImageResource(mGridPreset.isItemChecked(position) ? R.drawable.p7_pop_ico_colorcheck : 0);
			return cell;
		}
	}

	public UiColorPaletteView(Context context) {
		this(context, null);
	}
}
