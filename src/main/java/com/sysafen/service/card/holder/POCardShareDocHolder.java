/*
 * Binds the shared-documents card. It uses the same structure as the recent card, but with the
 * shareList title, its own move-to label and a FileListLayoutManager built for SHARE_DOCUMENT.
 * Move-to, file item and file info taps become card actions carrying the bound data.
 */
package com.sysafen.service.card.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.filemanager.FmFileItem;
import com.sysafen.service.card.data.IPOCardData;
import com.sysafen.service.card.data.POCardData;
import com.sysafen.service.card.data.POCardShareDocData;
import com.sysafen.service.card.etc.FileListLayoutManager;
import com.sysafen.service.card.event.ECardAction;
import com.veltazo.office.reader.team.R;

public class POCardShareDocHolder extends POCardHolder {

    private TextView mTvContentTitle;
    private TextView mTvMoveTo;
    private RelativeLayout mRlMoveTo;

    private LinearLayout mLlFileList;
    private FileListLayoutManager mFileListLayoutManager;

    public POCardShareDocHolder(View view) {
        super(view);
    }

    @Override
    public void onCreateHolder(View view) {
        mTvContentTitle = (TextView) view.findViewById(R.id.tvContentTitle);

        mRlMoveTo = (RelativeLayout) view.findViewById(R.id.rlMoveTo);
        mTvMoveTo = (TextView) view.findViewById(R.id.tvMoveTo);

        mLlFileList = (LinearLayout) view.findViewById(R.id.llFileList);
        // Built once in onCreateHolder and kept for the holder's lifetime, so every bind reuses
        // the same manager and list container.
        mFileListLayoutManager = new FileListLayoutManager(mLlFileList, IPOCardData.CardViewType.SHARE_DOCUMENT);

        mRlMoveTo = (RelativeLayout) view.findViewById(R.id.rlMoveTo);
    }

    @Override
    public void onBindViewHolder(final POCardData data) {
        super.onBindViewHolder(data);

        POCardShareDocData cardData = (POCardShareDocData) data;
        mTvContentTitle.setText(R.string.shareList);
        mTvMoveTo.setText(R.string.home_card_share_move_to);

        // Runs on every bind so a recycled holder shows this card's files, not those of the card
        // it showed before.
        mFileListLayoutManager.updateFileList(data, cardData.getFileList());

        // Set again on each bind so the action always refers to the data currently bound.
        mRlMoveTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardActionEventPerformed(ECardAction.MoveToViewClicked, data);
            }
        });

        // Replacing the listener on each bind keeps taps tied to the current data. Params go in a
        // fixed order, file item then view, which receivers index by position.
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
