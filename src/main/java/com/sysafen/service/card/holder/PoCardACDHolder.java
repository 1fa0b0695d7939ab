/*
 * Binds a guide card whose title and body always come from fixed string resources, and whose
 * action row and divider are shown only while the card data is expanded. onCreateHolder must run
 * before binding, because binding writes to the views it looks up. Button taps and base-view
 * clicks go through onCardActionEventPerformed. A base-view click on expandable data toggles the
 * data, rebinds this same holder and then reports the new expanded or collapsed state to the
 * action listener.
 */
package com.sysafen.service.card.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysafen.service.card.data.POCardACDGuideData;
import com.sysafen.service.card.data.POCardData;
import com.sysafen.service.card.event.ECardAction;
import com.veltazo.office.reader.team.R;

public class PoCardACDHolder extends POCardHolder {
	
	// CardView Model
	private ImageView mIvIcon;
	private ViewGroup mStatus;
	private TextView mTvTitle;
	private TextView mTvCotent;
	private View mDivider;
	private ViewGroup mActions;
	
	//Action
	private Button mBtn1;
	private Button mBtn2;
	private Button mBtn3;
	
	//divider 
	private View mDivider1;
	private View mDivider2;
	
	public PoCardACDHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void onCreateHolder(View itemView) {
		mIvIcon = (ImageView)itemView.findViewById(R.id.ivIcon);
		mStatus = (ViewGroup)itemView.findViewById(R.id.status);
		mTvTitle = (TextView)itemView.findViewById(R.id.tvTitle);
		mTvCotent = (TextView)itemView.findViewById(R.id.tvSubhead);
		mDivider = itemView.findViewById(R.id.divider);
		mActions = (ViewGroup)itemView.findViewById(R.id.actions);
		// The buttons are looked up inside the action row, so the action row layout must contain
		// all three ids.
		mBtn1 = (Button)mActions.findViewById(R.id.btn1);
		mBtn2 = (Button)mActions.findViewById(R.id.btn2);
		mBtn3 = (Button)mActions.findViewById(R.id.btn3);
		mDivider1 = itemView.findViewById(R.id.divider1);
		mDivider2 = itemView.findViewById(R.id.divider2);
	}

	@Override
	public void onBindViewHolder(final POCardData data) {
		super.onBindViewHolder(data);
		
		final POCardACDGuideData mData = (POCardACDGuideData) data;
		
		mData.setIsSwipeable(true);
	
		mTvTitle.setText(R.string.pop_amazon_titie);
		mTvCotent.setText(R.string.pop_amazon_content);
		
		if(mData.isExpanded()){
			mActions.setVisibility(View.VISIBLE);
			mDivider.setVisibility(View.VISIBLE);
		}else{
			mActions.setVisibility(View.GONE);
			mDivider.setVisibility(View.GONE);
		}
		
		mBtn1.setText(R.string.amazon_regist);
		mBtn2.setText(R.string.amazon_connect);
		mBtn1.setVisibility(View.GONE);
		
		// Listeners are replaced on every bind and capture the data being bound, so a recycled
		// holder reports the current card and not an earlier one.
		mBtn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onCardActionEventPerformed(ECardAction.Action1BtnClicked, data);
			}
		});
		
		mBtn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onCardActionEventPerformed(ECardAction.Action2BtnClicked, data);
			}
		});
		
		mBtn3.setVisibility(View.GONE);
		mDivider2.setVisibility(View.GONE);
	}
	
	@Override
	public void onCardActionEventPerformed(ECardAction actionEvent,
			POCardData position, Object... args) {
		// Only a base-view click on expandable data is handled here. That case has no break, so
		// for non-expandable data execution leaves the switch and, like every other action, goes
		// to the superclass.
		switch ( actionEvent ) {
		case CardBaseViewClicked:
			POCardACDGuideData mData = (POCardACDGuideData) position;
			if ( mData.isExpandable ( ) ) {
				mData.toggle ( );
               
				// Rebinding after the toggle updates the visibility of the action row and divider
				// before the listener hears of the change.
				this.onBindViewHolder ( position );
				if(mOnActionListener == null)return;
           		mOnActionListener.OnCardActionPerformed( mData.isExpanded( ) ? ECardAction.CardViewExpanded : ECardAction.CardViewCollapsed, position, args );
				return;
			}
		}
		super.onCardActionEventPerformed(actionEvent, position, args);	
	}
}
