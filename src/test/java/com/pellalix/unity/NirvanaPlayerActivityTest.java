/*
 * Starts NirvanaPlayerActivity under Robolectric and follows what the channel agent passed on by
 * reading the Sdk.TAG log. Sdk logs one line per call, so the list of messages is the order of
 * calls. The other tests change the manifest meta-data and read back the product keys and channel
 * info.
 */
package com.pellalix.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pellalix.android.ActivityManager;
import com.pellalix.channel.ChannelAgent;
import com.quicksdk.Sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The player start, and the channel info the game reads. */
@RunWith(RobolectricTestRunner.class)
public class NirvanaPlayerActivityTest {
    /**
     * Messages only, in logging order; the list begins with the application start-up line logged
     * when the test application was created.
     */
    private static List<String> sdkCalls() {
        return ShadowLog.getLogsForTag(Sdk.TAG).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void startRunsAgentAndForwardsLifecycleToSdk() {
        ActivityController<NirvanaPlayerActivity> player =
                Robolectric.buildActivity(NirvanaPlayerActivity.class).setup();
        Activity activity = player.get();
        assertSame(activity, ActivityManager.getActivity());

        // A second start cycle: after onStop, Android runs onRestart, then onStart and onResume,
        // before the new intent arrives.
        player.pause().stop().restart().resume().newIntent(new Intent("next"));
        shadowOf(activity).callOnActivityResult(7, Activity.RESULT_OK, null);
        // onBackPressed is only forwarded to the agent, so the activity must not be finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        player.pause().stop().destroy();

        // Start-up, landscape, SDK onCreate and init with the manifest keys come first, then each
        // forwarded callback. RESULT_OK logs as -1, the null result data is not logged, and back
        // leaves no SDK line.
        assertEquals(Arrays.asList("application start-up", "setIsLandScape true", "onCreate",
                "init productCode=sample-product-code productKey=sample-product-key",
                "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent Intent { act=next }", "onActivityResult 7 -1",
                "onPause", "onStop", "onDestroy"), sdkCalls());
    }

    @Test
    public void absentProductKeysGoToInitAsPlaceholders() {
        Context app = RuntimeEnvironment.getApplication();
        // Edits the package's meta-data in place, so the next activity start reads both product
        // keys as absent.
        Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.remove("QUICK_SDK_PRODUCT_CODE");
        metaData.remove("QUICK_SDK_PRODUCT_KEY");
        Robolectric.buildActivity(NirvanaPlayerActivity.class).setup();
        // Absent keys reach Sdk.init as fixed placeholder strings, not as null or empty.
        assertTrue(sdkCalls().contains(
                "init productCode=YOUR_QUICK_SDK_PRODUCT_CODE productKey=YOUR_QUICK_SDK_PRODUCT_KEY"));
    }

    @Test
    public void channelInfoComesFromManifest() {
        Robolectric.buildActivity(NirvanaPlayerActivity.class).setup();
        ChannelAgent agent = ChannelAgent.getInstance();
        // Comes back as the string "7" through ConfigHelper's String.valueOf, whether the
        // meta-data holds text or an Integer.
        assertEquals("7", agent.getChannelID());
        assertEquals("http://localhost:8080/init", agent.getInitUrl());
    }
}
