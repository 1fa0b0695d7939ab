/*
 * Callback that receives whether replace and replace-all should be enabled.
 */
package com.veltazo.office.uxcontrol.uicontrol;

public interface UiReplaceStatusListener {
	public void setEnabled(boolean bEnabled, boolean bReplaceAllEnabled);
}
