// Stand-in for the channel SDK's PayNotifier (the real SDK is not available here): the callback it answers through.
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);
    void onCancel(String cpOrderID);
    void onFailed(String cpOrderID, String message, String extrasParams);
}
