/*
 * Binds a document-import card whose subhead text, action row and divider follow the expanded
 * state of its data. Expanded shows the actions with the longer description, and collapsed hides
 * them and shows the short one. The first and second buttons each forward their own action event
 * for the bound data, and the third button is always hidden. A base-view click on expandable data
 * toggles it and rebinds this holder so the views follow the new state. Only then is the action
 * listener told whether the card is now expanded or collapsed.
 */
package com.sysafen.service.card.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sysafen.service.card.data.POCardData;
import com.sysafen.service.card.data.POCardDocImportCardData;
import com.sysafen.service.card.event.ECardAction;
import com.veltazo.office.reader.team.R;

public class PoCardDocImportCardHolder extends POCardHolder {
	
	// Top View
	private ViewGroup mStatus;
	// header
	private ImageView mIvIcon;
	private TextView  mTvTitle;
	
	// Middle View
	private TextView  mTvSubhead;
	private View mDivider;
	
	// Bottom View
	private ViewGroup mActions;
	private Button mBtn1;
	private Button mBtn2;
	private Button  mbtn3;
	
	private View mDivider1;
	private View mDivider2;
	private ProgressBar mPbProgress;

	public PoCardDocImportCardHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void onCreateHolder(View itemView) {
		mStatus = (ViewGroup)itemView.findViewById(R.id.status);
		mIvIcon = (ImageView)itemView.findViewById(R.id.ivIcon);
		mTvTitle = (TextView)itemView.findViewById(R.id.tvTitle);
		
		mTvSubhead = (TextView)itemView.findViewById(R.id.tvSubhead);
		mDivider = itemView.findViewById(R.id.divider);
		
		mActions = (ViewGroup)itemView.findViewById(R.id.actions);
		// The buttons are searched within the action row, so hiding that row on collapse hides all
		// of them at once.
		mBtn1 = (Button)mActions.findViewById(R.id.btn1);
		mBtn2 = (Button)mActions.findViewById(R.id.btn2);
		mbtn3 = (Button)mActions.findViewById(R.id.btn3);
		mDivider1 = itemView.findViewById(R.id.divider1);
		mDivider2 = itemView.findViewById(R.id.divider2);
	}

	@Override
	public void onBindViewHolder(final POCardData data) {
		super.onBindViewHolder(data);
		
		final POCardDocImportCardData mData = (POCardDocImportCardData) data;
		
		if(mData.isExpanded()){
			mActions.setVisibility(View.VISIBLE);
			mDivider.setVisibility(View.VISIBLE);
			mTvSubhead.setText(R.string.po_card_doc_import_expend_desc);
		}else{
			mActions.setVisibility(View.GONE);
			mDivider.setVisibility(View.GONE);
			mTvSubhead.setText(R.string.po_card_doc_import_desc);
		}
	
		mTvTitle.setText(R.string.po_card_doc_import_title);
		mBtn1.setText(R.string.po_card_doc_import_detail);
		mBtn2.setText(R.string.doNotShowAgain);
		mbtn3.setVisibility(View.GONE);

		// Each bind installs fresh listeners that capture the current data, replacing any
		// listeners from an earlier bind of this recycled holder.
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
	}
	
	@Override
	public void onCardActionEventPerformed(ECardAction actionEvent,
			POCardData position, Object... args) {
		switch ( actionEvent ) {
		// When the data is not expandable, execution leaves the switch and the superclass handles
		// the click like any other action, including both button events sent from this holder.
		case CardBaseViewClicked:
			POCardDocImportCardData mData = (POCardDocImportCardData) position;
			if ( mData.isExpandable ( )) {
				mData.toggle ( );
               
				this.onBindViewHolder ( position );
				
				// With no listener, the toggle and rebind still take effect; only the notification
				// is skipped.
				if(mOnActionListener == null)return;
				
           		mOnActionListener.OnCardActionPerformed( mData.isExpanded( ) ? ECardAction.CardViewExpanded : ECardAction.CardViewCollapsed, position, args );
				return;
			}
		}
		super.onCardActionEventPerformed(actionEvent, position, args);	
	}
}
