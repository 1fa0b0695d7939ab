// Stand-in for Facebook Audience Network's internals (obfuscated name): the milliseconds since a start time, as text.
package com.facebook.ads.internal;

public class lt {

    public static String a(long startTimeMillis) {
        return String.valueOf(System.currentTimeMillis() - startTimeMillis);
    }
}
