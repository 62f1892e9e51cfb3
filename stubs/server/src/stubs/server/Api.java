package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the utility's server API under /webhall-console/: reads the JSON body, checks the
 * "token" header on the endpoints that need a login, hands the call to the area that registered
 * the path and writes {"rtnCode","rtnMsg",...}. Success is rtnCode "10000"; a missing or stale
 * token gets "TOKEN已经失效或者未携带！"; any other failure a readable rtnMsg.
 */
class Api implements HttpHandler {

    static final String BASE = "/webhall-console/";
    static final String SUCCESS = "10000";
    static final String TOKEN_FAILED = "10001";
    static final String FAILED = "10002";

    /** A group of endpoints: registers its paths, then answers calls to them. */
    interface Area {
        void register(Api api);

        /** The reply: an object written as it is (ok(), page(), done() or a legacy array). */
        JsonElement answer(String path, Call call) throws Failure;
    }

    /** A refusal that reaches the app as rtnCode/rtnMsg. */
    static class Failure extends Exception {
        final String code;

        Failure(String message) {
            this(FAILED, message);
        }

        Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its JSON body, the path after the registered one, and the logged-in user. */
    static class Call {
        final JsonObject body;
        final String rest;
        final String host;
        Store.User user;

        Call(JsonObject body, String rest, String host) {
            this.body = body;
            this.rest = rest;
            this.host = host;
        }

        /** A parameter as text, "" when absent or null. */
        String str(String key) {
            JsonElement value = body.get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
        }

        /** A parameter that must not be empty; the failure names it. */
        String need(String key, String what) throws Failure {
            String value = str(key);
            if (value.isEmpty()) {
                throw new Failure(what + "不能为空");
            }
            return value;
        }

        int num(String key, int fallback) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        List<String> list(String key) {
            List<String> values = new ArrayList<>();
            JsonElement value = body.get(key);
            if (value != null && value.isJsonArray()) {
                for (JsonElement item : value.getAsJsonArray()) {
                    values.add(item.getAsString());
                }
            }
            return values;
        }
    }

    private final Map<String, Area> areas = new HashMap<>();
    private final Set<String> open = new HashSet<>();

    /** Paths any caller may use (screens reachable without a login). */
    void open(Area area, String... paths) {
        guarded(area, paths);
        open.addAll(Arrays.asList(paths));
    }

    /** Paths that need a live token; a path ending in "/" also answers path + "{id}". */
    void guarded(Area area, String... paths) {
        for (String path : paths) {
            areas.put(path, area);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        String key = areas.containsKey(path) ? path : path.substring(0, path.lastIndexOf('/') + 1);
        Area area = areas.get(key);
        if (area == null) {
            send(exchange, 404, "text/plain", "no such endpoint: " + path);
            return;
        }
        JsonElement reply;
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body;
            try {
                body = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Failure("请求格式错误");
            }
            Call call = new Call(body, path.substring(key.length()), exchange.getRequestHeaders().getFirst("Host"));
            call.user = Store.get().userByToken(exchange.getRequestHeaders().getFirst("token"));
            if (call.user == null && !open.contains(key)) {
                throw new Failure(TOKEN_FAILED, "TOKEN已经失效或者未携带！");
            }
            reply = area.answer(key, call);
        } catch (Failure failure) {
            reply = head(failure.code, failure.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = head(FAILED, "服务器内部错误：" + e);
        }
        send(exchange, 200, "application/json;charset=UTF-8", Store.GSON.toJson(reply));
    }

    static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject head(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("rtnCode", code);
        reply.addProperty("rtnMsg", message);
        return reply;
    }

    /** Success without data. */
    static JsonObject done(String message) {
        return head(SUCCESS, message);
    }

    /** Success with rtnData. */
    static JsonObject ok(Object data) {
        JsonObject reply = done("操作成功！");
        reply.add("rtnData", Store.GSON.toJsonTree(data));
        return reply;
    }

    /** One page of rows, with total and rows at the top level. */
    static JsonObject page(List<?> all, int pageNum, int pageSize) {
        JsonObject reply = done("查询成功");
        reply.addProperty("total", String.valueOf(all.size()));
        JsonArray rows = new JsonArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < all.size() && i < from + pageSize; i++) {
            rows.add(Store.GSON.toJsonTree(all.get(i)));
        }
        reply.add("rows", rows);
        return reply;
    }

    /** A small object for rtnData from key/value pairs. */
    static JsonObject obj(String... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            object.addProperty(pairs[i], pairs[i + 1]);
        }
        return object;
    }
}
