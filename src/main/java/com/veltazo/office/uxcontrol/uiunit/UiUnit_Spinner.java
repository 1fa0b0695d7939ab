/*
 * Implements a spinner-style control: a face view that opens a popup dialog holding a list or grid
 * control when clicked, and shows the chosen item on the face. Construction builds the face in
 * createNativeView, then one createUnitView overload builds the inner control and its dialog.
 * Commands are chained from control to dialog to this spinner. On click, drop-down styles size and
 * place the dialog under the face, show it, snapshot the face text, and subscribe to notification
 * 1. Item selection and dismissals unsubscribe, and notification 1 hides the dialog. An optional
 * user-value dialog lets a typed value be written into the face text.
 */
package com.veltazo.office.uxcontrol.uiunit;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.CommonContext;
import com.privenex.NotificationCenter;
import com.privenex.util.EditorUtil;
import com.veltazo.office.uxcontrol.uicontrol.UiSpinnerUserValueDialog;

import java.util.List;

/**
 * Acts as command listener for its own dialog and the user-value dialog, and as observer of the
 * notification center while the popup is open.
 */
public class UiUnit_Spinner extends UiUnitView implements NotificationCenter.OnNotiFromNotiCenter, UiUnitView.OnCommandListener
{
	/**
	 * Dialog for typing a custom value; built by the List constructor path and by the
	 * three-argument adapter overload, so it can stay null and the setters below null-check it.
	 */
	private UiSpinnerUserValueDialog m_oUserValueDialog;
	/**
	 * Popup that hosts m_oControl's native view and relays the control's commands to this spinner.
	 */
	private UiUnit_Dialog			m_oDialog;
	/**
	 * List or grid control inside the popup; its adapter supplies the face view in
	 * setCurrentIndex, so the casts there must match the style.
	 */
	private UiUnitView				m_oControl;
	private CharSequence			m_oPrompt;
	/**
	 * Selected position, -1 until setCurrentIndex runs.
	 */
	private int						m_nIndex = -1;
	/**
	 * Screen position of the grid drop-down's top-left corner, written only when an
	 * eUS_SpinnerGridDropDown face is clicked, otherwise 0.
	 */
	private int						m_nLocationX = 0;
	private int						m_nLocationY = 0;
	/**
	 * Item count taken at construction; more than 4 items caps the drop-down height at 230 pixels
	 * in the click handler.
	 */
	private int						m_nItemCount = 0;
	
	/**
	 * View shown on the face, swapped by setCurrentIndex, setDisplayView, setContentColor and
	 * setContentImage; text reads and writes look up its name child.
	 */
	private View m_oContentView;

	/**
	 * Lets the anonymous click listener reach this spinner, where a plain this would be the
	 * listener.
	 */
	private UiUnit_Spinner m_oThis = null;
	public UiUnit_Spinner(Context context, UiEnum.EUnitStyle eUnitStyle, int nLayoutIdForDropdown, List<?> oData)
	{
		super(context, eUnitStyle, nLayoutIdForDropdown);
		// A null list fails here, before any view is built.
		this.m_nItemCount = oData.size();
		createUnitView(nLayoutIdForDropdown, oData);
		m_oThis = this;
	}
	
	public UiUnit_Spinner(Context context, UiEnum.EUnitStyle eUnitStyle, UiCustomAdapter<?> oAdapter)
	{
		super(context, eUnitStyle);
		this.m_nItemCount = oAdapter.getCount();
		// This constructor builds the face itself before building the control and dialog.
		createNativeView(0);
		// FontList and DropDown take the three-argument overload; any other style takes the
		// two-argument overload, which builds nothing unless the style is eUS_SpinnerListButton.
		if (eUnitStyle == UiEnum.EUnitStyle.eUS_SpinnerFontList || eUnitStyle == UiEnum.EUnitStyle.eUS_SpinnerDropDown)
			createUnitView(eUnitStyle, oAdapter); 
		else
			createUnitView(oAdapter);
		m_oThis = this;
	}
	
	/**
	 * Inflates the face for the style, keeps its content child as the current face content, and
	 * installs the click handler that opens the popup.
	 */
	@Override protected void createNativeView(int nLayout)
	{
		LayoutInflater oInflater = ((Activity) m_oContext).getLayoutInflater();
		LinearLayout oDialogLayout = null;

		if (m_eUnitStyle == UiEnum.EUnitStyle.eUS_SpinnerCompositedDropDown) {
			oDialogLayout = (LinearLayout)oInflater.inflate(R.style.Theme_AppCompat_DayNight_NoActionBar, null);
		}
		else if (m_eUnitStyle == UiEnum.EUnitStyle.eUS_SpinnerDropDown || m_eUnitStyle == UiEnum.EUnitStyle.eUS_SpinnerGridDropDown) {
			oDialogLayout = (LinearLayout)oInflater.inflate(R.style.Theme_AppCompat_Dialog, null);
		}
		else
			oDialogLayout = (LinearLayout)oInflater.inflate(R.style.Theme_AppCompat_DayNight_Dialog_Alert, null);
		

		m_oContentView = oDialogLayout.findViewById(com.veltazo.office.reader.team.R.id.content);
		oDialogLayout.setOnClickListener(new View.OnClickListener()	{
			@Override
			public void onClick(View v)
			{
				// For the two list drop-down styles, the popup is as wide as the face and sits
				// directly below it.
				if(m_eUnitStyle == UiEnum.EUnitStyle.eUS_SpinnerDropDown || m_eUnitStyle == UiEnum.EUnitStyle.eUS_SpinnerCompositedDropDown) {
					DisplayMetrics metrics = new DisplayMetrics();
					((Activity) m_oContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);

					int[] location = new int[2];

					v.getLocationOnScreen(location);
			
					// Example: 6 items give a popup 230 pixels high, while 3 items give one that
					// wraps its content.
					if (m_nItemCount > 4)
						setDialogSize(v.getWidth(), 230);
					else
						setDialogSize(v.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
					
					// With TOP|LEFT gravity, x and y are offsets from the screen's top-left; a
					// face at y 400 that is 48 high puts the popup top at 448.
					setDialogLocation(location[0], location[1] + v.getHeight(), Gravity.TOP|Gravity.LEFT);
				}
				else if (m_eUnitStyle == UiEnum.EUnitStyle.eUS_SpinnerGridDropDown)
				{
					DisplayMetrics metrics = new DisplayMetrics();
					((Activity) m_oContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
					v.measure(0, 0);
					int[] location = new int[2];

					v.getLocationOnScreen(location);
					
					// The grid drop-down uses a fixed 194 by 292 popup, whatever the item count.
					setDialogSize(194, 292);
					// Kept so callers can read the popup position through getLocationX and
					// getLocationY.
					m_nLocationX = location[0];
					m_nLocationY = location[1] + v.getHeight();
					
					setDialogLocation(m_nLocationX, m_nLocationY, Gravity.TOP|Gravity.LEFT);
				}
				
				m_oThis.showDialog(true);
				// A touch outside the popup cancels it, which should arrive here as a negative
				// dismiss.
				m_oDialog.getNativeDialog().setCanceledOnTouchOutside(true);
				// Snapshot of the face text, restored by eUC_DialogNegativeDismiss for the
				// list-button style.
				m_strDefaultValue = getUserValue();
				// Subscribes only while the popup is open; eUC_ItemSelect and both dismiss
				// commands remove the observer, and onNotiFromNotiCenter hides the popup.
				CommonContext.getNotiCenter().addObserver(1, m_oThis);
			}
		});
	
		setNativeView(oDialogLayout);
	}
	
	public int getLocationX() {
		return m_nLocationX;
	}

	public int getLocationY() {
		return m_nLocationY;
	}

	/**
	 * Builds the control and dialog for the List constructor; each case routes the control's
	 * ItemSelected event to eUC_ItemSelect and pairs the control with a dialog style.
	 * eUS_SpinnerListButton returns early and leaves m_oDialog null.
	 */
	private void createUnitView(int nLayout, List oData)
	{
		if (m_eUnitStyle == UiEnum.EUnitStyle.eUS_SpinnerListButton) 
			return;
		UiUnitBuilder oUnitBuilder = new UiUnitBuilder(m_oContext);
		switch (m_eUnitStyle)
		{
			case eUS_SpinnerList:
																m_oControl = new UiUnit_ListControl(m_oContext, nLayout, oData);
																((UiUnit_ListControl) m_oControl).setMinimumWidth(350);
																((UiUnit_ListControl) m_oControl).setDivider(com.veltazo.office.reader.team.R.drawable.separator);
																m_oControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
																m_oDialog = (UiUnit_Dialog) oUnitBuilder.createDialog(UiEnum.EUnitStyle.eUS_DialogSpinner, 0);
																break;
			case eUS_SpinnerDropDown:
																m_oControl = new UiUnit_ListControl(m_oContext, nLayout, oData);
																((UiUnit_ListControl) m_oControl).setDivider(R.drawable.notification_template_icon_bg);
																((UiUnit_ListControl) m_oControl).setDividerHeight(EditorUtil.dipToPixel(m_oContext, 1f));
																m_oControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
																m_oDialog = (UiUnit_Dialog) oUnitBuilder.createDialog(UiEnum.EUnitStyle.eUS_DialogSpinnerDropDown, 0);
																break;
			case eUS_SpinnerCompositedDropDown:
				m_oControl = new UiUnit_ListControl(m_oContext, nLayout, oData);
				((UiUnit_ListControl) m_oControl).setDivider(R.drawable.notification_template_icon_bg);
				((UiUnit_ListControl) m_oControl).setDividerHeight(EditorUtil.dipToPixel(m_oContext, 1f));
				m_oControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
				m_oDialog = (UiUnit_Dialog) oUnitBuilder.createDialog(UiEnum.EUnitStyle.eUS_DialogSpinnerDropDown, 0);
				break;

			case eUS_SpinnerGrid:
																m_oControl = new UiUnit_GridControl(m_oContext, nLayout, oData);
																m_oControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
																m_oDialog = (UiUnit_Dialog) oUnitBuilder.createDialog(UiEnum.EUnitStyle.eUS_DialogSpinnerButton, R.style.TextAppearance_AppCompat_Large_Inverse);
																break;
			case eUS_SpinnerGridDropDown:
																m_oControl = new UiUnit_GridControl(m_oContext, nLayout, oData);
																m_oControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
																m_oDialog = (UiUnit_Dialog) oUnitBuilder.createDialog(UiEnum.EUnitStyle.eUS_DialogSpinnerGridDropDown, 0);
																break;
		}
		
		// Wiring: the dialog displays the control's view, the control reports to the dialog, and
		// the dialog reports to this spinner, so a picked item reaches onCommand.
		m_oDialog.setNativeView(m_oControl.getNativeView());
		m_oDialog.registerCommandListener(this);
		m_oControl.registerCommandListener(m_oDialog);
		
		// The user-value dialog reports eUC_UserValueInput back to onCommand.
		m_oUserValueDialog = new UiSpinnerUserValueDialog(m_oContext);
		m_oUserValueDialog.registerCommandListener(this);
	}
	
	/**
	 * Builds an adapter-backed list in a context-menu dialog, but only for eUS_SpinnerListButton.
	 * It creates no user-value dialog, so the user-value setters do nothing.
	 */
	private void createUnitView(UiCustomAdapter<?> oAdapter)
	{
		if (m_eUnitStyle != UiEnum.EUnitStyle.eUS_SpinnerListButton) 
			return;
		m_oControl = new UiUnit_ListControl(m_oContext, 0, null);
		oAdapter.setOwner((UiUnit_ListControl)m_oControl);
		((UiUnit_ListControl) m_oControl).setDivider(com.veltazo.office.reader.team.R.drawable.insertshape_line);
		((UiUnit_ListControl) m_oControl).setCustomAdapter(oAdapter);
		m_oControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		((UiUnit_ListControl) m_oControl).getNativeView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		UiUnitBuilder oUnitBuilder = new UiUnitBuilder(m_oContext);
		m_oDialog = (UiUnit_Dialog) oUnitBuilder.createDialog(UiEnum.EUnitStyle.eUS_DialogContextMenuButton, 0);
		
		m_oDialog.setNativeView(m_oControl.getNativeView());
		m_oDialog.registerCommandListener(this);
		m_oControl.registerCommandListener(m_oDialog);
	}
	
	/**
	 * Builds an adapter-backed list for the adapter constructor. The dialog follows the style:
	 * ListButton gets a one-button dialog with single choice, DropDown gets the drop-down dialog,
	 * and any other style, such as FontList, gets the plain spinner dialog.
	 */
	private void createUnitView(UiEnum.EUnitStyle eUnitStyle, UiCustomAdapter<?> oAdapter)
	{
		m_oControl = new UiUnit_ListControl(m_oContext, 0, null);
		oAdapter.setOwner((UiUnit_ListControl)m_oControl);
		((UiUnit_ListControl) m_oControl).setDivider(R.drawable.notification_template_icon_bg);
		((UiUnit_ListControl) m_oControl).setDividerHeight(EditorUtil.dipToPixel(m_oContext, 1f));
		((UiUnit_ListControl) m_oControl).setCustomAdapter(oAdapter);
		m_oControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		
		UiUnitBuilder oUnitBuilder = new UiUnitBuilder(m_oContext); 
		if (eUnitStyle == UiEnum.EUnitStyle.eUS_SpinnerListButton) {
			((UiUnit_ListControl) m_oControl).getNativeView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			m_oDialog = (UiUnit_Dialog) oUnitBuilder.createDialog(UiEnum.EUnitStyle.eUS_Dialog1Button, 0);
		} else if (eUnitStyle == UiEnum.EUnitStyle.eUS_SpinnerDropDown) {
			m_oDialog = (UiUnit_Dialog) oUnitBuilder.createDialog(UiEnum.EUnitStyle.eUS_DialogSpinnerDropDown, 0);
		} else {
			m_oDialog = (UiUnit_Dialog) oUnitBuilder.createDialog(UiEnum.EUnitStyle.eUS_DialogSpinner, 0);
		}
		
		m_oDialog.setNativeView(m_oControl.getNativeView());
		m_oDialog.registerCommandListener(this);
		m_oControl.registerCommandListener(m_oDialog);
		
		m_oUserValueDialog = new UiSpinnerUserValueDialog(m_oContext);
		m_oUserValueDialog.registerCommandListener(this);
	}
	
	@Override
	public LinearLayout getNativeView()
	{
		return (LinearLayout) super.getNativeView();
	}
	
	public void setData(List<?> oData) {}
	
	/**
	 * m_oDialog must already exist; the user-value dialog, if any, gets the same title.
	 */
	public void setPrompt(CharSequence oPrompt)
	{
		this.m_oPrompt = oPrompt;
		m_oDialog.setTitle(m_oPrompt);
		if (m_oUserValueDialog != null)
			m_oUserValueDialog.setTitle(oPrompt);
	}
	
	public void setPrompt(int nResId)
	{
		// getText keeps any styling in the resource string.
		setPrompt(m_oContext.getText(nResId));
	}
	
	/**
	 * Editing the existing layout params keeps their parent-specific type and fields. The minimum
	 * sizes are set as well so the face keeps that size.
	 */
	public void setSize(int nWidth, int nHeight)
	{
		ViewGroup.LayoutParams oLayout = m_oView.getLayoutParams();
		if (oLayout == null)
			oLayout = new ViewGroup.LayoutParams(nWidth, nHeight);
		else
		{
			oLayout.width = nWidth;
			oLayout.height = nHeight;
		}
		m_oView.setLayoutParams(oLayout);
		m_oView.setMinimumWidth(nWidth);
		m_oView.setMinimumHeight(nHeight);
	}
	
	/**
	 * Gravity is always applied; a negative coordinate leaves that axis's current value in place.
	 */
	private void setDialogLocation(int nX, int nY, int nGravity)
	{
		if (m_oDialog == null) return;
		m_oDialog.getNativeDialog().getWindow().getAttributes().gravity = nGravity;
		if (nX >= 0) m_oDialog.getNativeDialog().getWindow().getAttributes().x = nX;
		if (nY >= 0) m_oDialog.getNativeDialog().getWindow().getAttributes().y = nY;
	}
	
	private void setDialogSize(int nWidth, int nHeight)
	{
		if (m_oDialog == null) return;
		m_oDialog.getNativeDialog().getWindow().getAttributes().width = nWidth;
		m_oDialog.getNativeDialog().getWindow().getAttributes().height = nHeight;
	}
	
	public void showDialog(boolean bShow)
	{
		m_oDialog.show(bShow);
	}
	
	/**
	 * Replaces the face content with the adapter's drop-down view for nIndex, built with no view
	 * to recycle. Styles not listed, such as CompositedDropDown, only record the index.
	 */
	public void setCurrentIndex(int nIndex)
	{
		switch (m_eUnitStyle)
		{
			case eUS_SpinnerList:
			case eUS_SpinnerDropDown:
			case eUS_SpinnerListButton:
			case eUS_SpinnerFontList:
									((ViewGroup) m_oView).removeView(m_oContentView);
									m_oContentView = ((UiUnit_ListControl) m_oControl).getAdapter().getDropDownView(nIndex, null, null);
									((ViewGroup) m_oView).addView(m_oContentView);
									break;
			
			case eUS_SpinnerGrid:
			case eUS_SpinnerGridDropDown:
									((ViewGroup) m_oView).removeView(m_oContentView);
									m_oContentView = ((UiUnit_GridControl) m_oControl).getAdapter().getDropDownView(nIndex, null, null);
									((ViewGroup) m_oView).addView(m_oContentView);
									break;
		}
		// Stored even when the face was not changed.
		m_nIndex = nIndex;
	}
	
	public int getCurrentIndex()
	{
		return m_nIndex;
	}
	
	public View getContentView()
	{
		return m_oContentView;
	}
	
	/**
	 * Writes into the face content's name text view and does nothing when there is none.
	 */
	public void setDisplayValue(String strValue)
	{
		TextView oTextView = (TextView) m_oContentView.findViewById(com.veltazo.office.reader.team.R.id.name);
		if (oTextView == null) return;
		oTextView.setText(strValue);
	}
	
	/**
	 * Returns null when the face content has no name text view. Used to snapshot the face on open
	 * and to seed the user-value dialog.
	 */
	public CharSequence getUserValue()
	{
		TextView oTextView = (TextView) m_oContentView.findViewById(com.veltazo.office.reader.team.R.id.name);
		if (oTextView == null) return null;
		return oTextView.getText();
	}
	
	/**
	 * Replaces the face content without touching m_nIndex.
	 */
	public void setDisplayView(View oView)
	{
		((ViewGroup) m_oView).removeView(m_oContentView);
		m_oContentView = oView;
		((ViewGroup) m_oView).addView(m_oContentView);
	}
	
	public View getDisplayView()
	{
		return m_oContentView;
	}
	
	/**
	 * Forwards to the control's adapter for list and grid styles; CompositedDropDown is not
	 * covered.
	 */
	public void notifyDataSetChanged()
	{
		switch (m_eUnitStyle)
		{
			case eUS_SpinnerList:
			case eUS_SpinnerDropDown:
			case eUS_SpinnerListButton:
			case eUS_SpinnerFontList:	
										((UiUnit_ListControl) m_oControl).getAdapter().notifyDataSetChanged();
										break;
			case eUS_SpinnerGrid:
			case eUS_SpinnerGridDropDown:
										((UiUnit_GridControl) m_oControl).getAdapter().notifyDataSetChanged();
										break;
		}
		
	}
	
	/**
	 * Toggles the list's footer only for list controls that have a user-value dialog. onCommand
	 * answers eUC_FooterItemSelect by opening that dialog.
	 */
	public void setUserValueEnabled(boolean bUse)
	{
		if (this.m_oControl instanceof UiUnit_ListControl && m_oUserValueDialog != null)
				((UiUnit_ListControl) this.m_oControl).showFooter(bUse);				
	}
	
	public void setUserValueInputMessage(CharSequence oMessage)
	{
		if (m_oUserValueDialog != null)
			m_oUserValueDialog.setMessage(oMessage);
	}
	
	public void setUserValueInputMessage(int nResId)
	{
		if (m_oUserValueDialog != null)
			m_oUserValueDialog.setMessage(nResId);
	}
	
	public void setUserValueInputType(int nType)
	{
		if (m_oUserValueDialog != null)
			m_oUserValueDialog.setInputType(nType);
	}
	
	public void setUserValueInputMax(int nMax)
	{
		if (m_oUserValueDialog == null) return;
		m_oUserValueDialog.setMax(nMax);
	}
	
	public void setUserValueInputMin(int nMin)
	{
		if (m_oUserValueDialog == null) return;
		m_oUserValueDialog.setMin(nMin);
	}
	
	public void setUserValueDefault(CharSequence oValue)
	{
		if (m_oUserValueDialog == null) return;
		m_oUserValueDialog.setDefault(oValue);
	}
	
	/**
	 * Face text captured each time the popup opens.
	 */
	protected CharSequence m_strDefaultValue;

	/**
	 * eUC_ItemSelect and eUC_UserValueInput update the face and are then passed on. Footer
	 * selection and both dismissals stop here, and any other command is passed on unchanged.
	 */
	@Override
	public void onCommand(UiUnitView oUnitView, UiEnum.EUnitCommand eCommand, Object... oParam)
	{
		switch (eCommand)
		{
			case eUC_ItemSelect:
									CommonContext.getNotiCenter().removeObserver(1, m_oThis);
									// oParam[0] must be the Integer position of the picked item.
									setCurrentIndex((Integer) oParam[0]);
									break;
			case eUC_FooterItemSelect:
										// Seeds the input with the current face text; for example,
										// a face reading 12 opens the input prefilled with 12.
										setUserValueDefault(getUserValue());
										m_oUserValueDialog.show(true);
										return;
			case eUC_UserValueInput:
										setDisplayValue((String) oParam[0]);
										break;
			case eUC_DialogPositiveDismiss:
										CommonContext.getNotiCenter().removeObserver(1, m_oThis);
										if (m_eUnitStyle == UiEnum.EUnitStyle.eUS_SpinnerListButton && oUnitView == m_oDialog)
											return;
										return;
			// For eUS_SpinnerListButton, the text saved when the dialog opened is written back to the
			// face when its own dialog is cancelled.
			case eUC_DialogNegativeDismiss:
										CommonContext.getNotiCenter().removeObserver(1, m_oThis);
										if (m_eUnitStyle == UiEnum.EUnitStyle.eUS_SpinnerListButton && oUnitView == m_oDialog && m_strDefaultValue != null)
											setDisplayValue(m_strDefaultValue.toString());
										return;
		}
		// Passes this as the source, so outer listeners see the spinner rather than its inner
		// dialog.
		super.onCommand(this, eCommand, oParam);
	}

	/**
	 * Replaces the face with a newly inflated view whose image child shows nColor; the index is
	 * left unchanged.
	 */
	public void setContentColor(int nColor)
	{
		((ViewGroup) m_oView).removeView(m_oContentView);
		
		LayoutInflater oInflator = (LayoutInflater) m_oContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_oContentView = oInflator.inflate(R.style.Theme_AppCompat_DayNight_DarkActionBar, null, false);
		ImageView oImage = (ImageView) m_oContentView.findViewById(com.talralin.library.R.id.image);
		oImage.setBackgroundColor(nColor);
		((ViewGroup) m_oView).addView(m_oContentView);
	}
	
	/**
	 * Replaces the face with a newly inflated view; the index is left unchanged.
	 */
	public void setContentImage()
	{
		((ViewGroup) m_oView).removeView(m_oContentView);
		
		LayoutInflater oInflator = (LayoutInflater) m_oContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_oContentView = oInflator.inflate(R.style.Theme_AppCompat_DayNight_Dialog, null, false);
		((ViewGroup) m_oView).addView(m_oContentView);
	}
	
	@Override
	public void onNotiFromNotiCenter(int nNotiId, Object... oParams)
	{
		switch(nNotiId)
		{
			case 1:
				// oParams[0] must be a Configuration, or the cast throws before the popup is
				// hidden.
				Configuration oConfig = (Configuration)oParams[0];
				showDialog(false);
				break;
		}
	}
}
