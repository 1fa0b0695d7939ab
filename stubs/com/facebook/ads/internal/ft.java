// Stand-in for Facebook Audience Network's internals (obfuscated name): reports how a prefetch of a cache entry ended.
package com.facebook.ads.internal;

public class ft {

    public static void a(ResourcePrefetcher.CacheEntryInfo entryInfo, boolean success, long startTimeMillis) {
        it.a("cache", (entryInfo == null ? "" : entryInfo.key) + (success ? " cached in " : " failed after ") + lt.a(startTimeMillis) + " ms");
    }
}
