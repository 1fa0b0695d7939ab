/*
 * Sets up and places the slide-show settings popup for the pen (marker) or the pointer, as a
 * dialog fragment built on the shared free-drawing config fragment. The factory methods pack the
 * mode, anchor view id, color and width into the arguments, and optionally a broadcast flag and a
 * fallback top offset. onActivityCreated reads the mode first, sizes the window, then calls
 * setupAnchor to set the window's x/y from the anchor view, the action bar and the orientation.
 * Grid taps pass the color to mListener, and in marker mode also to the stroke preview or to a
 * color picker. Pen sizes go through setPenSize, which divides by seven for the preview and picker
 * and gives the engine the full value.
 */
package com.veltazo.office.uxcontrol.uicontrol.slide;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.DeviceUtil;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.slide.UxSlideShowActivity.PenMode;
import com.veltazo.office.uxcontrol.uicontrol.UiSlideShowColorPickerDialogFragment;
import com.veltazo.office.uxcontrol.uicontrol.common.ColorPickerListener;
import com.veltazo.office.uxcontrol.uicontrol.common.UiFreeDrawingConfigFragment;

/**
 * Handle popup config ui of pen & Highlighter.	- Paint Color (select) - Paint Width (select)
 */
public class UiSlideShowModeConfigDialogFragment extends UiFreeDrawingConfigFragment implements OnItemClickListener, ColorPickerListener {

    public static final String TAG = "SlideShowModeConfig";

    private static final int PEN_DEFAULT_COLOR = 0xFFFF0000;
    private static final int HIGHLIGHTER_DEFAULT_COLOR = 0xFFFFFF00;

    /** preference key */
    public static final String SLIDE_SHOW_PAINTER = "slide_show_painter";
    /**
     * Keys inside the preferences file named SLIDE_SHOW_PAINTER; onClick reads the pen pair or the
     * highlighter pair, depending on which button was tapped.
     */
    public static final String SLIDE_SHOW_HIGHLIGHTER_COLOR = "slide_show_highlighter_color";
    public static final String SLIDE_SHOW_HIGHLIGHTER_WIDTH = "slide_show_highlighter_width";
    public static final String SLIDE_SHOW_PEN_WIDTH = "slide_show_pen_width";
    public static final String SLIDE_SHOW_PEN_COLOR = "slide_show_pen_color";
    /**
     * Decoded from the "mode" argument at the start of onActivityCreated, before the superclass
     * call. getColorPosition, onItemClick, initializeWidthPickerControl and setupAnchor all branch
     * on it, and it is null until then.
     */
    private PenMode mMode;
    /**
     * Top of the activity's visible display frame, captured in onCreateDialog. The broadcast
     * branch of setupAnchor subtracts it from the anchor's screen rect to turn screen y into
     * window y.
     */
    int StatusBarHeight;
    /**
     * Called from onDestroy with a null dialog argument, not from the dialog's own dismiss, so
     * receivers must not rely on the argument.
     */
    private DialogInterface.OnDismissListener m_oDismissListener;

    /**
     * create instance
     *
     * @param mode
     *            : pen mode ({@code PenMode.MARKER}, {@code PenMode.POINTER})
     * @param anchor
     *            : anchor view id
     * @param color
     *            : initial color
     * @param nPenSize
     *            : initial pen size
     * @return : instance
     */
    public static UiSlideShowModeConfigDialogFragment newInstance(PenMode mode, int anchor, int color, int nPenSize) {
        Bundle args = new Bundle();
        // The mode is stored as its ordinal and turned back into a PenMode by indexing
        // PenMode.values(), so the enum order must stay stable while arguments exist.
        args.putInt("mode", mode.ordinal());
        args.putInt("anchor", anchor);
        args.putInt("color", color);
        args.putInt("width", nPenSize);

        UiSlideShowModeConfigDialogFragment instance = new UiSlideShowModeConfigDialogFragment();
        instance.setArguments(args);

        return instance;
    }


    /**
     * Same as the four-argument factory, plus "broadcast", which makes setupAnchor override its
     * normal placement. "actionbarheight" is the y offset under a paintboard anchor when the
     * activity has no support action bar.
     */
    public static UiSlideShowModeConfigDialogFragment newInstance(PenMode mode, int anchor, int color, int nPenSize, boolean bBradcast, int actionbarHeight) {
        Bundle args = new Bundle();
        args.putInt("mode", mode.ordinal());
        args.putInt("anchor", anchor);
        args.putInt("color", color);
        args.putInt("width", nPenSize);
        args.putBoolean("broadcast", bBradcast);
        args.putInt("actionbarheight", actionbarHeight);
        UiSlideShowModeConfigDialogFragment instance = new UiSlideShowModeConfigDialogFragment();
        instance.setArguments(args);

        return instance;
    }
    /**
     * Left empty; placement comes from the gravity set in onCreateDialog and the offsets written
     * by setupAnchor.
     */
    @Override
    public void onCalculatePosition() {
    }

    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = super.onCreateDialog(savedInstanceState);

        // request without title
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window dlgWnd = dlg.getWindow();
        dlg.setCanceledOnTouchOutside(true);
        Rect rectgle = new Rect();
        Window window = getActivity().getWindow();
        // The visible display frame excludes the system bars, so its top edge equals the status
        // bar height in screen coordinates.
        window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
        StatusBarHeight= rectgle.top;
        // own background when there is no action bar
        if (((AppCompatActivity)getActivity()).getSupportActionBar() == null) {
            dlgWnd.setBackgroundDrawableResource(R.drawable.background_slideshow_colors);
        }


        int anchor = getArguments().getInt("anchor");
        // A paintboard anchor docks the popup at the top right, and any other anchor at the top
        // left; setupAnchor's x/y offsets are measured from that corner.
        if( anchor == R.id.paintboard ) {
            dlgWnd.setGravity(Gravity.TOP | Gravity.RIGHT);
        }else {
            dlgWnd.setGravity(Gravity.LEFT | Gravity.TOP);
        }
        // Provisional x offset. Each branch of setupAnchor replaces x once the activity is
        // created.
        dlgWnd.getAttributes().x = 13;

        return dlg;
    }

    @Override
    public void onDestroy() {
        // Notifies the owner on fragment teardown, including teardown without an explicit dismiss.
        if (m_oDismissListener != null)
            m_oDismissListener.onDismiss(null);

        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Must come before super.onActivityCreated, so that mode-dependent overrides see the right
        // mode instead of null.
        mMode = PenMode.values()[getArguments().getInt("mode")];

        super.onActivityCreated(savedInstanceState);

        final Window dlgWnd = getDialog().getWindow();

        // The anchor id must resolve to a view in the activity, because setupAnchor reads its
        // bounds without a null check.
        setupAnchor(getArguments().getInt("anchor"));
        if (mMode == PenMode.MARKER) {
            dlgWnd.setLayout(getResources().getDimensionPixelSize(R.dimen.slideshow_setting_popup_width), WindowManager.LayoutParams.WRAP_CONTENT);
            mPenColorGrid.setPadding((int) DeviceUtil.convertDpToPixel(15), (int) DeviceUtil.convertDpToPixel(8), (int) DeviceUtil.convertDpToPixel(11), (int) DeviceUtil.convertDpToPixel(12));
        } else {
            // The pointer has no marker settings, so that view is removed from layout, and the
            // grid gets one column per pointer color, putting every color in a single row.
            m_oMarkerSettingView.setVisibility(View.GONE);

            // set columns of pen color grid
            final TypedArray colorValues = getResources().obtainTypedArray(R.array.slideshow_pointer_colors);
            mPenColorGrid.setNumColumns(colorValues.length());

            dlgWnd.setLayout(getResources().getDimensionPixelSize(R.dimen.slideshow_pointer_setting_popup_width), WindowManager.LayoutParams.WRAP_CONTENT);
            mPenColorGrid.setPadding((int) DeviceUtil.convertDpToPixel(12), (int) DeviceUtil.convertDpToPixel(12), (int) DeviceUtil.convertDpToPixel(12), (int) DeviceUtil.convertDpToPixel(12));
        }

        // Turns off the custom keypad dialog for the width picker on both phones and tablets.
        mWidthNumberPicker.setUseCustomKeypadDialogForPhone(false);
        mWidthNumberPicker.setUseCustomKeypadDialogForTablet(false);
    }

    @Override
    protected void initializeWidthPickerControl() {
        // Pointer mode has no width control (its marker settings view is hidden), so the base
        // width picker setup is skipped.
        if (mMode == PenMode.POINTER) {
            return;
        }

        super.initializeWidthPickerControl();
    }

    // set anchor position
    private void setupAnchor(int anchor) {
        View anchorView = getActivity().findViewById(anchor);
        Rect rect = new Rect();
        // Fills rect in screen coordinates; only the broadcast branch uses it.
        anchorView.getGlobalVisibleRect(rect);
        // Changes the window's LayoutParams in place. Before the dialog is shown this is enough,
        // while onConfigurationChanged pushes them again with setAttributes.
        if (null != getDialog()) {


            if (getArguments().getInt("anchor") == R.id.paintboard) {
                // With TOP|RIGHT gravity, x = 0 puts the popup flush with the right edge, just
                // below the action bar or below the anchor.
                getDialog().getWindow().getAttributes().x = 0 ;
                if (isShowActionBar()){
                    getDialog().getWindow().getAttributes().y =((AppCompatActivity)getActivity()).getSupportActionBar().getHeight();
                }else{
                    getDialog().getWindow().getAttributes().y = anchorView.getHeight();
                }
            } else {

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // In landscape, marker and pointer use a fixed x from a dimension resource.
                    // Other modes, such as VIEW, sit to the right of the anchor.
                    if (mMode == PenMode.MARKER || mMode == PenMode.POINTER) {
                        getDialog().getWindow().getAttributes().x = getResources().getDimensionPixelSize(R.dimen.slide_show_newx_button_width);
                    } else {
                        getDialog().getWindow().getAttributes().x = anchorView.getRight();
                    }


                    if (isShowActionBar()){
                        getDialog().getWindow().getAttributes().y =((AppCompatActivity)getActivity()).getSupportActionBar().getHeight();
                    }else{
                        // Without an action bar, each of marker and pointer has its own top margin
                        // resource, and other modes drop below the anchor's height.
                        if (mMode == PenMode.MARKER) {
                            getDialog().getWindow().getAttributes().y = getResources().getDimensionPixelSize(R.dimen.slideshow_marker_setting_popup_top_margin);
                        } else if (mMode == PenMode.POINTER) {
                            getDialog().getWindow().getAttributes().y = getResources().getDimensionPixelSize(R.dimen.slideshow_pointer_setting_popup_top_margin);
                        }else{
                            getDialog().getWindow().getAttributes().y = anchorView.getHeight();
                        }
                    }


                } else {
                    // In portrait the popup lines up with the anchor's left edge.
                    getDialog().getWindow().getAttributes().x = anchorView.getLeft();

                    if (isShowActionBar()){
                        getDialog().getWindow().getAttributes().y =((AppCompatActivity)getActivity()).getSupportActionBar().getHeight();
                    }else{
                        getDialog().getWindow().getAttributes().y = anchorView.getHeight();
                    }
                }
            }
            // Broadcast placement overrides everything set above. In landscape the popup sits
            // right of the anchor, level with its top; in portrait it sits below the anchor. For
            // example, an anchor rect with bottom 300 and a status bar of 24 gives y = 276.
            if (getArguments().getBoolean("broadcast")) {
                if (getArguments().getInt("anchor") == R.id.paintboard) {
                    getDialog().getWindow().getAttributes().x = 0 ;
                    if (isShowActionBar()){
                        getDialog().getWindow().getAttributes().y =((AppCompatActivity)getActivity()).getSupportActionBar().getHeight();
                    }else{
                        getDialog().getWindow().getAttributes().y = getArguments().getInt("actionbarheight");
                    }
                } else {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        getDialog().getWindow().getAttributes().x = anchorView.getRight();
                        getDialog().getWindow().getAttributes().y = rect.top - StatusBarHeight;
                    } else {
                        getDialog().getWindow().getAttributes().x = anchorView.getLeft();
                        getDialog().getWindow().getAttributes().y = rect.bottom - StatusBarHeight;
                    }
                }
            }
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener oListener) {
        this.m_oDismissListener = oListener;
    }

    @Override
    protected void initializePenColors() {
        // set initial color position to grid
        int color = getArguments().getInt("color");

        // getColorPosition also rebuilds mColors from the current mode's color array before the
        // adapter is attached.
        int pos = getColorPosition(color);

        mPenColorGrid.setAdapter(new PenColorAdapter());
        mPenColorGrid.setItemChecked(pos, true);
        m_oStrokePreveiw.setCurColor(color);

        // set initial pen size

        int nPenSize = getArguments().getInt("width");
        // The width argument goes to the preview as is, without the division by seven that
        // setPenSize applies.
        m_oStrokePreveiw.setPenSize(nPenSize);

        // set color select listener
        mPenColorGrid.setOnItemClickListener(this);
    }

    /**
     * Returns the grid index of color in the mode's palette and refills mColors as a side effect.
     * The loop doesn't stop early, so with duplicates the last match wins. A color not in the
     * palette selects the last slot, the custom color item: with 6 entries that is position 5. An
     * empty array gives -1.
     */
    public int getColorPosition(int color) {
        int pos = 0;
        boolean bColorIn = false;

        final TypedArray colorValues;
        if (mMode == PenMode.MARKER) {
            colorValues = getResources().obtainTypedArray(R.array.slideshow_pen_colors);
        } else {
            colorValues = getResources().obtainTypedArray(R.array.slideshow_pointer_colors);
        }

        mColors = new int[colorValues.length()];
        for (int i = 0; i < colorValues.length(); ++i) {
            // Used only when an array entry can't be read as a color.
            final int defaultColor = 0xFFE60F0F;
            mColors[i] = colorValues.getColor(i, defaultColor);

            if (mColors[i] == color) {
                pos = i;
                bColorIn = true;
            }
        }

        if (!bColorIn) {
            // set custom color selected
            pos = colorValues.length() - 1;
        }

        return pos;
    }



    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid items are boxed ARGB ints, and the custom slot carries the sentinel 1 instead of a
        // color.
        int color = (Integer) parent.getItemAtPosition(position);

        // value 1 marks the custom color item
        if (mListener != null && color != 1) {

            mListener.onColorChanged(color);
        }

        // The marker keeps the popup open and updates the preview, or opens the picker for the
        // custom slot. The pointer closes the popup right after the listener is told. Other modes
        // only notify.
        if (mMode == PenMode.MARKER) {
            if (color == 1) {

                showColorPicker();
            } else {
                m_oStrokePreveiw.setCurColor(color);
            }
        } else if (mMode == PenMode.POINTER) {
            dismiss();
        }
    }

    // show color picker dialog
    private void showColorPicker() {
        // The picker opens with the same x, y and gravity as this window, so it appears in the
        // same spot. This fragment is its color change listener.
        UiSlideShowColorPickerDialogFragment dlg = UiSlideShowColorPickerDialogFragment.newInstance(m_oStrokePreveiw.getCurColor(),
                getDialog().getWindow().getAttributes().x, getDialog().getWindow().getAttributes().y, getDialog().getWindow().getAttributes().gravity);
        dlg.setOnColorChangeListener(this);
        dlg.show((FragmentActivity) getActivity());
    }

    private boolean isShowActionBar() {
        // The cast requires the host to be an AppCompatActivity; any other host would throw here.
        return ((AppCompatActivity)getActivity()).getSupportActionBar() != null ;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Both orientations recompute the placement, because setupAnchor itself branches on
        // orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setupAnchor(getArguments().getInt("anchor"));
        } else {
            setupAnchor(getArguments().getInt("anchor"));
        }
        if (getDialog() != null) {
            // Passes the params mutated by setupAnchor back to the window, so the new position
            // applies to a dialog that is already showing.
            getDialog().getWindow().setAttributes(getDialog().getWindow().getAttributes());
        }
    }

    public void setColor(int color) {
        // mListener is null-checked, as in onItemClick: a recreated dialog has none.
        if (mListener != null)
            mListener.onColorChanged(color);
        // Updates the preview only; the grid selection is the caller's job, as onClick shows.
        m_oStrokePreveiw.setCurColor(color);
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
        // Restores the saved width and color for the tapped tool. A missing width reads as 0 and
        // leaves the width as it is; missing colors fall back to red for the pen and yellow for the
        // highlighter.
        SharedPreferences preferences = getActivity().getSharedPreferences(SLIDE_SHOW_PAINTER, 0);

        int penwidth = 0;
        int pencolor = 0;

        if (v.getId() == R.id.slide_pen_btn) {

            penwidth = preferences.getInt(SLIDE_SHOW_PEN_WIDTH, 0);
            pencolor = preferences.getInt(SLIDE_SHOW_PEN_COLOR, PEN_DEFAULT_COLOR);

        } else if (v.getId() == R.id.slide_highlighter_btn) {

            penwidth = preferences.getInt(SLIDE_SHOW_HIGHLIGHTER_WIDTH, 0);
            pencolor = preferences.getInt(SLIDE_SHOW_HIGHLIGHTER_COLOR, HIGHLIGHTER_DEFAULT_COLOR);

        } else {
            // Other views get only the superclass handling.
            return;
        }

        // Moves the grid check to the saved color, or to the custom slot if the saved color isn't
        // in the palette. setColor then notifies the listener and the preview.
        int pos = getColorPosition(pencolor);
        mPenColorGrid.setItemChecked(pos, true);
        setColor(pencolor);
        // The width is saved as the picker shows it; setPenSize takes the engine's seven times that.
        if (penwidth > 0)
            setPenSize(penwidth * 7);

    }

    @Override
    public void setPenSize(int penSize) {
        // penSize is in engine units. For example, 21 shows as 3 in the preview and picker, and
        // the engine gets 21. Integer division rounds down, so 20 would show as 2.
        m_oStrokePreveiw.setPenSize(penSize/7);
        mWidthNumberPicker.setValue(penSize/7);
        CoCoreFunctionInterface.getInstance().setSlideShowPenSize(penSize);

    }
}
