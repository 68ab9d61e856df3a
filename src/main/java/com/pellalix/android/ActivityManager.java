package com.pellalix.android;

import android.app.Activity;
import android.content.Context;

/**
 * Hands out the running player activity to the code that needs one (the channel agent, the
 * emulator check).
 */
public final class ActivityManager {
    private static Activity activity;

    private ActivityManager() {}

    public static void setActivity(Activity current) {
        activity = current;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Context getContext() {
        return activity;
    }
}
