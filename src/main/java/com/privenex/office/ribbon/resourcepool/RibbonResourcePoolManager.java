package com.privenex.office.ribbon.resourcepool;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.privenex.office.ribbon.command.CommandItem;

/**
 * Cache of the ribbon's unit icons: the app's start loads the icons of every command list, and
 * each unit gets its own copy of the cached drawable.
 */
public class RibbonResourcePoolManager
{
	/**
	 * Type 9 is not prepared here; its icons load on first use.
	 */
	private static final int[] DOC_TYPES = { 1, 2, 3, 5, 6, 8 };
	/**
	 * Holds constant states keyed by drawable id, so no drawable instance is shared between views.
	 */
	private static final SparseArray<Drawable.ConstantState> sCache = new SparseArray<Drawable.ConstantState>();

	public static void prepareDrawableCache(Activity activity)
	{
		for (int nDocType : DOC_TYPES)
		{
			for (CommandItem item : CommandItem.getCommandItemArray(nDocType))
			{
				// Id 0 names no icon; loading it would throw.
				if (item.getIconId() != 0)
					getDrawable(activity, item.getIconId());
			}
		}
	}

	public static Drawable getDrawable(Activity activity, int nDrawableId)
	{
		Drawable.ConstantState state;
		// Lookup and fill happen under one lock, so two threads never both load the same icon.
		synchronized (sCache)
		{
			state = sCache.get(nDrawableId);
			if (state == null)
			{
				state = ContextCompat.getDrawable(activity, nDrawableId).getConstantState();
				sCache.put(nDrawableId, state);
			}
		}
		// Each call gets a new drawable, so state changed on one unit's icon does not reach the
		// others.
		return state.newDrawable(activity.getResources());
	}
}
