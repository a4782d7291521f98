/*
 * Subclasses override the empty hooks for lifecycle, agreement, login, upload and exit, and must
 * supply showPlatformExit; recharge here only records the role fields. The public fields carry
 * state between the game's calls and a subclass's callbacks. saveLoginInfo and paySuccess are the
 * only places in this class that reach the game's native side.
 */
package com.zalrilin.qile.sdkbase;

import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.listener.InitListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of a channel's platform SDK: holds the login and the game's role and order fields, and
 * hands login and payment results to the game.
 */
public abstract class AbsPlatformSDK {
    /**
     * This class never writes these; saveLoginInfo passes its arguments on without storing them.
     */
    public String sdkOpenid, sdkToken, sdkTimeStamp;
    /**
     * setGameData doesn't touch these, so m_order, which paySuccess reports, has to be set by a
     * subclass before paySuccess is called.
     */
    public String m_extra, m_order;
    public String m_serverId, m_serverName, m_channel, m_storePrice, m_own_gem;
    public String m_roleVip, m_roleLevel, m_army_group_name, m_roleName, m_roleId;

    public void init(InitListener listener) {
    }

    public abstract boolean showPlatformExit();

    public void showPlatformExitView() {
    }

    public void gameUserAgreement(int agree) {
    }

    public void login(boolean isLogout) {
    }

    /**
     * @param params the game's JSON, e.g. {"serverId":"12","channel":"mi","storePrice":"6",...}
     */
    public void recharge(String params) {
        setGameData(params);
    }

    public void uploadGameData(int type) {
    }

    /**
     * Fills the m_ fields from the game's JSON; its keys are the field names without "m_".
     */
    public void setGameData(String params) {
        try {
            // Invalid JSON throws here, before any assignment, so all fields keep their earlier
            // values.
            JSONObject json = new JSONObject(params);
            // optString gives an empty string for a missing key, so each call overwrites every
            // field: a role upload without storePrice empties m_storePrice.
            m_serverId = json.optString("serverId");
            m_serverName = json.optString("serverName");
            m_channel = json.optString("channel");
            m_storePrice = json.optString("storePrice");
            m_own_gem = json.optString("own_gem");
            m_roleVip = json.optString("roleVip");
            m_roleLevel = json.optString("roleLevel");
            m_army_group_name = json.optString("army_group_name");
            m_roleName = json.optString("roleName");
            m_roleId = json.optString("roleId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录成功，通知游戏
     */
    public void saveLoginInfo(String openid, String token, String timestamp) {
        JniHelper.loginResult(openid, token, timestamp);
    }

    /**
     * 支付成功，通知游戏
     */
    public void paySuccess() {
        JniHelper.payResult(m_order);
    }

    public void onCreat() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
