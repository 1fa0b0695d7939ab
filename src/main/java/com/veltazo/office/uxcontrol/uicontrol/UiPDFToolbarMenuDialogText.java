/*
 * Supplies the text markup menu with highlight, underline and strikeout rows, and checks the row
 * whose pen mode the engine reports. Like the shape menu, it turns on the premium service check of
 * the dropdown's premium frame with the annotation message type, and its three-argument
 * constructor uses the annotation check width.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiPremiumFrameLayout;

public class UiPDFToolbarMenuDialogText extends UiPDFToolbarMenuDialog {

	/**
	 * Row positions sent to ToolbarMenuListener; they follow the row order of getToolbarMenuList.
	 */
	public static final int HIGHLIGHT = 0;
	public static final int UNDER_LINE = 1;
	public static final int STRIKEOUT = 2;

    public UiPDFToolbarMenuDialogText(Activity context, int theme) {
        super(context, theme);
    }

    public UiPDFToolbarMenuDialogText(Activity context, int theme, ImageButton pdfToolbarMenu) {
        super(context, theme, pdfToolbarMenu, context.getResources().getDimensionPixelSize(R.dimen.pdf_annotation_check_dialog_width));
    }

    @NonNull
    @Override
    protected int[][] getToolbarMenuList() {
        return new int[][]{
                { R.string.dm_PDFHighlight, R.drawable.p7_rb_btn_pdfhighlighter },
                { R.string.string_word_subtoolbar_fontstyle_underline, R.drawable.p7_rb_btn_pdfunderline },
                { R.string.dm_PDFStrikeOut, R.drawable.p7_rb_btn_pdfstrikethrough }
        };
    }

    @Override
    protected boolean isChecked(int position) {
        // E.g. mode 12 checks only UNDER_LINE; any mode other than 11, 12 or 13 leaves all three
        // rows unchecked.
        int nMode = CoCoreFunctionInterface.getInstance().getPenMode();
        // pen modes of the text markup tools
        switch (position) {
            case HIGHLIGHT:
                return (nMode == 11);
            case UNDER_LINE:
                return (nMode == 12);
            case STRIKEOUT:
                return (nMode == 13);
            default:
                break;
        }
        return false;
    }

    @Override
    protected View onCreateView() {
        View view = super.onCreateView();
        // Needs premiumFrameLayout in the inflated pdf_dropdown layout, since the result is cast
        // and used without a null check.
        UiPremiumFrameLayout premiumFrameLayout = (UiPremiumFrameLayout)view.findViewById(R.id.premiumFrameLayout);
        premiumFrameLayout.setMessageType(UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation);
        premiumFrameLayout.setPremiumServiceCheckActivate(true);
        return view;
    }
}
