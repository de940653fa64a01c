/*
 * Stand-in for the shop's back-end API, for local runs and tests: one parsed call, i.e. the
 * controller key, the JSON body (raw JSON, or the "json" field of a form or multipart post), the
 * uploaded files, the Device-* headers and the cookies.
 */
package com.telnotix.stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiCall {
    /** One file part of a multipart post. */
    public record Upload(String filename, String contentType, byte[] data) {
    }

    public final String key;
    public final JSONObject body;
    /** File parts by field name, e.g. "image" or "image[0]". */
    public final Map<String, Upload> files;
    private final Map<String, List<String>> headers;
    private final Map<String, String> cookies = new HashMap<>();

    ApiCall(String key, JSONObject body, Map<String, Upload> files, Map<String, List<String>> headers) {
        this.key = key;
        this.body = body;
        this.files = files;
        this.headers = headers;
        for (String line : headers.getOrDefault("Cookie", List.of())) {
            for (String pair : line.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
    }

    static ApiCall read(HttpExchange ex, String key) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        Map<String, Upload> files = new LinkedHashMap<>();
        String json;
        if (type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(
                    ex.getRequestHeaders().getFirst("Content-Type"));
            if (!m.find()) {
                throw Reply.invalid("multipart post without boundary");
            }
            json = parseMultipart(raw, m.group(1), files).get("json");
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            json = parseForm(new String(raw, StandardCharsets.UTF_8)).get("json");
        } else {
            json = new String(raw, StandardCharsets.UTF_8);
        }
        JSONObject body;
        try {
            body = json == null || json.isBlank() ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            throw Reply.invalid("body is not a JSON object");
        }
        return new ApiCall(key, body, files, ex.getRequestHeaders());
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    /** Returns the plain fields; file parts go into files. */
    private static Map<String, String> parseMultipart(byte[] raw, String boundary, Map<String, Upload> files) {
        Map<String, String> fields = new LinkedHashMap<>();
        String s = new String(raw, StandardCharsets.ISO_8859_1); // byte-for-byte
        String delim = "--" + boundary;
        int pos = s.indexOf(delim);
        while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
            int start = s.indexOf("\r\n", pos) + 2;
            int end = s.indexOf("\r\n" + delim, start);
            int split = s.indexOf("\r\n\r\n", start);
            if (start < 2 || end < 0 || split < 0 || split > end) {
                throw Reply.invalid("malformed multipart body");
            }
            String head = s.substring(start, split);
            byte[] data = s.substring(split + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            if (filename != null) {
                Matcher ct = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                files.put(name, new Upload(filename, ct.find() ? ct.group(1) : null, data));
            } else if (name != null) {
                fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = end + 2;
        }
        return fields;
    }

    private static String headerParam(String head, String param) {
        Matcher m = Pattern.compile("[;\\s]" + param + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    public String header(String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public String cookie(String name) {
        return cookies.get(name);
    }

    /** Body string field, "" when absent or null. */
    public String str(String name) {
        return body.isNull(name) ? "" : body.optString(name, "").trim();
    }

    /** Body string field that must be non-empty, else error 101. */
    public String require(String name) {
        String value = str(name);
        if (value.isEmpty()) {
            throw Reply.invalid(name + " is required");
        }
        return value;
    }

    /** The device's udid: body device.udid first, else the Device-udid header; error 101 if neither. */
    public String udid() {
        JSONObject device = body.optJSONObject("device");
        String udid = device == null ? "" : device.optString("udid", "").trim();
        if (udid.isEmpty() && header("Device-udid") != null) {
            udid = header("Device-udid").trim();
        }
        if (udid.isEmpty()) {
            throw Reply.invalid("device udid is required");
        }
        return udid;
    }

    /** A field of the body's device object, else the matching Device-* header, else "". */
    public String deviceField(String field) {
        JSONObject device = body.optJSONObject("device");
        String value = device == null ? "" : device.optString(field, "").trim();
        if (value.isEmpty()) {
            String h = header("Device-" + field);
            value = h == null ? "" : h.trim();
        }
        return value;
    }
}
