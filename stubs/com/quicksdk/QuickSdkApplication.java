// Stand-in for the channel SDK's Application (the real SDK is not available here): its start-up only
// logs that it ran.
package com.quicksdk;

import android.app.Application;
import android.util.Log;

public class QuickSdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(Sdk.TAG, "application start-up");
    }
}
