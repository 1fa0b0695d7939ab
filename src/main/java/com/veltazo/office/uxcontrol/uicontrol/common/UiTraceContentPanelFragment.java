/*
 * Shows one tracked change from the core engine (its author, a type subtitle and its content) and
 * lets the user step through changes or open apply and cancel popups. The core interface is
 * fetched in onCreate, and onCreateView and every click depend on it. onCreateView binds the views
 * first and then fills them from the engine. Previous and next move the engine's current change
 * and then read it again, so the panel shows whatever the engine now reports.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.veltazo.office.uxcontrol.uicontrol.UiTraceApplyPopupWindow;
import com.veltazo.office.uxcontrol.uicontrol.UiTraceCancelPopupWindow;

public class UiTraceContentPanelFragment extends UiBaseContentPanelFragment implements View.OnClickListener
{
	private ImageButton		m_oApplyBtn;
	private ImageButton		m_oCancelBtn;
	private ImageButton		m_oPrevBtn;
	private ImageButton		m_oNextBtn;
	private TextView		m_oAuthorText;
	private TextView		m_oSubTitleText;
	private TextView		m_oContentText2;
	private CoCoreFunctionInterface			m_oCoreInterface;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        // Obtained before onCreateView, which reads engine data straight away.
        m_oCoreInterface = CoCoreFunctionInterface.getInstance();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		
		View rootView = inflater.inflate(R.layout.panel_trace_content, null);
		
		initLayout(rootView);
		
		// Must follow initLayout because it writes into the text views bound there.
		updateEngineData();
		
		return rootView;
	}
	
	private void initLayout(View rootView)
	{
		m_oApplyBtn = (ImageButton)rootView.findViewById(com.veltazo.office.reader.team.R.id.btn_apply);		
		m_oCancelBtn = (ImageButton)rootView.findViewById(com.veltazo.office.reader.team.R.id.btn_cancel);
		m_oPrevBtn = (ImageButton)rootView.findViewById(com.veltazo.office.reader.team.R.id.btn_prev);
		m_oNextBtn = (ImageButton)rootView.findViewById(com.veltazo.office.reader.team.R.id.btn_next);
		
		m_oAuthorText = (TextView)rootView.findViewById(com.veltazo.office.reader.team.R.id.title_text);
		m_oSubTitleText = (TextView)rootView.findViewById(com.veltazo.office.reader.team.R.id.subtitle_text);
		m_oContentText2 = (TextView)rootView.findViewById(com.veltazo.office.reader.team.R.id.content_text);
		
		
		m_oApplyBtn.setOnClickListener(this);
		m_oCancelBtn.setOnClickListener(this);
		m_oPrevBtn.setOnClickListener(this);
		m_oNextBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) 
	{
		int id = v.getId();
		if (id == com.veltazo.office.reader.team.R.id.btn_apply) {
			// Each tap builds a new popup anchored to the tapped button; this panel does not
			// refresh its text afterwards.
			new UiTraceApplyPopupWindow(m_oApplyBtn).show();
		
		} else if (id == com.veltazo.office.reader.team.R.id.btn_cancel) {
			new UiTraceCancelPopupWindow(m_oCancelBtn).show();
		
		} else if (id == com.veltazo.office.reader.team.R.id.btn_prev) {
			// The engine moves first, so the read that follows shows the newly current change.
			m_oCoreInterface.setWordTrackPrev();
			updateEngineData();
		
		} else if (id == com.veltazo.office.reader.team.R.id.btn_next) {
			m_oCoreInterface.setWordTrackNext();
			updateEngineData();
		}
	}
	
	private boolean updateEngineData()
	{
		EV.WORD_CHANGES_DATA info = m_oCoreInterface.getTraceInfo(false);
		
		// With no change info the method returns false and leaves the views as they were.
		if (info == null)
			return false;
		
		// An empty author hides the author line instead of showing blank text.
		if (info.szAuthor.equals(""))
			m_oAuthorText.setVisibility(View.GONE);
		else 
		{
			m_oAuthorText.setVisibility(View.VISIBLE);
			m_oAuthorText.setText(info.szAuthor);
		}
		
		m_oContentText2.setText(info.szChangesContent);
		
		String subTitle = null;
		// Types 1, 2 and 4 get the insert, delete and memo-insert strings. Any other type leaves
		// subTitle null, so the subtitle keeps its previous text.
		switch(info.nChangesType)
		{
		case 1:
			subTitle = getActivity().getResources().getString(com.veltazo.office.reader.team.R.string.string_trace_insert);
			break;
		case 2:
			subTitle = getActivity().getResources().getString(com.veltazo.office.reader.team.R.string.string_trace_delete);
			break;
		case 4:
			subTitle = getActivity().getResources().getString(com.veltazo.office.reader.team.R.string.string_trace_memo_insert);
			break;
		}
		
		if (subTitle != null)
			m_oSubTitleText.setText(subTitle);
		
		return true;
	}
}
