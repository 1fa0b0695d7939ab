package com.veltazo.office.uxcontrol.inlinepopup.inlineFunction;

import com.veltazo.office.reader.team.R;

/**
 * The functions an inline popup offers, and which of them each editor shows for each kind of
 * selection.
 */
public class UiInlineFunction
{
	/**
	 * The order is read by ordinal: the sheet buttons keep COPY (1) and FORMAT_COPY (4) on and
	 * RUN_HYPERLINK (6) as it is on a protected or pivot sheet, and the PDF viewer receives the
	 * ordinal of ANNOTATION_DELETE.
	 */
	public enum FunctionType
	{
		/**
		 * LABELS is indexed by ordinal and must keep one entry per value, 26 now. A new value
		 * needs its label at the same position, and the ordinals listed above move if values are
		 * inserted before them.
		 */
		CUT, COPY, PASTE, DELETE, FORMAT_COPY, FORMAT_PASTE, RUN_HYPERLINK, EDIT_HYPERLINK, REMOVE_HYPERLINK,
		CELL_DEL, PASTE_VALUE, PASTE_FORMULA, INSERT, SELECT_ALL, TRANSLATION, MEMO,
		HYPERLINK_RUN, HYPERLINK_EDIT, HYPERLINK_DEL, ROW_VISIABLE, ROW_HIDDEN,
		ANNOTATION_NOTE, ANNOTATION_ATTRIBUTES, ANNOTATION_DELETE, ANNOTATION_DRAWING_PROPERTY, DICTIONARY
	}

	/** What the popup was created for; NONE (0) is a caret, a text selection or an object. */
	public enum InlineType
	{
		/**
		 * Passed around as ordinals, through create and createButtons.
		 */
		NONE, TABLE_CELL, SHEET_CELL, VIDEO
	}

	// labels, in FunctionType order
	private static final int[] LABELS = {
		R.string.inline_cut, R.string.inline_copy, R.string.inline_paste, R.string.inline_delete,
		R.string.inline_format_copy, R.string.inline_format_paste, R.string.inline_run_hyperlink,
		R.string.inline_edit_hyperlink, R.string.inline_remove_hyperlink, R.string.inline_delete,
		R.string.inline_paste_value, R.string.inline_paste_formula, R.string.inline_insert,
		R.string.inline_select_all, R.string.inline_translation, R.string.inline_memo,
		R.string.inline_run_hyperlink, R.string.inline_edit_hyperlink, R.string.inline_remove_hyperlink,
		R.string.inline_row_visible, R.string.inline_row_hidden, R.string.inline_annotation_note,
		R.string.inline_annotation_attributes, R.string.inline_delete, R.string.inline_annotation_drawing_property,
		R.string.string_contextmenu_object_dictionary
	};

	public static int getLabel(FunctionType eFunction)
	{
		// Throws ArrayIndexOutOfBoundsException for a value without a label.
		return LABELS[eFunction.ordinal()];
	}

	/**
	 * @param nDocType the inline buttons' document type: word/hwp 1, sheet 2, slide 3, text 4, pdf 5
	 */
	public static FunctionType[] getFunctions(int nDocType, InlineType eInlineType)
	{
		// A video offers only delete, whatever the document type.
		if (eInlineType == InlineType.VIDEO)
			return new FunctionType[] { FunctionType.DELETE };

		switch (nDocType)
		{
		case 2:
			// Array order is button order, and the first 5 shown stay in the main popup. For
			// example, on a sheet with all functions shown, paste formula is the fifth and format
			// copy moves to the more popup.
			return new FunctionType[] { FunctionType.CUT, FunctionType.COPY, FunctionType.PASTE,
					FunctionType.PASTE_VALUE, FunctionType.PASTE_FORMULA,
					FunctionType.FORMAT_COPY, FunctionType.FORMAT_PASTE, FunctionType.RUN_HYPERLINK,
					FunctionType.REMOVE_HYPERLINK, FunctionType.MEMO,
					FunctionType.ROW_HIDDEN, FunctionType.ROW_VISIABLE };
		// Text documents.
		case 4:
			return new FunctionType[] { FunctionType.CUT, FunctionType.COPY, FunctionType.PASTE,
					FunctionType.SELECT_ALL, FunctionType.TRANSLATION, FunctionType.DICTIONARY };
		// PDF: copy and the annotation functions, with no cut or paste.
		case 5:
			return new FunctionType[] { FunctionType.COPY, FunctionType.ANNOTATION_NOTE,
					FunctionType.ANNOTATION_ATTRIBUTES, FunctionType.ANNOTATION_DELETE };
		default:
			// Word/hwp, slide and any other type. A table cell gets CELL_DEL in place of DELETE.
			return new FunctionType[] { FunctionType.CUT, FunctionType.COPY, FunctionType.PASTE,
					eInlineType == InlineType.TABLE_CELL ? FunctionType.CELL_DEL : FunctionType.DELETE,
					FunctionType.SELECT_ALL, FunctionType.FORMAT_COPY, FunctionType.FORMAT_PASTE,
					FunctionType.RUN_HYPERLINK, FunctionType.REMOVE_HYPERLINK, FunctionType.MEMO,
					FunctionType.TRANSLATION, FunctionType.DICTIONARY };
		}
	}
}
