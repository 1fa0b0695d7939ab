/*
 * Shows the "more functions" categories, each row built from a string array label, an icon from a
 * parallel typed array and an arrow. Tapping a row pushes UiSheetMoreFunctionContentFragment for
 * that position through UiNavigationController. The eMath to eInformation constants are category
 * indexes shared with the fx-button fragment and the content fragment. onCreateView fetches the
 * host, creates the recent-function database helper once, loads the auto-formula names and
 * inflates the layout. onStart then runs init on every start to rebind the list and lazily load
 * each category's name and format arrays.
 */
package com.veltazo.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltazo.office.reader.team.R;
import com.veltazo.office.sheet.UxSheetEditorActivity;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uicontrol.sheet.RecentFunctionDbHelper;

import java.util.ArrayList;

public class UiSheetMoreFunctionCategoryFragment extends UiCommonBaseFragment {
    /**
     * These values index m_oOriginFunctionList and are also passed as categories to the content
     * fragment. eMaximumCategoryCount sizes that array, so a new category needs a new constant
     * below it and a larger count.
     */
    public static final int eMath = 0;					//수학/삼각
    public static final int eStatistical = 1;			//통계
    public static final int eDatabase = 2;				//데이터베이스
    public static final int eInformation = 3;			//정보함수
    public static final int eMaximumCategoryCount = 4;

    /**
     * Schema version given to RecentFunctionDbHelper.
     */
    private static final int RECENT_FUNCTION_DB_VERSION = 1;
    private UxSheetEditorActivity m_oActivity;

    private View mView;

    private ListView m_oFunctionCategoryList;
    private RecentFunctionDbHelper m_oDbHelper;
    private CategoryListAdaptor m_oCategoryListAdater;
    protected String[] m_strAutoFormulaArray;

    private ArrayList<FunctionListItem> m_oItems;
    private int m_nCurrentTextSize = 0;
    private int m_nCurrentCategory = 0;
    private FunctionList[] m_oOriginFunctionList = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be a UxSheetEditorActivity, and any other host throws
        // ClassCastException here.
        m_oActivity = (UxSheetEditorActivity) getActivity();
        // The helper is created only once per fragment instance, so a later onCreateView reuses
        // it.
        if (m_oDbHelper == null) {
            m_oDbHelper = new RecentFunctionDbHelper(m_oActivity, null, RECENT_FUNCTION_DB_VERSION);
        }
        m_strAutoFormulaArray = m_oActivity.getResources().getStringArray(R.array.automatic_formulas);
        mView = inflater.inflate(R.layout.sheet_function_list_fragment, container, false);
        // The search field from the shared layout is hidden because this screen lists categories,
        // not functions.
        mView.findViewById(R.id.function_search_edit_text).setVisibility(View.GONE);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // init needs mView and m_oActivity from onCreateView, so it must run after it. It rebuilds
        // the adapter and listener on each start.
        init();
    }

    public void init() {
        m_oFunctionCategoryList = (ListView) mView.findViewById(R.id.listview_function_list);

        // Copied into a final list so the click listener can look up the label for a tapped
        // position.
        String[] array = m_oActivity.getResources().getStringArray(R.array.more_functions);
        final ArrayList<String> oFunctionCategorisArray = new ArrayList<String>();
        for (String temp : array) {
            oFunctionCategorisArray.add(temp);
        }
        // Repeated starts don't reload resources, because initFunctionList fills only empty slots.
        initFunctionList();
        m_oCategoryListAdater = new CategoryListAdaptor(m_oActivity,
                com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout, oFunctionCategorisArray);
        m_oFunctionCategoryList.setAdapter(m_oCategoryListAdater);

        m_oFunctionCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes a null activity and false, with the row position as the category. Row
                // order in more_functions must therefore match the e-constants. For example, the
                // second row opens category 1, eStatistical.
                UiNavigationController.getInstance().show(UiSheetMoreFunctionContentFragment.newInstance(null, false, position, oFunctionCategorisArray.get(position)));
            }
        });
    }

    public void initFunctionList() {
        // The array is allocated lazily, and each slot is loaded only while it is still null.
        if (m_oOriginFunctionList == null) {
            m_oOriginFunctionList = new FunctionList[eMaximumCategoryCount];
        }

        if (m_oOriginFunctionList[eMath] == null) {
            m_oOriginFunctionList[eMath] = new FunctionList(m_oActivity, R.array.function_math, R.array.function_math_format, 0);
        }
        if (m_oOriginFunctionList[eStatistical] == null) {
            m_oOriginFunctionList[eStatistical] = new FunctionList(m_oActivity, R.array.function_statistical, R.array.function_statistical_format, 0);
        }
        if (m_oOriginFunctionList[eDatabase] == null) {
            m_oOriginFunctionList[eDatabase] = new FunctionList(m_oActivity, R.array.function_database, R.array.function_database_format, 0);
        }
        if (m_oOriginFunctionList[eInformation] == null) {
            m_oOriginFunctionList[eInformation] = new FunctionList(m_oActivity, R.array.function_information, R.array.function_information_format, 0);
        }
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_ribbon_unit_name_formula_more_functions);
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    class CategoryListAdaptor extends BaseAdapter {
        Context m_oContext;
        ArrayList<String> m_arrItems;
        LayoutInflater inflater;
        int m_nItemLayoutId;
        ImageView imageView;

        public CategoryListAdaptor(Context oContext, int nResId, ArrayList<String> arrItems) {
            m_oContext = oContext;
            m_arrItems = arrItems;
            inflater = (LayoutInflater) m_oContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            m_nItemLayoutId = nResId;
        }

        public int getCount() {
            return m_arrItems.size();
        }

        public Object getItem(int position) {
            return m_arrItems.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        TextView m_oFunctionName;

        /**
         * Reuses convertView when given one. The icon is read from
         * more_functions_image_resouce_array at the same position, so that array must follow the
         * label order. A missing entry gives -1.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(m_nItemLayoutId, parent, false);
            }
            m_oFunctionName = (TextView) convertView.findViewById(R.id.name);
            String str = m_arrItems.get(position);
            m_oFunctionName.setText(str);

            TypedArray resouce = getResources().obtainTypedArray(R.array.more_functions_image_resouce_array);
            imageView = (ImageView) convertView.findViewById(com.talralin.library.R.id.image);
            imageView.setImageResource(resouce.getResourceId(position, -1));
            ImageView imageOption = (ImageView) convertView.findViewById(R.id.option);
            imageOption.setVisibility(View.VISIBLE);
            imageOption.setImageResource(R.drawable.p7_pop_ico_listarrow);

            return convertView;
        }
    }

    /**
     * Holds one function's name, format and help text. Help display starts off.
     */
    class FunctionListItem {
        private final String m_strFunctionName;    // 함수 이름
        private final String m_strFunctionFormat;    // 함수 포멧
        private boolean m_bShowDetails;    // 도움말 표시 여부
        private final String m_strFunctionDetails;    // 도움말
        private boolean m_bEmptyItem;    // 빈 항목 여부

        public FunctionListItem(String strName, String strFormat, String strDetails) {
            m_strFunctionName = strName;
            m_strFunctionFormat = strFormat;
            m_bShowDetails = false;
            m_strFunctionDetails = strDetails;
        }
    }

    /**
     * Loads name and comment arrays from the two given resource ids, and leaves m_oFunctionDetails
     * null.
     */
    public static class FunctionList {
        String[] m_oFunctionName;
        String[] m_oFunctionComment;
        String[] m_oFunctionDetails;

        public FunctionList(Activity activity, int nNameId, int nCommentId, int nDetailsId) {
            Resources res = activity.getResources();
            m_oFunctionName = res.getStringArray(nNameId);
            m_oFunctionComment = res.getStringArray(nCommentId);
            m_oFunctionDetails = null;
        }
    }
}
