/*
 * Holds a role description handed in as JSON text and exposes its fields through typed getters.
 * SetUserInfo stores the text and marks it unparsed; the first getter afterwards parses it through
 * Parse, and later getters reuse that parsed object until the next SetUserInfo. Missing keys,
 * wrong types or unparsable text read as 0 or an empty string instead of throwing. GetRoleInfos
 * copies the fields into a GameRoleInfo for the SDK's role report.
 */
package com.pellalix.xy2;

import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class XYUserInfo {
    private int report_type = 0;
    GameRoleInfo roleInfos = new GameRoleInfo();

    /**
     * Parsing is deferred: clearing isInit makes the next getter reparse the new text, and the
     * report type is only kept and logged here.
     */
    public void SetUserInfo(int type, String info) {
        sInfo = info;
        isInit = false;
        report_type = type;
        Log.i("QL", "\n上报信息：" + info + " type:" + report_type);
    }

    /**
     * The same roleInfos instance is refilled and returned on every call, so a caller holding an
     * earlier result sees it overwritten.
     */
    public GameRoleInfo GetRoleInfos() {
        roleInfos.setServerID("" + getZoneID());
        roleInfos.setServerName(getZoneName());
        roleInfos.setGameRoleName(getRoleName());
        roleInfos.setGameRoleID("" + getRoleID());
        roleInfos.setGameUserLevel(getRoleLevel() + "");
        // A VIP level of 0 is reported as "1"; any other value passes through, so VIP 3 gives "3".
        roleInfos.setVipLevel((getVIP() == 0 ? 1 : getVIP()) + "");
        roleInfos.setGameBalance(getDiamond() + "");
        roleInfos.setPartyName(getGuildName());

        roleInfos.setGameRolePower(getRoleCapability());
        roleInfos.setRoleCreateTime(getCreateTime());
        roleInfos.setPartyId("");
        roleInfos.setGameRoleGender("");
        roleInfos.setPartyRoleId("");
        roleInfos.setPartyRoleName("");
        roleInfos.setProfessionId("");
        roleInfos.setProfession("");
        roleInfos.setFriendlist("");

        return roleInfos;
    }

    public boolean hasZoneID() {
        return HasKeyByName("ZoneID");
    }

    public int getZoneID() {
        return GetIntByName("ZoneID");
    }

    public boolean hasZoneName() {
        return HasKeyByName("ZoneName");
    }

    public String getZoneName() {
        return GetStringByName("ZoneName");
    }

    public boolean hasRoleID() {
        return HasKeyByName("RoleID");
    }

    public int getRoleID() {
        return GetIntByName("RoleID");
    }

    public boolean hasRoleName() {
        return HasKeyByName("RoleName");
    }

    public String getRoleName() {
        return GetStringByName("RoleName");
    }

    public boolean hasRoleLevel() {
        return HasKeyByName("RoleLevel");
    }

    public int getRoleLevel() {
        return GetIntByName("RoleLevel");
    }

    public boolean hasCurrency() {
        return HasKeyByName("Currency");
    }

    public int getCurrency() {
        return GetIntByName("Currency");
    }

    public boolean hasDiamond() {
        return HasKeyByName("Diamond");
    }

    public int getDiamond() {
        return GetIntByName("Diamond");
    }

    public boolean hasVIP() {
        return HasKeyByName("VIP");
    }

    public int getVIP() {
        return GetIntByName("VIP");
    }

    public boolean hasGuildName() {
        return HasKeyByName("GuildName");
    }

    public String getGuildName() {
        return GetStringByName("GuildName");
    }

    /**
     * A missing key also yields an empty string from GetStringByName, so both absent and empty
     * capability report as "0".
     */
    public String getRoleCapability() {
        if (GetStringByName("roleCapability").isEmpty()) {
            return "0";
        }
        return GetStringByName("roleCapability");
    }

    public String getUserID() {
        return GetStringByName("UserID");
    }

    public String getCreateTime() {
        return GetStringByName("CreateTime");
    }

    public String getProductName() {
        return GetStringByName("ProductName");
    }

    public String getProductDesc() {
        return GetStringByName("ProductDesc");
    }

    public String getRatio() {
        return GetStringByName("Ratio");
    }

    public String getParamStr() {
        return GetStringByName("paramStr");
    }

    /**
     * Returns false when the text could not be parsed, as well as when the key is absent.
     */
    private boolean HasKeyByName(String name) {
        Parse();
        if (jInfo == null) {
            return false;
        }
        if (!jInfo.has(name)) {
            return false;
        }
        return true;
    }

    /**
     * org.json getInt also accepts numeric strings, so "12" reads as 12; a missing key or
     * non-numeric value logs and gives 0.
     */
    private int GetIntByName(String name) {
        Parse();
        if (jInfo == null) {
            return 0;
        }
        try {
            return jInfo.getInt(name);
        } catch (JSONException e) {
            Log.e("UserInfo", e.getMessage());
            return 0;
        }
    }

    /**
     * Non-string values come back as their text form, so a numeric ZoneName of 5 reads as "5".
     */
    private String GetStringByName(String name) {
        Parse();
        if (jInfo == null) {
            return "";
        }
        try {
            return jInfo.getString(name);
        } catch (JSONException e) {
            Log.e("UserInfo", e.getMessage());
            return "";
        }
    }

    // Parses the stored JSON once per SetUserInfo call
    private void Parse() {
        if (!isInit) {
            try {
                jInfo = new JSONObject(sInfo);
            } catch (JSONException e) {
                Log.e("UserInfo", e.getMessage());
                // Unparsable info reads as empty, not as the previous string.
                jInfo = null;
            } finally {
                // Set even after a failed parse, so bad text is tried once per SetUserInfo rather
                // than on every getter call.
                isInit = true;
            }
        }
    }

    private JSONObject jInfo;
    private String sInfo = "";
    private boolean isInit;
}
