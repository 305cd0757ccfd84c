// Stand-in for the app's backend, a server that can't be had here. Run on loopback as
// `java stubs/Backend.java PORT [LANDING_URL]`; it serves the address /api/1.0/log.
import com.sun.net.httpserver.HttpServer;

import java.net.*;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    public static void main(String[] args) throws Exception {
        String landing = args.length > 1 ? args[1] : "";
        Map<String, String> tokens = new HashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/api/1.0/log", exchange -> {
            Map<String, String> form = new LinkedHashMap<>();
            for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] pair = (field + "=").split("=", -1);
                form.put(URLDecoder.decode(pair[0], UTF_8), URLDecoder.decode(pair[1], UTF_8));
            }
            String id = exchange.getRequestURI().getPath().replaceFirst(".*/log/?", ""), answer = "";
            int status = 200;
            if (!id.isEmpty()) {
                if (tokens.containsKey(id)) tokens.put(id, form.get("pushWooshId")); else status = 404;
            } else {
                id = form.get("id").isEmpty() ? UUID.randomUUID().toString() : form.get("id");
                tokens.putIfAbsent(id, "");
                answer = "{\"id\": \"" + id + "\", \"result\": \"" + landing + "\"}";
            }
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + form + " " + status);
            byte[] body = answer.getBytes(UTF_8);
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
