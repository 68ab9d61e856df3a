/*
 * Splash screen that opens NirvanaPlayerActivity once the splash has ended and the privacy
 * acceptance is stored in SharedPreferences. Whichever event comes second calls NextActivity:
 * onSplashStop checks the stored flag, and the privacy dialog's success callback checks
 * isStopSplash.
 */
package com.pellalix.xy2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.pellalix.unity.NirvanaPlayerActivity;
import com.quicksdk.BaseCallBack;
import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.Sdk;

/***
 *
 * QuickSDK 闪屏界面：用户同意隐私协议且闪屏结束后进入游戏
 *
 */
public class XYPrivaceSplashActivity  extends QuickSdkSplashActivity {

    private static final String PREF_NAME = "privacy_prefs";
    private static final String KEY_HAS_ACCEPTED = "has_accepted_privacy";

    /**
     * Set only by onSplashStop; read when privacy is accepted after the splash has already ended.
     */
    boolean isStopSplash = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The privacy dialog appears only while the flag is unset, and once accepted the flag
        // persists across launches.
        if(!HasAcceptedPrivacy())
        {
            Sdk.getInstance().showPrivace(this, new BaseCallBack() {
                @Override
                public void onSuccess(Object... args) {
                    // 用户同意后保存状态
                    SharedPreferences prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
                    // apply writes to disk in the background but updates the in-memory preferences
                    // at once, so a later HasAcceptedPrivacy call already sees true.
                    prefs.edit().putBoolean(KEY_HAS_ACCEPTED, true).apply();
                    if(isStopSplash)
                    {
                        NextActivity();
                    }
                }

                @Override
                public void onFailed(Object... args) {
                    // 用户拒绝时不做处理
                }
            });
        }
    }

    private boolean HasAcceptedPrivacy()
    {
        SharedPreferences prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        return prefs.getBoolean(KEY_HAS_ACCEPTED, false);
    }

    @Override
    public void onSplashStop() {
        isStopSplash = true;
        if(HasAcceptedPrivacy())
            NextActivity();
    }

    private void NextActivity()
    {
        Intent intent = new Intent(this,NirvanaPlayerActivity.class);
        startActivity(intent);
        // Finishing the splash means Back from the game does not return to this screen.
        finish();// 关闭闪屏界面
    }

    @Override
    public int getBackgroundColor() {
        //背景颜色
		return android.graphics.Color.WHITE;

    }
}
