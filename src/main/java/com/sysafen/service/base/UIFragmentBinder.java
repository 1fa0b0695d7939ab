/*
 * Keeps a registry of fragments by tag and passes activity events on to each one: back presses,
 * navigator slide, open and close, and saved instance state. Fragments join with bindFragment and
 * leave with unbindFragment. Every broadcast loops over a snapshot of the keys, so the map can
 * change during a callback without breaking the loop. HashMap order is unspecified, so the order
 * in which fragments get events, including which one is asked first about a back press, is not
 * defined.
 */
package com.sysafen.service.base;

import android.os.Bundle;

import com.privenex.common.CoLog;
import com.privenex.common.base.FmtPOCloudBase;

import java.util.HashMap;

public class UIFragmentBinder {

    /**
     * One entry per tag: binding another fragment under an existing tag replaces the earlier one.
     */
    HashMap<String, FmtPOCloudBase> mFragment;
    public UIFragmentBinder()
    {
        mFragment = new HashMap<String, FmtPOCloudBase>();
    }

    /**
     * Copies the keys into an array, so callers iterate a snapshot and avoid
     * ConcurrentModificationException if a callback binds or unbinds.
     */
    private Object[] getFragmentKey()
    {
        return mFragment.keySet().toArray();
    }

    public void bindFragment(String Tag, FmtPOCloudBase Binder)
    {
        CoLog.d("KJS", "[Fragment Bind] "+Tag);
        mFragment.put(Tag, Binder);
    }

    public void unbindFragment(String Tag, FmtPOCloudBase Binder)
    {
        FmtPOCloudBase binder = mFragment.get(Tag);
        // Removes the entry only when the bound fragment equals the caller's. An older fragment
        // unbinding late therefore cannot drop a newer one bound under the same tag.
        if(binder !=null && binder.equals(Binder))
        {
            if(mFragment.remove(Tag) ==null)
            {
                CoLog.e("KJS", "Fragment : "+Tag+" is Already unbinded!!");
            }
            else
            {
                CoLog.d("KJS", "[Fragment Unbind] "+Tag);
            }

        }
        else
        {
            CoLog.d("KJS", "[Fragment Unbind] Fragment null "+Tag);
        }


    }

    public FmtPOCloudBase getBindingFragment(String Tag)
    {
        return mFragment.get(Tag);
    }

    public boolean onBackPressed()
    {
        boolean isConsumed = false;
        Object[] array = getFragmentKey();

        // Stops at the first fragment that returns true. With no fragments bound, the result is
        // false.
        for(Object key : array)
        {
            if(isConsumed)
                break;

            // A key in the snapshot may have been removed by an earlier callback, so the lookup
            // can return null.
            FmtPOCloudBase attachFmt = mFragment.get(key);
            if(attachFmt !=null)
            {
                isConsumed = attachFmt.onBackPressed();
            }
        }
        return isConsumed;
    }

    public void onNavigatorSlide(float slideOffset)
    {
        Object[] array = getFragmentKey();

        for(Object key : array)
        {
            FmtPOCloudBase attachFmt = mFragment.get(key);
            if(attachFmt !=null)
            {
                attachFmt.onNavigatorSlide(slideOffset);
            }
        }
    }

    public void onNavigatorOpened()
    {
        Object[] array = getFragmentKey();

        for(Object key : array)
        {
            FmtPOCloudBase attachFmt = mFragment.get(key);
            if(attachFmt !=null)
            {
                attachFmt.onNavigatorOpened();
            }
        }
    }

    public void onNavigatorClosed()
    {
        Object[] array = getFragmentKey();

        for(Object key : array)
        {
            FmtPOCloudBase attachFmt = mFragment.get(key);
            if(attachFmt !=null)
            {
                attachFmt.onNavigatorClosed();
            }

        }
    }

    public void onSaveInstanceState(Bundle outState)
    {
        Object[] array = getFragmentKey();
        for(Object key : array)
        {
            FmtPOCloudBase attachFmt = mFragment.get(key);
            if(attachFmt !=null)
            {
                attachFmt.onActivitySavedInstanceState(outState);
            }
        }
    }
}
