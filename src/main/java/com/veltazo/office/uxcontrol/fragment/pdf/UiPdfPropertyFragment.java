/*
 * Lists the selected PDF annotation's fill and border as two rows, each showing its current color,
 * and opens the matching color palette fragment when a row is tapped. Rows are built from
 * m_MenuArray in onCreateView, each paired by its index with a palette fragment whose isEnable
 * result sets whether the row is enabled. Colors are read from the viewer activity's selected
 * annotation and read again on resume. Enabled states are refreshed when the document object
 * changes to another of the same type. Row order matters: index 0 is taken as fill and index 1 as
 * border, both here and in the color refresh.
 */
package com.veltazo.office.uxcontrol.fragment.pdf;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prilaria.office.viewer.UxPdfViewerActivity;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.NavigationRightButtonStyle;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.fragment.common.UiPDFAnnotationBorderColorPaletteFragment;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiPdfPropertyFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {

	public static UiPdfPropertyFragment newInstance() {
		UiPdfPropertyFragment fragment = new UiPdfPropertyFragment();

		return fragment;
	}

	private static final int ANNOTATION_FILL_COLOR	 = 1;
	private static final int ANNOTATION_BORDER		 = 2;

	private View mRootView = null;
	private UiUnit_ListControl m_oListControl;
	private List<UiUnit_ListControl.Item> mMenuItems;

	/**
	 * Each row holds a title string, an icon, an action id, a trailing arrow drawable, then two -1
	 * entries. Only the first three columns are read here, and a negative title marks a separator
	 * row.
	 */
	private final int m_PropertyMenu[][] = { 
		{
			R.string.string_pdf_annotation_fill,
			R.drawable.p7_rb_btn_shapefill,
			ANNOTATION_FILL_COLOR,
			R.drawable.p7_pop_ico_listarrow,
			-1,
			-1
		},
		{
			R.string.string_pdf_annotation_border,
			R.drawable.p7_rb_btn_shapeline,
			ANNOTATION_BORDER,
			R.drawable.p7_pop_ico_listarrow,
			-1,
			-1
		},
	};

	private int[][] m_MenuArray = m_PropertyMenu;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		PdfPropertyMenuItem	p_Item = null;

		for (int i = 0; i < m_MenuArray.length; i++) {
			// make list item - separator	
			if (m_MenuArray[i][0] < 0) {
				p_Item = new PdfPropertyMenuItem(true);
			}
			// make list item 
			else {
				// The switch keys on the row index, not on the action id, so row 0 gets the fill
				// palette and row 1 the border palette. Reordering m_PropertyMenu means changing
				// these cases too.
				switch (i) {
				case 0:
					p_Item = new PdfPropertyMenuItem(	
							getResources().getString(m_MenuArray[i][0]),
							m_MenuArray[i][1],
							m_MenuArray[i][2],
							getColor(true));
					p_Item.targetFragment = UiPdfAnnotationFillColorPaletteFragment.newInstance();
					break;

				case 1:
					p_Item = new PdfPropertyMenuItem(	
							getResources().getString(m_MenuArray[i][0]),
							m_MenuArray[i][1],
							m_MenuArray[i][2],
							getColor(false));
					p_Item.targetFragment = UiPDFAnnotationBorderColorPaletteFragment.newInstance();
					break;
				}

			}

			// Whether the row is enabled comes from its target palette fragment, asked with a null
			// event.
			p_Item.setEnable(p_Item.targetFragment.isEnable(null));

			mMenuItems.add(p_Item);
		}

		m_oListControl = new UiUnit_ListControl( getActivity(), R.layout.ui_listview_common_item_layout, mMenuItems);
		// Selecting an item is reported back through onCommand, with the row index as the first
		// argument.
		m_oListControl.setEvent( UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);

		// Make RootView
		mRootView = inflater.inflate(R.layout.frame_fragment_container, container, false);

		// Make layout which has fragment container
		LinearLayout l_oFragmentContainerView = (LinearLayout) mRootView.findViewById(R.id.fragment_container);

		l_oFragmentContainerView.addView(m_oListControl.getNativeView());

		return mRootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (m_oListControl != null) {
			// Runs on each start so the list's height fits the rows it holds.
			m_oListControl.setListViewHeightBasedOnItems(m_oListControl.getNativeView());
		}
	}

	@Override
	protected void notifyResume() {
		super.notifyResume();
		// Both colors are read again from the selected annotation and the rows redrawn, so a color
		// changed while this fragment was away shows on return.
		updateColor();
		m_oListControl.getAdapter().notifyDataSetChanged();
	}

	@Override
	public String getTitleString( Activity activity) {
		return activity.getResources().getString(R.string.string_inlinepopup_annotation_attributes);
	}

	private void updateColor() {
		// Needs at least two rows and relies on the fill-then-border order.
		if (mMenuItems != null && mMenuItems.size()>1) {
			mMenuItems.get(0).m_Colorbar = getColor(true);
			mMenuItems.get(1).m_Colorbar = getColor(false);
		}
	}

	/**
	 * Both branches cast the navigation controller's activity to UxPdfViewerActivity and need a
	 * selected annotation. For the border, 0x1000000 is subtracted from the annotation's color
	 * before it is shown.
	 */
	private int getColor(boolean isFillColor) {
		if (isFillColor) 
			return ((UxPdfViewerActivity) UiNavigationController.getInstance().getActivity()).getSelectedAnnotation().getFillColor();

		return ((UxPdfViewerActivity) UiNavigationController.getInstance().getActivity()).getSelectedAnnotation().getColor() - 0x1000000;
	}

	@Override
	public void onCommand(UiUnitView unitView, UiEnum.EUnitCommand command, Object... arg) {
		switch(command) {
		case eUC_ItemSelect: {
			// The first argument is the row index. It lines up with mMenuItems because the list
			// control was built from that same list.
			int l_iIndex = (Integer) arg[0];

			// Hierarchical navigation
			UiNavigationController.getInstance().show(((PdfPropertyMenuItem) mMenuItems.get(l_iIndex)).targetFragment);

		}break;
		default:
			break;
		}
	}

	@Override
	protected NavigationRightButtonStyle getNavigationRightButtonStyle() {
		return NavigationRightButtonStyle.NavigationRightButtonStyle_Close;
	}

	@Override
	public void onDocumentObjectChangedToSameType() {
		// Asks each palette fragment again whether it is enabled for the new object, then redraws
		// the rows.
		if (mMenuItems != null && m_oListControl != null) {
			for (UiUnit_ListControl.Item item :  mMenuItems) {
				((PdfPropertyMenuItem)item).setEnable(((PdfPropertyMenuItem) item).targetFragment.isEnable(null));
			}
			m_oListControl.getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	protected boolean needShowTitleAlways() {
		return true;
	}

	/**
	 * A list row that also holds the palette fragment to open when it is tapped. mWhatToDo keeps
	 * the action id from the menu table.
	 */
	private static class PdfPropertyMenuItem extends UiUnit_ListControl.Item {

		public PdfPropertyMenuItem(String _str, int _icon_id, int _whatToDoId, int _color) {
			super(_str, _icon_id, _color, true);
			mWhatToDo = _whatToDoId;
		}
		public PdfPropertyMenuItem(boolean _separator) { super(_separator); }

		public int getWhatToDo() { return mWhatToDo; }

		protected int mWhatToDo;
		private UiCommonBaseFragment targetFragment;
	}
}
