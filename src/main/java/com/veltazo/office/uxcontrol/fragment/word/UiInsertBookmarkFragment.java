/*
 * Shows the document's bookmarks as a swipeable list in a popup and lets the user jump to one or
 * delete one. When the view is created, the data provider copies the names from the engine's
 * bookmark list into itemArray, and BookmarkAdapter binds each entry to a row showing its name. A
 * tap applies that bookmark in the engine, shows the cursor when the host is the Word editor, then
 * closes the popup. A swipe's right background button deletes the bookmark in the engine and in
 * itemArray together, and the empty view turns on once the engine reports no bookmarks left.
 */
package com.veltazo.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilaria.office.word.UxWordEditorActivity;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.EditorUtil;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.customwidget.recyclerview.BaseDraggableSwipeableItemAdapter;
import com.veltazo.office.uxcontrol.customwidget.recyclerview.BaseDraggableSwipeableViewItemHolder;
import com.veltazo.office.uxcontrol.customwidget.recyclerview.RecyclerListViewFragment;
import com.veltazo.office.uxcontrol.customwidget.recyclerview.common.data.AbstractDataProvider;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;

public class UiInsertBookmarkFragment extends RecyclerListViewFragment implements UiUnitView.OnCommandListener {
    /**
     * Callback set by the host through setListener; only close is called here, just before the
     * navigation popup is dismissed.
     */
    public interface UiWordBookmarkListener {
        int getDocTypd();
        int getViewMode();
        void close();
    }

    /**
     * Engine singleton used for reading, applying and deleting bookmarks; the data provider
     * fetches the same instance on its own.
     */
    private CoCoreFunctionInterface mCoCoreFunctionInterface = CoCoreFunctionInterface.getInstance();

    private UiInsertBookmarkFragment.UiWordBookmarkListener mLiBookmarkListener;
    private BookmarkAdapter adapter;
    private UiInsertBookmarkFragment.UiBookmarkFragmentDataProvider dataProvider;

    public UiInsertBookmarkFragment() {
    }

    public void setListener(UiInsertBookmarkFragment.UiWordBookmarkListener liListener) {
        mLiBookmarkListener = liListener;
    }

    /**
     * Notifies the listener first, if one is set, then dismisses the popup through the navigation
     * controller; also reached after a bookmark is applied.
     */
    public void close() {
        if( mLiBookmarkListener != null)
            mLiBookmarkListener.close();

        UiNavigationController.getInstance().dismiss();
    }

    @Override
    public boolean needRemoveBottomPadding() {
        return true;
    }

    @Override
    public String getTitleString(final Activity activity) {
        return activity.getString(R.string.string_word_contextmenu_insert_bookmark);
    }

    @Override
    protected boolean isShowAsActivityOnPhoneUI() {
        return true;
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Only eUC_ProgressCancel is handled: it cancels the pending web-storage account operation and
     * then the login, and any other command is ignored.
     */
    @Override
    public void onCommand(UiUnitView source, UiEnum.EUnitCommand eCommand, Object... aoParam) {
        switch( eCommand ) {
            case eUC_ProgressCancel:
                FmWebStorageAccount.cancelAccountOperation(getActivity());
                FmWebStorageAccount.cancelLogin();
                break;
        }
    }

    /**
     * Shows the soft keyboard for the view about 100 ms later, unless the accessory keyboard state
     * is on; the Activity is captured at call time, and a null activity skips the whole step.
     */
    public void showIme(final View view) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; the inner runOnUiThread then moves the keyboard call onto the UI thread.
        Handler handler = new Handler();
        final Activity activity = getActivity();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (activity == null)
                    return;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (EditorUtil.isAccessoryKeyboardState(activity) == false)
                            EditorUtil.showIme(activity, view);
                    }
                });
            }
        };
        handler.postDelayed(runnable,100);
    }

    @Override
    protected AbstractDataProvider getDataProvider() {
        return dataProvider;
    }

    @Override
    protected BaseDraggableSwipeableItemAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected boolean useDragFeature() {
        return false;
    }

    /**
     * Swipe is on and drag is off, so rows expose the background delete button but cannot be
     * reordered.
     */
    @Override
    protected boolean useSwipeFeature() {
        return true;
    }

    @Override
    public void onItemPinned(final int position) {
    }

    @Override
    public void onItemRemoved(final int position) {
    }

    @Override
    public void onBackgroundLeftButtonClicked(View v, int position) {
    }

    /**
     * The item is read before removal because its name is needed for the engine call; the entry is
     * then removed, and the adapter is told of the removal and that every row from position to the
     * end changed, so those rows rebind at their shifted positions.
     */
    @Override
    public void onBackgroundRightButtonClicked(View v, int position) {
        final UiWordBookmarkConcreteData data = (UiWordBookmarkConcreteData) dataProvider.itemArray.get(position);
        // 북마크 delete.
        mCoCoreFunctionInterface.deleteBookClip(data.getItem().m_strName);
        // bookmark delete animation
        getDataProvider().removeItem(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);

        // The empty state is judged from the engine's bookmark list rather than from itemArray.
        if(mCoCoreFunctionInterface.getBookClipList().size() <= 0)
            setEmptyRecyclerView(true);
    }

    /**
     * Applies the tapped bookmark by name, shows the cursor only when the current activity is a
     * UxWordEditorActivity, then closes, which also notifies the listener.
     */
    @Override
    public void onItemViewClicked(View v, int position) {
        UiWordBookmarkConcreteData data = (UiWordBookmarkConcreteData) dataProvider.itemArray.get(position);

        mCoCoreFunctionInterface.applyBookClip(data.getItem().m_strName);
        UxOfficeBaseActivity oActivity = UiNavigationController.getInstance().getActivity();
        if (oActivity instanceof UxWordEditorActivity) {
            UxWordEditorActivity activity = (UxWordEditorActivity) oActivity;
            activity.showCursor();
        }
        close();
    }

    /**
     * Provider and adapter are created before delegating to the superclass, so getDataProvider and
     * getAdapter return them from then on; each call reloads the list from the engine's current
     * bookmarks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dataProvider = new UiInsertBookmarkFragment.UiBookmarkFragmentDataProvider();

        adapter = new BookmarkAdapter(dataProvider);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Shows the empty view when the engine has no bookmarks, and the list otherwise.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(mCoCoreFunctionInterface.getBookClipList().size() > 0)
            setEmptyRecyclerView(false);
        else
            setEmptyRecyclerView(true);
    }

    /**
     * Holds one bookmark name; that name is the key passed to the engine to apply or delete it.
     */
    public class BookmarkItem {
        public String m_strName;

        public BookmarkItem(String readString) {
            m_strName = readString;
        }
    }

    /**
     * Row holder with one background button and no drag handle, in line with drag being disabled
     * for this list.
     */
    private class BookmarkListItemHolder extends BaseDraggableSwipeableViewItemHolder {
        public TextView textView;

        public BookmarkListItemHolder(View view) {
            super(view);

            textView = (TextView) view.findViewById(R.id.name);
        }

        @Override
        protected View getDragHandle(View view) {
            return null;
        }

        @Override
        protected int getBackgroundButtonCount() {
            return 1;
        }

        @Override
        protected int getBackgroundLeftButtonResId() {
            return R.drawable.p7_pop_ico_title_delete;
        }

        @Override
        protected int getBackgroundRightButtonResId() {
            return R.drawable.p7_pop_ico_title_delete;
        }
    }

    /**
     * Item source for the adapter, backed by itemArray in the engine's bookmark order.
     */
    private class UiBookmarkFragmentDataProvider extends AbstractDataProvider {
        private final Comparator<BookmarkItem> sDisplayNameComparator = new Comparator<BookmarkItem>() {
            private final Collator collator = Collator.getInstance();

            @Override
            public int compare(BookmarkItem lhs, BookmarkItem rhs) {
                return collator.compare(lhs.m_strName, rhs.m_strName);
            }
        };
        /**
         * Read directly by the fragment's click handlers, which cast each entry to
         * UiWordBookmarkConcreteData.
         */
        ArrayList<Data> itemArray = new ArrayList<>();

        /**
         * Each entry's id is its index in the engine list at load time, so the first bookmark gets
         * id 0; removing an entry does not renumber the others.
         */
        public UiBookmarkFragmentDataProvider() {
            final ArrayList<String> bookclipList = CoCoreFunctionInterface.getInstance().getBookClipList();

            for (int i = 0; i < bookclipList.size(); i++) {
                String tempBookmarkStr = bookclipList.get(i);
                Data item = new UiInsertBookmarkFragment.UiWordBookmarkConcreteData(i, new UiInsertBookmarkFragment.BookmarkItem(tempBookmarkStr));
                itemArray.add(item);
            }
        }

        /**
         * Drops the current entries and reloads them from the engine with fresh index ids, the
         * same way the constructor does.
         */
        public void updateBookmarkItem() {
            itemArray.clear();
            final ArrayList<String> bookclipList = CoCoreFunctionInterface.getInstance().getBookClipList();

            for (int i = 0; i < bookclipList.size(); i++) {
                String tempBookmarkStr = bookclipList.get(i);
                Data item = new UiInsertBookmarkFragment.UiWordBookmarkConcreteData(i, new UiInsertBookmarkFragment.BookmarkItem(tempBookmarkStr));
                itemArray.add(item);
            }
        }

        @Override
        public int getCount() {
            return itemArray.size();
        }

        /**
         * Returns null on an empty list; otherwise an index out of range throws from
         * ArrayList.get.
         */
        @Override
        public Data getItem(int index) {
            if (itemArray.size() == 0)
                return null;

            return itemArray.get(index);
        }

        @Override
        public void removeItem(int position) {
            itemArray.remove(position);
        }

        @Override
        public void moveItem(int fromPosition, int toPosition) {
            if (fromPosition == toPosition)
                return;
        }
    }

    /**
     * List entry pairing an id with its BookmarkItem.
     */
    public class UiWordBookmarkConcreteData extends AbstractDataProvider.Data {

        private long id;

        private UiInsertBookmarkFragment.BookmarkItem bookmarkItem;

        public UiWordBookmarkConcreteData(long id, UiInsertBookmarkFragment.BookmarkItem bookmarkItem) {
            this.id = id;
            this.bookmarkItem = bookmarkItem;
        }

        @Override
        public long getId() {
            return id;
        }

        public UiInsertBookmarkFragment.BookmarkItem getItem() {
            return bookmarkItem;
        }
    }

    private class BookmarkAdapter extends BaseDraggableSwipeableItemAdapter {
        public BookmarkAdapter(AbstractDataProvider provider) {
            super(provider);
        }

        @Override
        protected BaseDraggableSwipeableViewItemHolder makeNewViewHolderInstance(View v) {
            return new UiInsertBookmarkFragment.BookmarkListItemHolder(v);
        }

        /**
         * Writes the bookmark name into the row, or an empty string when the name is null.
         */
        @Override
        protected void setupLayout(BaseDraggableSwipeableViewItemHolder vh, int position, AbstractDataProvider.Data data) {
            UiInsertBookmarkFragment.BookmarkListItemHolder bookmarkListItemHolder = (UiInsertBookmarkFragment.BookmarkListItemHolder) vh;
            UiInsertBookmarkFragment.UiWordBookmarkConcreteData conetnetData = (UiInsertBookmarkFragment.UiWordBookmarkConcreteData) data;

            if(conetnetData.getItem().m_strName != null)
                bookmarkListItemHolder.textView.setText(conetnetData.bookmarkItem.m_strName);
            else
                bookmarkListItemHolder.textView.setText("");
        }

        @Override
        protected int getViewHolderLayoutId() {
            return R.layout.p7_bookmark_list_item;
        }
    }
}
