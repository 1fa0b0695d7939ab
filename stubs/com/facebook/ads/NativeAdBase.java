// Stand-in for Facebook Audience Network: the base of native ads; the tags mark which part of an ad a view shows.
package com.facebook.ads;

public class NativeAdBase {

    public enum NativeComponentTag {
        AD_ICON,
        AD_TITLE,
        AD_BODY,
        AD_CALL_TO_ACTION
    }
}
