/*
 * Application class that only runs QuickSDK's own application startup.
 */
package com.pellalix.xy2;

import com.quicksdk.QuickSdkApplication;

public class XYApplication extends QuickSdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
