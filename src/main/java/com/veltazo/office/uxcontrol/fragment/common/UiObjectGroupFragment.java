/*
 * Offers a two-item Group / Ungroup list and applies the choice through
 * CoCoreFunctionInterface.setObjectGroup. isEnable gates the ribbon command on the edit viewer and
 * its object handler, and onCreateView enables each item from the same handler checks when that
 * handler is an EvEditorObjectProc. A selection comes back through onCommand as a list index and
 * is mapped to the item's action code. onRunItemSelected uses the core interface cached in
 * onCreateView, so selections are expected only after the view has been created.
 */
package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.EvEditorObjectProc;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiObjectGroupFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {

    /**
     * Values of the action column; onRunItemSelected sends true to the core only for GROUP.
     */
    public static final int GROUP = 0;
    public static final int UNGROUP = 1;

    private UiUnit_ListControl m_oListControl;
    private List<UiUnit_ListControl.Item> mMenuItems;
    private View mRootView = null;

    private CoCoreFunctionInterface mCoreInterface;

    /**
     * Rows of {title, icon, action, position}, with -1 in every position column.
     */
    private final int mTextDirectionMenu[][] =
        {
            {R.string.string_contextmenu_object_group,			R.drawable.p7_rb_ico_groupgroup,		GROUP				, -1},
            {R.string.string_contextmenu_object_ungroup,		R.drawable.p7_rb_ico_groupungroup,		UNGROUP				, -1},
        };
    /**
     * onCreateView reads the table only through this field.
     */
    private int mMenuArray[][] = mTextDirectionMenu;

    public static UiObjectGroupFragment newInstance() {
        return new UiObjectGroupFragment();
    }

    /**
     * Disabled when there is no edit viewer. When the object handler is not an EvEditorObjectProc
     * it is always enabled; otherwise it is enabled when grouping or ungrouping is possible.
     */
    @Override
    public boolean isEnable(RibbonCommandEvent oEvnet ) {

        boolean nRet = super.isEnable( oEvnet );

        if( nRet == true ) {
            if(CommonContext.getEditViewer() == null)
                return false;
            if( (((UxDocViewerBase)CommonContext.getEditViewer()).getObjectHandler()) instanceof EvEditorObjectProc){
                EvEditorObjectProc objectHandler = (EvEditorObjectProc)(((UxDocViewerBase)CommonContext.getEditViewer()).getObjectHandler());

                // When none of the three checks holds, isGroupEnable is already false, so the else
                // branch returns false.
                if(objectHandler.isGroupEnable() || (objectHandler.isGrouped() || objectHandler.isGroupInMulti())){
                    return true;
                }else {
                    return objectHandler.isGroupEnable() ? true: false;
                }
            }else
                return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

        // Cached here for later use by onRunItemSelected.
        mCoreInterface = CoCoreFunctionInterface.getInstance();

        mMenuItems = new ArrayList<UiUnit_ListControl.Item>();

        int size = mMenuArray.length;

        // This assumes an edit viewer exists; the handler is only used when it is an EvEditorObjectProc.
        Object handler = ((UxDocViewerBase)CommonContext.getEditViewer()).getObjectHandler();
        // When the handler is of another type this is null and the switch below is skipped,
        // leaving both items with their default enable state.
        EvEditorObjectProc objectHandler = handler instanceof EvEditorObjectProc ? (EvEditorObjectProc)handler : null;

        for( int i = 0 ; i < size ; i++ ) {

            MenuItem item = new MenuItem(
                getResources().getString(mMenuArray[i][0]),
                mMenuArray[i][1], mMenuArray[i][2], mMenuArray[i][3] );

            // These are the same checks isEnable uses, so with an EvEditorObjectProc handler the
            // command is enabled exactly when at least one of the two items is.
            if (objectHandler != null) switch ( mMenuArray[i][2]) {
                case GROUP:
                    item.setEnable(objectHandler.isGroupEnable() ? true : false);
                    break;
                case UNGROUP:
                    item.setEnable(objectHandler.isGrouped() || objectHandler.isGroupInMulti() ? true : false);
                    break;
                default:
                    break;
            }

            // Items are added in table order, so the index onCommand receives matches the table
            // row.
            mMenuItems.add( item );
        }

        int nStyle = com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout;
        m_oListControl = new UiUnit_ListControl( getActivity(), nStyle, mMenuItems );
        m_oListControl.setEvent( UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect );

        m_oListControl.registerCommandListener( this );
        mRootView=inflater.inflate(com.veltazo.office.reader.team.R.layout.frame_fragment_container, container, false);
        LinearLayout layout = (LinearLayout)mRootView.findViewById(R.id.fragment_container);
        layout.addView(m_oListControl.getNativeView());
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCommand(UiUnitView oSender, UiEnum.EUnitCommand eCommand, Object... oArgs) {


        switch( eCommand ) {
            case eUC_ItemSelect:
                // The first argument is the selected list position as an Integer, used as an index
                // into mMenuItems.
                int	nItem = (Integer)oArgs[0];

                MenuItem menuItem = (MenuItem)mMenuItems.get( nItem );
                onRunItemSelected( menuItem.getWhatToDo() );
                break;
            default :
                break;
        }

    }

    /**
     * Groups or ungroups the selection, then closes the panel.
     */
    void onRunItemSelected(int nWhatToDo) {
        // GROUP (0) sends true and UNGROUP (1) sends false; the ribbon state update and the
        // dismissal follow the core call.
        mCoreInterface.setObjectGroup(nWhatToDo == GROUP);
        updateRibbonUnitState();
        UiNavigationController.getInstance().dismiss();

    }

    @Override
    public String getTitleString (Activity context) {

        return context.getString(R.string.string_contextmenu_object_group);
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * List item that keeps the table's action code so that onCommand can recover GROUP or UNGROUP
     * from the selected index.
     */
    public static class MenuItem extends UiUnit_ListControl.Item {

        protected int   mWhatToDo;

        public MenuItem( String title, int resId, int whatodo, int position ) {
            super( title, resId, position );
            mWhatToDo = whatodo;
        }

        public int getWhatToDo() {
            return mWhatToDo;
        }
    }
}
