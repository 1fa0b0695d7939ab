/*
 * A list entry of type FILE holding one FmFileItem; the search entry extends it, reusing the item
 * and overriding only the type.
 */
package com.sysafen.service.adapter.recyclerdata;

import com.privenex.filemanager.FmFileItem;

public class FileItemData extends IFileListRecyclerData
{
    protected FmFileItem mFileItem;

    public FileItemData(FmFileItem fileItem)
    {
        mFileItem = fileItem;
    }

    public FmFileItem getFileItem()
    {
        return mFileItem;
    }

    @Override
    public ListDataType getListDataType()
    {
        return ListDataType.FILE;
    }
}
