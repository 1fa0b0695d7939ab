/*
 * Shows a two-entry popup menu that starts text-to-speech either from the beginning or from the
 * current position. onCreateView builds the list items from string resources and registers the
 * fragment for item-select commands. onCommand passes the selected index to
 * onRunSelectedItemFuction. That method calls a method on the hosting activity chosen by its type,
 * then dismisses the popup.
 */
package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prilaria.office.texteditor.UxTextEditorActivity;
import com.prilaria.office.viewer.UxPdfViewerActivity;
import com.prilaria.office.word.UxWordEditBaseActivity;
import com.privenex.office.common.UxDocEditorBase;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiHomeSpeechFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {

    private UiUnit_ListControl m_oListControl;
    private List<UiUnit_ListControl.Item> mMenuItems;
    private View mRootView = null;
    /**
     * Each row holds one string resource id, and a row's index is the list position that
     * onRunSelectedItemFuction switches on.
     */
    private final int mSpeechMenu[][] = new int[][] {
            { R.string.string_contextmenu_object_tts_full },
            { R.string.string_contextmenu_object_tts_here }
    };

    private int mMenuArray[][] = mSpeechMenu;

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        mMenuItems = new ArrayList<>();

        int length = mMenuArray.length;

        SpeechItem item = null;
        for(int i = 0; i < length; ++i) {
            item = new SpeechItem(getResources().getString(mMenuArray[i][0]));
            mMenuItems.add(item);
        }

        m_oListControl = new UiUnit_ListControl(getActivity(), com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout, mMenuItems);

        m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
        m_oListControl.registerCommandListener(this);
        // A transparent divider, 1 pixel high, separates rows without a visible line.
        m_oListControl.getNativeView().setDivider(new ColorDrawable(0x00000000));
        m_oListControl.setDividerHeight(1);

        mRootView = inflater.inflate(com.veltazo.office.reader.team.R.layout.frame_fragment_container, container, false);
        LinearLayout fragment_container = (LinearLayout) mRootView.findViewById(R.id.fragment_container);
        fragment_container.addView(m_oListControl.getNativeView());

        return mRootView;
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
    }

    @Override
    public void onCommand(UiUnitView uiUnitView, UiEnum.EUnitCommand eCommand, Object... objects) {
        switch( eCommand ) {
            case eUC_ItemSelect:
                // The first argument of an item-select command is the selected list index.
                int nSelectedIndex = (Integer)objects[0];
                onRunSelectedItemFuction(nSelectedIndex);
                break;
        }

    }

    public void onRunSelectedItemFuction(int item) {

        // Activity types are tested in order; when none matches, no speech starts but the popup is
        // still dismissed.
        switch (item) {
            case 0: // TTS From the beginning
                if( getActivity() instanceof UxWordEditBaseActivity ) {
                    ((UxWordEditBaseActivity)getActivity()).startTTS();
                } else if( getActivity() instanceof UxPdfViewerActivity ) {
                    ((UxPdfViewerActivity)getActivity()).startTTS();
                }
                break;
            case 1: // TTS From the cursor
                if( getActivity() instanceof UxWordEditBaseActivity ) {
                    ((UxDocEditorBase)getActivity()).onContextMenuTTSSelect();
                } else if( getActivity() instanceof UxTextEditorActivity ) {
                    ((UxTextEditorActivity)getActivity()).startTTS();
                } else if( getActivity() instanceof UxPdfViewerActivity ) {
                    ((UxPdfViewerActivity)getActivity()).onContextMenuTTSSelect();
                }
                break;
        }
        // Runs for every index, including ones that match no case.
        UiNavigationController.getInstance().dismiss();
    }

    @Override
    public String getTitleString( Activity activity ) {
        return activity.getString(R.string.string_ribbon_unit_name_text_to_speech);
    }

    public static class SpeechItem extends UiUnit_ListControl.Item {

        protected int mWhatToDo;

        public SpeechItem(String text) {
            super(text);
        }

        public int getWhatToDo() {
            return this.mWhatToDo;
        }
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        // Width follows the content, unlike fragments that return a fixed width.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

}
