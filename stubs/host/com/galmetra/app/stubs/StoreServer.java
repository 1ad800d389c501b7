// Stand-in for the app's backend at Constant.getUrlHost() (https://m.store.example/), which can't
// be had. It serves the API of retrofit/Service, the splash images it names and the site's login
// form, over HTTPS on 127.0.0.1:443 with stubs/server.p12; surefire's argLine and the start point
// the host name at this machine (stubs/hosts) and trust its certificate (stubs/trust.p12).
// Answers come from the state the calls build up. Whoever starts it sets what it is given to
// serve: appVersion, focusMenu, splashImages and members.
package com.galmetra.app.stubs;

import com.galmetra.app.abcmart.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StoreServer {
    public static final String HOST = "m.store.example";
    private static final String API = "/app/api/v2/";

    private static StoreServer running;

    /** What it is given to serve. */
    public volatile String appVersion = "1.1.2";
    public final Map<String, String> focusMenu = new LinkedHashMap<>();
    public final List<String> splashImages = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, String> members = new ConcurrentHashMap<>();

    /** State, keyed by push token, device token and session id. */
    public final Map<String, JsonObject> pushTokens = new ConcurrentHashMap<>();
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Every API call's body as received, in order, each with its "path". */
    public final List<JsonObject> calls = Collections.synchronizedList(new ArrayList<>());

    private final HttpsServer server;

    private StoreServer() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubs.dir", "stubs") + "/server.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    /** The running server, started on first use. */
    public static synchronized StoreServer start() throws Exception {
        if (running == null) {
            running = new StoreServer();
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    public List<JsonObject> calls(String path) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (calls) {
            for (JsonObject call : calls) {
                if (call.get("path").getAsString().equals(path)) {
                    found.add(call);
                }
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        try {
            if (path.startsWith(API) && "POST".equals(exchange.getRequestMethod())) {
                JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                request.addProperty("path", path.substring(API.length()));
                calls.add(request);
                JsonObject answer = api(path.substring(API.length()), request, exchange);
                send(exchange, answer.has("status") ? answer.remove("status").getAsInt() : 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/member/login") && "POST".equals(exchange.getRequestMethod())) {
                Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
                String loginId = form.get("loginId");
                if (loginId != null && form.get("password") != null && form.get("password").equals(members.get(loginId))) {
                    exchange.getResponseHeaders().add("Set-Cookie", sessionCookie(loginId));
                    send(exchange, 200, "text/html", "<html><body>OK</body></html>".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 401, "text/html", "<html><body>FAIL</body></html>".getBytes(StandardCharsets.UTF_8));
                }
            } else if (splashImages.contains(path)) {
                send(exchange, 200, "image/png", image(path));
            } else if (path.equals("/")) {
                send(exchange, 200, "text/html", "<html><body>store</body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject api(String call, JsonObject in, HttpExchange exchange) {
        JsonObject data = new JsonObject();
        switch (call) {
            case "version":
                if (!signed(in, str(in, "appOsName"))) return refused();
                data.addProperty("appVerText", appVersion);
                return ok(data);
            case "fcm-token/create": {
                if (!signed(in, str(in, "fcmTokenText"))) return refused();
                JsonObject push = pushState(str(in, "fcmTokenText"));
                push.addProperty("appVerText", str(in, "appVerText"));
                push.addProperty("appAdidIdfa", str(in, "appAdidIdfa"));
                return ok(null);
            }
            case "receive-push/select": {
                if (!signed(in, str(in, "fcmTokenText"))) return refused();
                JsonObject push = pushTokens.get(str(in, "fcmTokenText"));
                if (push == null) return message("NOT_FOUND");
                for (String key : new String[]{"appPushRecvYn", "nightPushRecvYn", "locationInfoRecvYn"}) {
                    data.add(key, push.get(key));
                }
                return ok(data);
            }
            case "receive-push/update": {
                if (!signed(in, str(in, "fcmTokenText"))) return refused();
                JsonObject push = pushState(str(in, "fcmTokenText"));
                push.addProperty("appPushRecvYn", str(in, "appPushRecvYn"));
                push.addProperty("nightPushRecvYn", str(in, "nightPushRecvYn"));
                return ok(null);
            }
            case "receive-push/locationYn": {
                if (!signed(in, str(in, "fcmTokenText"))) return refused();
                pushState(str(in, "fcmTokenText")).addProperty("locationInfoRecvYn", str(in, "locationInfoRecvYn"));
                return ok(null);
            }
            case "device-token/update": {
                if (!signed(in, str(in, "deviceTokenText"))) return refused();
                JsonObject device = device(str(in, "deviceTokenText"));
                for (String key : new String[]{"loginId", "fcmTokenText", "appAdidIdfa"}) {
                    device.addProperty(key, str(in, key));
                }
                return ok(null);
            }
            case "login-bio/update": {
                if (!signed(in, str(in, "loginId") + str(in, "deviceTokenText"))) return refused();
                JsonObject device = device(str(in, "deviceTokenText"));
                device.addProperty("bioLoginId", str(in, "loginId"));
                device.addProperty("bioCrtfcLoginUseYn", str(in, "bioCrtfcLoginUseYn"));
                return ok(null);
            }
            case "login": {
                // The app signs its fingerprint login with the fixed text "APP".
                if (!"APP".equals(str(in, "signature"))) return refused();
                JsonObject device = devices.get(str(in, "deviceTokenText"));
                if (device == null || !"Y".equals(str(device, "bioCrtfcLoginUseYn"))
                        || !str(in, "loginId").equals(str(device, "bioLoginId"))) {
                    return message("FAIL");
                }
                String cookie = sessionCookie(str(in, "loginId"));
                exchange.getResponseHeaders().add("Set-Cookie", cookie);
                data.addProperty("jsessionId", cookie.substring("JSESSIONID=".length(), cookie.indexOf(';')));
                data.addProperty("returnUrl", "");
                return ok(data);
            }
            case "login/check": {
                if (!signed(in, in.get("timeStamp").getAsString())) return refused();
                String session = cookie(exchange.getRequestHeaders().getFirst("Cookie"), "JSESSIONID");
                String loginId = session == null ? null : sessions.get(session);
                data.addProperty("loginId", loginId);
                data.addProperty("login", loginId != null);
                return ok(data);
            }
            case "focusUrl": {
                // The menu travels as a JSON text inside "data".
                JsonObject focus = message("OK");
                synchronized (focusMenu) {
                    focus.addProperty("data", new Gson().toJson(focusMenu));
                }
                return focus;
            }
            case "splash": {
                if (!signed(in, in.get("timeStamp").getAsString())) return refused();
                JsonArray images = new JsonArray();
                synchronized (splashImages) {
                    for (String image : splashImages) {
                        JsonObject item = new JsonObject();
                        item.addProperty("url", "https://" + HOST + image);
                        images.add(item);
                    }
                }
                JsonObject answer = message("OK");
                answer.add("data", images);
                return answer;
            }
            default:
                JsonObject unknown = message("NOT_FOUND");
                unknown.addProperty("status", 404);
                return unknown;
        }
    }

    private JsonObject pushState(String token) {
        return pushTokens.computeIfAbsent(token, key -> {
            JsonObject push = new JsonObject();
            push.addProperty("appPushRecvYn", "N");
            push.addProperty("nightPushRecvYn", "N");
            push.addProperty("locationInfoRecvYn", "N");
            return push;
        });
    }

    private JsonObject device(String deviceToken) {
        return devices.computeIfAbsent(deviceToken, key -> new JsonObject());
    }

    private String sessionCookie(String loginId) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, loginId);
        return "JSESSIONID=" + session + "; Domain=" + HOST + "; Path=/";
    }

    /** A request is signed the way the app signs it: Util.setSHA256 of the same fields. */
    private static boolean signed(JsonObject in, String fields) {
        return Util.setSHA256(fields).equals(str(in, "signature"));
    }

    private static String str(JsonObject in, String key) {
        JsonElement value = in.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject message(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject answer = message("OK");
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static JsonObject refused() {
        JsonObject answer = message("INVALID_SIGNATURE");
        answer.addProperty("status", 403);
        return answer;
    }

    private static String cookie(String header, String name) {
        if (header == null) return null;
        for (String part : header.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(name)) return pair[1];
        }
        return null;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** A plain picture for each splash image, its colour taken from its path. */
    private static byte[] image(String path) throws IOException {
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(120, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int colour = path.hashCode() & 0xffffff;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                picture.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
