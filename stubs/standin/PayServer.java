/*
 * Stand-in for the pay server (a billing service, not rebuilt), on 127.0.0.1 at the port of the
 * SDK's pay_server setting. It answers the init, pay and SMS-code steps from what each request
 * carries, and answers unpaid at the end unless test code sets paid.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class PayServer {
    public static final int PORT = 18766;
    /** Whether a confirmed payment succeeds; only test code sets it. */
    public static volatile boolean paid;

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", exchange -> {
            String step = exchange.getRequestURI().getPath().substring(1);
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = answer(step, JsonParser.parseString(request).getAsJsonObject())
                    .toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static JsonObject answer(String step, JsonObject order) {
        JsonObject answer = new JsonObject();
        for (String key : new String[] {"oid_partner", "no_order", "money_order", "card_no"}) {
            if (!order.has(key) || order.get(key).getAsString().isEmpty()) {
                return result(answer, "1001", key + " missing");
            }
            answer.add(key, order.get(key));
        }
        String cardNo = order.get("card_no").getAsString();
        answer.addProperty("card_no", "****" + cardNo.substring(Math.max(0, cardNo.length() - 4)));
        if (step.endsWith("Init")) {
            answer.addProperty("bank_name", order.has("bank_name") ? order.get("bank_name").getAsString() : "");
            return result(answer, "0000", "init ok");
        }
        if (!order.has("verify_code")) {
            return result(answer, "8888", "sms code sent");
        }
        answer.addProperty("result_pay", paid ? "SUCCESS" : "UNPAID");
        return paid ? result(answer, "0000", "paid") : result(answer, "1006", "unpaid");
    }

    private static JsonObject result(JsonObject answer, String code, String message) {
        answer.addProperty("ret_code", code);
        answer.addProperty("ret_msg", message);
        return answer;
    }
}
