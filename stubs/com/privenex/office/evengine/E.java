// Stand-in for the native document engine's Java facade: its constant groups. The app only
// names them in implements clauses (the values are inlined at every use), so they stay empty.
package com.privenex.office.evengine;

public class E {
	public interface EV_BORDER_STYLE {}
	public interface EV_DOCEXTENSION_TYPE {}
	public interface EV_EDITOR_TYPE {}
	public interface EV_EDIT_CURSOR_MODE {}
	public interface EV_EDIT_OBJECT_TYPE {}
	public interface EV_GUI_EVENT {}
	public interface EV_PEN_MODE {}
	public interface EV_SHAPE_3DROTATION_PRESET {}
	public interface EV_SHAPE_GRADIENT_DIRECTION {}
	public interface EV_SHAPE_LINE_ARROW_TYPE {}
	public interface EV_SHAPE_REFLECTION_PRESET {}
	public interface EV_SHAPE_SHADOW_PRESET {}
	public interface EV_SHEET_CELL_TYPE {}
	public interface EV_SHEET_CONDITIONALFORMAT_TYPE {}
	public interface EV_SHEET_EDITOR_STATUS {}
	public interface EV_SHEET_FORMAT {}
	public interface EV_SHEET_FUNCTION {}
	public interface EV_STATUS {}
}
