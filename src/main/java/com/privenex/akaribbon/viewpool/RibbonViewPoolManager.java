/*
 * Hands out ribbon button views from a static pool, inflating a new one when the pool is empty,
 * and takes views back for reuse. Every kind comes from one layout, and obtain sets the parts'
 * visibility each time because a pooled view may last have served another kind. Access to the pool
 * is synchronized on the class.
 */
package com.privenex.akaribbon.viewpool;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.CommonContext;
import com.privenex.akaribbon.R;

import java.util.ArrayList;

/**
 * Ribbon unit views inflated ahead (the app's start prepares the pool) and handed out to the
 * ribbon; a view handed back is used again. Each kind is the ribbon button layout with the parts
 * of its kind shown: check box, colour bar, dropdown arrow.
 */
public class RibbonViewPoolManager
{
	private static final int BUTTON = 0;
	private static final int CHECKABLE = 1;
	private static final int COLOR = 2;
	private static final int SPINNER = 3;
	private static final int POOL_SIZE = 12;

	private static LayoutInflater sInflater = null;
	private static final ArrayList<View> sPool = new ArrayList<View>();

	public static synchronized void PrePareViewPool(LayoutInflater inflater)
	{
		sInflater = inflater;
		// Fills only up to POOL_SIZE, so a second call adds nothing while the pool holds 12 or
		// more views.
		while (sPool.size() < POOL_SIZE)
			sPool.add(inflater.inflate(R.layout.ribbon_button, null, false));
	}

	public static synchronized void releaseRibbonButtonView(View view)
	{
		// The view is detached first because Android rejects adding a view that already has a
		// parent. Its listeners are cleared so that a reused view does not run the old unit's
		// command.
		if (view.getParent() instanceof ViewGroup)
			((ViewGroup) view.getParent()).removeView(view);
		view.setOnClickListener(null);
		view.setOnTouchListener(null);
		view.setEnabled(true);
		// Nothing caps the pool here, so releases can grow it past POOL_SIZE.
		sPool.add(view);
	}

	public static View getRibbonButtonView()
	{
		return obtain(BUTTON);
	}

	public static View getRibbonCheckableButtonView()
	{
		return obtain(CHECKABLE);
	}

	public static View getRibbonColorButtonView()
	{
		return obtain(COLOR);
	}

	public static View getRibbonSpinnerView()
	{
		return obtain(SPINNER);
	}

	public static View getRibbonBottomTextButtonView()
	{
		return obtain(BUTTON);
	}

	public static View getRibbonCheckableBottomTextButtonView()
	{
		return obtain(CHECKABLE);
	}

	private static synchronized View obtain(int nKind)
	{
		View view;
		// Views come out last in, first out. Without PrePareViewPool, the first request on an
		// empty pool builds an inflater from the application context.
		if (!sPool.isEmpty())
			view = sPool.remove(sPool.size() - 1);
		else
		{
			if (sInflater == null)
				sInflater = LayoutInflater.from(CommonContext.getApplicationContext());
			view = sInflater.inflate(R.layout.ribbon_button, null, false);
		}
		// Example: SPINNER hides the icon, check box and colour bar and shows the arrow, while
		// BUTTON shows only the icon.
		view.findViewById(R.id.icon).setVisibility(nKind == SPINNER ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.pi_unit_check).setVisibility(nKind == CHECKABLE ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.colorbar).setVisibility(nKind == COLOR ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.expand).setVisibility(nKind == SPINNER ? View.VISIBLE : View.GONE);
		return view;
	}
}
