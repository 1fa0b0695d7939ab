/*
 * Binds a card that always shows the same premium tip icon, title and detail text from resources.
 * The bound data only affects what the base holder applies: the background colour and card clicks.
 */
package com.sysafen.service.card.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysafen.service.card.data.POCardData;
import com.veltazo.office.reader.team.R;

public class POCardUserActionHolder extends POCardHolder {
    private ViewGroup mBigStatus;

    private ImageView mIvBIcon;
    private TextView mTvBTitle, mTvBSubhead;

    public POCardUserActionHolder(View view) {
        super(view);
    }

    @Override
    public void onCreateHolder(View view) {
        mBigStatus = (ViewGroup) view.findViewById(R.id.big_picture_status);
        mIvBIcon = (ImageView) view.findViewById(R.id.ivBigIcon);
        mTvBTitle = (TextView) view.findViewById(R.id.tvBtitle);
        mTvBSubhead = (TextView) view.findViewById(R.id.tvBsubhead);
    }

    @Override
    public void onBindViewHolder(POCardData data) {
        // Must run first so the base class applies the background colour and click state before
        // the fixed content is set.
        super.onBindViewHolder(data);

        // Set on every bind rather than once in onCreateHolder, so each rebind restores these
        // fixed values.
        mIvBIcon.setImageResource(R.drawable.home_card_ico_premium);
        mTvBTitle.setText(R.string.home_card_premium_tip_title);
        mTvBSubhead.setText(R.string.home_card_premium_tip_detail);
    }
}
