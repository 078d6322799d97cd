// Stands in for the mall's supplier server: one parsed request (query, form, multipart or JSON parameters, token, uploaded file).
package com.valdetix.gys.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Parses one HttpExchange into a path with repeated slashes collapsed and any leading /supplier/
 * dropped, the token header ("" if absent), and parameters in p. Query pairs are read first, then
 * the body by Content-Type: multipart fields, a JSON object, or urlencoded pairs, with later
 * values overwriting earlier ones. The first multipart file part, or any other non-empty body, is
 * kept in file.
 */
final class Req {
    final String path;
    final String token;
    final JsonObject p = new JsonObject();
    byte[] file;
    String fileName = "";

    Req(HttpExchange ex, byte[] body) {
        path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/supplier/", "/");
        String t = ex.getRequestHeaders().getFirst("token");
        token = t == null ? "" : t;
        form(ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/") && type.contains("boundary=")) {
            multipart(body, ex.getRequestHeaders().getFirst("Content-Type").replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.contains("json") || text.startsWith("{")) {
            if (text.startsWith("{")) JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
        } else if (type.contains("x-www-form-urlencoded")) {
            form(text);
        } else if (body.length > 0) {
            file = body;
        }
    }

    /** The parameter as text: "" when absent or null; numbers and lists as written. */
    String s(String k) {
        JsonElement e = p.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    int i(String k, int def) {
        try {
            return (int) Double.parseDouble(s(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void form(String q) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.addProperty(dec(pair.substring(0, eq)), dec(pair.substring(eq + 1)));
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void multipart(byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            ByteArrayOutputStream part = new ByteArrayOutputStream();
            part.write(body, headEnd + 4, Math.max(0, next - 2 - headEnd - 4));
            String name = head.replaceFirst("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=") || !head.contains("name=\"")) {
                if (file == null) {
                    file = part.toByteArray();
                    fileName = head.contains("filename=") ? head.replaceFirst("(?is).*filename=\"([^\"]*)\".*", "$1") : "";
                }
            } else {
                p.addProperty(name, part.toString(StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
