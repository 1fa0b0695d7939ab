/*
 * Base view holder for the home cards. The constructor finds the shared card and background views,
 * sets the card width, then calls the subclass's onCreateHolder. That call runs before the
 * subclass's own field initializers, so fields assigned there must not have initializers, or the
 * initializers would overwrite them. Subclasses call onBindViewHolder first to apply the
 * background colour and click handling, then cast the data to their own type. Card actions go
 * through one optional listener, and a static factory maps a view type ordinal to a layout and a
 * holder class.
 */
package com.sysafen.service.card.holder;

import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.util.DeviceUtil;
import com.sysafen.service.card.data.IPOCardData;
import com.sysafen.service.card.data.POCardData;
import com.sysafen.service.card.event.ECardAction;
import com.sysafen.service.card.event.OnCardActionListener;
import com.veltazo.office.reader.team.R;

public abstract class POCardHolder extends RecyclerView.ViewHolder {
    // Base Card View
    public static int MAX_CARD_WIDTH_PHONE = 336; // dp
    /**
     * initCardWidth uses only the tablet value; phones take their width from the screen size
     * instead.
     */
    public static int MAX_CARD_WIDTH_TABLET = 620; // dp

    public View mCard;
    protected View mBackground;

    protected OnCardActionListener mOnActionListener;

    public POCardHolder(View view) {
        super(view);

        mCard = view.findViewById(R.id.card);
        mBackground = view.findViewById(R.id.background);

        // Needs the card to already have layout params, which inflating with a parent supplies.
        initCardWidth(mCard);

        onCreateHolder(view);
    }

    public abstract void onCreateHolder(View view);

    public void setOnCardActionListener(OnCardActionListener actionListener) {
        mOnActionListener = actionListener;
    }

    /**
     * The varargs carry extra context, such as a clicked file item and its view. When no listener
     * is set, the event is dropped.
     */
    public void onCardActionEventPerformed(ECardAction action, final POCardData data, Object... params) {
        if (mOnActionListener != null)
            mOnActionListener.OnCardActionPerformed(action, data, params);
    }

    public void onBindViewHolder(final POCardData data) {
        if (mCard != null) {
            // -1 means keep the layout's background, and any other value is applied as an ARGB
            // colour. Since -1 equals opaque white (0xFFFFFFFF), that exact colour is never
            // applied through this field.
            if(data.cardBgColor!=-1) {
                mCard.setBackgroundColor(data.cardBgColor);
            }

            // clickable
            mCard.setClickable(data.cardEnable);

            // setOnClickListener turns clickable back on, so it runs only when cards are enabled.
            // A listener left from an earlier bind stays attached, but setClickable(false) keeps
            // it from firing.
            if (data.cardEnable) {
                mCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCardActionEventPerformed(ECardAction.CardBaseViewClicked , data);
                    }
                });
            }
        }
    }

    private void initCardWidth(View view) {
        if(view == null)
            return;

        Point screenSize = DeviceUtil.getScreenSize(view.getContext(), false);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Phones pass the screen's x size through the dp-to-pixel conversion, and tablets pass 620
        // dp.
        layoutParams.width = (int) DeviceUtil.convertDpToPixel(DeviceUtil.isPhone(view.getContext())?screenSize.x:MAX_CARD_WIDTH_TABLET);
        view.setLayoutParams(layoutParams);
    }

    public static POCardHolder createPOCardHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // viewType must be a valid CardViewType ordinal, or values() indexing throws
        // ArrayIndexOutOfBoundsException. Each type supplies its own layout through getLayoutId.
        IPOCardData.CardViewType eViewType = IPOCardData.CardViewType.values()[viewType];
        View view = inflater.inflate(eViewType.getLayoutId(), parent, false);

        POCardHolder holder = null;
        // A type without a case here returns null.
        switch (eViewType) {
            case HEADER:
                holder = new POCardHeaderHolder(view);
                break;
            case DUMMY_FOOTER:
                holder = new POCardDummyFooterHolder(view);
                break;
            case ADVERTISEMENT:
                holder = new POCardAdvertisementHolder(view);
                break;
            case INAPP_MEDIA:
                holder = new POCardInAppMediaHolder(view);
                break;
            case USER_STATUS:
                holder = new POCardUserStatusHolder(view);
                break;
            case NETWORK_OFFLINE:
                holder = new POCardNetworkOffHolder(view);
                break;
            case AMAZONCLOUD_GUIDE:
                holder = new PoCardACDHolder(view);
                break;
            case RECENT_DOCUMENT:
                holder = new POCardRecentDocHolder(view);
                break;
            case SHARE_DOCUMENT:
                holder = new POCardShareDocHolder(view);
                break;
            case USER_ACTION_STATUS:
                holder = new POCardUserActionHolder(view);
                break;
            case DOC_IMPORT:
                holder = new PoCardDocImportCardHolder(view);
                break;
        }

        return holder;
    }
}
