package com.sysafen.service.card.etc;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.filemanager.FmFileItem;
import com.sysafen.service.card.data.IPOCardData;
import com.sysafen.service.card.data.POCardData;
import com.veltazo.office.reader.team.R;

import java.util.ArrayList;

/**
 * Fills a document card's LinearLayout with one row per file (icon, name, date, info button) and
 * reports taps on a row and on its info button.
 */
public class FileListLayoutManager {

	private final LinearLayout mContainer;
	private final IPOCardData.CardViewType mCardViewType;
	private OnFileListLayoutListener mListener;

	public FileListLayoutManager(LinearLayout container, IPOCardData.CardViewType cardViewType) {
		mContainer = container;
		mCardViewType = cardViewType;
	}

	public void setOnFileListLayoutListener(OnFileListLayoutListener listener) {
		mListener = listener;
	}

	/**
	 * Replaces the rows with the files of the list; the recent card dates them as recently opened.
	 */
	public void updateFileList(POCardData data, ArrayList<FmFileItem> list) {
		// Old rows go first, so a null list leaves the container empty.
		mContainer.removeAllViews();
		if (list == null)
			return;
		LayoutInflater inflater = LayoutInflater.from(mContainer.getContext());
		for (final FmFileItem item : list) {
			// Inflated without attaching, so the row gets the container's layout params and is
			// itself returned. It is added at the end of the loop. Dates read as "recently opened"
			// only for RECENT_DOCUMENT.
			View row = inflater.inflate(R.layout.home_card_file_item, mContainer, false);
			((ImageView) row.findViewById(R.id.ivIcon)).setImageResource(item.getFileResID());
			((TextView) row.findViewById(R.id.tvFileName)).setText(item.getFullFileName());
			((TextView) row.findViewById(R.id.tvFileDescription)).setText(item.getDateString(mContainer.getContext(),
					mCardViewType == IPOCardData.CardViewType.RECENT_DOCUMENT));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at tap time, so one set after this call still gets
					// taps. With none set, taps do nothing.
					if (mListener != null)
						mListener.onClickFileItem(item);
				}
			});
			row.findViewById(R.id.ivInfo).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the info button's view, not the row.
					if (mListener != null)
						mListener.onClickFileItemInfo(v, item);
				}
			});
			mContainer.addView(row);
		}
	}

	/**
	 * One call per tap on a row, and one per tap on its info button.
	 */
	public interface OnFileListLayoutListener {
		void onClickFileItem(FmFileItem fileItem);

		void onClickFileItemInfo(View view, FmFileItem fileItem);
	}
}
