/*
 * Relays the privacy-consent result to the splash activity: success records consent and, if the
 * splash has already stopped, opens the next activity.
 */
package com.pellalix.xy2;

import com.quicksdk.BaseCallBack;

class PrivacyCallBack implements BaseCallBack {
    final XYSplashActivity activity;

    PrivacyCallBack(XYSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object... list) {
        activity.isPrivace = true;
        if (activity.isStopSplash) {
            activity.NextActivity();
        }
    }

    @Override
    public void onFailed(Object... list) {

    }
}
