package com.veltazo.office.uxcontrol.uiunit;

import android.content.Context;
import android.view.View;

/**
 * A view unit of the editors' UI; its owner hears its commands through OnCommandListener.
 */
public class UiUnitView {

	public interface OnCommandListener {
		void onCommand(UiUnitView oSource, UiEnum.EUnitCommand eUnitCommand, Object... values);
	}

	protected Context m_oContext;
	protected View m_oView;
	protected UiEnum.EUnitStyle m_eUnitStyle;
	private OnCommandListener m_oCommandListener;
	/**
	 * Null until setEvent names a command; until then item selections are not sent.
	 */
	private UiEnum.EUnitCommand m_eItemSelectedCommand;

	public UiUnitView() {
	}

	public UiUnitView(Context oContext) {
		m_oContext = oContext;
	}

	public UiUnitView(Context oContext, UiEnum.EUnitStyle eUnitStyle) {
		m_oContext = oContext;
		m_eUnitStyle = eUnitStyle;
	}

	public View getNativeView() {
		return m_oView;
	}

	public void setNativeView(View oView) {
		m_oView = oView;
	}

	public void registerCommandListener(OnCommandListener oListener) {
		// Only one listener is kept, so registering replaces the previous one.
		m_oCommandListener = oListener;
	}

	/**
	 * The command an event of this unit is sent as (an item selection as eUC_ItemSelect, say).
	 */
	public void setEvent(UiEnum.EUnitEvent eEvent, UiEnum.EUnitCommand eCommand) {
		// Any other event is ignored.
		if (eEvent == UiEnum.EUnitEvent.eUE_ItemSelected)
			m_eItemSelectedCommand = eCommand;
	}

	protected void onItemSelected(Object... oParams) {
		if (m_eItemSelectedCommand != null)
			onCommand(this, m_eItemSelectedCommand, oParams);
	}

	/**
	 * Passes a command on to the registered listener.
	 */
	public void onCommand(UiUnitView oSource, UiEnum.EUnitCommand eCommand, Object... oParams) {
		// With no listener registered, the command is dropped.
		if (m_oCommandListener != null)
			m_oCommandListener.onCommand(oSource, eCommand, oParams);
	}
}
