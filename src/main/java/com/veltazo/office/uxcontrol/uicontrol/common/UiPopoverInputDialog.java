/*
 * Shows a one-field numeric input popup laid over an anchor view and sized to it. When the popup
 * closes, a value limited to the min-to-max range is sent to a listener. onKey filters key
 * presses, and afterTextChanged rewrites the text as it is typed: it clamps to the range, drops
 * leading zeros and cuts extra decimals. Enter, numpad enter or a touch outside the popup set
 * m_bApply before dismissing, so onDismiss parses the typed text. Any other close, such as Escape
 * or an orientation change seen through the surface callback, reports the value given at
 * construction. The constructor builds the popup, setFormatter, setPointValue and setEditText
 * affect later edits and closes, and showAsDropDown displays it.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.facebook.R;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.util.EditorUtil;
import com.veltazo.office.uxcontrol.customwidget.UiHorizontalNumberPicker;

public class UiPopoverInputDialog implements TextWatcher, View.OnKeyListener, PopupWindow.OnDismissListener, UxSurfaceView.OnSurfaceChangedListener {
    /**
     * Receives the closing value, already limited to the range; onDismiss calls it with no null
     * check, so a listener is required.
     */
    public interface UiPopoverInputDialogListener
    {
        public void onValueChanged(float newValue);
    }
    private PopupWindow m_oPopupWindow;
    private Context m_oContext;
    private View m_AnchorView;
    private LinearLayout m_InputLayout;
    private EditText m_oInputEditText;
    private UiPopoverInputDialogListener m_oListener = null;
    private UiHorizontalNumberPicker.UniversialButtonType m_eUniBtnType = UiHorizontalNumberPicker.UniversialButtonType.None;
    private float m_nMax;
    private float m_nMin;
    private float m_nCurrentValue;
    /**
     * Set only by the Enter keys and by outside touches. onDismiss uses it to choose between the
     * typed text and the starting value, then resets it after every close.
     */
    private boolean m_bApply = false;
    private int m_nEditTextWidth;
    private int m_nEditTextHeight;
    /**
     * When true, onDismiss hides and clears the edit text after reporting.
     */
    private boolean m_bShowEditText = false;
    /**
     * With no formatter, the bound replacements in afterTextChanged become an empty string instead
     * of the bound.
     */
    public UiHorizontalNumberPicker.Formatter m_oFormatter;

    /**
     * Orientation at build time; onSurfaceChanged compares against it to close the popup on
     * rotation.
     */
    private int m_nOrientation = 0;
    /**
     * min and max are inclusive. The current value is reported when the popup closes without
     * applying, or when the typed text cannot be parsed.
     */
    public UiPopoverInputDialog(Context context, View anchor, UiPopoverInputDialogListener listener, float fCurrentValue, float fMin, float fMax, UiHorizontalNumberPicker.UniversialButtonType eUniBtnType, int nEditTextWidth ,int nEditTextHeight)
    {
        m_oContext = context;
        m_AnchorView = anchor;
        m_oListener = listener;
        m_nCurrentValue = fCurrentValue;
        m_nMax = fMax;
        m_nMin = fMin;
        m_eUniBtnType = eUniBtnType;
        m_nEditTextWidth = nEditTextWidth;
        m_nEditTextHeight = nEditTextHeight;
        createPopupWindow();
    }

    private void createPopupWindow()
    {
        m_InputLayout = (LinearLayout) View.inflate(m_oContext, com.veltazo.office.reader.team.R.layout.popover_input, null);
        m_oInputEditText = (EditText) m_InputLayout.findViewById(com.veltazo.office.reader.team.R.id.edittext);
        m_oInputEditText.setOnKeyListener(this);
        m_oInputEditText.addTextChangedListener(this);
        m_oInputEditText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the accessory keyboard state holds, touches are consumed so the field does
                // not handle them; otherwise the field gets them.
                boolean bRet = false;
                if (EditorUtil.isAccessoryKeyboardState(m_oContext)) {
                    bRet = true;
                }
                return bRet;
            }
        });

        ViewGroup.LayoutParams param = m_oInputEditText.getLayoutParams();
        param.width = m_nEditTextWidth;
        param.height = m_nEditTextHeight;
        m_oInputEditText.setLayoutParams(param);

        // The popup takes the anchor's size as measured now, so an anchor that has not been laid
        // out yet yields a zero-sized popup.
        int nWidth = m_AnchorView.getWidth();
        int nHeight = m_AnchorView.getHeight();

        // The last argument makes the popup focusable, so the edit text can receive keys.
        m_oPopupWindow = new PopupWindow(m_InputLayout, nWidth, nHeight, true);
        m_oPopupWindow.setOnDismissListener(this);
        m_oPopupWindow.setOutsideTouchable(true);
        m_oPopupWindow.setBackgroundDrawable(m_oContext.getResources().getDrawable(com.veltazo.office.reader.team.R.drawable.transparent_dummy));
        m_oPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean bRet = false;
                // A press outside the layout commits rather than cancels: it sets m_bApply, closes
                // the popup and consumes the touch. Coordinates are relative to the popup, so
                // negative values or values past the width or height mean outside.
                if( event.getActionMasked() == MotionEvent.ACTION_DOWN )
                {
                    if( event.getX() < 0 || event.getY() < 0 ||
                            event.getX() > m_InputLayout.getWidth() ||
                            event.getY() > m_InputLayout.getHeight())
                    {
                        m_bApply = true;
                        m_oPopupWindow.dismiss();
                        bRet = true;
                    }
                }
                return bRet;
            }
        });

        m_nOrientation = m_oContext.getResources().getConfiguration().orientation;
        // If the activity has a surface view, the dialog registers itself with it so a rotation
        // can close the popup; the context must be an Activity here.
        View alternateView = ((Activity) m_oContext).findViewById(com.veltazo.office.reader.team.R.id.surface_view);
        if (alternateView != null) {
            UxSurfaceView surfaceView = (UxSurfaceView) alternateView;
            surfaceView.setOnSurfaceChangedListener(this);
        }
    }

    public void showAsDropDown()
    {
        if(m_oPopupWindow != null)
        {
            // Builds the bounding area. When the document holder view is present, its screen
            // bounds are used. Otherwise the display size is used, with the support action bar
            // height taken off both top and bottom, and the context must then be an
            // AppCompatActivity.
            int[] location = new int[2];
            Rect rect = null;
            View SurfaceView = ((Activity)m_oContext).findViewById(com.veltazo.office.reader.team.R.id.holder_layout_word_document_view);
            if (SurfaceView != null) {
                SurfaceView.getLocationOnScreen(location);
                rect = new Rect(location[0], location[1], location[0] + SurfaceView.getWidth(), location[1] + SurfaceView.getHeight());
            } else {
                Window win = ((Activity) m_oContext).getWindow();
                Display display = ((Activity) m_oContext).getWindowManager().getDefaultDisplay();
                Point displaySize = new Point();
                display.getSize(displaySize);

                Rect frame = new Rect();
                win.getDecorView().getWindowVisibleDisplayFrame(frame);

                int y = 0;
                if (((AppCompatActivity) m_oContext).getSupportActionBar() !=null)
                    y = ((AppCompatActivity) m_oContext).getSupportActionBar().getHeight();

                rect = new Rect(0,y,displaySize.x,displaySize.y-y);
            }

            // An anchor inside another popup gets this popup at its absolute screen position, over
            // the holder view or the decor view, and the content is brought to the front.
            if (isPopupWindow(m_AnchorView)) {
                m_AnchorView.getLocationOnScreen(location);
                if(m_oPopupWindow != null) {
                    m_oPopupWindow.showAtLocation(SurfaceView != null ? SurfaceView : ((Activity) m_oContext).getWindow().getDecorView(), 0, location[0], location[1]);
                    if (m_oPopupWindow != null && m_oPopupWindow.getContentView() != null) {
                        m_oPopupWindow.getContentView().bringToFront();
                    }
                }
            } else {
                m_AnchorView.getLocationOnScreen(location);
                // The rect spans from the anchor's top to the anchor's height plus the popup's
                // height below it. If that passes the area's bottom, the upward offset is the
                // popup's height; otherwise it is the anchor's. Both lift the popup to overlay the
                // anchor. With an anchor at y 900 and height 60, the bottom is 1020, which is past
                // an area ending at 1000, so the offset is -60.
                Rect InputRect = new Rect(location[0], location[1], location[0] + m_oPopupWindow.getWidth(), location[1] + m_AnchorView.getHeight() + m_oPopupWindow.getHeight());

                if (rect.bottom < InputRect.bottom)
                    m_oPopupWindow.showAsDropDown(m_AnchorView, 0, -m_oPopupWindow.getHeight());
                else
                    m_oPopupWindow.showAsDropDown(m_AnchorView, 0, -m_AnchorView.getHeight());
            }

            if (m_oInputEditText != null) {
                // Each show starts with an empty, focused field. Clearing the text passes through
                // afterTextChanged, which returns at once on empty text.
                m_oInputEditText.setText("");
                m_oInputEditText.requestFocus();
            }

        }
    }

    public boolean isShowing()
    {
        if (m_oPopupWindow == null) {
            return false;
        }

        return m_oPopupWindow.isShowing();
    }

    public void dismiss()
    {
        if(m_oPopupWindow != null)
            m_oPopupWindow.dismiss();
    }

    /**
     * Nothing is done before or during an edit; all checks run in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }




    public void setFormatter(UiHorizontalNumberPicker.Formatter oFormatter)
    {
        m_oFormatter = oFormatter;
    }

    public void setEditText(boolean bShow) {
        m_bShowEditText = bShow;
    }

    private void inputValue(float nInput) {

        // -0.0f compares equal to 0.0f, so this turns a negative zero, such as from "-0", into
        // positive zero before it reaches the listener.
        if (nInput == 0.0f) {
            nInput = 0.0f;
        }

        // In-range values pass unchanged. Values outside show a toast with the limits cast to int
        // and report the nearer bound: with a range of 1 to 40, 55 reports 40 and 0.5 reports 1. A
        // NaN matches none of the branches and reports nothing.
        if (m_nMin <= nInput && nInput <= m_nMax) {
            m_oListener.onValueChanged(nInput);
        } else if (m_nMin > nInput) {
            EditorUtil.popupInputLimitationToast(m_oContext, (int) m_nMin,
                    (int) m_nMax);
            m_oListener.onValueChanged(m_nMin);
        } else if (nInput > m_nMax) {
            EditorUtil.popupInputLimitationToast(m_oContext, (int) m_nMin,
                    (int) m_nMax);
            m_oListener.onValueChanged(m_nMax);
        }
    }

    @Override
    public void onDismiss() {

        if(m_bApply)
        {
            try{
                // Empty or unparseable text throws NumberFormatException and falls back to the
                // starting value, so a committed blank field reports m_nCurrentValue.
                float fVal = Float.parseFloat(m_oInputEditText.getText().toString());
                inputValue(fVal);

            }catch (NumberFormatException e) {
                inputValue(m_nCurrentValue);
            }
        }
        else
        {
                inputValue(m_nCurrentValue);
        }
        // Reset so that the next show starts uncommitted.
        m_bApply = false;

        if (m_oInputEditText != null && m_bShowEditText == true) {
            m_oInputEditText.setVisibility(View.GONE);
            m_oInputEditText.setText("");
        }
    }

    /**
     * -1 means no limit on decimal places; setPointValue changes it.
     */
    int mPointValue = -1;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false lets the key reach the edit text, and true swallows it. Only key-down
        // events are filtered. Keys not listed below stay swallowed, so letters and other symbols
        // cannot be typed through key events.
        boolean bRet = true;

        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            bRet = false;
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    m_bApply = true;
                    dismiss();
                    break;
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                    m_bApply = true;
                    dismiss();
                    break;
                // Closes without committing, so the starting value is reported.
                case KeyEvent.KEYCODE_ESCAPE:
                    dismiss();
                    break;
                case KeyEvent.KEYCODE_DEL:
                    bRet = false;
                    break;
                // Keys.Decimal
                case KeyEvent.KEYCODE_PERIOD:
                    // The decimal point gets through only for the Point button type.
                    if (m_eUniBtnType == UiHorizontalNumberPicker.UniversialButtonType.Point) {
                        bRet = false;
                    } else {
                        bRet = true;
                    }
                    break;
                // number key
                case KeyEvent.KEYCODE_0:
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_3:
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_7:
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_9:
                case KeyEvent.KEYCODE_NUMPAD_0:
                case KeyEvent.KEYCODE_NUMPAD_1:
                case KeyEvent.KEYCODE_NUMPAD_2:
                case KeyEvent.KEYCODE_NUMPAD_3:
                case KeyEvent.KEYCODE_NUMPAD_4:
                case KeyEvent.KEYCODE_NUMPAD_5:
                case KeyEvent.KEYCODE_NUMPAD_6:
                case KeyEvent.KEYCODE_NUMPAD_7:
                case KeyEvent.KEYCODE_NUMPAD_8:
                case KeyEvent.KEYCODE_NUMPAD_9:
                    bRet = false;
                    break;
            }
        }
        return bRet;
    }


    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();

        // Any edit made to s below re-enters this method with the new text, so each rewrite is
        // checked again.
        if( text.length() == 0 ) {
            return;
        }

        int pointPosition = text.lastIndexOf(".");

        if( pointPosition == text.length() ) {
            return;
        }

        try {
            float checkMin = Float.parseFloat(text);
            // Above max, the text becomes the formatted max: "45" with a max of 40 becomes "40".
            if( checkMin > m_nMax ) {
                s.replace(0, s.length(), (m_oFormatter == null) ? "" : m_oFormatter.format(m_nMax));
                EditorUtil.popupInputLimitationToast(m_oContext, (int) m_nMin, (int) m_nMax);
            } else if( checkMin < m_nMin ) {
                EditorUtil.popupInputLimitationToast(m_oContext, (int)m_nMin, (int)m_nMax);
                // Below min, single characters are left as typed. Longer text starting with "-" is
                // replaced whole by the formatted min. Text starting with "0" has only that first
                // character replaced: with min 1 and a formatter giving "1", "00" becomes "10".
                if( s.length() > 1 ) {
                    if (s.toString().startsWith("-")) {
                        s.replace(0, s.length(), (m_oFormatter == null) ? "" : m_oFormatter.format(m_nMin));
                    }
                    else if( s.toString().startsWith("0") ){
                        s.replace(0, 1, (m_oFormatter == null) ? "" : m_oFormatter.format(m_nMin));
                    }
                }


            } else {
                // 입력하는 값이 min 이상 max이하의 범위값의 경우
                // 매번 0xxx 이면서 소수점이 없을 경우 앞에 0을 제거한다.
                // 0.021 같이 소수점이 중간에 있는 경우는 패스한다.
                if( s.length() > 1 ) {
                    // "05" becomes "5" and "00.5" becomes "0.5". "0.5" is kept because its point
                    // is at index 1, and "-00" collapses to "-0".
                    if ( s.toString().startsWith("0") &&
                            ((s.toString().indexOf(".") > 1) || (s.toString().indexOf(".") < 0)) ) {
                        s.replace(0, s.length(), s.subSequence(1,s.length()));
                    }
                    else if ( s.toString().startsWith("-00") ) {
                        s.replace(0, s.length(), "-0");
                    }

                    // Limit the digits after the decimal point to mPointValue
                    if (mPointValue != -1) {
                        int nPoint = s.toString().indexOf(".");
                        if ( nPoint > 0 ) {
                            // With mPointValue 1, "2.35" has its point at index 1 and a length of
                            // 4. Since 4 - 1 is more than 2, it is cut to "2.3".
                            if (s.length() - nPoint > mPointValue + 1) {
                                s.replace(0, s.length(), s.subSequence(0, nPoint + mPointValue + 1));
                            }
                        }
                    }
                }
            }
        } catch( NumberFormatException e ) {
            // Unparseable text is cleared unless it starts with "-", so a lone "-" survives while
            // a lone "." is wiped.
            if( !s.toString().startsWith("-")) {
                s.replace(0, s.length(),"");
            }
        }
    }
    public void setPointValue(int nPoint)
    {
        mPointValue = nPoint;
    }

    @Override
    public void onSurfaceChanged(boolean changed, int width, int height) {
        // This only acts while the popup is showing: a new orientation closes it without
        // committing and records the new orientation. While the popup is hidden the stored
        // orientation is not updated.
        if (isShowing()) {
            int orientation = m_oContext.getResources().getConfiguration().orientation;

            if (m_nOrientation != orientation) {
                dismiss();
                m_nOrientation = orientation;
            }
        }
    }

    private boolean isPopupWindow(View view) {
        boolean bPopup = false;

        if (view != null && view.getRootView() != null) {
            // Class names are compared as strings, so any root whose class name contains
            // PopupWindow's, such as a class nested inside PopupWindow, counts as a popup.
            bPopup = view.getRootView().getClass().toString().contains(PopupWindow.class.toString());
        }

        return bPopup;
    }
}
