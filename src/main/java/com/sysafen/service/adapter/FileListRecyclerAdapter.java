/*
 * Feeds a RecyclerView from a mixed list of file, search-result, header, footer and advertisement
 * entries, with swipe-to-reveal menus from RecyclerSwipeAdapter. updateFileList replaces the list,
 * closes any open swipe rows and redraws. getItemViewType maps each entry's ListDataType to a view
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder binds it and routes
 * menu and row clicks to OnFileItemEventListener by position. onRemovedFileItem removes a file
 * entry, together with a header or the whole list when those would be left empty.
 * specifyTargetADPosition picks the advertisement slot from the count of entries that are neither
 * headers nor footers, and isADVisible and isADPosition test that slot against the loaded ad view.
 */
package com.sysafen.service.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.facebook.R;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.sysafen.service.adapter.recyclerdata.FileAdvertisementData;
import com.sysafen.service.adapter.recyclerdata.FileFooterData;
import com.sysafen.service.adapter.recyclerdata.FileHeaderData;
import com.sysafen.service.adapter.recyclerdata.FileItemData;
import com.sysafen.service.adapter.recyclerdata.FileSearchData;
import com.sysafen.service.adapter.recyclerdata.IFileListRecyclerData;
import com.sysafen.service.adapter.viewholder.FileADItemViewHolder;
import com.sysafen.service.adapter.viewholder.FileFooterViewHolder;
import com.sysafen.service.adapter.viewholder.FileHeaderViewHolder;
import com.sysafen.service.adapter.viewholder.FileItemViewHolder;
import com.sysafen.service.adapter.viewholder.FileSearchItemViewHolder;

import java.util.List;
import java.util.Random;

public class FileListRecyclerAdapter extends RecyclerSwipeAdapter {

    /**
     * Receives row events by adapter position; the long-click result tells the row whether the
     * press was consumed.
     */
    public interface OnFileItemEventListener {
        void onFileItemClicked(int position);
        void onFileShareMenuClicked(int position);
        void onFileFavoriteMenuClicked(int position);
        void onFileDeleteMenuClicked(int position);
        void onFileInfoMenuClicked(int position);
        boolean onFileItemLongClicked(int position, View view);
    }

    /**
     * Member
     */
    private static final String TAG = "FileListRecyclerAdapter";

    private static final int VIEW_TYPE_FILE_ITEM = 0;
    private static final int VIEW_TYPE_FILE_HEADER = 1;
    private static final int VIEW_TYPE_ADVERTISEMENT = 2;
    private static final int VIEW_TYPE_FOOTER = 3;
    private static final int VIEW_TYPE_SEARCH_FILE_ITEM = 4;

    private Context mContext;
    private EStorageType mEStorageType;
    private OnFileItemEventListener mOnFileItemEventListener;
    private List<IFileListRecyclerData> mFileList;
    private boolean mIsSwipeEnable;
    /**
     * With the two-argument constructor both limits stay -1, so for lists of two or more entries
     * specifyTargetADPosition sets mTargetADPos to -1 and isADVisible returns false.
     */
    private int AD_MAX_POS = -1;
    private int AD_RANDOM_POS = -1; // if this value greater than 0, targetADPos is generate in this value
    /**
     * Slot chosen by specifyTargetADPosition, with -1 meaning none; isADPosition and isADVisible
     * read it.
     */
    public int mTargetADPos = -1;

    /**
     * Ad view handed in through setADView; while it is null, isADPosition and isADVisible both
     * return false.
     */
    private View mLoadAdView;


    /**
     * Constructor
     * @param context Context.
     */
    public FileListRecyclerAdapter(Context context, EStorageType eStorageType) {
        mContext = context;
        mEStorageType = eStorageType;
    }

    public FileListRecyclerAdapter(Context context, EStorageType eStorageType, int adMaxPos, int adRandomPos) {
        mContext = context;
        mEStorageType = eStorageType;
        AD_MAX_POS = adMaxPos;
        AD_RANDOM_POS = adRandomPos;
    }

    /**
     * Setter / Notify for File List Changed
     * @param listener
     * Listener
     */
    public void setOnFileItemEventListener(OnFileItemEventListener listener) {
        mOnFileItemEventListener = listener;
    }

    /**
     * onCreateViewHolder()
     * @param parent
     * Parent.
     * @param viewType
     * ViewType.
     * @return RecyclerView.ViewHolder
     * File Item ViewHolder or Header ViewHolder, Footer ViewHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_FILE_ITEM) {
            View view =
                    LayoutInflater.from(mContext)
                            .inflate(com.veltazo.office.reader.team.R.layout.file_list_item, parent, false);
            return new FileItemViewHolder(view);

        } else if(viewType == VIEW_TYPE_FILE_HEADER)  {

            View view =
                    LayoutInflater.from(mContext)
                            .inflate(com.veltazo.office.reader.team.R.layout.file_list_header, parent, false);

            return new FileHeaderViewHolder(view);

        } else if (viewType == VIEW_TYPE_FOOTER) {

            View view =
                    LayoutInflater.from(mContext)
                            .inflate(com.veltazo.office.reader.team.R.layout.file_list_footer, parent, false);

            return new FileFooterViewHolder(view);

        } else if (viewType == VIEW_TYPE_SEARCH_FILE_ITEM) {

            // Search results reuse the file row layout but wrap it in a different holder.
            View view =
                    LayoutInflater.from(mContext)
                            .inflate(com.veltazo.office.reader.team.R.layout.file_list_item, parent, false);

            return new FileSearchItemViewHolder(view);

        } else if (viewType == VIEW_TYPE_ADVERTISEMENT) {
            //
            // 광고 레이아웃 인플레이션.
            //
            View view =
                    LayoutInflater.from(mContext)
                            .inflate(com.veltazo.office.reader.team.R.layout.file_list_ad_item, parent, false);

            return new FileADItemViewHolder(view);
        }

        // getItemViewType only returns the five known types, so this null is reached only for some
        // other value.
        return null;
    }

    /**
     * onBindViewHolder()
     * @param viewHolder
     * ViewHolder.
     * @param position
     * Position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        
        //
        // 파일 리스트 바인딩 ViewHolder 의 적합한 Bind View 를 호출합니다.
        //

        if (viewHolder instanceof FileItemViewHolder) {
            ((FileItemViewHolder)viewHolder).bindView((FileItemData) mFileList.get(position), mIsSwipeEnable, mEStorageType, view -> {
                // The position captured here is the one at bind time; clicks report that index
                // until the row is bound again.
                switch(view.getId())
                {
                    case com.veltazo.office.reader.team.R.id.info_menu :
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileInfoMenuClicked(position);
                        }
                        break;

                    case com.veltazo.office.reader.team.R.id.share_menu :
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileShareMenuClicked(position);
                        }
                        break;

                    case com.veltazo.office.reader.team.R.id.favorite_menu :
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileFavoriteMenuClicked(position);
                        }
                        break;

                    case com.veltazo.office.reader.team.R.id.delete_menu :
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileDeleteMenuClicked(position);
                        }
                        break;

                    case com.veltazo.office.reader.team.R.id.swipeParent :
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileItemClicked(position);
                        }
                        break;
                }
            });
            // A long press on the row opens its command popup.
            viewHolder.itemView.findViewById(com.veltazo.office.reader.team.R.id.swipeParent).setOnLongClickListener(view ->
                    mOnFileItemEventListener != null && mOnFileItemEventListener.onFileItemLongClicked(position, view));
            // Lets the swipe library track this row's open or closed state under its position.
            mItemManger.bindView(viewHolder.itemView, position);
        }

        // This is a new if rather than an else-if, so a FileItemViewHolder also passes through
        // these checks, and the header and ad branches below hang off this test.
        if (viewHolder instanceof FileSearchItemViewHolder) {
            ((FileSearchItemViewHolder)viewHolder).bindView((FileSearchData) mFileList.get(position), mEStorageType, view -> {
                switch(view.getId())
                {
                    case com.veltazo.office.reader.team.R.id.info_menu :
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileInfoMenuClicked(position);
                        }
                        break;

                    case com.veltazo.office.reader.team.R.id.share_menu :
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileShareMenuClicked(position);
                        }
                        break;

                    case com.veltazo.office.reader.team.R.id.favorite_menu :
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileFavoriteMenuClicked(position);
                        }
                        break;

                    case com.veltazo.office.reader.team.R.id.delete_menu :
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileDeleteMenuClicked(position);
                        }
                        break;

                    case com.veltazo.office.reader.team.R.id.swipeParent :
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileItemClicked(position);
                        }
                        break;
                }
            });
            mItemManger.bindView(viewHolder.itemView, position);
        }

        //
        // 파일 리스트 바인딩 ViewHolder 의 적합한 Bind View 를 호출합니다.
        //

        else if (viewHolder instanceof FileHeaderViewHolder) {

            ((FileHeaderViewHolder)viewHolder).bindView((FileHeaderData) mFileList.get(position));
        }

        //
        // 광고뷰 ViewHolder 의 적합한 Bind View 를 호출합니다.
        //
        else if (viewHolder instanceof FileADItemViewHolder) {

            ((FileADItemViewHolder) viewHolder).bindView((FileAdvertisementData) mFileList.get(position));
        }
    }

    /**
     * Removes the file entry at position and tidies the surrounding entries; a header counts as
     * orphaned when it directly precedes the entry and the entry is last or is followed by a
     * header or footer, so in [H, A, H, B, Footer] removing 1 drops A and its header.
     */
    public void onRemovedFileItem(int position) {

        boolean isHeaderExist = false;
        int dataSize = mFileList.size();

        //check Previous data index is exist
        if ( position > 0 && mFileList.get( position - 1 ).getListDataType() == IFileListRecyclerData.ListDataType.HEADER) {
            // With no entry after it, the removed item was the last one, so its header would be
            // left alone.
            if ((position + 1) < dataSize) {
                IFileListRecyclerData currentData = mFileList.get(position + 1);

                // check next is header or footer type
                if (currentData.getListDataType() == IFileListRecyclerData.ListDataType.HEADER
                        || currentData.getListDataType() == IFileListRecyclerData.ListDataType.FOOTER) {

                    isHeaderExist = true;
                }
            } else {
                isHeaderExist = true;
            }
        }

        // 헤더 + 파일 아이템 + 푸터 일 경우 헤더와 푸터와 함께 삭제
        if ((( dataSize == 3 && isHeaderExist ) || ( dataSize == 2 && !isHeaderExist ))
                && mFileList.get(dataSize - 1).getListDataType() == IFileListRecyclerData.ListDataType.FOOTER) {

            mFileList.clear();
            notifyItemRangeRemoved(0, dataSize);
        // 헤더 + 파일아이템 삭제시, 파일아이템 + 헤더 함께 삭제
        } else if ( isHeaderExist ) {
            // The item is removed before its header so position - 1 still points at the header;
            // the reverse order would delete the entry that follows instead.
            mFileList.remove(position);
            mFileList.remove(position - 1 );
            notifyItemRangeRemoved(position - 1, 2);
            notifyItemRangeChanged(position - 1, dataSize);
        // 파일아이템 일 경우에만 삭제
        } else {
            mFileList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, dataSize);
        }
    }

    /**
     * getItemCount()
     * @return int
     * File List Size.
     */
    @Override
    public int getItemCount() {

        //
        // 파일 리스트를 체크합니다.
        //

        if (mFileList == null) return 0;

        return mFileList.size();
    }

    /**
     * isExistAdItem()
     * @return boolean
     * is exist ad item.
     */
    public boolean isExistAdItem() {

        // 광고 아이템 유무 체크

        if (mFileList != null) {

            for (IFileListRecyclerData data : mFileList) {
                if (data instanceof FileAdvertisementData) return true;
            }
        }

        return false;
    }

    /**
     * isExistFooterItem()
     * @return boolean
     * is exist footer item.
     */
    public boolean isExistFooterItem() {

        // 푸터 아이템 유무 체크

        if (mFileList != null) {

            for (IFileListRecyclerData data : mFileList) {
                if (data instanceof FileFooterData) return true;
            }
        }

        return false;
    }

    /**
     * getItemViewType()
     * @param position
     * Position.
     * @return int
     * File Item or Header.
     */
    @Override
    public int getItemViewType(int position) {

        // Needs mFileList to be set; while it is null getItemCount returns 0, so RecyclerView asks
        // for no positions.
        IFileListRecyclerData.ListDataType listDataType = mFileList.get(position).getListDataType();

        switch (listDataType) {
            case FILE: return VIEW_TYPE_FILE_ITEM;

            case HEADER: return VIEW_TYPE_FILE_HEADER;

            case ADVERTISEMENT: return VIEW_TYPE_ADVERTISEMENT;

            case FOOTER: return VIEW_TYPE_FOOTER;

            case SEARCH_FILE: return VIEW_TYPE_SEARCH_FILE_ITEM;
        }
        // A type outside the five cases falls back to a file row.
        return VIEW_TYPE_FILE_ITEM;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Reports the same swipe layout id for every position, whatever the row type.
        return com.veltazo.office.reader.team.R.id.swipeParent;
    }

    public void setIsSwipeEnable(boolean enable)
    {
        // Rebinds every row so file rows pick up the new flag through bindView.
        mIsSwipeEnable = enable;
        notifyDataSetChanged();
    }

    /**
     * Setter / For File List Changed
     * @param fileList
     * File list.
     */
    public void updateFileList(List<IFileListRecyclerData> fileList) {
        mFileList = fileList;
        // Open swipe menus are closed because their positions refer to the old list.
        closeAllItems();
        notifyDataSetChanged();
    }

    public FmFileItem getFileItemAtIndex(int position) {

        // The entry at position must be a FileItemData, or the cast throws ClassCastException.
        FileItemData itemData = ((FileItemData) mFileList.get(position));
        return itemData.getFileItem();
    }

    public void setADView(View loadedView) {

        mLoadAdView = loadedView;
    }

    public boolean isADPosition(int position) {

        // True only for the chosen slot, and only once an ad view has been delivered.
        if (position == mTargetADPos && mLoadAdView != null) return true;
        return false;
    }

    /**
     * A null argument means the adapter's current list is checked.
     */
    public boolean isADVisible(List<IFileListRecyclerData> dataList) {

        if (dataList == null) dataList = mFileList;

        // Starts at -1 and drops by one per header or footer, so size - excludeCnt adds that count
        // plus one: 5 entries with one header and one footer give 5 - (-3) = 8, which is compared
        // against mTargetADPos.
        int excludeCnt = -1;
        for (IFileListRecyclerData data : dataList) {

            // 헤더, 푸터일 때 - 1
            if (data instanceof FileHeaderData || data instanceof FileFooterData) excludeCnt--;
        }

        // 수신된 광고뷰가 있을때, + 데이터 사이즈가 타겟 위치보다 클 때, 타겟 위치가 -1이 아닐때, 수신된 광고뷰가 VISIBLE 일 때
        if (mLoadAdView != null && (dataList.size() - excludeCnt) >= mTargetADPos
                && mTargetADPos != -1 && mLoadAdView.getVisibility() == View.VISIBLE) {

            return true;
        }
        return false;
    }

    public void specifyTargetADPosition(List<IFileListRecyclerData> dataList) {

        // A null argument means the adapter's current list is used.
        if (dataList == null) dataList = mFileList;

        // For zero or one entry the slot is random in 0..size: an empty list always gives 0, and a
        // single entry gives 0 or 1.
        if (dataList.size() <= 1) {

            mTargetADPos = new Random().nextInt(dataList.size() + 1);
        } else {

            int countExcludeItem = 0;
            for (IFileListRecyclerData data : dataList) {

                // 헤더, 푸터일 때 + 1
                if (data instanceof FileHeaderData || data instanceof FileFooterData) countExcludeItem++;
            }
            // Counts only entries that are neither headers nor footers: 12 entries with two
            // headers give 10.
            int dataSize = dataList.size() - countExcludeItem;

            // With a random range, the slot is 1..AD_RANDOM_POS, or 1..dataSize when there are
            // fewer entries: dataSize 10 with AD_RANDOM_POS 5 gives 1 to 5, and dataSize 3 gives 1
            // to 3.
            if (AD_RANDOM_POS > 0) {

                if (dataSize < AD_RANDOM_POS) {
                    mTargetADPos = new Random().nextInt(dataSize) + 1;
                } else {
                    mTargetADPos = new Random().nextInt(AD_RANDOM_POS) + 1;
                }
            } else {
                // Otherwise the slot is AD_MAX_POS capped at dataSize: AD_MAX_POS 7 with 10
                // entries gives 7, and AD_MAX_POS 15 gives 10.
                if (dataSize >= AD_MAX_POS) {
                    mTargetADPos = AD_MAX_POS;
                } else {
                    mTargetADPos = dataSize;
                }
            }
        }
    }
}
