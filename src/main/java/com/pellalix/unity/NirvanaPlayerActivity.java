/*
 * Ties the channel layer to the Unity player. onCreate registers the activity with ActivityManager
 * before it builds the channel agent. Every later lifecycle callback goes to that same agent.
 * Start-side callbacks call super first and then the agent. Teardown callbacks (pause, stop,
 * destroy) run the agent before super, so the agent acts before the player's own teardown.
 */
package com.pellalix.unity;

import android.content.Intent;
import android.os.Bundle;

import com.pellalix.android.ActivityManager;
import com.pellalix.channel.ChannelAgent;
import com.pellalix.xy2.XYChannelAgent;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity: it becomes the activity that ActivityManager hands out, starts the channel
 * agent and forwards its lifecycle to it.
 */
public class NirvanaPlayerActivity extends UnityPlayerActivity {
    /**
     * Assigned in onCreate and dereferenced without a check by every later callback, so no
     * callback may run before onCreate.
     */
    protected ChannelAgent channelAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the agent is built: anything the agent reads through ActivityManager,
        // such as ConfigHelper's meta-data lookup, must see this activity.
        ActivityManager.setActivity(this);
        channelAgent = new XYChannelAgent();
        channelAgent.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        channelAgent.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        channelAgent.onResume();
    }

    @Override
    protected void onPause() {
        // The reverse order of onResume: the agent pauses first, then the player.
        channelAgent.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        channelAgent.onStop();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        channelAgent.onRestart();
    }

    @Override
    protected void onDestroy() {
        channelAgent.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this intent rather than the launch
        // intent.
        setIntent(intent);
        channelAgent.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        channelAgent.onActivityResult(requestCode, resultCode, data);
    }

    /** Back belongs to the game and its channel; the activity is not finished here. */
    @Override
    public void onBackPressed() {
        channelAgent.onBackPressed();
    }
}
