// Stand-in for the channel SDK's ExitNotifier (the real SDK is not available here): the callback it answers through.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();
    void onFailed(String code, String message);
}
