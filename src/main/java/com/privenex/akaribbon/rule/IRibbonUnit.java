package com.privenex.akaribbon.rule;

import android.view.View;

import com.privenex.akaribbon.rule.ui.RibbonUnit;

/**
 * One unit of the ribbon's row: its view, its size per display state, its state (enabled,
 * checked) and the request to run its command.
 */
public interface IRibbonUnit
{
	View getView();

	/** Runs the unit's command, as a tap on it does. */
	void requestExecute();

	/**
	 * In RibbonUnit, setDisplayStateSize has no effect unless this is set to true.
	 */
	void setUseCustomSize(boolean bUseCustomSize);

	void setDisplayStateSize(UnitDisplayState eState, int nWidth, int nHeight);

	void setInsets(int nLeft, int nTop, int nRight, int nBottom);

	/**
	 * In RibbonUnit, the listener is called at the end of updateStatus, after enabled and checked
	 * are applied.
	 */
	void setOnUpdateUnitStatusListener(RibbonUnit.OnUpdateStatusListener listener);

	void setOnFocusChangeListener(RibbonUnit.OnFocusChangeListener listener);

	/** True for units that refresh their own state when the ribbon's state is updated. */
	boolean hasToBeNotifiedUpdateStatus();

	/** Refreshes the unit: enabled, checked, then its own update listener. */
	void updateStatus(boolean bEnable, boolean bChecked);
}
