/*
 * Shows a fill color palette for the annotation currently selected in the PDF viewer and writes
 * the picked color back through the core interface. Each hook looks up the selected annotation
 * from the navigation controller's activity when it is called, rather than keeping its own copy.
 * Each hook branches on style 26. For that style the palette offers only the more-color entry, and
 * a pick changes the annotation's color as well as its fill. Other styles also get a no-fill
 * entry, and only their fill changes. After a change the ribbon state is refreshed and the
 * fragment pops itself off the navigation stack.
 */
package com.veltazo.office.uxcontrol.fragment.pdf;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.veltazo.office.uxcontrol.fragment.common.UiColorPaletteFragment;
import com.veltazo.office.uxcontrol.fragment.common.UiTableFillColorPaletteFragment;
import com.veltazo.office.uxcontrol.uicontrol.common.UiColorPaletteView;

import java.util.ArrayList;

public class UiPdfAnnotationFillColorPaletteFragment extends UiTableFillColorPaletteFragment {

    /**
     * Set by newInstance(); makes the navigation bar show a close button.
     */
    private static boolean isSetCloseButton = false;

    /**
     * When set, the title is always shown.
     */
    private boolean hideBack = false;

    public static UiPdfAnnotationFillColorPaletteFragment newInstance() {
        UiPdfAnnotationFillColorPaletteFragment fragment = new UiPdfAnnotationFillColorPaletteFragment();
        // The flag is static, so once any instance is made here, every instance of this fragment
        // reports a close button.
        isSetCloseButton = true;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The layout inflated by the superclass must contain premiumFrameLayout, or findViewById
        // returns null and the next call throws.
        UiPremiumFrameLayout ui = (UiPremiumFrameLayout) view.findViewById(R.id.premiumFrameLayout);
        ui.setMessageType(UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation);
        // Turns on the frame's premium check, using the annotation message type chosen on the line
        // above.
        ui.setPremiumServiceCheckActivate(true);
        return view;
    }

    /**
     * Appends to whatever the caller already put in items, and adds nothing when no annotation is
     * selected. If the list arrives empty, index 0 is More Color for style 26; for other styles
     * index 0 is No Fill and index 1 is More Color. onBottomListViewItemSelected depends on that
     * order.
     */
    @Override
    protected void setBottomListViewItems(ArrayList<UiColorPaletteFragment.ColorPaletteListItem> items) {
        UxPdfViewerActivity pdfActivity = (UxPdfViewerActivity) UiNavigationController.getInstance().getActivity();
        Annotation annotation = pdfActivity.getSelectedAnnotation();
        if (annotation != null) {
            if (annotation.getStyle() == 26) {
                items.add(new ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null,
                        ColorPaletteListItemType.MoreColor));
            } else {
                items.add(new ColorPaletteListItem(R.string.common_color_no_fill_color, R.drawable.p7_rb_ico_colornone, null,
                        ColorPaletteListItemType.TransparentColor));
                items.add(new ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null,
                        ColorPaletteListItemType.MoreColor));
            }
        }
    }

    @Override
    protected void onColorChanged(UiColorPaletteView colorPalette, int rgb, int transparency) {
        UxPdfViewerActivity pdfActivity = (UxPdfViewerActivity) UiNavigationController.getInstance().getActivity();
        Annotation annotation = pdfActivity.getSelectedAnnotation();
        if (annotation.getStyle() == 26) {
            // For style 26 the same rgb goes in as the color and as the last argument. The cached
            // color is then updated to match, so getColorFromEngine returns the new value.
            mCoreInterface.updateAnnotation(annotation.getAnnotItem(), annotation.getText(), rgb, annotation.getOpacity(), rgb);
            annotation.setColor(rgb);
        } else {
            // Other styles keep their current color and opacity; only the last argument changes to
            // rgb, and the cached fill color follows it.
            mCoreInterface.updateAnnotation(annotation.getAnnotItem(), annotation.getText(), annotation.getColor(), annotation.getOpacity(), rgb);
            annotation.setFillColor(rgb);
        }

        // The ribbon is refreshed while this fragment is still on the stack; popBackStack then
        // closes the palette.
        updateRibbonUnitState();
        UiNavigationController.getInstance().popBackStack();
    }

    @Override
    protected void onBottomListViewItemSelected(View v, int position) {
        // Only position 0 is handled. For styles other than 26 that is the No Fill entry, so
        // onColorChanged gets rgb 0, the value getTransparentColorValue reports. For style 26,
        // position 0 is More Color and nothing happens here.
        switch (position) {
            case 0:
                UxPdfViewerActivity pdfActivity = (UxPdfViewerActivity) UiNavigationController.getInstance().getActivity();
                Annotation annotation = pdfActivity.getSelectedAnnotation();
                if (annotation != null) {
                    if (annotation.getStyle() != 26) {
                        onColorChanged(null, 0, 0);
                    }
                }
                break;
        }
    }

    /**
     * Supplies the palette's starting color: the annotation's color for style 26, its fill color
     * for other styles, and 0 when nothing is selected.
     */
    @Override
    protected int getColorFromEngine() {
        UxPdfViewerActivity pdfActivity = (UxPdfViewerActivity) UiNavigationController.getInstance().getActivity();
        Annotation annotation = pdfActivity.getSelectedAnnotation();
        if (annotation != null) {
            if (annotation.getStyle() == 26) {
                return annotation.getColor();
            } else {
                return annotation.getFillColor();
            }
        } else {
            return 0;
        }
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getResources().getString(R.string.string_pdf_annotation_fill);
    }

    @Override
    public UDM.preferenceColor getPreferenceColor() {
        return UDM.preferenceColor.ANNOTATION_FILL_COLOR;
    }

    @Override
    public boolean isEnable(RibbonCommandEvent event) {
        // The superclass result is not used; the checks below decide the answer.
        super.isEnable(event);

        UxOfficeBaseActivity activity = UiNavigationController.getInstance().getActivity();
        UxPdfViewerActivity pdfActivity = (UxPdfViewerActivity) activity;
        // When the activity's premium check is false, the command is reported as enabled at once.
        // This skips the read-only, object-type and style checks below.
        if (!pdfActivity.isPremiumUserOrLGplan()) {
            return true;
        }

        // A read-only document, or object type 0 or 3, disables the command.
        if (activity instanceof UxDocViewerBase) {
            int objectType = pdfActivity.getPDFObjectProc().getObjectType();
            if (true == ((UxDocViewerBase) activity).isReadOnly()) {
                return false;
            }
            switch (objectType) {
                case 0:
                case 3:
                    return false;
            }
        }

        Annotation annotation = pdfActivity.getSelectedAnnotation();
        // Enabled only when an annotation is selected, the zoom mode is not 6, and the style is 7,
        // 10, 26, 28, 29 or 30.
        if ((annotation != null) && (CoCoreFunctionInterface.getInstance().getZoomMode() != 6)) {
            switch (annotation.getStyle()) {
                case 7:
                case 10:
                case 26:
                case 28:
                case 29:
                case 30:
                    return true;
                default:
                    return false;
            }

        } else {
            return false;
        }
    }


    @Override
    protected NavigationRightButtonStyle getNavigationRightButtonStyle() {
        // Shows a close button once newInstance has run in this process; otherwise there is no
        // right button.
        if (isSetCloseButton) {
            return NavigationRightButtonStyle.NavigationRightButtonStyle_Close;
        } else {
            return NavigationRightButtonStyle.NavigationRightButtonStyle_None;
        }
    }

    public void hideBackbutton() {
        hideBack = true;
    }

    @Override
    protected boolean needShowTitleAlways() {
        // hideBackbutton turns this on so the base class always shows the title.
        return hideBack;
    }

    @Override
    protected int getTransparentColorValue() {
        return 0; // 0 stands for transparent
    }

    @Override
    protected boolean isCheckedTransparentColor() {
        return true;
    }

}
