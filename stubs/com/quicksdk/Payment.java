// Stand-in for the channel SDK's billing (no billing service is available here): every order is
// logged and answered unpaid, as a failure with the order's cpOrderID.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() { return instance; }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.i(Sdk.TAG, "pay order=" + orderInfo + " role=" + roleInfo);
        QuickSDK.getInstance().getPayNotifier().onFailed(
                orderInfo.getCpOrderID(), "unpaid: no billing service", orderInfo.getExtrasParams());
    }
}
