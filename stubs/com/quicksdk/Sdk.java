// Stand-in for the channel SDK's entry point (the real SDK and its servers are not available here):
// it logs each call, answers init with success once its (simulated) server round trip is over,
// asks for privacy consent with a plain dialog, and answers exit with success.
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Sdk {
    public static final String TAG = "QuickSDK";
    public static final long INIT_MILLIS = 500;
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() { return instance; }

    public void showPrivace(Activity activity, BaseCallBack callBack) {
        Log.i(TAG, "showPrivace");
        new AlertDialog.Builder(activity)
                .setTitle("Privacy policy")
                .setMessage("Please read and agree to the privacy policy to continue.")
                .setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> callBack.onSuccess())
                .setNegativeButton("Refuse", (dialog, which) -> callBack.onFailed())
                .show();
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.i(TAG, "init productCode=" + productCode + " productKey=" + productKey);
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> QuickSDK.getInstance().getInitNotifier().onSuccess(), INIT_MILLIS);
    }

    public void exit(Activity activity) {
        Log.i(TAG, "exit");
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }

    public void onCreate(Activity activity) { Log.i(TAG, "onCreate"); }
    public void onStart(Activity activity) { Log.i(TAG, "onStart"); }
    public void onResume(Activity activity) { Log.i(TAG, "onResume"); }
    public void onPause(Activity activity) { Log.i(TAG, "onPause"); }
    public void onStop(Activity activity) { Log.i(TAG, "onStop"); }
    public void onRestart(Activity activity) { Log.i(TAG, "onRestart"); }
    public void onDestroy(Activity activity) { Log.i(TAG, "onDestroy"); }
    public void onNewIntent(Intent intent) { Log.i(TAG, "onNewIntent " + intent); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
