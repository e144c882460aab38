// Stands in for nothing outside: small JSON and date helpers shared by StubServer (the stub of the
// app's two REST services, RemoteService and RemoteServiceExplore).
package com.syvovan.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class Json {
    private Json() {}

    /** The RemoteService Gson date format (di/Modules.kt). */
    static final String API_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    /** The day format the app sends and reads for stays (R.string.dateTemplateSlash). */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    static String apiDate(Date d) {
        SimpleDateFormat f = new SimpleDateFormat(API_DATE, Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    static String apiDate(LocalDate d) {
        return apiDate(Date.from(d.atStartOfDay(ZoneId.of("UTC")).toInstant()));
    }

    static Date parseApiDate(String s) {
        if (s == null) return null;
        try {
            SimpleDateFormat f = new SimpleDateFormat(API_DATE, Locale.ROOT);
            return f.parse(s);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** dd/MM/yyyy (also d/M/yyyy) or null. */
    static LocalDate parseDay(String s) {
        if (s == null || s.isBlank()) return null;
        try {
            return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern("d/M/yyyy"));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static String day(LocalDate d) {
        return d.format(DAY);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key, double def) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return def;
        try {
            return e.getAsDouble();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    static int integer(JsonObject o, String key, int def) {
        return (int) Math.round(num(o, key, def));
    }

    static boolean bool(JsonObject o, String key, boolean def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsBoolean();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static java.util.List<String> strings(JsonObject o, String key) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (JsonElement e : arr(o, key)) if (e.isJsonPrimitive()) out.add(e.getAsString());
        return out;
    }

    static JsonObject of(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof java.util.Map) {
            JsonObject o = new JsonObject();
            for (java.util.Map.Entry<?, ?> x : ((java.util.Map<?, ?>) v).entrySet()) o.add(String.valueOf(x.getKey()), el(x.getValue()));
            return o;
        }
        if (v instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object x : (Iterable<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    /** Lower case without accents, for text matching. */
    static String fold(String s) {
        if (s == null) return "";
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}+", "").toLowerCase(Locale.ROOT);
    }

    /** Text of a per-language value ({"@fr": .., "@en": ..}) or of a plain string. */
    static String text(JsonElement e, String lang) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            JsonElement l = localized(e.getAsJsonObject(), lang);
            return l == null || l.isJsonNull() ? null : l.getAsString();
        }
        return e.getAsString();
    }

    static boolean isLocalized(JsonObject o) {
        if (o.size() == 0) return false;
        for (String k : o.keySet()) if (!k.startsWith("@")) return false;
        return true;
    }

    static JsonElement localized(JsonObject o, String lang) {
        if (!isLocalized(o)) return o;
        JsonElement v = o.get("@" + lang);
        if (v == null) v = o.get("@en");
        if (v == null) v = o.entrySet().iterator().next().getValue();
        return v;
    }
}
