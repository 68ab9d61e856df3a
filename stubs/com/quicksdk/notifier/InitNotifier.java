// Stand-in for the channel SDK's InitNotifier (the real SDK is not available here): the callback it answers through.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();
    void onFailed(String code, String message);
}
