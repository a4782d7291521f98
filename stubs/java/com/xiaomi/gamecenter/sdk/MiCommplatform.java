/*
 * Stand-in for the Xiaomi game-center SDK's MiCommplatform, a sign-in and billing service that
 * can't be had here. It logs each call with what it was given. Login answers code 0 with an
 * account it makes; payment answers unpaid unless a test sets payCode; exit answers exitCode.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static final MiCommplatform instance = new MiCommplatform();
    private static long lastUid = 10000;
    public static int loginCode = 0;
    public static int payCode = -18003;
    public static int exitCode = 10001;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        Log.i(TAG, "Init " + appInfo);
        listener.finishInitProcess(new ArrayList<String>(), 0);
    }

    public void requestPermission(Activity activity) {
        Log.i(TAG, "requestPermission");
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed");
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        MiAccountInfo account = new MiAccountInfo(++lastUid, UUID.randomUUID().toString());
        Log.i(TAG, "miLogin -> " + loginCode + " " + account);
        listener.finishLoginProcess(loginCode, loginCode == 0 ? account : null);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        Log.i(TAG, "miUniPay " + buyInfo + " -> " + payCode);
        listener.finishPayProcess(payCode);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        Log.i(TAG, "miAppExit -> " + exitCode);
        listener.onExit(exitCode);
    }

    public void submitRoleData(Activity activity, RoleData roleData) {
        Log.i(TAG, "submitRoleData " + roleData);
    }

    public void onMainActivityDestory() {
        Log.i(TAG, "onMainActivityDestory");
    }
}
