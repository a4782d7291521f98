/*
 * Checks start-up from the log alone: the application's configured values and the info it passes
 * to Init, the initSuccess callback, and onMainActivityDestory after the activity's destroy.
 */
package com.zalrilin.qile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalrilin.qile.sdk.PlatformApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends GameTestSupport {

    @Test
    public void applicationReadsConfigAndInitsSdk() {
        assertEquals("2882303761517000000", PlatformApplication.app_id);
        assertEquals("money", PlatformApplication.app_pay_way);
        assertEquals("default channel", PlatformApplication.app_stat_channel);
        assertTrue(log("MiCommplatform").contains(
                "Init MiAppInfo{appId=2882303761517000000, appKey=5701700000000, orientation=horizontal}"));
    }

    @Test
    public void gameActivityInitsPlatformSdk() {
        startGame();
        assertTrue(log("GameActivity").contains("initSuccess"));
    }

    @Test
    public void destroyReachesSdk() {
        // setup runs create, start and resume first, so destroy comes after a fully started
        // activity.
        Robolectric.buildActivity(com.zalrilin.qile.activity.GameActivity.class).setup().destroy();
        assertTrue(log("MiCommplatform").contains("onMainActivityDestory"));
    }
}
