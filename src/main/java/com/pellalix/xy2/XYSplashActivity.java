package com.pellalix.xy2;

import android.content.Intent;
import android.graphics.Color;

import com.pellalix.unity.NirvanaPlayerActivity;
import com.quicksdk.QuickSdkSplashActivity;

/**
 * Splash screen that hands off to the Unity player activity when the splash stops, over a white
 * background.
 */
public class XYSplashActivity extends QuickSdkSplashActivity {
    @Override
    public void onSplashStop() {
        NextActivity();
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
