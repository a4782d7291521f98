/*
 * The test thread is the main looper's thread, so JniHelper's runOnUiThread work runs at once,
 * while anything posted meanwhile waits for idle. startGame drives the activity through create,
 * start and resume. startServer binds the port named in HttpURL.BASE_URL. log joins a tag's
 * messages with newlines so tests can match several lines at once.
 */
package com.zalrilin.qile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.util.ThreadPoolUtil;

import gameserver.GameServer;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Starts the game as the app does and reads what reached the SDK stand-in ("MiCommplatform") and
 * the game's native stand-in ("Game") from the log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestSupport {

    protected static GameActivity startGame() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** The game's server stand-in, on the port of HttpURL.BASE_URL. */
    protected static void startServer() throws IOException {
        GameServer.start(new URL(HttpURL.BASE_URL).getPort());
    }

    protected static String log(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    /** Lets the UI thread handle what the SDK's answers posted. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game's recharge call, until the order request has come back and the UI thread has handled it. */
    protected static void recharge(String params) throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPoolUtil.threadCachedPool();
        // Any pool task completing after this count ends the wait, so the recharge's request must
        // be the only pool work, and a request that never finishes hangs the test.
        long done = pool.getCompletedTaskCount();
        JniHelper.recharge(params);
        while (pool.getCompletedTaskCount() == done) {
            Thread.sleep(10);
        }
        idle();
    }
}
