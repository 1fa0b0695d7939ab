package com.privenex.common.objects;

import android.graphics.Rect;

/**
 * A PDF annotation (note, highlight, shape...) as the engine reports it: its engine handle, page,
 * kind (style 26 is a sticky note), note text, colours, opacity, line width and place on the page.
 */
public class Annotation
{
	private final int mAnnotItem;
	private final int mPageNumber;
	private final int mStyle;
	private int mSubType;
	private int mLineType;
	private String mText;
	private int mColor;
	private int mFillColor;
	private int mOpacity = 100;
	private float mThickness = 1;
	private final Rect mRealRect;

	public Annotation(int annotItem, int pageNumber, int style, String text, int color, int fillColor, Rect realRect)
	{
		mAnnotItem = annotItem;
		mPageNumber = pageNumber;
		mStyle = style;
		mText = text;
		mColor = color;
		mFillColor = fillColor;
		// A copy, so later changes to the caller's Rect do not move the annotation.
		mRealRect = new Rect(realRect);
	}

	public int getAnnotItem() { return mAnnotItem; }
	public int getPageNumber() { return mPageNumber; }
	public int getStyle() { return mStyle; }
	public int getSubType() { return mSubType; }
	public int getLineType() { return mLineType; }
	public String getText() { return mText; }
	public void setText(String text) { mText = text; }
	public int getColor() { return mColor; }
	public void setColor(int color) { mColor = color; }
	public int getFillColor() { return mFillColor; }
	public void setFillColor(int fillColor) { mFillColor = fillColor; }
	public int getOpacity() { return mOpacity; }
	public float getThickness() { return mThickness; }
	public void setThickness(float thickness) { mThickness = thickness; }
	/**
	 * Returns the held Rect itself, so changing it changes the annotation.
	 */
	public Rect getRealRect() { return mRealRect; }
}
