/*
 * Base for popup panels that show image choices as titled sections, each section being one
 * expanded group of an ExpandableListView whose single child row holds a GridView. A subclass
 * supplies the section titles, the items of each section, the column count and the click handler.
 * onViewCreated builds allItemList by asking for the items of each title index, then installs
 * ExpandableGridAdapter and expands every group unless hasChildClassAdapter returns true. Each
 * child row gets an explicit height computed from item height, row count and line spacing so the
 * whole grid fits in it. onCreateView must run before onViewCreated, since the adapters read
 * selfView, mActivity and mItemMinimumHeight set there.
 */
package com.veltazo.office.uxcontrol.fragment.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.ribbon.unit.CommonControl;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;

import java.util.ArrayList;

public abstract class UiBaseExpandableGridViewFragment extends UiCommonBaseFragment {

    /**
     * One cell of a grid: the drawable resource to show and whether the cell is drawn with the
     * selected background.
     */
    protected class GridItem {
        protected int imageResourceId;
        protected boolean mbChecked		= false;

        public GridItem(int imgResId, boolean checked) {
            imageResourceId = imgResId;
            mbChecked		= checked;
        }
    }

    /**
     * Maps section titles to groups and gives each group exactly one child, the grid of that
     * group's items; group and child ids are their positions.
     */
    protected class ExpandableGridAdapter extends BaseExpandableListAdapter {

        private LayoutInflater inflater	= null;

        public ExpandableGridAdapter(Context context) {
            inflater	= LayoutInflater.from(context);
        }

        @Override
        public GridItem getChild(int groupPosition, int childPosition) {
            // Called from the grid click listener with the grid position as childPosition, so it
            // indexes into the group's item list rather than the single child row.
            return allItemList.get(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // One child per group in every case: the whole grid is that child, even for a section
            // with no items.
            return 1;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View layout = convertView;

            if( layout == null){
                LayoutInflater layoutInflater	= inflater;
                // Inflated without a parent, so a new row has no layout params until they are
                // created below.
                layout	= layoutInflater.inflate(com.veltazo.office.reader.team.R.layout.expandable_grid_child, null);
            }

            final GridView gridview = (GridView)layout.findViewById(com.privenex.uilibrary.R.id.gridview);

            // A fresh adapter is built on every bind, so a recycled row always shows the items of
            // the group it is now bound to.
            GridImageAdapter imgAdapter = new GridImageAdapter(inflater.getContext(), groupPosition );

            int heightSpec;
            int columnCount = getColumnCount();

            gridview.setNumColumns(columnCount);
            gridview.setAdapter(imgAdapter);
            // groupPosition is captured as final, so a click reports the group this row was bound
            // for.
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GridItem item = getChild(groupPosition, position);
                    onGridItemClick(groupPosition, position, item);
                }
            });

            int itemHeight = imgAdapter.getItemHeight();
            int viewCount = allItemList.get(groupPosition).size();
            // Rows are rounded up: 7 items in 3 columns give ceil(7 / 3.0) = 3 rows.
            int rowCount = (int)Math.ceil((double)viewCount / (double)columnCount);

            int gridLineSpacing = (int) layout.getContext().getResources().getDimension(com.veltazo.office.reader.team.R.dimen.grid_item_line_spacing);
            int additionalPadding = 0;
            // Every group except the last gets two line spacings of bottom padding.
            if (groupPosition + 1  < getGroupTitleStringList().size()) {
                additionalPadding = (int) layout.getContext().getResources().getDimension(com.veltazo.office.reader.team.R.dimen.grid_item_line_spacing) * 2; // bottom padding
            }

            // Example with item height 48 and spacing 4 for 7 items in 3 columns: 48*3 + 4*2 + 8 =
            // 160 for a middle group, while the last group gets 48*3 + 4*2 + 0 + 4 = 156. An empty
            // group has item height 0 and 0 rows, giving -4 + 8 = 4, or 0 for the last group.
            heightSpec		= itemHeight * rowCount + gridLineSpacing * (rowCount - 1) + additionalPadding;
            if (groupPosition == getGroupTitleStringList().size() - 1) {
                if (gridview != null) {
                    heightSpec += (int) layout.getContext().getResources().getDimension(com.veltazo.office.reader.team.R.dimen.grid_item_line_spacing);
                }
            }


            ViewGroup.LayoutParams lParam		= layout.getLayoutParams();
            // Layout params are created only for a row that has none; in both cases the height is
            // then overwritten with the computed value.
            if( lParam == null){
                lParam = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightSpec);
            }

            lParam.height = heightSpec;
            layout.setLayoutParams(lParam);
            return layout;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getGroupCount() {
            return getGroupTitleStringList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupTitleStringList().get(groupPosition);
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // convertView is not reused: each call inflates a new group row, except the group-0
            // case with no children, which returns an empty layout.
            RelativeLayout layout = (RelativeLayout) convertView;

            if (groupPosition == 0) {
                if (getChildrenCount(groupPosition) == 0) {
                    layout = new RelativeLayout(selfView.getContext());
                    return layout;
                }
            }

            LayoutInflater layoutInflater	= LayoutInflater.from(selfView.getContext());
            layout	= (RelativeLayout)layoutInflater.inflate(com.veltazo.office.reader.team.R.layout.expandable_grid_group, null);
            TextView textView = (TextView) layout.findViewById(com.veltazo.office.reader.team.R.id.textview);
            textView.setText(getGroupTitleStringList().get(groupPosition));
            layout.setFocusable(true);


            // A section with no items keeps its row but hides its title.
            if (null != allItemList && null != allItemList.get(groupPosition) && allItemList.get(groupPosition).size() == 0) {
                textView.setVisibility(View.GONE);
            }

            // Only the first group with a visible title gets top padding of one line spacing;
            // every other group row has none.
            if (groupPosition == 0 && textView.getVisibility() != View.GONE) {
                layout.setPadding(0, (int) layout.getContext().getResources().getDimension(com.veltazo.office.reader.team.R.dimen.grid_item_line_spacing), 0, 0); // top padding
            } else {
                layout.setPadding(0, 0, 0, 0);
            }

            return layout;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Feeds one section's grid; index is the group position in allItemList, so the count and items
     * come from that group's list.
     */
    protected class GridImageAdapter extends BaseAdapter {
        protected Context	mContext			= null;
        protected int		index				= 0;

        public GridImageAdapter(Context context, int index) {
            mContext			= context;
            this.index			= index;
        }

        @Override
        public int getCount() {
            return allItemList.get(index).size();
        }

        @Override
        public GridItem getItem(int position) {
            return allItemList.get(index).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout layout = null;

            if (convertView == null) {
                layout		= new LinearLayout(mContext);
                ImageView imageView = new ImageView(mContext);
                layout.addView(imageView);
                // The image is set when the cell is first created and again when a recycled cell
                // is rebound to another position.
                imageView.setImageDrawable(CommonControl.getEnableStateDrawable(mActivity, getItem(position).imageResourceId));
            }else {
                layout		= (LinearLayout) convertView;
                ((ImageView) layout.getChildAt(0)).setImageDrawable(CommonControl.getEnableStateDrawable(mActivity, getItem(position).imageResourceId));
            }

            // The same minimum appears in getItemHeight, which takes the larger of it and the
            // first image's height.
            layout.setMinimumHeight(mItemMinimumHeight);
            layout.setGravity(Gravity.CENTER);

           // The selected colour is applied to a checked item and cleared for an unchecked one.
           if( allItemList.get(index).get(position).mbChecked ) {
               layout.setBackgroundResource(com.veltazo.office.reader.team.R.color.gridview_item_selected_color);
           } else {
               layout.setBackgroundResource(0);
           }

            return layout;
        }

        /**
         * Returns 0 for an empty group; otherwise it measures only the first item's drawable and
         * treats every cell in the group as that tall.
         */
        public int getItemHeight() {
            if (getCount() == 0) return 0;
            int imgHeight = 0;

            Drawable imgDraw;
            // Context.getDrawable(int) exists only from Lollipop on; older versions go through
            // Resources.getDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imgDraw = mContext.getDrawable(getItem(0).imageResourceId);
            } else {
                imgDraw = mContext.getResources().getDrawable(getItem(0).imageResourceId);
            }
            imgHeight = imgDraw.getIntrinsicHeight();

            // The minimum wins when it is larger, which includes a drawable that reports -1 for no
            // intrinsic height.
            if (mItemMinimumHeight > imgHeight) {
                imgHeight = mItemMinimumHeight;
            }
            return imgHeight;
        }
    }

    /**
     * Taken from the singleton when the fragment object is created, before any view exists.
     */
    protected CoCoreFunctionInterface 		mCoreInterface			= CoCoreFunctionInterface.getInstance();
    /**
     * Set by the two-argument constructor and replaced by getActivity() in onCreateView when the
     * fragment is attached.
     */
    protected FragmentActivity				mActivity				= null;

    /**
     * Read from resources in onCreateView; used as the cell minimum height and as the floor of
     * getItemHeight.
     */
    protected int mItemMinimumHeight;

    protected ExpandableListView 								expandableListView		= null;
    /**
     * One item list per group title, in title order; null until onViewCreated fills it.
     */
    protected ArrayList<ArrayList<GridItem>> 					allItemList				= null;
    protected ExpandableGridAdapter expandableGridAdapter	= null;

    protected View selfView;

    public UiBaseExpandableGridViewFragment() {}

    /**
     * Stores the ribbon command event in the inherited field and keeps the activity so
     * onCreateView can read resources even when getActivity() is null.
     */
    public UiBaseExpandableGridViewFragment(RibbonCommandEvent ribbonCommandEvent, FragmentActivity activity) {
        mRibbonCommandEvent = ribbonCommandEvent;
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        selfView = inflater.inflate(com.veltazo.office.reader.team.R.layout.frame_expandable_grid, container, false);

        if (null != getActivity()) {
            // With no attached activity the constructor's activity is kept; mActivity must be
            // non-null here, since the next step reads resources through it.
            mActivity = getActivity();
        }

        mItemMinimumHeight  = (int)mActivity.getResources().getDimension(com.veltazo.office.reader.team.R.dimen.grid_item_min_height);

        return selfView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        expandableListView		= (ExpandableListView) selfView.findViewById(com.veltazo.office.reader.team.R.id.expandableListView);
        expandableListView.setItemsCanFocus(true);



        // Rebuilt on every view creation with one getItemArrayAtIndex call per title index, and it
        // must be filled before the adapter below reads it.
        allItemList			= new ArrayList<ArrayList<GridItem>>();

        for (int i = 0; i < getGroupTitleStringList().size(); i++ ) {
            allItemList.add(getItemArrayAtIndex(i));
        }

        // A subclass returning true keeps allItemList but must set its own adapter; its groups are
        // then not expanded here.
        if (!hasChildClassAdapter()) {
            expandableListView.setSelector(android.R.color.transparent);
            expandableGridAdapter	= new ExpandableGridAdapter(selfView.getContext());
            expandableListView.setAdapter(expandableGridAdapter);
        /** Group Expand해서 Child쪽에 Drawing 하도록 */
        int gCount = getGroupTitleStringList().size();

        for(int i = 0; i < gCount; i++){
            expandableListView.expandGroup(i);
        }
        }
        // Applied in both cases, so no divider separates the group rows.
        expandableListView.setDividerHeight(0);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }



    protected abstract ArrayList<String> getGroupTitleStringList();
    protected abstract ArrayList<GridItem> getItemArrayAtIndex(int index);

    protected abstract void onGridItemClick(int groupPosition, int childPosition, GridItem item);
    protected abstract int getColumnCount();

    protected boolean hasChildClassAdapter() {
        return false;
    }

    @Override
    public boolean doNotAddScrollView() {
        return true;
    }

    @Override
    public boolean needRemoveTopBottomPadding() {
        return true;
    }
}
