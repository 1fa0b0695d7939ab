// Stand-in for Facebook Audience Network: an ad (a banner or a native ad), handed to its listener's callbacks.
package com.facebook.ads;

public interface Ad {
}
