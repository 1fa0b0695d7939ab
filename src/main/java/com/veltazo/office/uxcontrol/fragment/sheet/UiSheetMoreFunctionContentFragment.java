/*
 * Shows one category of spreadsheet functions as a list, optionally narrowed by a search box, and
 * inserts the picked function. The category's name and format arrays come from string-array
 * resources and are cached per category; the chosen category becomes the full item list, and a
 * filtered copy backs the adapter. Typing rebuilds the filtered copy in place. A tap records the
 * function in the recent-function database, posts a message to the viewer's handler carrying "="
 * plus the name plus "(", and then hands control to the phone host or dismisses the popup.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.util.EditorUtil;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uicontrol.sheet.RecentFunctionDbHelper;

import java.util.ArrayList;

public class UiSheetMoreFunctionContentFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, UDM.USER_DEFINE_MESSAGE{

    final private static int RECENT_FUNCTION_DB_VERSION = 1;

    private UxDocViewerBase m_oActivity;
    private View mView;

    private RecentFunctionDbHelper m_oDbHelper;
    private ListView m_oFunctionContentListView;
    private EditText m_oFunctionEditText;
    private FunctionListAdapter m_oAdapter;

    /**
     * Lazily filled cache indexed by the category constants below, so each resource pair is read
     * only once per fragment instance.
     */
    private FunctionList[] m_oOriginFunctionList = null;

    private ArrayList<FunctionListItem> m_oItems; // original item
    private ArrayList<FunctionListItem> m_oShowingItems; // show item

    private UiSheetFunctionContentActivityForPhone activityForPhone = null;

    /**
     * These values index m_oOriginFunctionList, and eMaximumCategoryCount sets its size; nCategory
     * must be 0 to 3, or makeItemList throws ArrayIndexOutOfBoundsException.
     */
    public static final int eMath = 0;
    public static final int eStatistical = 1;
    public static final int eDatabase = 2;
    public static final int eInformation = 3;
    public static final int eMaximumCategoryCount = 4;

    private int nCategory;
    private String functionTitle;
    private boolean isSearchable = false;

    /**
     * The settings are stored directly on the new instance. The host activity is read from the
     * navigation controller singleton at this moment and cast to UxDocViewerBase.
     */
    public static UiSheetMoreFunctionContentFragment newInstance(UiSheetFunctionContentActivityForPhone activityForPhone, boolean isSearchable, int category, String functionTitle) {
        UiSheetMoreFunctionContentFragment functionContentFragment = new UiSheetMoreFunctionContentFragment();
        functionContentFragment.m_oActivity = (UxDocViewerBase) UiNavigationController.getInstance().getActivity();
        functionContentFragment.activityForPhone = activityForPhone;
        functionContentFragment.nCategory = category;
        functionContentFragment.functionTitle = functionTitle;
        functionContentFragment.isSearchable = isSearchable;
        return functionContentFragment;
    }

    @Override
    public String getTitleString(Activity activity) {
        return functionTitle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the root view is kept here; init looks up the children later, so it depends on
        // onCreateView having set mView.
        mView = inflater.inflate(R.layout.sheet_function_list_fragment, container, false);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start. It rebuilds the item lists and the adapter, while the cached
        // category arrays and the database helper are reused.
        init();
    }

    public void init() {
        // A single helper serves both the click handler and addRecentDB for this instance.
        if (m_oDbHelper == null) {
            m_oDbHelper = new RecentFunctionDbHelper(m_oActivity, null, RECENT_FUNCTION_DB_VERSION);
        }
        m_oFunctionContentListView = mView.findViewById(com.veltazo.office.reader.team.R.id.listview_function_list);
        m_oFunctionEditText = mView.findViewById(com.veltazo.office.reader.team.R.id.function_search_edit_text);

        m_oFunctionEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable edit) {
                // The match is a case-insensitive substring test anywhere in the name, so a filter
                // of "um" keeps a name such as "SUM".
                String filter = edit.toString().toLowerCase();
                // The list is cleared and refilled in place because the adapter holds this same
                // list object; notifyDataSetChanged then redraws it. An empty filter restores
                // every item.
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

            public void  beforeTextChanged(CharSequence sequence, int a, int b, int c) {
            }

            public void  onTextChanged(CharSequence sequence, int a, int b, int c) {
            }
        });

        if (isSearchable) {
            m_oFunctionEditText.setVisibility(View.VISIBLE);
        }else {
            m_oFunctionEditText.setVisibility(View.GONE);
        }

        // The order matters here. The arrays must be loaded before makeItemList reads them, and
        // the showing copy must exist before the adapter captures its reference.
        initFunctionList();
        m_oItems = makeItemList(nCategory);
        m_oShowingItems = new ArrayList<>(m_oItems);
        m_oAdapter = new FunctionListAdapter(m_oActivity, com.veltazo.office.reader.team.R.layout.sheet_functions_list_item, m_oShowingItems);
        m_oFunctionContentListView.setAdapter(m_oAdapter);
        m_oFunctionContentListView.setOnItemClickListener(this);
    }

    /**
     * 카테고리별 함수 목록을 리소스에서 읽어 오는 함수
     */
    public void initFunctionList() {
        // The array is allocated only once, and each slot below is filled only if it is still
        // null.
        if (null == m_oOriginFunctionList) {
            m_oOriginFunctionList = new FunctionList[eMaximumCategoryCount];
        }

        // R.array.function_math
        if (m_oOriginFunctionList[eMath] == null) {
            // The format array goes into the constructor's comment slot. It later becomes each
            // item's format string, which is stored in the database on a tap.
            m_oOriginFunctionList[eMath] = new FunctionList(m_oActivity, com.veltazo.office.reader.team.R.array.function_math, com.veltazo.office.reader.team.R.array.function_math_format, 0);
        }

        // R.array.function_statistical
        if (m_oOriginFunctionList[eStatistical] == null) {
            m_oOriginFunctionList[eStatistical] = new FunctionList(m_oActivity, com.veltazo.office.reader.team.R.array.function_statistical, com.veltazo.office.reader.team.R.array.function_statistical_format, 0);
        }

        // R.array.function_database
        if (m_oOriginFunctionList[eDatabase] == null) {
            m_oOriginFunctionList[eDatabase] = new FunctionList(m_oActivity, com.veltazo.office.reader.team.R.array.function_database, com.veltazo.office.reader.team.R.array.function_database_format, 0);
        }

        // R.array.function_information
        if (m_oOriginFunctionList[eInformation] == null) {
            m_oOriginFunctionList[eInformation] = new FunctionList(m_oActivity, com.veltazo.office.reader.team.R.array.function_information, com.veltazo.office.reader.team.R.array.function_information_format, 0);
        }
    }

    /**
     * 선택된 카테고리의 함수들로 itemList를 작성하는 함수
     */
    public ArrayList<FunctionListItem> makeItemList(int nCategory) {
        // Replaces m_oItems with a new list and also returns it. Name i is paired with format
        // entry i, so each format array must be at least as long as its name array. Details are
        // always null.
        m_oItems = new ArrayList<>();
        for (int i = 0; i < m_oOriginFunctionList[nCategory].m_oFunctionName.length; i++) {
            m_oItems.add(new FunctionListItem(m_oOriginFunctionList[nCategory].m_oFunctionName[i], m_oOriginFunctionList[nCategory].m_oFunctionComment[i], null));
        }
        return m_oItems;
    }

    /**
     * Holds two parallel arrays read from resources. The detail id is accepted, but the details
     * array is always set to null.
     */
    static public class FunctionList {
        String[] m_oFunctionName;
        String[] m_oFunctionComment;
        String[] m_oFunctionDetails;

        public FunctionList(Activity _activity, int nameId, int commentId, int detailId) {
            super();
            Resources res = _activity.getResources();
            m_oFunctionName = res.getStringArray(nameId);
            m_oFunctionComment = res.getStringArray(commentId);
            m_oFunctionDetails = null;
        }
    }

    /**
     * Each item holds a function name, its format string and an optional details string; the three
     * are fixed at construction.
     */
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

        public String getFunctionName() {
            return m_strFunctionName;
        }

        public String getFunctionFormat() {
            return m_strFunctionFormat;
        }

        public String getFunctionDetails() { return m_strFunctionDetails; }
    }

    /**
     * Serves rows straight from the list passed in, which is m_oShowingItems, so filtering changes
     * what getCount and getItem return. Each item's id is its position.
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
            // A recycled row is reused, and only its name text is rewritten.
            if (convertView == null) {
                convertView = inflater.inflate(m_nItemLayoutId, viewGroup, false);
            }
            FunctionListItem oItem = (FunctionListItem) getItem(i);

            m_oFunctionName = (TextView)convertView.findViewById(com.veltazo.office.reader.team.R.id.name);
            String name = oItem.getFunctionName();
            m_oFunctionName.setText(name);
            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position refers to m_oShowingItems, the list the adapter draws from, so a tap on a
        // filtered list still resolves to the row the user saw.
        String strName = m_oShowingItems.get(position).getFunctionName();
        String strFormat = m_oShowingItems.get(position).getFunctionFormat();
        String strDetails = m_oShowingItems.get(position).getFunctionDetails();

        if (m_oDbHelper != null) {
            m_oDbHelper.InsertFavorite(strName, strFormat, strDetails);
        }
        // After 500 ms the handler receives the text "=" plus the name plus "("; for example,
        // "SUM" becomes "=SUM(".
        EditorUtil.sendUserMessageDelayed(m_oActivity.m_oHandler,  -516, "szName", "=" + strName + "(", 500);
        // Appends database matches for the tapped name to m_oItems.
        addRecentDB(strName);

        // On a phone host the host activity handles the click; otherwise the navigation popup is
        // closed.
        if (activityForPhone != null) {
            activityForPhone.onItemClicked(position);
        } else {
            UiNavigationController.getInstance().dismiss();
        }
    }

    /**
     * DB에 저장된 함수 중 이름이 strName 으로 시작하는 항목을 itemList에 추가하는 함수
     */
    public void addRecentDB(String strName) {

        // Walks the cursor from the last row back to the first. A row is kept only when its name
        // starts with strName, ignoring case: for "sum", a row "SUMIF" has index 0 and is added,
        // while "DSUM" has index 1 and is skipped. Inside a do-while, continue jumps to
        // moveToPrevious, so the walk still advances. The matches go into m_oItems, not
        // m_oShowingItems, so they appear only when the next filter pass rebuilds the showing
        // list.
        Cursor cursor = m_oDbHelper.getFunctionListCursor();

        // A null cursor or one with no rows ends the method before any read.
        if (cursor == null || cursor.getCount() <= 0) {
            return;
        }

        FunctionListItem oItem;
        cursor.moveToLast();

        do {
            String strDBName = cursor.getString(cursor.getColumnIndex("name"));
            if (strDBName.toLowerCase().indexOf(strName.toLowerCase()) != 0) {
                continue;
            }

            String strDBFormat = cursor.getString(cursor.getColumnIndex("format"));
            oItem = new FunctionListItem(strDBName, strDBFormat, null);

            m_oItems.add(oItem);
        } while (cursor.moveToPrevious());

        cursor.close();
    }

    /**
     * With the search box shown, the fragment asks the base class not to wrap it in a scroll view.
     */
    @Override
    public boolean doNotAddScrollView() {
        return isSearchable;
    }

    /**
     * The popup width follows the content.
     */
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
