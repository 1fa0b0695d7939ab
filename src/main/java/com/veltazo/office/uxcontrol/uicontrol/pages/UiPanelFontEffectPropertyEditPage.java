/*
 * Presents a font-effect panel whose check boxes, two underline-style radio groups, underline
 * color palette and upper/lower case buttons mirror and edit character formatting through
 * mCoreInterface. onCreateView finds the views, trims the layout for page type 2 and sets the case
 * buttons from the marked text. onCreate detaches every listener and sets m_bInitialized. Each
 * onRefresh runs updateUI, which clears every control, reloads it from the core, hides controls by
 * page type and only then attaches this page as listener. Clicks and radio changes end in toggle,
 * which keeps mutually exclusive options from being checked together.
 */
package com.veltazo.office.uxcontrol.uicontrol.pages;

import android.os.Handler;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.privenex.common.UDM;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.EditorUtil;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.customwidget.UiCenteredRadioButton;
import com.veltazo.office.uxcontrol.uicontrol.UiPropertyEditPage;
import com.veltazo.office.uxcontrol.uicontrol.common.UiColorPaletteView;

/**
 * Serves as its own click, key, radio-group and palette listener, so each handler tells its
 * sources apart by view id.
 */
public class UiPanelFontEffectPropertyEditPage extends UiPropertyEditPage
        implements View.OnClickListener, View.OnKeyListener, RadioGroup.OnCheckedChangeListener,
        UiColorPaletteView.OnColorChangedListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Every control is looked up once and kept in a field; the other methods use these fields
        // without null checks, so each id must exist in panel_font_effect.
        View v = inflater.inflate(
                R.layout.panel_font_effect, container, false);

        mCbBold = (CheckBox) v.findViewById(R.id.bold);
        mCbItalic = (CheckBox) v.findViewById(com.ge.firebase.R.id.italic);
        mCbUnderLine = (CheckBox) v.findViewById(com.privenex.uilibrary.R.id.underline);
        mCbStrike = (CheckBox) v.findViewById(R.id.strike);
        mCbStrikeTwo = (CheckBox) v.findViewById(R.id.strike_two);
        mCbOutline = (CheckBox) v.findViewById(R.id.outline);
        mCbSuperScript_2003 = (CheckBox) v.findViewById(R.id.superscript_2003);
        mCbSubScript_2003 = (CheckBox) v.findViewById(R.id.subscript_2003);
        mGrpCubicEffect = (LinearLayout) v.findViewById(R.id.cubic_effect);
        mCbEmboss = (CheckBox) v.findViewById(R.id.emboss);
        mCbEngrave = (CheckBox) v.findViewById(R.id.engrave);
        mPositionEffectArea = (LinearLayout) v.findViewById(R.id.position_effect);
        mCbSuperScript = (CheckBox) v.findViewById(R.id.superscript);
        mCbSubScript = (CheckBox) v.findViewById(R.id.subscript);
        mCbUppercase = (ImageButton) v.findViewById(R.id.uppercase);
        mCbLowercase = (ImageButton) v.findViewById(R.id.lowercase);
        mRgUnderDetail = (RadioGroup) v.findViewById(R.id.underline_detail_radio_1);
        mRgUnderDetail2 = (RadioGroup) v.findViewById(R.id.underline_detail_radio_2);
        mPalatteUnderLineColor = (UiColorPaletteView) v.findViewById(R.id.palette);
        mPalatteUnderLineColor.setPreferenceColors(UDM.preferenceColor.FONT_COLORS, true);

        mLlUnderlineDetail = (LinearLayout) v.findViewById(R.id.underline_detail);

        // Type 2: shrink the underline detail area and hide the extra underline styles and color palette
        if(getType() == 2){
            // The fixed height is SHEET_UNDERLINE_HEIGHT passed as raw pixels, not dip, and with
            // styles 3 to 6 and the second group gone, only underline_1 and underline_2 are left
            // to pick.
            mLlUnderlineDetail.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SHEET_UNDERLINE_HEIGHT));
            v.findViewById(R.id.underline_3).setVisibility(View.GONE);
            v.findViewById(R.id.underline_4).setVisibility(View.GONE);
            v.findViewById(R.id.underline_5).setVisibility(View.GONE);
            v.findViewById(R.id.underline_6).setVisibility(View.GONE);

            v.findViewById(R.id.underline_detail_radio_2_holder).setVisibility(View.GONE);

            mPalatteUnderLineColor.setVisibility(View.GONE);
        }

        // Both case buttons start enabled, and that state stays when the marked text is null or
        // empty.
        toggleForLowerUpper(LOWER_UPPER_TYPE.BTN_LOWER_UPPER_ENABLE);


        // The marked text decides which case button stays usable. With no ASCII letter both are
        // disabled. Otherwise checkLowerUpperCase with true enables only uppercase, or else with
        // false enables only lowercase, and if neither holds both stay enabled. For example "123"
        // disables both.
        String sMarkText = CoCoreFunctionInterface.getInstance().getMarkString();
        if(sMarkText != null ) {
            if (sMarkText.length() > 0) {
                if (isExistEng(sMarkText)) {
                    if (EditorUtil.checkLowerUpperCase(sMarkText, true)) {
                        toggleForLowerUpper(LOWER_UPPER_TYPE.BTN_UPPER_ENABLE);
                    } else if (EditorUtil.checkLowerUpperCase(sMarkText, false)) {
                        toggleForLowerUpper(LOWER_UPPER_TYPE.BTN_LOWER_ENABLE);
                    }
                }else {
                    toggleForLowerUpper(LOWER_UPPER_TYPE.BTN_LOWER_UPPER_DISABLE);
                }
            }
        }

        return v;
    }

    @Override
    public void onCreate() {
        // Listeners are cleared here and attached at the end of updateUI, so no handler is active
        // until the first refresh has loaded the controls from the core.
        mCbBold.setOnClickListener(null);
        mCbItalic.setOnClickListener(null);
        mCbUnderLine.setOnClickListener(null);
        mCbStrike.setOnClickListener(null);
        mCbStrikeTwo.setOnClickListener(null);
        mCbOutline.setOnClickListener(null);
        mCbSuperScript_2003.setOnClickListener(null);
        mCbSubScript_2003.setOnClickListener(null);
        mCbEmboss.setOnClickListener(null);
        mCbEngrave.setOnClickListener(null);
        mCbSuperScript.setOnClickListener(null);
        mCbSubScript.setOnClickListener(null);
        mCbUppercase.setOnClickListener(null);
        mCbLowercase.setOnClickListener(null);
        mRgUnderDetail.setOnCheckedChangeListener(null);
        mRgUnderDetail2.setOnCheckedChangeListener(null);
        mPalatteUnderLineColor.setOnColorChangedListener(null);

        m_bInitialized = true;
    }

    @Override
    public void onClick(View v) {
        // Only emboss, engrave, outline and the two case buttons send a command to the core here;
        // every id, those included, then goes to toggle to uncheck conflicting boxes on screen.
        int id = v.getId();
        CheckBox oCheckBox = null;

        if (v instanceof CheckBox) {
            oCheckBox = (CheckBox) v;
            boolean bChecked = oCheckBox.isChecked();
        }
        switch (id) {
            case R.id.emboss:
                // Core exceptions are printed and swallowed, so the check box keeps its new state
                // even when the core call threw.
                try {
                    mCoreInterface.toggleEmboss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.engrave:
                try {
                    mCoreInterface.toggleEngrave();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.outline:
                try {
                    mCoreInterface.toggleOutline();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.uppercase:
                // 200 ms after a case change the buttons are flipped so only the opposite
                // conversion stays enabled: uppercase leaves only lowercase usable, and lowercase
                // below does the reverse. The Handler binds to the calling thread's looper, which
                // for a click is the UI thread, so the Runnable runs there.
                mCoreInterface.setFontChangeCase(2);

                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toggleForLowerUpper(LOWER_UPPER_TYPE.BTN_LOWER_ENABLE);
                        }
                }, 200);
                break;
            case R.id.lowercase:
                mCoreInterface.setFontChangeCase(3);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toggleForLowerUpper(LOWER_UPPER_TYPE.BTN_UPPER_ENABLE);
                    }
                }, 200);
            default:
                break;
        }

        // toggle runs after the core command and does nothing for ids it has no rule for, such as
        // bold or the case buttons.
        toggle(id);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (!m_bInitialized)
            return;

        // The checked id may belong to either group, so the first group is searched, then the
        // second. A cleared group reports -1, which matches no button and leaves rb null.
        UiCenteredRadioButton rb = (UiCenteredRadioButton) mRgUnderDetail.findViewById(checkedId);
        if ( null == rb )
            rb = (UiCenteredRadioButton) mRgUnderDetail2.findViewById(checkedId);

        // Position 0 of the preset grid is the entry the note calls Automatic; then the palette is
        // moved to the core's current underline color so it shows that color. Failures are only
        // printed.
        if ( rb != null && rb.isChecked() && mPalatteUnderLineColor.getGridPreset().getCheckedItemPosition() == 0 )
        // 언더라인이 Checked 되고 기본 언더라인 색이 "Automatic"일 경우
        {
            try {
                mPalatteUnderLineColor.setSelectIfPossible(mCoreInterface.getUnderlineColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        toggle(checkedId);
    }

    /**
     * Enforces pairs that cannot both be on: outline against emboss and engrave, single against
     * double strike, superscript against subscript in both the new and 2003 sets, and the two
     * underline radio groups against each other. setChecked does not fire click listeners, so the
     * box that gets cleared sends no command to the core.
     */
    private void toggle(int checkedId) {
        // Outline is tested on its own, ahead of the chain; since it matches no branch below,
        // checking or unchecking it clears both emboss and engrave.
        if (checkedId == R.id.outline) {
            if (mCbEmboss.isChecked())
                mCbEmboss.setChecked(false);
            if (mCbEngrave.isChecked())
                mCbEngrave.setChecked(false);
        }

        if (checkedId == R.id.emboss || checkedId == R.id.engrave) {
            if (mCbOutline.isChecked())
                mCbOutline.setChecked(false);
        } else if (checkedId == R.id.strike) {
            if (mCbStrikeTwo.isChecked())
                mCbStrikeTwo.setChecked(false);
        } else if (checkedId == R.id.strike_two) {
            if (mCbStrike.isChecked())
                mCbStrike.setChecked(false);
        } else if (checkedId == R.id.superscript) {
            if (mCbSubScript.isChecked())
                mCbSubScript.setChecked(false);
        } else if (checkedId == R.id.subscript) {
            if (mCbSuperScript.isChecked())
                mCbSuperScript.setChecked(false);
        } else if (checkedId == R.id.superscript_2003) {
            if (mCbSubScript_2003.isChecked())
                mCbSubScript_2003.setChecked(false);
        } else if (checkedId == R.id.subscript_2003) {
            if (mCbSuperScript_2003.isChecked())
                mCbSuperScript_2003.setChecked(false);
        } else if (checkedId == R.id.underline_1 || checkedId == R.id.underline_2
                || checkedId == R.id.underline_3 || checkedId == R.id.underline_4
                || checkedId == R.id.underline_5 || checkedId == R.id.underline_6) {
            // Checking a button in one group clears the other group. clearCheck reports -1 to
            // onCheckedChanged, which matches no branch here, so the exchange does not loop back.
            UiCenteredRadioButton oRadio = (UiCenteredRadioButton) mRgUnderDetail.findViewById(checkedId);
            if (oRadio.isChecked())
                mRgUnderDetail2.clearCheck();
        } else if (checkedId == R.id.underline_7 || checkedId == R.id.underline_8
                || checkedId == R.id.underline_9) {
            UiCenteredRadioButton oRadio = (UiCenteredRadioButton) mRgUnderDetail2.findViewById(checkedId);
            if (oRadio.isChecked())
                mRgUnderDetail.clearCheck();
        }
    }

    @Override
    public void OnColorChanged(UiColorPaletteView iv, int color) {
        // A color of 0 is not passed on; any other value goes to setUnderlineColor.
        if (color != 0)
            mCoreInterface.setUnderlineColor(color);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Each refresh reloads every control, so the panel shows the core's state as of that
        // refresh.
        updateUI();
    }

    private void updateUI() {

        // Everything is cleared first so that any style the core does not report stays off. On
        // later refreshes the radio listener is still attached, so these clearCheck calls reach
        // onCheckedChanged with -1, which finds no button and changes nothing.
        mCbBold.setChecked(false);
        mCbItalic.setChecked(false);
        mCbOutline.setChecked(false);
        mCbStrike.setChecked(false);
        mCbStrikeTwo.setChecked(false);
        mCbUnderLine.setChecked(false);
        mLlUnderlineDetail.setVisibility(View.GONE);
        mRgUnderDetail.clearCheck();
        mRgUnderDetail2.clearCheck();
        mCbEmboss.setChecked(false);
        mCbEngrave.setChecked(false);
        mCbSuperScript.setChecked(false);
        mCbSubScript.setChecked(false);
        mCbSuperScript_2003.setChecked(false);
        mCbSubScript_2003.setChecked(false);

        // 폰트 굵게 셋팅
        if (mCoreInterface.hasBoldStyle()) {
            mCbBold.setChecked(true);
        }
        // 기울임 셋팅
        if (mCoreInterface.hasItalicStyle()) {
            mCbItalic.setChecked(true);
        }
        // 외곽선
        try {
            if (mCoreInterface.hasOutlineStyle()) {
                mCbOutline.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 취소선(실선)
        if (mCoreInterface.hasStrikeoutStyle()) {
            mCbStrike.setChecked(true);
        }

        try {
            // 취소선(두줄)
            if (mCoreInterface.hasDoubleStrikeoutStyle()) {
                mCbStrikeTwo.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // 위 첨자
            if (mCoreInterface.hasSuperscriptStyle()) {
                mCbSuperScript_2003.setChecked(true);
                mCbSuperScript.setChecked(true);
            } else

                // 아래 첨자
                if (mCoreInterface.hasSubscriptStyle()) {
                    mCbSubScript.setChecked(true);
                    mCbSubScript_2003.setChecked(true);
                } else {
                    mCbSubScript.setChecked(false);
                    mCbSubScript_2003.setChecked(false);
                    mCbSuperScript.setChecked(false);
                    mCbSuperScript_2003.setChecked(false);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // 양각
            if (mCoreInterface.hasEmbossStyle()) {
                mCbEmboss.setChecked(true);
            }
            // 음각
            else if (mCoreInterface.hasEngraveStyle()) {
                mCbEngrave.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

		/*
         * 타입별 UI 처리
		 */
        if (getType() == 2) {
            // Double Strike
            mCbStrikeTwo.setVisibility(View.GONE);
            // Outline
            mCbOutline.setVisibility(View.GONE);
            // Cubic Effect
            mGrpCubicEffect.setVisibility(View.GONE);
        } else

            if (getType() == 3) {
                // In a 2003-format document the 2003 script boxes are made visible while the
                // strike, outline, cubic and position groups are hidden.
                if (mCoreInterface.isDocType2003()) {
                    // Strike, Double Strike
                    mCbStrike.setVisibility(View.GONE);
                    mCbStrikeTwo.setVisibility(View.GONE);
                    // Outline
                    mCbOutline.setVisibility(View.GONE);
                    // Cubic Effect
                    mGrpCubicEffect.setVisibility(View.GONE);
                    // Position Effect
                    mPositionEffectArea.setVisibility(View.GONE);

                    // superscript
                    mCbSuperScript_2003.setVisibility(View.VISIBLE);
                    // subscript
                    mCbSubScript_2003.setVisibility(View.VISIBLE);
                }
                else {
                    // Outline
                    mCbOutline.setVisibility(View.GONE);
                    // Cubic Effect
                    mGrpCubicEffect.setVisibility(View.GONE);

                    // Strike
                    if (mCoreInterface.getDocumentExtType() == 1) {
                        // For type 3 documents not in 2003 format, single strike is hidden only
                        // when getDocumentExtType returns 1.
                        mCbStrike.setVisibility(View.GONE);
                    }

                }
            }

        // Listeners go on only after loading; on the first refresh this keeps the clearCheck and
        // setChecked calls above from reaching any handler.
        mCbBold.setOnClickListener(this);
        mCbItalic.setOnClickListener(this);
        mCbUnderLine.setOnClickListener(this);
        mCbStrike.setOnClickListener(this);
        mCbStrikeTwo.setOnClickListener(this);
        mCbOutline.setOnClickListener(this);
        mCbSuperScript_2003.setOnClickListener(this);
        mCbSubScript_2003.setOnClickListener(this);
        mCbEmboss.setOnClickListener(this);
        mCbEngrave.setOnClickListener(this);
        mCbSuperScript.setOnClickListener(this);
        mCbSubScript.setOnClickListener(this);
        mCbUppercase.setOnClickListener(this);
        mCbLowercase.setOnClickListener(this);
        mRgUnderDetail.setOnCheckedChangeListener(this);
        mRgUnderDetail2.setOnCheckedChangeListener(this);
        mPalatteUnderLineColor.setOnColorChangedListener(this);

    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down events on check boxes are handled. A space press is routed to onClick as
        // if the box had been tapped, without itself changing the box's checked state, and is
        // consumed.
        if (event.getAction() != KeyEvent.ACTION_DOWN || !(view instanceof CheckBox))
            return false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_SPACE: {
                onClick(view);
                return true;
            }

            default:
                return false;
        }
    }

    /**
     * Passed straight to LayoutParams, so it is a pixel count, not dip.
     */
    private static final int SHEET_UNDERLINE_HEIGHT = 57;

    /**
     * Pairs each underline radio id with an integer code, for example underline_3 with 11 and
     * underline_8 with 17. The codes do not follow the button order.
     */
    private static final SparseArray<Integer> UNDERLINE_TYPE_MAP = new SparseArray<Integer>();

    static {
        UNDERLINE_TYPE_MAP.append(R.id.underline_1, 1);
        UNDERLINE_TYPE_MAP.append(R.id.underline_2, 3);
        UNDERLINE_TYPE_MAP.append(R.id.underline_3, 11);
        UNDERLINE_TYPE_MAP.append(R.id.underline_4, 4);
        UNDERLINE_TYPE_MAP.append(R.id.underline_5, 5);
        UNDERLINE_TYPE_MAP.append(R.id.underline_6, 7);
        UNDERLINE_TYPE_MAP.append(R.id.underline_7, 9);
        UNDERLINE_TYPE_MAP.append(R.id.underline_8, 17);
        UNDERLINE_TYPE_MAP.append(R.id.underline_9, 10);
    }

    // Cubic Effect
    private LinearLayout mGrpCubicEffect;

    // Position Effect
    private LinearLayout mPositionEffectArea;

    /**
     * Filled by onCreateView. The two case buttons are ImageButtons despite the Cb prefix, and the
     * 2003 superscript and subscript boxes are separate controls that updateUI sets in step with
     * the other pair.
     */
    private CheckBox mCbBold;
    private CheckBox mCbItalic;
    private CheckBox mCbUnderLine;
    private CheckBox mCbStrike;
    private CheckBox mCbStrikeTwo;
    private CheckBox mCbEmboss;
    private CheckBox mCbEngrave;
    private CheckBox mCbOutline;
    private CheckBox mCbSubScript;
    private CheckBox mCbSuperScript;
    private CheckBox mCbSubScript_2003;
    private CheckBox mCbSuperScript_2003;
    private ImageButton mCbUppercase;
    private ImageButton mCbLowercase;
    private LinearLayout mLlUnderlineDetail;
    private RadioGroup mRgUnderDetail;
    private RadioGroup mRgUnderDetail2;
    private UiColorPaletteView mPalatteUnderLineColor;

    /**
     * Maps each state to the enabled flags of the two case buttons; a null nType throws
     * NullPointerException at the first equals.
     */
    private void toggleForLowerUpper(LOWER_UPPER_TYPE nType){
        if (nType.equals(LOWER_UPPER_TYPE.BTN_LOWER_ENABLE)) {
            mCbLowercase.setEnabled(true);
            mCbUppercase.setEnabled(false);
        }
        else if (nType.equals(LOWER_UPPER_TYPE.BTN_UPPER_ENABLE)) {
            mCbLowercase.setEnabled(false);
            mCbUppercase.setEnabled(true);
        }
        else if (nType.equals(LOWER_UPPER_TYPE.BTN_LOWER_UPPER_ENABLE)) {
            mCbLowercase.setEnabled(true);
            mCbUppercase.setEnabled(true);
        }
        else if (nType.equals(LOWER_UPPER_TYPE.BTN_LOWER_UPPER_DISABLE)) {
            mCbLowercase.setEnabled(false);
            mCbUppercase.setEnabled(false);
        }
    }

    /**
     * Four enable states for the case buttons: both on, both off, only lowercase, only uppercase.
     */
    public enum LOWER_UPPER_TYPE {
        BTN_LOWER_UPPER_ENABLE,BTN_LOWER_UPPER_DISABLE, BTN_LOWER_ENABLE, BTN_UPPER_ENABLE
    }

    /**
     * Returns true at the first ASCII letter A to Z or a to z and stops scanning; accented or
     * non-Latin letters do not count, so "é1" gives false and "가a" gives true. Null and empty
     * input give false.
     */
    private boolean isExistEng(String sText){
        boolean bResult = false;

        if ( sText == null || sText.length() < 1 )
            return bResult;

        for(int i=0; i<sText.length(); i++){
            char c = sText.charAt(i);
            if(('A' <= c && 'Z' >= c) || ('a' <= c && 'z' >= c)){
                bResult = true;
                break;
            }
        }

        return bResult;
    }
}
