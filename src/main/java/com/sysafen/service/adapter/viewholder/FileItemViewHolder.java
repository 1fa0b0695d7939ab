/*
 * Binds one file row: icon, server badge, name, date and size lines, and a swipe menu of info,
 * share, delete and favorite actions. Views are looked up once in the constructor, and each bind
 * sets every visibility again because a recycled row may still show the state of an earlier file.
 * One click listener from the caller is shared by the row and all four menu items, so it tells
 * them apart by the clicked view. The row click is passed on only while the swipe menu is closed.
 */
package com.sysafen.service.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmStorageType;
import com.sysafen.service.adapter.recyclerdata.FileItemData;
import com.veltazo.office.reader.team.R;

public class FileItemViewHolder extends RecyclerView.ViewHolder
{
    private Context mContext;
    private ImageView mIvIcon;
    private ImageView mIvStateIcon;
    protected TextView mTvFileName;
    private TextView mTvFileDescription;
    private TextView mTvFileSize;
    private ImageView mIvStarredDoc;
    private View mDivider;
    private SwipeLayout mSwipeLayout;

    private ViewGroup mFileInfoMenu;
    private ViewGroup mFileShareMenu;
    private ViewGroup mFileDeleteMenu;
    private ViewGroup mFileFavoriteMenu;
    private ImageView mFavoriteIcon;
    private ImageView mDeleteIcon;

    public FileItemViewHolder(View itemView)
    {
        super(itemView);
        // Kept for formatting the date text in bindFileDescription.
        mContext = itemView.getContext();
        mIvIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
        mIvStateIcon = (ImageView) itemView.findViewById(R.id.ivStateIcon);
        mTvFileName = (TextView) itemView.findViewById(R.id.tvFileName);
        mTvFileDescription = (TextView) itemView.findViewById(R.id.tvFileDescription);
        mTvFileSize = (TextView) itemView.findViewById(R.id.tvFileSize);
        mIvStarredDoc = (ImageView) itemView.findViewById(R.id.ivStarredDoc);
        mDivider = itemView.findViewById(R.id.divider);
        mSwipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipeParent);

        mFileInfoMenu = (ViewGroup) itemView.findViewById(R.id.info_menu);
        mFileShareMenu = (ViewGroup) itemView.findViewById(R.id.share_menu);
        mFileDeleteMenu = (ViewGroup) itemView.findViewById(R.id.delete_menu);
        mFileFavoriteMenu = (ViewGroup) itemView.findViewById(R.id.favorite_menu);
        mFavoriteIcon = (ImageView) itemView.findViewById(R.id.favorite_icon);
        mDeleteIcon = (ImageView) itemView.findViewById(R.id.delete_icon);
    }

    public void bindView(FileItemData data, boolean rightSwipeAllowed, EStorageType storageType,
                         View.OnClickListener listener)
    {
        FmFileItem fileItem = data.getFileItem();

        mIvIcon.setImageResource(fileItem.getFileResID());
        // The server badge shows only for files that are not downloaded; folders never get it.
        if(fileItem.isDownload || fileItem.isFolder())
            mIvStateIcon.setVisibility(View.GONE);
        else
        {
            mIvStateIcon.setVisibility(View.VISIBLE);
            mIvStateIcon.setImageResource(R.drawable.cmd_list_doc_server);
        }

        mTvFileName.setText(fileItem.getFullFileName());
        mDivider.setVisibility(View.VISIBLE);

        // A positive starredTime marks a starred file, but folders never show the star badge.
        if(!fileItem.isFolder() && fileItem.starredTime > 0)
            mIvStarredDoc.setVisibility(View.VISIBLE);
        else
            mIvStarredDoc.setVisibility(View.GONE);

        // Picks between two star drawables by the same starredTime test; for folders it is set
        // too, though their favorite menu is hidden below.
        int favoriteIconRes = fileItem.starredTime > 0 ? R.drawable.fb_ico_swipe_star_s :
                R.drawable.fb_ico_swipe_star_n;

        mFavoriteIcon.setImageResource(favoriteIconRes);
        // In the Recent list the delete action uses a different icon than in any other storage
        // type.
        mDeleteIcon.setImageResource(storageType == EStorageType.Recent ? R.drawable.fb_ico_swipe_listdel : R.drawable.fb_ico_swipe_delete);

        mSwipeLayout.setClickToClose(true);
        // The lambda is replaced on every bind so it captures the current listener; a tap while
        // the layout is open or mid-swipe does not reach the listener.
        mSwipeLayout.setOnClickListener(view ->
        {
            if (mSwipeLayout.getOpenStatus() == SwipeLayout.Status.Close)
                listener.onClick(view);
        });

        // Right swipe is off for the up-folder entry and whenever the caller disallows it; the
        // search holder always passes true.
        mSwipeLayout.setRightSwipeEnabled(!fileItem.isUpFolder() && rightSwipeAllowed);

        // Favorite is offered only for non-folder files whose storage type is not web storage.
        boolean showFavoriteMenu = !(fileItem.getStorageFileType() == FmStorageType.WEBSTORAGE) && !fileItem.isFolder();

        mFileFavoriteMenu.setVisibility(showFavoriteMenu ? View.VISIBLE : View.GONE);
        mFileShareMenu.setVisibility(fileItem.isFolder() ? View.GONE : View.VISIBLE);
        // Delete is hidden in the Favorite list and for any file in cloud storage.
        mFileDeleteMenu.setVisibility(storageType == EStorageType.Favorite ||
                fileItem.getStorageFileType().isCloudType() ? View.GONE : View.VISIBLE);

        // All four menu items share the caller's listener, which can tell them apart by view id.
        mFileInfoMenu.setOnClickListener(listener);
        mFileShareMenu.setOnClickListener(listener);
        mFileDeleteMenu.setOnClickListener(listener);
        mFileFavoriteMenu.setOnClickListener(listener);

        // Runs last, after all menu state is set, to fill the date and size lines.
        bindFileDescription(fileItem, storageType);
    }


    private void bindFileDescription(FmFileItem fileItem, EStorageType storageType)
    {
        // An m_nExtType of 8 hides the description; otherwise both lines are shown, and the size
        // line is decided again just below.
        if(fileItem.m_nExtType == 8)
            mTvFileDescription.setVisibility(View.GONE);
        else
        {
            mTvFileDescription.setVisibility(View.VISIBLE);
            mTvFileSize.setVisibility(View.VISIBLE);
        }

        // Folders have no size line, overriding the VISIBLE set in the previous step.
        if(fileItem.isFolder())
            mTvFileSize.setVisibility(View.GONE);
        else
            mTvFileSize.setVisibility(View.VISIBLE);

        // A cloud folder with an m_nUpdateTime of 0 has its description hidden, overriding the
        // earlier visibility.
        if(fileItem.getStorageFileType().isCloudType() && fileItem.isFolder() && fileItem.m_nUpdateTime == 0)
            mTvFileDescription.setVisibility(View.GONE);

        // Text is set even on hidden views; the boolean tells getDateString whether the list is
        // Recent.
        mTvFileDescription.setText(fileItem.getDateString(mContext, storageType.equals(EStorageType.Recent)));
        mTvFileSize.setText(fileItem.getSizeString());
    }


}
