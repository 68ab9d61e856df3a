// Stand-in for the channel SDK's SwitchAccountNotifier (the real SDK is not available here): the callback it answers through.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);
    void onCancel();
    void onFailed(String code, String message);
}
