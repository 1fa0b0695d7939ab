// Stand-in for the MoPub SDK: holds whether the user consented to personalised ads.
package com.mopub.common.privacy;

public class PersonalInfoManager {

    private boolean mConsent;

    public void grantConsent() {
        mConsent = true;
    }

    public void revokeConsent() {
        mConsent = false;
    }
}
