/*
 * Adapts a list of FmFileItem entries into rows for an AdapterView, tracks which row positions are
 * selected, and hands the drawing of each row to a binder picked for the device. The constructor
 * asks FileListItemHolderBinder.createBinder for a tablet or phone, portrait or landscape binder
 * and gives it the menu click listener. getView inflates or reuses a row and caches its views in a
 * FileListItemHolder stored as the row's tag. bindHolder then lets the binder fill those views and
 * applies the selection highlight. Selection lives in a SparseBooleanArray keyed by adapter
 * position, created on first use, and the binder's sort type must be set through
 * setCurrentSortType before rows are bound.
 */
package com.sysafen.service.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.CommonContext;
import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.util.DeviceUtil;
import com.veltazo.office.reader.team.R;

import java.util.List;

public class FileListAdapter extends ArrayAdapter<FmFileItem>
{
	/**
	 * Callback for a row's file menu; it receives the clicked view and the item read from that
	 * view's tag.
	 */
	public interface FmtFileAdapterListener
	{
		public void onClickFileMenu(View v, FmFileItem a_items);
	}
	
	protected final View.OnClickListener mMenuClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The clicked view must carry its FmFileItem as its tag; with no listener set, the
			// click does nothing.
			FmFileItem curItem = (FmFileItem)v.getTag();
			if(null != mListener)
				mListener.onClickFileMenu(v, curItem);
		}
	};

    /**
     * Holder of the row most recently built or reused in getView; every call overwrites it, so it
     * only refers to the last bound row.
     */
    private FileListItemHolder mHolder;
	
	private final int mLayoutId;
	private final FileListItemHolderBinder mBinder;
	private final FmtFileAdapterListener mListener;
    private final EStorageType mStorageType;
    /**
     * Selection flags by adapter position; null until a selection method runs, and the positions
     * are not shifted when the item list changes.
     */
    private SparseBooleanArray mSelectPosition;

	public FileListAdapter(Context context, int textViewResourceId, List<FmFileItem> objects, FmtFileAdapterListener listener, EStorageType storageType)
	{
		super(context, textViewResourceId, objects);
		
		mLayoutId = textViewResourceId;
		mListener = listener;
		mStorageType = storageType;
		// The binder is chosen once, here, from the current device type and orientation, so a
		// later rotation keeps the binder picked at construction.
		mBinder = FileListItemHolderBinder.createBinder(context, storageType);
		mBinder.setOnFileItemClickListener(mMenuClickListener);
	}
	
	public void setCurrentSortType(ESortType sortType)
	{
		mBinder.setSortType(sortType);
	}

    /**
     * Toggles the flag at position, treating an absent entry as unselected, and returns whether
     * anything is still selected; on an empty map, position 3 becomes true and the result is true,
     * while a second call sets it false and the result is false.
     */
    public boolean setSelectPosition(int position)
    {
        if(mSelectPosition == null)
            mSelectPosition = new SparseBooleanArray();
        return setSelectPosition(position, !mSelectPosition.get(position, false));
    }

    public boolean setSelectPosition(int position, boolean isSelect)
    {
        if(mSelectPosition == null)
            mSelectPosition = new SparseBooleanArray();
        mSelectPosition.put(position, isSelect);
        boolean isMode = isSelectionMode();
        // Once no entry is true the map is emptied, so false entries are only kept while at least
        // one position is selected.
        if(!isMode) mSelectPosition.clear();
        return isMode;
    }

    public int getSelectionCount()
    {
        if (mSelectPosition == null) return 0;
        int count = 0;
        int size = mSelectPosition.size();

        for (int i = 0; i < size; i++)
        {
            final int key = mSelectPosition.keyAt(i);
            // Only true entries count; false entries can sit in the map beside true ones after a
            // deselection.
            if (mSelectPosition.get(key, false))
            {
                count++;
            }
        }
        return count;
    }

    /**
     * Selection mode means at least one recorded position is true; the loop returns at the first
     * true entry it finds.
     */
    public boolean isSelectionMode()
    {
        if (mSelectPosition == null) return false;
        int size = mSelectPosition.size();

        for (int i = 0; i < size; i++)
        {
            final int key = mSelectPosition.keyAt(i);
            final boolean value = mSelectPosition.get(key, false);
            if(value)
                return value;
        }
        return false;
    }

    /**
     * Checks only the positions recorded in the map, not every adapter item: {1:true, 4:false}
     * gives false, {1:true} gives true even for a longer list, and a created but empty map gives
     * true.
     */
    public boolean isAllSelected()
    {
        if (mSelectPosition == null) return false;
        int size = mSelectPosition.size();

        for (int i = 0; i < size; i++)
        {
            final int key = mSelectPosition.keyAt(i);
            final boolean value = mSelectPosition.get(key, false);
            if(!value)
                return false;
        }
        return true;
    }

    /**
     * Returns the live map rather than a copy, or null if nothing was ever selected; changing it
     * changes the adapter's selection.
     */
    public SparseBooleanArray getSelectedList()
    {
        return mSelectPosition;
    }

    /**
     * Keeps the same map object, so a caller holding it from getSelectedList sees it emptied.
     */
    public void clearSelection() {
        if (mSelectPosition != null) {
            mSelectPosition.clear();
        }
    }
	
	@Override
	public FmFileItem getItem(int position)
	{
		return super.getItem(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
    {
		return getView(position, convertView, parent, false);
	}

    public View getView(int position, View convertView, ViewGroup parent, boolean ishideDivider)
    {
        // Recycled rows already carry their holder as a tag from an earlier call; only new rows
        // are inflated and have their views looked up.
        if(convertView == null)
        {
            mHolder = new FileListItemHolder();
            convertView = buildHolder(mHolder);
        }
        else
            mHolder = (FileListItemHolder)convertView.getTag();
        convertView.setTag(mHolder);
        bindHolder(mHolder, position, ishideDivider);
        return convertView;
    }
	
	//=============================================================================== inner classes
	public class FileListItemHolder
	{
		View mView;
		public TextView mTvExFileInfo;
		RelativeLayout mRlListItemContainer;
		RelativeLayout mRlIconContainer;
		ImageView mIvIcon;
		ImageView mIvStateIcon;
		RelativeLayout mRlFileInfo;
		RelativeLayout mRlFileName;

		public View mDivider;
		public TextView mTvFileName;
		TextView mTvFileDescription;
		TextView mTvFileSize;
        public CheckBox mIvStarredDoc;
	}
	
	/**
	 * Inflates mLayoutId without a parent and fills the holder by view id; an id missing from the
	 * layout leaves its field null, and binding only tolerates that for mTvFileSize.
	 */
	protected View buildHolder(FileListItemHolder holder)
	{
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(mLayoutId, null);

        holder.mView = view;

        holder.mRlListItemContainer = (RelativeLayout) view.findViewById(R.id.listItemContainer);

        holder.mRlIconContainer = (RelativeLayout) view.findViewById(R.id.rlIconContainer);
        holder.mIvIcon = (ImageView) view.findViewById(R.id.ivIcon);
        holder.mIvStateIcon = (ImageView) view.findViewById(R.id.ivStateIcon);


        holder.mRlFileInfo = (RelativeLayout) view.findViewById(R.id.rlFileInfo);
        holder.mRlFileName = (RelativeLayout) view.findViewById(R.id.rlFileName);

        holder.mTvFileName = (TextView) view.findViewById(R.id.tvFileName);
        holder.mTvFileDescription = (TextView) view.findViewById(R.id.tvFileDescription);
        holder.mTvFileSize = (TextView) view.findViewById(R.id.tvFileSize);
        holder.mIvStarredDoc = (CheckBox) view.findViewById(R.id.ivStarredDoc);

		holder.mDivider = view.findViewById(R.id.divider);
		
		return view;
	}

	protected void bindHolder(FileListItemHolder holder, int position, boolean ishideDivider)
	{
		FmFileItem item = getItem(position);
        mBinder.bindHolder(holder, item, ishideDivider);
        // The selection is looked up by adapter position after the binder runs, so a reused row
        // drops the highlight of the position it showed before.
        if(mSelectPosition != null) {
            boolean selected = mSelectPosition.get(position, false);

            holder.mRlListItemContainer.setSelected(selected);
        } else {
            holder.mRlListItemContainer.setSelected(false);
        }
	}
	
	/**
	 * Each device-specific binder only delegates to the base binding; they differ only as the
	 * class createBinder returns.
	 */
	public static class TabletHolderBinder extends FileListItemHolderBinder
	{
		public TabletHolderBinder(Context context, EStorageType storageType)
		{
			super(context, storageType);
		}

		@Override
		void bindHolder(FileListItemHolder holder, FmFileItem item, boolean ishideDivider)
		{
			super.bindHolder(holder, item, ishideDivider);
		}
	}

	public static class TabletLandscapeHolderBinder extends FileListItemHolderBinder
	{
		public TabletLandscapeHolderBinder(Context context, EStorageType storageType)
		{
			super(context, storageType);
		}
	
		@Override
		void bindHolder(FileListItemHolder holder, FmFileItem item, boolean ishideDivider)
		{
			super.bindHolder(holder, item, ishideDivider);
		}
	}
	
	public static class PhoneHolderBinder extends FileListItemHolderBinder
	{
		public PhoneHolderBinder(Context context, EStorageType storageType)
		{
			super(context, storageType);
		}

		@Override
		void bindHolder(FileListItemHolder holder, FmFileItem item, boolean ishideDivider)
		{
			super.bindHolder(holder, item, ishideDivider);
		}
	}
	
	public static class PhoneLandscapeHolderBinder extends FileListItemHolderBinder
	{
		public PhoneLandscapeHolderBinder(Context context, EStorageType storageType)
		{
			super(context, storageType);
		}

		@Override
		void bindHolder(FileListItemHolder holder, FmFileItem item, boolean ishideDivider)
		{
			super.bindHolder(holder, item, ishideDivider);
		}
	}

	/**
	 * Base binder holding the context, storage type, menu listener and sort type used to fill a
	 * FileListItemHolder; setSortType must run before the first bind.
	 */
	public static abstract class FileListItemHolderBinder
	{
		protected Context mContext;
		protected EStorageType mStorageType;
		protected View.OnClickListener mFileMenuClickListener;
		protected ESortType mSortType;
		
		public FileListItemHolderBinder(Context context, EStorageType storageType)
		{
			mContext = context;
			mStorageType = storageType;
		}
		
		public void setSortType(ESortType sortType)
		{
			mSortType = sortType;
		}

		public void setOnFileItemClickListener(View.OnClickListener a_listener)
		{
			mFileMenuClickListener = a_listener;
		}
		
		public static FileListItemHolderBinder createBinder(Context context, EStorageType storageType)
		{
			boolean isTablet = DeviceUtil.isTablet(context);
			boolean isPortrait = DeviceUtil.isPortrait(context);
			// The four branches cover every combination of the two flags, so the final null return
			// is not reached.
			if(isTablet == true && isPortrait == true)
				return new FileListAdapter.TabletHolderBinder(context, storageType);
			else if(isTablet == true && isPortrait == false)
				return new FileListAdapter.TabletLandscapeHolderBinder(context, storageType);
			else if(isTablet == false && isPortrait == true)
				return new FileListAdapter.PhoneHolderBinder(context, storageType);
			else if(isTablet == false && isPortrait == false)
				return new FileListAdapter.PhoneLandscapeHolderBinder(context, storageType);
			return null;
		}

		/**
		 * Every view's visibility is set both ways because the holder may come from a reused row
		 * that showed another item.
		 */
		void bindHolder(FileListItemHolder holder, FmFileItem item, boolean ishideDivider)
		{
            holder.mIvIcon.setImageResource(item.getFileResID());

			// Downloaded items and folders show no state icon; every other item gets the server
			// icon.
			if(item.isDownload || item.isFolder()){
                holder.mIvStateIcon.setVisibility(View.GONE);
            }else {
                holder.mIvStateIcon.setVisibility(View.VISIBLE);
                holder.mIvStateIcon.setImageResource(R.drawable.cmd_list_doc_server);
            }

			holder.mTvFileName.setText(item.getFullFileName());
			if(ishideDivider)
                holder.mDivider.setVisibility(View.INVISIBLE);
			else
                holder.mDivider.setVisibility(View.VISIBLE);

            // A positive starredTime shows the star; zero or a negative value hides it.
            if ( item.starredTime > 0 ) {
                holder.mIvStarredDoc.setVisibility(View.VISIBLE);
            } else {
                holder.mIvStarredDoc.setVisibility(View.GONE);
            }

            bindFileDescription(holder, item);
		}

        private void bindFileDescription (FileListItemHolder holder, FmFileItem item) {
            // Items whose m_nExtType is 8 show no description line; the size view, when the layout
            // has one, is then settled by the folder check below.
            if ( item.m_nExtType == 8 ) {
                holder.mTvFileDescription.setVisibility(View.GONE);
            } else {
                holder.mTvFileDescription.setVisibility(View.VISIBLE);
                if(holder.mTvFileSize != null) holder.mTvFileSize.setVisibility(View.VISIBLE);
            }

            // Folders never show a size, which overrides the VISIBLE set just above.
            if(holder.mTvFileSize != null) {
                if ( item.isFolder())
                    holder.mTvFileSize.setVisibility(View.GONE);
                else
                    holder.mTvFileSize.setVisibility(View.VISIBLE);
            }

            // every sort type shows the date as description and the size beside it
            switch( mSortType )
            {
                // Switching on a null mSortType throws NullPointerException, so the sort type must
                // be set before any row is bound.
                default:
                    // Cloud folders with no update time hide the description, though its text is
                    // still set below.
                    if ( item.getStorageFileType().isCloudType() && item.isFolder() && item.m_nUpdateTime == 0 )
                    {
                        holder.mTvFileDescription.setVisibility(View.GONE);
                    }

                    holder.mTvFileDescription.setText(item.getDateString(CommonContext.getApplicationContext()));

                    if ( holder.mTvFileSize != null)
                        holder.mTvFileSize.setText( item.getSizeString() );
                    break;
            }
        }

    }
}
