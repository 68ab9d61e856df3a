/*
 * Connects the game's ChannelAgent calls for init, login, payment, role reports and lifecycle
 * events to QuickSDK. onCreate registers every QuickSDK notifier, then runs the SDK's onCreate and
 * init, and the notifiers report results back through the inherited trigger methods. Init
 * completion is a handshake between the SDK callback and initialize(). An account chosen through
 * account switching is held in changeAccount until the game's next login call. Payment and role
 * data arrive as JSON strings that XYPayUInfo and XYUserInfo turn into SDK objects, and SDK calls
 * that show UI are posted to the activity's UI thread.
 */
package com.pellalix.xy2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.pellalix.android.ActivityManager;
import com.pellalix.channel.ChannelAgent;
import com.pellalix.channel.ConfigHelper;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class XYChannelAgent extends ChannelAgent {
    /**
     * Both are captured in onCreate; every later SDK call passes activity, so these are null until
     * onCreate has run.
     */
    Activity activity;
    Context context;

    public String getChannelResPath() {
        return "";
    }

    /**
     * isInit is set by the init callback and tInit by initialize(); whichever comes second
     * reports success to the game.
     */
    private boolean isInit = false;
    private boolean tInit = false;
    /**
     * Set together by the switch-account callback and consumed by the next login call.
     */
    public boolean isChangeAccount = false;
    public JSONObject changeAccount = null;

    /**
     * One instance is reused for every order; each pay call overwrites its data before the payment
     * UI is shown.
     */
    XYPayUInfo paymentInfo = new XYPayUInfo();
    XYUserInfo roleInfos = new XYUserInfo();

    @Override
    public String getChannelID() {
        return ConfigHelper.getChannelID();
    }

    @Override
    public String getInitUrl() {
        return ConfigHelper.getChannelInitUrl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = ActivityManager.getActivity();
        context = ActivityManager.getContext();

        //设置好竖屏或者横屏参数
        QuickSDK.getInstance().setIsLandScape(true);

        // The notifiers are set on the QuickSDK singleton here, before the SDK's onCreate and init
        // below.
        this.initQkNotifiers();

        //注意以下代码的执行顺序
        //1、初始化Notifiers
        //2、sdk onCreate
        //3、sdk initSDK

        Sdk.getInstance().onCreate(activity);
        // init takes the product code first, then the product key.
        String productKey =getProductKey();
        // Both values come from manifest meta-data and fall back to a fixed string when the entry
        // is missing or empty.
        String productCode =getProductCode();
        Log.i("XY","appId："+productKey);
        Sdk.getInstance().init(activity,productCode,productKey);
    }

    private void initQkNotifiers()
    {
        //3.1、初始化sdk回调对象
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.i("XY","初始化成功");
                isInit = true;
                if(tInit)
                {
                    triggerInitializedEvent(true);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                // A failed init sets neither flag, so the game receives no initialized event in
                // that case.
                Log.i("XY","初始化失败:" + code);
            }
        })

//           3.2、登陆/注销的回调对象
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // A null userInfo is dropped without any event, so the game hears nothing
                        // from that login.
                        if (userInfo != null) {

                            StringBuffer sBuffer = new StringBuffer();
                            sBuffer.append("登陆成功")
                                    .append("\n\r").append("UserID:  ")
                                    .append(userInfo.getUID())
                                    .append("\n\r").append("UserName:  ")
                                    .append(userInfo.getUserName());
                            Log.i("XY", sBuffer.toString());
                            JSONObject json = new JSONObject();
                            try {
                                json.put("UserID", userInfo.getUID());
                                json.put("UserName", userInfo.getUserName());
                                json.put("Token", userInfo.getToken());
                            } catch (JSONException e) {
                                // A JSONException is rethrown unchecked, so it escapes the SDK
                                // callback instead of being logged.
                                throw new RuntimeException(e);
                            }
                            // The game receives a JSON string with the keys UserID, UserName and
                            // Token.
                            triggerLoginEvent(json.toString());
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.i("XY","取消登陆");
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        Log.i("XY","登陆失败:" + code);
                    }
                })

                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        Log.i("XY","注销成功");
                        triggerLogoutEvent();
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        Log.i("XY","注销失败:" + code);
                    }
                })

//           3.3、切换账号的回调：保存新账号信息并通知注销，下次登录时直接使用
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        if (userInfo != null) {
                            StringBuffer sBuffer = new StringBuffer();
                            sBuffer.append("切换账号成功")
                                    .append("\n\r").append("UserID:  ")
                                    .append(userInfo.getUID())
                                    .append("\n\r").append("UserName:  ")
                                    .append(userInfo.getUserName());
                            Log.i("XY", sBuffer.toString());
                            JSONObject json = new JSONObject();
                            try {
                                json.put("UserID", userInfo.getUID());
                                json.put("UserName", userInfo.getUserName());
                                json.put("Token", userInfo.getToken());
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                            // No login event is raised here. The logout event makes the game log
                            // out, and its next login() call returns this stored account without
                            // opening the SDK login screen.
                            changeAccount = json;
                            isChangeAccount = true;
                            triggerLogoutEvent();
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        Log.i("XY","切换账号失败:" + code);
                    }

                    @Override
                    public void onCancel() {
                        Log.i("XY","取消切换账号");
                    }
                })
//           3.4、支付回调
                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID,
                                          String extrasParams) {
                        // Payment results are only logged; none of these three callbacks raises an
                        // event to the game.
                        Log.i("XY","支付成功，sdkOrderID:" + sdkOrderID
                                +",cpOrderID:"+cpOrderID);
                    }

                    @Override
                    public void onFailed(String cpOrderID, String message,
                                         String extrasParams) {
                        Log.i("XY","支付失败:pay failed,cpOrderID:" + cpOrderID
                                + ",message:"+message);
                    }

                    @Override
                    public void onCancel(String cpOrderID) {
                        Log.i("XY","支付取消，cpOrderID:" + cpOrderID);
                    }
                })
//           3.5、退出游戏主界面回调
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        Log.i("XY","退出游戏：");
                        // Once the SDK's exit flow reports success, the whole app process is ended
                        // here.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        Log.i("XY","退出失败：" + code);
                    }
                }) ;

    }

    private static String getProductKey()
    {
        // getMetaDataString returns an empty string rather than null on a miss, and the equals
        // check below catches that case.
        String productKey = getMetaDataString("QUICK_SDK_PRODUCT_KEY");
        if(productKey == null || productKey.equals(""))
        {
            productKey = "YOUR_QUICK_SDK_PRODUCT_KEY";
        }
        return productKey;
    }

    private static String getProductCode()
    {
        String productCode = getMetaDataString("QUICK_SDK_PRODUCT_CODE");
        if(productCode == null || productCode.equals(""))
        {
            productCode = "YOUR_QUICK_SDK_PRODUCT_CODE";
        }
        return productCode;
    }

    /**
     * Reads an application meta-data entry and converts any value type with String.valueOf, so an
     * integer entry 123 comes back as "123". A missing bundle, key or value, or an unknown package
     * name, yields an empty string.
     */
    public static String getMetaDataString(String key) {
        String res = "";
        try {
            Activity act = ActivityManager.getActivity();
            ApplicationInfo ai = act.getPackageManager().getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (null != bundle && bundle.containsKey(key)) {
                Object message = bundle.get(key);
                if (message != null) {
                    res = String.valueOf(message);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public void initialize() {
        // Reports an init that has already finished; tInit lets an init that completes later
        // raise the event from its callback.
        tInit = true;
        if(isInit)
            triggerInitializedEvent(true);
    }

    @Override
    public void login(String data) {
        // The stored switched account is handed back once. The flag is cleared first, so the login
        // call after this one opens the SDK login again.
        if(isChangeAccount)
        {
            isChangeAccount = false;
            triggerLoginEvent(changeAccount.toString());
            return;
        }
        // SDK login shows UI, so it is posted to the UI thread and this method returns before the
        // login finishes; the result arrives through the LoginNotifier.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                User.getInstance().login(activity);
            }
        });
    }

    @Override
    public void logout(String data) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                User.getInstance().logout(activity);
            }
        });
    }

    @Override
    public void pay(String userInfo, String orderID, String product, double amount) {
        // The order is stored before the post, so that showPay reads this order's data when it
        // runs on the UI thread.
        paymentInfo.SetUserInfo(userInfo,orderID,product,amount);
        Log.i("XY","show pay");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                showPay();
            }
        });
    }

    private void showPay() {
        // Arguments are evaluated left to right, so the order info is built before the role info.
        // Both read the JSON passed to SetUserInfo.
        Payment.getInstance().pay(
                activity,
                paymentInfo.GetOrderInfos(),
                paymentInfo.GetPayInfos());
    }

    @Override
    public void reportCreateRole(String data) {
        // The three role reports differ only in the first argument to SetUserInfo (0 for create, 1
        // for login, 2 for level-up). Only role creation passes true to setGameRoleInfo.
        roleInfos.SetUserInfo(0,data);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                User.getInstance().setGameRoleInfo(activity, roleInfos.GetRoleInfos(), true);
            }
        });
    }

    @Override
    public void reportLoginRole(String data) {
        roleInfos.SetUserInfo(1,data);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                User.getInstance().setGameRoleInfo(activity, roleInfos.GetRoleInfos(), false);
            }
        });
    }

    @Override
    public void reportLevelUp(String data) {
        roleInfos.SetUserInfo(2,data);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                User.getInstance().setGameRoleInfo(activity, roleInfos.GetRoleInfos(), false);
            }
        });
    }

    @Override
    public void onResume() {
        // 激活应用
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onPause() {
        // 暂停应用
        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void onRestart() {
        // 重新激活应用
        Sdk.getInstance().onRestart(activity);
    }

    public void finish() {
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 把 Activity 的结果转交给 QuickSDK 处理
        Sdk.getInstance().onActivityResult(activity, requestCode,
                resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // 把新的 Intent 转交给 QuickSDK 处理
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onStart() {
        // 启动应用
        Sdk.getInstance().onStart(activity);
    }


    @Override
    public void onStop() {
        // 停止应用
        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy() {
        Sdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onExit() {
        // When QuickSDK shows its own exit dialog, exiting goes through Sdk.exit, and the
        // ExitNotifier ends the process on success. Otherwise the game receives the exit event and
        // handles it itself.
        if(QuickSDK.getInstance().isShowExitDialog()){
            Sdk.getInstance().exit(activity);
        }else{
            triggerExitEvent();
        }

    }
}
