// Stand-in for Facebook Audience Network's internals (obfuscated name): the callback of a prefetch, a() when every
// resource is cached, b() when one failed.
package com.facebook.ads.internal;

public interface fo {
    void a();

    void b();
}
