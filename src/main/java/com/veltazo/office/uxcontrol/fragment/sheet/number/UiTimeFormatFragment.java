/*
 * Lists the time format codes the engine offers for a language code and applies the tapped one to
 * the current cell format. onCreateView picks that code from the cell's own language when wFormat
 * is 4, 5 or 10, and from the device locale otherwise. It then fetches the code list and checks
 * the row at the cell's wTime index. A tap sends the row position back with the same language code
 * and closes the popup.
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

public class UiTimeFormatFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener {

    private ListView listView;

    /**
     * Language code used both to fetch the code list and in setFormatTimeInfo, so a tapped
     * position refers to the same list it was chosen from.
     */
    private int mLocale;

    @Override
    public String getTitleString(Activity activity) {
        return activity.getResources().getString(R.string.string_sheet_contextmenu_format_numbers_time);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_format_list_fragment, container, false);

        EV.SHEET_FORMAT_INFO sFormatInfo = CoCoreFunctionInterface.getInstance().getSheetFormatInfo();
        ArrayList<String> arrayList = new ArrayList<>();
        listView = (ListView) view.findViewById(R.id.listview);

        // Keep the cell's own language for date/time-like formats, otherwise follow the device locale
        if (sFormatInfo.wFormat == 4 || sFormatInfo.wFormat == 10 || sFormatInfo.wFormat == 5) {
            // Only the values 1, 25, 28, 44, 0 and 8 are kept as they are; any other cell language
            // becomes 34, the same default the locale branch uses.
            if (sFormatInfo.wLanguage == 1) {
                mLocale = 1;
            } else if (sFormatInfo.wLanguage == 25) {
                mLocale = 25;
            } else if (sFormatInfo.wLanguage == 28) {
                mLocale = 28;
            } else if (sFormatInfo.wLanguage == 44) {
                mLocale = 44;
            } else if (sFormatInfo.wLanguage == 0) {
                mLocale = 0;
            } else if (sFormatInfo.wLanguage == 8) {
                mLocale = 8;
            } else {
                mLocale = 34;
            }
        } else {
            // The match is on the whole Locale.toString value, so for example en_US, ko or ru_RU
            // match no entry and give the default 34, while ko_KR gives 1.
            String language = Locale.getDefault().toString();
            if(language.equals("ko_KR")){
                mLocale = 1;
            } else if( language.equals("ru")){
                mLocale = 25;
            } else if( language.equals("zh" ) || language.equals("zh_CN") || language.equals("zh_TW")){
                mLocale = 28;
            } else if( language.equals("ja") || language.equals("ja_JP")){
                mLocale = 44;
            } else if( language.equals("en_GB")){
                mLocale = 0;
            } else if( language.equals("fr") || language.equals("fr_FR")){
                mLocale = 8;
            } else{
                mLocale = 34;
            }
        }

        // The length of this array sets the number of rows, and each row's position is the index
        // later passed to setFormatTimeInfo.
        String[] formatList = CoCoreFunctionInterface.getInstance().getSheetTimeFormatCodeList(mLocale);

        for (int i = 0; i < formatList.length; i++) {
            arrayList.add(formatList[i]);
        }

        CustomListAdapter adapter = new CustomListAdapter(view.getContext(), arrayList);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // wTime is taken as a row index into this list, so the adapter draws the done icon on that
        // row when it first shows.
        listView.setItemChecked(sFormatInfo.wTime, true);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Applies the tapped row's index with the language code the list was built for; the final
        // argument is passed as true, as in the other format calls.
        CoCoreFunctionInterface.getInstance().setFormatTimeInfo(position, mLocale, true);
        // Moves the check to the tapped row before the popup is dismissed on the next lines.
        listView.setItemChecked(position, true);
        listView.deferNotifyDataSetChanged();
        UiNavigationController.getInstance().dismiss();
    }

    /**
     * Single-column text adapter; it reads the outer listView's checked state, so it only works
     * attached to that list.
     */
    public class CustomListAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        /**
         * Holds the strings built in onCreateView; rows display each item through toString.
         */
        ArrayList accountingArrayList;

        public CustomListAdapter(Context context, ArrayList arrayList) {
            mInflater = LayoutInflater.from(context);
            accountingArrayList = arrayList;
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
            // Recycled rows are reused, and the icon, text and option are set again below so old
            // state does not carry over.
            if (convertView == null) {
                convertView = mInflater.inflate(com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout, parent, false);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.name);

            ImageView imageView = (ImageView) convertView.findViewById(com.talralin.library.R.id.image);
            ImageView option = (ImageView) convertView.findViewById(R.id.option);

            RelativeLayout rl = (RelativeLayout)convertView.findViewById(R.id.icon_layout);
            // Hides the icon container and the image, so each row shows only the code text and the
            // check option.
            rl.setVisibility(View.GONE);

            imageView.setVisibility(View.GONE);

            textView.setText(accountingArrayList.get(position).toString());
            // Only the checked row shows the done image; the others keep the option slot INVISIBLE
            // rather than GONE, so the text width stays the same on every row.
            if(listView.isItemChecked(position)) {
                option.setVisibility(View.VISIBLE);
                option.setImageResource(R.drawable.p7_ed_btn_done);
            } else {
                option.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Left empty, so moving to another object of the same type while this list is open does not
     * reload the codes or move the check.
     */
    @Override
    public void onDocumentObjectChangedToSameType() {

    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean needRemoveTopBottomPadding() {
        return true;
    }
}
