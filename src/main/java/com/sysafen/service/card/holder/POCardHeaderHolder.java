/*
 * Binds the home header card. In search mode it shows the search bar and, when the drive has
 * loaded with a positive document count, a description whose count is coloured and underlined.
 * Taps on the search area and on the description icon are forwarded as card actions through the
 * base holder's listener.
 */
package com.sysafen.service.card.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysafen.service.card.data.POCardData;
import com.sysafen.service.card.data.POCardHeaderData;
import com.sysafen.service.card.event.ECardAction;
import com.veltazo.office.reader.team.R;

import java.text.NumberFormat;
import java.util.Locale;

public class POCardHeaderHolder extends POCardHolder {

    public RecyclerView mRecyclerView;
    public ImageView mIvLogo;
    public LinearLayout mLlDescription, mLlSearch;
    public TextView mTvDescription, mTvSearchRect;
    public ImageView mIvDescription;
    public RelativeLayout mRlSearchRect;

    public POCardHeaderHolder(View view) {
        super(view);
    }

    @Override
    public void onCreateHolder(View view) {
        mIvLogo 			= (ImageView) view.findViewById(R.id.ivLogo);

        mLlSearch 			= (LinearLayout) view.findViewById(R.id.llSearch);
        mLlDescription		= (LinearLayout) view.findViewById(R.id.llDesc);
        mTvDescription 		= (TextView) view.findViewById(R.id.tvDesc);
        mIvDescription 		= (ImageView)view.findViewById(R.id.ivDesc);
        mRlSearchRect 		= (RelativeLayout) view.findViewById(R.id.rlSearchRect);
        mTvSearchRect 		= (TextView)view.findViewById(R.id.tvSearchRect);
    }

    @Override
    public void onBindViewHolder(final POCardData data) {
        super.onBindViewHolder(data);

        POCardHeaderData headerData = (POCardHeaderData)data;
        boolean isSearchEnable = headerData.isSearchEnable();

        boolean isDriveLoad = headerData.isDriveLoad();
        int docCount = headerData.getDocCount();

        // Search mode hides the description views; the count text is built and shown only when the
        // drive is loaded and the count is positive.
        if (isSearchEnable) {

            mTvDescription.setVisibility(View.GONE);
            mIvDescription.setVisibility(View.GONE);
            mLlSearch.setVisibility(View.VISIBLE);

            if(isDriveLoad && docCount>0) {
                // highlight the document count inside the description text
                String docCountString = NumberFormat.getNumberInstance(Locale.getDefault()).format(docCount);

                String text = mIvDescription.getContext().getString(R.string.home_top_doc_description, docCountString);

                // The resource must contain the count. With "1,234" found at index 5, the span
                // runs from 5 to 10, end exclusive. A -1 index would make setSpan throw.
                int indexOfFrom = text.indexOf(docCountString);
                int indexOfLast = indexOfFrom+docCountString.length();

                SpannableStringBuilder spannable = new SpannableStringBuilder(text);
                // EXCLUSIVE_EXCLUSIVE stops the colour and the underline from spreading onto text
                // inserted at either edge. Both spans cover the same range.
                spannable.setSpan(new ForegroundColorSpan(Color.rgb(29, 127, 249)), indexOfFrom, indexOfLast, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new UnderlineSpan(), indexOfFrom, indexOfLast, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                mTvDescription.setText(spannable);
                mTvDescription.setVisibility(View.VISIBLE);
            } else {
                // Hiding here matters on recycled holders, which could otherwise keep the count
                // text from an earlier bind.
                mTvDescription.setVisibility(View.GONE);
            }
        } else {
            // Outside search mode only the description text is hidden. The icon and the search bar
            // keep the visibility the layout or a previous bind left them.
            mTvDescription.setVisibility(View.GONE);
        }

        // Listeners are reattached on each bind, so each callback carries the data currently bound
        // rather than the data of an earlier position.
        mLlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardActionEventPerformed(ECardAction.HeaderSearchClicked, data);
            }
        });

        mIvDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardActionEventPerformed(ECardAction.HeaderDescriptionClicked, data);
            }
        });
    }
}
