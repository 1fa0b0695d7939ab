/*
 * A color palette popup for the border color of the selected PDF annotation, built on
 * UiColorPaletteFragment. The upper list stays empty. The bottom list holds a More color entry
 * and, except for annotation styles 2, 3 and 12, a line-thickness entry. Picking a color sets the
 * pen color, writes the color into the selected annotation through the annotation manager, and
 * pops back. The color shown as current comes from the annotation with alpha forced to 255.
 * isEnable decides by premium status, selection, zoom mode, read-only state, object type and
 * annotation style.
 */
package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.prilaria.office.viewer.UxPdfViewerActivity;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.common.UDM;
import com.privenex.common.objects.Annotation;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.NavigationRightButtonStyle;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.veltazo.office.uxcontrol.fragment.pdf.UiPdfAnnotationLineThicknessFragment;
import com.veltazo.office.uxcontrol.uicontrol.common.UiColorPaletteView;

import java.util.ArrayList;

public class UiPDFAnnotationBorderColorPaletteFragment extends UiColorPaletteFragment
{
	private boolean hideBack = false;
	/**
	 * Static, so every instance shares it. newInstance sets it true and nothing here clears it, so
	 * every instance shows the close button once any has been created that way.
	 */
	private static boolean isSetCloseButton = false;
	public static UiPDFAnnotationBorderColorPaletteFragment newInstance()
	{
		UiPDFAnnotationBorderColorPaletteFragment fragment = new UiPDFAnnotationBorderColorPaletteFragment();
		isSetCloseButton = true;
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{		
		// The base class inflates the layout; the premium frame is then set to the annotation
		// message and told to check premium service.
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		UiPremiumFrameLayout premiumFrameLayout = (UiPremiumFrameLayout)rootView.findViewById(R.id.premiumFrameLayout);
		premiumFrameLayout.setMessageType(UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation);
		premiumFrameLayout.setPremiumServiceCheckActivate(true);
		
		return rootView;
	}

	@Override
	protected void setUpperListViewItems(ArrayList<ColorPaletteListItem> items)
	{
	}

	@Override
	protected void setBottomListViewItems(ArrayList<ColorPaletteListItem> items)
	{
		// Cast without a type check, so this list may only be built while the controller's
		// activity is the PDF viewer.
		UxOfficeBaseActivity baseActivity = UiNavigationController.getInstance().getActivity();
		UxPdfViewerActivity pdfActivity = (UxPdfViewerActivity)baseActivity;
		Annotation annotataion = pdfActivity.getSelectedAnnotation();
		
		items.add(new ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, ColorPaletteListItemType.MoreColor));

		 // The width entry is left out when nothing is selected and for styles 12, 2 and 3; for
		 // example, style 7 gets both entries.
		 if((annotataion != null) && (annotataion.getStyle() != 12) && (annotataion.getStyle() != 2)
				 && (annotataion.getStyle() != 3))
		{
			items.add(new ColorPaletteListItem(R.string.common_color_width, R.drawable.p7_rb_ico_thick, 
											   UiPdfAnnotationLineThicknessFragment.newInstance()));
		}
	}
	
	@Override
	protected void onColorChanged(UiColorPaletteView cpv, int nColor, int param) {
		// The pen color is set even when no annotation is selected.
		mCoreInterface.setPenColor(nColor, 0, 100);
		UxOfficeBaseActivity baseActivity = UiNavigationController.getInstance().getActivity();
		if (baseActivity instanceof UxPdfViewerActivity) {
			UxPdfViewerActivity acitivity = (UxPdfViewerActivity) baseActivity;
			Annotation annotataion = acitivity.getSelectedAnnotation();
			if (annotataion != null) {
				annotataion.setColor(nColor);
				// The annotation object is changed first, then passed to the manager so the
				// document takes the new color.
				acitivity.getAnnotationManager().updateAnnotation(annotataion);
			}
		}

		// Returns to the previous popup page after every pick.
		UiNavigationController.getInstance().popBackStack();
	}
	
	@Override
	public UDM.preferenceColor getPreferenceColor()
	{
		return UDM.preferenceColor.ANNOTATION_LINE_COLOR;
	}

	@Override
	protected int getColorFromEngine() {
		UxOfficeBaseActivity baseActivity = UiNavigationController.getInstance().getActivity();
		if (baseActivity instanceof UxPdfViewerActivity) {
			UxPdfViewerActivity acitivity = (UxPdfViewerActivity) baseActivity;
			Annotation annotataion = acitivity.getSelectedAnnotation();
			if(annotataion != null){
				if(annotataion.getStyle() == 26)
				{
					// Style 26 reports 0, as do no selection and an activity other than the PDF
					// viewer.
					return 0;
				}
				else{
					// Alpha is replaced by 255: a stored 0x80FF0000 comes back as 0xFFFF0000.
					return Color.argb(255, Color.red(annotataion.getColor()), Color.green(annotataion.getColor()), Color.blue(annotataion.getColor()));
				}
			}
		}

		return 0;
	}

	@Override
	public String getTitleString(Activity activity)
	{
		return activity.getResources().getString(R.string.string_pdf_annotation_border);
	}

	@Override
	public boolean isEnable(RibbonCommandEvent nRibbonCommandID)
	{
		super.isEnable(nRibbonCommandID);
		
		UxOfficeBaseActivity baseActivity = UiNavigationController.getInstance().getActivity();
		UxPdfViewerActivity pdfActivity = (UxPdfViewerActivity)baseActivity;
		// When the viewer's premium check returns false, the command is enabled at once, before
		// any selection check.
		if(pdfActivity.isPremiumUserOrLGplan() == false)
			return true;
		
		Annotation annotataion = pdfActivity.getSelectedAnnotation();
		if((annotataion == null) )
			return false;
		if(CoCoreFunctionInterface.getInstance().getZoomMode() == 6)
		{
			return false;
		}
		// Only when the activity is a UxDocViewerBase, a read-only document or PDF object type 0
		// or 3 disables the command.
		if (baseActivity instanceof UxDocViewerBase) {
			int textEditMarkupStyle = pdfActivity.getPDFObjectProc().getObjectType();
			if(((UxDocViewerBase) baseActivity).isReadOnly())
			{
				return false;
			}
			if(textEditMarkupStyle == 0 || textEditMarkupStyle ==3){
				return false;
			}
		}

		int style = annotataion.getStyle();
		// Only the listed styles enable the command; any other style, such as 26, disables it.
		switch(style){
			case 2:
			case 3:
			case 7:
			case 10:
			case 12:
			case 15:
			case 27:
			case 28:
			case 29:
			case 30:
				return true;
			default:
				return false;
		}
	}

	@Override
	protected NavigationRightButtonStyle getNavigationRightButtonStyle() 
	{
		NavigationRightButtonStyle ret = (isSetCloseButton ? NavigationRightButtonStyle.NavigationRightButtonStyle_Close
					                                    	: NavigationRightButtonStyle.NavigationRightButtonStyle_None);
		return ret;
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	public void hideBackbutton(){
		hideBack = true;
	}
	
	/**
	 * Returns false until hideBackbutton is called.
	 */
	@Override
	protected boolean needShowTitleAlways() {
		return hideBack;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		super.onItemClick(parent, view, position, id);
		
		if(position >= upperListViewItems.size() && position != upperListViewItems.size()) {
            return ;
        }
	}
	
	@Override
	public boolean doNotUseOpacityInColorPicker()
	{
		// Opacity is hidden in the picker, in line with getColorFromEngine forcing alpha to 255.
		return true;
	}
}
