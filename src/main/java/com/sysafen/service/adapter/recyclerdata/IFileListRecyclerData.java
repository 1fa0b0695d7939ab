/*
 * Base of the list entries; each shown subclass returns one fixed ListDataType naming the row kind
 * to build.
 */
package com.sysafen.service.adapter.recyclerdata;

public abstract class IFileListRecyclerData
{
    public abstract ListDataType getListDataType();

    public enum ListDataType
    {
        FILE,
        HEADER,
        ADVERTISEMENT,
        FOOTER,
        SEARCH_FILE
    }
}
