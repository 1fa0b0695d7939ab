/*
 * Shows a cancelable alert dialog with a grid of slide-style images and reports the chosen style
 * to a registered command listener. The constructor inflates the layout, builds the dialog, wires
 * the grid through initControls and adds a dismiss hook, and callers then register a listener and
 * call show. Clicking a grid cell stores a style number, dismisses the dialog and sends that
 * number as eUC_File_PptTypeIndex. Any dismissal also sends eUC_SlideDialog_Dismiss when a
 * listener is set.
 */
package com.veltazo.office.uxcontrol.uicontrol.slide;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.facebook.R;
import com.privenex.util.DeviceUtil;
import com.veltazo.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.veltazo.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;

public class UiSlideCreateDialog implements
        AdapterView.OnItemClickListener {
    private final Activity m_oActivity;

    private final AlertDialog m_oAlertDialog;
    private UiUnitView.OnCommandListener m_oCommandListener;
    /**
     * Style number sent with eUC_File_PptTypeIndex; it keeps this starting value only until
     * onItemClick overwrites it, and each click sends the value it has just set.
     */
    private int m_nSlideType = 7;
    private GridView m_oSlideGridView = null;
    View m_oview = null;

    public UiSlideCreateDialog(Activity activity) {
        m_oActivity = activity;

        // Inflating against a throwaway FrameLayout with attachToRoot false lets the root's layout
        // attributes resolve without attaching the view, since the dialog receives it through
        // setView.
        m_oview = LayoutInflater.from(m_oActivity).inflate(com.veltazo.office.reader.team.R.layout.slide_create_dialog,
                new FrameLayout(m_oActivity), false);

        AlertDialog.Builder builder = new AlertDialog.Builder(m_oActivity);
        builder.setTitle(com.veltazo.office.reader.team.R.string.string_slide_addslide);

        builder.setView(m_oview);
        m_oAlertDialog = builder.create();
        m_oAlertDialog.setCancelable(true);

        initControls();

        m_oAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The listener may be registered after construction or not at all, so it is
                // checked on every dismissal, whether from dismiss(), a cancel or an item click.
                if (m_oCommandListener != null)
                    m_oCommandListener.onCommand(null, UiEnum.EUnitCommand.eUC_SlideDialog_Dismiss);
            }
        });
    }

    private void initControls() {
        m_oSlideGridView = (GridView) m_oview.findViewById(com.veltazo.office.reader.team.R.id.slide_type_gridview);
        final SlideGridAdapter adapter = new SlideGridAdapter(m_oActivity, com.veltazo.office.reader.team.R.array.array_slide_style);
        m_oSlideGridView.setAdapter(adapter);
        m_oSlideGridView.setOnItemClickListener(this);
        // 폰인 경우 Gird간 간격이 없어야 ui에 맞다.
        if (DeviceUtil.isPhone(m_oActivity)) {
            m_oSlideGridView.setHorizontalSpacing(0);
        }
    }

    /**
     * Passing false calls hide(), which hides the window without dismissing it, so the dismiss
     * listener does not fire and the same dialog can be shown again.
     */
    public void show(boolean bShow) {
        if (bShow) {
            m_oAlertDialog.show();
        } else {
            m_oAlertDialog.hide();
        }
    }

    public void dismiss() {
        m_oAlertDialog.dismiss();
    }

    public void registerCommandListener(UiUnitView.OnCommandListener listener) {
        m_oCommandListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each position from 0 to 11 maps to position + 1, so the fifth cell (position 4) gives 5;
        // any other position gives 0.
        switch (position) {
            case 0:
                m_nSlideType = 1;
                break;
            case 1:
                m_nSlideType = 2;
                break;
            case 2:
                m_nSlideType = 3;
                break;
            case 3:
                m_nSlideType = 4;
                break;
            case 4:
                m_nSlideType = 5;
                break;
            case 5:
                m_nSlideType = 6;
                break;
            case 6:
                m_nSlideType = 7;
                break;
            case 7:
                m_nSlideType = 8;
                break;
            case 8:
                m_nSlideType = 9;
                break;
            case 9:
                m_nSlideType = 10;
                break;
            case 10:
                m_nSlideType = 11;
                break;
            case 11:
                m_nSlideType = 12;
                break;
            default:
                m_nSlideType = 0;
                break;
        }
        // The dialog is closed before the result is reported, and this call expects
        // registerCommandListener to have been called first.
        dismiss();
        m_oCommandListener.onCommand(null, UiEnum.EUnitCommand.eUC_File_PptTypeIndex, m_nSlideType);
    }

    /**
     * Supplies the images from the style array resource to the grid, reusing recycled cells and
     * resizing the images on phones.
     */
    private class SlideGridAdapter extends RadioGridImageArrayAdaptor {

        public SlideGridAdapter(final Activity activity, final int ArrayRes_Images) {
            super(activity, ArrayRes_Images, 3);
        };

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it is, and a new one is inflated only when none is
            // given; either way the image, background and phone size are set again, so no state
            // from the previous position remains.
            CheckableLinearLayout l = (CheckableLinearLayout) convertView;
            if (l == null) {
                l = (CheckableLinearLayout)LayoutInflater.from(m_oActivity).inflate(com.veltazo.office.reader.team.R.layout.panel_slide_style_gridview_item, parent, false);
            }

            final ImageView imageView = (ImageView) l.findViewById(com.talralin.library.R.id.image);
            imageView.setImageDrawable((Drawable) getItem(position));
            imageView.setBackgroundResource(com.veltazo.office.reader.team.R.drawable.panel_icon_press_select_gridview);

            // 폰인 경우 사이즈조정 (63x47)
            if(DeviceUtil.isPhone(mContext)){
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = (int)DeviceUtil.convertDpToPixel(63);
                params.height = (int)DeviceUtil.convertDpToPixel(47);
                imageView.setLayoutParams(params);
            }

            return l;
        };
    }
}
