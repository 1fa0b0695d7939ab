// Stand-in for the MoPub SDK: why an ad did not load.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL,
    NETWORK_NO_FILL,
    NO_CONNECTION,
    NETWORK_TIMEOUT,
    NETWORK_INVALID_STATE,
    SERVER_ERROR,
    INTERNAL_ERROR,
    ADAPTER_CONFIGURATION_ERROR,
    UNSPECIFIED
}
