package com.pellalix.channel;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * The game's way into the channel: the player activity creates the channel's agent and forwards its
 * lifecycle; the game's scripts reach the running agent through getInstance(), and the agent answers
 * them through the trigger*Event methods, sent to the game object GAME_OBJECT.
 */
public abstract class ChannelAgent {
    public static final String GAME_OBJECT = "ChannelAgent";
    private static ChannelAgent instance;

    public static ChannelAgent getInstance() {
        return instance;
    }

    public void onCreate(Bundle savedInstanceState) {
        instance = this;
    }

    public abstract String getChannelID();
    public abstract String getInitUrl();
    public abstract void initialize();
    public abstract void login(String data);
    public abstract void logout(String data);
    public abstract void pay(String userInfo, String orderID, String product, double amount);
    public abstract void reportCreateRole(String data);
    public abstract void reportLoginRole(String data);
    public abstract void reportLevelUp(String data);
    public abstract void onExit();

    public abstract void onStart();
    public abstract void onResume();
    public abstract void onPause();
    public abstract void onStop();
    public abstract void onRestart();
    public abstract void onDestroy();
    public abstract void onNewIntent(Intent intent);
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    public abstract void onBackPressed();

    protected void triggerInitializedEvent(boolean success) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnInitialized", String.valueOf(success));
    }

    protected void triggerLoginEvent(String userJson) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnLogin", userJson);
    }

    protected void triggerLogoutEvent() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnLogout", "");
    }

    protected void triggerExitEvent() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnExit", "");
    }
}
