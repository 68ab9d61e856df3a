package com.pellalix.xy2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.pellalix.unity.NirvanaPlayerActivity;
import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.Sdk;

/**
 * Splash screen that hands off to the Unity player activity once privacy consent is in and the
 * splash has stopped, in either order, over a white background.
 */
public class XYSplashActivity extends QuickSdkSplashActivity {
    boolean isPrivace = false;
    boolean isStopSplash = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Sdk.getInstance().showPrivace(this, new PrivacyCallBack(this));
    }

    @Override
    public void onSplashStop() {
        isStopSplash = true;
        if (isPrivace) {
            NextActivity();
        }
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    /**
     * Finishes the splash after launching the player, so Back does not return to it.
     */
    void NextActivity() {
        Intent intent = new Intent(this, NirvanaPlayerActivity.class);
        startActivity(intent);
        finish();
    }
}
