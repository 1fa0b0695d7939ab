/*
 * A list entry of type HEADER carrying one HeaderSection, from which the header view holder reads
 * the title and group count on each bind.
 */
package com.sysafen.service.adapter.recyclerdata;

import com.privenex.filemanager.HeaderSection;

public class FileHeaderData extends IFileListRecyclerData
{
    private HeaderSection mHeaderSection;

    public FileHeaderData(HeaderSection headerSection)
    {
        mHeaderSection = headerSection;
    }

    @Override
    public ListDataType getListDataType()
    {
        return ListDataType.HEADER;
    }

    public HeaderSection getHeaderSection()
    {
        return mHeaderSection;
    }
}
