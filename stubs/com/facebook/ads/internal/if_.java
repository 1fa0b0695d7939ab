// Stand-in for Facebook Audience Network's internals (obfuscated name): the internal side of a native banner ad; it
// keeps the layout type it is to be rendered in.
package com.facebook.ads.internal;

public class if_ {

    private ik mViewType;

    public void a(ik viewType) {
        mViewType = viewType;
    }
}
