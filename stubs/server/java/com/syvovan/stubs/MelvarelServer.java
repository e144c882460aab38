// Stands in for the web service of the embedded melvarel push and in-app message SDK (com.melvarel.sdk,
// WebServiceManager.kt), at the address of the setting syvovan.melvarel.url. One JDK HttpServer on
// 127.0.0.1 answers the SDK's paths: it registers the devices that send their SetInfo, records the
// events they send, and serves the in-app messages and contents stored for each device. Everything
// lives in memory and starts empty. Start alone: see main(); from tests: MelvarelServer.startForTests().
package com.syvovan.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class MelvarelServer {
    public static final String PROPERTY = "syvovan.melvarel.url";

    private HttpServer http;
    private String origin;
    /** The last SetInfo of each device, by DeviceID. */
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final List<JsonObject> events = new ArrayList<>();
    /** The in-app messages (IAM) and contents (IAC) stored for each device, each as {"sm": {...}}. */
    private final Map<String, List<JsonObject>> messages = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> contents = new LinkedHashMap<>();

    /** Binds 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        origin = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "melvarel-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return http.getAddress().getPort();
    }

    /** The SDK's WEB_SERVICE_URL on this server. */
    public String url() {
        return origin;
    }

    /** Starts a server on a free port and points the SDK's address setting at it. */
    public static MelvarelServer startForTests() throws IOException {
        MelvarelServer s = new MelvarelServer();
        s.start(0);
        s.pointAppHere();
        return s;
    }

    /** Points the SDK's address setting, which is the JVM's, at this server; the SDK reads it when it starts. */
    public void pointAppHere() {
        System.setProperty(PROPERTY, url());
    }

    /** java com.syvovan.stubs.MelvarelServer [port] */
    public static void main(String[] args) throws IOException {
        MelvarelServer s = new MelvarelServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("melvarel web service " + s.url() + "  app setting: -D" + PROPERTY + "=" + s.url());
    }

    /** The device as its last SetInfo gave it, or null when it never registered. */
    public synchronized JsonObject device(String deviceId) {
        return devices.get(deviceId);
    }

    /** The events this device sent, oldest first. */
    public synchronized List<JsonObject> events(String deviceId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : events) if (deviceId.equals(e.get("DeviceID").getAsString())) out.add(e);
        return out;
    }

    /** Stores an in-app message (its "sm" object) for a device. */
    public synchronized void storeInAppMessage(String deviceId, JsonObject sm) {
        store(messages, deviceId, sm);
    }

    /** Stores an in-app content (its "sm" object) for a device. */
    public synchronized void storeInAppContent(String deviceId, JsonObject sm) {
        store(contents, deviceId, sm);
    }

    private static void store(Map<String, List<JsonObject>> items, String deviceId, JsonObject sm) {
        JsonObject item = new JsonObject();
        item.add("sm", sm);
        items.computeIfAbsent(deviceId, d -> new ArrayList<>()).add(item);
    }

    private void exchange(HttpExchange ex) throws IOException {
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // path: /Devices/Register, /Events/<device>, /IAM/<device>[/date/<time>], /IAC/<device>[/date/<time>]
        String[] seg = ex.getRequestURI().getPath().substring(1).split("/");
        int status;
        JsonElement answer;
        synchronized (this) {
            try {
                answer = route(ex.getRequestMethod(), seg, body);
                status = 200;
            } catch (IllegalStateException e) {
                answer = error(404, e.getMessage());
                status = 404;
            } catch (RuntimeException e) {
                answer = error(400, String.valueOf(e.getMessage()));
                status = 400;
            }
        }
        byte[] out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement route(String method, String[] seg, String body) {
        if (method.equals("POST") && seg.length == 2 && seg[0].equals("Devices") && seg[1].equals("Register")) {
            JsonObject setInfo = JsonParser.parseString(body).getAsJsonObject();
            String id = setInfo.get("DeviceID").getAsString();
            if (id.isEmpty()) throw new IllegalArgumentException("a device needs its DeviceID");
            devices.put(id, setInfo);
            return setInfo;
        }
        if (seg.length < 2 || !devices.containsKey(seg[1])) throw new IllegalStateException("no registered device at /" + String.join("/", seg));
        String device = seg[1];
        if (method.equals("POST") && seg.length == 2 && seg[0].equals("Events")) {
            JsonObject event = JsonParser.parseString(body).getAsJsonObject();
            if (!device.equals(event.get("DeviceID").getAsString())) throw new IllegalArgumentException("the event is another device's");
            events.add(event);
            return new JsonObject();
        }
        if (method.equals("GET") && (seg[0].equals("IAM") || seg[0].equals("IAC"))) {
            // with /date/<time>, only the items created after that time
            long after = seg.length == 4 && seg[2].equals("date") ? Long.parseLong(seg[3]) : -1;
            JsonArray out = new JsonArray();
            for (JsonObject item : (seg[0].equals("IAM") ? messages : contents).getOrDefault(device, List.of())) {
                JsonElement creation = item.getAsJsonObject("sm").get("creation");
                if (after < 0 || (creation != null && creation.getAsLong() > after)) out.add(item);
            }
            return out;
        }
        throw new IllegalStateException("no such path: " + method + " /" + String.join("/", seg));
    }

    private static JsonObject error(int status, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("status", status);
        e.addProperty("message", message);
        return e;
    }
}
