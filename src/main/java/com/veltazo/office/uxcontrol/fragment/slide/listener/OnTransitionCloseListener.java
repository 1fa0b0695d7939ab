/*
 * Declares a one-method callback that hands its implementer an int index.
 */
package com.veltazo.office.uxcontrol.fragment.slide.listener;

public interface OnTransitionCloseListener {
	void onTransitionClose(int index);
}
