// Stand-in for the native document engine's Java facade: the selected shape, holding its arrow ends.
package com.privenex.office.evengine;

public class CoCoreShape {
	public enum ArrowStyle { NORMAL, ARROW, TRIANGLE, DIAMOND, CIRCLE }

	private ArrowStyle mStart = ArrowStyle.NORMAL, mEnd = ArrowStyle.NORMAL;

	public ArrowStyle getArrowStartStyle() { return mStart; }
	public ArrowStyle getArrowEndStyle() { return mEnd; }
	public void setArrowStyle(ArrowStyle start, ArrowStyle end) { mStart = start; mEnd = end; }
}
