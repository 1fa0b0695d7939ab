/*
 * Supplies the shape annotation menu with four rows (rectangle, oval, arrow and line) and checks
 * the row whose pen mode the engine currently reports. Its view is the base dropdown, with the
 * premium frame layout set to the annotation message type and its premium service check turned on.
 * The three-argument constructor sizes the dialog with the annotation check width instead of the
 * base default width.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiPremiumFrameLayout;

public class UiPDFToolbarMenuDialogShape extends UiPDFToolbarMenuDialog {

	/**
	 * Row positions passed to ToolbarMenuListener; they index the array from getToolbarMenuList,
	 * so reordering the rows means changing these too.
	 */
	public static final int RECTANGLE               = 0;
	public static final int OVAL                    = 1;
	public static final int ARROW                   = 2;
	public static final int LINE                    = 3;

    public UiPDFToolbarMenuDialogShape(Activity context, int theme) {
        super(context, theme);
    }

    public UiPDFToolbarMenuDialogShape(Activity context, int theme, ImageButton pdfToolbarMenu) {
        super(context, theme, pdfToolbarMenu, context.getResources().getDimensionPixelSize(R.dimen.pdf_annotation_check_dialog_width));
    }

    @NonNull
    @Override
    protected int[][] getToolbarMenuList() {
        return new int[][]{
                { R.string.string_slide_subtoolbar_shape_rectangle, R.drawable.p7_rb_btn_pdfrectangle },
                { R.string.string_slide_subtoolbar_shape_oval, R.drawable.p7_rb_btn_pdfoval },
                { R.string.string_slide_subtoolbar_shape_arrow, R.drawable.p7_rb_btn_pdfarrow },
                { R.string.string_slide_subtoolbar_shape_line, R.drawable.p7_rb_btn_pdfline }
        };
    }

    @Override
    protected boolean isChecked(int position) {
        // Read on each getView call, so the check follows the mode at draw time. E.g. mode 18
        // checks only OVAL, and a mode outside 15 to 18 checks no row.
        int nMode = CoCoreFunctionInterface.getInstance().getPenMode();
        // pen modes of the shape annotation tools
        switch (position) {
            case RECTANGLE:
                return (nMode == 17);
            case OVAL:
                return (nMode == 18);
            case ARROW:
                return (nMode == 15);
            case LINE:
                return (nMode == 16);
            default:
                break;
        }
        return false;
    }

    @Override
    protected View onCreateView() {
        // The base view comes first; the premium frame is looked up in that inflated pdf_dropdown
        // layout and cast, so the layout must contain premiumFrameLayout.
        View view = super.onCreateView();
        UiPremiumFrameLayout premiumFrameLayout = (UiPremiumFrameLayout)view.findViewById(R.id.premiumFrameLayout);
        premiumFrameLayout.setMessageType(UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation);
        premiumFrameLayout.setPremiumServiceCheckActivate(true);
        return view;
    }
}
