// A stand-in for the Zenlara server: the SDK's register and modules calls, served on this machine.
// Start: java stubs/ZenlaraServer.java PORT API_KEY MODULES_FILE
// Both bases are served: http://localhost:PORT/dev/ and http://localhost:PORT/prod/.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZenlaraServer {

    private static final Pattern USER_PATH = Pattern.compile("/(dev|prod)/nauto/v1/users/([^/]+)(/modules)?");

    /** user id to the fields kept at registration, with the id given to the user. */
    private static final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        String apiKey = args[1];
        Path modulesFile = Path.of(args[2]);
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, apiKey, modulesFile);
            } catch (Exception e) {
                reply(exchange, 500, "text/plain", e.toString(), "");
            }
        });
        server.start();
        System.out.println("Zenlara stand-in listening on port " + args[0]);
    }

    private static void handle(HttpExchange exchange, String apiKey, Path modulesFile) throws IOException {
        String method = exchange.getRequestMethod();
        Matcher path = USER_PATH.matcher(exchange.getRequestURI().getPath());
        if (!apiKey.equals(exchange.getRequestHeaders().getFirst("x-api-key"))) {
            reply(exchange, 401, "text/plain", "invalid api key", "");
        } else if (!path.matches()) {
            reply(exchange, 404, "text/plain", "not found", "");
        } else if (method.equals("PUT") && path.group(3) == null) {
            String userId = path.group(2);
            Map<String, String> user = new HashMap<>();
            user.put("zenlaraUserId", users.containsKey(userId)
                    ? users.get(userId).get("zenlaraUserId") : "zu-" + (users.size() + 1));
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : form.split("&")) {
                String[] field = pair.split("=", 2);
                if (field.length == 2) {
                    user.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                            URLDecoder.decode(field[1], StandardCharsets.UTF_8));
                }
            }
            user.put("device-id", String.valueOf(exchange.getRequestHeaders().getFirst("device-id")));
            users.put(userId, user);
            reply(exchange, 200, "application/json", "{\"nautoUserId\":" + json(userId)
                    + ",\"zenlaraUserId\":" + json(user.get("zenlaraUserId")) + "}", " " + user);
        } else if (method.equals("GET") && path.group(3) != null) {
            if (!users.containsKey(path.group(2))) {
                reply(exchange, 404, "text/plain", "user not registered", "");
                return;
            }
            StringBuilder modules = new StringBuilder("[");
            for (String line : Files.readAllLines(modulesFile, StandardCharsets.UTF_8)) {
                String[] module = line.split(",", 2);
                if (module.length < 2) continue;
                if (modules.length() > 1) modules.append(',');
                modules.append("{\"id\":").append(json(module[0].trim()))
                        .append(",\"name\":").append(json(module[1].trim())).append('}');
            }
            reply(exchange, 200, "application/json", modules.append(']').toString(), "");
        } else {
            reply(exchange, 404, "text/plain", "not found", "");
        }
    }

    private static String json(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void reply(HttpExchange exchange, int status, String type, String body, String note)
            throws IOException {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + status + note);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
