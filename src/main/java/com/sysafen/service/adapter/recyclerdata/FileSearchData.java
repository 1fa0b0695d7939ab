/*
 * A file entry that also keeps the search keyword and reports SEARCH_FILE, so the search view
 * holder can bind the file and then highlight the keyword match.
 */
package com.sysafen.service.adapter.recyclerdata;

import com.privenex.filemanager.FmFileItem;

public class FileSearchData extends FileItemData
{
    private String mSearchKeyword;

    public FileSearchData(FmFileItem item, String searchKeyword)
    {
        super(item);
        mSearchKeyword = searchKeyword;
    }

    public String getSearchKeyword()
    {
        return mSearchKeyword;
    }

    @Override
    public ListDataType getListDataType()
    {
        return ListDataType.SEARCH_FILE;
    }
}
