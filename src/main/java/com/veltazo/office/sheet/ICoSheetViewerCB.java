/*
 * Sheet-specific viewer callback that reacts to engine draw and GUI events by refreshing the
 * shared status helper, then hands each event to the base callback. OnDrawBitmap sorts call ids
 * into groups. The groups differ in which helper data they refresh (edit status, cell, format or
 * sheet info), whether they set edit mode 1, and whether they recheck formula errors. After the
 * base callback, the screen-change event schedules repositioning of the inline editors. The helper
 * comes from the editor activity and may be looked up late.
 */
package com.veltazo.office.sheet;

import com.privenex.common.CoLog;
import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.ICoDocViewerCB;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.E;

public class ICoSheetViewerCB extends ICoDocViewerCB implements    E.EV_EDITOR_TYPE, E.EV_GUI_EVENT, E.EV_SHEET_EDITOR_STATUS
{
	private static final String LOG_CAT_TAG = "ICoSheetViewerCB";
	private UxSheetEditorActivity m_oEditor = null;
    UxSheetCoreStatusHelper m_oToolBarUpdater = null;        
    
	public ICoSheetViewerCB(UxSurfaceView a_oViewer, EvViewerObjectProc a_oHandler, UxDocViewerBase a_oEditor) 
	{
		super(a_oViewer, a_oHandler, a_oEditor);
		
		m_oEditor = (UxSheetEditorActivity)a_oEditor;
		// The activity's toolbar updater may still be null here, so OnDrawBitmap retries the
		// lookup on each call until it is set.
		m_oToolBarUpdater = (UxSheetCoreStatusHelper)m_oEditor.getToolBarUpdater();
	}
	
	@Override
	public void OnDrawBitmap(int a_nCallId, int a_bShowAutomap, int a_nID, int p4, int[] a_pData)
	{
		CoLog.d(LOG_CAT_TAG, "OnDrawBitmap: a_nCallId = " + a_nCallId + ", a_bShowAutomap = " + a_bShowAutomap);
		
		if( m_oToolBarUpdater == null )
			m_oToolBarUpdater = (UxSheetCoreStatusHelper)m_oEditor.getToolBarUpdater();
		
		// Without a helper no sheet state can be refreshed, so the event goes straight to the base
		// callback and the screen-change post-processing below is skipped.
		if(m_oToolBarUpdater == null)
		{
			super.OnDrawBitmap(a_nCallId, a_bShowAutomap, a_nID, p4, a_pData);
			return;
		}
		
		switch(a_nCallId)
		{
		 	// This group refreshes edit status and rechecks formula errors. Edit mode is forced to
		 	// 1 only outside cell and function-selection editing, so a mode with bit 0x10 set
		 	// stays unchanged.
		 	case 2:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 45:
			case 256:
			case 261:
			case 263:
			case 264:
			case 773:
		    	// enter sheet edit mode unless a cell or a function selection is being edited
		    	if(!m_oEditor.isEditingCell() && !m_oToolBarUpdater.isSelectionFunctionMode())
		    			m_oToolBarUpdater.setEditMode(1);
		    	m_oToolBarUpdater.updateEditInfo();
		    	m_oEditor.checkFormulaErrInfo();
		    	break;
		    	
		    // Unlike the first group, these ids refresh edit, cell and format info and set edit
		    // mode 1 unconditionally, which clears any 0x04, 0x10 or 0x40 bit the helper held.
		    case 33:
		    case 262:
		    	m_oToolBarUpdater.updateEditInfo();
		    	m_oToolBarUpdater.updateCellInfo();
		    	m_oToolBarUpdater.updateFormatInfo();
		    	m_oToolBarUpdater.setEditMode(1);
		    	m_oEditor.checkFormulaErrInfo();
		    	break;		    	
		    	
			// Only the formula error check runs here; no helper state is refreshed.
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
		    case 44:       	// eEV_GUI_CHANGESCREEN_EVENT
			case 61:
				m_oEditor.checkFormulaErrInfo();
			break;
			
			case 265:
			case 266:
			case 267:
			case 268:
			case 269:
			case 270:
			case 271:
		    case 285:
		    	m_oToolBarUpdater.updateEditInfo();
		    	break;
		    	
		    // These ids get a full refresh without touching edit mode, and updateCellInfo also
		    // hides the memo and updates the ribbon when the selected range moved.
		    case 272:
		    case 273:
		    case 274:
		    case 276:
		    case 277:
		    case 278:
		    case 279:
		    case 280:
		    case 281:
		    case 282:
		    case 283:
		    case 284:
		    case 286:
		    case 287:
		    case 288:
		    case 289:
		    case 768:
		    case 769:
		    case 772:
		    case 777:
		    case 778:
		    case 779:
		    case 780:
		    case 781:
		    case 785:
		    case 787:
		    case 789:
		    	m_oToolBarUpdater.updateEditInfo();
		    	m_oToolBarUpdater.updateCellInfo();
		    	m_oToolBarUpdater.updateFormatInfo();
		    	m_oEditor.checkFormulaErrInfo();
		    	break;
		    
		    case 275:
		    case 299:
		    case 512:
		    case 770:
		    case 784:
		    case 786:
		    case 790:
		    case 791:
				m_oToolBarUpdater.updateEditInfo();
				m_oEditor.checkFormulaErrInfo();
				break;
		    	
			case 771:		// eEV_GUI_SHEET_FUNCTION_EVENT
					CoLog.d(LOG_CAT_TAG, "OnDrawBitmap: eEV_GUI_SHEET_FUNCTION_EVENT");
				// Message -514 is posted only when a formula edit field exists and the helper is
				// in function-selection mode.
				if(m_oEditor.getFormulaEditText() != null && m_oToolBarUpdater.isSelectionFunctionMode())
					m_oViewer.m_oHandler.sendEmptyMessage(-514);
				break;
				
		    case 788:		// eEV_GUI_SHEET_FOCUS_EVENT
		    	CoLog.d(LOG_CAT_TAG, "OnDrawBitmap: eEV_GUI_SHEET_FOCUS_EVENT");
		    	break;
		    	
		    case 774:
		    case 775:
		    case 776:
		    	m_oToolBarUpdater.updateEditInfo();
		    	m_oToolBarUpdater.updateSheetInfo();		    	
		    	
		    	// Only id 776 can reach onChangeImm(false), and only on an unprotected sheet while
		    	// the formula field has focus; the protection check re-reads sheet info from the
		    	// core.
		    	if(a_nCallId == 776 && !m_oToolBarUpdater.isCurrentSheetProtected()
						&& m_oEditor.getFormulaEditText() != null && m_oEditor.getFormulaEditText().isFocused())
					 m_oEditor.onChangeImm(false);
		    	break;		
		    	
			// Cell info is refreshed here, but format info is not.
			case 782:
			case 783:
		    	m_oToolBarUpdater.updateEditInfo();
		    	m_oToolBarUpdater.updateCellInfo();
		    	m_oEditor.checkFormulaErrInfo();
		    	break;
		}
		
		// The base handler runs for every id, including ids that no case lists, after the
		// sheet-specific refresh above.
		super.OnDrawBitmap(a_nCallId, a_bShowAutomap, a_nID, p4, a_pData);
		
		switch(a_nCallId)
		{
			case 44:       	// eEV_GUI_CHANGESCREEN_EVENT
				CoLog.d(LOG_CAT_TAG, "OnDrawBitmap: eEV_GUI_CHANGESCREEN_EVENT");
				// Repositioning is deferred by 300 ms on the activity handler. The cell inline
				// editor always moves; the text box editor moves only when not in viewer mode.
				m_oEditor.m_oHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						m_oEditor.moveCellInlineEdit();
						if(!m_oEditor.isViewerMode())
							m_oEditor.moveTextboxEditText();
					}
				}, 300);    	
			break;
		}
	}
}
