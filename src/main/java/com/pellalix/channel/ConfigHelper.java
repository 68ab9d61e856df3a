package com.pellalix.channel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.pellalix.android.ActivityManager;

/**
 * Channel settings from the manifest's meta-data: CHANNEL_ID and CHANNEL_INIT_URL. An absent value
 * reads as "".
 */
public final class ConfigHelper {
    private ConfigHelper() {}

    public static String getChannelID() {
        return getMetaData("CHANNEL_ID");
    }

    public static String getChannelInitUrl() {
        return getMetaData("CHANNEL_INIT_URL");
    }

    private static String getMetaData(String key) {
        Context context = ActivityManager.getContext();
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A numeric value such as 7 is stored as an Integer, so it is read through valueOf.
            Object value = bundle == null ? null : bundle.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
