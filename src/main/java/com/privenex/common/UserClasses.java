package com.privenex.common;

/**
 * Value types the editors hand to the engine.
 */
public class UserClasses {

	/** What a table cell selection takes in: the cell, its column, its row or the whole table. */
	public enum CELL_SELECT_MODE {
		SELECT_MODE_ONE_CELL, SELECT_MODE_COLUMNS, SELECT_MODE_ROWS, SELECT_MODE_ALL_CELLS
	}

	/** A cell's number format, in the order of the number-format panel's rows. */
	public enum CELL_FORMAT {
		GENERAL, NUMBER, CURRENCY, ACCOUNTING, DATE, TIME, PERCENTAGE, FRACTION, SCIENTIFIC, TEXT
	}

	/** How a negative number shows; the name is the sample shown in the list. */
	public enum CELL_FORMAT_NEGATIVE_TYPE {
		/**
		 * The red and black kinds share a sample, (1234.10) and -1234.10, so toString alone can't
		 * tell them apart.
		 */
		NEGATIVE_BRACKETS_RED("(1234.10)"), NEGATIVE_BRACKETS_BLACK("(1234.10)"), NEGATIVE_RED("1234.10"),
		NEGATIVE_SIGN_BLACK("-1234.10"), NEGATIVE_SIGN_RED("-1234.10");

		private final String mSample;

		CELL_FORMAT_NEGATIVE_TYPE(String sample) {
			mSample = sample;
		}

		@Override
		public String toString() {
			return mSample;
		}
	}

	/** A currency by its symbol. */
	public enum CELL_FORMAT_CURRENCY_TYPE {
		DOLLAR("$"), EURO("\u20AC"), POUND("\u00A3"), YEN("\u00A5"), WON("\u20A9");

		private final String mSymbol;

		CELL_FORMAT_CURRENCY_TYPE(String symbol) {
			mSymbol = symbol;
		}

		/** The currency whose symbol is name, or null. */
		public static CELL_FORMAT_CURRENCY_TYPE forName(String name) {
			for (CELL_FORMAT_CURRENCY_TYPE type : values())
				if (type.mSymbol.equals(name))
					return type;
			return null;
		}

		@Override
		public String toString() {
			return mSymbol;
		}
	}

	public static class CellFormatCurrencyInfo {
		/**
		 * Defaults to dollars, with negatives shown with a minus sign in black.
		 */
		public CELL_FORMAT_CURRENCY_TYPE m_eCurrency = CELL_FORMAT_CURRENCY_TYPE.DOLLAR;
		public CELL_FORMAT_NEGATIVE_TYPE m_eNegativeType = CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_SIGN_BLACK;
		public int m_nPointerIndex;
	}

	public static class CellFormatAccountingInfo {
		public CELL_FORMAT_CURRENCY_TYPE m_eAccounting = CELL_FORMAT_CURRENCY_TYPE.DOLLAR;
		public int m_nPointerIndex;
	}
}
