/*
 * Part of the backend stand-in (tests and local runs): the in-memory state, read once from the plain
 * data file stubs/standin/seed.json (path overridable with -Dstandin.seed=...), plus small helpers
 * (clock, distances, formatting).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Store {

    private static Store instance;

    final List<JsonObject> users = new ArrayList<>();
    final List<JsonObject> enterprises = new ArrayList<>();
    final List<JsonObject> canteens = new ArrayList<>();
    final List<JsonObject> goods = new ArrayList<>();
    final List<JsonObject> varieties = new ArrayList<>();
    final List<JsonObject> mealTimes = new ArrayList<>();
    final List<JsonObject> habits = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final List<JsonObject> rechargeRecords = new ArrayList<>();
    final JsonObject commentTags;
    final JsonObject activity;
    final JsonObject versions;
    final JsonObject alipay;
    final JsonObject wechat;
    final JsonObject welcomeMessage;
    final String servicePhone;
    final String imageBase;

    /** orderNo -> order; recharge number -> pending recharge. */
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final Map<String, JsonObject> recharges = new LinkedHashMap<>();
    /** Pay trades handed to Alipay/WeChat: trade number (or WeChat prepay id) -> order numbers or a recharge number. */
    final Map<String, List<String>> trades = new LinkedHashMap<>();
    /** phone#smsType -> last code sent. */
    final Map<String, String> smsCodes = new HashMap<>();
    final List<JsonObject> excepReports = new ArrayList<>();
    final List<JsonObject> enterpriseApplications = new ArrayList<>();
    final List<JsonObject> canteenApplications = new ArrayList<>();
    final List<JsonObject> complaints = new ArrayList<>();
    final List<JsonObject> canteenComments = new ArrayList<>();
    final List<JsonObject> goodsComments = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    Long fixedNow;
    long nextId = 1000;

    static synchronized Store get() {
        if (instance == null) {
            instance = new Store(readSeed());
        }
        return instance;
    }

    static synchronized void reset() {
        instance = new Store(readSeed());
    }

    private static JsonObject readSeed() {
        try {
            String prop = System.getProperty("standin.seed");
            File[] candidates = {prop == null ? null : new File(prop), new File("stubs/standin/seed.json"),
                    new File("../stubs/standin/seed.json")};
            for (File f : candidates) {
                if (f != null && f.isFile()) {
                    return new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                }
            }
            InputStream in = Store.class.getResourceAsStream("/standin/seed.json");
            if (in == null) {
                throw new IllegalStateException("seed.json not found (set -Dstandin.seed=<path>)");
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new JsonParser().parse(r).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Store(JsonObject seed) {
        addAll(users, seed.getAsJsonArray("users"));
        addAll(enterprises, seed.getAsJsonArray("enterprises"));
        addAll(canteens, seed.getAsJsonArray("canteens"));
        addAll(goods, seed.getAsJsonArray("goods"));
        addAll(varieties, seed.getAsJsonArray("varieties"));
        addAll(mealTimes, seed.getAsJsonArray("mealTimes"));
        addAll(habits, seed.getAsJsonArray("habits"));
        addAll(messages, seed.getAsJsonArray("messages"));
        addAll(rechargeRecords, seed.getAsJsonArray("rechargeRecords"));
        commentTags = seed.getAsJsonObject("commentTags");
        activity = seed.getAsJsonObject("activity");
        versions = seed.getAsJsonObject("versions");
        alipay = seed.getAsJsonObject("alipay");
        wechat = seed.getAsJsonObject("wechat");
        welcomeMessage = seed.getAsJsonObject("welcomeMessage");
        servicePhone = seed.get("servicePhone").getAsString();
        imageBase = seed.get("imageBase").getAsString();
        for (JsonObject o : users) nextId = Math.max(nextId, o.get("id").getAsLong() + 1);
        for (JsonObject o : messages) nextId = Math.max(nextId, o.get("id").getAsLong() + 1);
    }

    private static void addAll(List<JsonObject> to, JsonArray from) {
        if (from != null) {
            for (JsonElement e : from) {
                to.add(e.getAsJsonObject());
            }
        }
    }

    long newId() {
        return nextId++;
    }

    JsonObject userByPhone(String phone) {
        if (phone == null) return null;
        for (JsonObject u : users) {
            if (phone.equals(u.get("mobilephone").getAsString())) return u;
        }
        return null;
    }

    JsonObject userById(long id) {
        return byId(users, id);
    }

    static JsonObject byId(List<JsonObject> list, long id) {
        for (JsonObject o : list) {
            if (o.get("id").getAsLong() == id) return o;
        }
        return null;
    }

    JsonObject canteen(long id) {
        return byId(canteens, id);
    }

    JsonObject goods(long id) {
        return byId(goods, id);
    }

    JsonObject enterprise(long id) {
        return byId(enterprises, id);
    }

    JsonObject mealTime(long sysTimeCategoryId) {
        for (JsonObject m : mealTimes) {
            if (m.get("sysTimeCategoryId").getAsLong() == sysTimeCategoryId) return m;
        }
        return null;
    }

    String varietieName(int varietieId) {
        for (JsonObject v : varieties) {
            if (v.get("varietieId").getAsInt() == varietieId) return v.get("varietieName").getAsString();
        }
        return "";
    }

    /** Full URL of a stored path ("canteen/1.png" -> http://stapi.example/files/canteen/1.png); URLs stay. */
    String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return imageBase + path;
    }

    // ---- clock ----

    long now() {
        return fixedNow != null ? fixedNow : System.currentTimeMillis();
    }

    static String fmt(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new java.util.Date(millis));
    }

    static long parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (java.text.ParseException e) {
            throw new BackendServer.Fail(300, "时间格式错误: " + text);
        }
    }

    String nowText() {
        return fmt("yyyy-MM-dd HH:mm:ss", now());
    }

    // ---- geometry ----

    /** "lng,lat" -> {lng, lat}. */
    static double[] lngLat(String position) {
        String[] p = position.split(",");
        return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }

    /** Great-circle distance in km between two {lng, lat} points, rounded to 0.01 km. */
    static double km(double[] a, double[] b) {
        double r = 6371.0;
        double dLat = Math.toRadians(b[1] - a[1]);
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(2 * r * Math.asin(Math.sqrt(h)) * 100) / 100.0;
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static List<Long> longs(JsonArray a) {
        List<Long> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsLong());
        return l;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static double dbl(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() && !o.get(k).getAsString().isEmpty() ? o.get(k).getAsDouble() : 0;
    }
}
