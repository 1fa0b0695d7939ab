/*
 * Shows the sheet number-format choices, built from a resource array of name/code pairs, and
 * routes each tap either to the engine or to a detail fragment. init fills the item list and sets
 * the adapter and the click handler. The click handler treats each list position as a Numbers
 * ordinal. It applies GENERAL and TEXT straight through the engine and closes the popup, and
 * pushes a format-specific fragment for the other eight. checkCurrentNumberFormat reads the
 * current cell format from the engine and checks the matching row; the adapter then reads that
 * checked state to draw each row's check mark.
 */
package com.veltazo.office.uxcontrol.fragment.sheet.number;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.common.UserClasses;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.DeviceUtil;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

import java.util.ArrayList;

public class UiSheetNumberFragment extends UiCommonBaseFragment {

    /**
     * Declared order must match the order of entries in the resource array, because click handling
     * compares list positions with these ordinals; for example, position 4 is DATE and position 9
     * is TEXT.
     */
    public enum Numbers {
        GENERAL, NUMBER, CURRENCY, ACCOUNTING, DATE, TIME, PERCENTAGE, FRACTION, SCIENTIFIC, TEXT
    }

    private View mView;
    private LinearLayout mFrame;

    /**
     * Outer resource array whose entries are the resource ids of inner arrays, one inner array per
     * list row.
     */
    private TypedArray mSheetNumberFormats;

    /**
     * Each pair holds the display name as first and the format code as second; the adapter shows
     * only first.
     */
    private ArrayList<Pair<String, String>> mNumberFormatItemList;
    private ListView mNumberForamtListView;
    private int mExpandedGroupPosition;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.sheet_number_format_fragment, container, false);

        mNumberForamtListView = (ListView)mView.findViewById(com.veltazo.office.reader.team.R.id.numberFormatList);
        mFrame = (LinearLayout) mView.findViewById(com.veltazo.office.reader.team.R.id.frame);
        // init uses mNumberForamtListView, so it has to run after the view lookups above or
        // setAdapter would hit a null field.
        init();

        return mView;
    }

    public void init() {
        mNumberFormatItemList = new ArrayList<>();

        mSheetNumberFormats = getActivity().getResources().obtainTypedArray(com.veltazo.office.reader.team.R.array.sheetNumberFormatArray);
        final int cnt = mSheetNumberFormats.length();
        for (int i = 0; i < cnt; i++) {
            // Each entry is the id of an inner typed array; 0 is the default returned if the entry
            // is not a resource reference.
            final int id = mSheetNumberFormats.getResourceId(i, 0);
            TypedArray numberFormat = getActivity().getResources().obtainTypedArray(id);

            // Inner arrays keep the code at index 0 and the name at index 1, so the pair is built
            // name-first from the two reads.
            final String formatName = numberFormat.getString(1);
            final String formatCode = numberFormat.getString(0);

            mNumberFormatItemList.add(new Pair<String, String>(formatName, formatCode));
        }
        mNumberForamtListView.setAdapter(new NumberFormatListAdapter(getActivity(), mNumberFormatItemList));
        mNumberForamtListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is compared against the enum ordinals one by one; a position with no
                // matching Numbers value falls through every branch and the tap does nothing.
                if(Numbers.GENERAL.ordinal() == position) {
                    // GENERAL needs no further options, so it is applied at once and the popup
                    // closes instead of opening a sub-fragment.
                    CoCoreFunctionInterface.getInstance().setFormatGeneralInfo(true);
                    UiNavigationController.getInstance().dismiss();
                } else if(Numbers.TEXT.ordinal() == position) {
                    CoCoreFunctionInterface.getInstance().setFormatTextInfo(true);
                    UiNavigationController.getInstance().dismiss();
                } else if(Numbers.NUMBER.ordinal() == position) {
                    // Each remaining format opens its own option fragment through the navigation
                    // controller, and this list stays underneath it.
                    UiNavigationController.getInstance().show(new UiDecimalFormatFragment());
                } else if(Numbers.CURRENCY.ordinal() == position) {
                    UiNavigationController.getInstance().show(new UiCurrencyFormatFragment());
                } else if(Numbers.ACCOUNTING.ordinal() == position) {
                    UiNavigationController.getInstance().show(new UiAccountingFormatFragment());
                } else if(Numbers.DATE.ordinal() == position) {
                    UiNavigationController.getInstance().show(new UiDateFormatFragment());
                } else if(Numbers.TIME.ordinal() == position) {
                    UiNavigationController.getInstance().show(new UiTimeFormatFragment());
                } else if(Numbers.PERCENTAGE.ordinal() == position) {
                    UiNavigationController.getInstance().show(new UiPercentageFormatFragment());
                } else if(Numbers.FRACTION.ordinal() == position) {
                    UiNavigationController.getInstance().show(new UiFractionFormatFragment());
                } else if(Numbers.SCIENTIFIC.ordinal() == position) {
                    UiNavigationController.getInstance().show(new UiScientificFormatFragment());
                }
            }
        });
    }

    /**
     * The list view persists while the selection moves to another object of the same kind, so its
     * checked row is re-read from the engine here.
     */
    @Override
    public void onDocumentObjectChangedToSameType() {
        checkCurrentNumberFormat();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs on return, since a sub-fragment may have changed the cell format while this
        // list was hidden.
        checkCurrentNumberFormat();
    }

    @Override
    protected void notifyResume() {
        super.notifyResume();
        checkCurrentNumberFormat();
    }

    public void checkCurrentNumberFormat() {
        UserClasses.CELL_FORMAT current = CoCoreFunctionInterface.getInstance().getCellFormat();
        // Formats with an ordinal above 10 have no row here, so nothing is checked and whatever
        // row was checked before stays checked.
        if(current.ordinal() > 10) {
            return;
        }
        // The CELL_FORMAT ordinal is used directly as the list position, so the leading
        // CELL_FORMAT values must follow the resource order.
        mNumberForamtListView.setItemChecked(current.ordinal(), true);

        // Redraw the rows so the check marks follow the checked item
        if (DeviceUtil.checkEnableVersion(Build.VERSION_CODES.N)) {
            NumberFormatListAdapter adapter = (NumberFormatListAdapter) mNumberForamtListView.getAdapter();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(com.veltazo.office.reader.team.R.string.string_common_toolbar_number);
    }

    @Override
    public boolean doNotAddScrollView() {
        return true;
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT, so the popup takes the full
        // available width.
        return -1;
    }

    @Override
    public boolean needRemoveTopBottomPadding() {
        return true;
    }

    /**
     * Row adapter over the fragment's name/code pairs; it reads the outer list view's checked
     * state, so it only works attached to mNumberForamtListView.
     */
    public class NumberFormatListAdapter extends BaseAdapter {
        private ArrayList<Pair<String, String>> mNumberFormatItemList = null;
        private LayoutInflater mInflater = null;

        public NumberFormatListAdapter(Context context, ArrayList<Pair<String, String>> pairs) {
            mInflater = LayoutInflater.from(context);

            // Stores the reference passed in rather than a copy, so it reads the same list object
            // that init filled.
            mNumberFormatItemList = pairs;
        }

        @Override
        public int getCount() {
            return mNumberFormatItemList.size();
        }

        @Override
        public String getItem(int position) {
            // Returns only the display name; the format code in second is not read by this
            // adapter.
            return mNumberFormatItemList.get(position).first;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and every child is set again below so a reused row never
            // keeps another row's check or arrow state.
            if (convertView == null) {
                convertView = mInflater.inflate(com.veltazo.office.reader.team.R.layout.sheet_number_format_item, parent, false);
            }

            // Name
            TextView name = (TextView) convertView.findViewById(com.veltazo.office.reader.team.R.id.name);
            name.setText(getItem(position));

            ImageView check = (ImageView) convertView.findViewById(com.veltazo.office.reader.team.R.id.check);
            // The check mark mirrors the list view's checked item and changes only when rows are
            // redrawn, which is why checkCurrentNumberFormat notifies the adapter after
            // setItemChecked.
            if(mNumberForamtListView.isItemChecked(position)) {
                check.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.INVISIBLE);
            }

            ImageView more = (ImageView) convertView.findViewById(com.veltazo.office.reader.team.R.id.more);
            // The first and last rows get no arrow; with the Numbers order, position 0 is GENERAL
            // and in a ten-row list the last is TEXT, the two choices that apply directly.
            if(position == 0 || position == (mNumberFormatItemList.size()-1)) {
                more.setVisibility(View.GONE);
            } else {
                more.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }
}
