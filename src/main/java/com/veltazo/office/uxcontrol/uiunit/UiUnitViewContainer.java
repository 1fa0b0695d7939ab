package com.veltazo.office.uxcontrol.uiunit;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A unit holding other units in holders of its native view; their commands come to it and go on
 * to its own listener.
 */
public class UiUnitViewContainer extends UiUnitView implements UiUnitView.OnCommandListener {

	protected final ArrayList<UiUnitView> m_oComponents = new ArrayList<UiUnitView>();

	public UiUnitViewContainer(Context oContext) {
		super(oContext);
	}

	public UiUnitViewContainer(Context oContext, int nLayoutId) {
		super(oContext);
		// Runs inside the constructor, so an override runs before the subclass's own fields are
		// initialised.
		createNativeView(nLayoutId);
	}

	protected void createNativeView(int nLayoutId) {
	}

	/**
	 * Puts the unit's view into the holder of the given id and listens to the unit.
	 */
	public void addComponent(int nHolderId, UiUnitView oUnit) {
		((ViewGroup) getNativeView().findViewById(nHolderId)).addView(oUnit.getNativeView());
		// The holder must exist in the native view, and the unit's view must not already have a
		// parent; addView throws otherwise.
		m_oComponents.add(oUnit);
		// Replaces any listener the unit had, since a unit keeps only one.
		oUnit.registerCommandListener(this);
	}

	protected void constructEvent() {
	}
}
