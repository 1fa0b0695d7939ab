/*
 * Builds the popup opened from the fx button, which has a grid of five quick-formula icons and a
 * list of eleven function categories. Tapping a grid icon sets an automatic formula on the
 * CoCoreFunctionInterface singleton and then closes the popup. Tapping a category opens that
 * category's content. The route depends on activityForPhone. When it is set, the phone activity
 * handles the result, finish and content display. When it is null, UiNavigationController
 * dismisses or shows fragments. getSheetContentFragment turns a list position into a fragment, so
 * its cases must follow the order of the list adapter's string array.
 */
package com.veltazo.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltazo.office.reader.team.R;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

public class UiSheetFunctionFragmentByFxButton extends UiCommonBaseFragment {

    /**
     * Set only by newInstance. A fragment built through the no-argument constructor keeps this
     * null, so both click handlers fall back to UiNavigationController.
     */
    private UiSheetFunctionActivityForPhone activityForPhone;
    private GridView commonFunctionGridView;
    private ListView functionListView;

    /**
     * Stores the phone host directly on the instance rather than in arguments, so the value exists
     * only on this object.
     */
    public static UiSheetFunctionFragmentByFxButton newInstance(UiSheetFunctionActivityForPhone activity) {
        UiSheetFunctionFragmentByFxButton fragment = new UiSheetFunctionFragmentByFxButton();
        fragment.activityForPhone = activity;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.sheet_function_fxbutton_fragment, container, false);

        commonFunctionGridView = (GridView) fragmentView.findViewById(R.id.fxbtn_function_grid_view);
        commonFunctionGridView.setAdapter(new GridViewAdapter());
        commonFunctionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The grid's position order differs from the engine's auto-formula index order, so
                // this switch remaps it. For example, position 1 sends 3 and position 3 sends 1.
                // The grid has exactly five items, so every position from 0 to 4 is covered.
                int autoFormulaIndex = -1;
                switch (position) {
                    case 0:
                        autoFormulaIndex = 0;
                        break;
                    case 1:
                        autoFormulaIndex = 3;
                        break;
                    case 2:
                        autoFormulaIndex = 4;
                        break;
                    case 3:
                        autoFormulaIndex = 1;
                        break;
                    case 4:
                        autoFormulaIndex = 2;
                        break;
                }
                // The formula is applied to the engine before the popup closes, so it takes effect
                // whichever host is active.
                CoCoreFunctionInterface.getInstance().setAutoFormula(autoFormulaIndex);

                // With a phone host, RESULT_OK tells the launching screen that a formula was
                // applied before the activity closes. Otherwise the navigation popup is dismissed.
                if (activityForPhone != null) {
                    activityForPhone.setResult(Activity.RESULT_OK);
                    activityForPhone.finish();
                } else {
                    UiNavigationController.getInstance().dismiss();
                }
            }
        });

        functionListView = (ListView) fragmentView.findViewById(R.id.fxbtn_function_list_view);
        functionListView.setAdapter(new ListViewAdapter());
        functionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The phone activity builds and shows the content for the position itself. Without
                // it, the fragment is built here with a null activity and pushed onto the
                // navigation stack.
                if (activityForPhone != null) {
                    activityForPhone.showContentFragment(position);
                } else {
                    UiCommonBaseFragment fragment = getSheetContentFragment(null, position);
                    UiNavigationController.getInstance().show(fragment);
                }
            }
        });

        return fragmentView;
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_sheet_contextmenu_insert_function);
    }

    /**
     * Maps a category list position to its content fragment. Math, statistical, database and
     * information (positions 3, 5, 7 and 10) go to UiSheetMoreFunctionContentFragment with a
     * UiSheetMoreFunctionCategoryFragment constant and a localized title. The other positions go
     * to UiSheetFunctionFragment with a numeric category: all 5, financial 0, date/time 1, lookup
     * 2, text 3, logical 4. For example, position 5 gives eStatistical, which is 1. A position
     * outside 0 to 10 returns null.
     */
    public static UiCommonBaseFragment getSheetContentFragment(UiSheetFunctionContentActivityForPhone activity, int position) {
        UiCommonBaseFragment fragment = null;
        // Used only to resolve title strings, so positions 3, 5, 7 and 10 need the navigation
        // controller to have a non-null activity.
        Activity myActivity = UiNavigationController.getInstance().getActivity();

        switch (position) {
            case 0: // 최근 함수
                fragment = UiSheetRecentlyUsedFragment.newInstance(activity, true);
                break;
            case 1: // 모든 함수
                fragment = UiSheetFunctionFragment.newInstance(activity, true, 5);
                break;
            case 2: // 재무
                fragment = UiSheetFunctionFragment.newInstance(activity, true, 0);
                break;
            case 3: // 수학/삼각
                fragment = UiSheetMoreFunctionContentFragment.newInstance(activity, true, UiSheetMoreFunctionCategoryFragment.eMath, myActivity.getString(R.string.string_sheet_contextmenu_insert_function_category_math_trigonometry));
                break;
            case 4: // 날짜/시간 함수
                fragment = UiSheetFunctionFragment.newInstance(activity, true, 1);
                break;
            case 5: // 통계
                fragment = UiSheetMoreFunctionContentFragment.newInstance(activity, true, UiSheetMoreFunctionCategoryFragment.eStatistical, myActivity.getString(R.string.string_sheet_contextmenu_insert_function_category_statistical));
                break;
            case 6: // 찾기/참조 함수
                fragment = UiSheetFunctionFragment.newInstance(activity, true, 2);
                break;
            case 7: // 데이터베이스
                fragment = UiSheetMoreFunctionContentFragment.newInstance(activity, true, UiSheetMoreFunctionCategoryFragment.eDatabase, myActivity.getString(R.string.string_sheet_contextmenu_insert_function_category_database));
                break;
            case 8: // 텍스트
                fragment = UiSheetFunctionFragment.newInstance(activity, true, 3);
                break;
            case 9: // 논리
                fragment = UiSheetFunctionFragment.newInstance(activity, true, 4);
                break;
            case 10: // 정보 함수
                fragment = UiSheetMoreFunctionContentFragment.newInstance(activity, true, UiSheetMoreFunctionCategoryFragment.eInformation, myActivity.getString(R.string.string_sheet_contextmenu_insert_function_category_information));
                break;
            default:
                break;
        }

        return fragment;
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        // The popup sizes to its content instead of a fixed width.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private class ListViewAdapter extends BaseAdapter {

        /**
         * The order must match the cases in getSheetContentFragment, because the click handler
         * passes only the position. An added entry without a matching case yields a null fragment.
         */
        private int[] stringResourceIds = {
                R.string.string_sheet_contextmenu_insert_function_recent, // 최근 함수
                R.string.string_sheet_contextmenu_insert_function_category_all, // 모든 함수
                R.string.string_sheet_contextmenu_insert_function_category_financial, // 재무
                R.string.string_sheet_contextmenu_insert_function_category_math_trigonometry, // 수학/삼각
                R.string.string_sheet_contextmenu_insert_function_category_datetime, // 날짜/시간 함수
                R.string.string_sheet_contextmenu_insert_function_category_statistical, // 통계
                R.string.string_ribbon_unit_name_formula_lookup_reference, // 찾기/참조 함수
                R.string.string_sheet_contextmenu_insert_function_category_database, // 데이터베이스
                R.string.string_sheet_contextmenu_format_numbers_text, // 텍스트
                R.string.string_sheet_contextmenu_insert_function_category_logical, // 논리
                R.string.string_sheet_contextmenu_insert_function_category_information, // 정보 함수
        };

        @Override
        public int getCount() {
            return stringResourceIds.length;
        }

        /**
         * Neither value is used by the click handler, which relies only on position.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row is reused as it is, and a layout is inflated only when none is
            // supplied.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) UiSheetFunctionFragmentByFxButton.this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout, viewGroup, false);
            }
            // Rows are found by tag rather than by id. Only the icon layout is null-checked, so
            // the name, image and option tags must exist in the item layout.
            RelativeLayout iconLayout = (RelativeLayout) view.findViewWithTag("icon_layout");
            if (iconLayout != null) {
                iconLayout.setVisibility(View.GONE);
            }
            TextView itemName = (TextView) view.findViewWithTag("name");
            ImageView itemImage = (ImageView) view.findViewWithTag("image");
            ImageView itemOption = (ImageView) view.findViewWithTag("option");

            // Hides the leading image and shows the list arrow, marking every row as leading to a
            // sub-page.
            itemImage.setVisibility(View.GONE);
            itemOption.setVisibility(View.VISIBLE);
            itemOption.setImageResource(R.drawable.p7_pop_ico_listarrow);
            itemName.setText(stringResourceIds[i]);

            return view;
        }
    }

    private class GridViewAdapter extends BaseAdapter {

        /**
         * Five icons in grid position order. The click switch above remaps these positions to
         * engine indices.
         */
        private int[] imageResourceIds = {
                R.drawable.p7_rb_btn_fxsum,
                R.drawable.p7_rb_btn_fxavg,
                R.drawable.p7_rb_btn_fxcount,
                R.drawable.p7_rb_btn_fxmax,
                R.drawable.p7_rb_btn_fxmin
        };

        @Override
        public int getCount() {
            return imageResourceIds.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            // Unlike the list adapter, this returns the position as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled views here come only from this adapter, so the cast to
            // CheckableLinearLayout holds for both new and reused rows.
            CheckableLinearLayout resultLayout = (CheckableLinearLayout) view;
            if (resultLayout == null) {
                LayoutInflater inflater = LayoutInflater.from(UiSheetFunctionFragmentByFxButton.this.getActivity());
                resultLayout = (CheckableLinearLayout) inflater.inflate(com.veltazo.office.reader.team.R.layout.grid_image_check_item, viewGroup, false);

            }
            // The image view id comes from the library's R class, not the app's own R class.
            ImageView iconImage = (ImageView) resultLayout.findViewById(com.talralin.library.R.id.image);
            iconImage.setImageResource(imageResourceIds[i]);

            return resultLayout;
        }

    }

}
