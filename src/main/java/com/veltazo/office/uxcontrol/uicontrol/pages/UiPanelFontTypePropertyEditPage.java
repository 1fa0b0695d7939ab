/*
 * Shows the available font faces as a list of preview images and applies the one the user taps.
 * onCreateView takes the face list from mCoreInterface, falling back to an empty list, attaches
 * the adapter and sizes the ListView to hold every row. onCreate, which needs those fields, checks
 * the row equal to the current face and sends taps to setFontFace by list position, so the list
 * order must match the core's.
 */
package com.veltazo.office.uxcontrol.uicontrol.pages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.R;
import com.privenex.util.EditorUtil;
import com.veltazo.office.uxcontrol.uicontrol.UiPropertyEditPage;

import java.util.ArrayList;

public class UiPanelFontTypePropertyEditPage extends UiPropertyEditPage {

    /**
     * Set in onCreateView and also backs the adapter, so onCreate and updateUI match against the
     * same order the rows show.
     */
    ArrayList<String> m_oFontLists = null;
    private ListView m_olvFontList;

    final int COMMON_LIST_DIVIDER_HEIGHT = 1;
    final int COMMON_LIST_HEIGHT = 46;

    @Override
    public void onCreate() {
        // compareTo returning 0 means an exact string match; only the first match is checked, and
        // when none matches no row is checked.
        for (int i = 0; i < m_oFontLists.size(); i++) {
            if (m_oFontLists.get(i).compareTo(mCoreInterface.getFontFace()) == 0) {
                m_olvFontList.setItemChecked(i, true);
                break;
            }
        }

        m_olvFontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position, not the face name, is what goes to the core.
                mCoreInterface.setFontFace(position);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(com.veltazo.office.reader.team.R.layout.panel_font_type, container,
                false);

        m_oFontLists = mCoreInterface.getFontFaceList();

        if (m_oFontLists == null) {
            m_oFontLists = new ArrayList<String>();
        }

        m_olvFontList = (ListView) v.findViewById(com.veltazo.office.reader.team.R.id.list);
        m_olvFontList.setAdapter(new FontListAdaptor(getActivity(), com.veltazo.office.reader.team.R.layout.panel_font_type_item, m_oFontLists));

        // The list is given a fixed height that fits all rows at once.
        int nListHeight = calculateListviewHeight(m_oFontLists.size());
        m_olvFontList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nListHeight));
        // setSelector를 이용해서 Custom Selector로 적용
        m_olvFontList.setSelector(com.veltazo.office.reader.team.R.drawable.panel_icon_press_select_gridview);

        return v;
    }

    /**
     * Each row counts 46 dip, converted to pixels at the end: 10 fonts give 460 dip, which is 1380
     * px at a density of 3. An empty list returns 0 without conversion.
     */
    private int calculateListviewHeight(int nListCnt) {

        int nListHeight = 0;

        if (nListCnt == 0)
            return nListHeight;

        nListHeight = COMMON_LIST_HEIGHT * nListCnt;

        nListHeight = EditorUtil.dipToPixel(getActivity(), nListHeight);
        return nListHeight;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    private void updateUI() {

        // Same matching as onCreate; getFontFace is called once per row until a match is found.
        for (int i = 0; i < m_oFontLists.size(); i++) {
            if (m_oFontLists.get(i).compareTo(mCoreInterface.getFontFace()) == 0) {
                m_olvFontList.setItemChecked(i, true);
                break;
            }
        }
    }

    /**
     * ArrayAdapter is given the row layout, but getView inflates and fills the rows itself.
     */
    class FontListAdaptor extends ArrayAdapter<String> {
        public FontListAdaptor(Context context, int rowId, ArrayList<String> listItem) {
            super(context, rowId, listItem);
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            ImageView imgItem;
            if (row == null) {
                // A row is inflated only when no recycled one is given. The image and the check
                // selector are set on every call because a recycled row may still show another
                // font's image.
                row = LayoutInflater.from(getContext()).inflate(com.veltazo.office.reader.team.R.layout.panel_font_type_item, null, false);
            }

            imgItem = (ImageView) row.findViewById(com.facebook.ads.R.id.text1);
            imgItem.setBackgroundResource(EditorUtil.getFontImageResource(getItem(position)));
            row.setBackgroundResource(com.privenex.akaribbon.R.drawable.common_listitem_check_selector);
            return row;
        }
    }

}
