// Stand-in for Facebook Audience Network's internals (obfuscated name): the listener of prefetch events and their data.
package com.facebook.ads.internal;

import java.util.Map;

public interface hy {
    void a(hx event, Map<String, String> data);
}
