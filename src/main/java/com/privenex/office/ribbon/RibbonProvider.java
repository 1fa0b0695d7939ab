package com.privenex.office.ribbon;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;
import com.privenex.akaribbon.rule.RibbonTabGroupManager;
import com.privenex.common.util.CMLog;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.ribbon.command.CommandItem;
import com.privenex.office.ribbon.function.RibbonSingleFunctionManager;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;
import com.privenex.util.DeviceUtil;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @class RibbonProvider
 * @brief The editor's command surface: the ribbon of units its document type's command list
 *        names, the tab bar (tablet) or navigation bar (phone) that shows and hides it, the
 *        navigation bar buttons an editor sets up for its mode, and a unit tap's dispatch to the
 *        class its command names.
 */
public class RibbonProvider
{
	private static final String LOG_CAT = "RibbonProvider";

	public interface OnUpdateNavigationBarStatusListener
	{
		void onUpdateNavigationBarStatus(View v);
	}

	private final UxDocViewerBase mActivity;
	private final UiRibbonTabNavigationBar mNavigationBar;
	private final RibbonTabGroupManager mTabGroupManager;
	private final ArrayList<CommandItem> mItems = new ArrayList<CommandItem>();
	private final ArrayList<IRibbonUnit> mUnits = new ArrayList<IRibbonUnit>();
	private final HashMap<String, RibbonSingleFunctionManager> mFunctions = new HashMap<String, RibbonSingleFunctionManager>();

	public RibbonProvider(UxDocViewerBase activity)
	{
		mActivity = activity;
		mNavigationBar = new UiRibbonTabNavigationBar(activity);
		mNavigationBar.initRibbonTabHolder((ViewGroup) activity.findViewById(R.id.panel_nav_area));
		if (isUiTypePhone())
			mTabGroupManager = mNavigationBar;
		else
		{
			// the tablet's tab bar stands over the document; the navigation bar keeps its buttons
			mNavigationBar.enableNavigationTabView(false);
			mTabGroupManager = new UiRibbonTabBar(activity);
			mTabGroupManager.initRibbonTabHolder((ViewGroup) activity.findViewById(R.id.holder_ribbon_tab));
		}
		mTabGroupManager.setRibbonContentView(activity.findViewById(R.id.holder_ribbon_content));

		ViewGroup row = (ViewGroup) activity.findViewById(R.id.ribbon_unit_row);
		CommandItem[] items = CommandItem.getCommandItemArray(activity.getDocType());
		for (final CommandItem item : items)
		{
			final IRibbonUnit unit = UiMakeUnitFactory.makeUnit(activity, item);
			unit.getView().setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onUnitClick(item, unit);
				}
			});
			row.addView(unit.getView());
			mItems.add(item);
			mUnits.add(unit);
		}
		resetProvider();
	}

	/** Puts the navigation bar back to no buttons, as before a document is loaded. */
	public void resetProvider()
	{
		mNavigationBar.setSecondButton(0, null, null);
		mNavigationBar.setThirdButton(0, null, null);
	}

	public void setSecondButton(int nDrawableId, View.OnClickListener clickListener, OnUpdateNavigationBarStatusListener statusListener, boolean bEnable)
	{
		mNavigationBar.setSecondButton(nDrawableId, clickListener, statusListener, bEnable);
		updateRibbonUnitState();
	}

	public void setThirdButton(int nDrawableId, View.OnClickListener clickListener)
	{
		setThirdButton(nDrawableId, clickListener, null);
	}

	public void setThirdButton(int nDrawableId, View.OnClickListener clickListener, OnUpdateNavigationBarStatusListener statusListener)
	{
		mNavigationBar.setThirdButton(nDrawableId, clickListener, statusListener);
		updateRibbonUnitState();
	}

	/** Asks the navigation bar's buttons and every unit for the state they show now. */
	public void updateRibbonUnitState()
	{
		mNavigationBar.updateRibbonTabStatus();
		for (int i = 0; i < mUnits.size(); i++)
		{
			RibbonCommandEvent event = mItems.get(i).getEvent();
			RibbonSingleFunctionManager function = getFunction(mItems.get(i).getClassName());
			mUnits.get(i).updateStatus(getRibbonCommandActValue(event), function != null && function.isChecked(event));
		}
	}

	/** Whether the command can run now: its single-function class decides; other units can. */
	public boolean getRibbonCommandActValue(RibbonCommandEvent event)
	{
		for (CommandItem item : mItems)
		{
			if (item.getEvent() == event)
			{
				RibbonSingleFunctionManager function = getFunction(item.getClassName());
				Fragment panel = function == null ? getPanel(item, mUnits.get(mItems.indexOf(item))) : null;
				if (panel instanceof UiCommonBaseFragment)
					return ((UiCommonBaseFragment) panel).isEnable(event);
				return function == null || function.isEnable(event);
			}
		}
		return false;
	}

	/** Runs a command of the ribbon as a tap on its unit does. */
	public void runCommand(RibbonCommandEvent event)
	{
		for (int i = 0; i < mItems.size(); i++)
		{
			if (mItems.get(i).getEvent() == event)
				onUnitClick(mItems.get(i), mUnits.get(i));
		}
	}

	private void onUnitClick(CommandItem item, IRibbonUnit unit)
	{
		if (item.getClassName() == null)
			return;
		RibbonSingleFunctionManager function = getFunction(item.getClassName());
		if (function != null)
		{
			if (function.isEnable(item.getEvent()))
				function.execute(RibbonCommandCategory.SINGLE_FUNCTION, item.getEvent());
			updateRibbonUnitState();
			return;
		}
		// A panel fragment (shown with the unit's label): it opens in a dropdown through UiNavigationController.
		Fragment panel = getPanel(item, unit);
		if (panel == null || panel.isAdded())
			return;
		if (panel instanceof UiCommonBaseFragment && !((UiCommonBaseFragment) panel).isEnable(item.getEvent()))
			return;
		UiNavigationController.getInstance().show(panel);
	}

	/** The single-function class a command names, made once per editor; null for a panel or none. */
	private RibbonSingleFunctionManager getFunction(String strClassName)
	{
		if (strClassName == null)
			return null;
		if (!mFunctions.containsKey(strClassName))
		{
			RibbonSingleFunctionManager function = null;
			try
			{
				Class<?> cls = Class.forName(strClassName);
				if (RibbonSingleFunctionManager.class.isAssignableFrom(cls))
					function = (RibbonSingleFunctionManager) cls.getConstructor(UxDocViewerBase.class).newInstance(mActivity);
			}
			catch (ReflectiveOperationException e)
			{
				CMLog.e(LOG_CAT, "no ribbon command class " + strClassName + ": " + e);
			}
			mFunctions.put(strClassName, function);
		}
		return mFunctions.get(strClassName);
	}

	public RibbonTabGroupManager getRibbonTabGroupManager()
	{
		return mTabGroupManager;
	}

	public boolean isRibbonTabHide()
	{
		return !mTabGroupManager.isRibbonContentShow();
	}

	public boolean isUiTypePhone()
	{
		return DeviceUtil.isPhone(mActivity);
	}

	private final HashMap<String, Fragment> mPanels = new HashMap<String, Fragment>();

	/**
	 * The panel a command names, made once per editor; a panel that shows a value on its unit (font
	 * size, encoding) is handed the unit's label. Null for a command that names no panel.
	 */
	private Fragment getPanel(CommandItem item, IRibbonUnit unit)
	{
		String strKey = item.getEvent().name();
		if (item.getClassName() == null)
			return null;
		if (!mPanels.containsKey(strKey))
		{
			Fragment panel = null;
			try
			{
				Class<?> cls = Class.forName(item.getClassName());
				if (Fragment.class.isAssignableFrom(cls))
					panel = (Fragment) cls.newInstance();
			}
			catch (ReflectiveOperationException e)
			{
				CMLog.e(LOG_CAT, "no ribbon panel class " + item.getClassName() + ": " + e);
			}
			if (panel instanceof RibbonDataAccessExtension && (item.getUnitType() == UiMakeUnitFactory.UnitType.FONT_SIZE || item.getUnitType() == UiMakeUnitFactory.UnitType.FONT_FACE))
				((RibbonDataAccessExtension) panel).sendData(item.getEvent(), unit.getView().findViewById(R.id.text));
			mPanels.put(strKey, panel);
		}
		return mPanels.get(strKey);
	}
}
