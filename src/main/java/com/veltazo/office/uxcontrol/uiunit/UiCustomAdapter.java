package com.veltazo.office.uxcontrol.uiunit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Rows of a list control drawn from the row layout it is given; subclasses bind the row's views
 * after calling super.getView. The owning list control is at hand as m_oOwner.
 */
public class UiCustomAdapter<T> extends ArrayAdapter<T> {

	private final int m_nResource;
	protected UiUnit_ListControl m_oOwner;

	public UiCustomAdapter(Context context, int resource, List<T> objects, UiUnit_ListControl owner) {
		super(context, resource, objects);
		m_nResource = resource;
		m_oOwner = owner;
	}

	@Override
	public View getView(int position, View reuseView, ViewGroup parent) {
		// The given row is reused as it is. A new row is inflated without attaching it, because
		// the list control adds it itself.
		return reuseView != null ? reuseView : LayoutInflater.from(getContext()).inflate(m_nResource, parent, false);
	}

	/**
	 * Only one of m_oOwner and m_oDndOwner is set, depending on the constructor used; the other
	 * stays null.
	 */
	protected UiUnit_DndListControlBase m_oDndOwner;

	/** Rows of a drag-and-drop list control, which is at hand as m_oDndOwner. */
	public UiCustomAdapter(Context context, int resource, List<T> objects, UiUnit_DndListControlBase owner) {
		super(context, resource, objects);
		m_nResource = resource;
		m_oDndOwner = owner;
	}
}
