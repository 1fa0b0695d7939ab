/*
 * Builds the full drawer inside a given LinearLayout: three vertical sections followed by fixed
 * add-cloud and settings rows. Each set...StorageData method refills one section with rows that
 * carry their UIStorageInfo as tag and forward clicks and long clicks to the listeners set here.
 * updateSelectState later walks the three sections and reads those tags to highlight the shown
 * storage and refresh the badges, so the sections must hold only rows built by setStorageData.
 */
package com.sysafen.service.component;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.UIStorageInfo;
import com.veltazo.office.reader.team.R;

import java.util.List;

/**
 * Builds the full drawer's storage rows into a LinearLayout: the Recent/Favorite section, the
 * device storage section, the cloud accounts, then the "add cloud" footer and the settings row.
 */
public class NavigatorListViewController {

	public interface OnStorageClickListener {
		void onStorageClick(UIStorageInfo storageInfo);
	}

	public interface OnStorageLongClickListener {
		boolean onStorageLongClick(UIStorageInfo storageInfo);
	}

	private final Activity mActivity;
	private final LinearLayout mPrimary;
	private final LinearLayout mSecondary;
	private final LinearLayout mThird;
	private final View mFooterView;
	private final View mSettingView;
	private OnStorageClickListener mClickListener;
	private OnStorageLongClickListener mLongClickListener;

	public NavigatorListViewController(Activity activity, LinearLayout parent) {
		mActivity = activity;
		// Sections are added before the two fixed rows, so refilling them later never moves those
		// rows above storage rows.
		mPrimary = addSection(parent);
		mSecondary = addSection(parent);
		mThird = addSection(parent);
		mFooterView = addRow(parent, R.drawable.navi_ico_add_cloud, mActivity.getString(R.string.navi_add_cloud));
		mSettingView = addRow(parent, R.drawable.navi_ico_setting, mActivity.getString(R.string.navi_setting));
	}

	private LinearLayout addSection(LinearLayout parent) {
		LinearLayout section = new LinearLayout(mActivity);
		section.setOrientation(LinearLayout.VERTICAL);
		parent.addView(section);
		return section;
	}

	private View addRow(LinearLayout parent, int iconResId, String name) {
		// Inflating against the parent with attachToRoot false gives the row the parent's layout
		// params; the row is then added at the end.
		View row = LayoutInflater.from(mActivity).inflate(R.layout.navigator_storage_item, parent, false);
		((ImageView) row.findViewById(R.id.ivStorageIcon)).setImageResource(iconResId);
		((TextView) row.findViewById(R.id.tvStorageName)).setText(name);
		parent.addView(row);
		return row;
	}

	public View getFooterView() {
		return mFooterView;
	}

	public View getSettingView() {
		return mSettingView;
	}

	public void setStorageClickListener(OnStorageClickListener listener) {
		mClickListener = listener;
	}

	public void setStorageLongClickListener(OnStorageLongClickListener listener) {
		mLongClickListener = listener;
	}

	public void setPrimaryStorageData(List<UIStorageInfo> list) {
		setStorageData(mPrimary, list);
	}

	public void setSecondaryStorageData(List<UIStorageInfo> list) {
		setStorageData(mSecondary, list);
	}

	public void setThirdStorageData(List<UIStorageInfo> list) {
		setStorageData(mThird, list);
	}

	/**
	 * One row per storage: its icon, its name (a cloud row adds the account id) and the "new"
	 * badge. The row keeps its UIStorageInfo as tag.
	 */
	private void setStorageData(LinearLayout section, List<UIStorageInfo> list) {
		// Each call replaces the whole section; an empty list leaves it empty.
		section.removeAllViews();
		for (final UIStorageInfo info : list) {
			String name = mActivity.getString(info.getType().getResId());
			// A cloud row names its account, as the type name followed by the id in brackets, so
			// two accounts of one type stay apart.
			if (info.getAccount() != null)
				name += " (" + info.getAccount().getId() + ")";
			View row = addRow(section, getIconResId(info.getType()), name);
			row.findViewById(R.id.tvStorageNew).setVisibility(info.isHasNew() ? View.VISIBLE : View.GONE);
			row.setTag(info);
			row.setOnClickListener((v) -> {
				if (mClickListener != null)
					mClickListener.onStorageClick(info);
			});
			// With no listener the long press returns false and is not consumed.
			row.setOnLongClickListener((v) -> mLongClickListener != null && mLongClickListener.onStorageLongClick(info));
		}
	}

	/**
	 * Marks the rows of the storage shown, and drops the badge of rows that lost it.
	 */
	public void updateSelectState(EStorageType storageType) {
		for (LinearLayout section : new LinearLayout[] { mPrimary, mSecondary, mThird }) {
			for (int i = 0; i < section.getChildCount(); i++) {
				View row = section.getChildAt(i);
				UIStorageInfo info = (UIStorageInfo) row.getTag();
				// Matching is by type, so every row of that type is selected, including each
				// account of one cloud type.
				row.setSelected(info.getType() == storageType);
				// Rereads isHasNew from the tagged object, so badge changes made to it since the
				// rows were built show here.
				row.findViewById(R.id.tvStorageNew).setVisibility(info.isHasNew() ? View.VISIBLE : View.GONE);
			}
		}
	}

	/**
	 * The icon of a storage type, shared with the mini drawer.
	 */
	public static int getIconResId(EStorageType storageType) {
		// A null storageType throws NullPointerException in the switch.
		switch (storageType) {
			case Recent: return R.drawable.navi_ico_recent;
			case Favorite: return R.drawable.navi_ico_favorite;
			default: return storageType.isCloudDriveType() ? R.drawable.navi_ico_cloud : R.drawable.navi_ico_storage;
		}
	}
}
