/*
 * Lists recently used spreadsheet functions stored in the recent-function database and inserts the
 * one the user picks. On each start, the default names and formats from resource arrays are
 * written to the database if absent, and then every row is read back, last row first, to form the
 * list. The optional search box filters a copy of that list in place. A tap clears the formula bar
 * and records the function. It then posts "=" plus the name plus "(" to the viewer's handler,
 * shows the sheet keypad after a delay, and hands control to the phone host or closes the popup.
 */
package com.veltazo.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.util.EditorUtil;
import com.veltazo.office.sheet.UxSheetEditorActivity;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uicontrol.sheet.RecentFunctionDbHelper;
import com.veltazo.office.uxcontrol.uicontrol.sheet.UiFormulaEditText;

import java.util.ArrayList;

public class UiSheetRecentlyUsedFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, UDM.USER_DEFINE_MESSAGE {

    final private static int RECENT_FUNCTION_DB_VERSION = 1;

    private UxDocViewerBase m_oActivity;
    private UiSheetFunctionContentActivityForPhone activityForPhone = null;

    private View mView;
    private RecentFunctionDbHelper m_oDbHelper;
    private ListView m_oListView;
    private EditText m_oFunctionEditText;
    private FunctionListAdapter m_oAdapter;

    /**
     * Default recent functions read once from the recent and recent_format resource arrays.
     */
    private FunctionList m_oOriginFunctionList = null;

    private ArrayList<FunctionListItem> m_oItems;
    private ArrayList<FunctionListItem> m_oShowingItems;
    private boolean isSearchable = false;

    /**
     * When positive, this is the number of leading characters of each name that the adapter
     * highlights.
     */
    protected String[] m_strAutoFormulaArray;
    private int m_nCurrentTextSize = 0;

    public static UiSheetRecentlyUsedFragment newInstance(UiSheetFunctionContentActivityForPhone activityForPhone, boolean isSearchable) {
        UiSheetRecentlyUsedFragment recentlyUsedFragment = new UiSheetRecentlyUsedFragment();
        recentlyUsedFragment.activityForPhone = activityForPhone;
        recentlyUsedFragment.isSearchable = isSearchable;
        return recentlyUsedFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity comes from the navigation controller when the fragment is created.
        // onItemClick later casts it to UxSheetEditorActivity.
        m_oActivity = (UxDocViewerBase) UiNavigationController.getInstance().getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.sheet_function_list_fragment, container, false);
        // The search box starts hidden; init then sets its visibility from isSearchable.
        mView.findViewById(com.veltazo.office.reader.team.R.id.function_search_edit_text).setVisibility(View.GONE);
        return mView;
    }

    @Override
    public void onStart() {
        // init runs before the base onStart, so the list and adapter are rebuilt from the database
        // each time the fragment starts.
        init();
        super.onStart();
    }

    public void init() {

        if (m_oDbHelper == null) {
            m_oDbHelper = new RecentFunctionDbHelper(m_oActivity, null, RECENT_FUNCTION_DB_VERSION);
        }
        m_oListView = mView.findViewById(com.veltazo.office.reader.team.R.id.listview_function_list);
        m_oFunctionEditText = mView.findViewById(com.veltazo.office.reader.team.R.id.function_search_edit_text);

        // Filters case-insensitively by substring. It refills m_oShowingItems in place because the
        // adapter holds that exact list, and an empty filter restores every item.
        m_oFunctionEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable edit) {
                String filter = edit.toString().toLowerCase();
                m_oShowingItems.clear();

                if (filter.equalsIgnoreCase("")) {
                    m_oShowingItems.addAll(m_oItems);
                }else {
                    for (FunctionListItem item : m_oItems) {
                        if (item.getFunctionName().toLowerCase().contains(filter)) {
                            m_oShowingItems.add(item);
                        }
                    }
                }
                m_oAdapter.notifyDataSetChanged();
            }
            public void  beforeTextChanged (CharSequence sequence, int a, int b, int c) {
            }
            public void  onTextChanged (CharSequence sequence, int a, int b, int c) {
            }
        });

        if (isSearchable) {
            m_oFunctionEditText.setVisibility(View.VISIBLE);
        }else {
            m_oFunctionEditText.setVisibility(View.GONE);
        }

        // A fresh list is created before makeItemList fills it. The showing copy and the adapter
        // are built only afterwards, so on this first pass makeItemList finds no adapter yet and
        // skips the refresh.
        m_oItems = new ArrayList<>();
        initFunctionList();
        makeItemList();
        m_oShowingItems = new ArrayList<>(m_oItems);
        m_oAdapter = new FunctionListAdapter(m_oActivity, com.veltazo.office.reader.team.R.layout.sheet_functions_list_item, m_oShowingItems);
        m_oListView.setAdapter(m_oAdapter);
        m_oListView.setOnItemClickListener(this);
    }

    /**
     * 기본 최근 함수 목록을 리소스에서 읽어 DB에 추가하는 함수
     */
    public void initFunctionList() {

        if (m_oOriginFunctionList == null) {
            m_oOriginFunctionList = new FunctionList(m_oActivity, com.veltazo.office.reader.team.R.array.recent, com.veltazo.office.reader.team.R.array.recent_format, 0);
        }

        // Seeds the database with each default. IsExist keeps a name already there from being
        // inserted again; for example, a second start inserts nothing new. Name i is paired with
        // format i, so the format array must be at least as long as the name array.
        for (int i = 0; i < m_oOriginFunctionList.m_oFunctionName.length; i++) {

            String strName = m_oOriginFunctionList.m_oFunctionName[i];
            String strDetail = m_oOriginFunctionList.m_oFunctionComment[i];
            if (m_oDbHelper != null && !m_oDbHelper.IsExist(strName)) {
                m_oDbHelper.InsertFavorite(strName, strDetail, null);
            }
        }
    }

    /**
     * DB에 저장된 함수들로 itemList를 작성하는 함수
     */
    public void makeItemList() {

        // Rebuilds m_oItems in place rather than replacing it. Any list already shown is a
        // separate copy, so it changes only when the filter reruns.
        if (m_oItems != null) {
            m_oItems.clear();
        }

        FunctionListItem oItem;

        Cursor cursor = m_oDbHelper.getFunctionListCursor();
        if (cursor != null && cursor.getCount() > 0) {
            // Rows are read from the last one back to the first, so the list is the reverse of
            // cursor order: rows A, B, C become C, B, A.
            cursor.moveToLast();

            do {
                String strName = cursor.getString(cursor.getColumnIndex("name"));
                String strFormat = cursor.getString(cursor.getColumnIndex("format"));
                oItem = new FunctionListItem(strName, strFormat, null);

                m_oItems.add(oItem);
            } while (cursor.moveToPrevious());
            cursor.close();
        }

        // Only when an adapter is already attached is it re-set and notified, so the view redraws
        // after a reload.
        if (m_oListView != null && m_oListView.getAdapter() != null) {
            m_oListView.setAdapter(m_oAdapter);
            ((BaseAdapter) m_oListView.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Holds parallel name and format arrays from resources. The detail id is accepted, but the
     * details field is always null.
     */
    static public class FunctionList {
        String[] m_oFunctionName;
        String[] m_oFunctionComment;
        String m_oFunctionDetails;

        public FunctionList(Activity _activity, int nameId, int commentId, int detailId) {
            super();
            Resources res = _activity.getResources();
            m_oFunctionName = res.getStringArray(nameId);
            m_oFunctionComment = res.getStringArray(commentId);
            m_oFunctionDetails = null;
        }
    }

    class FunctionListItem {
        private final String m_strFunctionName;
        private final String m_strFunctionFormat;
        private boolean m_bShowDetails;
        private final String m_strFunctionDetails;
        private boolean m_bEmptyItem;

        public FunctionListItem(String strFunctionName, String strFunctionFormat, String strFunctionDetails) {
            m_strFunctionName = strFunctionName;
            m_strFunctionFormat = strFunctionFormat;
            m_bShowDetails = false;
            m_strFunctionDetails = strFunctionDetails;
        }

        public boolean isEmptyItem() {
            return m_bEmptyItem;
        }

        public String getFunctionName() {
            return m_strFunctionName;
        }

        public String getFunctionFormat() {
            return m_strFunctionFormat;
        }

        public String getFunctionDetails() { return m_strFunctionDetails; }
    }

    /**
     * Draws rows from the list passed in, m_oShowingItems, and uses each position as the item id.
     */
    class FunctionListAdapter extends BaseAdapter {
        Context m_oContext;
        ArrayList<FunctionListItem> m_arrItems;
        TextView m_oFunctionName;
        LayoutInflater inflater;
        int m_nItemLayoutId;

        public FunctionListAdapter(Context oContext, int nItemLayoutId, ArrayList<FunctionListItem> arrItems) {
            m_oContext = oContext;
            m_arrItems = arrItems;
            inflater = (LayoutInflater) m_oContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            m_nItemLayoutId = nItemLayoutId;
        }

        @Override
        public int getCount() {
            return m_arrItems.size();
        }

        @Override
        public Object getItem(int i) {
            return m_arrItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = inflater.inflate(m_nItemLayoutId, viewGroup, false);
            }
            FunctionListItem oItem = (FunctionListItem) getItem(i);

            m_oFunctionName = (TextView)convertView.findViewById(com.veltazo.office.reader.team.R.id.name);

            String name = oItem.getFunctionName();

            // The first m_nCurrentTextSize characters get the sheet accent color and bold style.
            // For example, 2 on "SUM" marks "SU". The value must not exceed the name length, or
            // setSpan throws IndexOutOfBoundsException. Text is cleared before the append because
            // a recycled row may still hold an old name.
            if (m_nCurrentTextSize > 0) {
                m_oFunctionName.setText("");
                SpannableStringBuilder spannableString = new SpannableStringBuilder(name);
                spannableString.setSpan(new ForegroundColorSpan(m_oActivity.getResources().getColor(com.veltazo.office.reader.team.R.color.sheet_fx_point_color)), 0, m_nCurrentTextSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, m_nCurrentTextSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                m_oFunctionName.append(spannableString);
            } else {
                m_oFunctionName.setText(name);
            }
            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (m_oItems == null) {
            return;
        }
        if (position < 0) {
            return;
        }

        try {
            // An out-of-range position makes a list get throw IndexOutOfBoundsException, which the
            // catch below absorbs, so the click does nothing. Any other error is rethrown.
            if (m_oItems.get(position).isEmptyItem()) {
                return;
            }
            UiFormulaEditText formulaEditText = ((UxSheetEditorActivity) m_oActivity).getFormulaEditText();
            if (!formulaEditText.isFocused()) {
                formulaEditText.requestFocus();
            }
            // The formula bar is focused and emptied before the new function text arrives.
            formulaEditText.setText("");

            String strName = m_oShowingItems.get(position).getFunctionName();
            String strFormat = m_oShowingItems.get(position).getFunctionFormat();
            String strDetails = m_oShowingItems.get(position).getFunctionDetails();

            if (m_oDbHelper != null) {
                m_oDbHelper.InsertFavorite(strName, strFormat, strDetails);
            }
            // Both this message and the keypad runnable below wait 500 ms. For example, "AVERAGE"
            // is sent as "=AVERAGE(".
            EditorUtil.sendUserMessageDelayed(m_oActivity.m_oHandler,  -516, "szName", "=" + strName + "(", 500);

            // Posted on a new Handler bound to the calling thread's looper, this shows the sheet
            // keypad once the delay ends.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    ((UxSheetEditorActivity)m_oActivity).showSheetKeypad();
                }
            }, 500);

            // A phone host receives the position; otherwise the navigation popup is dismissed.
            if (activityForPhone != null) {
                activityForPhone.onItemClicked(position);
            } else {
                UiNavigationController.getInstance().dismiss();
            }
        } catch (IndexOutOfBoundsException iobe) {
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(com.veltazo.office.reader.team.R.string.string_sheet_contextmenu_insert_function_recent);
    }

    /**
     * This fragment is never wrapped in a scroll view, whatever isSearchable is.
     */
    @Override
    public boolean doNotAddScrollView() {
        return true;
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean needBackFragmentHeightToZero() {
        return true;
    }

    @Override
    public boolean needRemoveTopBottomPadding() {
        return true;
    }
}
