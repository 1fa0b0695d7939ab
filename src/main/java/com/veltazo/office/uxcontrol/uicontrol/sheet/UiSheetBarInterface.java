/*
 * Declares the operations a sheet tab bar offers, covering its visibility, the ribbon and panel,
 * which sheet is selected, adding sheets, reading tab names, scrolling and reacting to locale and
 * orientation changes.
 */
package com.veltazo.office.uxcontrol.uicontrol.sheet;

import android.os.Handler;
import android.view.View;

public interface UiSheetBarInterface {
	
	/**
	 * Longest sheet name allowed, in characters.
	 */
	int MAX_SHEET_NAME = 31;
	
	View getNativeView();
	void showAnimation(boolean show);
	
	void dissmissPopupButton();
	void createView();
	void initializeSheetCellInfo();
	
	void setShowPanel(boolean enable);
	void show(boolean show);
	void showRibbon(boolean isRibbon);
	
	int getSelectedIndex();
	void setSelectedSheet(int nIndex);
	boolean isShow();
	void addSheet(int nIndex);
	
	int getSheetItemCount();
	String getSheetItemString( int nIndex );
	void constructSheetbar();
	void checkSheetItemsScreenOver();
	
	Handler getHandler();

	void onLocale();
	void moveSheetbarScroll(int nLastSlideDirection);

	void onChangeOrientation( int nOrientation );
}
