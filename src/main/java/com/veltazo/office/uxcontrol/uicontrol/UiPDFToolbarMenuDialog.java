/*
 * Shows a dropdown list of toolbar menu rows, each an icon and a label, and reports which row the
 * user picks. Subclasses supply the rows through getToolbarMenuList as {string resource, drawable
 * resource} pairs, and through isChecked they decide which rows show a check mark. A pick, either
 * by a list click or by an eUC_ItemSelect command, goes to the ToolbarMenuListener as the row
 * position, sets mIsSelected and dismisses the dialog. A dismissal without a pick reports -1
 * instead.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_ListControl;

public abstract class UiPDFToolbarMenuDialog extends UiToolbarDropdown implements UiUnitView.OnCommandListener {
    
    /**
     * Value that onDismiss reports when the dialog closes with no row picked; it equals the
     * literal -1 passed there.
     */
    public static final int DISMISS_NOT_SELECTED = -1;
    private UiUnit_ListControl.Item[] m_oItems;
    private ShapeItemAdapter m_oShapeItemAdapter;
    private ToolbarMenuListener m_oToolbarMenuListener;
    private ImageView oImageView;
    private TextView oTextView;
    private CheckBox oCheckBox;
    /**
     * Rows built by getToolbarMenuList in onCreateView; index 0 of each row is a string resource
     * and index 1 a drawable resource.
     */
    private int[][] mPdfToolbarMenu;
    private ImageButton mImageButton;

    /**
     * Set on a pick so that onDismiss does not also report DISMISS_NOT_SELECTED for the same
     * closing.
     */
    private boolean mIsSelected = false;

    public interface ToolbarMenuListener {
        void onToolbarMenuSelected(int id);
    }

    public UiPDFToolbarMenuDialog(Activity context, int theme) {
        super(context, theme, context.getResources().getDimensionPixelSize(R.dimen.pdf_shape_dialog_width));
    }

    public UiPDFToolbarMenuDialog(Activity context, int theme, ImageButton pdfToolbarMenu) {
        super(context, theme, context.getResources().getDimensionPixelSize(R.dimen.pdf_shape_dialog_width));
        mImageButton = pdfToolbarMenu;
    }

    public UiPDFToolbarMenuDialog(Activity context, int theme, ImageButton pdfToolbarMenu, int width) {
        super(context, theme, width);
        mImageButton = pdfToolbarMenu;
    }

    @NonNull
    protected abstract int[][] getToolbarMenuList();

    public void setToolbarMenuListener(ToolbarMenuListener listener) {
        m_oToolbarMenuListener = listener;
    }


    @Override
    protected View onCreateView() {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pdf_dropdown, null, false);

        // Filled before the adapter is attached, because the getCount and getView of
        // ShapeItemAdapter read this array.
        mPdfToolbarMenu = getToolbarMenuList();
        ListView listView = (ListView)view.findViewById(R.id.contents);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        m_oShapeItemAdapter = new ShapeItemAdapter();
        listView.setAdapter(m_oShapeItemAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if( m_oToolbarMenuListener != null ) {
                    // The listener gets the row position, so subclass constants such as ERASE or
                    // RECTANGLE must match the row order of getToolbarMenuList.
                    m_oToolbarMenuListener.onToolbarMenuSelected(position);
                }
                // Must be set before dismiss(); otherwise onDismiss would see no pick and report
                // -1 after the real selection.
                mIsSelected = true;

                dismiss();
            }
        });

        // A touch outside closes the dialog with mIsSelected still false, so the listener hears
        // -1.
        mDialog.setCanceledOnTouchOutside(true);
        return view;
    }

    private class ShapeItemAdapter extends BaseAdapter {
        public int getCount() {
            return mPdfToolbarMenu.length;
        }

        public Object getItem(int position) {
            return mPdfToolbarMenu;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when given and refills it for the position; e.g. row 1 of
         * {{s0,d0},{s1,d1}} gets drawable d1 and string s1. The check box is visible only when
         * isChecked(position) is true; otherwise it is GONE and takes no space.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(UiPDFToolbarMenuDialog.this.getActivity()).inflate(R.layout.pdf_toolbar_menu_item, parent, false);
            }

            oImageView = (ImageView)convertView.findViewById(R.id.image);
            oTextView = (TextView)convertView.findViewById(R.id.text);
            oCheckBox = (CheckBox)convertView.findViewById(R.id.check);

            oImageView.setImageDrawable(UiPDFToolbarMenuDialog.this.getActivity().getResources().getDrawable(mPdfToolbarMenu[position][1]));
            oTextView.setText(UiPDFToolbarMenuDialog.this.getActivity().getResources().getString(mPdfToolbarMenu[position][0]).toString());
            oCheckBox.setChecked(isChecked(position));

            if(oCheckBox.isChecked() == true) {
                oCheckBox.setVisibility(View.VISIBLE);
            } else {
                oCheckBox.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Called from getView for each row as it is drawn, so the answer may change between redraws.
     */
    protected abstract boolean isChecked(int position);

    @Override
    public void onCommand(UiUnitView unit, UiEnum.EUnitCommand cmd, Object... oData) {
        switch (cmd) {
            case eUC_ItemSelect: {
                // oData[0] must be an Integer, or the cast throws; it is passed on just like a
                // clicked row position.
                Integer nItemId = (Integer)oData[0];
                if( m_oToolbarMenuListener != null ) {
                    m_oToolbarMenuListener.onToolbarMenuSelected((int)nItemId);
                }
                mIsSelected = true;

                dismiss();
            }
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on each dismissal; a reported pick has already set mIsSelected, so only a close
        // without a pick sends -1.
        if(m_oToolbarMenuListener != null && !mIsSelected) {
            m_oToolbarMenuListener.onToolbarMenuSelected(-1);
        }
    }

    @Override
    public void show() {
        mDialog.show();
        setDialogPosition();
    }
}
