/*
 * Binds the offline card with a fixed alert icon and grey title and subtitle texts. Nothing here
 * depends on the bound data beyond what the base holder applies.
 */
package com.sysafen.service.card.holder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysafen.service.card.data.POCardData;
import com.sysafen.service.card.data.POCardNetworkOffData;
import com.veltazo.office.reader.team.R;

public class POCardNetworkOffHolder extends POCardHolder {
    private ViewGroup mStatus;

    private ImageView mIvIcon;
    private TextView mTvTitle, mTvSubhead;

    public POCardNetworkOffHolder(View view) {
        super(view);
    }

    @Override
    public void onCreateHolder(View view) {
        mStatus = (ViewGroup) view.findViewById(R.id.status);
        mIvIcon = (ImageView) view.findViewById(R.id.ivIcon);
        mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mTvSubhead = (TextView) view.findViewById(R.id.tvSubhead);
    }

    @Override
    public void onBindViewHolder(POCardData data) {
        super.onBindViewHolder(data);

        // The cast still checks the type: binding any other data throws ClassCastException.
        POCardNetworkOffData cardData = (POCardNetworkOffData) data;

        mIvIcon.setImageResource(R.drawable.home_card_ico_alert);
        // The title is a darker grey than the subhead (153 against 185 per channel), so it stands
        // out against the lighter subtitle.
        mTvTitle.setTextColor(Color.rgb(153, 153, 153));
        mTvTitle.setText(R.string.string_filemanager_network_not_available);

        mTvSubhead.setTextColor(Color.rgb(185, 185, 185));
        mTvSubhead.setText(R.string.string_info_Offline);
    }
}
