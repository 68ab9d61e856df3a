// Stand-in for the Unity engine's player (the engine is not available here): a message sent to the
// game is logged with its object, method and text.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
