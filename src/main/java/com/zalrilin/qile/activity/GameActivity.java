/*
 * Publishes the running instance in the static gameActivity and builds its PlatformSDK in
 * onCreate, before JniHelper can reach either through that field. init is handed a listener that
 * only logs, and onCreat follows it. Resume, pause and destroy reach the SDK after Activity's own
 * handling, because super runs first in each.
 */
package com.zalrilin.qile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.sdk.PlatformSDK;
import com.zalrilin.qile.util.LogUtil;

/**
 * The game's activity: it creates the platform SDK and forwards its lifecycle to it.
 */
public class GameActivity extends Activity {
    private static final String TAG = "GameActivity";
    public static GameActivity gameActivity;
    public PlatformSDK platformSDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PlatformSDK reads its assets through gameActivity, so it is set first.
        gameActivity = this;
        platformSDK = new PlatformSDK();
        platformSDK.init(new InitListener() {
            @Override
            public void initSuccess() {
                LogUtil.i(TAG, "initSuccess");
            }
        });
        platformSDK.onCreat();
    }

    @Override
    protected void onResume() {
        super.onResume();
        platformSDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        platformSDK.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        platformSDK.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The platform's exit view replaces the back key's own behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && platformSDK.showPlatformExit()) {
            platformSDK.showPlatformExitView();
            // Returning true keeps Activity's default back handling, which would finish it, from
            // running; when showPlatformExit is false the key falls through to that default.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
