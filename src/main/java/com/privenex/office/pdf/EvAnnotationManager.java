/*
 * Keeps a position-indexed list of the engine's annotations, refilled by reload. getSize and
 * getAnnotationInfo read that list. updateAnnotation and removeAnnotationitem write through to the
 * engine, and removal also drops the list entry, so later positions shift down by one.
 */
package com.privenex.office.pdf;

import com.privenex.common.objects.Annotation;
import com.privenex.office.evengine.CoCoreFunctionInterface;

import java.util.ArrayList;

/**
 * The PDF document's annotations as the engine lists them; changes and removals go to the engine.
 */
public class EvAnnotationManager
{
	private final CoCoreFunctionInterface mCoreInterface;
	private final ArrayList<AnnotationItemInfo> mItems = new ArrayList<AnnotationItemInfo>();

	public EvAnnotationManager(CoCoreFunctionInterface coreInterface)
	{
		mCoreInterface = coreInterface;
	}

	/** Reads the engine's annotations again. */
	public void reload()
	{
		mItems.clear();
		// One timestamp for the whole pass, so every item of a reload carries the same time.
		long now = System.currentTimeMillis();
		for (Annotation annotation : mCoreInterface.getAnnotationList())
			mItems.add(new AnnotationItemInfo(annotation, now));
	}

	public int getSize()
	{
		return mItems.size();
	}

	public AnnotationItemInfo getAnnotationInfo(int position)
	{
		return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
	}

	public void updateAnnotation(Annotation annotation)
	{
		mCoreInterface.updateAnnotation(annotation.getAnnotItem(), annotation.getText(), annotation.getColor(), annotation.getOpacity(), annotation.getFillColor());
		mCoreInterface.setAnnotationThickness(annotation.getAnnotItem(), annotation.getThickness());
	}

	public void removeAnnotationitem(int position)
	{
		// The position must be in range or ArrayList.remove throws; the item leaves the list
		// before the engine is told to remove it.
		mCoreInterface.removeAnnotation(mItems.remove(position).getAnnotation().getAnnotItem());
	}
}
