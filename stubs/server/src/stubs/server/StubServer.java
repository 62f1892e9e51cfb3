package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the utility's server (https://server.example/webhall-console/, AppUrl) and its SMS
 * gateway, run as a program of its own on 127.0.0.1:443 with the key store that
 * build/android-res.sh makes. Arguments: [key store] [seed file].
 * <p>
 * Layout: Api dispatches /webhall-console/ to the areas (AuthArea, CrmArea, PayArea, ContentArea),
 * each registering its own paths; Store keeps the state. Another endpoint is one more case in an
 * area (or a new area in AREAS); another port or protocol is one more server started in main.
 * <p>
 * Its own paths, which the app never calls (for tests and for a person running the app):
 * GET /_stub/sms?phone=… the latest code "sent" to that phone (text); GET /_stub/state all state
 * as JSON; POST /_stub/reset reload the seed; POST /_stub/pay?orderNo=… the payment provider's
 * notice that an order was paid; POST /_stub/version?name=1.0.1 the version record's name;
 * POST /_stub/articles?infoType=14 removes the articles of that type (an empty list).
 */
public class StubServer implements HttpHandler {

    static final ContentArea CONTENT = new ContentArea();
    static final Api.Area[] AREAS = {new AuthArea(), new CrmArea(), new PayArea(), CONTENT};

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        String keyStore = args.length > 0 ? args[0] : "target/stub-keystore.p12";
        Store.load(args.length > 1 ? args[1] : "stubs/server/seed.json");
        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException e) {
            System.out.println("stub server: 127.0.0.1:443 is taken, so the stand-in already running there answers");
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(tls(keyStore)));
        Api api = new Api();
        for (Api.Area area : AREAS) {
            area.register(api);
        }
        server.createContext(Api.BASE, api);
        server.createContext(Api.BASE + "upload/", CONTENT);
        server.createContext(Api.BASE + "download/", CONTENT);
        server.createContext("/_stub/", new StubServer());
        // One thread: calls change the state one at a time
        server.setExecutor(Executors.newSingleThreadExecutor());
        WebServiceArea.start(server);
        server.start();
        FtpStub.start(Store.get().ftp);
        System.out.println("stub server: https://server.example" + Api.BASE + " on 127.0.0.1:443; SMS codes at /_stub/sms?phone=");
    }

    static SSLContext tls(String keyStorePath) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStorePath)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** The /_stub/ paths. */
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/_stub/".length());
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        boolean post = exchange.getRequestMethod().equals("POST");
        Store store = Store.get();
        try {
            if (path.equals("sms")) {
                String code = store.latestSms(String.valueOf(query.get("phone")));
                Api.send(exchange, code == null ? 404 : 200, "text/plain;charset=UTF-8", code == null ? "没有发给该号码的验证码" : code);
            } else if (path.equals("state")) {
                Api.send(exchange, 200, "application/json;charset=UTF-8", Store.GSON.toJson(store));
            } else if (path.equals("reset") && post) {
                Store.load(null);
                Api.send(exchange, 200, "text/plain", "ok");
            } else if (path.equals("pay") && post) {
                PayArea.settle(store, PayArea.order(store, query.get("orderNo")));
                Api.send(exchange, 200, "text/plain", "ok");
            } else if (path.equals("version") && post && query.containsKey("name")) {
                store.version.addProperty("lastVersionName", query.get("name"));
                Api.send(exchange, 200, "text/plain", "ok");
            } else if (path.equals("articles") && post) {
                store.articles.removeIf(article -> article.get("infoType").getAsString().equals(query.get("infoType")));
                Api.send(exchange, 200, "text/plain", "ok");
            } else {
                Api.send(exchange, 404, "text/plain", "no such stub path: " + exchange.getRequestMethod() + " " + path);
            }
        } catch (Api.Failure failure) {
            Api.send(exchange, 409, "text/plain;charset=UTF-8", failure.getMessage());
        }
    }
}
