package com.privenex.office.screenfilter;

/**
 * Hears the brightness bar's value while it moves and when it is let go.
 */
interface FilterValueListener {

	/**
	 * Called again and again while dragging; onStopSeeking then gives the final value once.
	 */
	void onValueChanged(int value);

	void onStopSeeking(int value);
}
