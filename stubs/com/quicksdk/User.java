// Stand-in for the channel SDK's account calls (no sign-in service is available here): login answers
// cancel, logout answers success, and role reports are logged with the role they hand in.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

public class User {
    private static final User instance = new User();

    public static User getInstance() { return instance; }

    public void login(Activity activity) {
        Log.i(Sdk.TAG, "login: no sign-in service here");
        QuickSDK.getInstance().getLoginNotifier().onCancel();
    }

    public void logout(Activity activity) {
        Log.i(Sdk.TAG, "logout");
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        Log.i(Sdk.TAG, "setGameRoleInfo isCreate=" + isCreate + " " + roleInfo);
    }
}
