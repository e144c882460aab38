// Stands in for the app's two REST services, which cannot be reached here:
//   RemoteService        (data/remote/service/global/RemoteService.kt,   base https://api.travel-deals.example/deals-endpoints/v1/)
//   RemoteServiceExplore (data/remote/service/explore/RemoteServiceExplore.kt, base https://content.travel-deals.example/api/)
// and for the hosts the app reaches through @Url (search, autosuggest, booking preview, configuration,
// content preview), served here by path. One JDK HttpServer on 127.0.0.1 answers all of them; the data
// lives in memory, seeded from stubs/data/seed.json, and every answer is computed from the request
// and that data. Start alone: see main(); from tests: StubServer.startForTests().
package com.syvovan.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class StubServer {
    public static final String API_PATH = "/deals-endpoints/v1/";
    public static final String CONTENT_PATH = "/api/";
    public static final String API_PROPERTY = "syvovan.api.url";
    public static final String CONTENT_PROPERTY = "syvovan.content.url";
    public static final String SEED_PROPERTY = "syvovan.stub.seed";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<String> TIERS = List.of("PROSPECT", "SILVER", "GOLD", "PLATINUM");

    static {
        // The pictures are drawn with java.awt, which needs no display.
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    private final Path seedPath;
    private HttpServer http;
    private ExecutorService pool;
    private String origin;

    // In-memory state, rebuilt from the seed at each start.
    private JsonObject seed;
    private final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<JsonObject> tracking = new ArrayList<>();
    private final List<JsonObject> reservations = new ArrayList<>();
    private final List<JsonObject> subscriptions = new ArrayList<>();
    private final List<JsonObject> passwordResets = new ArrayList<>();
    private final Map<Integer, Integer> views = new HashMap<>();
    private final AtomicInteger sequence = new AtomicInteger(1000);

    static final class Account {
        String email;
        String password;
        String hashtag;
        JsonObject user;
        final Map<Integer, Mark> favourites = new LinkedHashMap<>();
        final Map<Integer, Mark> viewed = new LinkedHashMap<>();
    }

    static final class Mark {
        String source;
        String channel;
        int counter;
        Date lastUpdated;
    }

    static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** An answer: a JSON body (null means 204), or raw bytes with their type. */
    static final class Answer {
        final int status;
        final JsonElement json;
        final byte[] bytes;
        final String type;

        Answer(int status, JsonElement json) {
            this(status, json, null, null);
        }

        Answer(int status, JsonElement json, byte[] bytes, String type) {
            this.status = status;
            this.json = json;
            this.bytes = bytes;
            this.type = type;
        }
    }

    static final class Req {
        final String method;
        final List<String> seg;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final String body;

        Req(String method, List<String> seg, String rawQuery, String body) {
            this.method = method;
            this.seg = seg;
            this.body = body;
            if (rawQuery != null && !rawQuery.isEmpty()) {
                for (String part : rawQuery.split("&")) {
                    if (part.isEmpty()) continue;
                    int i = part.indexOf('=');
                    String k = decode(i < 0 ? part : part.substring(0, i));
                    String v = i < 0 ? "" : decode(part.substring(i + 1));
                    query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
        }

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String q(String name, String def) {
            String v = q(name);
            return v == null ? def : v;
        }

        String required(String name) {
            String v = q(name);
            if (v == null || v.isBlank()) throw new HttpError(400, "missing query parameter " + name);
            return v;
        }

        List<String> all(String name) {
            List<String> out = new ArrayList<>();
            for (String v : query.getOrDefault(name, List.of())) if (!v.isBlank()) out.add(v);
            return out;
        }

        int integer(String name, int def) {
            String v = q(name);
            if (v == null || v.isBlank()) return def;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new HttpError(400, "query parameter " + name + " is not a number: " + v);
            }
        }

        /** populate[0], populate[1], ... as a set. */
        Set<String> indexed(String name) {
            Set<String> out = new LinkedHashSet<>();
            for (Map.Entry<String, List<String>> e : query.entrySet())
                if (e.getKey().equals(name) || e.getKey().startsWith(name + "[")) out.addAll(e.getValue());
            return out;
        }

        JsonObject json() {
            if (body == null || body.isBlank()) throw new HttpError(400, "missing request body");
            try {
                JsonElement e = JsonParser.parseString(body);
                if (!e.isJsonObject()) throw new HttpError(400, "request body must be a JSON object");
                return e.getAsJsonObject();
            } catch (JsonSyntaxException e) {
                throw new HttpError(400, "malformed JSON body");
            }
        }

        /** Captures of a pattern like "user-info/{}/favourite/list.json", or null. */
        String[] match(String pattern) {
            String[] p = pattern.split("/");
            if (p.length != seg.size()) return null;
            List<String> caps = new ArrayList<>();
            for (int i = 0; i < p.length; i++) {
                if (p[i].equals("{}")) caps.add(seg.get(i));
                else if (p[i].startsWith("{}")) {
                    String suffix = p[i].substring(2);
                    if (!seg.get(i).endsWith(suffix)) return null;
                    caps.add(seg.get(i).substring(0, seg.get(i).length() - suffix.length()));
                } else if (!p[i].equals(seg.get(i))) return null;
            }
            return caps.toArray(new String[0]);
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    public StubServer() {
        this(null);
    }

    /** seedFile null: System property syvovan.stub.seed, else stubs/data/seed.json found from the working dir up. */
    public StubServer(Path seedFile) {
        this.seedPath = seedFile;
    }

    // ------------------------------------------------------------------ lifecycle

    /** Binds 127.0.0.1:port (0 = any free port), loads the seed and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        if (http != null) throw new IllegalStateException("already started");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        origin = "http://127.0.0.1:" + http.getAddress().getPort();
        load(readSeed());
        http.createContext("/", this::exchange);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    /** Forgets every change (accounts, favourites, tracking, reservations) and reloads the seed; the port stays. */
    public synchronized void reset() throws IOException {
        load(readSeed());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL of RemoteService on this server. */
    public String apiUrl() {
        return origin + API_PATH;
    }

    /** Base URL of RemoteServiceExplore on this server. */
    public String contentUrl() {
        return origin + CONTENT_PATH;
    }

    public String origin() {
        return origin;
    }

    /** Starts a server on a free port and points the app's two base-URL settings at it. */
    public static StubServer startForTests() throws IOException {
        return startForTests(0);
    }

    /** The same on a given port (0 = any free port). */
    public static StubServer startForTests(int port) throws IOException {
        StubServer s = new StubServer();
        s.start(port);
        s.pointAppHere();
        return s;
    }

    /** Points the app's address settings, which are the JVM's, at this server. */
    public void pointAppHere() {
        System.setProperty(API_PROPERTY, apiUrl());
        System.setProperty(CONTENT_PROPERTY, contentUrl());
    }

    /** java com.syvovan.stubs.StubServer [port] [seed.json] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer s = new StubServer(args.length > 1 ? Paths.get(args[1]) : null);
        s.start(port);
        System.out.println("RemoteService        " + s.apiUrl());
        System.out.println("RemoteServiceExplore " + s.contentUrl());
        System.out.println("app settings: -D" + API_PROPERTY + "=" + s.apiUrl() + " -D" + CONTENT_PROPERTY + "=" + s.contentUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }

    // Recorded traffic, for tests.
    public synchronized List<JsonObject> trackingEvents() {
        return new ArrayList<>(tracking);
    }

    public synchronized List<JsonObject> reservations() {
        return new ArrayList<>(reservations);
    }

    public synchronized List<JsonObject> subscriptions() {
        return new ArrayList<>(subscriptions);
    }

    public synchronized List<JsonObject> passwordResets() {
        return new ArrayList<>(passwordResets);
    }

    // ------------------------------------------------------------------ seed

    private String readSeed() throws IOException {
        Path p = seedPath;
        if (p == null && System.getProperty(SEED_PROPERTY) != null) p = Paths.get(System.getProperty(SEED_PROPERTY));
        if (p == null) {
            Path dir = Paths.get("").toAbsolutePath();
            for (int i = 0; i < 5 && dir != null && p == null; i++, dir = dir.getParent()) {
                Path c = dir.resolve("stubs/data/seed.json");
                if (Files.isRegularFile(c)) p = c;
            }
        }
        if (p == null) throw new IOException("stubs/data/seed.json not found; set -D" + SEED_PROPERTY);
        return Files.readString(p, StandardCharsets.UTF_8);
    }

    private static final Pattern DATE_TOKEN = Pattern.compile("\\{\\{(date|day):([+-]?\\d+)}}");

    /** Resolves {{date:+N}} / {{day:+N}} against today, recursively. */
    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), resolveDates(x.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(resolveDates(x));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = DATE_TOKEN.matcher(e.getAsString());
            if (m.find()) {
                StringBuilder sb = new StringBuilder();
                do {
                    LocalDate d = LocalDate.now().plusDays(Integer.parseInt(m.group(2)));
                    m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1).equals("date") ? Json.apiDate(d) : Json.day(d)));
                } while (m.find());
                m.appendTail(sb);
                return new JsonPrimitive(sb.toString());
            }
        }
        return e;
    }

    private void load(String text) {
        seed = resolveDates(JsonParser.parseString(text)).getAsJsonObject();
        products.clear();
        accounts.clear();
        tracking.clear();
        reservations.clear();
        subscriptions.clear();
        passwordResets.clear();
        views.clear();
        JsonObject defaults = Json.obj(seed, "productDefaults");
        for (JsonElement e : Json.arr(seed, "products")) {
            JsonObject p = defaults == null ? new JsonObject() : defaults.deepCopy();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) p.add(x.getKey(), x.getValue().deepCopy());
            complete(p);
            products.put(Json.integer(p, "externalId", 0), p);
        }
        for (JsonElement e : Json.arr(seed, "accounts")) {
            JsonObject a = e.getAsJsonObject();
            Account acc = new Account();
            acc.email = Json.str(a, "email");
            acc.password = Json.str(a, "password");
            acc.hashtag = Json.str(a, "hashtag");
            acc.user = Json.obj(a, "user").deepCopy();
            acc.user.addProperty("email", acc.email);
            acc.user.addProperty("hashtag", acc.hashtag);
            // Seeded marks are dated one hour apart, the first listed being the latest.
            List<String> favs = Json.strings(a, "favourites"), seen = Json.strings(a, "viewed");
            for (int i = 0; i < favs.size(); i++) mark(acc.favourites, Integer.parseInt(favs.get(i)), "ANDROID").lastUpdated = hoursAgo(i + 1);
            for (int i = 0; i < seen.size(); i++) mark(acc.viewed, Integer.parseInt(seen.get(i)), "ANDROID").lastUpdated = hoursAgo(i + 1);
            accounts.put(acc.email.toLowerCase(), acc);
        }
    }

    /** Fills what the seed leaves to the server: locations, pictures, disponibilities. */
    private void complete(JsonObject p) {
        int id = Json.integer(p, "externalId", 0);
        JsonObject loc = Json.obj(p, "_loc");
        JsonObject places = Json.obj(seed, "places");
        if (loc != null) {
            String country = Json.str(loc, "country"), region = Json.str(loc, "region"), city = Json.str(loc, "city");
            if (!p.has("admLocations")) p.add("admLocations", Json.el(List.of(country, region, city)));
            if (!p.has("country")) p.add("country", places.getAsJsonObject(country).get("name").deepCopy());
            if (!p.has("destinationName")) p.add("destinationName", places.getAsJsonObject(city).get("name").deepCopy());
            if (!p.has("location")) {
                JsonObject l = new JsonObject();
                l.addProperty("latitude", Json.str(p, "latitude"));
                l.addProperty("longitude", Json.str(p, "longitude"));
                l.addProperty("zoomLevel", "12");
                l.add("region", places.getAsJsonObject(region).get("name").deepCopy());
                l.add("city", places.getAsJsonObject(city).get("name").deepCopy());
                l.add("country", places.getAsJsonObject(country).get("name").deepCopy());
                p.add("location", l);
            }
        }
        if (!p.has("image")) p.addProperty("image", "{{base}}/img/p" + id + ".png");
        if (!p.has("gallery")) p.add("gallery", Json.el(List.of("{{base}}/img/p" + id + ".png", "{{base}}/img/p" + id + "-2.png", "{{base}}/img/p" + id + "-3.png")));
        JsonObject dep = Json.obj(p, "_departures");
        if (dep != null && !p.has("disponibilities")) {
            JsonArray disp = new JsonArray();
            JsonObject cities = Json.obj(dep, "cities");
            double ppn = cheapestRoomPerNight(p);
            for (int k = 0; k < Json.integer(dep, "count", 1); k++) {
                LocalDate d = LocalDate.now().plusDays(Json.integer(dep, "startIn", 1) + (long) k * Json.integer(dep, "every", 7));
                for (JsonElement n : Json.arr(dep, "nights")) {
                    int nights = n.getAsInt();
                    if (cities == null) {
                        disp.add(Json.of("date", Json.day(d), "price", (int) Math.round(ppn * nights), "currency", "EUR",
                                "nights", nights, "days", nights + 1));
                    } else {
                        for (Map.Entry<String, JsonElement> c : cities.entrySet())
                            disp.add(Json.of("date", Json.day(d), "price", (int) Math.round(ppn / 2 * nights + c.getValue().getAsDouble()),
                                    "currency", "EUR", "departureCityCode", c.getKey(), "nights", nights, "days", nights + 1));
                    }
                }
            }
            p.add("disponibilities", disp);
            if (cities != null && !p.has("departureCities")) {
                List<String> names = new ArrayList<>();
                for (String code : cities.keySet()) names.add(cityName(code));
                p.addProperty("departureCities", String.join(", ", names));
            }
        }
    }

    private String cityName(String code) {
        for (JsonElement e : Json.arr(seed, "departureCities"))
            if (code.equals(Json.str(e.getAsJsonObject(), "code"))) return Json.str(e.getAsJsonObject(), "name");
        return code;
    }

    private static double cheapestRoomPerNight(JsonObject p) {
        double min = Double.MAX_VALUE;
        for (JsonElement r : Json.arr(p, "rooms")) min = Math.min(min, Json.num(r.getAsJsonObject(), "pricePerNight", Double.MAX_VALUE));
        return min == Double.MAX_VALUE ? Json.num(p, "price", 0) : min;
    }

    private static Date hoursAgo(int h) {
        return new Date(System.currentTimeMillis() - h * 3_600_000L);
    }

    private Mark mark(Map<Integer, Mark> list, int productId, String channel) {
        JsonObject p = products.get(productId);
        Mark m = list.get(productId);
        if (m == null) {
            m = new Mark();
            list.put(productId, m);
        }
        m.source = p == null ? "ORCHESTRA" : Json.str(p, "source");
        m.channel = channel;
        m.counter++;
        m.lastUpdated = new Date();
        return m;
    }

    // ------------------------------------------------------------------ http plumbing

    private void exchange(HttpExchange ex) throws IOException {
        Answer a;
        String lang = "fr";
        try {
            List<String> seg = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/", -1)) seg.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
            seg.remove(0); // leading ""
            if (!seg.isEmpty() && seg.get(seg.size() - 1).isEmpty()) seg.remove(seg.size() - 1);
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Req r = new Req(ex.getRequestMethod().toUpperCase(), seg, ex.getRequestURI().getRawQuery(), body);
            lang = language(r.q("language", r.q("locale", "fr")));
            synchronized (this) {
                a = route(r);
            }
        } catch (HttpError e) {
            a = new Answer(e.status, Json.of("status", e.status, "error", reason(e.status), "message", e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            a = new Answer(500, Json.of("status", 500, "error", "Internal Server Error", "message", String.valueOf(e)));
        }
        byte[] out;
        String type;
        if (a.bytes != null) {
            out = a.bytes;
            type = a.type;
        } else if (a.json != null) {
            out = GSON.toJson(render(a.json, lang)).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else {
            out = null;
            type = null;
        }
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        if (out == null || a.status == 204) {
            ex.sendResponseHeaders(a.status, -1);
        } else {
            ex.sendResponseHeaders(a.status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private static String reason(int status) {
        switch (status) {
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 409: return "Conflict";
            default: return "Error";
        }
    }

    private static String language(String l) {
        if (l == null || l.isBlank()) return "fr";
        String s = l.toLowerCase().split("[-_]")[0];
        return s.equals("fr") ? "fr" : "en";
    }

    /** Per-language texts, {{base}}, @img: media and internal keys (_x) are turned into what the app reads. */
    JsonElement render(JsonElement e, String lang) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (Json.isLocalized(o)) return render(Json.localized(o, lang), lang);
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> x : o.entrySet())
                if (!x.getKey().startsWith("_")) out.add(x.getKey(), render(x.getValue(), lang));
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(render(x, lang));
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("@img:")) return media(s.substring(5));
            if (s.contains("{{base}}")) return new JsonPrimitive(s.replace("{{base}}", origin));
        }
        return e;
    }

    /** A Strapi media relation: {data: {id, attributes: {name, url, width, height, formats}}}. */
    private JsonObject media(String name) {
        boolean tall = name.endsWith("-tall");
        int w = tall ? 800 : 1200, h = tall ? 1200 : 800;
        String url = origin + "/img/" + name + ".png";
        JsonObject formats = new JsonObject();
        String[] sizes = {"thumbnail", "small", "medium", "large"};
        int[] widths = {245, 500, 750, 1000};
        // All four formats are listed for every picture, including large at 1000 wide for an
        // 800-wide tall image. The thumbnail is a fixed 245 wide, so a tall one is 367 high.
        // Strapi only makes breakpoint formats narrower than the upload, and it fits the thumbnail
        // inside 245 by 156.
        for (int i = 0; i < sizes.length; i++)
            formats.add(sizes[i], Json.of("name", sizes[i] + "_" + name + ".png", "url", url + "?w=" + widths[i],
                    "width", widths[i], "height", widths[i] * h / w));
        JsonObject attrs = Json.of("name", name + ".png", "url", url, "width", w, "height", h, "mime", "image/png", "formats", formats);
        return Json.of("data", Json.of("id", Math.abs(name.hashCode() % 100000), "attributes", attrs));
    }

    // ------------------------------------------------------------------ routing

    Answer route(Req r) {
        List<String> s = r.seg;
        String first = s.isEmpty() ? "" : s.get(0);
        // Assets the answers point at.
        if (first.equals("img") && s.size() == 2) return image(r, s.get(1));
        // Product.imageWithCorrectUrl rewrites product pictures to a static host: /prod_img/{id}/{lang}/{size}/{file}
        if (first.equals("prod_img") && s.size() >= 2) return image(r, "p" + s.get(1).replace("OrchTO_", "") + "-" + s.get(s.size() - 1));
        if (first.equals("static") && s.size() == 2) return staticFile(r);
        if (first.equals("checkout") && s.size() == 2) return checkoutPage(s.get(1));
        // The app's fixed configuration URL (static host .../v1/configuration.json).
        if (!s.isEmpty() && s.get(s.size() - 1).equals("configuration.json")) return configuration(r);
        if (startsWith(s, "deals-endpoints", "v1")) return api(sub(r, 2));
        if (startsWith(s, "endpoints", "v1")) return api(sub(r, 2)); // booking preview host
        if (startsWith(s, "shop-endpoints", "v1", "admin", "content-preview")) return api(sub(r, 4)); // product preview host
        if (first.equals("api")) return content(sub(r, 1));
        // Search and autosuggest hosts, reached through @Url.
        return api(r);
    }

    private static boolean startsWith(List<String> s, String... prefix) {
        if (s.size() < prefix.length) return false;
        for (int i = 0; i < prefix.length; i++) if (!s.get(i).equals(prefix[i])) return false;
        return true;
    }

    private static Req sub(Req r, int drop) {
        Req n = new Req(r.method, new ArrayList<>(r.seg.subList(drop, r.seg.size())), null, r.body);
        n.query.putAll(r.query);
        return n;
    }

    private static void method(Req r, String m) {
        if (!r.method.equals(m)) throw new HttpError(405, r.method + " not allowed here, use " + m);
    }

    private Answer api(Req r) {
        String[] c;
        // accounts
        if ((c = r.match("account/login")) != null) { method(r, "POST"); return login(r.json()); }
        if ((c = r.match("account/create-account")) != null) { method(r, "POST"); return createAccount(r.json()); }
        if ((c = r.match("account/reset-password")) != null) { method(r, "POST"); return resetPassword(r.json()); }
        if ((c = r.match("account/profile-update")) != null) { method(r, "PUT"); return updateProfile(r.json()); }
        if ((c = r.match("account/profile.json")) != null) { method(r, "GET"); return profile(r); }
        if ((c = r.match("account/planned-product-subscription")) != null) { method(r, "POST"); return subscribe(r.json()); }
        // per-user lists and tracking
        if ((c = r.match("user-info/{}/favourite/list.json")) != null) { method(r, "GET"); return marks(user(c[0], r), true); }
        if ((c = r.match("user-info/{}/viewed/list.json")) != null) { method(r, "GET"); return marks(user(c[0], r), false); }
        if ((c = r.match("user-info/{}/favourite/product/{}/{}/{}")) != null) return favourite(r, c);
        if ((c = r.match("user-info/{}/viewed/product/{}/{}/{}")) != null) { method(r, "PUT"); return viewed(r, c); }
        if ((c = r.match("user-info/{}/filtered")) != null) { method(r, "POST"); return track(r, c[0], "filtered", true); }
        if ((c = r.match("user-info/{}/searched")) != null) { method(r, "POST"); return track(r, c[0], "searched", true); }
        if ((c = r.match("user-info/{}/configured")) != null) { method(r, "POST"); return track(r, c[0], "configured", false); }
        if ((c = r.match("user-info/{}/image/click")) != null) { method(r, "POST"); return track(r, c[0], "image-click", false); }
        // catalogue
        if ((c = r.match("products.json")) != null) { method(r, "GET"); return productList(r); }
        if ((c = r.match("products/search/{}")) != null) { method(r, "GET"); return search(r); }
        if ((c = r.match("products/filter-counter/{}")) != null) { method(r, "GET"); return filterCounters(r); }
        if ((c = r.match("autosuggest/{}")) != null) { method(r, "GET"); return autosuggest(r, c[0]); }
        if ((c = r.match("products/dynamic-order/{}/{}/{}/nonexpired.json")) != null) { method(r, "GET"); return order(r, c); }
        if ((c = r.match("criterion/counters/nonexpired")) != null) { method(r, "GET"); return counters(r); }
        if ((c = r.match("criterion/destinations.json")) != null) { method(r, "GET"); return destinations(r); }
        if ((c = r.match("criterion/administrative-locations.json")) != null) { method(r, "GET"); return admLocations(r); }
        if ((c = r.match("stats/popular-destinations.json")) != null) { method(r, "GET"); return popularPlaces(r); }
        // booking
        if ((c = r.match("hotel/{}/{}/booking-options.json")) != null) { method(r, "GET"); return bookingOptionsAnswer(r, c); }
        if ((c = r.match("product/{}/{}/checkout-disponibility.json")) != null) { method(r, "GET"); return checkoutDisponibilities(r, c); }
        if ((c = r.match("reservation/{}/{}/pay")) != null) { method(r, "POST"); return pay(r, c); }
        // product details: {endpointType}/{source}/{id}.json
        if ((c = r.match("{}/{}/{}.json")) != null && (c[0].equals("hotel") || c[0].equals("vacation-package"))) {
            method(r, "GET");
            return productDetails(r, c);
        }
        throw new HttpError(404, "no such endpoint: /" + String.join("/", r.seg));
    }

    // ------------------------------------------------------------------ accounts

    Account account(String email) {
        return email == null ? null : accounts.get(email.trim().toLowerCase());
    }

    /** The account named in the path whose hashtag (the token the app keeps) is sent; 401 otherwise. */
    private Account user(String username, Req r) {
        Account a = account(username);
        String hashtag = r.q("hashtag");
        if (a == null || hashtag == null || !hashtag.equals(a.hashtag)) throw new HttpError(401, "unknown user or wrong hashtag");
        return a;
    }

    private static JsonObject token(Account a) {
        return Json.of("hashtag", a.hashtag, "email", a.email);
    }

    private Answer login(JsonObject b) {
        String email = Json.str(b, "email");
        if (email == null || email.isBlank()) throw new HttpError(400, "email is required");
        Account a = account(email);
        String provider = Json.str(b, "identityProvider");
        if (provider != null && !provider.isBlank()) {
            if (Json.str(b, "accessToken") == null || Json.str(b, "accessToken").isBlank())
                throw new HttpError(400, "accessToken is required with identityProvider");
            if (a == null) throw new HttpError(404, "no account for " + email);
            return new Answer(200, token(a));
        }
        String password = Json.str(b, "password");
        if (password == null || password.isEmpty()) throw new HttpError(400, "password is required");
        if (a == null || !password.equals(a.password)) throw new HttpError(401, "wrong email or password");
        return new Answer(200, token(a));
    }

    private Answer createAccount(JsonObject b) {
        String email = Json.str(b, "email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new HttpError(400, "a valid email is required");
        String password = Json.str(b, "password");
        boolean social = Json.str(b, "identityProvider") != null && Json.str(b, "accessToken") != null;
        if (!social && (password == null || password.length() < 6)) throw new HttpError(400, "a password of at least 6 characters is required");
        if (account(email) != null) throw new HttpError(409, "an account already exists for " + email);
        Account a = new Account();
        a.email = email.trim();
        a.password = password;
        a.hashtag = "htag-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String lang = language(Json.str(b, "language"));
        JsonObject u = new JsonObject();
        u.add("acceptance", Json.of("acceptance", Json.str(b, "subscription") != null ? "true" : "false",
                "acceptanceTimestamp", Json.apiDate(new Date())));
        u.add("userStats", Json.of("accountLongevity", "0", "memberStatus", "PROSPECT", "lastBookingDate", "",
                "numberOfBookings", "0", "totalAmountPaid", "0"));
        u.addProperty("uuid", UUID.randomUUID().toString());
        u.addProperty("source", "APP_ANDROID");
        u.addProperty("hashtag", a.hashtag);
        u.addProperty("language", lang);
        u.addProperty("country", lang.equals("fr") ? "FR" : "GB");
        u.addProperty("currency", "EUR");
        u.addProperty("userSegment", 1);
        u.addProperty("email", a.email);
        u.addProperty("title", Json.str(b, "title") == null ? "" : Json.str(b, "title"));
        u.addProperty("postalCode", Json.str(b, "postalCode") == null ? "" : Json.str(b, "postalCode"));
        for (String k : List.of("subscriptionReminder", "birthDate", "name", "surname", "city", "address",
                "countryCodeTelephone", "telephoneNumber", "countryCodeMobile", "mobileNumber")) u.addProperty(k, "");
        u.addProperty("utmSource", Json.str(b, "utmSource"));
        u.addProperty("utmCampaign", Json.str(b, "utmCampaign"));
        u.addProperty("utmMedium", Json.str(b, "utmMedium"));
        a.user = u;
        accounts.put(a.email.toLowerCase(), a);
        return new Answer(200, token(a));
    }

    private Answer resetPassword(JsonObject b) {
        String email = Json.str(b, "email");
        if (email == null || email.isBlank()) throw new HttpError(400, "email is required");
        Account a = account(email);
        if (a == null) throw new HttpError(404, "no account for " + email);
        passwordResets.add(Json.of("email", a.email, "resetToken", UUID.randomUUID().toString(), "at", Json.apiDate(new Date())));
        return new Answer(200, new JsonObject());
    }

    private Answer profile(Req r) {
        String email = r.required("email");
        String hashtag = r.required("hashtag");
        Account a = account(email);
        if (a == null) throw new HttpError(404, "no account for " + email);
        if (!hashtag.equals(a.hashtag)) throw new HttpError(401, "wrong hashtag");
        return new Answer(200, a.user.deepCopy());
    }

    private Answer updateProfile(JsonObject b) {
        String email = Json.str(b, "email"), hashtag = Json.str(b, "hashtag");
        if (email == null || email.isBlank() || hashtag == null || hashtag.isBlank()) throw new HttpError(400, "email and hashtag are required");
        Account a = account(email);
        if (a == null) throw new HttpError(404, "no account for " + email);
        if (!hashtag.equals(a.hashtag)) throw new HttpError(401, "wrong hashtag");
        String currency = Json.str(b, "currency");
        if (currency != null && !currency.isBlank() && !Json.obj(seed, "rates").has(currency)) throw new HttpError(400, "unknown currency " + currency);
        String birth = Json.str(b, "birthDate");
        if (birth != null && !birth.isBlank() && !pastDate(birth)) throw new HttpError(400, "birthDate must be a past date, dd/MM/yyyy");
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            String k = e.getKey();
            if (k.equals("email") || k.equals("hashtag") || k.equals("uuid") || k.equals("userStats") || e.getValue().isJsonNull()) continue;
            a.user.add(k, e.getValue().deepCopy());
        }
        return new Answer(204, null);
    }

    private static boolean pastDate(String ddMMyyyy) {
        try {
            return LocalDate.parse(ddMMyyyy, DateTimeFormatter.ofPattern("dd/MM/yyyy")).isBefore(LocalDate.now());
        } catch (java.time.format.DateTimeParseException e) {
            return false;
        }
    }

    private Answer subscribe(JsonObject b) {
        String ext = Json.str(b, "externalId"), source = Json.str(b, "source"), hashtag = Json.str(b, "hashtag");
        if (ext == null || source == null || hashtag == null) throw new HttpError(400, "externalId, source and hashtag are required");
        JsonObject p = product(ext, source);
        String email = Json.str(b, "email");
        if (email != null) {
            Account a = account(email);
            if (a == null || !hashtag.equals(a.hashtag)) throw new HttpError(401, "unknown user or wrong hashtag");
        }
        subscriptions.add(Json.of("email", email, "externalId", Json.integer(p, "externalId", 0), "source", source,
                "language", Json.str(b, "language"), "at", Json.apiDate(new Date())));
        return new Answer(200, new JsonObject());
    }

    // ------------------------------------------------------------------ favourites, viewed, tracking

    private Answer marks(Account a, boolean favourites) {
        List<Map.Entry<Integer, Mark>> list = new ArrayList<>((favourites ? a.favourites : a.viewed).entrySet());
        list.sort((x, y) -> y.getValue().lastUpdated.compareTo(x.getValue().lastUpdated));
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, Mark> e : list)
            out.add(Json.of("externalId", e.getKey(), "source", e.getValue().source, "channel", e.getValue().channel,
                    "update_counter", e.getValue().counter, "lastUpdated", Json.apiDate(e.getValue().lastUpdated)));
        return new Answer(200, out);
    }

    private Answer favourite(Req r, String[] c) {
        Account a = user(c[0], r);
        JsonObject p = product(c[2], c[1]);
        int id = Json.integer(p, "externalId", 0);
        if (r.method.equals("PUT")) {
            mark(a.favourites, id, c[3]);
        } else if (r.method.equals("DELETE")) {
            if (a.favourites.remove(id) == null) throw new HttpError(404, "product " + id + " is not a favourite");
        } else {
            throw new HttpError(405, "use PUT or DELETE");
        }
        return new Answer(204, null);
    }

    private Answer viewed(Req r, String[] c) {
        Account a = user(c[0], r);
        JsonObject p = product(c[2], c[1]);
        int id = Json.integer(p, "externalId", 0);
        mark(a.viewed, id, c[3]);
        views.merge(id, 1, Integer::sum);
        tracking.add(Json.of("type", "viewed", "username", a.email, "externalId", id, "body", bodyOrNull(r)));
        return new Answer(200, new JsonObject());
    }

    /** Tracking posts: a known user must send his hashtag; an empty user name is an anonymous visitor. */
    private Answer track(Req r, String username, String type, boolean withFilterId) {
        JsonObject body = r.json();
        if (Json.str(body, "hashtag") == null) throw new HttpError(400, "hashtag is required in the body");
        if (!username.isEmpty()) user(username, r);
        int id = sequence.incrementAndGet();
        tracking.add(Json.of("type", type, "username", username, "filterId", id, "body", body));
        if (type.equals("image-click")) {
            Integer pid = body.has("externalId") && !body.get("externalId").isJsonNull() ? body.get("externalId").getAsInt() : null;
            if (pid != null) views.merge(pid, 1, Integer::sum);
        }
        return new Answer(200, withFilterId ? Json.of("filterId", id) : new JsonObject());
    }

    private static JsonElement bodyOrNull(Req r) {
        try {
            return r.body == null || r.body.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(r.body);
        } catch (JsonSyntaxException e) {
            return JsonNull.INSTANCE;
        }
    }

    // ------------------------------------------------------------------ catalogue

    private JsonObject product(String id, String source) {
        JsonObject p;
        try {
            p = products.get(Integer.parseInt(id.replaceFirst("^(OrchTO_|ORCHESTRA_TO__|ORCHESTRA__)", "")));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "product id is not a number: " + id);
        }
        if (p == null || (source != null && !source.equals(Json.str(p, "source")))) throw new HttpError(404, "unknown product " + source + "/" + id);
        return p;
    }

    private static boolean expired(JsonObject p) {
        Date end = Json.parseApiDate(Json.str(p, "offerEndDate"));
        return end != null && end.before(new Date());
    }

    private static boolean listed(JsonObject p) {
        return Json.bool(p, "_listed", true);
    }

    private double rate(String currency) {
        if (currency == null || currency.isBlank()) return 1.0;
        JsonObject rates = Json.obj(seed, "rates");
        if (!rates.has(currency)) throw new HttpError(400, "unknown currency " + currency);
        return rates.get(currency).getAsDouble();
    }

    private int popularity(JsonObject p) {
        int id = Json.integer(p, "externalId", 0), favs = 0;
        for (Account a : accounts.values()) if (a.favourites.containsKey(id)) favs++;
        return Json.integer(p, "_sales", 0) + 25 * favs + 5 * views.getOrDefault(id, 0);
    }

    /** A product as the API sends it: in the asked currency and language, related products expanded. */
    private JsonObject present(JsonObject p, String currency, String lang, boolean withRelated) {
        JsonObject o = p.deepCopy();
        double k = rate(currency);
        for (String f : List.of("price", "amountBeforeDiscount", "price_with_flights"))
            if (o.has(f)) o.addProperty(f, Math.round(o.get(f).getAsDouble() * k));
        for (JsonElement d : Json.arr(o, "disponibilities")) {
            JsonObject a = d.getAsJsonObject();
            a.addProperty("price", Math.round(a.get("price").getAsDouble() * k));
            a.addProperty("currency", currency == null ? "EUR" : currency);
        }
        for (JsonElement r : Json.arr(o, "rooms")) {
            JsonObject room = r.getAsJsonObject();
            if (room.has("pricePerNight")) room.addProperty("pricePerNight", Math.round(room.get("pricePerNight").getAsDouble() * k));
        }
        o.addProperty("currency", currency == null ? "EUR" : currency);
        o.addProperty("language", lang);
        JsonArray related = new JsonArray();
        for (JsonElement id : Json.arr(p, "relatedProducts")) {
            if (!id.isJsonPrimitive()) continue;
            JsonObject rp = products.get(id.getAsInt());
            if (rp != null && withRelated) related.add(present(rp, currency, lang, false));
        }
        if (p.has("relatedProducts")) {
            o.add("relatedProducts", related);
            List<String> ids = new ArrayList<>();
            for (JsonElement id : Json.arr(p, "relatedProducts")) ids.add(id.getAsString());
            o.add("relatedProduct", Json.el(ids));
            o.addProperty("relatedProductId", String.join(",", ids));
        }
        return o;
    }

    private boolean visibleFor(JsonObject p, String memberStatus) {
        JsonObject tiers = Json.obj(p, "publishingStatusForVipTier");
        if (memberStatus == null) return true;
        int rank = TIERS.indexOf(memberStatus);
        if (rank < 0) throw new HttpError(400, "unknown memberStatus " + memberStatus);
        if (tiers == null) return false;
        for (String t : tiers.keySet())
            if (TIERS.indexOf(t) >= 0 && TIERS.indexOf(t) <= rank && "PUBLISHED".equals(Json.str(tiers.getAsJsonObject(t), "status"))) return true;
        return false;
    }

    private boolean publishing(JsonObject p, String status) {
        if (status == null || status.isBlank() || status.equals("ALL")) return true;
        if (status.equals("NONEXPIRED")) return !expired(p);
        if (status.equals("PUBLISHED") || status.equals("PLANNED") || status.equals("UNAVAILABLE")) return status.equals(Json.str(p, "publishingStatus"));
        throw new HttpError(400, "unknown publishingStatus " + status);
    }

    private static boolean departsOn(JsonObject p, LocalDate d) {
        for (JsonElement e : Json.arr(p, "disponibilities"))
            if (d.equals(Json.parseDay(Json.str(e.getAsJsonObject(), "date")))) return true;
        return false;
    }

    /** products.json: the catalogue, paged (size, page), with the publishing, member and departure-date filters. */
    private Answer productList(Req r) {
        String currency = r.required("currency");
        String lang = language(r.required("language"));
        String status = r.q("publishingStatus");
        String member = r.q("memberStatus");
        String dateText = r.q("disponibilityStartDate");
        LocalDate date = null;
        if (dateText != null) {
            date = Json.parseDay(dateText);
            if (date == null) throw new HttpError(400, "disponibilityStartDate must be dd/MM/yyyy: " + dateText);
        }
        int size = r.integer("size", 20), page = r.integer("page", 0);
        if (size <= 0 || page < 0) throw new HttpError(400, "size must be positive and page not negative");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : products.values()) {
            if (!listed(p) || !publishing(p, status) || !visibleFor(p, member)) continue;
            if (date != null && (expired(p) || !departsOn(p, date))) continue;
            list.add(p);
        }
        sortProducts(list, r.q("sort"));
        List<JsonElement> content = new ArrayList<>();
        int from = Math.min(list.size(), page * size), to = Math.min(list.size(), from + size);
        for (JsonObject p : list.subList(from, to)) content.add(present(p, currency, lang, true));
        return new Answer(200, springPage(content, list.size(), page, size, r.q("sort") != null));
    }

    private void sortProducts(List<JsonObject> list, String sort) {
        if (sort == null || sort.isBlank()) return;
        String[] s = sort.split(",");
        Comparator<JsonObject> c;
        switch (s[0]) {
            case "price": c = Comparator.comparingDouble(p -> Json.num(p, "price", 0)); break;
            case "discount": c = Comparator.comparingDouble(p -> Json.num(p, "discount", 0)); break;
            case "popularity": c = Comparator.comparingInt(this::popularity); break;
            case "offerStartDate": c = Comparator.comparing(p -> Json.str(p, "offerStartDate")); break;
            case "name": c = Comparator.comparing(p -> Json.text(p.get("name"), "en")); break;
            default: throw new HttpError(400, "cannot sort by " + s[0]);
        }
        list.sort(s.length > 1 && s[1].equalsIgnoreCase("desc") ? c.reversed() : c);
    }

    /** A Spring Data page as ResponseProduct reads it (field names after LOWER_CASE_WITH_UNDERSCORES). */
    private static JsonObject springPage(List<JsonElement> content, int total, int page, int size, boolean sorted) {
        JsonObject sort = Json.of("sorted", sorted, "unsorted", !sorted, "empty", !sorted);
        int pages = (total + size - 1) / size;
        return Json.of("content", content,
                "pageable", Json.of("sort", sort, "page_number", page, "page_size", size, "offset", page * size, "unpaged", false, "paged", true),
                "last", page >= pages - 1, "total_pages", pages, "total_elements", total, "number", page, "sort", sort,
                "number_of_elements", content.size(), "first", page == 0, "size", size, "empty", content.isEmpty());
    }

    private Answer productDetails(Req r, String[] c) {
        String currency = r.required("currency");
        String lang = language(r.required("language"));
        JsonObject p = product(c[2], c[1]);
        boolean pck = "PCK".equalsIgnoreCase(Json.str(p, "type"));
        if (pck != c[0].equals("vacation-package")) throw new HttpError(404, "product " + c[2] + " is not a " + c[0]);
        if (!publishing(p, r.q("publishingStatus"))) throw new HttpError(404, "product " + c[2] + " is not " + r.q("publishingStatus"));
        String member = r.q("memberStatus");
        if (Json.obj(p, "publishingStatusForVipTier") != null && !"PUBLISHED".equals(Json.str(p, "publishingStatus")) && !visibleFor(p, member))
            throw new HttpError(404, "product " + c[2] + " is for members only");
        views.merge(Json.integer(p, "externalId", 0), 1, Integer::sum);
        return new Answer(200, present(p, currency, lang, true));
    }

    /** The criterion values a product answers to, by criterion code (TRANSPORT: departure cities). */
    private static Map<String, Set<String>> criteria(JsonObject p) {
        Map<String, Set<String>> m = new HashMap<>();
        m.put("THEMATIC", new HashSet<>(Json.strings(p, "thematics")));
        m.put("TYPE_DE_SEJOUR", new HashSet<>(Json.strings(p, "subTypeTags")));
        JsonObject extra = Json.obj(p, "_criteria");
        if (extra != null) for (String k : extra.keySet()) m.put(k, new HashSet<>(Json.strings(extra, k)));
        m.put("TRANSPORT", departureCities(p));
        return m;
    }

    private static Set<String> departureCities(JsonObject p) {
        Set<String> out = new LinkedHashSet<>();
        JsonObject dep = Json.obj(p, "_departures");
        JsonObject cities = dep == null ? null : Json.obj(dep, "cities");
        if (cities != null) out.addAll(cities.keySet());
        return out;
    }

    /** One filter of the search: "ALL:code__a,code__b" or "ANY:code__a" (no prefix: ALL). */
    static final class Group {
        final boolean all;
        final List<String[]> values = new ArrayList<>();

        Group(String text) {
            String t = text;
            boolean a = true;
            if (t.startsWith("ALL:")) t = t.substring(4);
            else if (t.startsWith("ANY:")) { t = t.substring(4); a = false; }
            all = a;
            for (String v : t.split(",")) {
                String[] kv = v.trim().split("__", 2);
                if (kv.length != 2 || kv[0].isEmpty() || kv[1].isEmpty()) throw new HttpError(400, "bad filter " + text + " (want code__value)");
                values.add(kv);
            }
        }

        boolean accepts(Map<String, Set<String>> crit) {
            for (String[] kv : values) {
                boolean has = crit.getOrDefault(kv[0], Set.of()).contains(kv[1]);
                if (all && !has) return false;
                if (!all && has) return true;
            }
            return all;
        }

        boolean about(String code) {
            for (String[] kv : values) if (kv[0].equals(code)) return true;
            return false;
        }
    }

    private static List<Group> groups(Req r) {
        List<Group> out = new ArrayList<>();
        for (String f : r.all("filters")) out.add(new Group(f));
        return out;
    }

    private boolean matches(JsonObject p, List<Group> groups, String skipCode, List<String> departures, Req r) {
        if (!listed(p) || expired(p)) return false;
        Map<String, Set<String>> crit = criteria(p);
        for (Group g : groups) if ((skipCode == null || !g.about(skipCode)) && !g.accepts(crit)) return false;
        if (departures != null && !departures.isEmpty() && Collections.disjoint(crit.get("TRANSPORT"), departures)) return false;
        if (r != null) {
            JsonObject loc = Json.obj(p, "_loc");
            for (String[] k : new String[][] {{"location.countryCode", "country"}, {"location.regionCode", "region"}, {"location.cityCode", "city"}}) {
                String want = r.q(k[0]);
                if (want != null && !want.isBlank() && (loc == null || !want.equalsIgnoreCase(Json.str(loc, k[1])))) return false;
            }
        }
        return true;
    }

    /** products/search/{lang}: ids of the products matching location codes, filters and departure cities. */
    private Answer search(Req r) {
        r.required("brand");
        List<Group> groups = groups(r);
        List<String> departures = r.all("departureCityCode");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : products.values()) if (matches(p, groups, null, departures, r)) found.add(p);
        found.sort(Comparator.comparingInt(this::popularity).reversed());
        int size = r.integer("size", Integer.MAX_VALUE), page = r.integer("page", 0);
        if (size <= 0 || page < 0) throw new HttpError(400, "size must be positive and page not negative");
        String lang = language(r.seg.get(r.seg.size() - 1));
        JsonArray out = new JsonArray();
        long from = Math.min(found.size(), (long) page * size);
        for (JsonObject p : found.subList((int) from, (int) Math.min(found.size(), from + size))) {
            String source = Json.str(p, "source");
            String qid = source + "__" + Json.integer(p, "externalId", 0);
            out.add(Json.of("id", qid, "name", Json.text(p.get("name"), lang), "qualifiedExternalId", qid, "baseQualifiedId", qid,
                    "salesMode", Json.str(p, "salesMode"), "destination", Json.text(p.get("destinationName"), lang),
                    "productUrl", origin + "/product/" + qid, "imageUrl", Json.str(p, "image"), "distance", null));
        }
        return new Answer(200, Json.of("products", out, "total", found.size()));
    }

    /** products/filter-counter/{lang}: per criterion value, how many products the other filters leave. */
    private Answer filterCounters(Req r) {
        List<Group> groups = groups(r);
        List<String> departures = r.all("departureCityCode");
        Map<String, Integer> counts = new TreeMap<>(), cities = new TreeMap<>();
        for (JsonObject p : products.values()) {
            Map<String, Set<String>> crit = criteria(p);
            for (Map.Entry<String, Set<String>> e : crit.entrySet()) {
                if (e.getKey().equals("TRANSPORT")) continue;
                if (!matches(p, groups, e.getKey(), departures, null)) continue;
                for (String v : e.getValue()) counts.merge(e.getKey() + "__" + v, 1, Integer::sum);
            }
            if (matches(p, groups, null, null, null)) for (String c : crit.get("TRANSPORT")) cities.merge(c, 1, Integer::sum);
        }
        JsonArray cc = new JsonArray(), dc = new JsonArray();
        counts.forEach((k, v) -> cc.add(Json.of("searchKey", k, "docCount", v)));
        cities.forEach((k, v) -> dc.add(Json.of("searchKey", k, "docCount", v)));
        return new Answer(200, Json.of("criteriaCounters", cc, "departureCityCounters", dc));
    }

    /** autosuggest/{lang}?autosuggest=text: products by name, places (country, region, city) by name. */
    private Answer autosuggest(Req r, String langSeg) {
        r.required("brand");
        String query = r.q("autosuggest");
        if (query == null) throw new HttpError(400, "missing query parameter autosuggest");
        String lang = language(langSeg);
        String q = Json.fold(query.trim());
        JsonArray prods = new JsonArray(), locs = new JsonArray();
        if (q.length() >= 2) {
            JsonObject places = Json.obj(seed, "places");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject p : products.values())
                if (listed(p) && !expired(p) && (Json.fold(Json.text(p.get("name"), lang)).contains(q)
                        || Json.fold(Json.text(p.get("destinationName"), lang)).contains(q))) hits.add(p);
            hits.sort(Comparator.comparingInt(this::popularity).reversed());
            for (JsonObject p : hits) {
                JsonObject loc = Json.obj(p, "_loc");
                String qid = Json.str(p, "source") + "__" + Json.integer(p, "externalId", 0);
                prods.add(Json.of("id", qid, "name", Json.text(p.get("name"), lang), "salesMode", Json.str(p, "salesMode"),
                        "productType", Json.str(p, "type"), "imageUrl", Json.str(p, "image"), "productUrl", origin + "/product/" + qid,
                        "cityName", placeName(Json.str(loc, "city"), lang), "regionName", placeName(Json.str(loc, "region"), lang),
                        "countryName", placeName(Json.str(loc, "country"), lang)));
            }
            for (String code : places.keySet()) {
                JsonObject place = places.getAsJsonObject(code);
                String name = Json.text(place.get("name"), lang);
                if (!Json.fold(name).contains(q)) continue;
                String type = Json.str(place, "type");
                int n = 0;
                for (JsonObject p : products.values())
                    if (listed(p) && !expired(p) && code.equals(Json.str(Json.obj(p, "_loc"), type))) n++;
                if (n == 0) continue;
                String country = type.equals("country") ? name : placeName(Json.str(place, "country"), lang);
                locs.add(Json.of("key", code, "type", type, "name", name, "countryName", country, "docCount", n));
            }
        }
        return new Answer(200, Json.of("autosuggestions", prods, "autosuggestionCounterHits", locs));
    }

    private String placeName(String code, String lang) {
        JsonObject place = code == null ? null : Json.obj(Json.obj(seed, "places"), code);
        return place == null ? null : Json.text(place.get("name"), lang);
    }

    /** products/dynamic-order/{channel}/{country}/{language}/nonexpired.json: a weight per product for the chosen sort. */
    private Answer order(Req r, String[] c) {
        if (!c[1].matches("[A-Za-z]{2}")) throw new HttpError(400, "country must be a two-letter code: " + c[1]);
        String algorithm = r.required("algorithm");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : products.values()) if (listed(p) && !expired(p)) list.add(p);
        Comparator<JsonObject> best;
        switch (algorithm) {
            case "48h_5d_rpa": best = Comparator.comparingInt(this::popularity).reversed(); break;
            case "best-sales-0": best = Comparator.comparing((JsonObject p) -> Json.str(p, "offerStartDate")).reversed(); break;
            case "best-sales-4": best = Comparator.comparingDouble(p -> Json.num(p, "price", 0)); break;
            default: throw new HttpError(400, "unknown algorithm " + algorithm);
        }
        list.sort(best.thenComparingInt(p -> Json.integer(p, "externalId", 0)));
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject p = list.get(i);
            out.add(Json.of("source", Json.str(p, "source"), "externalId", Json.integer(p, "externalId", 0), "weight", list.size() - i,
                    "debug", algorithm + " rank " + (i + 1) + " popularity " + popularity(p)));
        }
        return new Answer(200, out);
    }

    private Answer counters(Req r) {
        String lang = language(r.required("language"));
        Map<String, Integer> them = new LinkedHashMap<>(), dest = new TreeMap<>(), flags = new TreeMap<>();
        for (JsonObject p : products.values()) {
            if (!listed(p) || expired(p)) continue;
            for (String t : Json.strings(p, "thematics")) them.merge(t, 1, Integer::sum);
            for (String d : Json.strings(p, "destinations")) dest.merge(d, 1, Integer::sum);
            for (String f : Json.strings(p, "flags")) flags.merge(f, 1, Integer::sum);
        }
        JsonArray thematics = new JsonArray(), destinations = new JsonArray(), labels = new JsonArray();
        for (JsonElement e : Json.arr(seed, "thematics")) {
            JsonObject t = e.getAsJsonObject();
            String code = Json.str(t, "orxId");
            if (!them.containsKey(code)) continue;
            String label = Json.text(t.get("title"), lang);
            thematics.add(counter(code, label, them.get(code), Json.integer(t, "order", 0), Json.bool(t, "hidden", false)));
        }
        int pos = 0;
        JsonObject destLabels = Json.obj(seed, "destinationLabels");
        for (Map.Entry<String, Integer> e : dest.entrySet())
            destinations.add(counter(e.getKey(), Json.text(destLabels.get(e.getKey()), lang), e.getValue(), ++pos, false));
        pos = 0;
        JsonObject flagLabels = Json.obj(seed, "flagLabels");
        for (Map.Entry<String, Integer> e : flags.entrySet())
            labels.add(counter(e.getKey(), Json.text(flagLabels.get(e.getKey()), lang), e.getValue(), ++pos, false));
        return new Answer(200, Json.of("labels", labels, "thematics", thematics, "destinations", destinations));
    }

    private static JsonObject counter(String code, String label, int count, int position, boolean hidden) {
        return Json.of("code", code, "label", label, "productCount", count, "externalId", null, "position", position,
                "hidden", hidden, "valueCode", code, "valueLabel", label);
    }

    private Answer destinations(Req r) {
        String lang = language(r.required("language"));
        JsonObject labels = Json.obj(seed, "destinationLabels");
        Set<String> used = new TreeSet<String>();
        for (JsonObject p : products.values()) if (listed(p) && !expired(p)) used.addAll(Json.strings(p, "destinations"));
        List<JsonElement> all = new ArrayList<>();
        for (String code : used) all.add(Json.of("valueCode", code, "valueLabel", labels.has(code) ? Json.text(labels.get(code), lang) : code));
        return new Answer(200, page(all, r));
    }

    private Answer admLocations(Req r) {
        String lang = language(r.required("language"));
        Set<String> used = new TreeSet<String>();
        for (JsonObject p : products.values()) if (listed(p) && !expired(p)) used.addAll(Json.strings(p, "admLocations"));
        List<JsonElement> all = new ArrayList<>();
        for (String code : used) {
            String name = placeName(code, lang);
            all.add(Json.of("valueCode", code, "valueLabel", name == null ? code : name));
        }
        return new Answer(200, page(all, r));
    }

    private static JsonObject page(List<JsonElement> all, Req r) {
        int size = r.integer("size", 20), page = r.integer("page", 0);
        if (size <= 0 || page < 0) throw new HttpError(400, "size must be positive and page not negative");
        int from = Math.min(all.size(), page * size), to = Math.min(all.size(), from + size);
        return springPage(new ArrayList<>(all.subList(from, to)), all.size(), page, size, true);
    }

    private Answer popularPlaces(Req r) {
        String lang = language(r.required("language"));
        Map<String, Integer> score = new LinkedHashMap<>();
        Map<String, JsonObject> first = new HashMap<>();
        for (JsonObject p : products.values()) {
            if (!listed(p) || expired(p)) continue;
            String city = Json.str(Json.obj(p, "_loc"), "city");
            if (city == null) continue;
            score.merge(city, popularity(p), Integer::sum);
            first.putIfAbsent(city, p);
        }
        List<String> cities = new ArrayList<>(score.keySet());
        cities.sort(Comparator.comparing((String c) -> score.get(c)).reversed());
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(10, cities.size()); i++) {
            String c = cities.get(i);
            JsonObject p = first.get(c);
            out.add(Json.of("city", placeName(c, lang), "country", placeName(Json.str(Json.obj(p, "_loc"), "country"), lang),
                    "latitude", Json.str(p, "latitude"), "longitude", Json.str(p, "longitude"), "order", String.valueOf(i + 1)));
        }
        return new Answer(200, out);
    }

    // ------------------------------------------------------------------ booking

    /** One way of lodging the travellers in rooms of one type. */
    static final class Plan {
        String type;
        int rooms;
        double total;
        final Map<String, JsonObject> configs = new LinkedHashMap<>();
        final Map<String, Integer> counts = new LinkedHashMap<>();
    }

    private static double flightSupplement(JsonObject p, String city) {
        JsonObject dep = Json.obj(p, "_departures");
        JsonObject cities = dep == null ? null : Json.obj(dep, "cities");
        if (cities == null || cities.size() == 0) return 0;
        if (city != null && !city.isBlank()) {
            if (!cities.has(city)) throw new HttpError(400, "no departure from " + city);
            return cities.get(city).getAsDouble();
        }
        double min = Double.MAX_VALUE;
        for (Map.Entry<String, JsonElement> e : cities.entrySet()) min = Math.min(min, e.getValue().getAsDouble());
        return min;
    }

    /** Rooms of one type for adults/children/babies, or null when they do not fit in its stock. */
    private static Plan plan(JsonObject room, int order, int nights, int adults, int children, int babies, double k, double flight) {
        int a = Json.integer(room, "adultsSlots", 2), ae = Json.integer(room, "adultsInExtraBed", 0);
        int co = Json.integer(room, "childrenOnlySlots", 0), ce = Json.integer(room, "childrenInExtraBed", 0);
        int cots = Json.integer(room, "babyCots", 0), stock = Json.integer(room, "stock", 0);
        double ppn = Json.num(room, "pricePerNight", 0);
        for (int n = 1; n <= stock && n <= adults; n++) {
            if (adults > n * (a + ae) || adults + children > n * (a + ae + co + ce) || babies > n * cots) continue;
            Plan plan = new Plan();
            plan.type = Json.str(room, "type");
            plan.rooms = n;
            int[] ad = new int[n], ch = new int[n], bb = new int[n];
            for (int i = 0; i < adults; i++) ad[i % n]++;
            for (int i = 0; i < children; i++) {
                int best = -1;
                for (int j = 0; j < n; j++) {
                    int free = a + ae + co + ce - ad[j] - ch[j];
                    if (free > 0 && (best < 0 || ch[j] < ch[best])) best = j;
                }
                ch[best]++;
            }
            for (int i = 0; i < babies; i++) bb[i % n]++;
            for (int j = 0; j < n; j++) {
                String key = plan.type + "#" + ad[j] + "A" + ch[j] + "C" + bb[j] + "B";
                plan.counts.merge(key, 1, Integer::sum);
                if (plan.configs.containsKey(key)) continue;
                double perNight = (ppn / 2 * ad[j] + ppn / 4 * ch[j]) * k;
                double price = Json.round2(perNight * nights + flight * k * (ad[j] + ch[j]));
                plan.configs.put(key, Json.of("order", order * 10 + plan.configs.size(), "price", price,
                        "pricePerNight", Json.round2(price / Math.max(1, nights)), "adultsSlots", Math.min(ad[j], a),
                        "childrenOnlySlots", Math.min(ch[j], co), "adultsInExtraBed", Math.max(0, ad[j] - a),
                        "childrenInExtraBed", Math.max(0, ch[j] - co), "babyCots", bb[j], "stock", stock, "maxRequiredAmmount", n));
            }
            for (Map.Entry<String, Integer> e : plan.counts.entrySet())
                plan.total += e.getValue() * plan.configs.get(e.getKey()).get("price").getAsDouble();
            plan.total = Json.round2(plan.total);
            return plan;
        }
        return null;
    }

    /** Booking options of a product for dates and travellers, in the asked currency; the body BookingOptions reads. */
    private JsonObject bookingOptions(JsonObject p, LocalDate in, LocalDate out, int adults, int children, int babies,
                                      String currency, String insuranceStrategy) {
        if (adults < 1) throw new HttpError(400, "at least one adult is required");
        if (children < 0 || babies < 0) throw new HttpError(400, "children and babies cannot be negative");
        if (children > Json.integer(p, "maxAllowedChildren", 99)) throw new HttpError(400, "too many children for this product");
        if (babies > Json.integer(p, "maxAllowedBabies", 99)) throw new HttpError(400, "too many babies for this product");
        if ((in == null) != (out == null)) throw new HttpError(400, "give both checkInDate and checkOutDate, or neither");
        int nights;
        if (in == null) {
            JsonArray disp = Json.arr(p, "disponibilities");
            nights = disp.size() == 0 ? 1 : Json.integer(disp.get(0).getAsJsonObject(), "nights", 1);
        } else {
            nights = (int) ChronoUnit.DAYS.between(in, out);
            if (nights < 1) throw new HttpError(400, "checkOutDate must be after checkInDate");
            if (!departsOn(p, in)) throw new HttpError(409, "no availability on " + Json.day(in));
        }
        double k = rate(currency);
        double flight = flightSupplement(p, null);
        JsonObject rooms = new JsonObject();
        JsonArray distributions = new JsonArray();
        Plan best = null;
        int order = 0;
        for (JsonElement e : Json.arr(p, "rooms")) {
            JsonObject room = e.getAsJsonObject();
            order++;
            if (!Json.bool(room, "active", true) || !room.has("pricePerNight")) continue;
            Plan plan = plan(room, order, nights, adults, children, babies, k, flight);
            if (plan == null) continue;
            JsonObject configs = new JsonObject();
            plan.configs.forEach(configs::add);
            rooms.add(plan.type, Json.of("order", Json.integer(room, "order", order), "stock", Json.integer(room, "stock", 0), "roomConfigs", configs));
            distributions.add(Json.of("prefix", plan.type, "rooms", plan.rooms, "price", plan.total, "distribution", Json.el(plan.counts)));
            if (best == null || plan.total < best.total) best = plan;
        }
        JsonObject recommended = new JsonObject();
        if (best != null) best.counts.forEach(recommended::addProperty);
        JsonArray meals = new JsonArray();
        for (JsonElement e : Json.arr(p, "_mealPlans")) {
            JsonObject m = e.getAsJsonObject();
            double an = Json.num(m, "adultPerNight", 0) * k, cn = Json.num(m, "childPerNight", 0) * k;
            meals.add(Json.of("code", Json.str(m, "code"), "name", m.get("name"), "totalAdultPrice", Json.round2(an * nights),
                    "totalChildPrice", Json.round2(cn * nights), "adultPerNightPrice", Json.round2(an), "childPerNightPrice", Json.round2(cn),
                    "description", m.get("description")));
        }
        JsonArray tiers = new JsonArray();
        if ("full".equals(insuranceStrategy)) {
            for (JsonElement e : Json.arr(seed, "insuranceTiers")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                boolean fixed = "fixed".equalsIgnoreCase(Json.str(t, "priceType"));
                t.addProperty("minPrice", Json.round2(Json.num(t, "minPrice", 0) * k));
                t.addProperty("maxPrice", Json.round2(Json.num(t, "maxPrice", 0) * k));
                if (fixed) {
                    JsonObject plans = t.getAsJsonObject("plans");
                    for (String key : new ArrayList<>(plans.keySet())) plans.addProperty(key, Json.round2(plans.get(key).getAsDouble() * k));
                }
                tiers.add(t);
            }
        } else if (insuranceStrategy == null || insuranceStrategy.isBlank()) {
            throw new HttpError(400, "missing query parameter insuranceStrategy");
        }
        return Json.of("rooms", rooms, "recommendedDistribution", recommended, "currency", currency == null ? "EUR" : currency,
                "roomDistributions", distributions, "mealPlans", meals, "insuranceTiers", tiers, "nights", nights);
    }

    private Answer bookingOptionsAnswer(Req r, String[] c) {
        JsonObject p = product(c[1], c[0]);
        if (expired(p)) throw new HttpError(404, "offer " + c[1] + " has ended");
        LocalDate in = day(r, "checkInDate"), out = day(r, "checkOutDate");
        r.required("language");
        JsonObject o = bookingOptions(p, in, out, r.integer("adults", -1), r.integer("children", 0), r.integer("babies", 0),
                r.q("currency"), r.q("insuranceStrategy"));
        return new Answer(200, o);
    }

    private static LocalDate day(Req r, String name) {
        String v = r.q(name);
        if (v == null || v.isBlank()) return null;
        LocalDate d = Json.parseDay(v);
        if (d == null) throw new HttpError(400, name + " must be dd/MM/yyyy: " + v);
        return d;
    }

    /** Check-out dates (with the stay's price for two) open after a check-in date, in the months asked. */
    private Answer checkoutDisponibilities(Req r, String[] c) {
        JsonObject p = product(c[1], c[0]);
        LocalDate in = day(r, "checkInDate");
        if (in == null) throw new HttpError(400, "missing query parameter checkInDate");
        String currency = r.required("currency");
        double k = rate(currency);
        Set<YearMonth> months = new HashSet<>();
        for (String m : r.required("monthYear").split(",")) {
            if (m.isBlank()) continue;
            try {
                months.add(YearMonth.parse(m.trim(), DateTimeFormatter.ofPattern("MM/yyyy")));
            } catch (RuntimeException e) {
                throw new HttpError(400, "monthYear must be a list of MM/yyyy: " + m);
            }
        }
        double ppn = cheapestRoomPerNight(p);
        Map<Integer, JsonObject> byNights = new TreeMap<>();
        if (!expired(p)) {
            for (JsonElement e : Json.arr(p, "disponibilities")) {
                JsonObject d = e.getAsJsonObject();
                if (!in.equals(Json.parseDay(Json.str(d, "date")))) continue;
                int nights = Json.integer(d, "nights", 1);
                LocalDate out = in.plusDays(nights);
                if (!months.isEmpty() && !months.contains(YearMonth.from(out))) continue;
                String city = Json.str(d, "departureCityCode");
                double price = (ppn * nights + 2 * (city == null ? 0 : flightSupplement(p, city))) * k;
                JsonObject prev = byNights.get(nights);
                if (prev != null && prev.get("price").getAsInt() <= Math.round(price)) continue;
                byNights.put(nights, Json.of("date", Json.day(out), "price", Math.round(price), "currency", currency,
                        "departureCityCode", city, "nights", nights, "days", nights + 1));
            }
        }
        JsonArray out = new JsonArray();
        byNights.values().forEach(out::add);
        return new Answer(200, out);
    }

    /** Pays a configured stay: checks the account, recomputes the price from the options, records the reservation. */
    private Answer pay(Req r, String[] c) {
        JsonObject b = r.json();
        JsonObject p = product(c[1], c[0]);
        for (String f : List.of("email", "hashtag", "checkInDate", "checkOutDate", "currency"))
            if (Json.str(b, f) == null || Json.str(b, f).isBlank()) throw new HttpError(400, f + " is required");
        Account a = account(Json.str(b, "email"));
        if (a == null || !Json.str(b, "hashtag").equals(a.hashtag)) throw new HttpError(401, "unknown user or wrong hashtag");
        if (expired(p)) throw new HttpError(404, "offer " + c[1] + " has ended");
        LocalDate in = Json.parseDay(Json.str(b, "checkInDate")), out = Json.parseDay(Json.str(b, "checkOutDate"));
        if (in == null || out == null) throw new HttpError(400, "checkInDate and checkOutDate must be dd/MM/yyyy");
        int adults = Json.integer(b, "adults", 0), children = Json.integer(b, "children", 0), babies = Json.integer(b, "babies", 0);
        String currency = Json.str(b, "currency");
        JsonObject options = bookingOptions(p, in, out, adults, children, babies, currency, "full");
        JsonObject selected = Json.obj(b, "selectedRooms");
        if (selected == null || selected.size() == 0) throw new HttpError(400, "selectedRooms is required");
        double rooms = 0;
        int places = 0;
        for (Map.Entry<String, JsonElement> e : selected.entrySet()) {
            String type = e.getKey().split("#")[0];
            JsonObject room = Json.obj(Json.obj(options, "rooms"), type);
            JsonObject config = room == null ? null : Json.obj(Json.obj(room, "roomConfigs"), e.getKey());
            if (config == null) throw new HttpError(400, "unknown room configuration " + e.getKey());
            int n = e.getValue().getAsInt();
            if (n < 0) throw new HttpError(400, "negative room count for " + e.getKey());
            if (n > Json.integer(config, "stock", 0)) throw new HttpError(409, "only " + Json.integer(config, "stock", 0) + " rooms left of " + type);
            rooms += n * Json.num(config, "price", 0);
            places += n * (Json.integer(config, "adultsSlots", 0) + Json.integer(config, "adultsInExtraBed", 0)
                    + Json.integer(config, "childrenOnlySlots", 0) + Json.integer(config, "childrenInExtraBed", 0));
        }
        if (places < adults + children) throw new HttpError(400, "the selected rooms hold " + places + " of " + (adults + children) + " travellers");
        double k = rate(currency);
        double total = rooms;
        String meal = Json.str(b, "mealPlan");
        if (meal != null && !meal.isBlank()) {
            JsonObject plan = null;
            for (JsonElement e : Json.arr(options, "mealPlans")) if (meal.equals(Json.str(e.getAsJsonObject(), "code"))) plan = e.getAsJsonObject();
            if (plan == null) throw new HttpError(400, "unknown meal plan " + meal);
            total += adults * Json.num(plan, "totalAdultPrice", 0) + children * Json.num(plan, "totalChildPrice", 0);
        }
        String city = Json.str(b, "departureCityCode");
        if (city != null && !city.isBlank()) total += (flightSupplement(p, city) - flightSupplement(p, null)) * k * (adults + children);
        String assurance = Json.str(b, "assuranceCode");
        double insurance = 0;
        if (assurance != null && !assurance.equals("ANDROID") && !assurance.isBlank()) {
            String plan;
            switch (assurance) {
                case "ANDROID_CANCEL": plan = "cancelation"; break;
                case "ANDROID_MULTI_FRAN": plan = "multirisk"; break;
                case "ANDROID_MULTI_FORE": plan = "foreignMultirisk"; break;
                default: throw new HttpError(400, "unknown assuranceCode " + assurance);
            }
            for (JsonElement e : Json.arr(options, "insuranceTiers")) {
                JsonObject t = e.getAsJsonObject();
                if (total < Json.num(t, "minPrice", 0) || total > Json.num(t, "maxPrice", 0)) continue;
                double v = Json.num(t.getAsJsonObject("plans"), plan, 0);
                insurance = "fixed".equalsIgnoreCase(Json.str(t, "priceType")) ? v : v * total;
            }
        }
        double flexible = 0;
        if (Json.bool(b, "veryFlexibleService", false)) {
            for (JsonElement e : Json.arr(Json.obj(p, "VeryFlexibleService"), "pricing")) {
                JsonObject t = e.getAsJsonObject();
                if (total < Json.num(t, "from", 0) * k) continue;
                flexible = "PERCENTAGE".equals(Json.str(t, "type")) ? total * Json.num(t, "value", 0) / 100 : Json.num(t, "value", 0) * k;
            }
        }
        total = Json.round2(total + insurance + flexible);
        String id = "R" + sequence.incrementAndGet();
        JsonObject res = Json.of("reservationId", id, "email", a.email, "externalId", Json.integer(p, "externalId", 0), "source", c[0],
                "checkInDate", Json.day(in), "checkOutDate", Json.day(out), "adults", adults, "children", children, "babies", babies,
                "rooms", Json.round2(rooms), "insurance", Json.round2(insurance), "veryFlexibleService", Json.round2(flexible),
                "total", total, "currency", currency, "request", b);
        reservations.add(res);
        // "url" is the checkout's base (the app's webview client checks hosts against it); "params" is the page it loads
        return new Answer(200, Json.of("url", origin + "/checkout/" + id,
                "params", origin + "/checkout/" + id + "?reservationId=" + id + "&amount=" + String.format(java.util.Locale.ROOT, "%.2f", total) + "&currency=" + currency));
    }

    private Answer configuration(Req r) {
        return new Answer(200, Json.of("insuranceConfig", Json.of("logo", origin + "/img/insurer-logo.png",
                "resourceBundle", origin + "/static/insurance-bundle.json")));
    }

    // ------------------------------------------------------------------ content service (Strapi-like)

    private Answer content(Req r) {
        method(r, "GET");
        if (r.seg.size() != 1) throw new HttpError(404, "no such content: /api/" + String.join("/", r.seg));
        String lang = language(r.q("locale", "fr"));
        Set<String> populate = r.indexed("populate");
        switch (r.seg.get(0)) {
            case "carousels": {
                r.required("locale");
                List<JsonObject> list = entries("carousels", populate, Set.of("defaultImg", "defaultImgTall"), lang);
                list.sort(Comparator.comparingInt(o -> Json.integer(o.getAsJsonObject("attributes"), "position", 0)));
                return strapiList(list);
            }
            case "featured-destinations": {
                r.required("locale");
                List<JsonObject> list = entries("featuredDestinations", populate, Set.of("defaultImg"), lang);
                list.sort(Comparator.comparingInt(o -> Json.integer(o.getAsJsonObject("attributes"), "order", 0)));
                return strapiList(list);
            }
            case "gift-card": {
                r.required("locale");
                JsonObject g = Json.obj(seed, "giftCard").deepCopy();
                String id = Json.str(g, "id");
                g.remove("id");
                unpopulated(g, populate, Set.of("cardBig", "cardBlockBackground"));
                g.addProperty("locale", lang);
                return new Answer(200, Json.of("data", Json.of("id", id, "attributes", g), "meta", new JsonObject()));
            }
            case "mood-setter-images": {
                // The app asks populate[0]=photo and reads defaultImg: "photo" is taken as that image.
                Set<String> p = new HashSet<>(populate);
                if (p.contains("photo")) p.add("defaultImg");
                return strapiList(entries("moodImages", p, Set.of("defaultImg"), lang));
            }
            case "support-contacts": {
                r.required("locale");
                List<JsonObject> list = entries("supportContacts", populate, Set.of(), lang);
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject o : list) if (lang.equals(Json.str(o.getAsJsonObject("attributes"), "locale"))) mine.add(o);
                return strapiList(mine);
            }
            case "service-client": {
                r.required("locale");
                JsonObject s = Json.obj(seed, "serviceClient").deepCopy();
                s.addProperty("locale", lang);
                return new Answer(200, Json.of("data", Json.of("id", 1, "attributes", s), "meta", new JsonObject()));
            }
            case "thematics":
                return thematics(r, populate, lang);
            case "search-filter-groups":
                return filterGroups(r, populate, lang);
            default:
                throw new HttpError(404, "no such content: " + r.seg.get(0));
        }
    }

    /** Seed entries as Strapi items {id, attributes}; relations not asked by populate are left out. */
    private List<JsonObject> entries(String key, Set<String> populate, Set<String> relations, String lang) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Json.arr(seed, key)) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            JsonElement id = a.remove("id");
            unpopulated(a, populate, relations);
            if (!a.has("locale")) a.addProperty("locale", lang);
            out.add(Json.of("id", id, "attributes", a));
        }
        return out;
    }

    private static void unpopulated(JsonObject a, Set<String> populate, Set<String> relations) {
        if (populate.contains("*")) return;
        for (String rel : relations) if (!populate.contains(rel)) a.remove(rel);
    }

    /**
     * Every entry comes back in one page: pageCount is always 1 and pageSize grows to the list
     * size, with no pagination[page] or pagination[pageSize] handling. Strapi instead returns at
     * most the page size (25 by default) and reports how many pages there are.
     */
    private static Answer strapiList(List<JsonObject> list) {
        return new Answer(200, Json.of("data", list, "meta", Json.of("pagination",
                Json.of("page", 1, "pageSize", Math.max(25, list.size()), "pageCount", 1, "total", list.size()))));
    }

    /** thematics: both app models read this path (explore.Thematic and models.local.ThematicAttributes). */
    private Answer thematics(Req r, Set<String> populate, String lang) {
        r.required("locale");
        String carousel = r.q("inCarouselThematics");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Json.arr(seed, "thematics")) {
            JsonObject t = e.getAsJsonObject();
            if (carousel != null && Json.bool(t, "inCarouselThematics", false) != Boolean.parseBoolean(carousel)) continue;
            String code = Json.str(t, "orxId"), image = Json.str(t, "image");
            JsonObject a = Json.of("orxId", code, "locale", lang, "title", t.get("title"), "order", Json.integer(t, "order", 0),
                    "inCarouselThematics", Json.bool(t, "inCarouselThematics", false), "hidden", Json.bool(t, "hidden", false),
                    "active", Json.bool(t, "active", true), "link", "https://www.travelbrand.example/?thematic=" + code,
                    "defaultImgAltText", t.get("title"), "appLink", "https://www.travelbrand.example/?thematic=" + code, "titleTracking", Json.str(t, "titleTracking"),
                    "defaultImg", "@img:" + image, "defaultImgTall", "@img:" + image + "-tall");
            // models.local.ThematicAttributes leaves these four unannotated: under LOWER_CASE_WITH_UNDERSCORES it reads them snake_cased.
            a.add("default_img_alt_text", a.get("defaultImgAltText"));
            a.add("app_link", a.get("appLink"));
            a.add("in_carousel_thematics", a.get("inCarouselThematics"));
            a.add("title_tracking", a.get("titleTracking"));
            unpopulated(a, populate, Set.of("defaultImg", "defaultImgTall"));
            list.add(Json.of("id", Json.integer(t, "id", 0), "attributes", a));
        }
        sortStrapi(list, r.q("sort[0]"), lang);
        int limit = r.integer("pagination[limit]", 25);
        if (limit < 0) limit = Integer.MAX_VALUE;
        return strapiList(new ArrayList<>(list.subList(0, Math.min(limit, list.size()))));
    }

    private void sortStrapi(List<JsonObject> list, String sort, String lang) {
        if (sort == null || sort.isBlank()) return;
        String[] s = sort.split(":");
        String field = s[0];
        Comparator<JsonObject> c = (x, y) -> {
            JsonElement a = x.getAsJsonObject("attributes").get(field), b = y.getAsJsonObject("attributes").get(field);
            if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
            if (a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber()) return Double.compare(a.getAsDouble(), b.getAsDouble());
            if (a.isJsonPrimitive() && a.getAsJsonPrimitive().isBoolean()) return Boolean.compare(a.getAsBoolean(), b.getAsBoolean());
            return String.valueOf(Json.text(a, lang)).compareTo(String.valueOf(Json.text(b, lang)));
        };
        c = c.thenComparingInt(o -> Json.integer(o.getAsJsonObject("attributes"), "order", 0));
        list.sort(s.length > 1 && s[1].equalsIgnoreCase("desc") ? c.reversed() : c);
    }

    /** search-filter-groups: filters[visible][$eq], filters[active][$eq], publicationState, channel, sort, populate=criterias. */
    private Answer filterGroups(Req r, Set<String> populate, String lang) {
        r.required("locale");
        String visible = r.q("filters[visible][$eq]"), active = r.q("filters[active][$eq]");
        boolean live = !"preview".equals(r.q("publicationState", "live"));
        String channel = r.q("channel");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Json.arr(seed, "filterGroups")) {
            JsonObject g = e.getAsJsonObject();
            if (visible != null && Json.bool(g, "visible", true) != Boolean.parseBoolean(visible)) continue;
            if (active != null && Json.bool(g, "active", true) != Boolean.parseBoolean(active)) continue;
            if (live && (g.get("publishedAt") == null || g.get("publishedAt").isJsonNull())) continue;
            if (channel != null && !Json.strings(g, "channels").contains(channel)) continue;
            int id = Json.integer(g, "id", 0);
            String code = Json.str(g, "code"), behaviour = Json.str(g, "behaviour");
            JsonObject a = Json.of("code", code, "label", g.get("label"), "icon", null, "visible", Json.bool(g, "visible", true),
                    "order", Json.integer(g, "order", 0), "active", Json.bool(g, "active", true), "behaviour", behaviour, "locale", lang);
            if (populate.contains("criterias") || populate.contains("*")) {
                JsonArray crit = new JsonArray();
                JsonElement src = g.get("criterias");
                List<JsonObject> values = new ArrayList<>();
                if (src.isJsonPrimitive() && src.getAsString().equals("@thematics")) {
                    for (JsonElement t : Json.arr(seed, "thematics"))
                        if (Json.bool(t.getAsJsonObject(), "active", true) && !Json.bool(t.getAsJsonObject(), "hidden", false))
                            values.add(Json.of("id", 100 + Json.integer(t.getAsJsonObject(), "id", 0), "valueCode", Json.str(t.getAsJsonObject(), "orxId"),
                                    "label", t.getAsJsonObject().get("title")));
                } else if (src.isJsonPrimitive() && src.getAsString().equals("@departureCities")) {
                    int i = 0;
                    for (JsonElement d : Json.arr(seed, "departureCities"))
                        values.add(Json.of("id", 200 + i++, "valueCode", Json.str(d.getAsJsonObject(), "code"), "label", Json.str(d.getAsJsonObject(), "name")));
                } else {
                    for (JsonElement v : src.getAsJsonArray()) values.add(v.getAsJsonObject());
                }
                for (JsonObject v : values)
                    crit.add(Json.of("id", v.get("id"), "criterionCode", code, "valueCode", Json.str(v, "valueCode"), "label", v.get("label"),
                            "icon", null, "active", true, "visible", true, "filter_id", id, "behaviour", behaviour));
                a.add("criterias", crit);
            }
            list.add(Json.of("id", id, "attributes", a));
        }
        sortStrapi(list, r.q("sort[0]"), lang);
        return strapiList(list);
    }

    // ------------------------------------------------------------------ assets

    /** A generated picture for each name (a gradient in colours drawn from the name). */
    private Answer image(Req r, String file) {
        String name = file.replaceFirst("\\.(png|jpg|jpeg)?$", "");
        boolean tall = name.endsWith("-tall");
        int w = Math.max(16, Math.min(1600, r.integer("w", tall ? 400 : 600)));
        int h = tall ? w * 3 / 2 : w * 2 / 3;
        int hash = name.hashCode();
        Color a = Color.getHSBColor((hash & 0xff) / 255f, 0.45f, 0.85f);
        Color b = Color.getHSBColor(((hash >> 8) & 0xff) / 255f, 0.55f, 0.55f);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(new GradientPaint(0, 0, a, w, h, b));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(255, 255, 255, 90));
        g.fillOval(w / 2, h / 5, w / 3, w / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new HttpError(500, "cannot draw " + name);
        }
        return new Answer(200, null, out.toByteArray(), "image/png");
    }

    private Answer staticFile(Req r) {
        String name = r.seg.get(1);
        if (name.equals("insurance-bundle.json")) {
            JsonObject bundle = Json.obj(seed, "insuranceBundle").deepCopy();
            for (String k : bundle.keySet()) {
                bundle.getAsJsonObject(k).addProperty("locale", k);
                bundle.getAsJsonObject(k).addProperty("logo", origin + "/img/insurer-logo.png");
            }
            return new Answer(200, bundle);
        }
        if (name.endsWith(".html")) return html(name.replace(".html", ""), "<p>Stub page " + name + " of the test server.</p>");
        throw new HttpError(404, "no such file " + name);
    }

    private Answer checkoutPage(String id) {
        for (JsonObject res : reservations)
            if (id.equals(Json.str(res, "reservationId")))
                return html("Paiement " + id, "<p>Réservation " + id + " : " + Json.str(res, "total") + " " + Json.str(res, "currency")
                        + "</p><p>" + Json.str(res, "checkInDate") + " → " + Json.str(res, "checkOutDate") + "</p>");
        throw new HttpError(404, "no reservation " + id);
    }

    private static Answer html(String title, String body) {
        String page = "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
        return new Answer(200, null, page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
