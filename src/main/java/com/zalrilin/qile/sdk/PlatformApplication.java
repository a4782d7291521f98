/*
 * Loads SDK settings from the asset twzw_public.properties into static fields when the process
 * starts, then initializes the MiCommplatform SDK with the app id and key in landscape
 * orientation. PlatformSDK reads these statics later: app_pay_way picks how payments are built,
 * and the stat fields gate its lifecycle hooks. attachBaseContext installs MultiDex, and Android
 * runs it before onCreate, so classes in secondary dex files are loadable once init starts.
 */
package com.zalrilin.qile.sdk;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;
import com.zalrilin.qile.model.ConfigPublic;
import com.zalrilin.qile.util.IsEmtry;

import java.util.List;

public class PlatformApplication extends Application {
    private static final String TAG = "PlatformApplication";
    public static MiAppInfo appInfo;
    /**
     * PlatformSDK compares app_pay_way only against "paypoint"; any other value, including the
     * default "money", pays by amount.
     */
    public static String app_id, app_key, app_pay_way;//app_pay_way：money(人民币) paypoint(计费点)
    //统计
    public static String app_stat_id, app_stat_key, app_stat_channel;

    @Override
    public void onCreate() {
        super.onCreate();
        ConfigPublic.getInstance(this).getSDKconfig("twzw_public.properties");
        app_id = ConfigPublic.getParam("app_id");
        app_key = ConfigPublic.getParam("app_key");
        app_pay_way = ConfigPublic.getParam("app_pay_way");
        //统计
        app_stat_id = ConfigPublic.getParam("app_stat_id");
        app_stat_key = ConfigPublic.getParam("app_stat_key");
        app_stat_channel = ConfigPublic.getParam("app_stat_channel");

        // An empty or missing setting falls back to amount-based payment.
        if(IsEmtry.isEmtry(app_pay_way)){
            app_pay_way = "money";
        }

        appInfo = new MiAppInfo();
        appInfo.setAppId(app_id);
        appInfo.setAppKey(app_key);

        // 应用默认横屏
        appInfo.setOrientation(ScreenOrientation.horizontal);

        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            public void finishInitProcess(List<String> codeList, int retCode) {
                Log.i("Demo", "Init success");
            }

            public void onMiSplashEnd() {
            }
        });

        // The channel gets a default only when both the stat id and key are configured.
        if(!IsEmtry.isEmtry(app_stat_id) && !IsEmtry.isEmtry(app_stat_key)){
            if(IsEmtry.isEmtry(app_stat_channel)){
                app_stat_channel = "default channel";
            }
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
