package com.privenex.office.screenfilter;

/**
 * Hears the reading filter picked, by the id of its button.
 */
interface FilterSelectListener {

	/**
	 * Called once per pick with the view id of the picked button, not an index.
	 */
	void onFilterSelect(int id);
}
