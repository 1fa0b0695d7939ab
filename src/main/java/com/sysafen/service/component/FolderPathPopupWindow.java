/*
 * A popup that shows the folder-path layout with a visible back button and a scrollable row of
 * folders. A back tap calls onClickBack and a folder tap calls onClickFolder, each only if a
 * listener is set, and both then dismiss the popup. makeFolderList fills the row, and
 * setBackButtonEnable controls whether back taps are accepted.
 */
package com.sysafen.service.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.veltazo.office.reader.team.R;

import java.util.ArrayList;

public class FolderPathPopupWindow extends CustomPopupWindow implements FileBrowserNavigatorScrollView.FileBrowserNavigatorListener {

    private final Context context;
    private final View root;
    private final LayoutInflater inflater;
    private FolderPathPopupWindowListener mListener;
    
    FileBrowserNavigatorScrollView mScrollView;
    ImageButton mIvBack;
    
    public interface FolderPathPopupWindowListener {
        /**
         * Called when a folder in the path is clicked
         * 
         * @param fileItem
         *            the clicked folder
         */
        public void onClickFolder(FmFileItem fileItem);
        public void onClickBack();
    }
    
    public FolderPathPopupWindow(View anchor) {
	    super(anchor);

	    context = anchor.getContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root = (ViewGroup) inflater.inflate(R.layout.popup_folder_path, null);

        setContentView(root);
        
        mIvBack = (ImageButton) root.findViewById(R.id.ibBack);
        // The back button is made visible here, while FolderPathContainer leaves it unchanged.
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(new View.OnClickListener() {  
            @Override
            public void onClick(View v) {
                if( mListener != null )
                    mListener.onClickBack();
                // Dismisses even when no listener is set.
                dismiss();
            }
        });
        
        mScrollView = (FileBrowserNavigatorScrollView) root.findViewById(R.id.scroller);
        mScrollView.setFileBrowserNavigatorListener(this);
        
        // The inherited window spans the parent's width and wraps its height.
        window.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setFolderPathClickListener(FolderPathPopupWindowListener listener) {
        mListener = listener;
    }
    
    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    public void onClickFolderPath(FmFileItem fileItem) {
        if (mListener != null) {
            mListener.onClickFolder( fileItem );
        }
        dismiss();
    }
    
    /**
     * A disabled back button does not take taps, so onClickBack is not sent.
     */
    public void setBackButtonEnable(boolean bEnable) {
       mIvBack.setEnabled(bEnable);
    }
    
    /**
     * Adds one item per folder in list order and flags only the final one, so with 3 folders only
     * i = 2 is last. An empty list adds nothing, and existing items are not cleared first.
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
