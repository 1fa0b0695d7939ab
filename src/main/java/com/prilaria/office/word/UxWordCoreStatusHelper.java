/*
 * Extends the editor status helper for Word with a cached sheet-edit status and two capability
 * checks. update refreshes the base state and then the edit status. updateEditInfo refreshes only
 * the edit status.
 */
package com.prilaria.office.word;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxEditorCoreStatusHelper;

public class UxWordCoreStatusHelper extends UxEditorCoreStatusHelper {
    private UxWordEditorActivity   m_oWordActivity = null;

    long                            m_nEditStatus = 0;

    public UxWordCoreStatusHelper( UxWordEditorActivity activity, IClipboardHelper clipboard, EvObjectProc objectProc ) {
        super( activity, clipboard, objectProc );
        
        m_oWordActivity = activity;
    }
    
    @Override
    public void update() {
        super.update();
        m_nEditStatus = mCoreInterface.getSheetEditStauts();
    }

    public void updateEditInfo() {
        m_nEditStatus = mCoreInterface.getSheetEditStauts();
    }

    public boolean canHyperlink() {
        // Hyperlinks are allowed under exactly the same rule as bullets.
        return canBullets();
    }

    public boolean canAddBookMark() {
        return mCoreInterface.canInsertBookmark();
    }
}
