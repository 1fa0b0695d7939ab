/*
 * Inflates a layout once into a root view that starts hidden and serves as the drawer; list units
 * are placed to fill holder groups looked up by id inside it. Each list unit added through the
 * list overload registers this drawer, so its commands arrive in onCommand and are passed
 * unchanged to every listener registered here. Open or closed is kept only as the root's
 * visibility, which show sets and isVisible reads back.
 */
package com.veltazo.office.uxcontrol.uiunit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A side drawer built from a layout: list controls go into its holders, show() opens or closes it,
 * and a command sent to it (open, close) or by one of its lists goes on to its listeners.
 */
public class UiUnit_Drawer extends UiUnitView implements UiUnitView.OnCommandListener {

	private final View m_oView;
	private final List<OnCommandListener> m_oListeners = new ArrayList<OnCommandListener>();

	public UiUnit_Drawer(Activity activity, int layoutId) {
		// A null parent means the layout root's own layout attributes are dropped, so
		// setContentWidth supplies its params.
		m_oView = LayoutInflater.from(activity).inflate(layoutId, null, false);
		m_oView.setVisibility(View.GONE);
	}

	public View getNativeView() {
		return m_oView;
	}

	public void setContentWidth(int width) {
		m_oView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void addComponent(int holderId, UiUnit_ListControl unit) {
		((ViewGroup) m_oView.findViewById(holderId)).addView(unit.getNativeView(),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		unit.registerCommandListener(this);
	}

	public void registerCommandListener(OnCommandListener listener) {
		if (listener != null && !m_oListeners.contains(listener))
			m_oListeners.add(listener);
	}

	@Override
	public void onCommand(UiUnitView view, UiEnum.EUnitCommand command, Object... values) {
		// Iterates a copy so a listener may register another during dispatch without a
		// ConcurrentModificationException.
		for (OnCommandListener listener : new ArrayList<OnCommandListener>(m_oListeners))
			listener.onCommand(view, command, values);
	}

	public void show(boolean bShow) {
		m_oView.setVisibility(bShow ? View.VISIBLE : View.GONE);
	}

	public boolean isVisible() {
		return m_oView.getVisibility() == View.VISIBLE;
	}

	public void addComponent(int holderId, UiUnit_DndListControlBase unit) {
		((ViewGroup) m_oView.findViewById(holderId)).addView(unit.getNativeView(),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
