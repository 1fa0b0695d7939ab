/*
 * Lets the user choose a font size in two linked controls: a list of preset sizes and a horizontal
 * number picker, each with a range that depends on the document type. Both controls go through
 * setFontSize. It writes the size to the core engine, and to the text editor's preference when
 * that activity is showing. It then refreshes the ribbon's text view and moves the picker. After
 * each picker change, a runnable posted to the handler rebuilds the list so the check mark follows
 * the size that getFontSize now reports.
 */
package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilaria.office.texteditor.UxTextEditorActivity;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiHomeFontSizeFragment extends UiCommonBaseFragment implements  RibbonDataAccessExtension,
UiHorizontalNumberPicker.OnValueChangeListener, UiUnitView.OnCommandListener{

    private UiUnit_ListControl m_oListControl;
	private UiHorizontalNumberPicker m_oFontSizeNumberPicker;
	private List<UiUnit_ListControl.Item> mMenuItems;
	private int[] mSizes;
	private CoCoreFunctionInterface mCoreInterface;
    private long mIntervalMillis = 300;
    private Handler mHandler;
    /**
     * Scratch reference reused by initList and by the refresh runnable while building list items.
     */
    FontSizeItem menuItem = null;

	@Override
	public void onValueChange(View picker, float oldVal, float newVal){
		// Only the font-size picker's value is applied, but the list refresh is posted for any
		// picker; posting defers the rebuild until the current callback returns.
		if(picker.getId() == R.id.fontsize_picker)
			setFontSize((int)newVal);

        mHandler.post(mPickerValueChangeRunnable);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        mCoreInterface = CoCoreFunctionInterface.getInstance();
        mMenuItems = new ArrayList<>();

        // The list control must exist before the inflated layout is filled, because its native
        // view is added to the container just below.
        initList();

        View rootView = inflater.inflate(com.veltazo.office.reader.team.R.layout.frame_font_size, container, false);
		LinearLayout fragment_container = (LinearLayout) rootView.findViewById(R.id.fragment_container);
		fragment_container.addView(m_oListControl.getNativeView());

		m_oFontSizeNumberPicker = (UiHorizontalNumberPicker)rootView.findViewById(R.id.fontsize_picker);
        // The handler is created before initPicker, whose setValue fires onValueChange.
        mHandler = new Handler();
		initPicker(context);

        return rootView;
    }

	@Override
	public void onActivityCreated( @Nullable Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );
	}

	private void initPicker(Context context){

		// Stays 0 when the activity is not a UxOfficeBaseActivity, which falls to the default
		// range 1 to 72; for example docType 3 gives 8 to 96 and docType 2 gives 6 to 72.
		int docType = 0;
		if(getActivity() instanceof UxOfficeBaseActivity) {
			docType = ((UxOfficeBaseActivity)getActivity()).getDocType();
		}

		if(docType == 2 || docType == 6)
			m_oFontSizeNumberPicker.setMinValue(6);
		else if(docType == 1 || docType == 3)
			m_oFontSizeNumberPicker.setMinValue(8);
		else
			m_oFontSizeNumberPicker.setMinValue(1);

		if(docType == 3)
			m_oFontSizeNumberPicker.setMaxValue(96);
		else
			m_oFontSizeNumberPicker.setMaxValue(72);

		m_oFontSizeNumberPicker.setStep(1);

		m_oFontSizeNumberPicker.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
		m_oFontSizeNumberPicker.setVisibleRowCountOne(true);
		m_oFontSizeNumberPicker.UpdateValues();

		UiHorizontalNumberPicker.Formatter formatter = new UiHorizontalNumberPicker.Formatter(){

			@Override
			public String format(float value) {
				// Shows whole numbers only; a value of 11.6 is displayed as "12".
				return Integer.toString(Math.round(value));
			}

		};

		m_oFontSizeNumberPicker.setFormatter(formatter);
		m_oFontSizeNumberPicker.setOnValueChangedListener(UiHomeFontSizeFragment.this);
		// The listener is registered first, so this initial value reaches onValueChange, goes
		// through setFontSize and posts a list refresh.
		m_oFontSizeNumberPicker.setValue(getFontSize());
	}

	private void initList(){
		// Slide documents (type 3) use their own preset array; every other type uses the word
		// array.
		if(UiNavigationController.getInstance().getActivity().getDocType() == 3) {
			mSizes=getActivity().getResources().getIntArray(R.array.slide_font_size);
		} else {
			mSizes=getActivity().getResources().getIntArray(R.array.word_font_size);
		}
		int nFontSize = getFontSize();

		int nCount = mSizes.length;
		for(int i=0; i< nCount; i++){
			menuItem = new FontSizeItem(mSizes[i]);
			// Only an exact match is checked, so a current size missing from the preset array
			// leaves every item unchecked.
			if( nFontSize == mSizes[i])
				menuItem.setChecked(true);
			else
				menuItem.setChecked(false);

			mMenuItems.add(menuItem);
		}

		m_oListControl = new UiUnit_ListControl(getActivity(), com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout, mMenuItems);

		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(UiHomeFontSizeFragment.this);
	}

	@Override
	public void onCommand(UiUnitView uiUnitView, UiEnum.EUnitCommand command, Object... arg) {
		switch ( command ) {
			case eUC_ItemSelect:
				int nSelectedIndex = (Integer)arg[0];
				// A FontSizeItem's name is the decimal text of its size, so parsing the name
				// recovers the number.
				int fontSize = Integer.valueOf((mMenuItems.get(nSelectedIndex)).getName());

                setFontSize(fontSize);
				UiNavigationController.getInstance().dismiss();
				break;
		}
	}

    /**
     * Stores the size in the text editor preference when that activity is active, then in the core
     * engine, so both getFontSize sources agree before the ribbon text is refreshed.
     */
    private void setFontSize(int fontSize) {
        UxOfficeBaseActivity activity = UiNavigationController.getInstance().getActivity();
        if (activity instanceof UxTextEditorActivity) {
            ((UxTextEditorActivity)activity).setPrefFontSize(fontSize);
        }

        mCoreInterface.setFontSize(fontSize);
        setRibbonData();

        m_oFontSizeNumberPicker.setValue(fontSize);
    }

	private TextView m_oRibbonTextView;

	@Override
	public void sendData(RibbonCommandEvent command, Object obj) {
		// Keeps the ribbon's text view so later setRibbonData calls can keep its displayed size
		// current.
		m_oRibbonTextView = (TextView)obj;
		setRibbonData();
	}

	@Override
	public boolean isEnable(RibbonCommandEvent command) {
		UiNavigationController.getInstance().getActivity();
		// The command is disabled for object type 8; otherwise the ribbon text is refreshed before
		// the base class decides.
		if( CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 8 )
			return false;
		else {
            setRibbonData();
		    return super.isEnable(command);
        }
    }

    private void setRibbonData() {
        // Null until sendData has supplied the ribbon view, so size updates before then only
        // change the controls.
        if( null != m_oRibbonTextView )
            m_oRibbonTextView.setText(String.valueOf(getFontSize()));
    }

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_panel_font_fontsize);
	}


	private int getFontSize() {
		final int nCoFontSize = CoCoreFunctionInterface.getInstance().getFontSize();
        UxOfficeBaseActivity activity = UiNavigationController.getInstance().getActivity();
        // The text editor's stored preference takes precedence over the core engine's value.
        if (activity instanceof UxTextEditorActivity) {
            return ((UxTextEditorActivity)activity).getPrefFontSize();
        }
        return nCoFontSize;
	}

    public static class FontSizeItem extends UiUnit_ListControl.Item {

	    public FontSizeItem(int size) {
	        // The size's decimal text becomes the item name that onCommand parses back.
	        super(String.valueOf(size), -1);
            setCheckedResource(R.drawable.p7_pop_ico_colorcheck);
        }
    }

    private final Runnable mPickerValueChangeRunnable = new Runnable() {
        @Override
        public void run() {
            // Rebuilds every item from mSizes so exactly the entries equal to the current size are
            // checked, then hands the list back to the control.
            m_oListControl.getAdapter().clear();

            int nCurrentFontSize = getFontSize();
            int count = mSizes.length;

            for(int i = 0; i < count; i++){
                menuItem = new FontSizeItem(mSizes[i]);
                if( nCurrentFontSize == mSizes[i])
                    menuItem.setChecked(true);
                else
                    menuItem.setChecked(false);
                mMenuItems.add(menuItem);
            }

            m_oListControl.setData(mMenuItems);
        }
    };

    @Override
    protected int getPopupFragmentWidthFromChild() {
        // Fixed popup width, unlike wrap-content used elsewhere.
        return 206;
    }
}
