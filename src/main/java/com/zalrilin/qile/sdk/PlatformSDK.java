/*
 * Connects the game's AbsPlatformSDK hooks to the MiCommplatform SDK for agreement consent, login,
 * payment, exit, role reporting and lifecycle. Payment runs in two stages: recharge posts the
 * server, channel, amount and openid to payLink on a pooled thread and stores the returned
 * cpOrderId in m_order. Message 10 then builds a MiBuyInfo from either a pay-point code in
 * pointMap, loaded by init from paypoint.json, or the integer amount, and starts miUniPay. SDK
 * callbacks and the worker thread report back only through handler messages, so saveLoginInfo and
 * paySuccess run on the handler's thread. Login fills the inherited sdkOpenid and sdkToken fields
 * before message 0 saves them.
 */
package com.zalrilin.qile.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.dialog.LoadingDialog;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.sdkbase.AbsPlatformSDK;
import com.zalrilin.qile.util.IOUtil;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;
import com.zalrilin.qile.util.SharedPreferencesUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSDK extends AbsPlatformSDK {
    private static String TAG = "PlatformSDK";
    /**
     * Holds the product code chosen for the most recent pay-point purchase.
     */
    public static String payPoint;
    /**
     * Maps a store price string to a pay-point product code; stays null until parseJSON succeeds.
     */
    private static Map<String, String> pointMap;
    public static final String payLink = HttpURL.BASE_URL + "/service/pay/xiaomi";
    /**
     * -1 means gameUserAgreement has not been called yet; otherwise it holds the value the game
     * passed, which login checks.
     */
    private int agreement = -1;
    //Handler
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    saveLoginInfo(sdkOpenid, sdkToken, sdkTimeStamp);
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    break;
                case 5:
                    //成功
                    paySuccess();
                    break;
                case 6:
                    break;

                case 7:
                    break;

                case 8:
                    break;

                case 9:
                    break;
                case 10:
                    // Joins server id and channel with a dash, e.g. server "3" and channel "abc"
                    // give "3-abc", passed to the SDK as cp user info.
                    m_extra = m_serverId + "-" + m_channel;
                    //------------------------------------------------
                    MiBuyInfo miBuyInfo = new MiBuyInfo();
                    if ("paypoint".equals(PlatformApplication.app_pay_way)) {
                        //使用计费点
                        if (pointMap != null && pointMap.containsKey(m_storePrice)) {
                            payPoint = pointMap.get(m_storePrice);
                            LogUtil.i(TAG, "当前计费点代码payPoint = " + payPoint);
                            miBuyInfo.setCpOrderId(m_order);
                            miBuyInfo.setProductCode(payPoint);
                            miBuyInfo.setCount(1);//购买商品个数
                            miBuyInfo.setCpUserInfo(m_extra);
                        } else {
                            MakeText.toast(GameActivity.gameActivity, "请检查游戏计费点代码设置");
                            // Leaves the switch without starting a payment when no code matches.
                            break;
                        }
                    } else {
                        //使用非计费点
                        miBuyInfo.setCpOrderId(m_order);
                        miBuyInfo.setCpUserInfo(m_extra);
                        // m_storePrice must be an integer string here, such as "6";
                        // Integer.parseInt throws on anything else.
                        miBuyInfo.setAmount(Integer.parseInt(m_storePrice));
                    }

                    Bundle myBundle = new Bundle();
                    myBundle.putString("balance", m_own_gem);//余额
                    myBundle.putString("vip", m_roleVip);//vip
                    myBundle.putString("lv", m_roleLevel);//lv
                    myBundle.putString("partyName", m_army_group_name);//公会
                    myBundle.putString("roleName", m_roleName);//角色名
                    myBundle.putString("roleId", m_roleId);//角色Id
                    myBundle.putString("serverName", m_serverName);

                    miBuyInfo.setExtraInfo(myBundle);
                    MiCommplatform.getInstance().miUniPay(GameActivity.gameActivity, miBuyInfo, new OnPayProcessListener() {
                        @Override
                        public void finishPayProcess(int code) {
                            // Only code 0 leads to paySuccess; the listed negative codes and any
                            // other code go to messages 6 to 9, which take no action.
                            switch (code) {
                                case 0:
                                    //成功
                                    handler.sendEmptyMessage(5);
                                    break;
                                case -18004:
                                    handler.sendEmptyMessage(6);
                                    break;
                                case -18003:
                                    handler.sendEmptyMessage(7);
                                    break;
                                case -18006:
                                    handler.sendEmptyMessage(8);
                                    break;
                                default:
                                    handler.sendEmptyMessage(9);

                                    break;
                            }
                        }
                    });
                    //------------------------------------------------
                    break;
                case 11:
                    MakeText.toast(GameActivity.gameActivity, "获取cp订单失败");
                    break;
            }
        }
    };


    /**
     * If the asset cannot be opened or is empty, pointMap keeps its previous value, null at first,
     * so pay-point purchases then show the settings toast.
     */
    private void readPayPoint(){
        try {
            InputStream is = GameActivity.gameActivity.getResources().getAssets().open("paypoint.json");
            String strContent = new IOUtil().readInputStream(is);
            if (!IsEmtry.isEmtry(strContent)) {
                parseJSON(strContent);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Every top-level key becomes a map entry with its value read as a string; a malformed
     * document throws in the JSONObject constructor before pointMap is replaced.
     */
    private void parseJSON(String strContent) {
        try {
            JSONObject json = new JSONObject(strContent);
            // 解析数据
            Iterator<String> keys = json.keys();
            pointMap = new HashMap<String, String>();
            while (keys.hasNext()) {
                String key = keys.next();
                pointMap.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(InitListener listener) {
        // The pay-point table is loaded before success is reported, so it is ready before any
        // recharge starts.
        super.init(listener);
        readPayPoint();

        listener.initSuccess();
    }
    //-----------------------------------------------------------------------------------------------

    @Override
    public boolean showPlatformExit() {
        return true;
    }

    /**
     * A previously stored consent skips the dialog and notifies the SDK at once; otherwise the
     * user must choose, and refusing finishes the activity and ends the process.
     */
    private void alertUserAgreement() {
        final SharedPreferences sp = GameActivity.gameActivity.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
        //已经同意了就直接通知SDK
        if (sp.getBoolean("userAgreementResult", false)) {
            // 请求权限
            MiCommplatform.getInstance().requestPermission(GameActivity.gameActivity);
            // 通知SDK用户已经同意用户协议
            MiCommplatform.getInstance().onUserAgreed(GameActivity.gameActivity);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.gameActivity);
        builder.setTitle("重要提示");
        builder.setMessage("请同意用户协议");
        // The dialog cannot be dismissed with the back button, so a choice is required.
        builder.setCancelable(false);

        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 通知SDK用户已经同意用户协议
                MiCommplatform.getInstance().requestPermission(GameActivity.gameActivity);
                MiCommplatform.getInstance().onUserAgreed(GameActivity.gameActivity);
                // 将用户是否点击同意记录到SharedPreferences中
                SharedPreferences.Editor editor = sp.edit();
                // Stores the choice so later calls take the early-return path.
                editor.putBoolean("userAgreementResult", true);
                editor.apply();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                GameActivity.gameActivity.finish();
                System.exit(0);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 用户协议
     *
     * @param agree
     */
    @Override
    public void gameUserAgreement(int agree) {
        super.gameUserAgreement(agree);
        agreement = agree;
        if (agree == 1) {
            // 请求权限
            MiCommplatform.getInstance().requestPermission(GameActivity.gameActivity);
            // 通知SDK用户已经同意用户协议
            MiCommplatform.getInstance().onUserAgreed(GameActivity.gameActivity);
        }
    }

    @Override
    public void login(boolean isLogout) {
        super.login(isLogout);
        if(agreement == 0){
            MakeText.toast(GameActivity.gameActivity, "同意隐私协议才能登录游戏");
            JniHelper.returnLogin();
            return;
        }else if(agreement == -1){
            // 请求权限
            MiCommplatform.getInstance().requestPermission(GameActivity.gameActivity);
            // 通知SDK用户已经同意用户协议
            MiCommplatform.getInstance().onUserAgreed(GameActivity.gameActivity);

            //同意协议
            Map<String, String> spMap = SharedPreferencesUtil.getSharedPreferences(GameActivity.gameActivity, "agreement");
            // The stored flag counts only when the key exists with the exact value "1"; an empty
            // map or any other value is overwritten.
            if(spMap.isEmpty() || !spMap.containsKey("agree") || !"1".equals(spMap.get("agree"))){
                spMap = new HashMap<>();
                spMap.put("agree", "1");
                SharedPreferencesUtil.setSharedPreferences(GameActivity.gameActivity, "agreement", spMap);
                LogUtil.i(TAG, "执行了set agree");
                return;
            }
            LogUtil.i(TAG, "执行了get agree");
        }

        MiCommplatform.getInstance().miLogin(GameActivity.gameActivity,
                new OnLoginProcessListener() {

                    @Override
                    public void finishLoginProcess(int code,
                                                   MiAccountInfo accountInfo) {
                        switch (code) {
                            case 0:
                                //成功
                                LogUtil.i(TAG, "登录成功");
                                // The numeric uid becomes a string and the timestamp is left
                                // empty; message 0 then passes these values to saveLoginInfo.
                                sdkOpenid = accountInfo.getUid() + "";
                                sdkToken = accountInfo.getSessionId();
                                sdkTimeStamp = "";
                                handler.sendEmptyMessage(0);
                                break;
                            // The other result codes map to messages 1 to 4, which take no action,
                            // so the game gets no login result from these paths.
                            case -102:
                                handler.sendEmptyMessage(1);
                                break;
                            case -12:
                                handler.sendEmptyMessage(2);
                                break;
                            case -18006:
                                handler.sendEmptyMessage(3);
                                break;
                            default:
                                handler.sendEmptyMessage(4);
                                break;
                        }
                    }
                });
    }

    @Override
    public void recharge(final String params) {
        super.recharge(params);
        LoadingDialog.showLoadingDialog(GameActivity.gameActivity);
        // The HTTP request runs on a pooled thread, and results return only through handler
        // messages.
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("serverid", m_serverId);
                    json.put("channel", m_channel);
                    json.put("amount", m_storePrice);
                    json.put("openid", sdkOpenid);
                    String param = json.toString();

                    String result = new HttpManager(GameActivity.gameActivity).httpPost(payLink, param, "json");
                    LogUtil.i(TAG, "获取cp订单结果result = " + result);
                    // Stopped right after the request returns, so the loading dialog closes for
                    // empty responses as well.
                    LoadingDialog.stopLoadingDialog();
                    if (IsEmtry.isEmtry(result)) {
                        handler.sendEmptyMessage(11);
                        return;
                    }
                    //------
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt and getString throw JSONException when a key is missing, which the
                    // catch below turns into message 11.
                    int ret = jsonObject.getInt("ret");
                    m_order = jsonObject.getString("cpOrderId");
                    // Payment starts only when ret is 0 and an order id was returned; either
                    // failing shows the order-failure toast.
                    if (ret == 0 && !IsEmtry.isEmtry(m_order)) {

                        handler.sendEmptyMessage(10);
                    } else {
                        handler.sendEmptyMessage(11);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(11);
                }
            }
        });
    }

    /**
     * 显示退出界面
     */
    @Override
    public void showPlatformExitView() {
        super.showPlatformExitView();
        //退出
        MiCommplatform.getInstance().miAppExit(GameActivity.gameActivity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                LogUtil.i(TAG, "执行了onExit， code = " + code);
                if (code == 10001) {
                    GameActivity.gameActivity.finish();
                    System.exit(0); //彻底退出
                }
            }
        });
    }

    /**
     * 实时上传游戏数据
     *
     * @param type
     */
    @Override
    public void uploadGameData(int type) {
        // Types 11, 22 and 33 all send the same role report; every other type sends nothing.
        super.uploadGameData(type);
        switch (type) {
            case 11:
                sdkUpload();
                break;
            case 22:
                sdkUpload();
                break;
            case 33:
                sdkUpload();
                break;
            default:
                break;
        }
    }

    /**
     * 上报角色信息
     */
    private void sdkUpload() {
        // The server id and name also fill the zone id and name, so both carry the same values.
        RoleData roleData = new RoleData();
        roleData.setLevel(m_roleLevel);
        roleData.setRoleId(m_roleId);
        roleData.setRoleName(m_roleName);
        roleData.setServerId(m_serverId);
        roleData.setServerName(m_serverName);
        roleData.setZoneId(m_serverId);
        roleData.setZoneName(m_serverName);
        MiCommplatform.getInstance().submitRoleData(GameActivity.gameActivity, roleData);
    }

    /**
     * onCreat
     */
    @Override
    public void onCreat() {
        super.onCreat();
    }

    /**
     * resume
     */
    @Override
    public void onResume() {
        super.onResume();

        if(!IsEmtry.isEmtry(PlatformApplication.app_stat_id) && !IsEmtry.isEmtry(PlatformApplication.app_stat_key)){
        }
    }

    /**
     * pause
     */
    @Override
    public void onPause() {
        super.onPause();

        if(!IsEmtry.isEmtry(PlatformApplication.app_stat_id) && !IsEmtry.isEmtry(PlatformApplication.app_stat_key)){
        }
    }

    /**
     * destory
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the SDK release its activity-bound state after the base class has handled
        // destruction.
        MiCommplatform.getInstance().onMainActivityDestory();
    }

}
