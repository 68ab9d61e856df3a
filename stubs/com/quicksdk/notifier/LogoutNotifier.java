// Stand-in for the channel SDK's LogoutNotifier (the real SDK is not available here): the callback it answers through.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();
    void onFailed(String code, String message);
}
