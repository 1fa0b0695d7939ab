/*
 * Shows a panel of pickers for the selected image's brightness, contrast and opacity, backed by
 * the image properties that CoCoreFunctionInterface returns. onCreateView inflates the views and
 * fills the one-row reset list. onStart sets each picker's range and listener, hides the opacity
 * row, and calls onRefresh to load the engine's current values. While onRefresh writes those
 * values it holds m_bUpdateUI, so the picker callbacks do not send them back. A picker change or a
 * reset re-reads the property struct, edits it, and passes brightness and contrast to
 * setImgEffect.
 */
package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;

import java.util.ArrayList;

public class UiImageAdjustFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, UiHorizontalNumberPicker.OnValueChangeListener
{
	private UiHorizontalNumberPicker m_oBrightnessNumberPicker = null;
	private UiHorizontalNumberPicker m_oContrastNumberPicker = null;
	private UiHorizontalNumberPicker m_oOpacityNumberPicker = null;
	private LinearLayout m_oOpacityLayout = null;
	private ListView m_listViewReset = null;

	/**
	 * True only while onRefresh copies engine values into the pickers; both listener methods
	 * return early while it is set.
	 */
	private boolean m_bUpdateUI = false;
	/**
	 * String resource ids for the reset list rows. There is one entry, so the list has a single
	 * row, and onItemClick ignores the position anyway.
	 */
	private int[] list = new int[]{R.string.string_panel_format_reset};
	@Override
	public String getTitleString (Activity activity)
	{
		return activity.getString(R.string.string_ribbon_unit_name_brightness_and_constrast);
	}
	
	private View mView;
	
	@Nullable
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate( com.veltazo.office.reader.team.R.layout.frame_image_adjust, container, false );
		
		//밝기...
		m_oBrightnessNumberPicker = (UiHorizontalNumberPicker) mView.findViewById(R.id.np_brightness);
		//대비
		m_oContrastNumberPicker = (UiHorizontalNumberPicker) mView.findViewById(R.id.np_contrast);
		//투명
		m_oOpacityNumberPicker = (UiHorizontalNumberPicker) mView.findViewById(R.id.np_opacity);
		//투명 레이아웃
		m_oOpacityLayout = (LinearLayout) mView.findViewById(R.id.layout_opacity);
		//재설정 리스트
		m_listViewReset = (ListView) mView.findViewById(R.id.reset_listview);

		// Resolves each resource id to its text through the inflated view's context before handing
		// the strings to the adapter.
		ArrayList<String> items = new ArrayList<>();
		for(int i = 0; i < list.length; i++)
			items.add(mView.getContext().getString(list[i]));

		ArrayAdapter adapter = new ArrayAdapter(mView.getContext(), com.veltazo.office.reader.team.R.layout.image_adjust_reset_item, items);
		m_listViewReset.setAdapter(adapter);

		return mView;
	}

	//---------------------------------------------------------------------------
	@Override
	public void onStart()
	{
		super.onStart();

		// Truncates toward zero for display, so 25.7 shows as "25" and -5.5 as "-5".
		UiHorizontalNumberPicker.Formatter formatter = new UiHorizontalNumberPicker.Formatter() {
			
			@Override
			public String format(float value)
			{
				return Integer.toString((int)value);
			}
		};
		
		//밝기 설정 초기화
		m_oBrightnessNumberPicker.setUnit("%");
		// Brightness and contrast both run from -100 to 100 in steps of 10, with 0 in the middle;
		// opacity below runs from 0 to 100.
		m_oBrightnessNumberPicker.setMinValue(-100);
		m_oBrightnessNumberPicker.setMaxValue(100);
		m_oBrightnessNumberPicker.setVariationValue(10);
		m_oBrightnessNumberPicker.UpdateValues();
		m_oBrightnessNumberPicker.setFormatter(formatter);
		m_oBrightnessNumberPicker.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.Minus);
		
		//대비 설정 초기화
		m_oContrastNumberPicker.setUnit("%");
		m_oContrastNumberPicker.setMinValue(-100);
		m_oContrastNumberPicker.setMaxValue(100);
		m_oContrastNumberPicker.setVariationValue(10);
		m_oContrastNumberPicker.UpdateValues();
		m_oContrastNumberPicker.setFormatter(formatter);
		m_oContrastNumberPicker.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.Minus);
		
		//투명도 설정 초기화
		m_oOpacityNumberPicker.setUnit("%");
		m_oOpacityNumberPicker.setMinValue(0);
		m_oOpacityNumberPicker.setMaxValue(100);
		m_oOpacityNumberPicker.setVariationValue(10);
		m_oOpacityNumberPicker.UpdateValues();
		m_oOpacityNumberPicker.setFormatter(formatter);
		m_oOpacityNumberPicker.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);

		m_oBrightnessNumberPicker.setUseCustomKeypadDialogForTablet(false);
		m_oContrastNumberPicker.setUseCustomKeypadDialogForTablet(false);
		m_oOpacityNumberPicker.setUseCustomKeypadDialogForTablet(false);
		
		// Listeners are attached before onRefresh. Only m_bUpdateUI keeps the initial setValue
		// calls from reaching setImgEffect.
		m_oBrightnessNumberPicker.setOnValueChangedListener(this);
		m_oContrastNumberPicker.setOnValueChangedListener(this);
		m_oOpacityNumberPicker.setOnValueChangedListener(this);
		m_listViewReset.setOnItemClickListener(this);
		
		//투명도는 지금은 표시 하지 않는다.
		m_oOpacityLayout.setVisibility( View.GONE );

		// Loads the engine's values last, after every picker has its range and formatter.
		onRefresh();
	}

	//---------------------------------------------------------------------------
	//이미지 속성 값으로 Picker 값을 갱신한다.
	public void onRefresh()
	{
		// Must be set before the setValue calls below, because each one can fire onValueChange.
		m_bUpdateUI = true;
		EV.BWP_GRAP_ATTR_INFO pGraphAttribute = CoCoreFunctionInterface.getInstance().getImageProperty();
		m_oBrightnessNumberPicker.setValue(pGraphAttribute.nBright);
		m_oContrastNumberPicker.setValue(pGraphAttribute.nContrast);
		m_oOpacityNumberPicker.setValue(pGraphAttribute.nTransparency);

		m_bUpdateUI = false;
	}

	//---------------------------------------------------------------------------
	@Override
	public void onDocumentObjectChangedToSameType ()
	{
		// When the selection moves to another object of the same type, the pickers reload without
		// rebuilding the view.
		onRefresh ();
	}

	//---------------------------------------------------------------------------
	@Override
	protected int getPopupFragmentWidthFromChild ()
	{
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	//---------------------------------------------------------------------------
	//Picker 값 변경시 들어 오는 곳.
	@Override
	public void onValueChange (View view, float oldValue, float newValue)
	{
		if (m_bUpdateUI)
			return;

		// Re-reads every attribute so the value that was not touched is the engine's current one.
		// For example, moving brightness to 30 while contrast is 20 sends (30, 20, false, true).
		EV.BWP_GRAP_ATTR_INFO pGraphAttribute = CoCoreFunctionInterface.getInstance().getImageProperty();

		// Dispatches on the view id. An unmatched id still reaches setImgEffect, with the values
		// unchanged.
		if(view.getId() == R.id.np_brightness)
		{
			pGraphAttribute.nBright = (int)newValue;
		}
		else if(view.getId() == R.id.np_contrast)
		{
			pGraphAttribute.nContrast = (int)newValue;
		}
		else if(view.getId() == R.id.np_opacity)
		{
			pGraphAttribute.nTransparency = (int)newValue;
		}

		// Only brightness and contrast are passed, so an opacity change edits only the fetched
		// struct. The third argument is false here and true in the reset path.
		CoCoreFunctionInterface.getInstance().setImgEffect( pGraphAttribute.nBright, pGraphAttribute.nContrast, false, true );

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (m_bUpdateUI)
			return;

		EV.BWP_GRAP_ATTR_INFO pGraphAttribute = CoCoreFunctionInterface.getInstance().getImageProperty();
		// Reset zeroes all three attributes in the fetched struct before the pickers and the
		// engine are updated.
		pGraphAttribute.nBright = 0;
		pGraphAttribute.nContrast = 0;
		pGraphAttribute.nTransparency = 0;

		m_oBrightnessNumberPicker.setValue(pGraphAttribute.nBright);
		m_oBrightnessNumberPicker.changeCurrent(100);
		m_oContrastNumberPicker.setValue(pGraphAttribute.nContrast);
		m_oContrastNumberPicker.changeCurrent(100);

		// The opacity picker is updated only when it is enabled; its row being GONE is not
		// checked.
		if (m_oOpacityNumberPicker.isEnabled())
		{
			m_oOpacityNumberPicker.setValue(pGraphAttribute.nTransparency);
			m_oOpacityNumberPicker.changeCurrent(100);
		}
		// Sends (0, 0, true, true) to the engine.
		CoCoreFunctionInterface.getInstance().setImgEffect(pGraphAttribute.nBright, pGraphAttribute.nContrast, true, true);
	}
}
