/*
 * Decides whether a file path needs Storage Access Framework (SAF) write access, and shows a
 * non-cancelable dialog that asks the user to grant it. isNeedSafOnSd checks the path against the
 * SD card root. The two dialog methods differ only in the request code passed to
 * ExtStorageUtils.requestExtSDcardUriWithSAF: 300 for the SD card and 400 for USB. Results of the
 * two requests can therefore be told apart by request code. When the user picks help or cancel
 * instead of granting, both dialogs call refreshPODriveFolderList, which forwards the refresh to
 * whichever of three known activity types is passed.
 */
package com.privenex.office.saf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.Toast;

import com.prilaria.office.viewer.UxPdfViewerActivity;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.uicontrol.common.UiFileSaveActivity;

public class SafHelper {

    public static final int REQ_WRITE_URI_PERMISSION = 300;
    public static final int REQ_WRITE_URI_PERMISSION_USB = 400;

    private SafHelper() {
    }

    /**
     * A null path returns false before any other check. Otherwise the result is true only when
     * DeviceUtil.isOverLollipop holds, an SD card path is known, and the path contains it anywhere
     * as a substring, not only as a prefix. For example, "/storage/ABCD-1234/doc.docx" with SD
     * path "/storage/ABCD-1234" gives true.
     */
    public static boolean isNeedSafOnSd(String sFilePath) {
        return sFilePath == null ? false : DeviceUtil.isOverLollipop() && FmFileDefine.SD_CARD_PATH() != null &&
                sFilePath.contains(FmFileDefine.SD_CARD_PATH());
    }

    public static boolean isNeedSafOnUsb(String sFilePath) {
        return false;
    }

    /**
     * Returns without any dialog when the activity is null or finishing. isAgainAsk chooses the
     * reselect message over the first-time message.
     */
    public static void showNeedToExtSDCardWritePermission(final Activity activity, boolean isAgainAsk) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dlg = DlgFactory.createCustomDialog(activity, null,
                R.drawable.popup_ico_warning,
                isAgainAsk ? activity.getString(R.string.saf_permission_reselect_dialog_msg) : activity.getString(R.string.saf_permission_get_dialog_msg),
                activity.getString(R.string.confirm_write_permission), activity.getString(android.R.string.cancel), activity.getString(R.string.string_localfilelist_mainmenu_help), false, new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean isOK, boolean isCheck, boolean isHelpClicked, int nId) {
                        // OK launches the SAF request with code 300 and then shows a toast. The
                        // early return keeps this branch from refreshing the folder list.
                        if (isOK) {
                            ExtStorageUtils.requestExtSDcardUriWithSAF(activity, REQ_WRITE_URI_PERMISSION);
                            Toast.makeText(activity, activity.getString(R.string.saf_permission_ok_toast_msg), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Both non-OK paths refresh the folder list. Help first opens the help
                        // page in an external browser, while cancel first shows a toast.
                        if (isHelpClicked) {
                            PoLinkServiceUtil.openUrlInExternalBrowser(PoLinkServiceUtil.getHelpGrantExtSdcardUrl(), true);
                            refreshPODriveFolderList(activity);
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.saf_permission_cancel_toast_msg), Toast.LENGTH_LONG).show();
                            refreshPODriveFolderList(activity);
                        }
                    }
                });
        // With cancel turned off, the back key cannot dismiss the dialog, so the user must press
        // one of its buttons.
        dlg.setCancelable(false);
        // show throws BadTokenException if the activity window is no longer attached. The
        // exception is caught, so the method returns without a visible dialog.
        try {
            dlg.show();
        } catch (WindowManager.BadTokenException e) {
        }
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
    }

    /**
     * Same flow as the SD card dialog, except that OK sends request code 400 instead of 300.
     */
    public static void showNeedToUSBWritePermission(final Activity activity, boolean isAgainAsk) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dlg = DlgFactory.createCustomDialog(activity, null, R.drawable.popup_ico_warning,
                isAgainAsk ? activity.getString(R.string.saf_permission_reselect_dialog_msg) : activity.getString(R.string.saf_permission_get_dialog_msg),
                activity.getString(R.string.confirm_write_permission), activity.getString(android.R.string.cancel), activity.getString(R.string.string_localfilelist_mainmenu_help), false, new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean isOK, boolean isCheck, boolean isHelpClicked, int nId) {
                        if (isOK) {
                            ExtStorageUtils.requestExtSDcardUriWithSAF(activity, REQ_WRITE_URI_PERMISSION_USB);
                            Toast.makeText(activity, activity.getString(R.string.saf_permission_ok_toast_msg), Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (isHelpClicked) {
                            PoLinkServiceUtil.openUrlInExternalBrowser(PoLinkServiceUtil.getHelpGrantExtSdcardUrl(), true);
                            refreshPODriveFolderList(activity);
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.saf_permission_cancel_toast_msg), Toast.LENGTH_LONG).show();
                            refreshPODriveFolderList(activity);
                        }
                    }
                });
        dlg.setCancelable(false);
        try {
            dlg.show();
        } catch (WindowManager.BadTokenException e) {
        }
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
    }

    /**
     * Activities of any other type are ignored, so the call does nothing for them.
     */
    public static void refreshPODriveFolderList(Activity activity) {
        if (activity instanceof UxDocEditorBase) {
            ((UxDocEditorBase) activity).refreshPODriveFolderList();
        } else if (activity instanceof UiFileSaveActivity) {
            ((UiFileSaveActivity) activity).refreshPODriveFolderList();
        } else if (activity instanceof UxPdfViewerActivity) {
            ((UxPdfViewerActivity) activity).refreshPODriveFolderList();
        }
    }
}
