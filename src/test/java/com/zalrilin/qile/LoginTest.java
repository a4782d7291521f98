/*
 * Follows login from JniHelper to MiCommplatform and back to the game, whose native calls show
 * under the "Game" tag. The agreement decides the path. Refused, login toasts and sends
 * returnLogin. Never given, the first login only stores agree=1 in the agreement preferences.
 * Given, login calls miLogin and, on code 0, passes uid and session to loginResult.
 */
package com.zalrilin.qile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.zalrilin.qile.activity.GameActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginTest extends GameTestSupport {

    @Test
    public void agreementTellsSdk() {
        startGame();
        JniHelper.gameUserAgreement(1);
        assertTrue(log("MiCommplatform").contains("requestPermission\nonUserAgreed\n"));
    }

    @Test
    public void refusedAgreementSendsGameBack() {
        startGame();
        JniHelper.gameUserAgreement(0);
        JniHelper.login(false);
        assertEquals("同意隐私协议才能登录游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(log("MiCommplatform").contains("miLogin"));
        assertEquals("returnLogin\n", log("Game"));
    }

    @Test
    public void firstLoginStoresAgreementThenLoginReachesGame() {
        GameActivity game = startGame();
        JniHelper.login(false);
        assertEquals("1", game.getSharedPreferences("agreement", Context.MODE_PRIVATE).getString("agree", null));
        assertFalse(log("MiCommplatform").contains("miLogin"));

        JniHelper.login(false);
        // The SDK's login answer is handled on the main looper, so it needs idle before the game
        // sees it.
        idle();
        Matcher account = Pattern.compile("miLogin -> 0 MiAccountInfo\\{uid=(\\d+), sessionId=(\\S+)}").matcher(log("MiCommplatform"));
        assertTrue(account.find());
        // The timestamp comes out empty, hence the space before the newline.
        assertEquals("loginResult " + account.group(1) + " " + account.group(2) + " \n", log("Game"));
    }

    @Test
    public void failedSdkLoginHandsNothingOn() {
        startGame();
        JniHelper.gameUserAgreement(1);
        MiCommplatform.loginCode = -102;
        try {
            JniHelper.login(false);
            idle();
        } finally {
            // loginCode is static and shared by later tests, so it is reset in finally.
            MiCommplatform.loginCode = 0;
        }
        assertTrue(log("MiCommplatform").contains("miLogin -> -102"));
        assertEquals("", log("Game"));
    }
}
