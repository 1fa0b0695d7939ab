/*
 * Orders file items newest first by m_nUpdateTime when built with SORT_TYPE_MODIFIED_TIME; any
 * other sort type reports every pair as equal.
 */
package com.sysafen.service.search;

import com.privenex.filemanager.FmFileItem;

import java.util.Comparator;

public class SearchItemComparator implements Comparator<FmFileItem> {
    public static final int SORT_TYPE_MODIFIED_TIME = 0;

    private int sortType = SORT_TYPE_MODIFIED_TIME;
    public SearchItemComparator(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public int compare(FmFileItem lhs, FmFileItem rhs) {
        if( sortType == SORT_TYPE_MODIFIED_TIME ) {
            // The comparison is reversed, so the larger update time sorts first, e.g. 200 before
            // 100.
            if (lhs.m_nUpdateTime < rhs.m_nUpdateTime) {
                return 1;
            } else if (lhs.m_nUpdateTime > rhs.m_nUpdateTime) {
                return -1;
            }
        }
        return 0;
    }
}
