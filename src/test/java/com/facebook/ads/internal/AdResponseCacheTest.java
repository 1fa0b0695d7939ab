package com.facebook.ads.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdResponseCacheTest {

    // a stored response is valid from its load until its duration has passed; a request differing
    // in any key part has no cache; a banner's duration is 15 s unless set, other types have none
    @Test
    public void storedResponseIsReadBackUntilItExpires() throws Exception {
        AdRequestParams banner = new AdRequestParams("placement-1", InternalAdType.BANNER, "t", BannerSize.HEIGHT_50, 1);
        AdResponseCache.setLastResponse("{\"ad\":1}", banner);
        // A stored response alone is not valid; validity starts only once a load time is recorded.
        assertFalse(AdResponseCache.isCacheValid(banner));

        AdResponseCache.recordLoadTime(banner);
        assertTrue(AdResponseCache.isCacheValid(banner));
        assertEquals("{\"ad\":1}", AdResponseCache.getLastResponse(banner));
        // Same placement, type and token but a different banner size is a different key, so it has
        // no cache.
        assertFalse(AdResponseCache.isCacheValid(new AdRequestParams("placement-1", InternalAdType.BANNER, "t", BannerSize.HEIGHT_90, 1)));

        // The new duration applies to the load time already recorded.
        AdResponseCache.setCacheDuration(100, banner);
        assertTrue(AdResponseCache.isCacheValid(banner));
        // Sleeping 150 ms outlasts the 100 ms duration with some margin.
        Thread.sleep(150);
        assertFalse(AdResponseCache.isCacheValid(banner));

        AdRequestParams nativeAd = new AdRequestParams("placement-2", InternalAdType.NATIVE, "t", null, 2);
        AdResponseCache.recordLoadTime(nativeAd);
        // A native request has no default duration, so a recorded load time alone is not enough.
        assertFalse(AdResponseCache.isCacheValid(nativeAd));
        AdResponseCache.setCacheDuration(60000, nativeAd);
        assertTrue(AdResponseCache.isCacheValid(nativeAd));
    }
}
