/*
 * Builds a popup list menu under an anchor view from an array resource and reports the picked item
 * to an OnMenuItemSelectListener. Menu parses the array in groups of three entries (item id, icon,
 * title) into an ordered list plus an id-to-item map. MenuItemAdapter draws those items in a
 * ListView hosted by a focusable PopupWindow. The constructor sets mContext before creating the
 * Menu, which reads resources through it, and it makes the adapter after the Menu, so
 * MenuItem.setTitle works only once construction is done. A click passes the item at that position
 * to the listener and closes the popup.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.office.common.UxDocEditorBase;

import java.util.ArrayList;
import java.util.List;

public class UiPopupMenuHelper implements AdapterView.OnItemClickListener{
    private UxDocEditorBase mContext;
    private View mAnchor;
    private MenuItemAdapter mAdapter;
    private Menu mMenu;
    private OnMenuItemSelectListener mListener;

    private ListView mListView;
    private PopupWindow mPopupWindow;

    public interface OnMenuItemSelectListener{
        public void onPopupMenuItemSelected(MenuItem item);
        public void onPreparePopupMenu(Menu menu);
    }

    /**
     * Holds the items in list order for the adapter and in mIdToItemMap for lookup by id.
     */
    public class Menu{
        private List<MenuItem> mItems;
        private SparseArray<MenuItem> mIdToItemMap;

        public Menu(int menuResourceId) {
            generateMenuItems(menuResourceId);
        }

        /**
         * position must lie in 0 to size()-1, or the list throws IndexOutOfBoundsException.
         */
        public boolean getEnable(int position) {
            return mItems.get(position).getEnable();
        }

        private void generateMenuItems(int menuResourceId) {
            int itemId, icon;
            String title;
            MenuItem pmItem;

            Resources res = mContext.getResources();
            TypedArray typedArray = res.obtainTypedArray(menuResourceId);
            if(typedArray == null)
                throw new IllegalArgumentException("menuResourceId is not a valid array resource ID");

            // E.g. 7 entries leave a remainder of 1 and are rejected; 9 entries give 3 items,
            // where item i reads its id at 3i, its icon at 3i+1 and its title at 3i+2.
            if(typedArray.length() % 3 > 0)
                throw new IllegalArgumentException("Array should be sequences of ID, icon, title");

            int count = typedArray.length() / 3;
            mItems = new ArrayList<MenuItem>();
            mIdToItemMap = new SparseArray<MenuItem>();

            for(int i = 0; i < count; ++i){
                // An entry that is not a resource reads as 0 for the id or icon.
                itemId = typedArray.getResourceId(i*3, 0);
                icon = typedArray.getResourceId(i*3+1, 0);
                title = typedArray.getString(i*3+2);

                pmItem = new MenuItem(itemId, icon, title);
                verification(pmItem);

                mItems.add(pmItem);
                // A repeated id replaces the earlier map entry, so findItem returns the later item
                // while mItems keeps both.
                mIdToItemMap.put(itemId, pmItem);
            }
            typedArray.recycle();
        }

        private void verification(MenuItem item){
            item.getId();
        }

        /**
         * Returns null when no item has that id.
         */
        public MenuItem findItem(int itemId){
            return mIdToItemMap.get(itemId);
        }

        public MenuItem getItem(int position){
            return mItems.get(position);
        }

        public int size(){
            return mItems.size();
        }
    }

    public class MenuItem{

        private int mId;
        private boolean mEnable = true;
        private int mIcon;
        private CharSequence mTitle;

        public MenuItem(int id, int icon, String title) {
            mId = id;
            mIcon = icon;
            mTitle = title;
        }

        public void setTitle(CharSequence title){
            mTitle = title;
            // Redraws the list so the new title shows at once; mAdapter must already exist, which
            // holds only after the helper's constructor finishes.
            mAdapter.notifyDataSetChanged();
        }

        public void setTitle(int titleRes){
            setTitle(mContext.getText(titleRes));
        }

        public int getId(){
            return mId;
        }

        /**
         * Only stores the flag; it takes effect when the adapter next answers isEnabled or draws
         * the row.
         */
        public void setEnable(boolean enable){
            mEnable = enable;
        }

        public boolean getEnable() {
            return mEnable;
        }
    }

    public UiPopupMenuHelper(UxDocEditorBase context, View anchor, int menuResourceId){
        mContext = context;
        // mContext must be set first, because Menu reads its array resource through it.
        mMenu = new Menu(menuResourceId);
        setupListPopupWindow(anchor);
    }

    private void setupListPopupWindow(View anchor){
        mListView = new ListView(mContext);

        int padding = mContext.getResources().getDimensionPixelSize(com.veltazo.office.reader.team.R.dimen.popup_menu_padding);
        mListView.setPadding(padding, padding, padding, padding);
        mAdapter = new MenuItemAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mListView.setLayoutParams(params);

        // Width comes from a dimension resource while height wraps the rows; the true flag makes
        // the popup focusable so it takes key and touch input.
        mPopupWindow = new PopupWindow(mListView,
                mContext.getResources().getDimensionPixelSize(com.veltazo.office.reader.team.R.dimen.popup_menu_width),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // The background is the first attribute of the PopupMenuHelper styleable, resolved against
        // the context's theme.
        TypedArray typedArray = mContext.obtainStyledAttributes(com.veltazo.office.reader.team.R.styleable.PopupMenuHelper);
        mPopupWindow.setBackgroundDrawable(typedArray.getDrawable(0));
        typedArray.recycle();

        mAnchor = anchor;
    }

    public boolean isShow() {
        return mPopupWindow.isShowing();
    }

    public void show() {
        mPopupWindow.showAsDropDown(mAnchor);
    }

    public void dismiss(){
        mPopupWindow.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener gets the MenuItem rather than the position, so it can use getId; with no
        // listener the popup still closes.
        if(mListener != null)
            mListener.onPopupMenuItemSelected(mMenu.getItem(position));

        mPopupWindow.dismiss();
    }

    public void setOnMenuItemSelectListener(OnMenuItemSelectListener listener){
        mListener = listener;
    }

    private class MenuItemAdapter extends BaseAdapter{

        private int mItemHeight;

        public MenuItemAdapter() {
            // Fixed row height read once; getView applies it only to newly inflated rows, because
            // recycled rows already carry it.
            mItemHeight = mContext.getResources().getDimensionPixelSize(com.veltazo.office.reader.team.R.dimen.popup_menu_item_height);
        }

        @Override
        public int getCount() {
            return mMenu.size();
        }

        @Override
        public MenuItem getItem(int position) {
            return mMenu.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if(convertView == null) {
                view = LayoutInflater.from(mContext).inflate(com.veltazo.office.reader.team.R.layout.popupmenu_list_item, parent, false);
                view.getLayoutParams().height = mItemHeight;
            } else {
                view = convertView;
            }
            MenuItem item = getItem(position);
            ImageView imageView = (ImageView)view.findViewById(android.R.id.icon);
            imageView.setImageResource(item.mIcon);

            TextView textView = (TextView)view.findViewById(android.R.id.text1);
            textView.setText(item.mTitle);
            // The title dims for disabled items, matching isEnabled below.
            textView.setEnabled(item.getEnable());
            return view;
        }

        @Override
        public boolean isEnabled(int position) {
            return mMenu.getEnable(position);
        }
    }
}
