/*
 * Stand-in for the app's server, which cannot be had here: a small HTTP server on this machine
 * that answers each protocol's path from its own data file (stub-data.json) and the request.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
    public static final String DATA_FILE = "stubs/server/stub-data.json";

    private final JsonObject data;
    private final HttpServer server;

    /** Serves on the port of the app's server_url, which names this machine. */
    public StubServer(int port) throws IOException {
        try (FileReader reader = new FileReader(DATA_FILE, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        byte[] body = answer(exchange.getRequestURI().getPath().substring(1), form).toString()
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String path, Map<String, String> form) {
        if (path.equals("update")) {
            JsonObject offer = data.getAsJsonObject("version");
            boolean newer = compareVersions(offer.get("version").getAsString(), form.getOrDefault("version", "0")) > 0;
            return newer ? ok("data", offer) : ok(null, null);
        }
        JsonObject user = data.getAsJsonObject("users").getAsJsonObject(form.getOrDefault("uid", ""));
        if (user == null) {
            return refuse("Unknown user");
        }
        switch (path) {
            case "conf":
            case "ads":
                return ok("data", data.get(path));
            case "msg":
                long time = Long.parseLong(form.getOrDefault("time", "0"));
                JsonArray newer = new JsonArray();
                for (JsonElement msg : data.getAsJsonArray("messages")) {
                    if (msg.getAsJsonObject().get("date").getAsLong() > time) {
                        newer.add(msg);
                    }
                }
                return ok("data_list", newer);
            default:
                break;
        }
        if (!user.get("pwd").getAsString().equals(form.get("pwd"))) {
            return refuse("Wrong password");
        }
        switch (path) {
            case "rcmd":
                return ok("help_desc", data.get("help_desc"));
            case "iot/goods":
                return ok("data", data.get("goods"));
            case "iot/cards":
                return ok("data_list", user.get("cards"));
            default:
                return refuse("Unknown path " + path);
        }
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "");
        if (key != null) {
            answer.add(key, value);
        }
        return answer;
    }

    private static JsonObject refuse(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** Compares dotted versions part by part as numbers: 1.10 is newer than 1.9. */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int na = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int nb = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (na != nb) {
                return Integer.compare(na, nb);
            }
        }
        return 0;
    }
}
