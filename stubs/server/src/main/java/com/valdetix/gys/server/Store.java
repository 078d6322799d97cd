// Stands in for the mall's supplier server: the in-memory data, built from seed.json, and small JSON helpers.
package com.valdetix.gys.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

final class Store {
    /** A refused request: answered with this status and message instead of 200. */
    static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    final JsonObject db;
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> imageCodes = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    private int nextId = 20000;

    Store() {
        db = JsonParser.parseReader(new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject supplier = obj(db, "supplier");
        supplier.addProperty("password", md5(s(supplier, "password")));
        supplier.addProperty("payPassword", s(supplier, "payPassword").isEmpty() ? "" : md5(s(supplier, "payPassword")));
        for (Map.Entry<String, JsonElement> d : obj(db, "defaults").entrySet())
            for (JsonElement e : list(d.getKey()))
                for (Map.Entry<String, JsonElement> f : d.getValue().getAsJsonObject().entrySet())
                    if (!e.getAsJsonObject().has(f.getKey())) e.getAsJsonObject().add(f.getKey(), f.getValue().deepCopy());
        for (JsonElement e : list("orders")) e.getAsJsonObject().addProperty("statusValue", s(obj(db, "orderStatusNames"), s(e.getAsJsonObject(), "status")));
    }

    JsonObject supplier() {
        return obj(db, "supplier");
    }

    int nextId() {
        return ++nextId;
    }

    JsonArray list(String name) {
        return db.getAsJsonArray(name);
    }

    /** Adds an item in front of a list (newest first). */
    void addFirst(String name, JsonObject item) {
        JsonArray a = new JsonArray();
        a.add(item);
        a.addAll(list(name));
        db.add(name, a);
    }

    /** The item of a list whose field has the value, or null. */
    JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) if (s(e.getAsJsonObject(), field).equals(value)) return e.getAsJsonObject();
        return null;
    }

    JsonObject need(String list, String id) {
        JsonObject o = find(list, "id", id);
        if (o == null) throw new Refused(400, "数据不存在");
        return o;
    }

    static JsonArray filter(JsonArray a, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) if (keep.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    static JsonArray page(JsonArray a, Req r) {
        int size = Math.max(1, r.i("size", 10)), from = (Math.max(1, r.i("page", 1)) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(a.size(), from + size); i++) out.add(a.get(i));
        return out;
    }

    /** The wrapper the list models read: {total, data:[…]}. */
    static JsonObject pageOf(JsonArray a, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("total", a.size());
        o.add("data", page(a, r));
        return o;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The list under the key, or an empty one. */
    static JsonArray array(JsonObject o, String k) {
        return o.get(k) instanceof JsonArray ? o.getAsJsonArray(k) : new JsonArray();
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonObject of(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], SupplierServer.GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static BigDecimal money(String v) {
        try {
            return new BigDecimal(v.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    static boolean in(String commaList, String v) {
        return ("," + commaList.replace(" ", "") + ",").contains("," + v + ",");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
