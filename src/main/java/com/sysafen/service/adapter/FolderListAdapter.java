/*
 * Shows FmFileItem rows with an icon and full file name in the layout given to the constructor,
 * caching row views in a holder kept as each row's tag.
 */
package com.sysafen.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.veltazo.office.reader.team.R;

import java.util.List;

public class FolderListAdapter extends ArrayAdapter<FmFileItem> {

    public class FolderListItemHolder {
        View mView;
        RelativeLayout mRlIconContainer;
        ImageView mIvIcon;
        RelativeLayout mRlFileInfo;
        TextView mTvFileName;
        ImageView mIvShareIcon;
    }

    /**
     * Scratch holder that each getView call overwrites.
     */
    private FolderListItemHolder mHolder;

    private int mLayoutId;
    private EStorageType mStorageType;

    public FolderListAdapter(Context context, int resource, List<FmFileItem> fileList) {
        super(context, resource, fileList);
        mLayoutId = resource;
    }

    public void setStorageType(EStorageType storageType)
    {
        mStorageType = storageType;
    }

    @Override
    public FmFileItem getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null){
            mHolder = new FolderListItemHolder();
            convertView = buildHolder(mHolder);
        } else {
            // Recycled rows are assumed to carry a FolderListItemHolder tag from buildHolder.
            mHolder = (FolderListItemHolder) convertView.getTag();
        }

        convertView.setTag(mHolder);
        bindHolder(mHolder, position);

        return convertView;
    }

    private View buildHolder(FolderListItemHolder holder) {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the root's layout_* attributes from XML are not
        // applied by this call.
        View view = inflater.inflate(mLayoutId, null);

        holder.mView = view;

        holder.mRlIconContainer = (RelativeLayout)view.findViewById(R.id.rlIconContainer);
        holder.mIvIcon = (ImageView)view.findViewById(R.id.ivIcon);

        holder.mRlFileInfo = (RelativeLayout)view.findViewById(R.id.rlFileInfo);
        holder.mTvFileName = (TextView)view.findViewById(R.id.tvFileName);

        holder.mIvShareIcon = (ImageView)view.findViewById(R.id.ivShareIcon);

        return view;
    }

    private void bindHolder(FolderListItemHolder holder, int position) {

        // Only the icon and the name are bound; the other holder views are looked up but not
        // changed here.
        FmFileItem target = getItem(position);

        holder.mIvIcon.setImageResource(target.getFileResID());
        holder.mTvFileName.setText(target.getFullFileName());
    }

}
