// Small working replacement for the status web API that the app's Util/ApiUtil queries (the real
// server can't be had). It runs on the JDK's built-in HTTP server, computes every answer from
// stubs/data/statuses.json, and serves the media files beside it under /media/.
package statusserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StatusServer {
    /** Rows a page holds. */
    public static final int LIMIT = 3;

    private final HttpServer server;
    private final String host;
    private final JsonObject db;
    /** The query strings of the API requests answered, in order. */
    public final List<String> queries = Collections.synchronizedList(new ArrayList<>());

    /** Starts the server on localhost:port. */
    public StatusServer(int port) throws IOException {
        try (InputStream in = StatusServer.class.getResourceAsStream("/statuses.json")) {
            db = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        host = "http://localhost:" + port + "/";
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type;
        if (path.startsWith("/media/")) {
            try (InputStream in = StatusServer.class.getResourceAsStream(path)) {
                if (in == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                body = in.readAllBytes();
            }
            type = path.endsWith(".png") ? "image/png" : "video/mp4";
        } else {
            queries.add(exchange.getRequestURI().getRawQuery());
            body = answer(query(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    /** The JSON answer for one API query, shaped as the app's HomeVideoModel. */
    String answer(Map<String, String> q) {
        String req = q.getOrDefault("req", "");
        List<JsonObject> rows = new ArrayList<>();
        if (req.equals("cactegory")) {
            Map<String, JsonObject> used = new LinkedHashMap<>();
            for (JsonObject status : ofType(q.get("statustype"))) {
                used.put(status.get("category_id").getAsString(), null);
            }
            for (JsonElement c : db.getAsJsonArray("categories")) {
                if (used.containsKey(c.getAsJsonObject().get("category_id").getAsString())) {
                    rows.add(withUrls(c.getAsJsonObject()));
                }
            }
            return page(rows, null);
        }
        for (JsonObject status : ofType(q.get("statustype"))) {
            String tag = status.get("tag").getAsString();
            boolean keep;
            switch (req) {
                case "statuslist":
                    keep = !q.containsKey("category_id") || q.get("category_id").equals(status.get("category_id").getAsString());
                    break;
                case "popularstatus":
                    keep = true;
                    break;
                case "searchstatus":
                    String t = q.getOrDefault("tag", "").toLowerCase();
                    keep = q.containsKey("id")
                            ? tag.equalsIgnoreCase(t) && !status.get("id").getAsString().equals(q.get("id"))
                            : tag.toLowerCase().contains(t) || status.get("name").getAsString().toLowerCase().contains(t);
                    break;
                default:
                    keep = false;
            }
            if (keep) {
                rows.add(status);
            }
        }
        if (req.equals("popularstatus")) {
            rows.sort(Comparator.comparingInt((JsonObject s) -> Integer.parseInt(s.get("view").getAsString())).reversed());
        }
        return page(rows, q.get("page"));
    }

    private List<JsonObject> ofType(String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("statuses")) {
            JsonObject status = e.getAsJsonObject();
            if (status.get("type").getAsString().equals(type)) {
                list.add(status);
            }
        }
        return list;
    }

    /** One page of LIMIT rows; with no page, all rows. Past the end, data is empty. */
    private String page(List<JsonObject> rows, String page) {
        int from = 0, to = rows.size();
        if (page != null) {
            from = Math.min(rows.size(), (Integer.parseInt(page) - 1) * LIMIT);
            to = Math.min(rows.size(), from + LIMIT);
        }
        JsonArray data = new JsonArray();
        for (JsonObject row : rows.subList(from, to)) {
            JsonObject out = withUrls(row);
            String catId = row.has("category_id") ? row.get("category_id").getAsString() : null;
            for (JsonElement c : db.getAsJsonArray("categories")) {
                if (c.getAsJsonObject().get("category_id").getAsString().equals(catId)) {
                    out.addProperty("category_name", c.getAsJsonObject().get("category_name").getAsString());
                }
            }
            data.add(out);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", "1");
        answer.addProperty("page", page == null ? "1" : page);
        answer.addProperty("total_rec", String.valueOf(rows.size()));
        answer.addProperty("limit", LIMIT);
        answer.add("data", data);
        return answer.toString();
    }

    /** A copy whose media paths are full URLs on this server. */
    private JsonObject withUrls(JsonObject row) {
        JsonObject out = row.deepCopy();
        for (String key : new String[]{"videourl", "imgurl", "category_image"}) {
            if (out.has(key)) {
                out.addProperty(key, host + out.get(key).getAsString());
            }
        }
        return out;
    }
}
