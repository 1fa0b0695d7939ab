/*
 * Shows a dialog for choosing how tracked changes are displayed and which markup kinds are shown.
 * It reads the current state from the shared CoCoreFunctionInterface instance and writes it back
 * only when OK is pressed. onCreate builds the window and calls initLayout, which labels the rows,
 * gathers the four mode check boxes, registers this dialog as their listener and seeds them from
 * the core. onCheckedChanged keeps a single mode box checked and records the matching markup type,
 * which applyState later sends to the core; Cancel discards every choice.
 */
package com.veltazo.office.uxcontrol.uicontrol.word;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.EditorUtil;

import java.util.ArrayList;

public class UiTrackingSettingDialog extends Dialog implements CompoundButton.OnCheckedChangeListener {
    /**
     * Kept only to convert the dialog width from dp to pixels.
     */
    private final Activity m_oActivity;
    private CoCoreFunctionInterface m_oCoreInterface = null;
    /**
     * Mode boxes in row order, setting_menu1 to setting_menu4; onCheckedChanged relies on this
     * order because the list position picks the markup type.
     */
    private ArrayList<CheckBox> m_oSettingCheckBox = new ArrayList<>();
    /**
     * Pending markup type, seeded by initLayout through the listener and sent to the core only by
     * applyState, so a cancelled dialog leaves the core untouched.
     */
    private int m_nMarkupType = 0;

    public UiTrackingSettingDialog(Activity context) {
        super(context);
        m_oActivity = context;
        m_oCoreInterface = CoCoreFunctionInterface.getInstance();
    }

    public void onCreate(Bundle savedInstanceState) {
        View customView = getLayoutInflater().inflate(R.layout.dialog_tracking_setting, new FrameLayout(getContext()), false);
        setContentView(customView);
        setTitle(com.veltazo.office.reader.team.R.string.string_trace_settings);
        // Fixed width of 294 dp, converted to pixels for this device.
        getWindow().setLayout((int) EditorUtil.dipToPx(m_oActivity, 294), -2);
        getWindow().clearFlags(2);
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // initLayout must run after setContentView, since it finds its rows with findViewById on
        // the dialog.
        initLayout();
        ((Button) customView.findViewById(com.veltazo.office.reader.team.R.id.button_cancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        ((Button) customView.findViewById(com.veltazo.office.reader.team.R.id.button_ok)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                applyState();
                dismiss();
            }
        });
    }

    /**
     * Makes the four boxes act as a radio group: every box is cleared, then only the one at
     * position is checked. position must be 0 to 3.
     */
    private void setSettingCheck(int position) {
        for (CheckBox check : m_oSettingCheckBox) {
            check.setChecked(false);
        }
        m_oSettingCheckBox.get(position).setChecked(true);
    }

    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // Only checks are acted on; the unchecked notifications that setSettingCheck itself causes
        // while clearing boxes fall through this test.
        if (isChecked) {
            int index = m_oSettingCheckBox.indexOf(v);
            setSettingCheck(index);
            // List position maps to markup type with the middle two swapped: 0 to 0, 1 to 2, 2 to
            // 1, 3 to 3. For example, checking the third row (setting_menu3, index 2) sets type 1.
            switch (index) {
                case 0:
                    m_nMarkupType = 0;
                    return;
                case 1:
                    m_nMarkupType = 2;
                    return;
                case 2:
                    m_nMarkupType = 1;
                    return;
                case 3:
                    m_nMarkupType = 3;
                    return;
                default:
                    return;
            }
        }
    }

    private void initLayout() {
        ((TextView) findViewById(com.veltazo.office.reader.team.R.id.setting_menu1).findViewById(com.ge.firebase.R.id.text)).setText(com.veltazo.office.reader.team.R.string.word_trace_settings_simple_show);
        ((TextView) findViewById(com.veltazo.office.reader.team.R.id.setting_menu2).findViewById(com.ge.firebase.R.id.text)).setText(com.veltazo.office.reader.team.R.string.word_trace_settings_all_show);
        ((TextView) findViewById(com.veltazo.office.reader.team.R.id.setting_menu3).findViewById(com.ge.firebase.R.id.text)).setText(com.veltazo.office.reader.team.R.string.word_trace_settings_all_not_show);
        ((TextView) findViewById(com.veltazo.office.reader.team.R.id.setting_menu4).findViewById(com.ge.firebase.R.id.text)).setText(com.veltazo.office.reader.team.R.string.word_trace_settings_original_show);
        ((TextView) findViewById(com.veltazo.office.reader.team.R.id.show_menu1).findViewById(com.ge.firebase.R.id.text)).setText(com.veltazo.office.reader.team.R.string.word_trace_settings_memo);
        ((TextView) findViewById(com.veltazo.office.reader.team.R.id.show_menu2).findViewById(com.ge.firebase.R.id.text)).setText(com.veltazo.office.reader.team.R.string.word_trace_settings_add_and_delete);
        m_oSettingCheckBox.add((CheckBox) findViewById(com.veltazo.office.reader.team.R.id.setting_menu1).findViewById(com.veltazo.office.reader.team.R.id.check));
        m_oSettingCheckBox.add((CheckBox) findViewById(com.veltazo.office.reader.team.R.id.setting_menu2).findViewById(com.veltazo.office.reader.team.R.id.check));
        m_oSettingCheckBox.add((CheckBox) findViewById(com.veltazo.office.reader.team.R.id.setting_menu3).findViewById(com.veltazo.office.reader.team.R.id.check));
        m_oSettingCheckBox.add((CheckBox) findViewById(com.veltazo.office.reader.team.R.id.setting_menu4).findViewById(com.veltazo.office.reader.team.R.id.check));
        // Listeners are attached before the initial check below, so checking the starting box also
        // runs onCheckedChanged and seeds m_nMarkupType from the core's current mode.
        for (CheckBox check : m_oSettingCheckBox) {
            check.setOnCheckedChangeListener(this);
        }
        int viewMode = m_oCoreInterface.getTrackViewMode();
        int mode = 0;
        // Inverse of the mapping in onCheckedChanged: view mode 1 selects box 2, mode 2 selects
        // box 1, mode 3 selects box 3, and any other value, including 0, falls back to box 0.
        // Traced: mode 1 checks box 2, whose listener sets m_nMarkupType back to 1.
        switch (viewMode) {
            case 1:
                mode = 2;
                break;
            case 2:
                mode = 1;
                break;
            case 3:
                mode = 3;
                break;
        }
        setSettingCheck(mode);
        ((CheckBox) findViewById(com.veltazo.office.reader.team.R.id.show_menu1).findViewById(com.veltazo.office.reader.team.R.id.check)).setChecked(m_oCoreInterface.getTrackMarkupShowState(0));
        ((CheckBox) findViewById(com.veltazo.office.reader.team.R.id.show_menu2).findViewById(com.veltazo.office.reader.team.R.id.check)).setChecked(m_oCoreInterface.getTrackMarkupShowState(1));
    }

    /**
     * The tracking on/off state from isTrackMode is passed back unchanged with the new markup
     * type. The two show boxes have no listener, so they are read directly here and stored under
     * indexes 0 and 1, the same indexes initLayout read them from.
     */
    private void applyState() {
        m_oCoreInterface.setTrackChangesMode(m_oCoreInterface.isTrackMode(), m_nMarkupType);
        m_oCoreInterface.setTrackMarkupShowState(((CheckBox) findViewById(com.veltazo.office.reader.team.R.id.show_menu1).findViewById(com.veltazo.office.reader.team.R.id.check)).isChecked(), 0);
        m_oCoreInterface.setTrackMarkupShowState(((CheckBox) findViewById(com.veltazo.office.reader.team.R.id.show_menu2).findViewById(com.veltazo.office.reader.team.R.id.check)).isChecked(), 1);
    }
}
