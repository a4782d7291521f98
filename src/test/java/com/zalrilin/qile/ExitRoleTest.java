/*
 * Covers the back key's exit and role uploads through the MiCommplatform log. The exit test turns
 * System.exit into an exception carrying its status. The other back-key test sets the static
 * exitCode to 10002 and resets it in finally, since every test sees the same static.
 */
package com.zalrilin.qile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.KeyEvent;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.zalrilin.qile.activity.GameActivity;

import org.junit.Test;

import java.security.Permission;

public class ExitRoleTest extends GameTestSupport {

    private static void pressBack(GameActivity game) {
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    @SuppressWarnings("removal")
    public void backKeyExitsOnConfirm() {
        GameActivity game = startGame();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Left empty so only exit is refused; the inherited checks could refuse the test's
            // other actions.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            pressBack(game);
            fail("no System.exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Cleared in finally so blocked exits can't leak into later tests when an assertion
            // fails.
            System.setSecurityManager(null);
        }
        // finish must have run before System.exit, since the exception stopped everything after
        // that call.
        assertTrue(game.isFinishing());
    }

    @Test
    public void backKeyStaysOnOtherCode() {
        GameActivity game = startGame();
        MiCommplatform.exitCode = 10002;
        try {
            pressBack(game);
        } finally {
            MiCommplatform.exitCode = 10001;
        }
        assertTrue(log("MiCommplatform").contains("miAppExit -> 10002"));
        assertFalse(game.isFinishing());
    }

    @Test
    public void roleUploadSendsRoleData() {
        startGame();
        String role = "{\"serverId\":\"12\",\"serverName\":\"S12\",\"roleLevel\":\"40\",\"roleName\":\"Ann\",\"roleId\":\"r1\"}";
        for (int type : new int[]{11, 22, 33, 44}) {
            JniHelper.uploadGameData(type, role);
        }
        String sent = "submitRoleData RoleData{level=40, roleId=r1, roleName=Ann, serverId=12, serverName=S12, zoneId=12, zoneName=S12}\n";
        // The regex drops every line not starting with submitRoleData, so the four types must give
        // exactly three identical submissions, with zoneId and zoneName copied from serverId and
        // serverName.
        assertEquals(sent + sent + sent, log("MiCommplatform").replaceAll("(?m)^(?!submitRoleData).*\n", ""));
    }
}
