/*
 * A list entry that carries no data and only reports type FOOTER.
 */
package com.sysafen.service.adapter.recyclerdata;

public class FileFooterData extends IFileListRecyclerData
{
    @Override
    public ListDataType getListDataType()
    {
        return ListDataType.FOOTER;
    }
}
