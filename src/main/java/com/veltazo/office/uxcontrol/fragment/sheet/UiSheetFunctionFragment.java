/*
 * Lists spreadsheet functions for one category, with an optional search box, and inserts the
 * picked function into the document. Each category's names and formats come from a pair of
 * string-array resources, loaded once into FunctionList objects. Every onStart runs init, which
 * builds m_oItems for nCategory and copies it into m_oShowingItems, the list the adapter draws;
 * the search watcher refills m_oShowingItems in place. A tap records the function in the
 * recent-function database, posts a delayed message to the document activity's handler, and closes
 * the screen. newInstance must set the category, search flag and host before the fragment starts,
 * because init reads them.
 */
package com.veltazo.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.util.EditorUtil;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uicontrol.sheet.RecentFunctionDbHelper;

import java.util.ArrayList;

public class UiSheetFunctionFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, UDM.USER_DEFINE_MESSAGE {
    /**
     * Schema version handed to RecentFunctionDbHelper.
     */
    private static final int RECENT_FUNCTION_DB_VERSION = 1;
    /**
     * One FunctionList per category, indexed by the e* constants. Entries are created lazily and
     * reused across init calls.
     */
    private FunctionList[] m_oOriginFunctionList = null;
    private View mView = null;
    /**
     * Set only when hosted by the phone content activity; onItemClick uses it to decide how to
     * close.
     */
    private UiSheetFunctionContentActivityForPhone activityForPhone = null;
    /**
     * Controls whether the search box is shown. It is also returned by doNotAddScrollView, so a
     * searchable list is placed outside the host's scroll view.
     */
    private boolean isSearchable = false;

    /**
     * Category indices used both as m_oOriginFunctionList slots and as getTitleString keys.
     * eMaximumCategoryCount is the array length.
     */
    public static final int eFinancial = 0;
    public static final int eDateTime = 1;
    public static final int eLookup = 2;
    public static final int eText = 3;
    public static final int eLogical = 4;
    public static final int eAll = 5;
    public static final int eMaximumCategoryCount = 6;

    /**
     * Fields are assigned directly on the new instance. initCategory then caches the navigation
     * controller's current activity, which must be a UxDocViewerBase or the cast throws.
     */
    public static UiSheetFunctionFragment newInstance(UiSheetFunctionContentActivityForPhone activity, boolean bSeachable, int nCategory)
    {
        UiSheetFunctionFragment fragment = new UiSheetFunctionFragment();
        fragment.isSearchable = bSeachable;
        fragment.nCategory = nCategory;
        fragment.activityForPhone = activity;
        fragment.initCategory();
        return fragment;
    }

    public void initCategory() {
        m_oActivity = (UxDocViewerBase)UiNavigationController.getInstance().getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.sheet_function_list_fragment, container, false);
        return mView;
    }

    /**
     * Re-caches the document activity each time a ribbon command runs, before the base class
     * handles the command.
     */
    @Override
    public boolean execute(RibbonCommandCategory oCategory, RibbonCommandEvent nCommandId, Object... arrValue)
    {
        mRibbonCommandEvent = nCommandId;
        initCategory();
        return super.execute(oCategory, nCommandId, arrValue);
    }

    /**
     * The view exists by onStart, so init can look up its widgets. The lists and the adapter are
     * rebuilt on every start.
     */
    public void onStart()
    {
        super.onStart();
        init();
    }

    /**
     * Supplies the resources the function lists are read from and the handler that receives the
     * insert message.
     */
    private UxDocViewerBase m_oActivity;
    private ListView m_oFunctionContentListView;
    /**
     * m_oItems is the full category list. m_oShowingItems is the filtered view, and the adapter
     * shares that same reference, so it is changed in place and followed by notifyDataSetChanged.
     */
    private ArrayList<FunctionListItem> m_oItems;
    private ArrayList<FunctionListItem> m_oShowingItems;

    private FunctionListAdapter m_oAdapter;
    private RecentFunctionDbHelper m_oDbHelper;
    private EditText m_oFunctionEditText;
    private int nCategory;

    public void init() {
        // Created once and kept across restarts of the fragment.
        if (m_oDbHelper == null)
            m_oDbHelper = new RecentFunctionDbHelper(m_oActivity,null,RECENT_FUNCTION_DB_VERSION);

        m_oFunctionContentListView = (ListView) mView.findViewById(com.veltazo.office.reader.team.R.id.listview_function_list);
        m_oFunctionEditText = (EditText) mView.findViewById(com.veltazo.office.reader.team.R.id.function_search_edit_text);
        m_oFunctionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a case-insensitive substring test over m_oItems, keeping m_oItems'
                // order. For example, the keyword "su" keeps SUM and SUMIF. An empty keyword
                // restores the whole list.
                String strKeyword = s.toString().toLowerCase();
                m_oShowingItems.clear();
                if(strKeyword.equalsIgnoreCase("")) {
                    m_oShowingItems.addAll(m_oItems);
                } else {
                    for(FunctionListItem item : m_oItems) {
                        if(item.getFunctionName().toLowerCase().contains(strKeyword))
                            m_oShowingItems.add(item);
                    }
                }
                m_oAdapter.notifyDataSetChanged();
            }
        });

        if (isSearchable)
            m_oFunctionEditText.setVisibility(View.VISIBLE);
        else
            m_oFunctionEditText.setVisibility(View.GONE);

        // Must come before makeItemList, which indexes m_oOriginFunctionList.
        initFunctionList();

        // nCategory must be 0 to 5; any other value goes past the end of the array.
        m_oItems = makeItemList(nCategory);

        // A separate copy, so that filtering never removes entries from m_oItems.
        m_oShowingItems = new ArrayList<FunctionListItem>(m_oItems);
        m_oAdapter = new FunctionListAdapter(m_oActivity, com.veltazo.office.reader.team.R.layout.sheet_functions_list_item, m_oShowingItems);
        m_oFunctionContentListView.setAdapter(m_oAdapter);
        m_oFunctionContentListView.setOnItemClickListener(this);
    }

    // 함수 카테고리 추가시 변경 필요
    public void initFunctionList()
    {
        // Each FunctionList pairs a names array with a format array of the same order.
        if(m_oOriginFunctionList == null) {
            m_oOriginFunctionList = new FunctionList[eMaximumCategoryCount];
        }

        if(m_oOriginFunctionList[eFinancial] == null) {
            m_oOriginFunctionList[eFinancial] = new FunctionList(m_oActivity, com.veltazo.office.reader.team.R.array.function_financial, com.veltazo.office.reader.team.R.array.function_financial_format, 0);
        }

        if(m_oOriginFunctionList[eDateTime] == null) {
            m_oOriginFunctionList[eDateTime] = new FunctionList(m_oActivity, com.veltazo.office.reader.team.R.array.function_datetime, com.veltazo.office.reader.team.R.array.function_datetime_format, 0);
        }

        if(m_oOriginFunctionList[eLookup] == null) {
            m_oOriginFunctionList[eLookup] = new FunctionList(m_oActivity, com.veltazo.office.reader.team.R.array.function_lookup, com.veltazo.office.reader.team.R.array.function_lookup_format, 0);
        }

        if(m_oOriginFunctionList[eText] == null) {
            m_oOriginFunctionList[eText] = new FunctionList(m_oActivity, com.veltazo.office.reader.team.R.array.function_text, com.veltazo.office.reader.team.R.array.function_text_format, 0);
        }

        if(m_oOriginFunctionList[eLogical] == null) {
            m_oOriginFunctionList[eLogical] = new FunctionList(m_oActivity, com.veltazo.office.reader.team.R.array.function_logical, com.veltazo.office.reader.team.R.array.function_logical_format, 0);
        }

        if(m_oOriginFunctionList[eAll] == null) {
            m_oOriginFunctionList[eAll] = new FunctionList(m_oActivity, com.veltazo.office.reader.team.R.array.function_all, com.veltazo.office.reader.team.R.array.function_all_format, 0);
        }
    }

    /**
     * Builds one row per name: names[i] is paired with comments[i] as its format, and details are
     * null. The comment array must be at least as long as the names array. The result is also
     * stored in m_oItems.
     */
    public ArrayList<FunctionListItem> makeItemList(int nFunctionCategory)
    {
        m_oItems = new ArrayList<FunctionListItem>();

        for (int nCount = 0; nCount < m_oOriginFunctionList[nFunctionCategory].m_oFunctionName.length; nCount++)
            m_oItems.add(new FunctionListItem(m_oOriginFunctionList[nFunctionCategory].m_oFunctionName[nCount], m_oOriginFunctionList[nFunctionCategory].m_oFunctionComment[nCount],null));

        return m_oItems;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position refers to the filtered m_oShowingItems that the adapter displays, not to
        // m_oItems.
        String functionName = m_oShowingItems.get(position).getFunctionName();
        String functionFormat = m_oShowingItems.get(position).getFunctionFormat();
        String functionDetail = m_oShowingItems.get(position).getFunctionDetails();

        if(m_oDbHelper!=null)
            m_oDbHelper.InsertFavorite(functionName, functionFormat,functionDetail);

        // After 500 ms, sends the document handler a message whose szName value is "=", then the
        // name, then an open parenthesis; for example, SUM becomes "=SUM(".
        EditorUtil.sendUserMessageDelayed(m_oActivity.m_oHandler, -516, "szName", "=" + functionName + "(", 500);

        // Rows found here are added to m_oItems only. They reach the screen when the filter next
        // copies m_oItems into m_oShowingItems.
        addRecentDB(functionName);

        // On a phone the content activity finishes with RESULT_OK. Otherwise the navigation
        // controller's popup is dismissed.
        if (activityForPhone != null)
            activityForPhone.onItemClicked(position);
        else
            UiNavigationController.getInstance().dismiss();
    }

    /**
     * Walks the cursor from its last row to its first and appends each row whose name starts with
     * strFunction, ignoring case. For example, "sum" matches both SUM and SUMIF through indexOf ==
     * 0.
     */
    public void addRecentDB(String strFunction)
    {
        final Cursor cursor = m_oDbHelper.getFunctionListCursor();
        if(cursor != null && cursor.getCount() > 0) {
            // moveToLast followed by do/while moveToPrevious visits each row once; the loop ends
            // when moveToPrevious returns false at the first row.
            cursor.moveToLast();
            do {
                String functionName = cursor.getString(cursor.getColumnIndex("name"));
                if(functionName.toLowerCase().indexOf(strFunction.toLowerCase()) == 0) {
                    String functionFormat = cursor.getString(cursor.getColumnIndex("format"));
                    m_oItems.add(new FunctionListItem(functionName, functionFormat, null));
                }
            } while(cursor.moveToPrevious());
            cursor.close();
        }
    }

    /**
     * The raw string arrays for one category; names and comments line up by index.
     */
    public static class FunctionList {
        String[] m_oFunctionName;
        String[] m_oFunctionComment;
        String[] m_oFunctionDetails;

        public FunctionList(Activity activity, int nResource, int nComments, int nDetails) {
            Resources res = activity.getResources();
            m_oFunctionName = res.getStringArray(nResource);
            m_oFunctionComment = res.getStringArray(nComments);
            m_oFunctionDetails = null;
        }
    }

    /**
     * Draws only the function name of each item. Because it holds the fragment's m_oShowingItems
     * reference, changes to that list show after notifyDataSetChanged.
     */
    class FunctionListAdapter extends BaseAdapter {
        Context m_oContext;
        ArrayList<FunctionListItem> m_arrItems;
        LayoutInflater inflater;
        TextView m_oFunctionName;
        int m_nItemLayoutId;

        public FunctionListAdapter(Context context, int nItemLayoutId, ArrayList<FunctionListItem> arrItem) {
            m_oContext = context;
            m_arrItems = arrItem;
            inflater = (LayoutInflater) m_oContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            m_nItemLayoutId = nItemLayoutId;
        }

        @Override
        public int getCount() {
            return m_arrItems.size();
        }

        @Override
        public Object getItem(int position) {
            return m_arrItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled row view is reused, and only a missing one is inflated.
            if (view == null) {
                view = inflater.inflate(m_nItemLayoutId, parent, false);
            }

            FunctionListItem item = (FunctionListItem) getItem(position);

            m_oFunctionName = (TextView)view.findViewById(com.veltazo.office.reader.team.R.id.name);
            String functionName = item.getFunctionName();
            m_oFunctionName.setText(functionName);

            return view;
        }
    }

    /**
     * One list row: the function name, its format string, and details, which may be null.
     */
    class FunctionListItem {
        private final String m_strFunctionName;
        private final String m_strFunctionFormat;
        private final String m_strFunctionDetails;
        private boolean m_bShowDetails;
        private boolean m_bEmptyItem;

        public FunctionListItem(String strFunctionName, String strFunctionFormat, String strFunctionDetails) {
            m_strFunctionName = strFunctionName;
            m_strFunctionFormat = strFunctionFormat;
            m_bShowDetails = false;
            m_strFunctionDetails = strFunctionDetails;
        }

        public String getFunctionName() {
            return m_strFunctionName;
        }

        public String getFunctionFormat() {
            return m_strFunctionFormat;
        }

        public String getFunctionDetails() {
            return m_strFunctionDetails;
        }
    }

    /**
     * Returns the localized title for nCategory. Any value outside the six constants gives an
     * empty string.
     */
    @Override
    public String getTitleString(Activity activity) {
        String title = "";
        switch (nCategory)
        {
            case eAll:
                title = activity.getString(com.veltazo.office.reader.team.R.string.string_sheet_contextmenu_insert_function_category_all);
                break;
            case eDateTime:
                title = activity.getString(com.veltazo.office.reader.team.R.string.string_sheet_contextmenu_insert_function_category_datetime);
                break;
            case eFinancial:
                title = activity.getString(com.veltazo.office.reader.team.R.string.string_sheet_contextmenu_insert_function_category_financial);
                break;
            case eLogical:
                title = activity.getString(com.veltazo.office.reader.team.R.string.string_sheet_contextmenu_insert_function_category_logical);
                break;
            case eLookup:
                title = activity.getString(com.veltazo.office.reader.team.R.string.string_ribbon_unit_name_formula_lookup_reference);
                break;
            case eText:
                title = activity.getString(com.veltazo.office.reader.team.R.string.string_sheet_contextmenu_format_numbers_text);
                break;

        }
        return title;
    }

    @Override
    public boolean doNotAddScrollView()
    {
        // Searchable lists ask their host to skip the scroll view.
        return isSearchable;
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean needBackFragmentHeightToZero()
    {
        return true;
    }

    public boolean needRemoveTopBottomPadding()
    {
        return true;
    }

}
