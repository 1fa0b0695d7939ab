package com.veltazo.office.uxcontrol.uicontrol.common.pendrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the application Context that every pen data call takes.
 */
@RunWith(RobolectricTestRunner.class)
public class UiPenDrawingDataTest {

	private final Context mContext = RuntimeEnvironment.getApplication();

	// Nothing is kept before init; init gives each kind its start and keeps what was set.
	@Test
	public void initGivesDefaultsAndKeepsStoredPens() {
		assertNull(UiPenDrawingData.getPenData(mContext, 2));
		UiPenDrawingData.init(mContext);
		assertEquals(288, UiPenDrawingData.getPenData(mContext, 5).penSize);
		assertEquals(0xFFFFFF00, UiPenDrawingData.getPenData(mContext, 5).penColor);

		UiPenDrawingData.setPenData(mContext, 1, 0xFFFF0000, 60);
		// A second init must leave the pen set for mode 1 as it is, not reset it to 288.
		UiPenDrawingData.init(mContext);
		assertEquals(60, UiPenDrawingData.getPenData(mContext, 1).penSize);
		assertEquals(0xFFFF0000, UiPenDrawingData.getPenData(mContext, 1).penColor);
	}

	// Ink, highlighter and ruler keep their own pen; the pen and every other mode share one.
	@Test
	public void eachPenKindKeepsItsOwnAndOtherModesUseThePen() {
		UiPenDrawingData.init(mContext);
		UiPenDrawingData.setPenData(mContext, 8, 0xFF0000FF, 36);
		UiPenDrawingData.setPenData(mContext, 0, 0xFF00FF00, 48);
		assertEquals(36, UiPenDrawingData.getPenData(mContext, 8).penSize);
		assertEquals(48, UiPenDrawingData.getPenData(mContext, 2).penSize);
		assertEquals(0xFF00FF00, UiPenDrawingData.getPenData(mContext, 10).penColor);
		// Setting modes 0 and 8 leaves mode 1 at its start size.
		assertEquals(288, UiPenDrawingData.getPenData(mContext, 1).penSize);
	}
}
