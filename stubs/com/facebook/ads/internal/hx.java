// Stand-in for Facebook Audience Network's internals (obfuscated name): the events a resource prefetch reports.
package com.facebook.ads.internal;

public enum hx {
    CACHE_SUCCESS,
    CACHE_FAILURE
}
