// Stand-in for the ad-id server that the app fetches its ad-unit ids from (outside this project).
// It answers GET /<name> on 127.0.0.1 with the id it was given for that name, as text/plain, and
// 404 for any other name. The app reaches it through http.proxyHost=127.0.0.1 and http.proxyPort.
// Run: java -cp target/classes adserver.AdIdServer <port> <name>=<id> ...
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AdIdServer {

    /** Starts the server on the port (0 picks a free one) with the ids by name. */
    public static HttpServer start(int port, Map<String, String> ids) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String id = ids.get(exchange.getRequestURI().getPath().substring(1));
            byte[] body = (id == null ? "" : id).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(id == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> ids = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] nameAndId = args[i].split("=", 2);
            ids.put(nameAndId[0], nameAndId[1]);
        }
        start(Integer.parseInt(args[0]), ids);
    }
}
