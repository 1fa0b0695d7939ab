package com.privenex.common;

/**
 * User-defined message and preference names shared by the editor panels.
 */
public class UDM {

	/** Message codes a panel's handler receives (the codes themselves are used as literals). */
	public interface USER_DEFINE_MESSAGE {
	}

	/** The colour kinds whose recently used colours are kept, one list per kind. */
	public enum preferenceColor {
		INK_COLORS, FONT_COLORS, SLIDE_ANIMATION_COLORS, SHAPE_LINE_COLORS, TABLE_FILL_COLORS, ANNOTATION_LINE_COLOR, ANNOTATION_FILL_COLOR,
		FILL_COLORS, TABLE_LINE_COLORS
	}
}
