/*
 * Builds a popup list of date format codes for the selected sheet cell and applies the one the
 * user taps. onCreateView picks a numeric locale code, taken from the cell's language for formats
 * 4, 5 and 10 and from the device locale otherwise, then loads that locale's code list from
 * CoCoreFunctionInterface and checks the row at the cell's current wDate. onItemClick passes the
 * same mLocale back with the tapped index, so the list position and the written index refer to the
 * same list; the popup then closes.
 */
package com.veltazo.office.uxcontrol.fragment.sheet.number;

import android.app.Activity;
import android.content.Context;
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

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

import java.util.ArrayList;
import java.util.Locale;

public class UiDateFormatFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener{
    
    private ListView listView;
    /**
     * Set once in onCreateView and reused by onItemClick; onDocumentObjectChangedToSameType
     * neither recomputes it nor reloads the list.
     */
    private int mLocale;
    
    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
    
    @Override
    public String getTitleString(Activity activity) {
        return activity.getResources().getString(R.string.string_sheet_contextmenu_format_numbers_date);
    }

    @Override
    public void onDocumentObjectChangedToSameType() {
        // wDate is used directly as a row position, so it must fall within the list loaded in
        // onCreateView.
        EV.SHEET_FORMAT_INFO mSheetFormatInfo = CoCoreFunctionInterface.getInstance().getSheetFormatInfo();
        listView.setItemChecked(mSheetFormatInfo.wDate, true);
        listView.deferNotifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_format_list_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.listview);

        ArrayList list = new ArrayList();
        EV.SHEET_FORMAT_INFO mSheetFormatInfo = CoCoreFunctionInterface.getInstance().getSheetFormatInfo();
        // Use the cell's own language for date-type formats, otherwise the device locale
        if(mSheetFormatInfo.wFormat  == 4 || mSheetFormatInfo.wFormat  == 10 || mSheetFormatInfo.wFormat  == 5) {
            // Only the codes 1, 25, 28, 44, 8 and 0 pass through unchanged; any other language
            // value, for example 12, becomes 34.
            if(mSheetFormatInfo.wLanguage == 1)
                mLocale = 1;
            else if(mSheetFormatInfo.wLanguage == 25)
                mLocale = 25;
            else if(mSheetFormatInfo.wLanguage == 28)
                mLocale = 28;
            else if(mSheetFormatInfo.wLanguage == 44)
                mLocale = 44;
            else if(mSheetFormatInfo.wLanguage == 8)
                mLocale = 8;
            else if(mSheetFormatInfo.wLanguage == 0)
                mLocale = 0;
            else
                mLocale = 34;
        } else {
            // Matching uses the exact toString form, so "ko_KR" gives 1 and "en_GB" gives 0, while
            // "fr_CA" or "en_US" match nothing and give 34.
            String locale = Locale.getDefault().toString();
            if(locale.equals("ko_KR") || locale.equals("ko") )
                mLocale = 1;
            else if(locale.equals("ru"))
                mLocale = 25;
            else if(locale.equals("zh") || locale.equals("zh_CN") || locale.equals("zh_TW") )
                mLocale = 28;
            else if(locale.equals("ja") || locale.equals("ja_JP"))
                mLocale = 44;
            else if(locale.equals("en_GB"))
                mLocale = 0;
            else if(locale.equals("fr") || locale.equals("fr_FR"))
                mLocale = 8;
            else
                mLocale = 34;
        }
        
        // The returned codes keep their order, so row i is the format at index i, which
        // setFormatDateInfo later receives.
        String[] date_list = CoCoreFunctionInterface.getInstance().getSheetDateFormatCodeList(mLocale, 0);
        for(String num : date_list) {
            list.add(num);
        }
        
        CustomListAdapter adapter = new CustomListAdapter(view.getContext(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Checked before the first draw, so getView shows the check icon on the current format.
        listView.setItemChecked(mSheetFormatInfo.wDate, true);
        
        return view;
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }    
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Writes index i together with the same mLocale used to build the list; the popup is
        // dismissed after the row is checked.
        CoCoreFunctionInterface.getInstance().setFormatDateInfo(i, mLocale, true);
        listView.setItemChecked(i, true);
        listView.deferNotifyDataSetChanged();

        UiNavigationController.getInstance().dismiss();
    }
    
    /**
     * Text-only rows whose check icon mirrors the checked state of the enclosing fragment's
     * listView, so this adapter serves only that list.
     */
    public class CustomListAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        ArrayList accountingArrayList;

        public CustomListAdapter(Context context, ArrayList list) {
            mInflater = LayoutInflater.from(context);
            accountingArrayList = list;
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, so icon, icon layout and check visibility are
            // reset on every call.
            if (convertView == null) {
                convertView = mInflater.inflate(com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout, parent, false);
            }
            
            TextView text = (TextView) convertView.findViewById(R.id.name);
            ImageView icon = (ImageView) convertView.findViewById(com.talralin.library.R.id.image);
            ImageView check = (ImageView) convertView.findViewById(R.id.option);
            icon.setVisibility(View.GONE);
            
            RelativeLayout icon_layout = (RelativeLayout) convertView.findViewById(R.id.icon_layout);
            icon_layout.setVisibility(View.GONE);
            
            text.setText(accountingArrayList.get(position).toString());

            if(listView.isItemChecked(position)) {
                check.setVisibility(View.VISIBLE);
                check.setImageResource(R.drawable.p7_ed_btn_done);
            } else 
                check.setVisibility(View.INVISIBLE);
            
            return convertView;
        }
    }
    
    @Override
    public boolean needRemoveTopBottomPadding() {
        return true;
    }
}
