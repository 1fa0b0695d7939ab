/*
 * Supplies the eraser toolbar menu: two rows, erase and erase all, each with its icon. isChecked
 * asks the engine for the current pen mode, so the erase row shows a check mark only while that
 * mode is active.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.ImageButton;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;

public class UiPDFToolbarMenuDialogErase extends UiPDFToolbarMenuDialog {

    /**
     * Row positions reported to ToolbarMenuListener; they must match the row order in
     * getToolbarMenuList.
     */
    public static final int ERASE = 0;
    public static final int ERASE_ALL = 1;

    public UiPDFToolbarMenuDialogErase(Activity context, int theme) {
        super(context, theme);
    }

    public UiPDFToolbarMenuDialogErase(Activity context, int theme, ImageButton pdfToolbarMenu) {
        super(context, theme, pdfToolbarMenu);
    }

    @NonNull
    @Override
    protected int[][] getToolbarMenuList() {
        return new int[][]{
                { R.string.string_drawing_draw_erase, R.drawable.p7_rb_btn_peneraser },
                { R.string.string_sheet_contextmenu_format_clear_all, R.drawable.p7_rb_btn_peneraserall }
        };
    }

    @Override
    protected boolean isChecked(int position) {
        // The engine is queried on every call, so the check follows the pen mode at the time each
        // row is drawn.
        int nMode = CoCoreFunctionInterface.getInstance().getPenMode();
        switch (position) {
            case ERASE:
                // eraser pen mode
                return (nMode == 10);
            case ERASE_ALL: {
                return false;
            }
            default:
                break;
        }
        return false;
    }
}
