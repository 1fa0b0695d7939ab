/*
 * Shows a dialog listing five automatic formulas (sum, average, count, maximum, minimum) and
 * reports a tap to the registered AutomaticFormulaListener as a menu code. onCreateDialog builds
 * the list from createMenuItems and registers the fragment as the list's command listener.
 * onCommand receives the selection, onAutomaticFormulaItemClick turns the list position into a
 * code, and the dialog then dismisses itself. onActivityCreated centers the window once the dialog
 * exists.
 */
package com.veltazo.office.uxcontrol.uicontrol.sheet;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.veltazo.office.reader.team.R;
import com.privenex.common.dialog.DlgFactory;
import com.veltazo.office.reader.team.R.string;
import com.veltazo.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.veltazo.office.uxcontrol.uiunit.UiEnum.EUnitEvent;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView.OnCommandListener;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_ListControl.Item;

import java.util.ArrayList;
import java.util.List;

public class UiAutomaticFormulaDlgFragment extends DialogFragment implements OnCommandListener {
    public final static String TAG  = "automatic_foumula";

    private View                    mView;
    private List<Item>              mMenuItems;
    private UiUnit_ListControl      mListControl;
    /**
     * Items in display order; each position here is the index that onAutomaticFormulaItemClick
     * maps, so adding or reordering items means changing that switch too.
     */
    private ArrayList<Item>         mMunuItems;

    /**
     * Set through setListener; while it is null, a tap only dismisses the dialog.
     */
    private AutomaticFormulaListener mListener;

    public static interface AutomaticFormulaListener
    {
        void onAutomaticFormulaItemClick(int menuAuto);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.automatic_formula_dialog, null, false);

        AlertDialog.Builder dialogBuilder = DlgFactory.createDialogBuilder(getActivity());
        dialogBuilder.setTitle(getResources().getString(string.string_contextmenu_object_automatic_formula));

        // Must run before the list control is built, because its constructor receives mMunuItems.
        createMenuItems();

        mListControl = new UiUnit_ListControl(getActivity(), R.layout.ui_listview_common_item_layout, mMunuItems);

        mListControl.getNativeView().setSelector(com.veltazo.office.reader.team.R.drawable.actionbar_menu_selector_common);
        // Maps the list's item-selected event to eUC_ItemSelect, the only command onCommand acts
        // on.
        mListControl.setEvent(EUnitEvent.eUE_ItemSelected, EUnitCommand.eUC_ItemSelect);
        mListControl.registerCommandListener(this);
        mListControl.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mListControl.getNativeView().setDivider(new ColorDrawable(Color.LTGRAY));
        mListControl.setDividerHeight(1);

        LinearLayout layer = (LinearLayout)mView.findViewById(com.veltazo.office.reader.team.R.id.automatic_formula_container);
        layer.addView(mListControl.getNativeView());

        dialogBuilder.setView(mView);

        AlertDialog alertDialog = dialogBuilder.create();

        return alertDialog;
    }
    private void createMenuItems()
    {
        mMunuItems = new ArrayList<Item>();

        Item sumFormula = new Item(getResources().getString(string.formula_sum));
        Item averageFormula = new Item(getResources().getString(string.formula_average));
        Item countFormula = new Item(getResources().getString(string.formula_count));
        Item maximumFormula = new Item(getResources().getString(string.formula_max));
        Item minimumFormula = new Item(getResources().getString(string.formula_min));

        mMunuItems.add(sumFormula);
        mMunuItems.add(averageFormula);
        mMunuItems.add(countFormula);
        mMunuItems.add(maximumFormula);
        mMunuItems.add(minimumFormula);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Runs here rather than in onCreateDialog because getDialog returns the dialog and its
        // window only after onCreateDialog has returned.
        onCalculatePosition();
    }

    public void onCalculatePosition()
    {
        // getShowsDialog is false when the fragment is embedded as a plain view; getDialog is then
        // null, so the window is left alone.
        if ( getShowsDialog() )
        {
            Dialog dialog = getDialog();
            // Tapping outside closes the dialog without any callback to the listener.
            dialog.setCanceledOnTouchOutside( true );
            dialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED );

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;

            dialog.getWindow().setAttributes( params );
        }
    }

    public void setListener(AutomaticFormulaListener listener)
    {
        this.mListener = listener;
    }
        @Override
        public void onCommand(UiUnitView v, EUnitCommand eCmd, Object... arg) {
        switch ( eCmd )
        {
            case eUC_ItemSelect:
                // arg[0] carries the selected row position, boxed as an Integer.
                onAutomaticFormulaItemClick((Integer) (arg[0]));
                break;
            default:
                break;
        }
        // Runs for every command that reaches this listener, so the dialog never stays open after
        // a selection.
        dismiss();
    }

    protected void onAutomaticFormulaItemClick(int nIndex)
    {
        // -1 marks a position outside 0 to 4, for which no callback is sent. The codes do not
        // follow list order: positions 0 to 4 (sum, average, count, maximum, minimum) give 0, 3,
        // 4, 1 and 2, so tapping count at position 2 sends 4.
        int menu = -1;
        switch(nIndex)
        {
            case 0:
                menu = 0;
                break;
            case 1:
                menu = 3;
                break;
            case 2:
                menu = 4;
                break;
            case 3:
                menu = 1;
                break;
            case 4:
                menu = 2;
                break;
        }

        if(mListener != null && menu != -1)
        {
            mListener.onAutomaticFormulaItemClick(menu);
        }
    }
}
