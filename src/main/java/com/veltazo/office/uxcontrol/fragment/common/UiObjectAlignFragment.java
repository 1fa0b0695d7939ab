/*
 * Builds an alignment and distribution menu from the mAlignMenu table, turning each row into a
 * list item or a separator and setting each item's enable state from the current document type,
 * text wrap type and multi-object count. The items go into a UiUnit_ListControl whose
 * item-selected event comes back through onCommand as an index into mMenuItems. The selected
 * action code is passed to setMultiObjectAlign together with an apply-to mode chosen from the
 * current object and document type, after which the panel is dismissed. Because the enable checks
 * run in onCreateView, they reflect the selection as it was when the view was created.
 */
package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.slide.UxSlideEditorActivity;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiObjectAlignFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {

    /**
     * Action codes 1 to 8 are sent to setMultiObjectAlign unchanged as nWhatToDo and also select
     * the enable rule in onCreateView.
     */
    private static final int ALIGN_LEFT = 1;
    private static final int ALIGN_CENTER = 2;
    private static final int ALIGN_RIGHT = 3;
    private static final int ALIGN_TOP = 4;
    private static final int ALIGN_MIDDLE = 5;
    private static final int ALIGN_BOTTOM = 6;
    private static final int DISTRIBUTE_HORIZONTALLY = 7;
    private static final int DISTRIBUTE_VERTICALLY = 8;

    private UiUnit_ListControl m_oListControl;
    private List<UiUnit_ListControl.Item> mMenuItems;
    private View mRootView = null;

    // rows of {title, icon, action, position}; a row of -1 is a separator
    private final int mAlignMenu[][] =
        {
            {R.string.common_object_arrange_align_left,                     R.drawable.p7_rb_ico_alignleft,         ALIGN_LEFT                      , -1 },
            {R.string.common_object_arrange_align_center,                   R.drawable.p7_rb_ico_aligncenter,       ALIGN_CENTER                    , -1 },
            {R.string.common_object_arrange_align_right,                    R.drawable.p7_rb_ico_alignright,        ALIGN_RIGHT                     , -1 },

            {-1,													-1,												-1,									-1},

            {R.string.common_object_arrange_align_top,                      R.drawable.p7_rb_ico_aligntop,          ALIGN_TOP                       , -1 },
            {R.string.common_object_arrange_align_middle,                   R.drawable.p7_rb_ico_alignmiddle,       ALIGN_MIDDLE                    , -1 },
            {R.string.common_object_arrange_align_bottom,                   R.drawable.p7_rb_ico_alignbottom,       ALIGN_BOTTOM                    , -1 },

            {-1,													-1,												-1,									-1},

            {R.string.common_object_arrange_distribute_horizontally,        R.drawable.p7_rb_ico_alignhorigap,      DISTRIBUTE_HORIZONTALLY         , -1 },
            {R.string.common_object_arrange_distribute_vertically,          R.drawable.p7_rb_ico_alignvertigap,     DISTRIBUTE_VERTICALLY           , -1 },
        };

    /**
     * onCreateView reads only mMenuArray, which refers to the mAlignMenu table.
     */
    private int mMenuArray[][] = mAlignMenu;

    public static UiObjectAlignFragment newInstance() {

        return new UiObjectAlignFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The item list is rebuilt on every view creation, so enable states are evaluated again
        // each time.
        mMenuItems = new ArrayList<>();

        int size = mMenuArray.length;

        for(int i=0; i<size; i++) {

            ObjectAlignMenuItem item;
            // A negative title marks a separator row; its action column is also -1, so the switch
            // below reaches default and leaves the item's enable state unchanged.
            if ( mMenuArray[i][0] < 0 )
                item = new ObjectAlignMenuItem( true );
            else
                item = new ObjectAlignMenuItem(
                    getResources().getString( mMenuArray[i][0] ),
                    mMenuArray[i][1], mMenuArray[i][2], mMenuArray[i][3] );

            // The six align actions all use isMenuEnable and the two distribute actions use
            // isDistributeEnable, each call querying the core again.
            switch( mMenuArray[i][2] ) {

                case ALIGN_LEFT:
                    item.setEnable( this.isMenuEnable() );
                    break;
                case ALIGN_CENTER:
                    item.setEnable( this.isMenuEnable() );
                    break;
                case ALIGN_RIGHT:
                    item.setEnable( this.isMenuEnable() );
                    break;
                case ALIGN_TOP:
                    item.setEnable( this.isMenuEnable() );
                    break;
                case ALIGN_MIDDLE:
                    item.setEnable( this.isMenuEnable() );
                    break;
                case ALIGN_BOTTOM:
                    item.setEnable( this.isMenuEnable() );
                    break;
                case DISTRIBUTE_HORIZONTALLY:
                    item.setEnable( this.isDistributeEnable() );
                    break;
                case DISTRIBUTE_VERTICALLY:
                    item.setEnable( this.isDistributeEnable() );
                    break;
                default:
                    break;
            }

            // Items are added in table order, separators included, so a list index equals the
            // table row index that onCommand relies on.
            mMenuItems.add( item );
        }

        int nStyle = com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout;
        m_oListControl = new UiUnit_ListControl( getActivity(), nStyle, mMenuItems );
        // Maps the list's item-selected event to the eUC_ItemSelect command handled in onCommand.
        m_oListControl.setEvent( UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect );
        m_oListControl.registerCommandListener( this );

        mRootView = inflater.inflate(com.veltazo.office.reader.team.R.layout.frame_fragment_container, container, false);
        LinearLayout layout = (LinearLayout)mRootView.findViewById(R.id.fragment_container);
        // The list control's native view is placed inside the inflated container layout.
        layout.addView(m_oListControl.getNativeView());

        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The list height is fitted to its items once the fragment starts; the null check skips
        // this when no view was created.
        if(m_oListControl != null)
            m_oListControl.setListViewHeightBasedOnItems(m_oListControl.getNativeView());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCommand( UiUnitView oSender, UiEnum.EUnitCommand eCommand, Object... oArgs) {

        switch( eCommand ) {

            case eUC_ItemSelect:
                // The first argument is the selected list position as an Integer, used directly as
                // an index into mMenuItems.
                int	nItem = (Integer)oArgs[0];

                ObjectAlignMenuItem menuItem = (ObjectAlignMenuItem)mMenuItems.get( nItem );
                onObjectAlignMenuItemSelected( menuItem.getWhatToDo() );
                break;
            default :
                break;
        }
    }

    /**
     * Chooses the apply-to mode and sends the action to the core; for example object type 115
     * gives mode 1 even in document type 3, because the object type test comes first, and any
     * other object type gives 2 in document type 3 and 4 elsewhere.
     */
    void onObjectAlignMenuItemSelected(int nWhatToDo) {

        int nApplyTo;

        // these object types are aligned relative to the key object
        if ( (CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 113)
            || (CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 114)
            || (CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 115)
            || (CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 116)
            || (CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 117)
            || (CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 119)
            || (CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 120) ){
            nApplyTo = 1;
        }else if( CoCoreFunctionInterface.getInstance().getCurrentDocType() == 3)	{
            nApplyTo = 2;
        }else{
            nApplyTo = 4;
        }

        // Sends the action code and the chosen mode to the core in a single call.
        CoCoreFunctionInterface.getInstance().setMultiObjectAlign(nWhatToDo, nApplyTo);

        // After aligning, document type 3 with object type 16 also calls removeVideoView, which
        // relies on the hosting activity being a UxSlideEditorActivity in that case.
        if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 3
            && CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 16) {
            UxSlideEditorActivity oEditor = (UxSlideEditorActivity) getActivity();
            oEditor.removeVideoView();
        }

        // Every selection closes the panel after the core call.
        UiNavigationController.getInstance().dismiss();
    }

    @Override
    public String getTitleString(Activity context) {

        return context.getString( R.string.string_panel_paragraph_alignment );
    }

    @Override
    public boolean isEnable(RibbonCommandEvent oEvnet ) {

        // Adds nothing to the base class check.
        return super.isEnable( oEvnet );
    }

    /**
     * Enable rule for the six align actions: document type 1 is enabled unless the text wrap type
     * is 1, types 2 and 6 need at least two objects in the multi-selection, type 3 is always
     * enabled, and any other type is disabled; for example type 2 with one selected object returns
     * false.
     */
    private boolean isMenuEnable()
    {
        // The editor is taken from the navigation controller's activity and is used only for the
        // multi-object count in types 2 and 6.
        UxDocEditorBase docEditor = (UxDocEditorBase) UiNavigationController.getInstance().getActivity();
        if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 1){
            if( CoCoreFunctionInterface.getInstance().getTextWrapType() == 1 )
                return false;
            else
                return true;

        }
        else if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 2){
            return ((docEditor.getObjectHandler().getMultiObjCount()) >= 2);
        }
        else if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 3){
            return true;
        }
        else if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 6){
            if(docEditor.getObjectHandler().getMultiObjCount() >= 2){
                return true;
            }else{
                return false;
            }
        }

        return false;
    }

    /**
     * Enable rule for the two distribute actions: types 1 and 6 are disabled when the text wrap
     * type is 1 and otherwise need a count of 0 or at least 3, type 2 needs at least 3, type 3 is
     * disabled only at exactly 2, and other types are disabled; for example type 3 with counts 0,
     * 2 and 3 gives true, false and true.
     */
    private boolean isDistributeEnable()
    {
        UxDocEditorBase docEditor = (UxDocEditorBase) UiNavigationController.getInstance().getActivity();
        if((CoCoreFunctionInterface.getInstance().getCurrentDocType() == 1) ||
            (CoCoreFunctionInterface.getInstance().getCurrentDocType() == 6)){
            if( CoCoreFunctionInterface.getInstance().getTextWrapType() == 1 )
                return false;
            else{
                if( docEditor.getObjectHandler().getMultiObjCount() == 0 || docEditor.getObjectHandler().getMultiObjCount() >= 3)
                    return true;
                else
                    return false;
            }

        }

        else if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 2){
            return ((docEditor.getObjectHandler().getMultiObjCount()) >= 3);
        }

        else if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 3){
            if( (docEditor.getObjectHandler().getMultiObjCount() == 2) )
                return false;
            else
                return true;
        }

        return false;
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        // The panel is only as wide as its content.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * List item that also stores the table's action code, which onCommand passes on to the core.
     */
    private static class ObjectAlignMenuItem extends UiUnit_ListControl.Item {

        protected int   		mWhatToDo;

        public ObjectAlignMenuItem( String title, int resId, int whatodo, int position ) {

            super( title, resId, position );
            mWhatToDo = whatodo;
        }

        /**
         * Separator items keep the default action code 0, which matches none of the alignment
         * constants.
         */
        public ObjectAlignMenuItem( boolean bSeparator ) {
            super( bSeparator );
        }

        public int getWhatToDo() {
            return mWhatToDo;
        }
    }
}
