/*
 * Each test starts from a logged-in game with the order server up; @After stops the server and
 * resets app_pay_way and payCode, statics that tests change. ORDER is the game's recharge JSON
 * with storePrice left as the %s slot.
 */
package com.zalrilin.qile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.sdk.PlatformApplication;
import com.zalrilin.qile.sdk.PlatformSDK;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class RechargeTest extends GameTestSupport {
    private static final String ORDER = "{\"serverId\":\"12\",\"serverName\":\"S12\",\"channel\":\"mi\",\"storePrice\":\"%s\","
            + "\"own_gem\":\"100\",\"roleVip\":\"3\",\"roleLevel\":\"40\",\"army_group_name\":\"G\",\"roleName\":\"Ann\",\"roleId\":\"r1\"}";
    private GameActivity game;

    @Before
    public void startGameAndServer() throws Exception {
        startServer();
        game = startGame();
        JniHelper.gameUserAgreement(1);
        JniHelper.login(false);
        idle();
    }

    @After
    public void stopServer() {
        GameServer.stop();
        PlatformApplication.app_pay_way = "money";
        MiCommplatform.payCode = -18003;
    }

    @Test
    public void moneyOrderReachesSdkUnpaid() throws Exception {
        // payCode keeps its default, under which the payment comes back unpaid, so payResult must
        // not reach the game.
        recharge(String.format(ORDER, "6"));
        String sdk = log("MiCommplatform");
        assertTrue(sdk.contains("miUniPay MiBuyInfo{cpOrderId=" + game.platformSDK.m_order
                + ", productCode=null, count=0, amount=6, cpUserInfo=12-mi, extraInfo=Bundle[{"));
        for (String extra : new String[]{"balance=100", "vip=3", "lv=40", "partyName=G", "roleName=Ann", "roleId=r1", "serverName=S12"}) {
            // A Bundle's printed order isn't fixed, so each extra is matched on its own, with word
            // boundaries keeping it from matching inside a longer entry.
            assertTrue(extra, sdk.matches("(?s).*miUniPay .*\\b" + extra + "\\b.*"));
        }
        assertTrue(sdk.contains("} -> -18003"));
        assertFalse(log("Game").contains("payResult"));
    }

    @Test
    public void paidOrderReachesGame() throws Exception {
        MiCommplatform.payCode = 0;
        recharge(String.format(ORDER, "6"));
        assertTrue(log("Game").contains("payResult " + game.platformSDK.m_order + "\n"));
    }

    @Test
    public void payPointSendsProductCode() throws Exception {
        PlatformApplication.app_pay_way = "paypoint";
        recharge(String.format(ORDER, "30"));
        // In paypoint mode, price 30 becomes one unit of a product code with amount 0.
        assertTrue(log("MiCommplatform").contains("productCode=com.zalrilin.qile.gem30, count=1, amount=0"));
        recharge(String.format(ORDER, "7"));
        // Price 7 has no product code, so the recharge ends in this toast.
        assertEquals("请检查游戏计费点代码设置", ShadowToast.getTextOfLatestToast());
        // A missing or broken paypoint.json leaves the table unbuilt.
        Field table = PlatformSDK.class.getDeclaredField("pointMap");
        table.setAccessible(true);
        // Clearing the static table by reflection makes the known price 30 fail the same way.
        table.set(null, null);
        ShadowToast.reset();
        recharge(String.format(ORDER, "30"));
        assertEquals("请检查游戏计费点代码设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedOrMissingOrderShowsToast() throws Exception {
        // An empty storePrice fails the server's whole-number check, so the server answers ret 1.
        recharge(String.format(ORDER, ""));
        assertEquals("获取cp订单失败", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        GameServer.stop();
        recharge(String.format(ORDER, "6"));
        assertEquals("获取cp订单失败", ShadowToast.getTextOfLatestToast());
        // Restarted so that @After's stop finds a running server.
        startServer();
        assertFalse(log("MiCommplatform").contains("miUniPay"));
    }
}
