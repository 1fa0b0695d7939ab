/*
 * A single-choice list is built from the sheet_fraction_types string array, with the engine's
 * current fraction type checked. The row position is used as the engine's type number both ways,
 * so the array order must match the engine's numbering. Unlike the decimal pages, a tap applies
 * the type and closes the panel at once.
 */
package com.veltazo.office.uxcontrol.fragment.sheet.number;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

/**
 * The fraction number format of the sheet number-format panel: a row per fraction type; the
 * tapped row's index is applied to the cell.
 */
public class UiFractionFormatFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener {
    private ListView listView;

    @Override
    public String getTitleString(Activity activity) {
        return activity.getResources().getString(R.string.string_sheet_contextmenu_format_numbers_fraction);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_format_list_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.listview);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.sheet_fraction_types)));
        listView.setOnItemClickListener(this);
        // The engine's type is used as a row index, so it must lie within the array's row count to
        // check a row.
        listView.setItemChecked(CoCoreFunctionInterface.getInstance().getFormatFractionType(), true);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row position i goes to the engine unchanged as the fraction type.
        CoCoreFunctionInterface.getInstance().setFormatFractionInfo(i, true);
        // dismiss removes the whole panel with all its pages, not just this page, so the user
        // returns to the document.
        UiNavigationController.getInstance().dismiss();
    }
}
