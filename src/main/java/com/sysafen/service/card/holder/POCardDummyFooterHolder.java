/*
 * Shows or hides the footer logo depending on the device kind, the screen orientation and how many
 * cards are currently present.
 */
package com.sysafen.service.card.holder;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import com.privenex.util.DeviceUtil;
import com.sysafen.service.card.data.POCardData;
import com.sysafen.service.card.data.POCardDummyFooterData;
import com.veltazo.office.reader.team.R;

public class POCardDummyFooterHolder extends POCardHolder {
    private ImageView mIvLogo;

    /**
     * Tablets need at least this many cards before the logo shows; phones in portrait need
     * PHONE_LOGO_VISIBLE_COUNT.
     */
    private final int TABLET_LOGO_VISIBLE_COUNT = 3;
    private final int PHONE_LOGO_VISIBLE_COUNT = 2;

    public POCardDummyFooterHolder(View view) {
        super(view);
    }

    @Override
    public void onCreateHolder(View view) {
        mIvLogo = (ImageView)view.findViewById(R.id.footer_logo);
    }

    @Override
    public void onBindViewHolder(POCardData data) {
        super.onBindViewHolder(data);
        mIvLogo.setVisibility(isLogoVisible(data)? View.VISIBLE:View.GONE);
    }

    /**
     * Returns false only when the count is below the device's threshold. A tablet with 2 cards
     * hides the logo (2 < 3), while a portrait phone with 2 cards shows it. A landscape phone
     * always shows it, since neither branch applies. Data of another type throws
     * ClassCastException.
     */
    private boolean isLogoVisible(POCardData data) {
        POCardDummyFooterData dummyData = (POCardDummyFooterData)data;

        if(DeviceUtil.isTablet(mIvLogo.getContext())) {
            if(dummyData.getCurrentCardCount() < TABLET_LOGO_VISIBLE_COUNT) {
                return false;
            }
        } else if(mIvLogo.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if(dummyData.getCurrentCardCount() < PHONE_LOGO_VISIBLE_COUNT) {
                return false;
            }
        }

        return true;
    }
}
