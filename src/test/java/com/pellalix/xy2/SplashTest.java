/*
 * Starts the app the way the manifest wires it and drives the splash with the main looper's clock.
 * The game opens only once consent has been given and the splash time has ended, in either order.
 * Refusing keeps the splash up, and consent saved in privacy_prefs skips the dialog. After the
 * game starts, the SDK's init answer lands after Sdk.INIT_MILLIS.
 */
package com.pellalix.xy2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.pellalix.unity.NirvanaPlayerActivity;
import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.Sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The app starts as the manifest joins it, and the splash screens open the game. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The test application, created from the manifest's application class.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher activity, as the host does. */
    private Activity launch() throws Exception {
        // The launcher is resolved from the manifest instead of being named, so the test follows
        // what the manifest declares.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private static void pass(long millis) {
        // Advances the paused main looper by the given time, running delayed posts such as the
        // splash stop and the SDK init answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void answerPrivacy(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(message));
    }

    private static void assertOpensGame(Activity splash) {
        Intent game = shadowOf(splash).getNextStartedActivity();
        assertEquals(NirvanaPlayerActivity.class.getName(), game.getComponent().getClassName());
        // Exactly one start: a second game start would leave another intent queued.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void appStartRunsQuickSdkStartUp() {
        // The manifest's application is XYApplication, and its start-up must produce the line
        // QuickSdkApplication.onCreate logs.
        assertTrue(app instanceof XYApplication);
        assertTrue(logged(Sdk.TAG, "application start-up"));
    }

    @Test
    public void firstRunAgreeOpensGameOnceSplashStops() throws Exception {
        Activity splash = launch();
        answerPrivacy(AlertDialog.BUTTON_POSITIVE);
        // Consent alone opens nothing while the splash time is still running.
        assertNull(shadowOf(splash).getNextStartedActivity());

        pass(QuickSdkSplashActivity.SPLASH_MILLIS);
        // peek leaves the intent queued for assertOpensGame and also reuses it to start the game.
        Intent game = shadowOf(splash).peekNextStartedActivity();
        assertOpensGame(splash);

        // Starting the game begins SDK init, whose success arrives after INIT_MILLIS and is logged
        // under XY.
        Robolectric.buildActivity(NirvanaPlayerActivity.class, game).setup();
        pass(Sdk.INIT_MILLIS);
        assertTrue(logged("XY", "初始化成功"));
    }

    @Test
    public void refusingStaysOnSplash() throws Exception {
        Activity splash = launch();
        answerPrivacy(AlertDialog.BUTTON_NEGATIVE);
        pass(QuickSdkSplashActivity.SPLASH_MILLIS);
        // Refusing starts nothing even after the splash time, and the splash stays open.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void savedConsentShowsNoDialogAndOpensGameAtSplashStop() throws Exception {
        // commit writes synchronously, so the consent is stored before the splash is created.
        app.getSharedPreferences("privacy_prefs", Context.MODE_PRIVATE)
                .edit().putBoolean("has_accepted_privacy", true).commit();
        Activity splash = launch();
        // With saved consent, no dialog is shown at all.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        pass(QuickSdkSplashActivity.SPLASH_MILLIS);
        assertOpensGame(splash);
    }

    @Test
    public void plainSplashOpensGameWhenConsentComesBeforeStop() {
        // Built directly rather than through the launch intent, the splash must still open the
        // game the same way.
        Activity splash = Robolectric.buildActivity(XYSplashActivity.class).setup().get();
        answerPrivacy(AlertDialog.BUTTON_POSITIVE);
        assertNull(shadowOf(splash).getNextStartedActivity());
        pass(QuickSdkSplashActivity.SPLASH_MILLIS);
        assertOpensGame(splash);
    }

    @Test
    public void plainSplashOpensGameWhenConsentComesAfterStop() {
        Activity splash = Robolectric.buildActivity(XYSplashActivity.class).setup().get();
        // The splash time ends first, and nothing opens without consent.
        pass(QuickSdkSplashActivity.SPLASH_MILLIS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Consent arriving after the stop opens the game at once, with no further wait.
        answerPrivacy(AlertDialog.BUTTON_POSITIVE);
        assertOpensGame(splash);
    }
}
