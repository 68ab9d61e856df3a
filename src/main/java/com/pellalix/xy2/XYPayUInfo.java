/*
 * Holds one payment's role JSON and order fields and turns them into the QuickSDK OrderInfo and
 * GameRoleInfo objects. SetUserInfo stores new data and marks the JSON as unparsed. Every has or
 * get accessor first calls Parse, which parses the string at most once after each SetUserInfo, and
 * then reads one key, defaulting to 0 or an empty string. The two SDK objects are created once and
 * overwritten on each Get call, so the same instances are returned every time.
 */
package com.pellalix.xy2;

import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class XYPayUInfo {
    GameRoleInfo roleInfos = new GameRoleInfo();
    OrderInfo orderInfo = new OrderInfo();
    private JSONObject jInfo;
    private String sInfo;

    private boolean isInit;
    private String orderID;
    private String productID;
    private double amount;

    public XYPayUInfo()
    {
        sInfo = "";
    }

    public void SetUserInfo(String info,String orderID,String product,double amount)
    {
        sInfo = info;
        // Clearing the flag makes the next accessor parse the new string instead of reusing the
        // previous order's JSON.
        isInit = false;

        this.orderID = orderID;
        this.productID = product;
        this.amount = amount;
        Log.i("QY", "\n支付信息：" + sInfo + " order:"+orderID + " productID:"+product+" amount:"+amount);
    }

    public GameRoleInfo GetPayInfos() {
        // Ints are turned into strings by concatenation, so a missing ZoneID is sent as "0".
        roleInfos.setServerID(""+getZoneID());
        roleInfos.setServerName(getZoneName());
        roleInfos.setGameRoleName(getRoleName());
        roleInfos.setGameRoleID(""+getRoleID());
        roleInfos.setGameUserLevel(""+getRoleLevel());
        // A VIP of 0, which includes a missing key, is sent as "1"; any other value, such as 5, is
        // sent as "5".
        roleInfos.setVipLevel((getVIP() == 0 ? 1 : getVIP())+"");
        roleInfos.setGameBalance(""+getDiamond());
        roleInfos.setPartyName(getGuildName());
        return roleInfos;
    }

    public OrderInfo GetOrderInfos() {
        orderInfo.setCpOrderID(this.orderID);
        orderInfo.setGoodsName(getProductName());
        // Each order is sent with a quantity of 1, and the order id is also placed in the extras
        // field.
        orderInfo.setCount(1);
        orderInfo.setAmount(this.amount);
        orderInfo.setGoodsID(this.productID);
        orderInfo.setExtrasParams(this.orderID);
        return orderInfo;
    }

    public boolean hasZoneID() {
        return HasKeyByName("ZoneID");
    }
    public int getZoneID() {
        return GetIntByName("ZoneID");
    }

    public boolean hasZoneName() {
        return this.HasKeyByName("ZoneName");
    }
    public String getZoneName() {
        return this.GetStringByName("ZoneName");
    }

    public boolean hasRoleID() {
        return this.HasKeyByName("RoleID");
    }
    public int getRoleID() {
        return this.GetIntByName("RoleID");
    }

    public boolean hasRoleName() {
        return this.HasKeyByName("RoleName");
    }
    public String getRoleName() {
        return this.GetStringByName("RoleName");
    }

    public boolean hasRoleLevel() {
        return this.HasKeyByName("RoleLevel");
    }
    public int getRoleLevel() {
        return this.GetIntByName("RoleLevel");
    }

    public boolean hasCurrency() {
        return this.HasKeyByName("Currency");
    }
    public int getCurrency() {
        return this.GetIntByName("Currency");
    }

    public boolean hasDiamond() {
        return this.HasKeyByName("Diamond");
    }
    public int getDiamond() {
        return this.GetIntByName("Diamond");
    }

    public boolean hasVIP() {
        return this.HasKeyByName("VIP");
    }
    public int getVIP() {
        return this.GetIntByName("VIP");
    }

    public boolean hasGuildName() {
        return this.HasKeyByName("GuildName");
    }
    public String getGuildName() {
        return this.GetStringByName("GuildName");
    }

    public String getRoleCapability() {
        // A missing or empty roleCapability reads as "0".
        if(this.GetStringByName("roleCapability").isEmpty()) return "0";
        return this.GetStringByName("roleCapability");
    }

    public String getUserID() {
        return this.GetStringByName("UserID");
    }

    public String getCreateTime() {
        return this.GetStringByName("CreateTime");
    }
    public String getProductName() {
        return this.GetStringByName("ProductName");
    }
    public String getProductDesc() {
        return this.GetStringByName("ProductDesc");
    }
    public int getRatio() {
        return this.GetIntByName("Ratio");
    }
    public String getParamStr() {
        return this.GetStringByName("paramStr");
    }

    private boolean HasKeyByName(String key)
    {
        Parse();
        if(null == jInfo)
            return false;
        return jInfo.has(key);
    }

    /**
     * org.json's getInt also accepts numeric strings, so "42" gives 42. A missing key or a value
     * such as "abc" is logged and returns 0.
     */
    private int GetIntByName(String key)
    {
        Parse();
        if(null == jInfo)
            return 0;
        try {
            return jInfo.getInt(key);
        } catch (JSONException e) {
            Log.e("UserInfo",e.getMessage());
            return 0;
        }
    }

    /**
     * getString converts non-string values, so 5 comes back as "5". A missing key is logged and
     * returns an empty string.
     */
    private String GetStringByName(String key)
    {
        Parse();
        if(null == jInfo)
            return "";
        try {
            return jInfo.getString(key);
        } catch (JSONException e) {
            Log.e("UserInfo",e.getMessage());
            return "";
        }
    }

    private void Parse()
    {
        if(!isInit)
        {
            try{
                // Before any SetUserInfo call, sInfo is empty and fails to parse, so every
                // accessor returns its default.
                jInfo = new JSONObject(sInfo);
            }catch(JSONException e){
                Log.e("UserInfo",e.getMessage());
                // Unparsable info reads as empty, not as the previous string.
                jInfo = null;
            }finally{
                // Marking the string as parsed even on failure means a bad string is parsed only
                // once, not again on every accessor call.
                isInit = true;
            }
        }
    }
}
