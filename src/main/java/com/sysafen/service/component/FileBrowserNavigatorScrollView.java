/*
 * Shows a folder path as a horizontal row of tappable buttons inside a scroll view. Callers clear
 * the row and then add path items one by one with addFileBrowserItem, marking the final one as
 * last. Each item becomes a button tagged with its file item, followed by a slash image unless it
 * is last. Tapping a button hands its tagged item to the registered listener.
 */
package com.sysafen.service.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.R;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.util.DeviceUtil;

public class FileBrowserNavigatorScrollView extends HorizontalScrollView implements View.OnClickListener{

	public interface FileBrowserNavigatorListener{
		void onClickFolderPath(FmFileItem fileItem);
	}
	
	private LinearLayout mLlContainer;
	private FileBrowserNavigatorListener mListener;
	
	public FileBrowserNavigatorScrollView(Context context) {
		super(context);
		setupScrollView();
	}

	public FileBrowserNavigatorScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupScrollView();
	}

	public FileBrowserNavigatorScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupScrollView();
	}
	
	private void setupScrollView() {
		this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		this.setBackgroundColor(Color.TRANSPARENT);
		
		// All buttons and slashes go into this one horizontal container, the scroll view's single
		// child, so the whole path scrolls together.
		mLlContainer = new LinearLayout(getContext());
		mLlContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
		mLlContainer.setOrientation(LinearLayout.HORIZONTAL);
		
		this.addView(mLlContainer);
	}
	
	public void setFileBrowserNavigatorListener(FileBrowserNavigatorListener listener) {
		mListener = listener;
	}
	
	public void clearFilePathButton() {
		// Removes every button and slash; removeAllViewsInLayout does not request a new layout by
		// itself.
		mLlContainer.removeAllViewsInLayout();
	}
	
	public int addFileBrowserItem(EStorageType eStorageType, FmFileItem fileItem, boolean isLast) {
		// A null item adds nothing and just reports the current child count.
		if(fileItem == null) {
			return mLlContainer.getChildCount();
		}
		Context context = getContext();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View button = inflater.inflate((fileItem.m_bisRoot == true) ? R.layout.path_button_root : R.layout.path_button_folder, null);
		
		// Both layouts must provide a view with this id: a Button in the folder layout and an
		// ImageButton in the root layout, to match the casts below.
		View view = button.findViewById(com.facebook.ads.R.id.button);
		
		if(fileItem.m_bisRoot == false) {
			((Button)view).setText(fileItem.getFileName());
		} else {
			int id = 0;
			// Any storage type other than the three named cases falls to default and uses the
			// phone icon; where default sits among the cases does not matter.
			switch(eStorageType) {
			default:
				id = com.veltazo.office.reader.team.R.drawable.appbar_path_phone;
				break;
			case ExtSdcard:
				id = com.veltazo.office.reader.team.R.drawable.appbar_path_sdcard;
				break;
			case USB:
				id = com.veltazo.office.reader.team.R.drawable.appbar_path_usb;
				break;
			case GoogleDrive:
				id = com.veltazo.office.reader.team.R.drawable.appbar_path_google;
				break;
				
			}
			((ImageButton)view).setImageResource(id);
		}
		
		view.setTag(fileItem);
		view.setOnClickListener(this);
		
		mLlContainer.addView(button);
		
		if(isLast == false) {
			ImageView ivDelimiter = new ImageView(context);
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			param.gravity = Gravity.CENTER;
			int padding = (int) DeviceUtil.convertDpToPixel(2);
			ivDelimiter.setLayoutParams(param);
			ivDelimiter.setScaleType(ImageView.ScaleType.CENTER);
			ivDelimiter.setPadding(padding, 0, padding, 0);
			ivDelimiter.setImageResource(com.veltazo.office.reader.team.R.drawable.appbar_path_slash);
			mLlContainer.addView(ivDelimiter);
		}
		
		// The count includes delimiters. For example, a root item added with isLast false and then
		// a folder added with isLast true leave three children: root button, slash and folder
		// button.
		return mLlContainer.getChildCount();
	}

	@Override
	public void onClick(View v) {
		if(mListener != null) {
			// The tag is the file item set when the button was added; with no listener registered
			// the tap is dropped.
			FmFileItem fileItem = (FmFileItem)v.getTag();
			mListener.onClickFolderPath(fileItem);
		}
	}

}
