/*
 * Holds the game server's root address as a single shared constant.
 */
package com.zalrilin.qile.http;

public class HttpURL {
    // The game's server; on this machine its stand-in (stubs/server) listens here.
    public static final String BASE_URL = "http://localhost:18080";
}
