/*
 * Each bridge method captures its arguments as finals in a Runnable and hands it to runOnUiThread.
 * That runs the work at once when the caller is already on the UI thread and otherwise queues it,
 * so a caller on another thread returns before the SDK has acted. sdk() reads
 * GameActivity.gameActivity only when the Runnable runs, so these methods need
 * GameActivity.onCreate to have run. Results come back later through the native methods, not as
 * return values.
 */
package com.zalrilin.qile;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.sdk.PlatformSDK;

/**
 * Java half of the bridge to the game's native code. The game's calls run on the UI thread against
 * the PlatformSDK that GameActivity created; the calls into the game are native.
 */
public class JniHelper {
    static {
        // Runs at class initialisation, so the library is loaded before any native method here can
        // be called.
        System.loadLibrary("game");
    }

    public static native void returnLogin();

    public static native void loginResult(String openid, String token, String timestamp);

    public static native void payResult(String order);

    private static PlatformSDK sdk() {
        return GameActivity.gameActivity.platformSDK;
    }

    public static void gameUserAgreement(final int agree) {
        GameActivity.gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk().gameUserAgreement(agree);
            }
        });
    }

    public static void login(final boolean isLogout) {
        GameActivity.gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk().login(isLogout);
            }
        });
    }

    /**
     * @param params the order and role fields as JSON; see AbsPlatformSDK.setGameData
     */
    public static void recharge(final String params) {
        GameActivity.gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk().recharge(params);
            }
        });
    }

    /**
     * @param type     11, 22 or 33
     * @param roleData the role fields as JSON, the same keys as recharge
     */
    public static void uploadGameData(final int type, final String roleData) {
        GameActivity.gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Role fields are stored first because uploadGameData receives only the type.
                sdk().setGameData(roleData);
                sdk().uploadGameData(type);
            }
        });
    }

    public static void showPlatformExitView() {
        GameActivity.gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk().showPlatformExitView();
            }
        });
    }
}
