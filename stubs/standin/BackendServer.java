/*
 * Stand-in for the app's backend, for tests and local runs: an HTTP server on 127.0.0.1:80 answering
 * the paths of com.hd.kzs.util.retrofitnetwork.Api (POST JSON -> {"statusCode","rows","desc"}), the
 * host probe common/nettest, multipart uploads, uploaded files and a few plain HTML pages. The state
 * lives in memory (Store), seeded from stubs/standin/seed.json.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One endpoint: computes the answer (an envelope or a raw object) from the request and the store. */
    interface Handler {
        JsonObject handle(Req req);
    }

    /** A refusal; turned into {"statusCode":code,"desc":desc,"rows":null}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final int PORT = Integer.getInteger("standin.port", 80);
    /** The loopback address to listen on; the hosts file given to the app points its host names there. */
    static final String ADDRESS = System.getProperty("standin.address", "127.0.0.1");

    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static HttpServer server;

    static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        Store.get();
        if (ROUTES.isEmpty()) {
            UserApi.register();
            CanteenApi.register();
            OrderApi.register();
        }
        try {
            server = HttpServer.create(new InetSocketAddress(ADDRESS, PORT), 50);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot listen on " + ADDRESS + ":" + PORT, e);
        }
        server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend stand-in listening on http://" + ADDRESS + ":" + PORT + "/");
        Thread.currentThread().join();
    }

    // ---- hooks for tests ----

    /** The SMS code last "sent" to this phone for this smsType (1 login, 2 pay password, 3 login password), or null. */
    public static String lastSmsCode(String phone, int smsType) {
        synchronized (Store.get()) {
            return Store.get().smsCodes.get(phone + "#" + smsType);
        }
    }

    /** Every error report received on appExcepInfoCtrl/addExcepInfo, oldest first (copies of the request bodies). */
    public static List<JsonObject> excepReports() {
        synchronized (Store.get()) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject o : Store.get().excepReports) {
                copy.add(o.deepCopy());
            }
            return copy;
        }
    }

    /** Settle-in applications received (canteen: canteenEnter, else enterpriseEnter), oldest first (copies). */
    public static List<JsonObject> applications(boolean canteen) {
        synchronized (Store.get()) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject o : canteen ? Store.get().canteenApplications : Store.get().enterpriseApplications) {
                copy.add(o.deepCopy());
            }
            return copy;
        }
    }

    /**
     * What the pay provider's notification would tell the backend: the trade (an order number or a
     * recharge number) was paid. Settles an unpaid Alipay/WeChat order, or credits a recharge.
     * Returns false when no such unpaid trade exists.
     */
    public static boolean confirmThirdPartyPay(String tradeNo) {
        synchronized (Store.get()) {
            return OrderApi.settleThirdParty(tradeNo);
        }
    }

    /** The number of this user's newest recharge still waiting for the pay provider, or null. */
    public static String pendingRecharge(String mobilephone) {
        synchronized (Store.get()) {
            JsonObject u = Store.get().userByPhone(mobilephone);
            String no = null;
            for (JsonObject rc : Store.get().recharges.values()) {
                if (u != null && rc.get("userId").getAsLong() == u.get("id").getAsLong() && "pending".equals(rc.get("state").getAsString())) {
                    no = rc.get("rechargeNo").getAsString();
                }
            }
            return no;
        }
    }

    /** A user's record as myInfo answers it (null if unknown). */
    public static JsonObject user(String mobilephone) {
        synchronized (Store.get()) {
            JsonObject u = Store.get().userByPhone(mobilephone);
            return u == null ? null : UserApi.userInfo(u);
        }
    }

    /** An order as orderDetail answers it (null if unknown). */
    public static JsonObject order(String orderNo) {
        synchronized (Store.get()) {
            JsonObject o = Store.get().orders.get(orderNo);
            return o == null ? null : OrderApi.orderView(o, true);
        }
    }

    /** Approves the pending certification of this user (what the enterprise's admin would do). */
    public static boolean approveCertification(String mobilephone) {
        synchronized (Store.get()) {
            return UserApi.approve(Store.get().userByPhone(mobilephone));
        }
    }

    /** Publishes a release (versionCode, isForceUpdate 0|1, filePath) or, with patchFilePath, a patch for version forVersionCode. */
    public static void publishVersion(int versionCode, int isForceUpdate, String filePath, String patchFilePath) {
        synchronized (Store.get()) {
            JsonObject r = new JsonObject();
            r.addProperty("versionCode", versionCode);
            r.addProperty("isForceUpdate", isForceUpdate);
            r.addProperty("filePath", filePath);
            r.addProperty("patchFilePath", patchFilePath);
            Store.get().versions.getAsJsonArray(patchFilePath == null ? "releases" : "patches").add(r);
        }
    }

    /** Puts a file the server serves at http://<host>/files/<name>; returns that URL. */
    public static String putFile(String name, byte[] bytes) {
        synchronized (Store.get()) {
            Store.get().files.put(name, bytes);
            return Store.get().imageBase + name;
        }
    }

    /** Bytes of a stored file (an uploaded avatar or complaint photo) or of a certified user's QR code, or null. */
    public static byte[] file(String name) {
        synchronized (Store.get()) {
            byte[] stored = Store.get().files.get(name);
            return stored != null ? stored : UserApi.employeeCode(name);
        }
    }

    /** Sets the server's clock (null = the real time); meal times, pickup and order lists follow it. */
    public static void setNow(java.util.Date now) {
        synchronized (Store.get()) {
            Store.get().fixedNow = now == null ? null : now.getTime();
        }
    }

    /** Forgets all state and reads the seed file again. */
    public static void reset() {
        Store.reset();
    }

    // ---- HTTP ----

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("common/nettest")) {
                send(ex, 200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("files/")) {
                byte[] file = file(URLDecoder.decode(path.substring(6), "UTF-8"));
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(path), file);
                }
                return;
            }
            String page = Pages.page(path, ex.getRequestURI().getRawQuery());
            if (page != null) {
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("payNotify/")) {
                Map<String, String> form = Multipart.form(new String(body, StandardCharsets.UTF_8));
                String trade = form.containsKey("out_trade_no") ? form.get("out_trade_no") : form.get("prepayid");
                boolean ok = confirmThirdPartyPay(trade);
                send(ex, 200, "text/plain", (ok ? "success" : "fail").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler handler = ROUTES.get(path);
            if (handler == null) {
                send(ex, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = Req.parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
            JsonObject answer;
            synchronized (Store.get()) {
                try {
                    answer = handler.handle(req);
                } catch (Fail f) {
                    answer = envelope(f.code, null, f.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject err = envelope(500, null, "服务器异常: " + e);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    // ---- answers ----

    static JsonObject envelope(int code, Object rows, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", code);
        o.add("rows", rows == null ? com.google.gson.JsonNull.INSTANCE
                : rows instanceof JsonElement ? (JsonElement) rows : GSON.toJsonTree(rows));
        o.addProperty("desc", desc);
        return o;
    }

    static JsonObject ok(Object rows) {
        return envelope(200, rows, "");
    }

    static JsonObject ok(Object rows, String desc) {
        return envelope(200, rows, desc);
    }

    /** A request: the JSON body, or the fields and files of a multipart form. */
    static class Req {
        final JsonObject body;
        final List<Multipart.Part> files;

        Req(JsonObject body, List<Multipart.Part> files) {
            this.body = body;
            this.files = files;
        }

        static Req parse(String contentType, byte[] bytes) {
            if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
                JsonObject fields = new JsonObject();
                List<Multipart.Part> files = new ArrayList<>();
                for (Multipart.Part p : Multipart.parse(contentType, bytes)) {
                    if (p.filename != null) {
                        files.add(p);
                    } else {
                        fields.addProperty(p.name, new String(p.data, StandardCharsets.UTF_8));
                    }
                }
                return new Req(fields, files);
            }
            String text = new String(bytes, StandardCharsets.UTF_8).trim();
            JsonObject body = new JsonObject();
            if (text.startsWith("{")) {
                body = new JsonParser().parse(text).getAsJsonObject();
            }
            return new Req(body, new ArrayList<Multipart.Part>());
        }

        boolean has(String k) {
            return body.has(k) && !body.get(k).isJsonNull();
        }

        String str(String k) {
            return has(k) ? (body.get(k).isJsonPrimitive() ? body.get(k).getAsString() : body.get(k).toString()) : null;
        }

        long lng(String k, long def) {
            try {
                return has(k) ? (long) Double.parseDouble(str(k)) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int integer(String k, int def) {
            return (int) lng(k, def);
        }

        double dbl(String k, double def) {
            try {
                return has(k) ? Double.parseDouble(str(k)) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        List<String> strings(String k) {
            List<String> l = new ArrayList<>();
            if (has(k) && body.get(k).isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray(k)) {
                    l.add(e.getAsString());
                }
            } else if (has(k)) {
                for (String s : str(k).split(",")) {
                    if (!s.trim().isEmpty()) l.add(s.trim());
                }
            }
            return l;
        }

        /** [lng, lat] from positionAxis, or null. */
        double[] position() {
            if (has("positionAxis") && body.get("positionAxis").isJsonArray() && body.getAsJsonArray("positionAxis").size() >= 2) {
                return new double[]{body.getAsJsonArray("positionAxis").get(0).getAsDouble(),
                        body.getAsJsonArray("positionAxis").get(1).getAsDouble()};
            }
            return null;
        }

        /**
         * The logged-in caller: found by mobilephone (every logged-in request carries it) and checked
         * against the token issued at its last login. 712 when the token is not the current one.
         */
        JsonObject user() {
            JsonObject u = Store.get().userByPhone(str("mobilephone"));
            if (u == null) {
                long id = lng("userId", lng("id", lng("receiveUid", -1)));
                u = Store.get().userById(id);
            }
            String token = str("userToken");
            if (u == null || token == null || !u.has("userToken") || !token.equals(u.get("userToken").getAsString())) {
                throw new Fail(712, "账号过期或异地登录，请重新登录");
            }
            return u;
        }
    }
}
