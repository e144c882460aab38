// Stands in for the tracking service of the embedded Brivalix SDK (io/brivalix/datasource/remote/RemoteService.kt,
// base URL the setting brivalix.url): subscriber (user sync), user_session, user_event and fingerprinting,
// which the older clients of the SDK post to under the same names. One JDK HttpServer on 127.0.0.1 keeps
// subscribers, device tokens, sessions and events in memory (it starts empty) and answers each post from
// its body and what it holds. A post that names no subscriber (no email, udid or known trid) is refused with 400.
package com.syvovan.stubs;

import com.google.gson.Gson;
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

public final class BrivalixServer {
    public static final String PROPERTY = "brivalix.url";

    private final Gson gson = new Gson();
    private HttpServer http;
    private final Map<String, JsonObject> subscribers = new LinkedHashMap<>(); // by trid
    private final Map<String, Integer> devices = new LinkedHashMap<>(); // fingerprinted udid -> user id
    private final List<JsonObject> sessions = new ArrayList<>();
    private final List<JsonObject> events = new ArrayList<>();

    /** Binds 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.start();
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Forgets everything it was sent and points the SDK's setting, which is the JVM's, here. */
    public synchronized void reset() {
        subscribers.clear();
        devices.clear();
        sessions.clear();
        events.clear();
        System.setProperty(PROPERTY, url());
    }

    public static BrivalixServer startForTests() throws IOException {
        BrivalixServer s = new BrivalixServer();
        s.start(0);
        s.reset();
        return s;
    }

    /** java com.syvovan.stubs.BrivalixServer [port] */
    public static void main(String[] args) throws IOException {
        BrivalixServer s = new BrivalixServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("app setting: -D" + PROPERTY + "=" + s.url());
    }

    /** The subscriber with this email, or null. */
    public synchronized JsonObject subscriber(String email) {
        for (JsonObject s : subscribers.values()) {
            if (email.equals(str(s, "email"))) return s.deepCopy();
        }
        return null;
    }

    public synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject answer;
        try (InputStream in = ex.getRequestBody()) {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            JsonElement body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!ex.getRequestMethod().equals("POST") || !body.isJsonObject()) throw new IllegalArgumentException("POST a JSON object");
            synchronized (this) {
                answer = answer(path, body.getAsJsonObject());
            }
        } catch (RuntimeException e) {
            status = e instanceof IllegalStateException ? 404 : 400;
            answer = new JsonObject();
            answer.addProperty("success", false);
            answer.addProperty("error", String.valueOf(e.getMessage()));
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(String path, JsonObject body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        switch (path) {
            case "subscriber": {
                JsonObject user = body.has("user") && body.get("user").isJsonObject() ? body.getAsJsonObject("user") : new JsonObject();
                JsonObject s = find(str(body, "trid"), str(user, "email"), str(body, "udid"));
                if (s == null) {
                    s = new JsonObject();
                    s.addProperty("trid", "trid-" + (subscribers.size() + 1));
                    subscribers.put(str(s, "trid"), s);
                }
                for (Map.Entry<String, JsonElement> e : user.entrySet()) s.add(e.getKey(), e.getValue());
                for (String key : new String[] {"udid", "push_token", "lang", "platform", "metadata"}) {
                    if (body.has(key) && !body.get(key).isJsonNull()) s.add(key, body.get(key));
                }
                answer.addProperty("trid", str(s, "trid"));
                return answer;
            }
            case "user_session":
                sessions.add(identified(body));
                return answer;
            case "user_event": {
                JsonObject event = identified(body);
                JsonObject userEvent = event.has("user_event") ? event.getAsJsonObject("user_event") : null;
                if (userEvent == null || str(userEvent, "identifier") == null || !userEvent.has("segments")) {
                    throw new IllegalArgumentException("a user_event needs an identifier and segments");
                }
                events.add(event);
                return answer;
            }
            case "fingerprinting": {
                // No ad click is known here, so the device matches no campaign; it gets a user id of its own.
                String udid = str(body, "udid");
                if (udid == null) throw new IllegalArgumentException("fingerprinting needs a udid");
                devices.putIfAbsent(udid, devices.size() + 1);
                JsonObject campaign = new JsonObject();
                for (String key : new String[] {"identifier", "channel", "name"}) campaign.addProperty(key, "");
                campaign.addProperty("campaign_id", 0);
                JsonObject user = new JsonObject();
                user.addProperty("user_id", devices.get(udid));
                for (String key : new String[] {"click_time", "sub_1", "sub_2", "sub_3", "sub_4", "sub_5"}) user.addProperty(key, "");
                JsonObject tracking = new JsonObject();
                tracking.add("campaign", campaign);
                tracking.add("user", user);
                return tracking;
            }
            default:
                throw new IllegalStateException("no such endpoint: " + path);
        }
    }

    /** The body, with the trid of the subscriber it names when that one is known. */
    private JsonObject identified(JsonObject body) {
        JsonObject s = find(str(body, "trid"), str(body, "email"), str(body, "udid"));
        JsonObject copy = body.deepCopy();
        if (s != null) copy.addProperty("trid", str(s, "trid"));
        return copy;
    }

    /** The subscriber with this trid, else this email, else this udid; refused when none of the three is given. */
    private JsonObject find(String trid, String email, String udid) {
        if (trid != null && subscribers.containsKey(trid)) return subscribers.get(trid);
        if (email == null && udid == null) throw new IllegalArgumentException("no subscriber: give an email, a udid or a known trid");
        for (JsonObject s : subscribers.values()) {
            if (email != null ? email.equals(str(s, "email")) : udid.equals(str(s, "udid"))) return s;
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }
}
