/*
 * Caches ad responses per request so that a recent response can be reused instead of loading a new
 * one. Each request is reduced to a string key built from its placement id, ad type, template,
 * width, height and ad count. recordLoadTime stamps the key and setLastResponse stores the
 * response text. isCacheValid then compares the time since that stamp with a per-key duration from
 * setCacheDuration, or with a type default, before a caller reads getLastResponse. The three maps
 * are static and concurrent, so all callers in the process share them.
 */
package com.facebook.ads.internal;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdResponseCache {
    private static Map<String, Long> cacheDurations = new ConcurrentHashMap();
    private static Map<String, Long> lastLoadTimes = new ConcurrentHashMap();
    private static Map<String, String> lastResponses = new ConcurrentHashMap();

    public static boolean isCacheValid(AdRequestParams adRequestParams) {
        String cacheKey = buildCacheKey(adRequestParams);
        // A key that recordLoadTime never stamped is never valid, even if a response or duration
        // is stored for it.
        if (lastLoadTimes.containsKey(cacheKey)) {
            long lastCall = lastLoadTimes.get(cacheKey).longValue();
            InternalAdType internalAdType = adRequestParams.getAdType();
            // The -1000 fallback makes non-banner types without an explicit duration always stale,
            // because the elapsed time is never below it while the clock moves forward.
            long duration = -1000;
            if (cacheDurations.containsKey(cacheKey)) {
                duration = cacheDurations.get(cacheKey).longValue();
            } else {
                switch (internalAdType) {
                    case BANNER:
                        // Default banner lifetime: a banner stamped 10000 ms ago gives 10000 <
                        // 15000, so it is valid; at 15000 ms it is not.
                        duration = 15000;
                        break;
                }
            }
            if (System.currentTimeMillis() - lastCall < duration) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static void recordLoadTime(AdRequestParams adRequestParams) {
        String cacheKey = buildCacheKey(adRequestParams);
        lastLoadTimes.put(cacheKey, Long.valueOf(System.currentTimeMillis()));
    }

    public static void setCacheDuration(long durationMs, AdRequestParams adRequestParams) {
        String cacheKey = buildCacheKey(adRequestParams);
        cacheDurations.put(cacheKey, Long.valueOf(durationMs));
    }

    public static void setLastResponse(String adResponse, AdRequestParams adRequestParams) {
        String cacheKey = buildCacheKey(adRequestParams);
        lastResponses.put(cacheKey, adResponse);
    }

    public static String getLastResponse(AdRequestParams adRequestParams) {
        DebugLog.log("getLastResponse", "Using last ad response");
        String cacheKey = buildCacheKey(adRequestParams);
        return lastResponses.get(cacheKey);
    }

    private static String buildCacheKey(AdRequestParams adRequestParams) {
        // Missing dimensions become 0 for both width and height, so such requests share the key
        // ending ":0:0:count". Locale.US keeps the numbers formatted the same on every device.
        return String.format(Locale.US, "%s:%s:%s:%d:%d:%d", adRequestParams.getPlacementId(), adRequestParams.getAdType(), adRequestParams.getTemplate(), Integer.valueOf(adRequestParams.getDimensions() == null ? 0 : adRequestParams.getDimensions().getWidth()), Integer.valueOf(adRequestParams.getDimensions() != null ? adRequestParams.getDimensions().getHeight() : 0), Integer.valueOf(adRequestParams.getAdCount()));
    }
}
