/*
 * Card data for a guide card whose visibility depends on registered cloud accounts and stored
 * preferences. isCardSustainable hides the card in three cases: an Amazon Cloud account exists,
 * the card was swiped away, or more than five days have passed since the check first passed. The
 * swipe flag and the first-pass time both live in the "PO_Amazon_Cloud_Pref" group, not in the
 * group shared by other cards. The card also keeps an expanded or collapsed state in memory.
 */
package com.sysafen.service.card.data;

import android.support.v7.widget.RecyclerView;

import com.privenex.CommonContext;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.CloudFileUtil;
import com.privenex.util.PreferencesUtil;
import com.veltazo.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;

public class POCardACDGuideData extends POCardData {

    /**
     * Kept only in memory, so each new instance starts expanded.
     */
    private boolean mIsExpanded = true;

    public POCardACDGuideData(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public int getCardLayoutId() {
        return IPOCardData.CardViewType.AMAZONCLOUD_GUIDE.getLayoutId();
    }

    @Override
    public CardViewType getCardViewType() {
        return IPOCardData.CardViewType.AMAZONCLOUD_GUIDE;
    }

    @Override
    public String getCardRemovedPreferenceKey() {
        return IPOCardData.CardViewType.AMAZONCLOUD_GUIDE.toString();
    }

    @Override
    public boolean isCardSustainable() {
        // Without a RecyclerView the card is hidden and no preference is read or written.
        if (this.mRecyclerView == null)
            return false;

        UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter accountDataBaseadapter = UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(CommonContext.getApplicationContext());
        // Reloads the accounts before the scan, so an account added since the last check is found.
        accountDataBaseadapter.regenerateAccounts();

        for (Account item : accountDataBaseadapter.getAccounts())
        {
             // an Amazon Cloud account is already registered
             int nStorageType = item.getType();
             if (CloudFileUtil.convertPoServiceStorageType(nStorageType).equals(PoServiceStorageType.Amazon_Cloud))
             {
                 return false;
             }
        }

        if(isCardRemovedBySwipe())
        {
            return false;
        }
        long time = System.currentTimeMillis();
        long lastTime = PreferencesUtil.getAppPreferencesLong(CommonContext.getApplicationContext(), "PO_Amazon_Cloud_Pref", "KEY_ACD_TIME", 0L);
        // Once the time is exceeded, the card sets its own swipe-removed flag. Later checks then
        // stop at isCardRemovedBySwipe and never reach the time again. Example: first check stores
        // the time and returns true; a check six days later sets the flag and returns false.
        if (lastTime > 0 && time - lastTime > 432000000L)    // 5 days
        {
            PreferencesUtil.setAppPreferencesBool(CommonContext.getApplicationContext(), "PO_Amazon_Cloud_Pref", getCardRemovedPreferenceKey(), true);
            return false;
        }
        // The stored time is written only when none exists yet. The 5-day gap is therefore
        // measured from the first display, not from the latest check.
        if (lastTime == 0L)
        {
            PreferencesUtil.setAppPreferencesLong(CommonContext.getApplicationContext(), "PO_Amazon_Cloud_Pref", "KEY_ACD_TIME", time);
        }
        return true;
    }

    public boolean isExpanded()
    {
        return mIsExpanded;
    }

    public boolean isExpandable()
    {
        return true;
    }

    /**
     * isExpandable always returns true here, so every call flips the state.
     */
    public void toggle()
    {
        if(isExpandable()) {
            mIsExpanded = !mIsExpanded;
        }
    }

    /**
     * Reads from this card's own preference group, the same flag the expiry step writes.
     */
    @Override
    public boolean isCardRemovedBySwipe()
    {
        return PreferencesUtil.getAppPreferencesBool(CommonContext.getApplicationContext(),
                "PO_Amazon_Cloud_Pref", getCardRemovedPreferenceKey(), false);
    }

    /**
     * Passing false clears the flag but keeps the stored time. Once five days have passed, the
     * next check sets the flag again.
     */
    @Override
    public void setCardRemovedBySwipe(boolean removed)
    {
        PreferencesUtil.setAppPreferencesBool(CommonContext.getApplicationContext(),
                "PO_Amazon_Cloud_Pref", getCardRemovedPreferenceKey(), removed);
    }
}
