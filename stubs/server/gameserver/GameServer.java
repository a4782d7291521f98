/*
 * Stand-in for the game's server (its pay order service), on this machine. It answers
 * {"serverid","channel","amount","openid"} with {"ret":0,"cpOrderId":<a new id>}, and ret 1 when a
 * field is empty or the amount is not a whole number.
 */
package gameserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

public class GameServer {
    private static final AtomicLong lastOrder = new AtomicLong(System.currentTimeMillis());
    private static HttpServer server;

    public static void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/service/pay/xiaomi", exchange -> {
            String answer;
            try {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                boolean valid = request.optString("amount").matches("\\d+");
                for (String key : new String[]{"serverid", "channel", "openid"}) {
                    valid &= !request.optString(key).isEmpty();
                }
                answer = valid ? new JSONObject().put("ret", 0).put("cpOrderId", "" + lastOrder.incrementAndGet()).toString()
                        : new JSONObject().put("ret", 1).put("cpOrderId", "").toString();
            } catch (Exception e) {
                answer = "{\"ret\":1,\"cpOrderId\":\"\"}";
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
    }

    public static void stop() {
        server.stop(0);
    }
}
