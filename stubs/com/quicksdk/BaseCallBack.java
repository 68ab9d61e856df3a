// Stand-in for the channel SDK's general callback (the real SDK is not available here).
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... args);

    void onFailed(Object... args);
}
