package com.veltazo.office.uxcontrol.fragment.sheet.number;

import android.app.Activity;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;

/**
 * The scientific number format of the sheet number-format panel: its decimal places, applied to the
 * cell as they change.
 */
public class UiScientificFormatFragment extends UiDecimalFormatFragment {

    @Override
    public String getTitleString(Activity activity) {
        return activity.getResources().getString(R.string.string_sheet_contextmenu_format_numbers_scientific);
    }

    /**
     * Runs each time the decimal places change. It passes them to the core as the cell's
     * scientific format.
     */
    @Override
    protected void applyDecimalPlaces(int decimalPlaces) {
        CoCoreFunctionInterface.getInstance().setFormatScientificInfo(decimalPlaces, true);
    }
}
