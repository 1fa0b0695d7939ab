/*
 * Turns a list of Items into ListView rows: a private ArrayAdapter inflates the item layout per
 * row and fills name, image and option views from the Item's fields. The adapter's isEnabled
 * decides which rows answer taps, and Item.isEnable keeps separators out of that. setData swaps in
 * a fresh adapter, while setCustomAdapter changes only the view's adapter.
 */
package com.veltazo.office.uxcontrol.uiunit;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltazo.office.reader.team.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of Items (text, icon, check mark) shown in the item layout it is given. A tap on an
 * enabled row sends the command set by setEvent to the registered listener, with the row
 * position as its first value.
 */
public class UiUnit_ListControl extends UiUnitView {

	public static class Item {
		private String m_strText;
		/**
		 * -1 means no icon resource; getView shows a resource only when it is above 0, and a
		 * Drawable set in m_oIcon wins over it.
		 */
		private int m_nIcon = -1;
		private Drawable m_oIcon = null;
		private int m_nId = -1;
		/**
		 * A separator row is never enabled and is drawn as a bare bar without text, icon or
		 * option.
		 */
		private boolean m_bSeparator = false;
		private boolean m_bChecked = false;
		private boolean m_bEnable = true;
		private int m_nCheckedResource = R.drawable.p7_pop_ico_colorcheck;
		private int m_nCodePage = 0;
		private boolean m_bBold = false;
		private boolean m_bGravityCenter = false;
		private boolean m_bItalic = false;
		private boolean m_bWithLine = false;
		private boolean m_bTextColor = false;
		private int m_nTextColor = 0;
		private int m_nTextSize = -1;
		private boolean m_bColorBar = false;
		public int m_Colorbar = 0;

		public Item(String text) {
			m_strText = text;
		}

		public Item(String text, int icon) {
			this(text, icon, -1);
		}

		public Item(String text, int icon, int id) {
			m_strText = text;
			m_nIcon = icon;
			m_nId = id;
		}

		public Item(String text, Drawable icon, int id) {
			m_strText = text;
			m_oIcon = icon;
			m_nId = id;
		}

		/** A row with a colour bar of colour beside its text. */
		public Item(String text, int icon, int color, boolean colorBar) {
			this(text, icon, -1);
			m_Colorbar = color;
			m_bColorBar = colorBar;
		}

		public Item(boolean separator) {
			m_bSeparator = separator;
		}

		public String getName() {
			return m_strText;
		}

		public boolean isEnable() {
			return m_bEnable && !m_bSeparator;
		}

		public void setChecked(boolean checked) {
			m_bChecked = checked;
		}

		public void setEnable(boolean enable) {
			m_bEnable = enable;
		}

		public void setCheckedResource(int resId) {
			m_nCheckedResource = resId;
		}

		public void setCodePage(int codePage) {
			m_nCodePage = codePage;
		}

		public void setTextBold(boolean bold) {
			m_bBold = bold;
		}

		public void setTextGravityCenter(boolean center) {
			m_bGravityCenter = center;
		}

		public void setTextItalic(boolean italic) {
			m_bItalic = italic;
		}

		public void setTextWithLine(boolean withLine) {
			m_bWithLine = withLine;
		}

		public void setTextColor(int color) {
			// The separate flag lets color 0 (fully transparent) be set on purpose, since 0 is
			// also the field's default.
			m_bTextColor = true;
			m_nTextColor = color;
		}

		/** Size in sp. */
		public void setTextSize(int size) {
			m_nTextSize = size;
		}
	}

	private final int m_nItemLayout;
	private final ListView m_oListView;
	private ArrayAdapter<Item> m_oAdapter;

	public UiUnit_ListControl(Context context, int itemLayoutId, List<Item> data) {
		super(context);
		m_nItemLayout = itemLayoutId != 0 ? itemLayoutId : R.layout.ui_listview_common_item_layout;
		m_oListView = new ListView(context) {
			// With an UNSPECIFIED height a ListView measures only one row; AT_MOST makes it sum
			// its rows up to the limit. The limit is MAX_VALUE >> 2 since a measure spec holds its
			// mode in the top two bits and a larger size would overwrite them.
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// In the panel's scroll view the list shows all its rows.
				if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
					heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		};
		m_oListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		m_oListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Asks the adapter on the view at tap time, so separators and disabled rows, or
				// whatever a custom adapter disables, send no command.
				if (m_oListView.getAdapter().isEnabled(position))
					onItemSelected(position);
			}
		});
		setNativeView(m_oListView);
		setData(data);
	}

	@Override
	public ListView getNativeView() {
		return m_oListView;
	}

	public ArrayAdapter<Item> getAdapter() {
		return m_oAdapter;
	}

	/** Shows the rows of data; the list keeps data as its own. */
	public void setData(List<Item> data) {
		// A null list becomes an empty one, so the adapter always has a list to read.
		m_oAdapter = new ItemAdapter(data != null ? data : new ArrayList<Item>());
		m_oListView.setAdapter(m_oAdapter);
	}

	public void setDivider(int resId) {
		m_oListView.setDivider(m_oContext.getResources().getDrawable(resId));
	}

	public void setDividerHeight(int height) {
		m_oListView.setDividerHeight(height);
	}

	public void setWidth(int width) {
		// Changing the params in place has no effect until requestLayout; this relies on the
		// params set in the constructor still being there.
		m_oListView.getLayoutParams().width = width;
		m_oListView.requestLayout();
	}

	public void setMinimumWidth(int width) {
		m_oListView.setMinimumWidth(width);
	}

	/** Makes listView exactly as tall as all its rows and dividers. */
	public void setListViewHeightBasedOnItems(ListView listView) {
		android.widget.ListAdapter adapter = listView.getAdapter();
		if (adapter == null)
			return;
		int height = 0;
		// Both specs are UNSPECIFIED, so each row is measured at its natural width and height, not
		// at the list's width.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: three rows of 48 px with 1 px dividers give 144 + 2 =
		// 146; with no rows max keeps the divider part at 0.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	private class ItemAdapter extends ArrayAdapter<Item> {

		ItemAdapter(List<Item> data) {
			super(m_oContext, 0, data);
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Returning false makes the ListView consult isEnabled for each row.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return getItem(position).isEnable();
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return getView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Item item = getItem(position);
			// A new row is inflated on every call, so no setting from an earlier item carries
			// over.
			View view = LayoutInflater.from(m_oContext).inflate(m_nItemLayout, parent, false);
			TextView name = (TextView) view.findViewById(R.id.name);
			ImageView image = (ImageView) view.findViewById(R.id.image);
			ImageView option = (ImageView) view.findViewById(R.id.option);

			if (item.m_bSeparator) {
				view.findViewById(R.id.icon_layout).setVisibility(View.GONE);
				name.setVisibility(View.GONE);
				option.setVisibility(View.GONE);
				view.setMinimumHeight(1);
				view.setBackgroundResource(R.color.panel_list_separator);
				return view;
			}

			name.setText(item.m_strText);
			// Flags combine: bold and italic give BOLD | ITALIC = 1 | 2 = 3, that is BOLD_ITALIC;
			// neither gives NORMAL.
			int style = (item.m_bBold ? Typeface.BOLD : 0) | (item.m_bItalic ? Typeface.ITALIC : 0);
			// Passing the current typeface keeps the layout's font family and changes only the
			// style.
			name.setTypeface(name.getTypeface(), style);
			if (item.m_bWithLine)
				name.setPaintFlags(name.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			if (item.m_bTextColor)
				name.setTextColor(item.m_nTextColor);
			if (item.m_nTextSize != -1)
				name.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.m_nTextSize);
			if (item.m_bGravityCenter)
				name.setGravity(Gravity.CENTER);

			if (item.m_oIcon != null)
				image.setImageDrawable(item.m_oIcon);
			else if (item.m_nIcon > 0)
				image.setImageResource(item.m_nIcon);
			else
				view.findViewById(R.id.icon_layout).setVisibility(View.GONE);

			// A colour bar takes the option slot over the check mark: the image is cleared and the
			// background filled with the colour.
			if (item.m_bColorBar) {
				option.setImageDrawable(null);
				option.setBackgroundColor(item.m_Colorbar);
			} else if (item.m_bChecked) {
				option.setImageResource(item.m_nCheckedResource);
			} else {
				// INVISIBLE rather than GONE keeps the slot's space, so text lines up with checked
				// rows.
				option.setVisibility(View.INVISIBLE);
			}

			view.setEnabled(item.m_bEnable);
			name.setEnabled(item.m_bEnable);
			// Disabled rows are dimmed to 40% opacity; separators returned earlier are not
			// touched.
			view.setAlpha(item.m_bEnable ? 1f : 0.4f);
			return view;
		}
	}

	/** Shows the rows through adapter instead of the Item rows. */
	public void setCustomAdapter(UiCustomAdapter<?> adapter) {
		// m_oAdapter still holds the Item adapter, so getAdapter keeps returning it while taps are
		// checked against this one.
		m_oListView.setAdapter(adapter);
	}
}
