// One request as the replacement backend sees it: path (with the long-video host's "/you" prefix removed), query,
// form fields (url-encoded or the text parts of a multipart body), uploaded files, the auth values from the Cookie
// header or the multipart parts, and the user they name.
package backend;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

public class Req {
    public final String method, path, contentType;
    public final Map<String, String> query = new LinkedHashMap<>(), fields = new LinkedHashMap<>(), cookie = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> fileNames = new LinkedHashMap<>();
    public final byte[] body;
    public final RecordedRequest raw;
    /** 0 for the main server, 1..3 for a config mirror. */
    public int mirror;
    public JsonObject user;

    public Req(RecordedRequest raw) {
        this.raw = raw;
        method = raw.getMethod();
        HttpUrl url = raw.getRequestUrl();
        String p = url.encodedPath();
        path = p.startsWith("/you/") ? p.substring(4) : p;
        for (String name : url.queryParameterNames()) {
            query.put(name, url.queryParameter(name));
        }
        body = raw.getBody().readByteArray();
        String ct = raw.getHeader("Content-Type");
        contentType = ct == null ? "" : ct;
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parsePairs(new String(body, StandardCharsets.UTF_8), "&", fields, true);
        } else if (contentType.startsWith("multipart/")) {
            parseMultipart(contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""));
        }
        String c = raw.getHeader("Cookie");
        if (c != null) {
            parsePairs(c, ";", cookie, false);
        }
    }

    /** The auth code from the Cookie header, else a multipart part or query value of that name. */
    public String authCode() {
        String a = cookie.get("auth_code");
        if (a == null || a.isEmpty() || "NotLogin".equals(a)) {
            a = fields.containsKey("auth_code") ? fields.get("auth_code") : query.get("auth_code");
        }
        return a;
    }

    public String get(String name) {
        String v = fields.get(name);
        if (v == null) {
            v = query.get(name);
        }
        return v == null ? "" : v.trim();
    }

    public int num(String name, int def) {
        try {
            return Integer.parseInt(get(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static void parsePairs(String s, String sep, Map<String, String> into, boolean decode) {
        for (String pair : s.split(sep)) {
            int i = pair.indexOf('=');
            if (i <= 0) {
                continue;
            }
            String k = pair.substring(0, i).trim(), v = pair.substring(i + 1).trim();
            if (decode) {
                try {
                    k = URLDecoder.decode(k, "UTF-8");
                    v = URLDecoder.decode(v, "UTF-8");
                } catch (Exception ignored) {
                }
            }
            into.put(k, v);
        }
    }

    private void parseMultipart(String boundary) {
        // ISO-8859-1 maps bytes 1:1 to chars, so file bytes survive the split
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(head, "name"), file = attr(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (name == null) {
                continue;
            }
            if (file != null) {
                files.put(name, bytes);
                fileNames.put(name, file);
            } else {
                fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }
}
