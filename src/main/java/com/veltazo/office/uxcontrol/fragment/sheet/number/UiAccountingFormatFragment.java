/*
 * Edits the accounting number format. A list shows localized currency types with a check mark on
 * the one the core engine currently holds, and a picker sets 0 to 30 decimal places. Every edit
 * reads a fresh CellFormatAccountingInfo from CoCoreFunctionInterface, changes one field and
 * writes it back, so the other field keeps the engine's value. onCreateView fills CURRENCY_LIST
 * before the adapter and the checked state use it. onDocumentObjectChangedToSameType later syncs
 * both controls from the engine and needs the views to exist. The adapter draws check marks from
 * the list view's checked state.
 */
package com.veltazo.office.uxcontrol.fragment.sheet.number;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

public class UiAccountingFormatFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener {
    private View view;
    
    // Currency List
    protected ArrayList<UserClasses.CELL_FORMAT_CURRENCY_TYPE> CURRENCY_LIST;
    private UiHorizontalNumberPicker decimalPlacesNumberPicker;
    private ListView listView;

    public String getTitleString(Activity context) {
        String titleString = context.getResources().getString(R.string.string_sheet_contextmenu_format_numbers_accounting);
        return titleString;
    }

    @Override
    public void onDocumentObjectChangedToSameType() {
        UserClasses.CellFormatAccountingInfo info = 
                CoCoreFunctionInterface.getInstance().getFormatAccountingInfo();
        
        // Compares the engine's currency with each entry by reference, checking the match and
        // clearing all others; if none match, no row is checked.
        for (int i=0; i<listView.getAdapter().getCount(); i++) {
            if(info.m_eAccounting == CURRENCY_LIST.get(i))
                listView.setItemChecked(i, true);
            else
                listView.setItemChecked(i, false);
        }
        // On Android N and later the adapter is also notified so rows redraw their check marks;
        // earlier versions rely on setItemChecked alone.
        if ( DeviceUtil.checkEnableVersion(Build.VERSION_CODES.N) )
            ((CustomListAdapter) listView.getAdapter()).notifyDataSetChanged();
        decimalPlacesNumberPicker.setValue(info.m_nPointerIndex);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  
            Bundle savedInstanceState) {
        
        CURRENCY_LIST = new ArrayList<UserClasses.CELL_FORMAT_CURRENCY_TYPE>();
        // Each localized currency string is mapped to a currency type through forName, keeping the
        // order of the strings.
        for (String currency : EditorUtil.getLocalizedCurrencyStrings(getActivity())) {
            CURRENCY_LIST.add(UserClasses.CELL_FORMAT_CURRENCY_TYPE.forName(currency));
        }
       
        view = inflater.inflate(R.layout.sheet_format_accounting_fragment, container, false);
        UserClasses.CellFormatAccountingInfo info = CoCoreFunctionInterface.getInstance()
                .getFormatAccountingInfo();

        decimalPlacesNumberPicker = (UiHorizontalNumberPicker) view.findViewById(R.id.decimal_places_numberpicker);
        listView = (ListView) view.findViewById(R.id.listview);
        
        CustomListAdapter lisAdapter = new CustomListAdapter(view.getContext(), CURRENCY_LIST);
        listView.setAdapter(lisAdapter);

        listView.setOnItemClickListener(this);
        
        for (int i=0; i<CURRENCY_LIST.size(); i++) {
            if(info.m_eAccounting == CURRENCY_LIST.get(i))
                listView.setItemChecked(i, true);
            else
                listView.setItemChecked(i, false);
        }

        // Decimal Places set Values
        decimalPlacesNumberPicker.setUnit("decimal places");
        // Range 0 to 30 in steps of 1; bounds and step are set before UpdateValues, the formatter
        // and the initial value.
        decimalPlacesNumberPicker.setMinValue(0.f);
        decimalPlacesNumberPicker.setMaxValue(30.f);
        decimalPlacesNumberPicker.setStep(1.f);
        decimalPlacesNumberPicker.UpdateValues();
        // Shows whole numbers by truncating, so 2.0 is shown as "2".
        decimalPlacesNumberPicker.setFormatter(new UiHorizontalNumberPicker.Formatter()
        {
            public String format(float value)
            {
                return Integer.toString((int)value);
            }
        });
        decimalPlacesNumberPicker.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
        decimalPlacesNumberPicker.setUseCustomKeypadDialogForTablet(false);
        decimalPlacesNumberPicker.setValue(info.m_nPointerIndex);
        decimalPlacesNumberPicker.setOnValueChangedListener(new UiHorizontalNumberPicker.OnValueChangeListener() {
            
            @Override
            public void onValueChange(View picker, float oldValue, float newValue) {
                // Fetches fresh info so the currency field is written back unchanged; the new
                // value is truncated, so 3.0 is stored as 3.
                UserClasses.CellFormatAccountingInfo info = 
                        CoCoreFunctionInterface.getInstance().getFormatAccountingInfo();
                info.m_nPointerIndex = (int) newValue;
                CoCoreFunctionInterface.getInstance().setFormatAccountingInfo(info, true);
            }
            
        });
        
        return view;
	}

    /**
     * Lists the currency entries, showing each entry's toString text in the shared item layout.
     */
    public class CustomListAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        ArrayList accountingArrayList;

        public CustomListAdapter(Context con, ArrayList data) {
            mInflater = LayoutInflater.from(con);
            accountingArrayList = data;
        }

        @Override
        public int getCount() {
            return accountingArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return accountingArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when it is given. The icon container and icon are hidden on every
         * row, so recycled rows cannot keep them.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout, parent, false);
            }

            TextView mTextView = (TextView) convertView.findViewById(R.id.name);
            ImageView mImg_Icon = (ImageView) convertView.findViewById(com.talralin.library.R.id.image);
            ImageView imgView = (ImageView) convertView.findViewById(R.id.option);
            RelativeLayout mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.icon_layout);
            mRelativeLayout.setVisibility(View.GONE);
            mImg_Icon.setVisibility(View.GONE);
            mTextView.setText(accountingArrayList.get(position).toString());
            
            // Reads the fragment's own listView, so this adapter only works with that list.
            // Unchecked rows use INVISIBLE, which keeps the check image's space so the text stays
            // aligned.
            if( listView.isItemChecked(position) ) {
                imgView.setVisibility(View.VISIBLE);
                imgView.setImageResource(R.drawable.p7_ed_btn_done);
            }
            else
                imgView.setVisibility(View.INVISIBLE);

            return convertView;

        }

    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	    // Only the currency field changes; the decimal places stay as the engine holds them. The
	    // row is checked after the engine write, and on N and later the list is redrawn so the old
	    // check mark clears.
	    UserClasses.CellFormatAccountingInfo info = 
                CoCoreFunctionInterface.getInstance().getFormatAccountingInfo();
        info.m_eAccounting = CURRENCY_LIST.get(position);
        CoCoreFunctionInterface.getInstance().setFormatAccountingInfo(info, true);
        listView.setItemChecked(position, true);
        if ( DeviceUtil.checkEnableVersion(Build.VERSION_CODES.N) )
            ((CustomListAdapter) listView.getAdapter()).notifyDataSetChanged();
	}

    @Override
    protected int getPopupFragmentWidthFromChild() {
        // Asks for the popup to fill its parent's width.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

}
