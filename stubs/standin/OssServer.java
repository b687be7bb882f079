/*
 * Stand-in for the Aliyun OSS service, on 127.0.0.1: it stores each object put to it (path-style
 * PUT /bucket/key, the body being the object's bytes) so that it can be read back, and answers as
 * the OSS SDK expects.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OssServer {
    /** Stored objects by "bucket/key". */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    public final HttpServer server;

    public OssServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            byte[] body = exchange.getRequestBody().readAllBytes();
            if ("PUT".equals(exchange.getRequestMethod())) {
                objects.put(name, body);
                body = new byte[0];
            } else {
                body = objects.get(name);
            }
            exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
            exchange.getResponseHeaders().set("ETag", "\"" + name.hashCode() + "\"");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    /** The endPoint of aliyunSet that points the SDK here. */
    public String endPoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
