/*
 * Shows a popover dialog that configures the slideshow pen: a color grid, a width picker and pen
 * or highlighter mode buttons. newInstance stores the starting color and width as arguments;
 * onCreateView binds the views, then onActivityCreated sizes and positions the window and
 * initializes the controls in order, so the views must be bound before that. At startup the color,
 * the width scaled by 7 and the selected mode come from or go to the CoCoreFunctionInterface
 * singleton. Later user changes update the stroke preview and notify the optional
 * OnConfigurationChangeListener, while only mode changes are also written to the singleton.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.customwidget.CheckableFrameLayout;
import com.veltazo.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.veltazo.office.uxcontrol.uicontrol.UiStrokePreview;

public class UiFreeDrawingConfigFragment extends DialogFragment
        implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        UiHorizontalNumberPicker.OnValueChangeListener,
        ColorPickerListener
{

    public static final String TAG = "Free Drawing";

    /**
     * Palette read from the slideshow_pen_colors resource; PenColorAdapter and the grid selection
     * index into it.
     */
    protected int[] mColors;
    protected GridView mPenColorGrid;
    protected ImageButton m_oPenModeButton;
    protected ImageButton m_ohighlighterModeButton;
    protected UiHorizontalNumberPicker mWidthNumberPicker;
    protected UiStrokePreview m_oStrokePreveiw;
    protected LinearLayout m_oMarkerSettingView;

    /**
     * Optional; every notification checks it for null, so with no listener changes only affect the
     * preview and mode state.
     */
    protected OnConfigurationChangeListener mListener;

    /**
     * The color and width are read back from the "color" and "width" arguments by
     * initializePenColors and initializeWidthPickerControl.
     */
    public static UiFreeDrawingConfigFragment newInstance(int nCurColor, int nCurSize) {
        Bundle args = new Bundle();
        args.putInt("color", nCurColor);
        args.putInt("width", nCurSize);

        UiFreeDrawingConfigFragment f = new UiFreeDrawingConfigFragment();
        f.setArguments(args);
        return f;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog =  super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before the dialog's content is set, which is why it
        // is done here on creation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.popover_bg);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.free_drawing_config, container, false);

        mPenColorGrid = (GridView)layout.findViewById(R.id.pen_colors);
        m_oStrokePreveiw = (UiStrokePreview)layout.findViewById(R.id.stroke_preview);
        m_oMarkerSettingView = (LinearLayout)layout.findViewById(R.id.marker_setting);
        mWidthNumberPicker = (UiHorizontalNumberPicker)layout.findViewById(R.id.pen_width);

        m_oPenModeButton = (ImageButton)layout.findViewById(R.id.slide_pen_btn);
        m_oPenModeButton.setClickable(true);

        m_ohighlighterModeButton = (ImageButton)layout.findViewById(R.id.slide_highlighter_btn);
        m_ohighlighterModeButton.setClickable(true);
        return layout;
    }

    public void onCalculatePosition() {
        Dialog oDialog = getDialog();

        if(((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            WindowManager.LayoutParams p = oDialog.getWindow().getAttributes();
            // move location of dialog
            p.y = ((AppCompatActivity)getActivity()).getSupportActionBar().getHeight() + 2;
        }
        // Gravity is applied even when no action bar exists, anchoring the popover to the top
        // right.
        oDialog.getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The width is a fixed dimension and the height wraps the content.
        getDialog().getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.slideshow_setting_popup_width), ViewGroup.LayoutParams.WRAP_CONTENT);

        if(((AppCompatActivity )getActivity()).getSupportActionBar() != null) {
            onCalculatePosition();
        }

        // These run after the views are bound in onCreateView, since each initializer uses the
        // view fields.
        initializePenColors();
        initializeMarkerControl();
        initializePenModeControl();
        initializeWidthPickerControl();

    }

    protected void initializePenColors() {
        final int nCurColor = getArguments().getInt("color");


        TypedArray colors = getResources().obtainTypedArray(R.array.slideshow_pen_colors);
        mColors = new int[colors.length()];
        int selected = 0;
        // If the palette holds the current color more than once, the last match wins; with no
        // match, item 0 is checked.
        for (int i = 0; i < colors.length(); i++) {
            // DEFAULT_COLOR is the fallback for any array entry that is not a color.
            mColors[i] = colors.getColor(i, DEFAULT_COLOR);
            if (mColors[i] == nCurColor) {
                selected = i;
            }
        }


        mPenColorGrid.setAdapter(new PenColorAdapter());
        mPenColorGrid.setItemChecked(selected, true);
        m_oStrokePreveiw.setCurColor(nCurColor);
        mPenColorGrid.setOnItemClickListener(this); //click listener.

        // The engine receives the starting color even when it is not in the palette and no grid
        // cell matches.
        CoCoreFunctionInterface.getInstance().setSlideShowPenColor(nCurColor);
    }

    protected void initializeMarkerControl() {
        m_oMarkerSettingView.setVisibility(View.VISIBLE);
        m_oStrokePreveiw.updatePreview();
    }

    protected void initializePenModeControl() {
        m_oPenModeButton.setOnClickListener(this);
        m_ohighlighterModeButton.setOnClickListener(this);

        // 2: pen mode, 5: highlighter mode
        if(CoCoreFunctionInterface.getInstance().getPenMode() == 2)
            m_oPenModeButton.setSelected(true);
        else if(CoCoreFunctionInterface.getInstance().getPenMode() == 5)
            m_ohighlighterModeButton.setSelected(true);
    }

    protected void initializeWidthPickerControl() {
        int nCurSize = getArguments().getInt("width");

        // The engine size is the picker value times 7, so a width of 3 sends 21.
        CoCoreFunctionInterface.getInstance().setSlideShowPenSize(nCurSize * 7);
        mWidthNumberPicker.setMinValue(1.0f);
        mWidthNumberPicker.setMaxValue(50.0f);
        mWidthNumberPicker.setStep(1.0f);
        mWidthNumberPicker.setMaxPointValue(2);
        UiHorizontalNumberPicker.Formatter formatter = new UiHorizontalNumberPicker.Formatter() {
            @Override
            public String format(float value) {
                // Rounds for display, so 12.6 shows as "13".
                return Integer.toString (Math.round (value));
            }
        };
        mWidthNumberPicker.setFormatter(formatter);
        // Range, step and formatter are applied before the value is set, so nCurSize is placed
        // within the 1 to 50 range.
        mWidthNumberPicker.UpdateValues();
        mWidthNumberPicker.setValue ( nCurSize );
        mWidthNumberPicker.setOnValueChangedListener(this);
    }

    // NumberPicker Value Change Listener
    @Override
    public void onValueChange(View picker, float oldVal, float newVal) {
        if (picker == mWidthNumberPicker) {
            // The float is truncated, so 7.9 would become 7; the engine's pen size is not changed
            // here.
            m_oStrokePreveiw.setPenSize((int)newVal);
            if (mListener != null) {
                mListener.onWidthChanged((int) newVal);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The grid's adapter returns the palette color as an Integer, which is unboxed here.
        int selectedColor = (Integer)adapterView.getItemAtPosition(i);

        if (mListener != null) {
            mListener.onColorChanged(selectedColor);
        }

        m_oStrokePreveiw.setCurColor(selectedColor);
    }

    public void setOnConfigurationChangeListener(OnConfigurationChangeListener listener) {
        mListener = listener;
    }

    public void setPenSize(int nPenSize) {

    }

    public static final int DEFAULT_COLOR = 0xffe60f0f;

    public interface OnConfigurationChangeListener {
        void onWidthChanged(int newWidth);
        //alpha 값이 없다.
        void onColorChanged(int newColor);
        void onChangedMode(int mode);
    }

    /**
     * Only modes 2 and 5 do anything; mListener is notified only when a listener has been set.
     */
    protected void setMakerMode(int mode){
        // Both buttons are updated together so exactly one appears selected after a valid mode.
        if(mode== 2){
            m_oPenModeButton.setSelected(true);
            m_ohighlighterModeButton.setSelected(false);
            CoCoreFunctionInterface.getInstance().setPenMode(mode, true);
            if (mListener != null) {
                mListener.onChangedMode(mode);
            }
        }
        else if(mode== 5){
            m_oPenModeButton.setSelected(false);
            m_ohighlighterModeButton.setSelected(true);
            CoCoreFunctionInterface.getInstance().setPenMode(mode, true);
            if (mListener != null) {
                mListener.onChangedMode(mode);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.slide_pen_btn){
            setMakerMode(2);
        }
        else if(v.getId()== R.id.slide_highlighter_btn){
            setMakerMode(5);
        }
    }

    @Override
    public boolean isUseAlpha() {
        return false;
    }

    @Override
    public void onColorChanged(int nColor, int nAlpha) {
        if (mListener != null) {
            mListener.onColorChanged(nColor);
        }
        m_oStrokePreveiw.setCurColor(nColor);
    }

    public class PenColorAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mColors.length;
        }

        @Override
        public Integer getItem(int position) {
            return mColors[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are reused when the grid passes back an old view, so both branches below must
            // reset the image.
            if (convertView == null) {
                convertView = (CheckableFrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.color_grid_cell, parent, false);
            }

            // A palette entry equal to 1 shows the "other color" icon instead of a swatch.
            if(mColors[position] == 1) {
                ImageView iv = (ImageView)convertView.findViewById(R.id.color);
                iv.setImageResource(R.drawable.p7_ed_ico_colorother);
            } else {
                ImageView iv = (ImageView)convertView.findViewById(R.id.color);
                iv.setImageDrawable(new ColorDrawable(mColors[position]));
            }

            convertView.setContentDescription(" ");
            return convertView;
        }

    }
}
