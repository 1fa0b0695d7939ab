/*
 * A LinearLayout that embeds the folder-path layout and shows the folders of a path as items in a
 * FileBrowserNavigatorScrollView. It listens to that scroll view and passes each folder tap on to
 * a FolderPathPopupWindowListener; only onClickFolder is ever called, never onClickBack.
 * makeFolderList adds the items in order, and clearFolderPath removes them.
 */
package com.sysafen.service.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.veltazo.office.reader.team.R;

import java.util.ArrayList;

public class FolderPathContainer extends LinearLayout implements FileBrowserNavigatorScrollView.FileBrowserNavigatorListener {

    private FolderPathPopupWindow.FolderPathPopupWindowListener mListener;
    private Context mContext;
    private View root;

    private LayoutInflater inflater;
    FileBrowserNavigatorScrollView mScrollView;
    public FolderPathContainer(Context context,  @Nullable AttributeSet attrs) {
	    super(context, attrs);
	    mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root = inflater.inflate(R.layout.popup_folder_path, null);
        addView(root);
    
        mScrollView = (FileBrowserNavigatorScrollView) root.findViewById(R.id.scroller);
        mScrollView.setFileBrowserNavigatorListener(this);
    }

    public void setFolderPathClickListener(FolderPathPopupWindow.FolderPathPopupWindowListener listener) {
        mListener = listener;
    }

    public void clearFolderPath(){
        mScrollView.clearFilePathButton();
    }

    @Override
    public void onClickFolderPath(FmFileItem fileItem) {
        // With no listener set, the tap is ignored.
        if (mListener != null) {
            mListener.onClickFolder( fileItem );
        }
    }
    
    /**
     * Does not clear existing items first, so clearFolderPath must run before it to replace the
     * path. The final entry is flagged isLast, and an empty list adds nothing.
     */
    public void makeFolderList(EStorageType storageType, ArrayList<FmFileItem> folderList) {
        final int size = folderList.size();
        
        for( int i=0; i<size; i++ ) {
            final FmFileItem fileItem = folderList.get(i);
            boolean isLast = ( i == size-1);
            mScrollView.addFileBrowserItem(storageType, fileItem, isLast); 
        }
    }
}
