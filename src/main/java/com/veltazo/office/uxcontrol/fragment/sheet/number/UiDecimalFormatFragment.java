/*
 * Each subclass overrides only the title and applyDecimalPlaces, so percentage and scientific
 * reuse this picker and send the count to their own engine setter. The picker reads the engine's
 * current decimal places and offers 0 to 30 in steps of 1. The panel stays open while the value
 * changes; only the fraction page closes it on a pick.
 */
package com.veltazo.office.uxcontrol.fragment.sheet.number;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;

/**
 * The number number format of the sheet number-format panel: its decimal places, applied to the
 * cell as they change.
 */
public class UiDecimalFormatFragment extends UiCommonBaseFragment {
    private UiHorizontalNumberPicker decimalPlacesNumberPicker;

    @Override
    public String getTitleString(Activity activity) {
        return activity.getResources().getString(R.string.string_sheet_contextmenu_format_numbers_number);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_format_decimal_fragment, container, false);
        decimalPlacesNumberPicker = (UiHorizontalNumberPicker) view.findViewById(R.id.decimal_places_numberpicker);
        decimalPlacesNumberPicker.setUnit("decimal places");
        decimalPlacesNumberPicker.setMinValue(0);
        decimalPlacesNumberPicker.setMaxValue(30);
        decimalPlacesNumberPicker.setStep((float) 1.0);
        // Range, step and UpdateValues come before setValue, and the listener is attached last, so
        // loading the engine's value does not call applyDecimalPlaces back.
        decimalPlacesNumberPicker.UpdateValues();
        decimalPlacesNumberPicker.setValue((float) CoCoreFunctionInterface.getInstance().getFormatDecimalPlaces());
        decimalPlacesNumberPicker.setOnValueChangedListener(new UiHorizontalNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(View view, float oldValue, float newValue) {
                // The float is truncated; with a step of 1 the values are whole, so 2.0 becomes 2.
                applyDecimalPlaces((int) newValue);
            }
        });
        return view;
    }

    /** Applies the format with the decimal places to the cell. */
    protected void applyDecimalPlaces(int decimalPlaces) {
        CoCoreFunctionInterface.getInstance().setFormatNumberInfo(decimalPlaces, true);
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        // MATCH_PARENT is -1, not above 0, so requestResizeFragment assigns it to the container as
        // is, without a dip conversion, and on tablets the panel spans its parent.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
