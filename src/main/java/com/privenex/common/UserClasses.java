package com.privenex.common;

/**
 * Value types the editors hand to the engine.
 */
public class UserClasses {

	/** What a table cell selection takes in: the cell, its column, its row or the whole table. */
	public enum CELL_SELECT_MODE {
		SELECT_MODE_ONE_CELL, SELECT_MODE_COLUMNS, SELECT_MODE_ROWS, SELECT_MODE_ALL_CELLS
	}
}
