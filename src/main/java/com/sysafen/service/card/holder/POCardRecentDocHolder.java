/*
 * Binds the recent-documents card. It sets a fixed title and move-to label, has a
 * FileListLayoutManager built for the RECENT_DOCUMENT type render the file list, and forwards
 * move-to, file item and file info taps as card actions that carry the bound data.
 */
package com.sysafen.service.card.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.filemanager.FmFileItem;
import com.sysafen.service.card.data.IPOCardData;
import com.sysafen.service.card.data.POCardData;
import com.sysafen.service.card.data.POCardRecentDocData;
import com.sysafen.service.card.etc.FileListLayoutManager;
import com.sysafen.service.card.event.ECardAction;
import com.veltazo.office.reader.team.R;

public class POCardRecentDocHolder extends POCardHolder {

    private TextView mTvContentTitle;
    private RelativeLayout mRlMoveTo;
    private TextView mTvMoveTo;

    private LinearLayout mLlFileList;
    private FileListLayoutManager mFileListLayoutManager;

    public POCardRecentDocHolder(View view) {
        super(view);
    }

    @Override
    public void onCreateHolder(View view) {
        mTvContentTitle = (TextView) view.findViewById(R.id.tvContentTitle);

        mRlMoveTo = (RelativeLayout) view.findViewById(R.id.rlMoveTo);
        mTvMoveTo = (TextView) view.findViewById(R.id.tvMoveTo);

        mLlFileList = (LinearLayout) view.findViewById(R.id.llFileList);
        // Created once per holder and reused across binds; the card type it receives is
        // RECENT_DOCUMENT.
        mFileListLayoutManager = new FileListLayoutManager(mLlFileList, IPOCardData.CardViewType.RECENT_DOCUMENT);

        mRlMoveTo = (RelativeLayout) view.findViewById(R.id.rlMoveTo);
    }

    @Override
    public void onBindViewHolder(final POCardData data) {
        super.onBindViewHolder(data);

        POCardRecentDocData cardData = (POCardRecentDocData) data;
        mTvContentTitle.setText(R.string.recent);
        mTvMoveTo.setText(R.string.home_card_recent_move_to);

        // The list is refreshed on every bind, before the listeners are replaced, so a recycled
        // holder shows the files of the current data.
        mFileListLayoutManager.updateFileList(data, cardData.getFileList());

        // Re-registered on each bind so the move-to action reports the data now bound.
        mRlMoveTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardActionEventPerformed(ECardAction.MoveToViewClicked, data);
            }
        });

        // Replaced on every bind so file taps carry the current data. Listeners read the action
        // params by position: the item first, then, for info taps, the tapped view.
        mFileListLayoutManager.setOnFileListLayoutListener(new FileListLayoutManager.OnFileListLayoutListener() {
            @Override
            public void onClickFileItem(FmFileItem fileItem) {
                onCardActionEventPerformed(ECardAction.FileItemClicked, data, fileItem);
            }

            @Override
            public void onClickFileItemInfo(View view, FmFileItem fileItem) {
                onCardActionEventPerformed(ECardAction.FileItemInfoClicked, data, fileItem, view);
            }
        });
    }
}
