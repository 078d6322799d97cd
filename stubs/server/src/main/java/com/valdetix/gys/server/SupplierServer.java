// Stands in for the mall's supplier server, which can't be had: the JDK HTTP server, the envelope, log-in, start-up data and uploads.
package com.valdetix.gys.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;

import static com.valdetix.gys.server.Store.of;
import static com.valdetix.gys.server.Store.s;

public final class SupplierServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Fields holding a picture, video or page path: a stored "/files/…" path is answered as a URL on this server. */
    private static final Set<String> URL_KEYS = Set.of("imgUrl", "styleImg", "productImg", "userPic", "userPics", "backgroundImg",
            "videoDisplayUrl", "videoDisplayCoverImg", "absolutePath", "advanceOrderMatchImgs", "matchImg", "url", "shareUrl", "receiptQrCodeUrl");
    static final String BUCKET = "gys";

    private final HttpServer http;
    final Store db = new Store();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final Random random = new Random();

    private SupplierServer() throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "supplier-server");
            t.setDaemon(true);
            return t;
        }));
        routes();
        new MoneyRoutes(this).add();
        new OrderRoutes(this).add();
        new ShopRoutes(this).add();
    }

    public static SupplierServer start() {
        try {
            SupplierServer s = new SupplierServer();
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start().url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The text drawn on the image code with this uuid (for tests), or null. */
    public String imageCodeText(String uuid) {
        synchronized (db) {
            return db.imageCodes.get(uuid);
        }
    }

    /** The last SMS code sent to this mobile (for tests), or null. */
    public String lastSmsCode(String mobile) {
        synchronized (db) {
            return db.smsCodes.get(mobile);
        }
    }

    /** The live data (seed.json as loaded), for tests that set a newer apk, a boot page, no pay password… */
    public JsonObject data() {
        return db.db;
    }

    /** A route any caller may use. */
    void pub(String path, Function<Req, Object> f) {
        routes.put(path, f);
        open.put(path, true);
    }

    /** A route that needs the token of a logged-in supplier. */
    void add(String path, Function<Req, Object> f) {
        routes.put(path, f);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            // Any PUT or DELETE, whatever its path, is taken as an object-storage upload or
            // delete, kept under the path with a leading "/gys/" dropped, and answered 200 with no
            // body; no request signature is checked here. Alibaba Cloud OSS refuses unsigned
            // writes unless the bucket allows public writing, and it answers a delete with 204.
            if (ex.getRequestMethod().equals("PUT") || ex.getRequestMethod().equals("DELETE")) {
                synchronized (db) {
                    if (ex.getRequestMethod().equals("PUT")) db.files.put(path.replaceFirst("^/" + BUCKET + "/", "/"), body);
                    else db.files.remove(path.replaceFirst("^/" + BUCKET + "/", "/"));
                }
                ex.getResponseHeaders().add("ETag", "\"" + Store.md5(new String(body, StandardCharsets.ISO_8859_1)).toUpperCase() + "\"");
                ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
                ex.sendResponseHeaders(200, -1);
                return;
            }
            if (path.startsWith("/files/") && ex.getRequestMethod().equals("GET")) {
                serveFile(ex, path);
                return;
            }
            Req r = new Req(ex, body);
            JsonObject answer;
            try {
                Function<Req, Object> f = routes.get(r.path);
                if (f == null) throw new Store.Refused(404, "接口不存在");
                synchronized (db) {
                    if (!open.containsKey(r.path) && !db.tokens.containsKey(r.token)) throw new Store.Refused(401, "请先登录");
                    answer = of("status", 200, "message", "操作成功", "data", absolute(GSON.toJsonTree(f.apply(r)).deepCopy()));
                }
            } catch (Store.Refused e) {
                answer = of("status", e.status, "message", e.getMessage(), "data", null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = of("status", 500, "message", "服务器错误: " + e, "data", null);
            }
            byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        }
    }

    private JsonElement absolute(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i)));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                JsonElement v = m.getValue();
                if (!URL_KEYS.contains(m.getKey())) absolute(v);
                else if (v.isJsonPrimitive()) m.setValue(new JsonPrimitive(link(v.getAsString())));
                else if (v.isJsonArray()) for (int i = 0; i < v.getAsJsonArray().size(); i++) {
                    JsonElement x = v.getAsJsonArray().get(i);
                    if (x.isJsonPrimitive()) v.getAsJsonArray().set(i, new JsonPrimitive(link(x.getAsString())));
                }
            }
        }
        return e;
    }

    /** A stored path ("/files/…", "files/…", "/h5/…") as a URL on this server; other text as it is. */
    String link(String path) {
        return path.startsWith("/") ? url() + path : path.startsWith("files/") ? url() + "/" + path : path;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] b;
        synchronized (db) {
            b = db.files.get(path);
        }
        if (b == null && path.startsWith("/files/seed")) b = png(picture(path.hashCode(), null));
        if (b == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        ex.getResponseHeaders().add("Content-Type", ext.equals("png") ? "image/png" : ext.equals("mp4") ? "video/mp4"
                : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : "application/octet-stream");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
    }

    /** A plain picture: one solid colour, with the text on it when given. */
    private static BufferedImage picture(int seed, String text) {
        BufferedImage img = new BufferedImage(text == null ? 240 : 100, text == null ? 240 : 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(text == null ? new Color(0x60 + (seed & 0x7f), 0x60 + (seed >> 8 & 0x7f), 0x60 + (seed >> 16 & 0x7f)) : Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        if (text != null) {
            g.setColor(new Color(0x1a4d8f));
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
            g.drawString(text, 14, 30);
        }
        g.dispose();
        return img;
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps an uploaded file and answers its path on this server. */
    String saveUpload(Req r) {
        if (r.file == null || r.file.length == 0) throw new Store.Refused(400, "请选择文件");
        String ext = r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
        String path = "/files/" + db.nextId() + ext;
        db.files.put(path, r.file);
        return path;
    }

    /** The start, the account and the settings (E01–E12, E87–E90). */
    private void routes() {
        JsonObject sup = db.supplier();
        pub("/image/verification/remote/getImageCode", r -> {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 4; i++) text.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
            String uuid = UUID.randomUUID().toString();
            db.imageCodes.put(uuid, text.toString());
            return of("uuid", uuid, "base64", "data:image/png;base64," + Base64.getEncoder().encodeToString(png(picture(0, text.toString()))));
        });
        pub("/login/remote/sendCode", r -> {
            String text = db.imageCodes.remove(r.s("uuid"));
            if (text == null || !text.equalsIgnoreCase(r.s("text").trim())) throw new Store.Refused(400, "识别码错误");
            if (!s(sup, "phone").equals(r.s("mobile"))) throw new Store.Refused(400, "该手机号未注册");
            db.smsCodes.put(r.s("mobile"), String.format("%06d", random.nextInt(1000000)));
            return null;
        });
        pub("/login/remote/login", r -> {
            if (!s(sup, "phone").equals(r.s("mobile"))) throw new Store.Refused(400, "该手机号未注册");
            if (r.p.has("password") ? !s(sup, "password").equals(r.s("password")) : !r.s("code").equals(db.smsCodes.get(r.s("mobile"))))
                throw new Store.Refused(400, r.p.has("password") ? "账号或密码错误" : "验证码错误");
            db.smsCodes.remove(r.s("mobile"));
            String token = UUID.randomUUID().toString().replace("-", "");
            db.tokens.put(token, r.s("mobile"));
            sup.addProperty("loginCount", Integer.parseInt("0" + s(sup, "loginCount")) + 1);
            JsonObject m = of("id", s(sup, "id"), "name", s(sup, "name"), "phone", s(sup, "phone"), "shopId", s(sup, "shopId"),
                    "token", token, "isHide", s(sup, "isHide"), "isVip", s(sup, "isVip"), "imgUrl", s(sup, "imgUrl"),
                    "userLevel", s(sup, "userLevel"), "userPin", s(sup, "code"),
                    "registerTime", s(sup, "registerTime"), "lastLoginTime", s(sup, "lastLoginTime"), "loginCount", s(sup, "loginCount"),
                    "orderTotalCount", db.list("orders").size(), "dealAmount", s(sup, "dealAmount"));
            sup.addProperty("lastLoginTime", Store.now());
            return m;
        });
        pub("/login/remote/logOut", r -> {
            db.tokens.remove(r.s("token"));
            db.tokens.remove(r.token);
            return true;
        });
        pub("/pic/remote/findBootPage", r -> of("data", db.list("bootPages")));
        pub("/apk/remote/getApkUpdateByAndroid", r -> {
            JsonObject apk = Store.obj(db.db, "apk");
            return apk != null && !r.s("version").isEmpty() && newer(s(apk, "version"), r.s("version")) ? apk : null;
        });
        pub("/dict/remote/joinMall", r -> {
            JsonObject join = Store.obj(db.db, "joinMall").deepCopy();
            join.addProperty("value", link(s(join, "value")));
            return join;
        });
        Function<Req, Object> dict = r -> {
            JsonElement d = Store.obj(db.db, "dictionaries").get(r.s("key"));
            if (d == null) throw new Store.Refused(400, "字典不存在");
            return d;
        };
        pub("/dict/remote/findDictionaryVoByKey.do", dict);
        pub("/dict/remote/findDictionaryVoByKey", dict);
        add("/remote/getSupplierDetailVoById.action", r -> {
            JsonObject v = sup.deepCopy();
            v.remove("password");
            v.remove("payPassword");
            return v;
        });
        add("/remote/update.action", r -> {
            for (String k : new String[]{"provinceCode", "cityCode", "districtCode", "detailAdrress", "contacts"}) sup.addProperty(k, r.s(k));
            for (String k : new String[]{"province", "city", "district"}) sup.addProperty(k + "Name", s(Store.obj(db.db, "areas"), r.s(k + "Code")));
            sup.addProperty("fullAddress", s(sup, "provinceName") + s(sup, "cityName") + s(sup, "districtName") + " " + r.s("detailAdrress"));
            return true;
        });
        // by host name: for an IP endpoint the OSS SDK sends a Host header the app never sets (ClientConfiguration.ipWithHeader)
        pub("/config/remote/getConfig", r -> of("endpoint", "http://localhost:" + port(), "bucketName", BUCKET, "accessKeyId", "stand-in-key", "accessKeySecret", "stand-in-secret"));
        pub("/product/remote/uploadImg.action", this::saveUpload);
        pub("/advance/remote/uploadAdvancePic.action", this::saveUpload);
        pub("/product/remote/uploadVideoPic.action", r -> {
            String path = saveUpload(r);
            return of("relativePath", path, "absolutePath", link(path));
        });
    }

    /** Whether version a is after version b, compared number by number ("1.10" after "1.9"). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }
}
