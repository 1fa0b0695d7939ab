/*
 * Runs a slide show of a document in the engine shared through CoCoreFunctionInterface, opening
 * the file first unless the engine already holds that path. Touches on the paint board go to a
 * GestureDetector, and in view mode a tap or a horizontal fling moves one slide and refreshes the
 * page counter. The mode popup reports pointer, pen or view through OnSlideModeSelect, which
 * switches the engine's pen and opens the settings dialog. The dialog reports back through
 * onColorChanged, onWidthChanged and onChangedMode, and pen and highlighter settings are stored in
 * shared preferences so they last between shows.
 */
package com.veltazo.office.slide;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.sysafen.service.launcher.DocumentLauncherUtil;
import com.sysafen.service.launcher.LauncherDefine;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.uicontrol.common.UiFreeDrawingConfigFragment;
import com.veltazo.office.uxcontrol.uicontrol.slide.UiSlideShowModeConfigDialogFragment;
import com.veltazo.office.uxcontrol.uicontrol.slide.UiSlideShowModePopupWindow;

/**
 * The slide show: one slide at a time, from the slide the launcher gives. A tap or a swipe to the
 * left shows the next slide, a swipe to the right the previous one; back ends the show. The mode
 * button offers slide mode, the pointer and the pen, whose settings dialog sets their colour and width.
 */
public class UxSlideShowActivity extends AppCompatActivity implements UiSlideShowModePopupWindow.OnSlideModeSelectListener,
		UiFreeDrawingConfigFragment.OnConfigurationChangeListener {

	public enum PenMode { VIEW, POINTER, MARKER }

	private CoCoreFunctionInterface m_oCoreInterface;
	/**
	 * Current tool; taps and flings change slides only while it is VIEW.
	 */
	private PenMode m_eMode = PenMode.VIEW;
	/** 2: pen, 5: highlighter */
	private int m_nMarkerMode = 2;
	/**
	 * Pointer colour is held only in memory: onColorChanged stores it here and never in the
	 * preferences, so each new show starts with 0.
	 */
	private int m_nPointerColor = 0;
	private int m_nDocType;
	private SharedPreferences m_oPainterPreferences;
	private TextView m_oPageText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide_show_activity);
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		// Mode 0 is Context.MODE_PRIVATE; these preferences hold the pen and highlighter colour
		// and width.
		m_oPainterPreferences = getSharedPreferences(UiSlideShowModeConfigDialogFragment.SLIDE_SHOW_PAINTER, 0);
		String path = getIntent().getStringExtra(LauncherDefine.EXTRA_FILE_NAME);
		// The extension is taken with its dot, e.g. "deck.ppsx" gives ".ppsx", and the type
		// decides what the mode popup offers.
		m_nDocType = DocumentLauncherUtil.getFileTypeByExtension(path.substring(path.lastIndexOf('.')));
		// a show opened from the home list (pps, ppsx) opens its file; one from the editor shows the editor's
		if (!path.equals(m_oCoreInterface.getDocumentPath())) {
			m_oCoreInterface.setListener(null, null, null, null, null, null);
			m_oCoreInterface.open(path, 3, 0);
		}
		// Start page comes from the launcher, defaulting to 1 when the intent has none.
		m_oCoreInterface.startSlideShow(getIntent().getIntExtra(LauncherDefine.EXTRA_START_PAGE, 1));

		m_oPageText = (TextView) findViewById(R.id.slide_show_page);
		final GestureDetector gesture = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// In pointer or pen mode a tap belongs to the drawing, so it does not advance the
				// slide.
				if (m_eMode == PenMode.VIEW)
					showSlide(true);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Only a mostly horizontal fling turns the slide; velocityX 300 with velocityY
				// -900 is a vertical swipe and is left unhandled.
				if (m_eMode != PenMode.VIEW || Math.abs(velocityX) < Math.abs(velocityY))
					return false;
				// A negative velocityX is a swipe to the left, e.g. -1200 calls showSlide(true)
				// for the next slide.
				showSlide(velocityX < 0);
				return true;
			}
		});
		findViewById(R.id.paintboard).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch on the paint board is fed to the detector, and its result says
				// whether the touch was consumed.
				return gesture.onTouchEvent(event);
			}
		});
		findViewById(R.id.slide_show_mode).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiSlideShowModePopupWindow popup = new UiSlideShowModePopupWindow(UxSlideShowActivity.this, v, m_nDocType, false);
				popup.setOnSlideModeSelectListener(UxSlideShowActivity.this);
				popup.initailize();
				// The popup is built and initialised first, then shown with the pointer colour
				// kept here.
				popup.setColor(m_nPointerColor);
			}
		});
		// Shows the counter for the start page once the show has begun.
		updatePage();
	}

	@Override
	protected void onDestroy() {
		// The engine's show is ended before the activity goes, as the engine instance outlives it.
		m_oCoreInterface.endSlideShow();
		super.onDestroy();
	}

	public PenMode getPenMode() {
		return m_eMode;
	}

	private void showSlide(boolean bNext) {
		if (bNext)
			m_oCoreInterface.slideShowNext();
		else
			m_oCoreInterface.slideShowPrev();
		// The counter is read back from the engine after the move, so it shows the engine's page
		// even when no move happened.
		updatePage();
	}

	private void updatePage() {
		// Renders current page over total, e.g. "3 / 12".
		m_oPageText.setText(m_oCoreInterface.getCurrentPageNumber() + " / " + m_oCoreInterface.getPageCount());
	}

	/** Pointer and pen open their settings dialog; the pen draws with the engine's pen. */
	@Override
	public void OnSlideModeSelect(PenMode oMode) {
		// A null selection is treated as view mode.
		m_eMode = oMode == null ? PenMode.VIEW : oMode;
		UiSlideShowModeConfigDialogFragment dialog;
		if (m_eMode == PenMode.MARKER) {
			// The engine gets the stored marker kind (2 pen, 5 highlighter), and the dialog starts
			// from that kind's saved colour and width.
			m_oCoreInterface.setPenMode(m_nMarkerMode, true);
			dialog = UiSlideShowModeConfigDialogFragment.newInstance(m_eMode, R.id.paintboard, getMarkerColor(), getMarkerWidth());
		} else if (m_eMode == PenMode.POINTER) {
			// Pointer mode turns the engine's pen off; the pointer colour is handled in this
			// activity.
			m_oCoreInterface.setPenMode(0, false);
			dialog = UiSlideShowModeConfigDialogFragment.newInstance(m_eMode, R.id.paintboard, m_nPointerColor, 0);
		} else {
			m_oCoreInterface.setPenMode(0, false);
			// View mode opens no settings dialog.
			return;
		}
		dialog.setOnConfigurationChangeListener(this);
		dialog.show(getFragmentManager(), UiSlideShowModeConfigDialogFragment.TAG);
	}

	private int getMarkerColor() {
		// Pen and highlighter keep separate colours; defaults are the config fragment's colour for
		// the pen and opaque yellow for the highlighter.
		return m_nMarkerMode == 2
				? m_oPainterPreferences.getInt(UiSlideShowModeConfigDialogFragment.SLIDE_SHOW_PEN_COLOR, UiFreeDrawingConfigFragment.DEFAULT_COLOR)
				: m_oPainterPreferences.getInt(UiSlideShowModeConfigDialogFragment.SLIDE_SHOW_HIGHLIGHTER_COLOR, 0xFFFFFF00);
	}

	private int getMarkerWidth() {
		// Width falls back to 3 when nothing is saved for the current marker kind.
		return m_oPainterPreferences.getInt(m_nMarkerMode == 2 ? UiSlideShowModeConfigDialogFragment.SLIDE_SHOW_PEN_WIDTH
				: UiSlideShowModeConfigDialogFragment.SLIDE_SHOW_HIGHLIGHTER_WIDTH, 3);
	}

	@Override
	public void onWidthChanged(int newWidth) {
		// The engine size is seven times the dialog width, e.g. 3 gives 21.
		m_oCoreInterface.setSlideShowPenSize(newWidth * 7);
		// Saved under the key of the current marker kind, so pen and highlighter widths stay
		// apart.
		m_oPainterPreferences.edit().putInt(m_nMarkerMode == 2 ? UiSlideShowModeConfigDialogFragment.SLIDE_SHOW_PEN_WIDTH
				: UiSlideShowModeConfigDialogFragment.SLIDE_SHOW_HIGHLIGHTER_WIDTH, newWidth).apply();
	}

	@Override
	public void onColorChanged(int newColor) {
		// A pointer colour is only remembered for the next popup and is neither sent to the engine
		// nor saved.
		if (m_eMode == PenMode.POINTER) {
			m_nPointerColor = newColor;
			return;
		}
		m_oCoreInterface.setSlideShowPenColor(newColor);
		m_oPainterPreferences.edit().putInt(m_nMarkerMode == 2 ? UiSlideShowModeConfigDialogFragment.SLIDE_SHOW_PEN_COLOR
				: UiSlideShowModeConfigDialogFragment.SLIDE_SHOW_HIGHLIGHTER_COLOR, newColor).apply();
	}

	/** The dialog's pen and highlighter buttons (2, 5) have set the engine's pen mode. */
	@Override
	public void onChangedMode(int mode) {
		// Later colour and width changes are read and stored under this kind's keys.
		m_nMarkerMode = mode;
	}
}
