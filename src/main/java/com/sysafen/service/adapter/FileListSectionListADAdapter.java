/*
 * Inserts one extra ad row into the sectioned file list at a chosen position, and otherwise
 * behaves like the parent adapter. specifyTargetADPosition picks mTargetADPos from the parent's
 * row count. isADVisible decides whether the ad exists, and every override checks it. While the ad
 * is visible, getCount reports one more row and adjustPosition shifts positions after the ad back
 * by one before sections or base items are looked up. Callers must supply the ad view with
 * setADView and call specifyTargetADPosition. Until then mTargetADPos stays -1 and no ad row
 * appears.
 */
package com.sysafen.service.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.privenex.filemanager.HeaderSection;

import java.util.Random;

public class FileListSectionListADAdapter extends FileListSectionListAdapter {

    private Context mContext;

    /**
     * Cap used only when AD_RANDOM_POS is not positive. With both left at -1 by the short
     * constructor, nTargetPos >= -1 always holds, so the target becomes -1 and the ad never shows.
     */
    private int AD_MAX_POS = -1;
    private int AD_RANDOM_POS = -1;

    /**
     * -1 means no slot has been chosen, and isADVisible then returns false.
     */
    private int mTargetADPos = -1;

    private View mLoadAdView;
    private boolean mIsAdClosed = false;

    public FileListSectionListADAdapter(Context context, BaseAdapter baseAdapter) {
        super(context, baseAdapter);

        mContext = context;
    }

    public FileListSectionListADAdapter(Context context, BaseAdapter baseAdapter, int adMaxPos, int adRandomPos) {
        super(context, baseAdapter);

        mContext = context;
        AD_MAX_POS = adMaxPos;
        AD_RANDOM_POS = adRandomPos;
    }

    public void setADView(View view) {
        mLoadAdView = view;
    }

    public View getADView() {
        return mLoadAdView;
    }

    public void setADClosed(boolean isAdClosed) {
        mIsAdClosed = isAdClosed;
    }

    public boolean getADClosed() {
        return mIsAdClosed;
    }

    /**
     * Maps a list position that includes the ad row to a parent position. With the target at 3,
     * position 5 becomes 4, while positions 3 and 2 stay unchanged.
     */
    private int adjustPosition(int position) {

        if (isADVisible() == false) return position;

        return position + (position > mTargetADPos ? -1 : 0);
    }

    private boolean isADPosition(int position) {

        if (position == mTargetADPos && mLoadAdView != null) return true;

        return false;
    }

    /**
     * All three conditions must hold. super.getCount() includes the parent's footer row. With a
     * parent count of 4 and a target of 3, 4-1 < 3 is false, so the ad shows; a target of 4 hides
     * it.
     */
    public boolean isADVisible() {

        if (mLoadAdView == null) return false;

        if (super.getCount() - 1 < mTargetADPos || mTargetADPos == -1) return false;

        if (mLoadAdView.getVisibility() != View.VISIBLE) return false;

        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (isADPosition(position) && isADVisible()) {
            return mLoadAdView;
        }

        return super.getView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        // Adds the ad row only while it is visible, so the count and adjustPosition always agree.
        return isADVisible() ? super.getCount() + 1 : super.getCount();
    }

    @Override
    public int getItemViewType(int position) {

        // Type 2 is the ad, 1 a section header, and -1 the last (footer) row, which ListView's
        // IGNORE_ITEM_VIEW_TYPE value keeps out of recycling. All other rows are 0.
        if (isADPosition(position) && isADVisible()) return 2;

        if (isSectionHeaderPosition(position)) return 1;

        if (getCount() - 1 == position) return -1;

        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Reserves one extra type so ad views are not recycled into data rows.
        return super.getViewTypeCount() + 1;  // +1 is ADView
    }

    @Override
    public Object getItem(int position) {

        if (position == getCount() - 1) return null;

        return isSectionHeaderPosition(position)
                ? mSections.get(adjustPosition(position))
                : mBaseAdapter.getItem(sectionedPositionToPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public boolean isEnabled(int position) {

        if (getCount() - 1 == position) return false;

        return (isSectionHeaderPosition(position))
                ? false
                : mBaseAdapter.isEnabled(sectionedPositionToPosition(position));
    }

    @Override
    public boolean isItemViewTypePinned(int position) {

        // The ad row must never be treated as a pinned header.
        if (isADVisible() && mTargetADPos == position) return false;

        return (mSections.get(adjustPosition(position))) != null;
    }

    @Override
    public HeaderSection getSection(int position) {

        if (isADVisible() && mTargetADPos == position) return null;

        return mSections.get(adjustPosition(position));
    }

    @Override
    public int sectionedPositionToPosition(int sectionedPosition) {

        if (isSectionHeaderPosition(sectionedPosition)) return -1;

        int positionAdd = 0;

        int nSectionSize = mSections.size();

        // One step back for every section header at or before the ad-adjusted position
        for (int i = 0; i < nSectionSize; ++i) {
            if (mSections.valueAt(i).sectionedPosition <= adjustPosition(sectionedPosition)) positionAdd--;
        }

        // Worked case: headers at sectioned positions 0 and 4 and the ad at 2. Position 6 adjusts
        // to 5, two headers lie at or before it, and the base position is 3.
        return adjustPosition(sectionedPosition) + (positionAdd < 0 ? positionAdd : 0);
    }

    @Override
    public boolean isSectionHeaderPosition(int position) {
        return mSections.get(adjustPosition(position)) != null;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public boolean isADViewPostion(int postion) {
        if (isADVisible() == false) return false;

        if (mTargetADPos == postion) return true;

        return false;
    }

    /**
     * Chooses the ad slot. With super.getCount() at 10, nTargetPos starts at 9. If AD_RANDOM_POS
     * is 5, the result is nextInt(5)+1, in 1..5; if it is 20, nextInt(9)+1, in 1..9. Otherwise
     * AD_MAX_POS of 3 caps it at 3. A parent count of at most 1 keeps the previous target, and it
     * also keeps nextInt's bound positive.
     */
    public void specifyTargetADPosition() {

        if (super.getCount() <= 1) return;

        int nTargetPos = super.getCount() - 1;

        if (AD_RANDOM_POS > 0) {
            if (nTargetPos < AD_RANDOM_POS) {
                nTargetPos = (new Random().nextInt(nTargetPos)) + 1;
            } else {
                nTargetPos = (new Random().nextInt(AD_RANDOM_POS)) + 1;
            }
        } else {
            if (nTargetPos >= AD_MAX_POS) {
                nTargetPos = AD_MAX_POS;
            }
        }

        mTargetADPos = nTargetPos;
    }

}
