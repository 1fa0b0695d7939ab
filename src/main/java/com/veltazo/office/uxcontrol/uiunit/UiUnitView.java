package com.veltazo.office.uxcontrol.uiunit;

/**
 * A view unit of the editors' UI; its owner hears its commands through OnCommandListener.
 */
public class UiUnitView {

	public interface OnCommandListener {
		void onCommand(UiUnitView oSource, UiEnum.EUnitCommand eUnitCommand, Object... values);
	}
}
