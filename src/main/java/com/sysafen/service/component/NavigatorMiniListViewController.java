/*
 * Builds the mini drawer inside a given LinearLayout as three vertical sections of square icons,
 * filled by index 0 to 2 through the primary, secondary and third setters. The icons take their
 * images from NavigatorListViewController.getIconResId so both drawers match, carry their
 * UIStorageInfo as tag, and forward clicks and long clicks to the listeners set here.
 * updateSelectState reads those tags back to highlight the shown storage.
 */
package com.sysafen.service.component;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.UIStorageInfo;
import com.veltazo.office.reader.team.R;

import java.util.List;

/**
 * Builds the mini drawer's storage icons into a LinearLayout, in the full drawer's sections.
 */
public class NavigatorMiniListViewController {

	public interface OnStorageIconClickListener {
		void onStorageIconClick(UIStorageInfo storageInfo);
	}

	public interface OnStorageIconLongClickListener {
		boolean onStorageIconLongClick(UIStorageInfo storageInfo);
	}

	private final Activity mActivity;
	private final LinearLayout[] mSections = new LinearLayout[3];
	private OnStorageIconClickListener mClickListener;
	private OnStorageIconLongClickListener mLongClickListener;

	public NavigatorMiniListViewController(Activity activity, LinearLayout parent) {
		mActivity = activity;
		for (int i = 0; i < mSections.length; i++) {
			mSections[i] = new LinearLayout(activity);
			mSections[i].setOrientation(LinearLayout.VERTICAL);
			parent.addView(mSections[i]);
		}
	}

	public void setStorageIconClickListener(OnStorageIconClickListener listener) {
		mClickListener = listener;
	}

	public void setStorageIconLongClickListener(OnStorageIconLongClickListener listener) {
		mLongClickListener = listener;
	}

	public void setPrimaryStorageData(List<UIStorageInfo> list) {
		setStorageData(mSections[0], list);
	}

	public void setSecondaryStorageData(List<UIStorageInfo> list) {
		setStorageData(mSections[1], list);
	}

	public void setThirdStorageData(List<UIStorageInfo> list) {
		setStorageData(mSections[2], list);
	}

	/**
	 * One icon per storage, described by the storage's name; the icon keeps its UIStorageInfo as
	 * tag.
	 */
	private void setStorageData(LinearLayout section, List<UIStorageInfo> list) {
		section.removeAllViews();
		// Read in pixels once per refill; each icon is this size in both directions.
		int size = mActivity.getResources().getDimensionPixelSize(R.dimen.navi_mini_icon_size);
		for (final UIStorageInfo info : list) {
			ImageView icon = new ImageView(mActivity);
			icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			// CENTER draws the image unscaled in the middle of the square.
			icon.setScaleType(ImageView.ScaleType.CENTER);
			icon.setImageResource(NavigatorListViewController.getIconResId(info.getType()));
			icon.setBackgroundResource(R.drawable.navi_item_bg);
			// Unlike the full drawer's row text, the description leaves out any account id.
			icon.setContentDescription(mActivity.getString(info.getType().getResId()));
			icon.setTag(info);
			icon.setOnClickListener((v) -> {
				if (mClickListener != null)
					mClickListener.onStorageIconClick(info);
			});
			// Returns false when no listener is set, leaving the long press unconsumed.
			icon.setOnLongClickListener((v) -> mLongClickListener != null && mLongClickListener.onStorageIconLongClick(info));
			section.addView(icon);
		}
	}

	/**
	 * Selects every icon whose storage type matches; there is no badge to refresh here.
	 */
	public void updateSelectState(EStorageType storageType) {
		for (LinearLayout section : mSections) {
			for (int i = 0; i < section.getChildCount(); i++)
				section.getChildAt(i).setSelected(((UIStorageInfo) section.getChildAt(i).getTag()).getType() == storageType);
		}
	}
}
