/*
 * Exercises the running agent through ChannelAgent.getInstance() and plays the SDK's side by
 * calling the notifiers kept in QuickSDK directly. The game's events are read from the "Unity" log
 * tag as object.method(argument). SDK calls are read from Sdk.TAG, and the agent's own lines from
 * the XY tag. QuickSDK and the logs hold state that outlives each call, so the tests reset what
 * they change.
 */
package com.pellalix.xy2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;

import com.pellalix.channel.ChannelAgent;
import com.pellalix.unity.NirvanaPlayerActivity;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** The game's calls on the running agent, and the SDK's answers back to the game. */
@RunWith(RobolectricTestRunner.class)
public class XYChannelAgentTest {
    /**
     * The JSON the agent should build from user(): UID, name and token under UserID, UserName and
     * Token, in that key order.
     */
    private static final String USER_JSON = "{\"UserID\":\"u1\",\"UserName\":\"Ann\",\"Token\":\"t1\"}";
    /**
     * ZoneID and RoleLevel are real numbers here, VIP is 0, and ProductName gives the goods name.
     */
    private static final String ROLE_JSON = "{\"ZoneID\":3,\"ZoneName\":\"S3\",\"RoleID\":\"42\",\"RoleName\":\"Kai\","
            + "\"RoleLevel\":9,\"VIP\":0,\"Diamond\":50,\"GuildName\":\"Owls\",\"ProductName\":\"60 Gems\"}";
    private ChannelAgent agent;

    @Before
    public void startGame() {
        Robolectric.buildActivity(NirvanaPlayerActivity.class).setup();
        // setup() has run onCreate, so this is the agent the activity just built.
        agent = ChannelAgent.getInstance();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static List<String> gameEvents() {
        return logs("Unity");
    }

    private static void finishSdkInit() {
        // Runs the delayed init answer that Sdk.init posted during setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Sdk.INIT_MILLIS));
    }

    private static UserInfo user() {
        UserInfo user = new UserInfo();
        user.setUID("u1");
        user.setUserName("Ann");
        user.setToken("t1");
        return user;
    }

    @Test
    public void initializeAfterSdkInitSendsInitializedEvent() {
        finishSdkInit();
        // SDK init success alone sends nothing; OnInitialized goes out only once the game has
        // asked.
        assertTrue(gameEvents().isEmpty());
        agent.initialize();
        assertEquals(Collections.singletonList("ChannelAgent.OnInitialized(true)"), gameEvents());
    }

    @Test
    public void initializeBeforeSdkInitSendsEventWhenInitFinishes() {
        // Asking first defers the event until the SDK answers, and either order sends it exactly
        // once.
        agent.initialize();
        assertTrue(gameEvents().isEmpty());
        finishSdkInit();
        assertEquals(Collections.singletonList("ChannelAgent.OnInitialized(true)"), gameEvents());
    }

    @Test
    public void loginOpensSdkLoginAndSuccessSendsUser() {
        // The SDK's login is called and its answer is logged under XY.
        agent.login("");
        assertTrue(logs(Sdk.TAG).contains("login: no sign-in service here"));
        assertTrue(logs("XY").contains("取消登陆"));
        // A success without a user and a failure both send nothing to the game.
        QuickSDK.getInstance().getLoginNotifier().onSuccess(null);
        QuickSDK.getInstance().getLoginNotifier().onFailed("-1", "down");
        // The failure is logged with its code, -1 here.
        assertTrue(logs("XY").contains("登陆失败:-1"));
        assertTrue(gameEvents().isEmpty());

        QuickSDK.getInstance().getLoginNotifier().onSuccess(user());
        assertEquals(Collections.singletonList("ChannelAgent.OnLogin(" + USER_JSON + ")"), gameEvents());
    }

    @Test
    public void logoutSuccessSendsLogoutEvent() {
        agent.logout("");
        // The logout answer reaches the game at once as OnLogout.
        assertEquals(Collections.singletonList("ChannelAgent.OnLogout()"), gameEvents());
    }

    @Test
    public void switchedAccountIsReplayedByNextLoginOnce() {
        // After a switch, the game hears OnLogout. The first login then replays the switched user
        // as OnLogin without the SDK, and only the second login reaches the SDK, hence the count
        // of 1.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(user());
        agent.login("");
        agent.login("");
        assertEquals(Arrays.asList("ChannelAgent.OnLogout()", "ChannelAgent.OnLogin(" + USER_JSON + ")"),
                gameEvents());
        assertEquals(1, logs(Sdk.TAG).stream().filter(m -> m.startsWith("login")).count());
    }

    @Test
    public void payHandsSdkOrderAndRole() {
        // order-1 goes to both cpOrderID and extrasParams, ProductName becomes goodsName, and
        // count is 1. In the role, ZoneID 3 becomes serverID, Diamond 50 becomes gameBalance,
        // GuildName becomes partyName, and VIP 0 becomes vipLevel 1.
        agent.pay(ROLE_JSON, "order-1", "gem60", 6.0);
        assertTrue(logs(Sdk.TAG).contains("pay order={cpOrderID=order-1, goodsName=60 Gems, count=1, amount=6.0, "
                + "goodsID=gem60, extrasParams=order-1} role={serverID=3, serverName=S3, gameRoleName=Kai, "
                + "gameRoleID=42, gameUserLevel=9, vipLevel=1, gameBalance=50, partyName=Owls}"));
        // Payment answers every order as failed, and the agent logs that failure with the
        // cpOrderID under XY.
        assertTrue(logs("XY").contains("支付失败:pay failed,cpOrderID:order-1,message:unpaid: no billing service"));
    }

    @Test
    public void onlyCreateRoleReportsAsCreate() {
        agent.reportCreateRole(ROLE_JSON);
        agent.reportLoginRole(ROLE_JSON);
        agent.reportLevelUp(ROLE_JSON);
        List<String> reports = logs(Sdk.TAG).stream()
                .filter(m -> m.startsWith("setGameRoleInfo")).collect(Collectors.toList());
        // Three reports, and only the create report has isCreate true; gameRolePower is 0 because
        // ROLE_JSON carries no capability.
        assertEquals(3, reports.size());
        assertTrue(reports.get(0).startsWith("setGameRoleInfo isCreate=true {serverID=3, serverName=S3, "
                + "gameRoleName=Kai, gameRoleID=42, gameUserLevel=9, vipLevel=1, gameBalance=50, partyName=Owls, "
                + "gameRolePower=0,"));
        assertTrue(reports.get(1).startsWith("setGameRoleInfo isCreate=false {serverID=3,"));
        assertTrue(reports.get(2).startsWith("setGameRoleInfo isCreate=false {serverID=3,"));
    }

    @Test
    public void exitWithoutSdkDialogSendsExitEvent() {
        // QuickSDK is one shared instance, so each exit test sets the dialog flag explicitly.
        QuickSDK.getInstance().setShowExitDialog(false);
        agent.onExit();
        assertEquals(Collections.singletonList("ChannelAgent.OnExit()"), gameEvents());
        // Without the SDK's dialog, exit is left to the game and the process keeps running.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void exitWithSdkDialogEndsProcess() {
        QuickSDK.getInstance().setShowExitDialog(true);
        try {
            agent.onExit();
        } finally {
            // Resets the shared flag even if onExit throws, so it cannot leak into other tests.
            QuickSDK.getInstance().setShowExitDialog(false);
        }
        // With the SDK's dialog, Sdk.exit answers success at once, and the process is killed
        // without telling the game.
        assertTrue(logs(Sdk.TAG).contains("exit"));
        assertTrue(gameEvents().isEmpty());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
