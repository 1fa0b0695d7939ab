/*
 * Wraps a base adapter and interleaves header rows built from HeaderSection objects, then appends
 * one footer row after all data. setSections sorts the headers and gives each a sectionedPosition,
 * which is its firstPosition plus the number of headers before it, and keys mSections by that
 * value. Every lookup turns a list position into a base position by subtracting the headers at or
 * before it. A DataSetObserver on the base adapter keeps mValid current and forwards change
 * notifications. The adapter also reports headers as pinned rows for PinnedSectionListView.
 */
package com.sysafen.service.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.filemanager.HeaderSection;

import dev.dworks.libs.astickyheader.ui.PinnedSectionListView;

import java.util.Arrays;
import java.util.Comparator;

public class FileListSectionListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    public interface OnHeaderSectionClickListener {
        void onClickHeaderSection(HeaderSection section);
    }

    /**
     * Caches a header row's views and is stored as the row view's tag, so recycled headers skip
     * findViewById.
     */
    public class HeaderSectionHolder {
        View mView;
        RelativeLayout mRlContainer;
        TextView mTvTitle;
        TextView mTvGroupCount;
    }

    private final LayoutInflater mLayoutInflater;
    private HeaderSectionHolder mHeaderHolder;

    /**
     * Keys are sectioned positions. Keys are appended in ascending order, which the early break in
     * sectionedPositionToPosition relies on.
     */
    protected final SparseArray<HeaderSection> mSections = new SparseArray<>();
    protected final BaseAdapter mBaseAdapter;
    /**
     * False after invalidation or when the base adapter is empty. getCount then reports only the
     * footer.
     */
    private boolean mValid = true;
    /**
     * When true, getView calls FileListAdapter's four-argument getView to pass the divider flag.
     */
    private boolean mIsFileListAdapter = false;

    public FileListSectionListAdapter(Context context, BaseAdapter baseAdapter) {

        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mBaseAdapter = baseAdapter;
        mBaseAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() {
                // An empty base adapter counts as invalid, so no headers are shown for it.
                mValid = !mBaseAdapter.isEmpty();
                notifyDataSetChanged();
            }

            @Override public void onInvalidated() {
                mValid = false;
                notifyDataSetInvalidated();
            }
        });

        if (mBaseAdapter instanceof FileListAdapter) {
            mIsFileListAdapter = true;
        }
    }

    public void setSections(HeaderSection[] sections) {

        mSections.clear();

        // Sorting is needed because the offset below assumes headers arrive in ascending
        // firstPosition order. This sorts the caller's array in place.
        Arrays.sort(sections, new Comparator<HeaderSection>() {
            @Override
            public int compare(HeaderSection o, HeaderSection o1) {
                return (o.firstPosition == o1.firstPosition)
                        ? 0
                        : ((o.firstPosition < o1.firstPosition) ? -1 : 1);
            }
        });

        int offset = 0; // offset positions for the headers we've added

        for (HeaderSection section : sections) {
            // Example: firstPositions 0 and 3 get sectioned positions 0 and 4, because the first
            // header pushes later rows down by one.
            section.sectionedPosition = section.firstPosition + offset;
            mSections.append(section.sectionedPosition, section);
            ++offset;
        }

        notifyDataSetChanged();
    }

    /**
     * Returns -1 for header rows. Otherwise it subtracts each header at or before the position.
     * With headers at 0 and 4, position 5 gives 3 and position 2 gives 1.
     */
    public int sectionedPositionToPosition(int sectionedPosition) {

        if (isSectionHeaderPosition(sectionedPosition)) return -1;

        int positionAdd = 0;
        int nSectionSize = mSections.size();

        for (int i = 0; i < nSectionSize; ++i) {
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition) break;
            positionAdd--;
        }

        return sectionedPosition + positionAdd;
    }

    public boolean isSectionHeaderPosition(int position) {
        return mSections.get(position) != null;
    }

    public HeaderSection getSection(int position)
    {
        return mSections.get(position);
    }

    @Override
    public int getCount() {
        // The footer row is always counted, even when invalid. A base count of 10 with 2 sections
        // gives 13.
        return (mValid ? mBaseAdapter.getCount() + mSections.size() : 0) + 1;
    }

    @Override
    public Object getItem(int position) {

        if (position == getCount() - 1) return null;

        return isSectionHeaderPosition(position)
                ? mSections.get(position)
                : mBaseAdapter.getItem(sectionedPositionToPosition(position));
    }

    @Override
    public long getItemId(int position) {
        // Header IDs count down from Integer.MAX_VALUE by header index: the first header gets
        // MAX_VALUE and the second MAX_VALUE-1.
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemViewType(int position) {

        // -1 is the footer's type, which keeps ListView from recycling it.
        if (getCount() - 1 == position) return -1;

        // Headers use the last type slot, which equals the base type count and lies one past the
        // base types.
        return isSectionHeaderPosition(position)
                ? getViewTypeCount() - 1
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position));
    }

    @Override
    public boolean isEnabled(int position) {

        if (getCount() - 1 == position) return false;

        return (isSectionHeaderPosition(position))
                ? false
                : mBaseAdapter.isEnabled(sectionedPositionToPosition(position));
    }

    @Override
    public int getViewTypeCount() {
        return mBaseAdapter.getViewTypeCount() + 1;
    }

    @Override
    public boolean hasStableIds() {
        return mBaseAdapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        // Reflects only the base adapter; headers and the footer are ignored.
        return mBaseAdapter.isEmpty();
    }

    @Override
    public boolean isItemViewTypePinned(int itemPosition) {
        return isSectionHeaderPosition(itemPosition);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The last position is an extra footer row, not a data item
        if (getCount() - 1 == position) {
            return mLayoutInflater.inflate(R.layout.file_list_footer, parent, false);
        }

        if (isSectionHeaderPosition(position)) {
            // A non-null convertView is assumed to carry a HeaderSectionHolder tag, which holds
            // only while header rows get their own view type. mHeaderHolder is just scratch for
            // this call.
            if(convertView == null){
                mHeaderHolder = new HeaderSectionHolder();
                convertView = buildHolder(mHeaderHolder, parent);
            } else {
                mHeaderHolder = (HeaderSectionHolder) convertView.getTag();
            }

            convertView.setTag(mHeaderHolder);
            bindHolder(mHeaderHolder, getSection(position));
        } else {
            if (mIsFileListAdapter) {
                FileListAdapter adapter = (FileListAdapter) mBaseAdapter;
                boolean bIsSectionNext = false;

                // Set list divider blocked when listItem is last item of section
                if (isSectionHeaderPosition(position + 1) && position < getCount()) {
                    bIsSectionNext = true;
                }
                convertView = adapter.getView(sectionedPositionToPosition(position), convertView, parent, bIsSectionNext);
            } else {
                convertView = mBaseAdapter.getView(sectionedPositionToPosition(position), convertView, parent);
            }
        }

        return convertView;
    }

    private View buildHolder(HeaderSectionHolder holder, ViewGroup parent){

        View view = mLayoutInflater.inflate(com.veltazo.office.reader.team.R.layout.file_list_header, parent, false);
        holder.mView = view;
        holder.mRlContainer = (RelativeLayout)view.findViewById(com.veltazo.office.reader.team.R.id.rlContainer);
        holder.mTvTitle = (TextView)view.findViewById(com.veltazo.office.reader.team.R.id.header);
        holder.mTvGroupCount = (TextView)view.findViewById(com.veltazo.office.reader.team.R.id.groupCount);
        return view;
    }

    private void bindHolder(HeaderSectionHolder holder, HeaderSection headerSection){
        holder.mTvTitle.setText(headerSection.titleString);
        if(headerSection.getGroupCount() > 0) {
            holder.mTvGroupCount.setVisibility(View.VISIBLE);
            holder.mTvGroupCount.setText(headerSection.getGroupCount() + "");
        } else {
            holder.mTvGroupCount.setVisibility(View.GONE);
        }
    }

    /**
     * Converts the ListView's checked positions into base positions by subtracting the headers
     * before each one. With headers at 0 and 4, checked row 5 becomes 3. The scan runs from
     * listView.getCount() down to 0.
     */
    public SparseBooleanArray getCheckedItemPosition(ListView listView) {

        SparseBooleanArray SBA = listView.getCheckedItemPositions();
        SparseBooleanArray newSBA = new SparseBooleanArray();

        for(int i = listView.getCount(); i > -1; i--) {

            if(SBA.get(i)) {

                int newPosition = i;

                for(int j = 0; j < i; j++) {

                    if(isSectionHeaderPosition(j))
                        newPosition--;
                }

                newSBA.put(newPosition, true);
            }
        }

        return newSBA;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False because header and footer rows are disabled.
        return false;
    }
}
