/*
 * Inline popup for the text editor. A fixed position always anchors at the touch point. Otherwise,
 * nonzero object types use the base class placement, and type 0 chooses between the caret and the
 * touch point. create rejects position -1 before delegating.
 */
package com.veltazo.office.uxcontrol.inlinepopup;

import com.prilaria.office.texteditor.UxTextEditorActivity;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.veltazo.office.uxcontrol.inlinepopup.inlineButton.UiTextInlineButton;
import com.veltazo.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;

public class UiTextInlinePopup extends UiBaseInlinePopup
{
    public UiTextInlinePopup(UxTextEditorActivity activitiy, EvObjectProc objeectProc)
    {
        super(activitiy, objeectProc);
        mInlineButton = new UiTextInlineButton(activitiy, mMenuClickListener);
    }

    @Override
    public boolean create(int position)
    {
        if (position == -1)
            return false;
        
        // table cell status
        int docCellStatus = CoCoreFunctionInterface.getInstance().getBWPCellStatusInfo();
        int cellPopup = UiInlineFunction.InlineType.TABLE_CELL.ordinal();
        
        return super.create(position);
    }
    
    @Override
    protected void onCalculatePosition(boolean fixPosition)
    {
        // With fixPosition true, the object type is never consulted.
        if(fixPosition == true)
        {
            initTouchPointPopupLocation(mObjectProc.getTouchPosition());
        }
        else
        {
            if (mObjectProc.getObjectType() != 0)
            {
                super.onCalculatePosition(fixPosition);
                return;
            }
            
            
            // The caret test uses this NONE ordinal rather than the button's inline id. So it
            // depends only on that constant being nonzero and on the engine reporting a caret.
            int cellPopup = UiInlineFunction.InlineType.NONE.ordinal();
            
            EV.CARET_INFO carentInfo = CoCoreFunctionInterface.getInstance().getCaretInfo();
            if(cellPopup != 0 && carentInfo.bCaret != 0) // 커서가 텍스트면
            {
                // Only a positive caret height is copied into the object processor; a zero height
                // still places the popup at the caret.
                if(carentInfo.nHeight > 0)
                {
                    // 커서 정보를 넣어준다. 
                    // 더미로 만들지 않는다.
                    mObjectProc.setCaretInfo(carentInfo);
                }
                
                initCaretPopupLocation(carentInfo);
                // Invalidating the surface view makes it redraw after caret placement.
                mActivity.getSurfaceView().invalidate();
            }
            else
            {
                // 커서 위치가 아니면 - 테이블 그리드, 테이블 텍스트 선택, 테이블 선택, 페이지, 차트, 그림, 도형
                initTouchPointPopupLocation(mObjectProc.getTouchPosition());
            }
        }
    }
}
