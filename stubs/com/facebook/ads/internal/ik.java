// Stand-in for Facebook Audience Network's internals (obfuscated name): the native banner layout types by their code.
package com.facebook.ads.internal;

public enum ik {
    HEIGHT_50(5),
    HEIGHT_100(6),
    HEIGHT_120(7);

    private final int mCode;

    ik(int code) {
        mCode = code;
    }

    /** The type of the code, or null for an unknown code. */
    public static ik a(int code) {
        for (ik type : values()) {
            if (type.mCode == code) {
                return type;
            }
        }
        return null;
    }
}
