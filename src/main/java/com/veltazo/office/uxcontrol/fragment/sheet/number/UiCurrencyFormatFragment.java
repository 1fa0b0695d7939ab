/*
 * Builds a spreadsheet panel for currency number formatting with three controls: a list of
 * currency symbols, a list of negative-number styles and a decimal-places picker. Each control
 * change reads the current CellFormatCurrencyInfo from CoCoreFunctionInterface, replaces one field
 * and writes the whole object back, so the other two settings come from the core and are not held
 * here. onCreateView must run first, because it builds CURRENCY_LIST and binds the views that
 * onDocumentObjectChangedToSameType later re-syncs from the core. One inner adapter serves both
 * lists and tells them apart by the parent view it is asked to fill.
 */
package com.veltazo.office.uxcontrol.fragment.sheet.number;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.common.UserClasses;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;

import java.util.ArrayList;

public class UiCurrencyFormatFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener{
    
    /**
     * Order matters: positions here are the indices used by onItemClick and by the checking loops.
     * CustomListAdapter paints even positions red, and positions 0, 2 and 4 are the three red
     * styles. The static block fills this list once, and every instance shares it.
     */
    protected static final ArrayList<UserClasses.CELL_FORMAT_NEGATIVE_TYPE> NEGATIVE_NUMBER_PRESENTATION_LIST = new ArrayList<UserClasses.CELL_FORMAT_NEGATIVE_TYPE>();
    /**
     * Rebuilt in each onCreateView from the localized currency strings, so row i of the symbol
     * list always matches entry i here; it is null until the first onCreateView.
     */
    protected ArrayList<UserClasses.CELL_FORMAT_CURRENCY_TYPE> CURRENCY_LIST;

    private ListView symbolListView;
    private ListView negativeListView;
    protected UiHorizontalNumberPicker decimalPlacesNumberPicker;
    private View view;
    
    static {
        NEGATIVE_NUMBER_PRESENTATION_LIST.add(UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_RED);
        NEGATIVE_NUMBER_PRESENTATION_LIST.add(UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_BLACK);
        NEGATIVE_NUMBER_PRESENTATION_LIST.add(UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_RED);
        NEGATIVE_NUMBER_PRESENTATION_LIST.add(UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_SIGN_BLACK);
        NEGATIVE_NUMBER_PRESENTATION_LIST.add(UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_SIGN_RED);
    }
    
    /**
     * MATCH_PARENT is returned as the popup width, so the popup takes the full available width.
     */
    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
    
    @Override
    public String getTitleString(Activity activity) {
        return activity.getResources().getString(R.string.string_sheet_contextmenu_format_numbers_currency);
    }
    
    @Override
    public void onDocumentObjectChangedToSameType() {
        // Re-reads the core's current format and sets every row's checked state explicitly, which
        // also clears the previously checked row. Matching uses ==, so a row is checked only when
        // it holds the same constant the core returned; if none match, no row is checked.
        UserClasses.CellFormatCurrencyInfo mCellFormatCurrencyInfo = CoCoreFunctionInterface.getInstance().getFormatCurrencyInfo();
        
        for(int i = 0 ; i < symbolListView.getAdapter().getCount() ; i++) {
            if(mCellFormatCurrencyInfo.m_eCurrency == CURRENCY_LIST.get(i)) 
                symbolListView.setItemChecked(i, true);
            else 
                symbolListView.setItemChecked(i, false);
        }
        
        for(int i = 0 ; i < negativeListView.getAdapter().getCount() ; i++) {
            if(mCellFormatCurrencyInfo.m_eNegativeType == NEGATIVE_NUMBER_PRESENTATION_LIST.get(i)) 
                negativeListView.setItemChecked(i, true);
            else 
                negativeListView.setItemChecked(i, false);
        }
        // From API level N upward the adapters are told to rebind, so getView redraws the check
        // icons from the new checked state.
        if(DeviceUtil.checkEnableVersion(Build.VERSION_CODES.N)){
            ((CustomListAdapter)symbolListView.getAdapter()).notifyDataSetChanged();
            ((CustomListAdapter)negativeListView.getAdapter()).notifyDataSetChanged();
        }
        
        // m_nPointerIndex holds the decimal-places count, the same field the picker listener
        // writes.
        decimalPlacesNumberPicker.setValue(mCellFormatCurrencyInfo.m_nPointerIndex);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each localized string is mapped through forName, so the order of CURRENCY_LIST follows
        // the order of getLocalizedCurrencyStrings.
        CURRENCY_LIST = new ArrayList<UserClasses.CELL_FORMAT_CURRENCY_TYPE>(); 
        String[] currencies = EditorUtil.getLocalizedCurrencyStrings(getActivity());
        for(String currency : currencies) {
            CURRENCY_LIST.add(UserClasses.CELL_FORMAT_CURRENCY_TYPE.forName(currency));
        }
        
        view = inflater.inflate(R.layout.sheet_format_currency_fragment, container, false);
        
        // This snapshot only sets the initial checks and picker value; every later write reads the
        // core again.
        UserClasses.CellFormatCurrencyInfo mCellFormatCurrencyInfo = CoCoreFunctionInterface.getInstance().getFormatCurrencyInfo();
        
        decimalPlacesNumberPicker = (UiHorizontalNumberPicker) view.findViewById(R.id.decimal_places_numberpicker);
        symbolListView = (ListView) view.findViewById(R.id.symbol_listview);
        negativeListView = (ListView) view.findViewById(R.id.negative_listview);
        
        CustomListAdapter adapter = new CustomListAdapter(view.getContext(), CURRENCY_LIST);
        symbolListView.setAdapter(adapter);
        symbolListView.setOnItemClickListener(this);
        // Passing false lets the parent container intercept again, so a drag that starts on the
        // list can still scroll the enclosing view. Returning false leaves the event to the list,
        // so item clicks still arrive.
        symbolListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        CustomListAdapter adapter1 = new CustomListAdapter(view.getContext(), NEGATIVE_NUMBER_PRESENTATION_LIST);
        negativeListView.setAdapter(adapter1);
        negativeListView.setOnItemClickListener(this);
        negativeListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        // Checked state is set before the rows are first drawn, because getView reads
        // isItemChecked to decide whether to show the check icon.
        for(int i = 0 ; i < CURRENCY_LIST.size() ; i++) {
            if(mCellFormatCurrencyInfo.m_eCurrency == CURRENCY_LIST.get(i)) 
                symbolListView.setItemChecked(i, true);
            else 
                symbolListView.setItemChecked(i, false);
        }
        
        for(int i = 0 ; i < NEGATIVE_NUMBER_PRESENTATION_LIST.size() ; i++) {
            if(mCellFormatCurrencyInfo.m_eNegativeType == NEGATIVE_NUMBER_PRESENTATION_LIST.get(i)) 
                negativeListView.setItemChecked(i, true);
            else 
            negativeListView.setItemChecked(i, false);
        }
        
        decimalPlacesNumberPicker.setUnit("decimal places");
        // Decimal places run from 0 to 30 in steps of 1, and UpdateValues is called after the
        // bounds and step are set and before the value is set.
        decimalPlacesNumberPicker.setMinValue(0);
        decimalPlacesNumberPicker.setMaxValue(30);
        decimalPlacesNumberPicker.setStep((float)1.0);
        decimalPlacesNumberPicker.UpdateValues();
        decimalPlacesNumberPicker.setUseCustomKeypadDialogForTablet(false);
        // Shows the float value truncated to an integer, so 3.0 displays as "3".
        UiHorizontalNumberPicker.Formatter fmt = new UiHorizontalNumberPicker.Formatter() {
            @Override
            public String format(float value) {
                return Integer.toString((int)value);
            }
        };
        decimalPlacesNumberPicker.setFormatter(fmt);
        decimalPlacesNumberPicker.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
        decimalPlacesNumberPicker.setValue((float)mCellFormatCurrencyInfo.m_nPointerIndex);
        // Casts the new float to int (4.0 becomes 4) and stores it as m_nPointerIndex on a fresh
        // read of the core's info, so the symbol and negative style are kept.
        decimalPlacesNumberPicker.setOnValueChangedListener(new UiHorizontalNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(View view, float oldValue, float newValue) {
                UserClasses.CellFormatCurrencyInfo mCellFormatCurrencyInfo = CoCoreFunctionInterface.getInstance().getFormatCurrencyInfo();
                mCellFormatCurrencyInfo.m_nPointerIndex = (int)newValue;
                CoCoreFunctionInterface.getInstance().setFormatCurrencyInfo(mCellFormatCurrencyInfo, true);
            }
        });
        
        // Sized after the adapters and checks are in place, so each list is tall enough to show
        // all of its rows without scrolling inside the panel.
        setListViewHeightBasedOnChildren(negativeListView);
        setListViewHeightBasedOnChildren(symbolListView);
        return view;
    }
    
    /**
     * One listener serves both lists: adapterView shows which list was tapped, and i indexes the
     * matching backing list.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if(adapterView == symbolListView) {
            UserClasses.CellFormatCurrencyInfo mCellFormatCurrencyInfo = CoCoreFunctionInterface.getInstance().getFormatCurrencyInfo();
            mCellFormatCurrencyInfo.m_eCurrency = CURRENCY_LIST.get(i);
            CoCoreFunctionInterface.getInstance().setFormatCurrencyInfo(mCellFormatCurrencyInfo, true);
            symbolListView.setItemChecked(i, true);
            if(DeviceUtil.checkEnableVersion(Build.VERSION_CODES.N)){
                ((CustomListAdapter)symbolListView.getAdapter()).notifyDataSetChanged();
            }
        } else if(adapterView == negativeListView) {
            UserClasses.CellFormatCurrencyInfo mCellFormatCurrencyInfo = CoCoreFunctionInterface.getInstance().getFormatCurrencyInfo();
            mCellFormatCurrencyInfo.m_eNegativeType = NEGATIVE_NUMBER_PRESENTATION_LIST.get(i);
            CoCoreFunctionInterface.getInstance().setFormatCurrencyInfo(mCellFormatCurrencyInfo, true);
            negativeListView.setItemChecked(i, true);
            if(DeviceUtil.checkEnableVersion(Build.VERSION_CODES.N)){
                ((CustomListAdapter)negativeListView.getAdapter()).notifyDataSetChanged();
            }
        }
    }
    
    /**
     * Renders any list as text-only rows using toString, with the icon area hidden. It serves both
     * list views and picks per-list behaviour by comparing parent with each field.
     */
    private class CustomListAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        ArrayList arrayList;

        public CustomListAdapter(Context context, ArrayList arrayList) {
            mInflater = LayoutInflater.from(context);
            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is given, so icon, icon layout and
            // check visibility are set again on each call.
            if (convertView == null) {
                convertView = mInflater.inflate(com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout, parent, false);
            }

            TextView text = (TextView) convertView.findViewById(R.id.name);
            ImageView icon = (ImageView) convertView.findViewById(com.talralin.library.R.id.image);
            ImageView check = (ImageView) convertView.findViewById(R.id.option);
            icon.setVisibility(View.GONE);
            
            RelativeLayout icon_layout = (RelativeLayout) convertView.findViewById(R.id.icon_layout);
            icon_layout.setVisibility(View.GONE);
            
            text.setText(arrayList.get(position).toString());

            // The check icon follows the list's own checked state, so it changes only when the
            // list redraws its rows.
            if(parent == negativeListView && negativeListView.isItemChecked(position)) {
                check.setVisibility(View.VISIBLE);
                check.setImageResource(R.drawable.p7_ed_btn_done);
            } else if(parent == symbolListView && symbolListView.isItemChecked(position)) {
                check.setVisibility(View.VISIBLE);
                check.setImageResource(R.drawable.p7_ed_btn_done);
            } else 
                check.setVisibility(View.INVISIBLE);
            
            // Even positions 0, 2 and 4 of the negative list are the red styles in
            // NEGATIVE_NUMBER_PRESENTATION_LIST, so their labels are drawn red.
            if(parent == negativeListView && position%2 == 0) {
                text.setTextColor(Color.parseColor("#ff2424"));
            }

            return convertView;
        }
    }

    /**
     * Measures the list with no size limit, then multiplies the measured height by the row count
     * and adds one divider per row. For example, a measured height of 48 px, 5 rows and a 1 px
     * divider give 48*5 + 1*5 = 245 px. The list must already have layout params, and its scroll
     * bar is turned off.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();

        listView.measure( View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED) );
        int totalHeight = listView.getMeasuredHeight() * listAdapter.getCount() + (listView.getDividerHeight() * listAdapter.getCount());

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
        listView.requestLayout();
        listView.setVerticalScrollBarEnabled(false);
    }
    
    @Override
    public boolean needRemoveBottomPadding() {
        return true;
    }

}
