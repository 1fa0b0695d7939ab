package com.veltazo.office.uxcontrol.fragment.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilaria.office.word.UxWordEditorActivity;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.WordPanelsTest;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.CoCoreShape;
import com.privenex.office.evengine.EV;
import com.privenex.util.EditorUtil;
import com.sysafen.service.launcher.DocumentLauncher;
import com.veltazo.office.uxcontrol.uicontrol.sheet.UiCellInfo;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uicontrol.common.UiTableInfo;
import com.veltazo.office.uxcontrol.uicontrol.common.UiColorPaletteView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class KitPanelsTest {

	private final CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();

	/** A .docx with two comments (memos 1 and 2), opened with the intent DocumentLauncher builds. */
	private Activity openDocx() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("word/document.xml"));
		zip.write("<w:document><w:body><w:p><w:r><w:t>a</w:t></w:r></w:p></w:body></w:document>".getBytes("UTF-8"));
		zip.putNextEntry(new ZipEntry("word/comments.xml"));
		zip.write("<w:comments><w:comment w:id=\"1\" w:author=\"a\"/><w:comment w:id=\"2\" w:author=\"b\"/></w:comments>".getBytes("UTF-8"));
		zip.close();
		return open(".docx", bytes.toByteArray());
	}

	private static Activity open(String ext, byte[] content) throws Exception {
		File file = File.createTempFile("kit", ext);
		Files.write(file.toPath(), content);
		return WordPanelsTest.open(file);
	}

	/** Selects a shape of the engine's object type in the open document. */
	private void select(int objectType, int count) {
		core.selectObject(objectType, count);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void show(UiCommonBaseFragment panel) {
		UiNavigationController.getInstance().show(panel);
		idle();
	}

	private static String panelTitle(Activity activity) {
		TextView title = (TextView) activity.findViewById(R.id.dropdown_title);
		return title == null ? null : title.getText().toString();
	}

	/** Taps the row of the list that shows text. */
	private static void tapRow(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView name = (TextView) row.findViewById(R.id.name);
			if (name != null && text.contentEquals(name.getText())) {
				list.performItemClick(row, i, i);
				idle();
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	private static void tapCell(Activity activity, int gridId, int position) {
		AdapterView<?> grid = (AdapterView<?>) activity.findViewById(gridId);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		idle();
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return (T) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	private static UiColorPaletteView palette(Activity activity) {
		return find(activity.findViewById(R.id.color_palette_listview), UiColorPaletteView.class);
	}

	private static int cellOf(UiColorPaletteView palette, int color) {
		for (int i = 0; i < palette.getGridPreset().getCount(); i++)
			if ((Integer) palette.getGridPreset().getAdapter().getItem(i) == color)
				return i;
		throw new AssertionError("no cell " + Integer.toHexString(color));
	}

	private static void tapColor(Activity activity, int color) {
		UiColorPaletteView palette = palette(activity);
		int cell = cellOf(palette, color);
		palette.getGridPreset().performItemClick(null, cell, cell);
		idle();
	}

	private static ListView paletteList(Activity activity) {
		return (ListView) activity.findViewById(R.id.color_palette_listview);
	}

	// Shape fill: red reaches the engine and is marked on reopen; "No fill" clears the fill; a
	// gradient cell and a texture reach the engine's gradient and texture fills.
	@Test
	public void shapeFillPalette() throws Exception {
		Activity activity = openDocx();
		select(6, 1);
		show(new UiShapeFillColorPaletteFragment());
		assertEquals("Shape fill", panelTitle(activity));
		tapColor(activity, 0xFFFF0000);
		assertEquals(1, core.getShapeFillInfo().nFillSelector);
		assertEquals(0xFFFF0000, (int) core.getShapeFillInfo().nSolidColor.nColor);
		assertNull(panelTitle(activity));

		show(new UiShapeFillColorPaletteFragment());
		UiColorPaletteView palette = palette(activity);
		assertTrue(palette.getGridPreset().isItemChecked(cellOf(palette, 0xFFFF0000)));
		tapRow(paletteList(activity), "No fill");
		assertEquals(0, core.getShapeFillInfo().nFillSelector);
		assertNull(panelTitle(activity));

		core.setShapeFillColor(0xFF0000FF, true);
		show(new UiShapeFillColorPaletteFragment());
		tapRow(paletteList(activity), "Gradient");
		assertEquals("Gradient", panelTitle(activity));
		tapCell(activity, R.id.dark_gridview, 0);
		assertEquals(2, core.getShapeFillInfo().nFillSelector);
		assertEquals(0xFF0000FF, (int) core.getShapeFillInfo().stGradientFill.stGradientStop[0].nGradientStopColor.nColor);

		show(new UiShapeFillColorPaletteFragment());
		tapRow(paletteList(activity), "Texture");
		tapCell(activity, R.id.fragment_gridview, 2);
		assertEquals(3, core.getShapeFillInfo().nFillSelector);
		assertEquals(3, core.getShapeFillTextureIndex());
	}

	// Shape line: colour, width 1.5 pt (sent as 150 hundredths, read back from twips), a dash and
	// an arrow pair reach the engine.
	@Test
	public void shapeLinePalette() throws Exception {
		Activity activity = openDocx();
		select(9, 1);
		show(new UiShapeBorderColorPaletteFragment());
		tapColor(activity, 0xFF00B050);
		assertEquals(1, core.getShapeLineColor().nLineColorSelector);
		assertEquals(0xFF00B050, (int) core.getShapeLineColor().nSolidColor.nColor);

		show(new UiShapeBorderColorPaletteFragment());
		tapRow(paletteList(activity), "Width");
		assertEquals("Thickness", panelTitle(activity));
		((UiHorizontalNumberPicker) activity.findViewById(R.id.line_width)).setValue(1.5f);
		assertEquals(1.5f, EditorUtil.convertTwipToPt(core.getShapeLineStyle().nWidth), 0f);

		UiNavigationController.getInstance().popBackStack();
		idle();
		tapRow(paletteList(activity), "Dash");
		tapCell(activity, R.id.fragment_gridview, 2);
		assertEquals(3, core.getShapeLineStyle().nDashType);
		assertEquals(1.5f, EditorUtil.convertTwipToPt(core.getShapeLineStyle().nWidth), 0f);

		show(new UiShapeBorderColorPaletteFragment());
		tapRow(paletteList(activity), "Arrows");
		tapCell(activity, R.id.fragment_gridview, 3);
		assertEquals(CoCoreShape.ArrowStyle.ARROW, core.getSelectedShape().getArrowStartStyle());
		assertEquals(CoCoreShape.ArrowStyle.ARROW, core.getSelectedShape().getArrowEndStyle());

		show(new UiShapeBorderColorPaletteFragment());
		tapRow(paletteList(activity), "No line");
		assertEquals(0, core.getShapeLineColor().nLineColorSelector);
	}

	/** The list of an effect panel's "no effect" row. */
	private static ListView noEffect(Activity activity) {
		return (ListView) activity.findViewById(R.id.no_effect_listview);
	}

	// Effects: a preset cell reaches the engine's effect call with its preset and is checked on
	// reopen; the "no effect" row sends the code's none value (reflection: 101).
	@Test
	public void shapeEffects() throws Exception {
		Activity activity = openDocx();
		select(6, 1);
		show(new UiShadowEffectFragment());
		tapCell(activity, R.id.outline_effect_gridview, 0);
		assertEquals(10, core.getShapeEffectShadow().nPreset);
		show(new UiShadowEffectFragment());
		assertTrue(((android.widget.AbsListView) activity.findViewById(R.id.outline_effect_gridview)).isItemChecked(0));
		tapRow(noEffect(activity), "No shadow");
		assertEquals(0, core.getShapeEffectShadow().nPreset);

		show(new UiReflectionEffectFragment());
		tapCell(activity, R.id.reflection_effect_gridview, 1);
		assertEquals(114, core.getShapeEffectReflection().nPreset);
		show(new UiReflectionEffectFragment());
		tapRow(noEffect(activity), "No reflection");
		assertEquals(101, core.getShapeEffectReflection().nPreset);

		show(new UiNeonEffectFragment());
		tapCell(activity, R.id.option_gridview, 4);
		assertEquals(5, core.getShapeEffectGlow().nPreset);
		show(new UiNeonEffectFragment());
		tapRow(noEffect(activity), "No glow");
		assertEquals(0, core.getShapeEffectGlow().nPreset);

		show(new UiSolidEffectFragment());
		tapCell(activity, R.id.solid_effect_gridview, 2);
		assertEquals(3, core.getShapeEffect3DFormat().nBevelTopType);
		show(new UiSolidEffectFragment());
		tapRow(noEffect(activity), "No bevel");
		assertEquals(0, core.getShapeEffect3DFormat().nBevelTopType);

		show(new Ui3dRotationEffectFragment());
		tapCell(activity, R.id.option_gridview, 0);
		assertEquals(9, core.getShapeEffect3DRotation().nPreset);
		show(new Ui3dRotationEffectFragment());
		tapRow(noEffect(activity), "No 3-D rotation");
		assertEquals(0, core.getShapeEffect3DRotation().nPreset);
		assertNull(panelTitle(activity));
	}

	// A shape with a bright gradient: "No gradient" gives it a solid fill of its own colour.
	@Test
	public void noGradientAfterABrightGradientKeepsTheShapesColour() throws Exception {
		Activity activity = openDocx();
		select(6, 1);
		core.setShapeFillColor(0xFF0000FF, true);
		show(new UiGradationFragment());
		tapCell(activity, R.id.light_gridview, 0);
		assertEquals(2, core.getShapeFillInfo().nFillSelector);
		// the engine reports the applied fill as a bright gradient
		core.getShapeFillInfo().stGradientFill.stGradientStop[0].nGradientStopBright = 1;

		show(new UiGradationFragment());
		tapRow(noEffect(activity), "No gradient");
		assertEquals(1, core.getShapeFillInfo().nFillSelector);
		assertEquals(0xFF0000FF, (int) core.getShapeFillInfo().nSolidColor.nColor);
	}

	/** The list of a menu panel. */
	private static ListView menu(Activity activity) {
		return find(activity.findViewById(R.id.fragment_container), ListView.class);
	}

	// Objects: "Align left" with two objects reaches the engine's multi-object align (applied to
	// the selection in a document), "Behind text" sets wrap type 6, and group then ungroup reach
	// the engine.
	@Test
	public void objectAlignWrapGroup() throws Exception {
		Activity activity = openDocx();
		select(6, 2);
		show(new UiObjectAlignFragment());
		tapRow(menu(activity), "Align left");
		assertEquals(1, core.getMultiObjectAlignType());
		assertEquals(4, core.getMultiObjectAlignApplyTo());
		assertNull(panelTitle(activity));

		show(new UiObjectTextLineChangeFragment());
		tapRow(menu(activity), "Behind text");
		assertEquals(6, core.getTextWrapType());

		show(new UiObjectGroupFragment());
		tapRow(menu(activity), "Group");
		assertTrue(core.isObjectGrouped());
		show(new UiObjectGroupFragment());
		tapRow(menu(activity), "Ungroup");
		assertEquals(false, core.isObjectGrouped());
	}

	// In the viewer (the document opened from the home list, read-only) the group panel opens with
	// its two rows.
	@Test
	public void objectGroupPanelOpensInTheViewer() throws Exception {
		File file = File.createTempFile("kit", ".docx");
		Files.write(file.toPath(), new byte[] { 'P', 'K', 3, 4 });
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		new DocumentLauncher(home).launchDocumentByOtherApp(file.getPath());
		Intent intent = shadowOf(home).getNextStartedActivity();
		intent.removeExtra("Doc_open_mode");
		Activity activity = Robolectric.buildActivity(UxWordEditorActivity.class, intent).setup().get();
		idle();
		select(6, 1);
		show(new UiObjectGroupFragment());
		assertEquals(activity.getString(R.string.string_contextmenu_object_group), panelTitle(activity));
		assertEquals(2, menu(activity).getAdapter().getCount());
	}

	// In the editor a lone selected group can only be ungrouped, and the group panel is offered
	// for that; a lone shape that is no group gets no panel.
	@Test
	public void groupPanelIsOfferedForALoneGroup() throws Exception {
		openDocx();
		select(6, 1);
		assertFalse(new UiObjectGroupFragment().isEnable(null));
		core.setObjectGroup(true);
		try {
			assertTrue(new UiObjectGroupFragment().isEnable(null));
		} finally {
			core.setObjectGroup(false);
		}
	}

	// Tables: the centre cell sets text align 0x22 in the engine; border colour, style and width
	// are kept in UiTableInfo (width in twentieths of a point), and the width page leaves the
	// selected shape's line alone.
	@Test
	public void tableAlignAndBorder() throws Exception {
		Activity activity = openDocx();
		select(6, 1);
		int shapeWidth = core.getShapeLineStyle().nWidth;
		show(new UiTableTextAlignFragment());
		tapCell(activity, R.id.table_align_gridview, 4);
		assertEquals(0x22, core.getTableAtt().bAlign);

		show(new UiTableBorderColorPaletteFragment());
		tapColor(activity, 0xFFFF0000);
		assertEquals(0xFFFF0000, UiTableInfo.getInstance().getBorderColor());
		tapRow(paletteList(activity), "Line style");
		tapCell(activity, R.id.option_gridview, 2);
		assertEquals(2, UiTableInfo.getInstance().getWordTableLineStyleIndex());

		UiTableInfo.getInstance().setBorderWidth(10);
		tapRow(paletteList(activity), "Line thickness");
		UiHorizontalNumberPicker width = (UiHorizontalNumberPicker) activity.findViewById(R.id.line_width);
		assertEquals(0.5f, width.getValue(), 0f);
		width.setValue(1.5f);
		assertEquals(30, UiTableInfo.getInstance().getBorderWidth());
		UiNavigationController.getInstance().dismiss();
		idle();
		assertEquals(shapeWidth, core.getShapeLineStyle().nWidth);
	}

	// Image adjust: + on brightness and contrast reaches the engine's image effect in steps of 10;
	// the reset row sets both back to zero. The image border page sets the line colour and "No
	// line".
	@Test
	public void imageAdjust() throws Exception {
		Activity activity = openDocx();
		select(6, 1);
		show(new UiImageAdjustFragment());
		activity.findViewById(R.id.np_brightness).findViewById(R.id.picker_plus).performClick();
		activity.findViewById(R.id.np_contrast).findViewById(R.id.picker_plus).performClick();
		activity.findViewById(R.id.np_contrast).findViewById(R.id.picker_plus).performClick();
		assertEquals(10, core.getImageProperty().nBright);
		assertEquals(20, core.getImageProperty().nContrast);

		ListView reset = (ListView) activity.findViewById(R.id.reset_listview);
		reset.performItemClick(reset.getAdapter().getView(0, null, reset), 0, 0);
		assertEquals(0, core.getImageProperty().nBright);
		assertEquals(0, core.getImageProperty().nContrast);
		assertEquals(0f, ((UiHorizontalNumberPicker) activity.findViewById(R.id.np_brightness)).getValue(), 0f);

		show(new UiImageBorderColorPaletteFragment());
		assertEquals("Border", panelTitle(activity));
		tapColor(activity, 0xFF0070C0);
		assertEquals(1, core.getShapeLineColor().nLineColorSelector);
		assertEquals(0xFF0070C0, (int) core.getShapeLineColor().nSolidColor.nColor);
		show(new UiImageBorderColorPaletteFragment());
		tapRow(paletteList(activity), "No line");
		assertEquals(0, core.getShapeLineColor().nLineColorSelector);
	}

	// Memos: "Delete" removes the active memo (the document's first comment), then "Delete all
	// memos" removes the rest.
	@Test
	public void deleteMemos() throws Exception {
		Activity activity = openDocx();
		((UxDocEditorBase) activity).showMemo();
		assertEquals(1, core.getActivatedMemoId());
		show(new UiReviewMemoDeleteFragment());
		tapRow(menu(activity), "Delete");
		assertEquals(2, core.getFirstMemoId());
		assertEquals(-1, core.getActivatedMemoId());

		show(new UiReviewMemoDeleteFragment());
		tapRow(menu(activity), "Delete all memos");
		assertEquals(-1, core.getFirstMemoId());
	}

	// Table shading: on a sheet a colour reaches the cell fill and "No fill" clears it; on a slide
	// table a colour reaches the shape fill, as its "No fill" does.
	@Test
	public void tableFill() throws Exception {
		Activity activity = open(".xlsx", new byte[] { 'P', 'K', 3, 4 });
		show(new UiTableFillColorPaletteFragment());
		tapColor(activity, 0xFFFF0000);
		assertEquals(0xFFFF0000, core.getFillBorderStylesForSheet().nFillColor);
		show(new UiTableFillColorPaletteFragment());
		tapRow(paletteList(activity), "No fill");
		assertEquals(0, core.getFillBorderStylesForSheet().nFillColor);
		activity.finish();

		activity = open(".pptx", new byte[] { 'P', 'K', 3, 4 });
		select(6, 1);
		show(new UiTableFillColorPaletteFragment());
		tapColor(activity, 0xFF00B050);
		assertEquals(1, core.getShapeFillInfo().nFillSelector);
		assertEquals(0xFF00B050, (int) core.getShapeFillInfo().nSolidColor.nColor);
	}

	// Dash on a sheet: with a cell selected the dash grid sets the cell border style, not the
	// shape's dash.
	@Test
	public void sheetCellBorderDash() throws Exception {
		Activity activity = open(".xlsx", new byte[] { 'P', 'K', 3, 4 });
		select(1, 1);
		int shapeDash = core.getShapeLineStyle().nDashType;
		show(new UiLineDashFragment());
		tapCell(activity, R.id.fragment_gridview, 5);
		assertEquals(5, UiCellInfo.getInstance().getSheetBorderStyleIndex());
		assertEquals(shapeDash, core.getShapeLineStyle().nDashType);
	}
}
