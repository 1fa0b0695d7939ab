/*
 * Builds the pen settings dropdown: a color palette with an "other color" entry, a pen size picker
 * with a stroke preview, pen type buttons and a premium frame. The constructor scales the incoming
 * core pen size down to the picker's range and wires the palette and picker listeners. It then
 * pushes the starting size and color into the abstract setSpinValue and setColorPalette hooks; the
 * drawing-mode constructor also calls setPenMode. Size and color changes made in the dropdown
 * leave it only through those hooks. mCurrentColor keeps the last palette choice and seeds the
 * full color picker.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.veltazo.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.veltazo.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.veltazo.office.uxcontrol.uicontrol.UiColorPickerDialogFragment;
import com.veltazo.office.uxcontrol.uicontrol.UiToolbarDropdown;
import com.veltazo.office.uxcontrol.uicontrol.UiViewerDrawingStrokePreView;

public abstract class UiPenSettingDialog extends UiToolbarDropdown{

	public static final int SPIN_CONTROL_MAX = 40;
	private int mCurrentColor;
	private View mPriminumDumiView;
	private LinearLayout mPenTypeLayout;
	protected UiViewerDrawingStrokePreView m_oStrokePreveiw;
	protected UiHorizontalNumberPicker mPenSizeControl;
	protected UiColorPaletteView m_oColorPaletteView;
	protected ImageButton mButtonRuler;
	protected ImageButton mButtonPencil;
	protected ImageButton mButtonHighlight;
	protected View mOtherColorView;
	private final int COLOR_PALETTE_VIEW_COLUMNS = 6;
	/**
	 * Screen position for the color picker, computed by setColorPickerPosition from the dropdown's
	 * window; it stays -1 until then, and also when the picker is wider than the surface.
	 */
	public int m_nPosX = -1;
	public int m_nPosY = -1;


	public static final int CORE_PEN_SIZE_MAX = 500;
	public final int PEN_TRANSPARENCY = 255;
	public final int PENCIL_MODE = 2;
	public final int HIGHLIGHT_MODE = 5;
	public final int LINEAR_MODE = 8;
	/**
	 * Starts as PENCIL_MODE; nothing in this class reassigns it.
	 */
	public int mPenMode = PENCIL_MODE;

	public static final int PEN_SIZE_MIN = 2;
	public static final int PEN_SIZE_MAX_PROGRESS_VALRUE = 40;
	public static final int PEN_SIZE_LEVEL_1 = 2;
	public static final int PEN_SIZE_LEVEL_2 = 8;
	public static final int PEN_SIZE_LEVEL_3 = 16;
	public static final int PEN_SIZE_LEVEL_4 = 24;
	public static final int PEN_SIZE_LEVEL_5 = 32;
	public static final int PEN_SIZE_LEVEL_6 = 40;

	protected Activity m_oActivity;
	protected UxSurfaceView m_oSurfaceView;
	protected CoCoreFunctionInterface m_oCoreInterface;


	private int mSelectId;

	/**
	 * initControler reads views that onCreateView assigns, so those fields must already be set
	 * when this body runs. The picker and palette are set up before the two hooks receive the same
	 * starting values.
	 */
	public UiPenSettingDialog(Activity activity, UxSurfaceView surfaceView, int selectId, int height, int penSize, int colorValue) {
		super(activity, selectId, height);
		this.m_oActivity = activity;
		this.m_oSurfaceView = surfaceView;
		this.m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		// core pen size to the pen size picker's scale
		final int newPenSize = penSize / 12;
		mSelectId = selectId;
		initControler(newPenSize,colorValue);
		setSpinValue(newPenSize);
		setColorPalette(colorValue);
	}

	public UiPenSettingDialog(Activity activity, UxSurfaceView surfaceView, int selectId, int height, int penSize, int colorValue, final int drawingMode) {
		this(activity, surfaceView, selectId, height, penSize, colorValue);
		final int newPenMode = drawingMode;
		// Runs after the full six-argument setup, so the mode is applied once size and color are
		// in place.
		setPenMode(newPenMode);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected View onCreateView() {
		// Inflated without a parent. Each field looked up here is used by initControler and its
		// helpers, and the three pen type buttons get the same selected-state background.
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(com.veltazo.office.reader.team.R.layout.pen_setting_dropdown, null, false);

		m_oColorPaletteView = (UiColorPaletteView) view.findViewById(com.veltazo.office.reader.team.R.id.color_palette_view);
		m_oStrokePreveiw = (UiViewerDrawingStrokePreView) view.findViewById(com.veltazo.office.reader.team.R.id.stroke_preview);
		// The preview only displays; the palette listener feeds it the color.
		m_oStrokePreveiw.setEnabled(false);
		mPenSizeControl = (UiHorizontalNumberPicker) view.findViewById(com.veltazo.office.reader.team.R.id.pen_size);
		mOtherColorView = view.findViewById(com.veltazo.office.reader.team.R.id.other_color_item);
		mPenTypeLayout = (LinearLayout) view.findViewById(com.veltazo.office.reader.team.R.id.pen_type);
		mPriminumDumiView = view.findViewById(com.veltazo.office.reader.team.R.id.premium_dummy_view);
		mButtonPencil = (ImageButton) view.findViewById(com.veltazo.office.reader.team.R.id.drawing_pen_type);
		mButtonPencil.setBackground(getCommonBackground());

		mButtonHighlight = (ImageButton) view.findViewById(com.veltazo.office.reader.team.R.id.drawing_highlighter_type);
		mButtonHighlight.setBackground(getCommonBackground());

		mButtonRuler = (ImageButton) view.findViewById(com.veltazo.office.reader.team.R.id.drawing_ruler_type);
		mButtonRuler.setBackground(getCommonBackground());

		UiPremiumFrameLayout premiumLayout = (UiPremiumFrameLayout) view.findViewById(com.veltazo.office.reader.team.R.id.premiumFrameLayout);
		premiumLayout.setMessageType(UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Pen);
		premiumLayout.setPremiumServiceCheckActivate(true);

		return view;
	}

	/**
	 * 펜 구성
	 * @param penSize
	 */
	private void initControler(int penSize, int colorValue) {
		// On tablets the pen type row is hidden and the spacer view is forced to 247dp high.
		initPenSizeControl(penSize);
		initColorPalette(colorValue);
		if( DeviceUtil.isTablet(m_oActivity) )
		{
			mPenTypeLayout.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,  EditorUtil.dipToPixel(m_oActivity, 247));
			mPriminumDumiView.setLayoutParams(params);
		}
	}

	/**
	 * 펜 사이즈 컨트롤 설정.
	 * @param PenSize
	 */
	protected void initPenSizeControl(int PenSize) {

		// The picker runs from 1 to 40 in steps of 1, matching SPIN_CONTROL_MAX, with its
		// criterion point at PEN_SIZE_LEVEL_1. UpdateValues is called after the range is set and
		// before the value is placed.
		m_oStrokePreveiw.updatePreview();
		mPenSizeControl.setCriterionPointValue(PEN_SIZE_LEVEL_1);
		mPenSizeControl.setMinValue(1);
		mPenSizeControl.setMaxValue(PEN_SIZE_MAX_PROGRESS_VALRUE);
		mPenSizeControl.setStep(1);
		mPenSizeControl.setVariationValue(1);
		mPenSizeControl.UpdateValues();

		UiHorizontalNumberPicker.Formatter oFormatter = new UiHorizontalNumberPicker.Formatter() {

			@Override
			public String format(float nValue) {
				// Labels are rounded to whole numbers: 7.5 shows as "8" and 7.4 as "7".
				return Integer.toString(Math.round(nValue));
			}
		};

		mPenSizeControl.setFormatter(oFormatter);
		mPenSizeControl.setValue(PenSize);
		mPenSizeControl.setOnValueChangedListener(new UiHorizontalNumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(View picker, float oldVal, float newVal) {
				// Each picker move is truncated to an int and sent to the subclass's setSpinValue.
				setSpinValue((int) newVal);
			}
		});
	}

	/**
	 * 컬러 팔레트 설정.
	 * @param color
	 */
	protected void initColorPalette(int color){
		getActivity().getResources().obtainTypedArray(getInitArrayColor());
		// Shows the stored ink colors in six columns.
		m_oColorPaletteView.setPreferenceColors(UDM.preferenceColor.INK_COLORS, true);
		m_oColorPaletteView.setColorColumnCount(COLOR_PALETTE_VIEW_COLUMNS);
		m_oColorPaletteView.setOnColorChangedListener(new UiColorPaletteView.OnColorChangedListener() {

			@Override
			public void OnColorChanged(UiColorPaletteView view, int color) {
				// A palette pick updates both the remembered color, which seeds the full picker,
				// and the preview stroke.
				mCurrentColor = color;
				m_oStrokePreveiw.setCurColor(color);
			}
		});

		// The starting color is selected without going through the listener, so mCurrentColor is
		// assigned directly at the end of this method.
		m_oColorPaletteView.setColorWithoutCallBack(color);
		mOtherColorView.setClickable(true);
		mOtherColorView.setFocusable(true);
		mOtherColorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showColorPickDialog();
			}
		});
		((ImageView)mOtherColorView.findViewById(com.talralin.library.R.id.image)).setImageResource(com.veltazo.office.reader.team.R.drawable.p7_rb_ico_colorother);
		((TextView)mOtherColorView.findViewById(com.veltazo.office.reader.team.R.id.name)).setText(getActivity().getString(com.veltazo.office.reader.team.R.string.common_color_more_color));
		((ImageView)mOtherColorView.findViewById(com.veltazo.office.reader.team.R.id.option)).setImageResource(com.veltazo.office.reader.team.R.drawable.p7_pop_ico_listarrow);
		mCurrentColor = color;
	}

	private void showColorPickDialog(){
		// The picker opens on the last remembered color with opacity 0. A chosen color goes
		// straight to setColorPalette and closes the picker; mCurrentColor is not changed here.
		final UiColorPickerDialogFragment dialogFragment = UiColorPickerDialogFragment.newInstance(mCurrentColor, 0);
		dialogFragment.setOnColorChangeListener(new ColorPickerListener() {
			@Override
			public void onColorChanged(int color, int opacity) {
				setColorPalette(color);
				dialogFragment.dismiss();
			}

			@Override
			public boolean isUseAlpha() {
				return false;
			}
		});
		// A document viewer activity is told to redraw after resuming, and this is set before the
		// picker is shown.
		if(m_oActivity instanceof UxDocViewerBase)
			((UxDocViewerBase)m_oActivity).setPostResumeRedraw();
		dialogFragment.show();
	}

	private void setColorPickerPosition(){
		// Placement is skipped when the picker cannot fit on the surface. Otherwise it goes just
		// right of the dropdown window and 8 pixels lower. If that runs past the right edge it
		// moves to the left of the window, and if that is negative it falls back to the window's
		// x. On a 1000-pixel surface with a 300-pixel picker, a window at x 600 and width 300
		// gives 901, which overflows, so the result is 300. A window at x 100 and width 800 gives
		// 901, then -200, so the result is 100.
		int pickerWidth = getActivity().getResources().getDimensionPixelSize(com.veltazo.office.reader.team.R.dimen.color_picker_width);
		if (pickerWidth > m_oSurfaceView.getWidth())
			return;

		WindowManager.LayoutParams params = getDialogView().getWindow().getAttributes();
		m_nPosX = params.x + params.width + 1;
		m_nPosY = params.y + 8;

		if (m_nPosX + pickerWidth > m_oSurfaceView.getWidth()) {
			m_nPosX = params.x - pickerWidth;
		}

		if (m_nPosX < 0) {
			m_nPosX = params.x;
		}
	}

	/**
	 * 펜 타입 결정.
	 */
	protected abstract void setPenMode(int penMode);

	/**
	 * 펜 사이즈 결정.(이동중)
	 * @param penSize
	 */
	protected abstract void setSpinValue(int penSize);

	/**
	 * 펜 컬러 결정.(이동중)
	 * @param colorValue
	 */
	protected abstract void setColorPalette(int colorValue);

	/**
	 * 초기 어떤 팔렛을 사용할것?
	 */
	protected abstract int getInitArrayColor();

	/**
	 * 잉크 투명도 설정.
	 */
	protected abstract void setTransparency(int value);



	public void onConfigurationChanged()
	{
		// Re-applies the parent dropdown's positioning after a configuration change.
		super.setDialogPosition();
	}

	private StateListDrawable getCommonBackground(){
		// The background has only a selected state, drawn from the first attribute of the
		// ThemeRibbon styleable; in any other state no drawable is shown.
		TypedArray typeArray = getActivity().getTheme().obtainStyledAttributes(com.veltazo.office.reader.team.R.styleable.ThemeRibbon);
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[]{android.R.attr.state_selected}, typeArray.getDrawable(0));
		return background;
	}

	/**
	 * Adds nothing to UiColorPickerDialogFragment; showColorPickDialog uses the base class
	 * directly.
	 */
	public static class UiViewerDrawingColorPickerDialogFragment extends UiColorPickerDialogFragment{}
}
