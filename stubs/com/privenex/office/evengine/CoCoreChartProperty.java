// Stand-in for the native document engine's Java facade: the data of a word/slide chart.
package com.privenex.office.evengine;

public class CoCoreChartProperty {
	public static class WordSlideChartProperty {
		public int itemCount, serialCount, serialIn;
		public String[] strArrData = new String[0], strArrItemName = new String[0], strArrName = new String[0];
	}
}
