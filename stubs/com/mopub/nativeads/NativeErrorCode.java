// Stand-in for the MoPub SDK: why a native ad did not load.
package com.mopub.nativeads;

public enum NativeErrorCode {
    EMPTY_AD_RESPONSE,
    NETWORK_NO_FILL,
    CONNECTION_ERROR,
    NETWORK_TIMEOUT,
    NETWORK_INVALID_STATE,
    IMAGE_DOWNLOAD_FAILURE,
    SERVER_ERROR_RESPONSE_CODE,
    INVALID_RESPONSE,
    UNEXPECTED_RESPONSE_CODE,
    NETWORK_INVALID_REQUEST
}
