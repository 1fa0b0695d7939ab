package com.privenex.office.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A banner the editor shows under its toolbar, driven by the editor's life cycle and modes.
 */
public interface BannerInterface {
	/**
	 * parent is the view group the banner is built into.
	 */
	void build(Context context, ViewGroup parent);
	void show();
	void hide();
	void restartTimer();
	boolean isShowing();
	int getBannerHeight();
	void onResume();
	void onPause();
	void onWidthChanged();
	void onChangeOrientation(boolean isMultiwindow);
	void onFullMode();
	void onNormalMode(boolean isAnimateShowing);
	void onViewMode();
	void onEditMode();
	View getBannerView();
	void onAccountUpgraded();
}
