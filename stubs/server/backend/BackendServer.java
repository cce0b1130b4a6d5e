// The replacement for the app's own backend, run in-process on 127.0.0.1 by the tests and the launcher: one okhttp3
// MockWebServer with a routing table (UserRoutes, VideoRoutes, YouRoutes register one handler per endpoint) over state
// it keeps in tables of JSON rows, seeded from seed.json beside it; three small config mirrors; placeholder images,
// generated media bytes with Range support, an object store for the OSS uploads, and a geocoder answer.
package backend;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import app.common.ui.PrefUtils;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class BackendServer {
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Thrown by a handler: answered as {code, msg, data: null}. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static final int YOU_PAGE = 10;
    static final java.util.logging.Logger QUIET = java.util.logging.Logger.getLogger(MockWebServer.class.getName());
    static final int[] COLOURS = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xF06292, 0x9575CD};

    public final Gson gson = new Gson();
    public final Random random = new Random(7);
    final MockWebServer main = new MockWebServer();
    final MockWebServer[] mirrors = new MockWebServer[3];
    final int[] mirrorPorts = new int[3];
    final Map<String, Handler> routes = new HashMap<>();
    final List<Req> requests = Collections.synchronizedList(new ArrayList<>());
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, byte[]> objects = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, List<WebSocket>> sockets = new HashMap<>();
    public JsonObject seed, config;
    /** Files are sent at this rate when set (a slow line, so a download can be caught running). */
    public int bytesPerSecond;
    String base;
    int nextId = 20000;

    public void start() throws IOException {
        QUIET.setLevel(java.util.logging.Level.WARNING);
        main.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return BackendServer.this.dispatch(request, 0);
            }
        });
        main.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        base = "http://127.0.0.1:" + main.getPort();
        for (int i = 0; i < 3; i++) {
            final int n = i + 1;
            mirrors[i] = new MockWebServer();
            mirrors[i].setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return BackendServer.this.dispatch(request, n);
                }
            });
            mirrors[i].start(java.net.InetAddress.getByName("127.0.0.1"), 0);
            mirrorPorts[i] = mirrors[i].getPort();
        }
        loadSeed();
        UserRoutes.register(this);
        VideoRoutes.register(this);
        YouRoutes.register(this);
        registerCommon();
    }

    public void shutdown() throws IOException {
        main.shutdown();
        for (int i = 1; i <= 3; i++) {
            stopMirror(i);
        }
    }

    /** Takes config mirror 1..3 down: its port refuses connections from now on. */
    public void stopMirror(int n) throws IOException {
        if (mirrors[n - 1] != null) {
            mirrors[n - 1].shutdown();
            mirrors[n - 1] = null;
        }
    }

    public String url(String path) {
        return base + path;
    }

    public String mirrorUrl(int n) {
        return "http://127.0.0.1:" + mirrorPorts[n - 1];
    }

    /** Points every host setting of the app at this server (the long-video host needs a path ending in "/"). */
    public void pointApp(Context ctx) {
        PrefUtils.setApiHost(ctx, base);
        for (int i = 1; i <= 3; i++) {
            PrefUtils.setConfigHost(ctx, i, mirrorUrl(i));
        }
        PrefUtils.setYouHost(ctx, base + "/you/");
        PrefUtils.setGeoHost(ctx, base);
    }

    // ---- accessors for tests and the launcher

    public List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    public JsonObject user(String mobile) {
        return one("users", "mobile", mobile);
    }

    public JsonObject userById(String uid) {
        return one("users", "uid", uid);
    }

    public String lastVerifyCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Logs a user in on the server side and returns the auth_code a client would get from /user/login. */
    public synchronized String login(String mobile) {
        String code = "AC" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        tokens.put(code, s(user(mobile), "uid"));
        return code;
    }

    public List<Req> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public List<Req> requests(String path) {
        return requests().stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    /** Bytes stored by an upload or an object-storage PUT, by their url or path. */
    public byte[] file(String urlOrPath) {
        return objects.get(urlOrPath.startsWith(base) ? urlOrPath.substring(base.length()) : urlOrPath);
    }

    // ---- dispatch

    public void on(String path, Handler h) {
        routes.put(path, h);
    }

    MockResponse dispatch(RecordedRequest raw, int mirror) {
        Req r = new Req(raw);
        r.mirror = mirror;
        requests.add(r);
        synchronized (this) {
            String auth = r.authCode();
            if (auth != null && tokens.containsKey(auth)) {
                r.user = userById(tokens.get(auth));
            }
            try {
                Handler h = mirror > 0 ? (r.path.equals("/config/huolient") ? routes.get(r.path) : null)
                        : "PUT".equals(r.method) ? this::putObject : routes.getOrDefault(r.path, this::fallback);
                if (h == null) {
                    return new MockResponse().setResponseCode(404);
                }
                Object out = h.handle(r);
                return out instanceof MockResponse ? (MockResponse) out : json(envelope(0, "", out));
            } catch (Fail f) {
                return json(envelope(f.code, f.getMessage(), null));
            } catch (Exception e) {
                e.printStackTrace();
                return json(envelope(500, "服务器错误", null)).setResponseCode(500);
            }
        }
    }

    JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? null : gson.toJsonTree(data));
        return o;
    }

    MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    /** GET paths not in the table: stored files, placeholder images, plain pages. */
    Object fallback(Req r) {
        byte[] stored = objects.get(r.path);
        if (stored != null) {
            return bytes(r, stored, "application/octet-stream");
        }
        if (r.path.matches(".*\\.(png|jpg|jpeg)$")) {
            return image(r.path, 96, 96);
        }
        if (r.path.startsWith("/page/")) {
            String name = r.path.substring(6);
            String title = seed.getAsJsonObject("pages").has(name) ? s(seed.getAsJsonObject("pages"), name) : name;
            return html(title, title);
        }
        return new MockResponse().setResponseCode(404);
    }

    void registerCommon() {
        on("/config/huolient", r -> configBean());
        on("/you_pic/avatar", r -> image(r.get("path"), 96, 96));
        on("/you_pic/cover", r -> image(r.get("id"), 160, 90));
        on("/hot_video/cover", r -> image("hot" + r.get("id"), 90, 160));
        on("/user/standard", r -> html("用户协议", s(seed, "terms")));
        on("/download/app.apk", r -> bytes(r, media("app", 300000), "application/vnd.android.package-archive"));
        on("/download/ks.apk", r -> bytes(r, media("ks", 200000), "application/vnd.android.package-archive"));
        on("/v3/geocode/regeo", this::regeo);
        on("/oss/getStsInfo", r -> {
            me(r);
            return obj("ak", "STS.ak" + r.user.get("uid").getAsString(), "sk", "sk" + nextId(), "token", "tok" + nextId(),
                    "bucket", "huolient", "endpoint", base);
        });
        for (String kind : new String[]{"audio", "image", "video"}) {
            on("/upload/" + kind, r -> {
                me(r);
                byte[] data = r.files.get("file");
                if (data == null) {
                    throw fail("请选择文件");
                }
                String name = r.fileNames.get("file");
                String path = "/files/" + kind + "/" + nextId() + "_" + name.substring(name.lastIndexOf('/') + 1);
                objects.put(path, data);
                return obj("url", base + path);
            });
        }
        // WebSocket push (ws_host = ws://127.0.0.1:<port>/ws): the user is the one the Cookie's auth_code names;
        // without one the upgrade is refused (401) and the app's client tries again later.
        on("/ws", r -> r.user == null ? new MockResponse().setResponseCode(401)
                : new MockResponse().withWebSocketUpgrade(new PushSocket(this, s(r.user, "uid"))));
    }

    /** Sends a push frame ({"type": ..., ...}) to every open socket of the user; false when the user has none. */
    public boolean push(String uid, JsonObject frame) {
        List<WebSocket> open;
        synchronized (sockets) {
            open = new ArrayList<>(sockets.getOrDefault(uid, Collections.emptyList()));
        }
        for (WebSocket w : open) {
            w.send(frame.toString());
        }
        return !open.isEmpty();
    }

    /** Whether the user has an open push socket. */
    public boolean online(String uid) {
        synchronized (sockets) {
            return sockets.containsKey(uid);
        }
    }

    /**
     * One user's push socket. Open: registered, the user's is_online becomes "1" and it gets {"type":"online","uid"}.
     * Frames from the app: {"type":"ping"} is answered with {"type":"ping"}; {"type":"online","uid":X} with
     * {"type":"online","uid":X,"is_online":"1"|"0"}. When the user's last socket ends, is_online becomes "0".
     */
    static class PushSocket extends WebSocketListener {
        final BackendServer server;
        final String uid;

        PushSocket(BackendServer server, String uid) {
            this.server = server;
            this.uid = uid;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (server.sockets) {
                server.sockets.computeIfAbsent(uid, k -> new ArrayList<>()).add(webSocket);
            }
            setOnline("1");
            webSocket.send(obj("type", "online", "uid", uid).toString());
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject in;
            try {
                in = new JsonParser().parse(text).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            String type = s(in, "type");
            if (type.equals("ping")) {
                webSocket.send(obj("type", "ping").toString());
            } else if (type.equals("online")) {
                String who = s(in, "uid").isEmpty() ? uid : s(in, "uid");
                webSocket.send(obj("type", "online", "uid", who, "is_online", server.online(who) ? "1" : "0").toString());
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            remove(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            remove(webSocket);
        }

        void remove(WebSocket webSocket) {
            boolean last;
            synchronized (server.sockets) {
                List<WebSocket> list = server.sockets.getOrDefault(uid, new ArrayList<>());
                list.remove(webSocket);
                last = list.isEmpty();
                if (last) {
                    server.sockets.remove(uid);
                }
            }
            if (last) {
                setOnline("0");
            }
        }

        void setOnline(String value) {
            synchronized (server) {
                JsonObject u = server.userById(uid);
                if (u != null) {
                    u.addProperty("is_online", value);
                }
            }
        }
    }

    /** PUT //<key> from the OSS SDK (the bucket travels in the Host header): stores the bytes at /<key>. */
    Object putObject(Req r) throws Exception {
        // The bytes are stored whatever the Authorization header holds. OSS rejects a PUT whose
        // signature does not match the caller's keys.
        objects.put(r.path.replaceFirst("^//", "/"), r.body);
        String etag = "\"" + hex(MessageDigest.getInstance("MD5").digest(r.body)).toUpperCase() + "\"";
        return new MockResponse().setHeader("ETag", etag).setHeader("x-oss-request-id", "req" + nextId());
    }

    JsonObject configBean() {
        JsonObject c = config.deepCopy();
        c.addProperty("api_host", base);
        c.addProperty("ws_host", "ws://127.0.0.1:" + main.getPort() + "/ws");
        c.addProperty("new_apk_url", base + "/download/app.apk");
        c.addProperty("ks_app_url", base + "/download/ks.apk");
        c.addProperty("app_down_url", base + "/page/download");
        c.add("you_host", obj("play_host", base));
        return c;
    }

    /** An AMap-style reverse-geocode answer: the seed city nearest to "lng,lat". */
    Object regeo(Req r) {
        JsonObject out = obj("status", "0", "info", "INVALID_PARAMS", "infocode", "20000");
        // No key parameter is read, and the answer is the seed city with the smallest squared
        // difference in degrees. The AMap web service refuses a request without a valid key and
        // resolves the address at the point itself.
        String[] ll = r.get("location").split(",");
        if (ll.length == 2) {
            try {
                double lng = Double.parseDouble(ll[0]), lat = Double.parseDouble(ll[1]);
                JsonArray best = null;
                double bestD = Double.MAX_VALUE;
                for (JsonElement e : seed.getAsJsonArray("cities")) {
                    JsonArray c = e.getAsJsonArray();
                    double d = Math.pow(c.get(3).getAsDouble() - lng, 2) + Math.pow(c.get(4).getAsDouble() - lat, 2);
                    if (d < bestD) {
                        bestD = d;
                        best = c;
                    }
                }
                JsonObject comp = obj("country", "中国", "province", best.get(0).getAsString(), "city", best.get(1).getAsString(),
                        "district", best.get(2).getAsString());
                JsonObject geo = obj("formatted_address", best.get(0).getAsString() + best.get(1).getAsString() + best.get(2).getAsString());
                geo.add("addressComponent", comp);
                out = obj("status", "1", "info", "OK", "infocode", "10000");
                out.add("regeocode", geo);
            } catch (NumberFormatException ignored) {
            }
        }
        return json(out);
    }

    // ---- media

    MockResponse image(String key, int w, int h) {
        int rgb = COLOURS[Math.abs(key.hashCode()) % COLOURS.length];
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png(w, h, rgb)));
    }

    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            chunk(d, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(d, "IDAT", pixels.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** Generated "video" bytes: an MP4 ftyp box, then a pattern fixed by the key; always the same for a key and length. */
    public static byte[] media(String key, int length) {
        byte[] b = new byte[length];
        new Random(key.hashCode()).nextBytes(b);
        byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(head, 0, b, 0, Math.min(head.length, length));
        return b;
    }

    /** Answers the bytes whole, or the part a "Range: bytes=a-b" header asks for (206). */
    MockResponse bytes(Req r, byte[] data, String type) {
        MockResponse resp = new MockResponse().setHeader("Content-Type", type).setHeader("Accept-Ranges", "bytes");
        if (bytesPerSecond > 0) {
            resp.throttleBody(bytesPerSecond / 10, 100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        String range = r.raw.getHeader("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] se = range.substring(6).split("-", -1);
            long start = se[0].isEmpty() ? data.length - Long.parseLong(se[1]) : Long.parseLong(se[0]);
            long end = se[0].isEmpty() || se[1].isEmpty() ? data.length - 1 : Math.min(Long.parseLong(se[1]), data.length - 1);
            if (start >= data.length || start > end) {
                return resp.setResponseCode(416).setHeader("Content-Range", "bytes */" + data.length);
            }
            return resp.setResponseCode(206).setHeader("Content-Range", "bytes " + start + "-" + end + "/" + data.length)
                    .setBody(new Buffer().write(data, (int) start, (int) (end - start + 1)));
        }
        resp.setBody(new Buffer().write(data));
        return "HEAD".equals(r.method) ? resp.setBody(new Buffer()).setHeader("Content-Length", data.length) : resp;
    }

    MockResponse html(String title, String text) {
        String body = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>"
                + text.replace("\n", "<br>") + "</p></body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(body);
    }

    // ---- helpers for the route classes

    /** The logged-in user, or code 1 "请先登录". */
    public JsonObject me(Req r) {
        if (r.user == null) {
            throw new Fail(1, "请先登录");
        }
        return r.user;
    }

    public Fail fail(String msg) {
        return new Fail(2, msg);
    }

    public static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : o.get(k).toString();
    }

    public static double d(JsonObject o, String k) {
        return d(s(o, k));
    }

    public static double d(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else {
                o.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
            }
        }
        return o;
    }

    public static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.add(k, from.has(k) ? from.get(k).deepCopy() : new com.google.gson.JsonPrimitive(""));
        }
        return o;
    }

    public List<JsonObject> find(String table, Predicate<JsonObject> p) {
        return rows(table).stream().filter(p).collect(Collectors.toList());
    }

    public JsonObject one(String table, String key, String value) {
        for (JsonObject o : rows(table)) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The page of items that `page` (from 1) and `limit` (30 unless given) ask for. */
    public <T> List<T> slice(Req r, List<T> items) {
        int limit = Math.max(1, r.num("limit", 30)), page = Math.max(1, r.num("page", 1));
        int from = Math.min(items.size(), (page - 1) * limit);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + limit)));
    }

    public JsonObject listOf(Req r, List<JsonObject> items) {
        JsonArray a = new JsonArray();
        slice(r, items).forEach(a::add);
        JsonObject o = new JsonObject();
        o.add("list", a);
        return o;
    }

    public String nextId() {
        return String.valueOf(++nextId);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static boolean isToday(String at) {
        return at.startsWith(now().substring(0, 10));
    }

    /** total and today of a money column ("%.2f"), or of a row count when column is null. */
    public static JsonObject stat(List<JsonObject> list, String column) {
        double total = 0, today = 0;
        for (JsonObject o : list) {
            double v = column == null ? 1 : d(o, column);
            total += v;
            today += isToday(s(o, "create_at")) ? v : 0;
        }
        return column == null ? obj("total", (int) total, "today", (int) today)
                : obj("total", String.format("%.2f", total), "today", String.format("%.2f", today));
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    // ---- seed

    void loadSeed() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            seed = new JsonParser().parse(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        config = seed.getAsJsonObject("config");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("tables").entrySet()) {
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows(e.getKey()).add(row.getAsJsonObject());
            }
        }
        UserRoutes.seed(this);
        VideoRoutes.seed(this);
        YouRoutes.seed(this);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
