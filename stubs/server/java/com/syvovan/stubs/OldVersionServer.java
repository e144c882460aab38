// Stands in for the services of the app's older View version, which cannot be reached here: the api,
// alerts and static hosts of clients/SyvovanApiClient.java, the search host of AntidotClient.java and
// the mobile web services of OrchestraClient.java. It runs on 127.0.0.1 beside a StubServer (the
// current version's services) and shares its data: accounts, catalogue, favourites, subscriptions and
// paid stays. An old request with a current equivalent is answered through it, the answer turned into
// the shape the old clients read; the rest is computed from the same data and from
// stubs/data/old-version.json (bookings made before, the app rater's settings, member banners).
// Errors carry their reason in the x-error-message header, as the old clients read it.
package com.syvovan.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class OldVersionServer {
    public static final String API_PROPERTY = "syvovan.old.api.url";
    public static final String ALERTS_PROPERTY = "syvovan.old.alerts.url";
    public static final String STATIC_PROPERTY = "syvovan.old.static.url";
    public static final String SEARCH_PROPERTY = "syvovan.old.search.url";
    public static final String MOBILE_PROPERTY = "syvovan.old.mobile.url";
    public static final String IMAGES_PROPERTY = "syvovan.old.images.url";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final StubServer stub;
    private HttpServer http;
    private ExecutorService pool;
    private String origin;
    private JsonObject seed;
    /** The day a paid stay was first listed, its reservation date. */
    private final Map<String, LocalDate> reservedOn = new HashMap<>();
    private final AtomicInteger sequence = new AtomicInteger(500);

    public OldVersionServer(StubServer stub) {
        this.stub = stub;
    }

    /** Binds 127.0.0.1:port (0 = any free port) and loads the seed. */
    public synchronized void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        origin = "http://127.0.0.1:" + http.getAddress().getPort();
        reset();
        http.createContext("/", this::exchange);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "old-version-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    /** Reloads old-version.json and forgets the reservation dates (StubServer.reset() does the shared data). */
    public synchronized void reset() throws IOException {
        Path p = null, dir = Paths.get("").toAbsolutePath();
        for (int i = 0; i < 5 && dir != null && p == null; i++, dir = dir.getParent())
            if (Files.isRegularFile(dir.resolve("stubs/data/old-version.json"))) p = dir.resolve("stubs/data/old-version.json");
        if (p == null) throw new IOException("stubs/data/old-version.json not found");
        seed = JsonParser.parseString(Files.readString(p, StandardCharsets.UTF_8)).getAsJsonObject();
        reservedOn.clear();
    }

    /** Sets one of the app rater's settings that the static host serves (until the next reset). */
    public synchronized void appRater(String name, int value) {
        Json.obj(seed, "appRater").addProperty(name, value);
    }

    /** Starts a server beside the stub on a free port and points the old version's address settings at it. */
    public static OldVersionServer startForTests(StubServer stub) throws IOException {
        OldVersionServer s = new OldVersionServer(stub);
        s.start(0);
        s.pointAppHere();
        return s;
    }

    /** Points the old version's address settings, which are the JVM's, at this server (images at the stub's). */
    public void pointAppHere() {
        System.setProperty(API_PROPERTY, origin + "/app-endpoints/v1");
        System.setProperty(ALERTS_PROPERTY, origin + "/alerts/v1/");
        System.setProperty(STATIC_PROPERTY, origin + "/static");
        System.setProperty(SEARCH_PROPERTY, origin + "/search");
        System.setProperty(MOBILE_PROPERTY, origin + "/webservices/");
        System.setProperty(IMAGES_PROPERTY, stub.origin());
    }

    // ------------------------------------------------------------------ http plumbing

    private void exchange(HttpExchange ex) throws IOException {
        StubServer.Answer a;
        String lang = "fr";
        try {
            List<String> seg = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/")) if (!s.isEmpty()) seg.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            StubServer.Req r = new StubServer.Req(ex.getRequestMethod().toUpperCase(), seg, ex.getRequestURI().getRawQuery(), body);
            lang = r.q("language", r.q("afs:lang", "fr")).startsWith("fr") ? "fr" : "en";
            synchronized (stub) {
                a = route(r, lang);
            }
        } catch (StubServer.HttpError e) {
            ex.getResponseHeaders().set("x-error-message", e.getMessage());
            a = new StubServer.Answer(e.status, Json.of("status", e.status, "message", e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            a = new StubServer.Answer(500, Json.of("status", 500, "message", String.valueOf(e)));
        }
        byte[] out = a.json == null ? null : GSON.toJson(stub.render(a.json, lang)).getBytes(StandardCharsets.UTF_8);
        if (out == null) {
            ex.sendResponseHeaders(a.status, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(a.status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    /** The stub's answer to a current request (path, query, body); its errors go on as they are. */
    private JsonElement current(String method, String path, Map<String, String> query, JsonObject body) {
        StringBuilder q = new StringBuilder();
        for (Map.Entry<String, String> e : query.entrySet())
            q.append(q.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        StubServer.Answer a = stub.route(new StubServer.Req(method, new ArrayList<>(List.of(path.split("/"))), q.toString(), body == null ? null : body.toString()));
        return a.json;
    }

    private static Map<String, String> query(StubServer.Req r) {
        Map<String, String> q = new LinkedHashMap<>();
        r.query.forEach((k, v) -> q.put(k, v.get(0)));
        return q;
    }

    private StubServer.Answer ok(JsonElement json) {
        return new StubServer.Answer(200, json);
    }

    private StubServer.Answer route(StubServer.Req r, String lang) {
        List<String> s = r.seg;
        if (s.size() > 2 && s.get(0).equals("app-endpoints")) return api(new StubServer.Req(r.method, new ArrayList<>(s.subList(2, s.size())), rawQuery(r), r.body), lang);
        if (s.equals(List.of("alerts", "v1", "alerts"))) return alerts(r);
        if (s.equals(List.of("static", "mobile", "apprater_android.json"))) return ok(seed.get("appRater"));
        if (s.size() > 1 && s.get(0).equals("static") && s.get(s.size() - 1).equals("configuration.json")) {
            JsonObject config = current("GET", "configuration.json", Map.of(), null).getAsJsonObject();
            Json.obj(config, "insuranceConfig").addProperty("resourceBundle", origin + "/static/insurance-bundle.json");
            return ok(config);
        }
        if (s.equals(List.of("static", "insurance-bundle.json"))) return ok(insuranceBundle());
        if (s.equals(List.of("search", "acp"))) return suggestions(r.required("afs:query"));
        if (s.equals(List.of("webservices", "getClientBooks.cms"))) return clientBooks(r);
        throw new StubServer.HttpError(404, "no such endpoint: /" + String.join("/", s));
    }

    private static String rawQuery(StubServer.Req r) {
        StringBuilder q = new StringBuilder();
        r.query.forEach((k, vs) -> vs.forEach(v -> q.append(q.length() == 0 ? "" : "&").append(k).append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8))));
        return q.toString();
    }

    // ------------------------------------------------------------------ api

    private StubServer.Answer api(StubServer.Req r, String lang) {
        String[] c;
        Map<String, String> q = query(r);
        if (r.match("criterion/destinations") != null) return ok(content(criteria("destinations", lang)));
        if (r.match("criterion/thematics") != null) return ok(content(criteria("thematics", lang)));
        if (r.match("criterion/labels/non-expired") != null) return ok(content(criteria("labels", lang)));
        if (r.match("criterion/administrative-locations/non-expired") != null) return ok(content(admLocations(lang)));
        if (r.match("stats/popular-destinations") != null) return ok(current("GET", "stats/popular-destinations.json", q, null));
        if (r.match("products") != null) return ok(content(products(q)));
        if ((c = r.match("products/dynamic-order/{}/{}/{}/NONEXPIRED")) != null) {
            q.put("algorithm", "48h_5d_rpa");
            String country = c[1].matches("[A-Za-z]{2}") ? c[1] : "FR";
            return ok(current("GET", "products/dynamic-order/" + c[0] + "/" + country + "/" + c[2] + "/nonexpired.json", q, null));
        }
        if ((c = r.match("{}/{}/{}")) != null && (c[0].equals("hotel") || c[0].equals("vacation-package")))
            return ok(old(current("GET", c[0] + "/" + c[1] + "/" + c[2] + ".json", q, null).getAsJsonObject()));
        if ((c = r.match("hotel/{}/{}/booking-options")) != null) {
            JsonObject o = current("GET", "hotel/" + c[0] + "/" + c[1] + "/booking-options.json", q, null).getAsJsonObject();
            for (JsonElement d : Json.arr(o, "roomDistributions")) d.getAsJsonObject().add("roomConfigCodes", d.getAsJsonObject().remove("distribution"));
            return ok(o);
        }
        if ((c = r.match("product/{}/{}/checkout-disponibility")) != null)
            return ok(current("GET", "product/" + c[0] + "/" + c[1] + "/checkout-disponibility.json", q, null));
        if ((c = r.match("reservation/{}/{}/pay")) != null) return pay(r, c);
        if (r.match("account/login") != null) return login(r.json());
        if (r.match("account/create-account") != null) return createAccount(r.json());
        if (r.match("account/profile") != null) {
            JsonObject b = r.json();
            return ok(current("GET", "account/profile.json", Map.of("email", str(b, "email"), "hashtag", str(b, "hashtag")), null));
        }
        if (r.match("account/profile-update") != null) {
            current("PUT", "account/profile-update", Map.of(), r.json());
            return new StubServer.Answer(204, null);
        }
        if (r.match("account/reset-password") != null) {
            if (stub.account(str(r.json(), "email")) == null) throw new StubServer.HttpError(404, "MAIL_NOT_FOUND");
            return ok(current("POST", "account/reset-password", Map.of(), r.json()));
        }
        if ((c = r.match("user-info/{}/{}/list")) != null) return ok(current("GET", "user-info/" + c[0] + "/" + c[1] + "/list.json", q, null));
        if ((c = r.match("user-info/{}/{}/product/{}/{}/{}")) != null) {
            current(r.method, String.join("/", r.seg), q, null);
            return new StubServer.Answer(204, null);
        }
        if ((c = r.match("user-info/{}/{}")) != null && List.of("searched", "filtered", "configured").contains(c[1])) {
            JsonObject b = r.json();
            current("POST", String.join("/", r.seg), Map.of("hashtag", str(b, "hashtag")), b);
            return ok(Json.of("id", b.has("id") ? b.get("id").getAsInt() : sequence.incrementAndGet(),
                    "clicked", b.has("clickedProduct") || b.has("clickedDestination")));
        }
        if ((c = r.match("user-info/{}/banner")) != null) {
            JsonObject banner = Json.obj(Json.obj(seed, "banners"), str(Json.obj(user(c[0], r.q("hashtag")).user, "userStats"), "memberStatus"));
            return ok(banner == null ? Json.of("image", "", "link", "") : banner);
        }
        if ((c = r.match("user-info/{}/bookings")) != null) return ok(bookings(user(c[0], r.q("hashtag")), lang));
        throw new StubServer.HttpError(404, "no such endpoint: /" + String.join("/", r.seg));
    }

    private static String str(JsonObject o, String key) {
        String v = Json.str(o, key);
        return v == null ? "" : v;
    }

    private static JsonObject content(JsonArray items) {
        return Json.of("content", items);
    }

    /** An id that stays the same for a code. */
    private static int id(String code) {
        return code.hashCode() & 0x7fffffff;
    }

    /** The current counters (destinations, thematics, labels) as the old criteria, with their ids. */
    private JsonArray criteria(String kind, String lang) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.arr(current("GET", "criterion/counters/nonexpired", Map.of("language", lang), null).getAsJsonObject(), kind)) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("externalId", id(Json.str(o, "valueCode")));
            o.addProperty("publishedProductCount", Json.integer(o, "productCount", 0));
            o.addProperty("rank", Json.integer(o, "position", 0));
            out.add(o);
        }
        // the old API's TONIGHT label, which tags the offers sold for tonight (old-version.json's tonight)
        int tonight = Json.arr(seed, "tonight").size();
        if (kind.equals("labels")) out.add(Json.of("code", "TONIGHT", "label", seed.get("tonightLabel"), "valueCode", "TONIGHT", "valueLabel", seed.get("tonightLabel"),
                "externalId", id("TONIGHT"), "productCount", tonight, "publishedProductCount", tonight, "position", out.size() + 1, "rank", out.size() + 1));
        return out;
    }

    /** Every product not expired, as the current catalogue lists it. */
    private JsonArray catalogue(Map<String, String> q) {
        Map<String, String> all = new LinkedHashMap<>(q);
        all.putIfAbsent("language", "fr");
        all.putIfAbsent("currency", "EUR");
        all.put("size", "2000");
        all.put("page", "0");
        all.putIfAbsent("publishingStatus", "NONEXPIRED");
        return Json.arr(current("GET", "products.json", all, null).getAsJsonObject(), "content");
    }

    /** The catalogue (or the products leaving on a date, for a number of nights), in the old shape. */
    private JsonArray products(Map<String, String> q) {
        String nights = q.remove("disponibilityNumOfNights");
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue(q)) {
            JsonObject p = e.getAsJsonObject();
            boolean fits = nights == null;
            for (JsonElement d : Json.arr(p, "disponibilities"))
                fits |= d.getAsJsonObject().get("date").getAsString().equals(q.get("disponibilityStartDate")) && nights != null && Json.integer(d.getAsJsonObject(), "nights", 0) == Integer.parseInt(nights);
            if (fits) out.add(old(p));
        }
        return out;
    }

    /** The administrative codes of a product: country, country.region, country.region.city ("FRANCE.PROVENCE.GORDES"). */
    private static List<String> admCodes(JsonObject p) {
        JsonObject loc = Json.obj(p, "_loc");
        if (loc == null) return List.of();
        String country = Json.fold(Json.text(p.get("country"), "fr")).toUpperCase(Locale.ROOT).replace(' ', '_');
        String region = country + "." + Json.str(loc, "region");
        return List.of(country, region, region + "." + Json.str(loc, "city"));
    }

    private JsonArray admLocations(String lang) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonElement e : catalogue(Map.of("language", lang))) {
            JsonObject p = e.getAsJsonObject();
            List<String> codes = admCodes(p);
            JsonObject l = Json.obj(p, "location");
            for (int i = 0; i < codes.size(); i++) {
                String code = codes.get(i);
                JsonElement label = i == 0 ? p.get("country") : l.get(i == 1 ? "region" : "city");
                JsonObject a = out.computeIfAbsent(code, k -> Json.of("externalId", id(k), "code", k, "label", label, "valueCode", k,
                        "valueLabel", label, "rank", out.size() + 1, "productCount", 0, "tonightProductCount", 0));
                a.addProperty("productCount", Json.integer(a, "productCount", 0) + 1);
                a.addProperty("publishedProductCount", Json.integer(a, "productCount", 0));
            }
        }
        return (JsonArray) Json.el(out.values());
    }

    private static String oldDate(String apiDate) {
        if (apiDate == null) return null;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(Json.parseApiDate(apiDate));
    }

    /** A current product in the old API's shape. */
    private JsonObject old(JsonObject p) {
        JsonObject o = p.deepCopy();
        // what the old pages show beyond the current product (old-version.json's productDetails)
        JsonObject details = Json.obj(Json.obj(seed, "productDetails"), String.valueOf(Json.integer(p, "externalId", 0)));
        JsonObject location = Json.obj(o, "location");
        if (details != null) for (String k : details.keySet()) {
            if (k.equals("location") && location != null) for (String l : details.getAsJsonObject(k).keySet()) location.add(l, details.getAsJsonObject(k).get(l).deepCopy());
            else o.add(k, details.get(k).deepCopy());
        }
        // the old API always sends the surroundings and the member tiers' advantages, empty when there are none
        if (location != null && !location.has("surroundings")) location.addProperty("surroundings", "");
        if (!o.has("vipAdvantages")) o.add("vipAdvantages", Json.of("SILVER", new JsonArray(), "GOLD", new JsonArray(), "PLATINUM", new JsonArray()));
        // the old pages' experience: the product's short description, and its advantages as what we love
        JsonArray love = new JsonArray();
        for (JsonElement a : Json.arr(p, "advantages")) love.add(Json.of("value", a, "position", love.size()));
        o.add("experience", Json.of("subtitle", p.get("name"), "intro", "", "body", p.get("short_desc"), "whatWeLove", love));
        JsonArray labels = Json.arr(p, "flags").deepCopy();
        if (Json.strings(seed, "tonight").contains(String.valueOf(Json.integer(p, "externalId", 0)))) labels.add("TONIGHT");
        o.add("labels", labels);
        o.add("admLocations", Json.el(admCodes(p)));
        String[][] renamed = {{"short_desc", "shortDesc"}, {"contact_info", "contactInfo"}, {"contact_schedule", "contactSchedule"}, {"price_with_flights", "priceWithFlights"}};
        for (String[] n : renamed) if (o.has(n[0])) o.add(n[1], o.remove(n[0]));
        o.addProperty("imageHash", Integer.toHexString(id(Json.str(p, "image") + Json.str(p, "language"))));
        o.addProperty("offerStartDate", oldDate(Json.str(p, "offerStartDate")));
        o.addProperty("offerEndDate", oldDate(Json.str(p, "offerEndDate")));
        return o;
    }

    /** The insurers' texts as the old app reads them: by language, one object per insurance key ("cancelation", ...) and "none". */
    private JsonObject insuranceBundle() {
        JsonObject out = new JsonObject();
        JsonObject bundle = current("GET", "static/insurance-bundle.json", Map.of(), null).getAsJsonObject();
        for (String lang : bundle.keySet()) {
            JsonObject texts = new JsonObject();
            for (JsonElement e : Json.arr(bundle.getAsJsonObject(lang), "insuranceInfo"))
                texts.add(Json.str(e.getAsJsonObject(), "key").toLowerCase(Locale.ROOT), e.deepCopy());
            texts.add("none", Json.of("label", Json.str(Json.obj(seed, "insuranceNone"), lang)));
            out.add(lang, texts);
        }
        return out;
    }

    private StubServer.Answer pay(StubServer.Req r, String[] c) {
        JsonObject b = r.json();
        // A package's stay is booked in the rooms its options recommend.
        if (!b.has("selectedRooms")) {
            Map<String, String> q = new HashMap<>();
            for (String k : List.of("checkInDate", "checkOutDate", "adults", "children", "currency", "language")) q.put(k, str(b, k));
            q.put("insuranceStrategy", "full");
            b.add("selectedRooms", Json.obj(current("GET", "hotel/" + c[0] + "/" + c[1] + "/booking-options.json", q, null).getAsJsonObject(), "recommendedDistribution"));
        }
        JsonObject a = current("POST", "reservation/" + c[0] + "/" + c[1] + "/pay", Map.of(), b).getAsJsonObject();
        String page = Json.str(a, "params");
        JsonObject params = new JsonObject();
        for (String kv : page.substring(page.indexOf('?') + 1).split("&")) params.addProperty(kv.split("=")[0], kv.split("=")[1]);
        return ok(Json.of("url", Json.str(a, "url"), "params", params));
    }

    // ------------------------------------------------------------------ accounts

    private StubServer.Account user(String email, String hashtag) {
        StubServer.Account a = stub.account(email);
        if (a == null) throw new StubServer.HttpError(404, "MAIL_NOT_FOUND");
        if (!a.hashtag.equals(hashtag)) throw new StubServer.HttpError(401, "ACCESS_TOKEN_NOT_VALID");
        return a;
    }

    /** By password, by the hashtag a previous login gave, or by a Facebook or Google token. */
    private StubServer.Answer login(JsonObject b) {
        StubServer.Account a = stub.account(Json.str(b, "email"));
        if (a == null) throw new StubServer.HttpError(404, "MAIL_NOT_FOUND");
        boolean social = b.has("identityProvider") && !str(b, "accessToken").isEmpty();
        String hashtag = Json.str(b, "hashtag"), password = Json.str(b, "password");
        if (!social && !a.hashtag.equals(hashtag) && (password == null || !password.equals(a.password)))
            throw new StubServer.HttpError(401, "PASSWORD_DOES_NOT_MATCH");
        return ok(a.user.deepCopy());
    }

    private StubServer.Answer createAccount(JsonObject b) {
        if (stub.account(Json.str(b, "email")) != null) throw new StubServer.HttpError(409, "MAIL_ALREADY_REGISTERED");
        current("POST", "account/create-account", Map.of(), b);
        JsonObject u = stub.account(Json.str(b, "email")).user;
        for (String k : List.of("name", "surname")) if (b.has(k)) u.add(k, b.get(k));
        return ok(u.deepCopy());
    }

    // ------------------------------------------------------------------ alerts

    private StubServer.Answer alerts(StubServer.Req r) {
        if (r.method.equals("POST")) {
            JsonObject b = r.json();
            StubServer.Account a = user(str(b, "email"), str(b, "hashtag"));
            JsonObject alert = Json.obj(b, "alert");
            String source = "PCK".equals(Json.str(alert, "offer_type")) ? "ORCHESTRA_TO" : "ORCHESTRA";
            current("POST", "account/planned-product-subscription", Map.of(), Json.of("externalId", str(alert, "hotel_id"),
                    "source", source, "hashtag", a.hashtag, "email", a.email, "language", Json.str(a.user, "language")));
            return ok(Json.of("alert", alert));
        }
        StubServer.Account a = user(r.required("email"), r.q("hashtag"));
        JsonArray out = new JsonArray();
        for (JsonObject s : stub.subscriptions())
            if (a.email.equals(Json.str(s, "email")))
                out.add(Json.of("offer_type", "ORCHESTRA_TO".equals(Json.str(s, "source")) ? "PCK" : "HTL", "hotel_id", Json.integer(s, "externalId", 0), "type", "opening"));
        return ok(Json.of("alerts", out));
    }

    // ------------------------------------------------------------------ bookings

    /** A product of the catalogue (looked at, its page would count a view), else its page. */
    private JsonObject product(String source, int id) {
        for (JsonElement e : catalogue(Map.of("publishingStatus", "ALL")))
            if (Json.integer(e.getAsJsonObject(), "externalId", 0) == id && source.equals(Json.str(e.getAsJsonObject(), "source"))) return e.getAsJsonObject();
        String kind = "ORCHESTRA_TO".equals(source) ? "vacation-package" : "hotel";
        return current("GET", kind + "/" + source + "/" + id + ".json", Map.of("language", "fr", "currency", "EUR"), null).getAsJsonObject();
    }

    /** A booking as the api lists it (models/Book.transformJSON reads it). */
    private JsonObject booking(StubServer.Account a, String number, String status, JsonObject p, LocalDate reserved, LocalDate in, int nights,
                               int adults, int children, int babies, JsonArray lines, JsonObject insurance, double fees, double atDestination,
                               String currency, JsonElement comments) {
        double total = fees + Json.num(insurance, "price", 0);
        for (JsonElement l : lines) total += Json.num(l.getAsJsonObject(), "price", 0);
        JsonObject loc = Json.obj(p, "location");
        JsonObject product = Json.of("externalId", Json.integer(p, "externalId", 0), "name", p.get("name"), "address", loc.get("city"),
                "city", loc.get("city"), "country", loc.get("country"), "postalCode", "", "email", "", "phone", str(p, "contact_info"),
                "latitude", str(p, "latitude"), "longitude", str(p, "longitude"), "imageUrl", str(p, "image"), "recommendedActivities", new JsonArray());
        return Json.of("reservationNumber", number, "reservationStatus", status, "channel", "ANDROID", "clientComments", comments,
                "temporalInfo", Json.of("reservationDate", Json.day(reserved), "checkInDate", Json.day(in), "checkOutDate", Json.day(in.plusDays(nights)), "nights", nights),
                "invoiceInfo", Json.of("lines", lines, "insurance", insurance, "currency", currency, "bookingFees", fees, "totalAmount", Json.round2(total),
                        "amountToPayAtDestination", atDestination, "chargedAtBookingTime", Json.round2(total - atDestination), "appliedConversionRate", 1),
                "clientInfo", Json.of("name", str(a.user, "name"), "surname", str(a.user, "surname"), "title", str(a.user, "title"), "email", a.email),
                "travelersInfo", Json.of("adults", adults, "children", children, "babies", babies, "total", adults + children + babies),
                "productInfo", product);
    }

    /** The account's bookings: those of old-version.json, then the stays paid on the stub. */
    private JsonArray bookings(StubServer.Account a, String lang) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.arr(seed, "bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (!a.email.equals(Json.str(b, "email"))) continue;
            out.add(booking(a, Json.str(b, "reservationNumber"), Json.str(b, "status"), product(Json.str(b, "source"), Json.integer(b, "externalId", 0)),
                    LocalDate.now().plusDays(Json.integer(b, "reservedIn", 0)), LocalDate.now().plusDays(Json.integer(b, "checkInIn", 0)), Json.integer(b, "nights", 1),
                    Json.integer(b, "adults", 0), Json.integer(b, "children", 0), Json.integer(b, "babies", 0), Json.arr(b, "lines"),
                    Json.obj(b, "insurance"), Json.num(b, "bookingFees", 0), Json.num(b, "payAtDestination", 0), "EUR", b.get("comments")));
        }
        for (JsonObject s : stub.reservations()) {
            if (!a.email.equals(Json.str(s, "email"))) continue;
            String id = Json.str(s, "reservationId");
            LocalDate in = Json.parseDay(Json.str(s, "checkInDate"));
            JsonArray lines = new JsonArray();
            lines.add(Json.of("description", Json.of("@fr", "Chambres", "@en", "Rooms"), "price", Json.num(s, "rooms", 0)));
            if (Json.num(s, "veryFlexibleService", 0) > 0)
                lines.add(Json.of("description", Json.of("@fr", "Très flexible", "@en", "Very flexible"), "price", Json.num(s, "veryFlexibleService", 0)));
            out.add(booking(a, id, "CONFIRMED", product(Json.str(s, "source"), Json.integer(s, "externalId", 0)), reservedOn.computeIfAbsent(id, k -> LocalDate.now()),
                    in, (int) (Json.parseDay(Json.str(s, "checkOutDate")).toEpochDay() - in.toEpochDay()), Json.integer(s, "adults", 0),
                    Json.integer(s, "children", 0), Json.integer(s, "babies", 0), lines, Json.of("description", str(Json.obj(s, "request"), "assuranceCode"),
                    "price", Json.num(s, "insurance", 0)), 0, 0, str(s, "currency"), Json.el("")));
        }
        return (JsonArray) stub.render(out, lang);
    }

    /** Orchestra's list of a client's bookings, each with the fields of models/Book; error code 11: none. */
    private StubServer.Answer clientBooks(StubServer.Req r) {
        r.required("key");
        StubServer.Account a = stub.account(r.required("email"));
        JsonArray list = a == null ? new JsonArray() : bookings(a, "fr");
        if (list.size() == 0) return ok(Json.of("errorCode", "11", "errorMessage", "no booking for this client"));
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject b = e.getAsJsonObject(), t = b.getAsJsonObject("temporalInfo"), i = b.getAsJsonObject("invoiceInfo"),
                    c = b.getAsJsonObject("clientInfo"), v = b.getAsJsonObject("travelersInfo"), p = b.getAsJsonObject("productInfo");
            JsonArray addons = new JsonArray();
            for (JsonElement l : Json.arr(i, "lines"))
                addons.add(Json.of("label", Json.str(l.getAsJsonObject(), "description"), "price", Json.str(l.getAsJsonObject(), "price"), "type", "undefined"));
            out.add(Json.of("reservationNumber", b.get("reservationNumber"), "reservationStatus", b.get("reservationStatus"), "channel", b.get("channel"),
                    "comments", b.get("clientComments"), "clientFirstName", c.get("name"), "clientLastName", c.get("surname"), "clientCivility", c.get("title"),
                    "email", c.get("email"), "hotelId", str(p, "externalId"), "hotelName", p.get("name"), "hotelAddress", p.get("address"),
                    "hotelCity", p.get("city"), "hotelCountry", p.get("country"), "hotelPostalCode", p.get("postalCode"), "hotelEmail", p.get("email"),
                    "hotelPhone", p.get("phone"), "hotelLatitud", p.get("latitude"), "hotelLongitud", p.get("longitude"), "hotelImage", p.get("imageUrl"),
                    "reservationDate", t.get("reservationDate"), "checkinDate", t.get("checkInDate"), "checkoutDate", t.get("checkOutDate"),
                    "nbNights", str(t, "nights"), "nbAdults", str(v, "adults"), "nbChilds", str(v, "children"), "nbBabies", str(v, "babies"),
                    "nbPassengers", str(v, "total"), "insuranceName", Json.obj(i, "insurance").get("description"), "insuranceAmount", str(Json.obj(i, "insurance"), "price"),
                    "currency", i.get("currency"), "bookFees", str(i, "bookingFees"), "totalAmount", str(i, "totalAmount"),
                    "amountToPaid", str(i, "amountToPayAtDestination"), "amountPaid", str(i, "chargedAtBookingTime"), "conversionRate", str(i, "appliedConversionRate"),
                    "addons", addons, "soyez_brillants", new JsonArray()));
        }
        return ok(Json.of("reservationList", out));
    }

    // ------------------------------------------------------------------ search

    /** The search service's suggestions for a text, in French and English: places (lieux) and products. */
    private StubServer.Answer suggestions(String text) {
        JsonObject out = new JsonObject();
        JsonArray catalogue = catalogue(Map.of());
        for (String lang : List.of("fr", "en")) {
            JsonObject found = current("GET", "autosuggest/" + lang, Map.of("autosuggest", text, "brand", "old"), null).getAsJsonObject();
            JsonArray places = new JsonArray(), products = new JsonArray();
            for (JsonElement e : Json.arr(found, "autosuggestionCounterHits")) {
                JsonObject hit = e.getAsJsonObject();
                String type = Json.str(hit, "type"), key = Json.str(hit, "key");
                JsonObject row = Json.of("nom_lieu_" + lang, hit.get("name"), "nom_pays_" + lang, hit.get("countryName"));
                double lat = 0, lng = 0;
                int n = 0;
                for (JsonElement c : catalogue) {
                    JsonObject p = c.getAsJsonObject(), loc = Json.obj(p, "_loc");
                    if (loc == null || !key.equals(Json.str(loc, type))) continue;
                    row.addProperty("code_pays", Json.str(loc, "country"));
                    lat += Json.num(p, "latitude", 0);
                    lng += Json.num(p, "longitude", 0);
                    n++;
                }
                // A region or a city lies at the middle of its products; a country has no point.
                if (!type.equals("country") && n > 0) {
                    row.addProperty("latitude", String.valueOf(lat / n));
                    row.addProperty("longitude", String.valueOf(lng / n));
                }
                places.add(row);
            }
            for (JsonElement e : Json.arr(found, "autosuggestions")) {
                String[] id = Json.str(e.getAsJsonObject(), "id").split("__");
                products.add(Json.of("id", (id[0].equals("ORCHESTRA_TO") ? "OrchTO_" : "") + id[1]));
            }
            out.add("lieux_" + lang, Json.el(List.of(text, places.size(), places)));
            out.add("featured_products_" + lang, Json.el(List.of(text, products.size(), products)));
        }
        return ok(out);
    }
}
