/*
 * A single test without assertions that runs the usual sequence once: agreement, login, a recharge
 * of 6 built by adding price, gems and VIP level to the role JSON, then an upload of type 22.
 */
package com.zalrilin.qile;

import gameserver.GameServer;

import org.junit.Test;

/**
 * The start (see README): Robolectric creates PlatformApplication from the manifest, then
 * GameActivity starts, with the game's server stand-in listening; then the game's part, as its
 * native side calls JniHelper.
 */
public class StartApp extends GameTestSupport {

    @Test
    public void start() throws Exception {
        startServer();
        startGame();
        try {
            JniHelper.gameUserAgreement(1);
            JniHelper.login(false);
            idle();
            String role = "{\"serverId\":\"1\",\"serverName\":\"S1\",\"channel\":\"mi\",\"roleLevel\":\"10\",\"roleName\":\"Ann\",\"roleId\":\"1001\"}";
            recharge(role.replace("}", ",\"storePrice\":\"6\",\"own_gem\":\"50\",\"roleVip\":\"1\"}"));
            JniHelper.uploadGameData(22, role);
        } finally {
            // Stopped in finally so a failing step doesn't leave the port bound for the next
            // start.
            GameServer.stop();
        }
    }
}
