/*
 * Binds an advertisement card by moving the data's prebuilt ad view into this holder's container,
 * after detaching it from any earlier parent. Every bind also marks the card data as swipeable.
 */
package com.sysafen.service.card.holder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sysafen.service.card.data.POCardAdvertisementData;
import com.sysafen.service.card.data.POCardData;
import com.veltazo.office.reader.team.R;

public class POCardAdvertisementHolder extends POCardHolder {
    private RelativeLayout mAdHolder;

    private final int TITLE_COLOR_WHITE = Color.rgb(255, 255, 255);
    private final int SUB_TITLE_COLOR_WHITE = Color.argb(0xb2, 255, 255, 255);

    public POCardAdvertisementHolder(View view) { super(view); }

    @Override
    public void onCreateHolder(View view) {
        mAdHolder = (RelativeLayout) view.findViewById(R.id.advertisement_holder);
    }

    @Override
    public void onBindViewHolder(POCardData data) {
        super.onBindViewHolder(data);

        POCardAdvertisementData cardData = (POCardAdvertisementData)data;
        // Swipeability is written back onto the data object during binding, so it holds for this
        // card however the data was built.
        cardData.setIsSwipeable(true);

        // ## Ad
        if (cardData.getADView() != null) {
            // Clearing the container first keeps at most one ad view in it when a recycled holder
            // is rebound.
            mAdHolder.removeAllViews();
            // A view can have only one parent, and addView throws IllegalStateException if the ad
            // view is still attached elsewhere, such as in another holder that showed this card
            // before. All children of that old parent are removed, not just the ad view.
            if (cardData.getADView().getParent() != null) {
                ((ViewGroup) cardData.getADView().getParent()).removeAllViews();
            }
            mAdHolder.addView(cardData.getADView());
        }
    }
}
