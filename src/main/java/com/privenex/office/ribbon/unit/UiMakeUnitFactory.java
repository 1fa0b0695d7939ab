/*
 * Turns a CommandItem into a ribbon unit. The unit type picks the CommonControl factory, and then
 * the item's name is written into the unit's text view if it has one.
 */
package com.privenex.office.ribbon.unit;

import android.app.Activity;
import android.widget.TextView;

import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.office.ribbon.command.CommandItem;
import com.veltazo.office.reader.team.R;

/**
 * Makes the ribbon unit a command item names by its unit type, through CommonControl, with the
 * item's name on it.
 */
public class UiMakeUnitFactory
{
	public enum UnitType
	{
		NORMAL,
		CHECKABLE,
		FONT_FACE,
		FONT_SIZE,
		FONT_SIZE_PANEL,
		SCREEN_BRIGHT,
		SCREEN_FILTER,
		ZOOM_PANEL
	}

	public static IRibbonUnit makeUnit(Activity activity, CommandItem item)
	{
		// A text id of 0 means the command has no name, so strName stays null.
		String strName = item.getTextId() != 0 ? activity.getString(item.getTextId()) : null;
		IRibbonUnit unit;
		switch (item.getUnitType())
		{
		case CHECKABLE:
			// Only the checkable and default buttons take a name and icon; the value-showing units
			// get just the event.
			unit = CommonControl.createCheckableButton(activity, strName, item.getIconId(), CommonControl.Mode.BOTH);
			break;
		case FONT_FACE:
			unit = CommonControl.createFontfaceButton(activity, item.getEvent());
			break;
		case FONT_SIZE:
			unit = CommonControl.createFontSizeButton(activity, item.getEvent());
			break;
		case FONT_SIZE_PANEL:
			unit = CommonControl.createFontSizePanelButton(activity, item.getEvent());
			break;
		case SCREEN_BRIGHT:
			unit = CommonControl.createScreenBrightSeekBar(activity, item.getEvent());
			break;
		case SCREEN_FILTER:
			unit = CommonControl.createScreenFilterButton(activity, item.getEvent());
			break;
		case ZOOM_PANEL:
			unit = CommonControl.createZoomPanelButton(activity, item.getEvent());
			break;
		default:
			unit = CommonControl.createButton(activity, strName, item.getIconId());
			break;
		}
		// This runs for every type, so any unit whose view has R.id.text shows the item's name, or
		// an empty label when strName is null. RibbonProvider later passes this same view to the
		// font panels.
		TextView text = (TextView) unit.getView().findViewById(R.id.text);
		if (text != null)
			text.setText(strName);
		return unit;
	}
}
