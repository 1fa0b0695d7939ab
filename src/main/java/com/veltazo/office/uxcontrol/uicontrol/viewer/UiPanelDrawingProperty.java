/*
 * Abstract base for a drawing-property panel that shows a title, a point-size picker and two color
 * palettes, one for line and one for fill. Subclasses supply the title, the size range, the
 * initial values and the palette preference type, and they receive user edits through setColorUI,
 * setColorFillUI and setSizeUI. onCreateView must run before onCreate, because the init steps in
 * onCreate use the views found there. The inherited m_bInitialized flag makes both callbacks
 * ignore events until every init step has finished.
 */
package com.veltazo.office.uxcontrol.uicontrol.viewer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.common.UDM;
import com.veltazo.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.veltazo.office.uxcontrol.uicontrol.UiPropertyEditPage;
import com.veltazo.office.uxcontrol.uicontrol.common.UiColorPaletteView;

public abstract class UiPanelDrawingProperty extends UiPropertyEditPage implements
		UiHorizontalNumberPicker.OnValueChangeListener, UiColorPaletteView.OnColorChangedListener
{
	/**
	 * Sentinel value: when getInitSize, getInitColor or getInitColorFill returns -2, the matching
	 * control is hidden instead of being initialized.
	 */
	public static final int VIEW_GONE = -2;
	
	protected boolean isPriminum;
	
	private UiHorizontalNumberPicker	mSizePicker;
	private TextView 						m_oTitle;
	private UiColorPaletteView				m_oPalatteColor;
	private UiColorPaletteView				m_oPalatteColorFill;
	
	abstract protected void setColorUI( int nColor );
	abstract protected void setColorFillUI( int nColor );
	/**
	 * Called from onValueChange with the picker's new value first and its previous value second.
	 */
	abstract protected void setSizeUI( float declared, float fraction );
	
	abstract protected int getInitColor();
	abstract protected int getInitColorFill();
	abstract protected int getInitSize();
	abstract protected String getTitleText();
	abstract protected int getMinValue();
	abstract protected int getMaxValue();
	
	abstract protected UDM.preferenceColor getInitColorPalatteType();
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container)
	{
		// Inflated with attachToRoot false, so the caller is responsible for adding the view to
		// the container.
		View oView = inflater.inflate(com.veltazo.office.reader.team.R.layout.panel_drawing_property, container, false);
		
		m_oTitle			= (TextView)oView.findViewById(com.ge.firebase.R.id.title);
		mSizePicker			= (UiHorizontalNumberPicker)oView.findViewById(com.veltazo.office.reader.team.R.id.size_picker);
		
		mSizePicker.setUnit("pt");
		// Both bounds are set before UpdateValues is called, so it works on the final range from
		// the subclass.
		mSizePicker.setMinValue(getMinValue());
		mSizePicker.setMaxValue(getMaxValue());
		mSizePicker.UpdateValues();
		
		// Shows sizes as whole numbers by rounding to the nearest integer: 2.5 becomes "3" and 2.4
		// becomes "2".
		UiHorizontalNumberPicker.Formatter oFormmater = new UiHorizontalNumberPicker.Formatter() {
			
			@Override
			public String format(float value) {
				return Integer.toString(Math.round(value) );
			}
		};
		
		mSizePicker.setFormatter(oFormmater);
		
		m_oPalatteColor		= (UiColorPaletteView)oView.findViewById(com.veltazo.office.reader.team.R.id.paletteview);
		// Both palettes must be found here, because initColorPalatteType in onCreate calls methods
		// on each of them.
		m_oPalatteColorFill	= (UiColorPaletteView)oView.findViewById(com.veltazo.office.reader.team.R.id.paletteview_fill);
		
		return oView;
	}
	
	@Override
	public void onCreate()
	{
		initTitle();
		initSizePicker();
		// The preference colors are applied before the pickers are initialized, so
		// setSelectIfPossible runs against palettes that already hold their preference colors.
		initColorPalatteType();
		initColorPicker();
		initColorFillPicker();
		
		// Set last, so any callback fired while the initial values are being applied returns early
		// in OnColorChanged or onValueChange.
		m_bInitialized = true;
	}
	
	private void initTitle()
	{
		String strTitle = getTitleText();
		if( strTitle != null ) {
			m_oTitle.setText( strTitle + "" );
		} else {
			// A null title hides the title view instead of leaving an empty label.
			m_oTitle.setVisibility( View.GONE );
		}
	}
	
	private void initSizePicker()
	{
		int nInitSize = getInitSize();
		if( nInitSize != VIEW_GONE ) {
			mSizePicker.setValue( nInitSize );
			mSizePicker.setUniversialButtonType( UiHorizontalNumberPicker.UniversialButtonType.None );
			// The listener is attached only after the initial value has been set.
			mSizePicker.setOnValueChangedListener( this );
		} else {
			mSizePicker.setVisibility( View.GONE );
		}
	}
	
	private void initColorPicker()
	{
		int nInitColor = getInitColor();
		if( nInitColor != VIEW_GONE ) {
			m_oPalatteColor.setSelectIfPossible(nInitColor);
			m_oPalatteColor.setOnColorChangedListener( this );
		} else {
			m_oPalatteColor.setVisibility( View.GONE );
		}
	}
	
	private void initColorFillPicker()
	{
		int nInitColorFill = getInitColorFill();
		if( nInitColorFill != VIEW_GONE ) {
			// Only the fill palette is made visible explicitly; the line palette keeps whatever
			// visibility the layout gives it.
			m_oPalatteColorFill.setVisibility( View.VISIBLE );
			m_oPalatteColorFill.setSelectIfPossible(nInitColorFill);
			m_oPalatteColorFill.setOnColorChangedListener( this );
		} else {
			m_oPalatteColorFill.setVisibility( View.GONE );
		}
	}
	
	private void initColorPalatteType()
	{
		UDM.preferenceColor oInitColors = getInitColorPalatteType();
		// Both palettes get the same preference type with the flag true; OnColorChanged later
		// refreshes only the line palette, with the flag false.
		m_oPalatteColor.setPreferenceColors(oInitColors, true);
		m_oPalatteColorFill.setPreferenceColors(oInitColors, true);
	}
	
	
	/**
	 * Both palettes share this callback: a line change reaches setColorUI and a fill change
	 * setColorFillUI. Only the line palette's preference colors are refreshed afterwards.
	 */
	@Override
	public void OnColorChanged(UiColorPaletteView a_oPalette, int a_nColor)
	{
		if( !m_bInitialized )
			return;
		
		// The palette is chosen by reference identity, so any palette other than the fill palette
		// goes to setColorUI.
		if( a_oPalette == m_oPalatteColorFill )
			setColorFillUI( a_nColor );
		else
			setColorUI( a_nColor );
		m_oPalatteColor.setPreferenceColors( getInitColorPalatteType(), false );
	}
	
	@Override
	public void onValueChange( View a_oView, float a_fNewValue, float a_fOldValue ) 
	{
		if( !m_bInitialized )
			return;
		
		setSizeUI( a_fNewValue, a_fOldValue );
	}
	
	/**
	 * Enables or disables all four controls together, including any that were hidden with
	 * View.GONE.
	 */
	protected void setEnable( boolean bEnable )
	{
		m_oTitle.setEnabled( bEnable );
		mSizePicker.setEnabled( bEnable );
		m_oPalatteColor.setEnabled( bEnable );
		m_oPalatteColorFill.setEnabled( bEnable );
	}
}
