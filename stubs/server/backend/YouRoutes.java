// Replacement backend, long videos: feeds by category, search (with sort orders and suggestions), related lists,
// playlists, channels, formats and download info, stream and download bytes, play hosts, and the per-user records
// (favourites, subscriptions, plays, downloads, searches) with their "latest" lists and the user home page.
package backend;

import static backend.BackendServer.YOU_PAGE;
import static backend.BackendServer.now;
import static backend.BackendServer.obj;
import static backend.BackendServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class YouRoutes {
    static final String[] PARAMS = {"id", "channel_id", "continuation", "itct", "token", "id_token", "page_cl", "checksum",
            "variants_checksum", "words", "sp", "xsrf_token"};

    static void seed(BackendServer s) {
        for (JsonElement e : s.seed.getAsJsonArray("you_channels")) {
            JsonArray c = e.getAsJsonArray();
            s.rows("channels").add(obj("id", c.get(0).getAsString(), "channel_name", c.get(1).getAsString(), "type", c.get(2).getAsString(),
                    "channel_pic", s.url("/you_pic/cover?id=" + c.get(0).getAsString())));
        }
        for (JsonElement e : s.seed.getAsJsonArray("videos")) {
            JsonArray v = e.getAsJsonArray();
            JsonObject c = s.rows("channels").get(v.get(1).getAsInt());
            s.rows("videos").add(obj("id", v.get(0).getAsString(), "channel_id", s(c, "id"), "channel_name", s(c, "channel_name"),
                    "type", s(c, "type"), "title", v.get(2).getAsString(), "seconds", v.get(3).getAsString(),
                    "views", v.get(4).getAsString(), "days", v.get(5).getAsString()));
        }
        for (JsonElement e : s.seed.getAsJsonArray("playlists")) {
            JsonArray p = e.getAsJsonArray();
            JsonObject c = s.rows("channels").get(p.get(1).getAsInt());
            JsonObject row = obj("id", p.get(0).getAsString(), "channel_id", s(c, "id"), "channel_name", s(c, "channel_name"), "title", p.get(2).getAsString());
            row.add("videos", p.get(3));
            s.rows("playlists").add(row);
        }
        // seeded records: [table, uid, video id / channel id / words]
        for (JsonElement e : s.seed.getAsJsonArray("records")) {
            JsonArray a = e.getAsJsonArray();
            String table = a.get(0).getAsString(), uid = a.get(1).getAsString(), key = a.get(2).getAsString();
            JsonObject row;
            if (table.equals("you_sub")) {
                JsonObject c = s.one("channels", "id", key);
                row = obj("uid", uid, "channel_id", key, "channel_name", s(c, "channel_name"), "channel_pic", s(c, "channel_pic"));
            } else if (table.equals("you_search")) {
                row = obj("uid", uid, "words", key);
            } else {
                JsonObject v = s.one("videos", "id", key);
                row = obj("uid", uid, "video_id", key, "title", s(v, "title"), "duration", s(v, "seconds"),
                        "channel_id", s(v, "channel_id"), "channel_name", s(v, "channel_name"));
            }
            row.addProperty("id", s.nextId());
            row.addProperty("create_at", "2024-06-" + String.format("%02d", 1 + s.rows(table).size()) + " 20:00:00");
            s.rows(table).add(row);
        }
    }

    static JsonObject params(Object... kv) {
        JsonObject p = new JsonObject();
        for (String k : PARAMS) {
            p.addProperty(k, "");
        }
        JsonObject set = obj(kv);
        set.entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
        return p;
    }

    /** A YouListBean: YOU_PAGE items from offset, the params for the next page (cursor = the next offset), is_end. */
    static JsonObject page(List<JsonObject> items, int offset, JsonObject params, String cursor) {
        JsonArray list = new JsonArray();
        items.subList(Math.min(offset, items.size()), Math.min(offset + YOU_PAGE, items.size())).forEach(list::add);
        params.addProperty(cursor, String.valueOf(offset + YOU_PAGE));
        params.addProperty("itct", "itct" + (offset + YOU_PAGE));
        JsonObject o = new JsonObject();
        o.add("video_list", list);
        o.add("params", params);
        o.addProperty("is_end", offset + YOU_PAGE >= items.size() ? "1" : "0");
        return o;
    }

    static String length(int sec) {
        return sec >= 3600 ? String.format("%d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60) : String.format("%d:%02d", sec / 60, sec % 60);
    }

    static JsonObject video(BackendServer s, Req r) {
        JsonObject v = s.one("videos", "id", r.get("video_id"));
        if (v == null) {
            throw s.fail("视频不存在");
        }
        return v;
    }

    static JsonObject searchItem(BackendServer s, JsonObject v) {
        return obj("id", s(v, "id"), "pic", s.url("/you_pic/cover?id=" + s(v, "id")), "title", s(v, "title"),
                "length", length(Integer.parseInt(s(v, "seconds"))), "channel_id", s(v, "channel_id"), "channel_name", s(v, "channel_name"),
                "publish", s(v, "days") + "天前", "view_count", s(v, "views"), "play_list_id", "", "play_list_video_count", "");
    }

    static List<JsonObject> searchItems(BackendServer s, List<JsonObject> videos) {
        List<JsonObject> out = new ArrayList<>();
        videos.forEach(v -> out.add(searchItem(s, v)));
        return out;
    }

    static boolean isFav(BackendServer s, JsonObject me, String videoId) {
        return me != null && !s.find("you_fav", f -> s(f, "uid").equals(s(me, "uid")) && s(f, "video_id").equals(videoId)).isEmpty();
    }

    /** A YouMoreListItemBean (a superset of YouListItemBean) from a record or a seed video; the app sends a length ("10:12") as duration. */
    static JsonObject moreItem(BackendServer s, JsonObject rec, JsonObject me) {
        String vid = rec.has("video_id") ? s(rec, "video_id") : s(rec, "id");
        int sec = (int) BackendServer.d(rec, rec.has("duration") ? "duration" : "seconds");
        JsonObject o = obj("id", s(rec, "id"), "video_id", vid, "pic", s.url("/you_pic/cover?id=" + vid), "title", s(rec, "title"),
                "length", s(rec, "duration").contains(":") ? s(rec, "duration") : length(sec), "time", s(rec, "create_at"), "uid", s(rec, "uid"), "channel_id", s(rec, "channel_id"),
                "channel_name", s(rec, "channel_name"), "is_fav", isFav(s, me, vid) ? "1" : "0");
        o.addProperty("avatar", s(s.userById(s(rec, "uid")), "cdn_avatar"));
        return o;
    }

    static List<JsonObject> search(BackendServer s, String words, String sp) {
        List<JsonObject> out = new ArrayList<>();
        String[] ws = words.toLowerCase().trim().split("\\s+");
        for (JsonObject v : s.rows("videos")) {
            int score = 0;
            for (String w : ws) {
                score += !w.isEmpty() && (s(v, "title") + " " + s(v, "channel_name")).toLowerCase().contains(w) ? 1 : 0;
            }
            if (score > 0) {
                JsonObject c = v.deepCopy();
                c.addProperty("score", score);
                out.add(c);
            }
        }
        Comparator<JsonObject> views = Comparator.comparingDouble(v -> -BackendServer.d(v, "views"));
        if (sp.startsWith("CAI")) {
            out.sort(Comparator.comparingDouble(v -> BackendServer.d(v, "days")));
        } else if (sp.startsWith("CAM")) {
            out.sort(views);
        } else if (sp.startsWith("CAE")) {
            out.sort(Comparator.comparingDouble(v -> -BackendServer.d(v, "views") / (1 + BackendServer.d(v, "days"))));
        } else {
            out.sort(Comparator.comparingDouble((JsonObject v) -> -BackendServer.d(v, "score")).thenComparing(views));
        }
        return searchItems(s, out);
    }

    static List<JsonObject> related(BackendServer s, String videoId) {
        JsonObject v = s.one("videos", "id", videoId);
        List<JsonObject> out = new ArrayList<>();
        if (v != null) {
            out.addAll(s.find("videos", o -> o != v && s(o, "channel_id").equals(s(v, "channel_id"))));
            out.addAll(s.find("videos", o -> !s(o, "channel_id").equals(s(v, "channel_id")) && s(o, "type").equals(s(v, "type"))));
        }
        return searchItems(s, out);
    }

    static List<JsonObject> playlist(BackendServer s, String id) {
        JsonObject p = s.one("playlists", "id", id);
        if (p == null) {
            throw s.fail("播放列表不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        p.getAsJsonArray("videos").forEach(e -> out.add(s.one("videos", "id", e.getAsString())));
        return searchItems(s, out);
    }

    static List<JsonObject> channel(BackendServer s, String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.find("playlists", p -> s(p, "channel_id").equals(id))) {
            JsonObject first = s.one("videos", "id", p.getAsJsonArray("videos").get(0).getAsString());
            JsonObject item = searchItem(s, first);
            item.addProperty("id", "");
            item.addProperty("title", s(p, "title"));
            item.addProperty("play_list_id", s(p, "id"));
            item.addProperty("play_list_video_count", String.valueOf(p.getAsJsonArray("videos").size()));
            out.add(item);
        }
        List<JsonObject> videos = s.find("videos", v -> s(v, "channel_id").equals(id));
        videos.sort(Comparator.comparingDouble(v -> BackendServer.d(v, "days")));
        out.addAll(searchItems(s, videos));
        return out;
    }

    static JsonArray formats(BackendServer s, JsonObject v) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("formats")) {
            JsonArray f = e.getAsJsonArray();
            list.add(obj("format_id", f.get(0).getAsString(), "format_note", f.get(1).getAsString(),
                    "file_size", f.get(2).getAsInt() * 1024 + Integer.parseInt(s(v, "seconds"))));
        }
        return list;
    }

    /** The generated bytes of one format of one video, as long as its file_size says. */
    static Object file(BackendServer s, Req r) {
        JsonObject v = s.one("videos", "id", r.get("video_id"));
        for (JsonElement f : v == null ? new JsonArray() : formats(s, v)) {
            if (s(f.getAsJsonObject(), "format_id").equals(r.get("format_id"))) {
                int size = f.getAsJsonObject().get("file_size").getAsInt();
                return s.bytes(r, BackendServer.media(r.get("video_id") + "_" + r.get("format_id"), size), "video/mp4");
            }
        }
        return new okhttp3.mockwebserver.MockResponse().setResponseCode(404);
    }

    /** Records of one table, newest first; for "latest" lists (all users) keep one per key. */
    static List<JsonObject> records(BackendServer s, String table, String uid, String distinctKey) {
        List<JsonObject> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject o : UserRoutes.newestFirst(s.find(table, o -> uid == null || s(o, "uid").equals(uid)))) {
            if (distinctKey == null || seen.add(s(o, distinctKey))) {
                out.add(o);
            }
        }
        return out;
    }

    static void record(BackendServer s, Req r, String table, String key) {
        JsonObject me = s.me(r);
        s.rows(table).removeIf(o -> s(o, "uid").equals(s(me, "uid")) && s(o, key).equals(r.get(key)));
        JsonObject row = obj("id", s.nextId(), "uid", s(me, "uid"), "create_at", now());
        r.fields.forEach((k, v) -> {
            if (!k.equals("auth_code") && !k.equals("device_id") && !k.equals("sign")) {
                row.addProperty(k, v);
            }
        });
        s.rows(table).add(row);
    }

    static JsonObject moreList(BackendServer s, Req r, List<JsonObject> recs) {
        List<JsonObject> out = new ArrayList<>();
        recs.forEach(o -> out.add(moreItem(s, o, r.user)));
        return s.listOf(r, out);
    }

    static String uid(BackendServer s, Req r) {
        return r.get("uid").isEmpty() ? s(s.me(r), "uid") : r.get("uid");
    }

    static void register(BackendServer s) {
        s.on("/you_search/getList", r -> page(search(s, r.get("words"), r.get("sp")), 0,
                params("words", r.get("words"), "sp", r.get("sp"), "xsrf_token", "xsrf"), "token"));
        s.on("/you_search/getNextList", r -> page(search(s, r.get("words"), r.get("sp")), r.num("token", 0),
                params("words", r.get("words"), "sp", r.get("sp"), "xsrf_token", "xsrf"), "token"));
        s.on("/you_search/getSuggestList", r -> {
            List<JsonObject> hits = search(s, r.get("words"), "");
            Set<String> out = new LinkedHashSet<>();
            hits.forEach(h -> out.add(s(h, "title")));
            JsonArray list = new JsonArray();
            out.stream().limit(10).forEach(list::add);
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        s.on("/you_relate/getList", r -> page(related(s, r.get("video_id")), 0, params("channel_id", r.get("video_id")), "continuation"));
        s.on("/you_relate/getNextList", r -> page(related(s, r.get("video_id")), r.num("continuation", 0),
                params("channel_id", r.get("video_id")), "continuation"));
        s.on("/you_play_list/getList", r -> page(playlist(s, r.get("id")), 0, params("id", r.get("id")), "token"));
        s.on("/you_play_list/getNextList", r -> page(playlist(s, r.get("id")), r.num("token", 0), params("id", r.get("id")), "token"));
        s.on("/you_channel/getList", r -> {
            JsonObject c = s.one("channels", "id", r.get("channel_id"));
            if (c == null) {
                throw s.fail("频道不存在");
            }
            JsonObject o = page(channel(s, s(c, "id")), 0, params("channel_id", s(c, "id")), "continuation");
            o.add("channel_info", BackendServer.pick(c, "id", "channel_name", "channel_pic"));
            return o;
        });
        s.on("/you_channel/getNextList", r -> page(channel(s, r.get("channel_id")), r.num("continuation", 0),
                params("channel_id", r.get("channel_id")), "continuation"));
        s.on("/you_format/getList", r -> {
            JsonObject v = video(s, r);
            JsonObject o = obj("title", s(v, "title"), "pic", s.url("/you_pic/cover?id=" + s(v, "id")), "channel_id", s(v, "channel_id"),
                    "channel_name", s(v, "channel_name"));
            o.addProperty("duration", Integer.parseInt(s(v, "seconds")));
            o.add("video_list", formats(s, v));
            return o;
        });
        s.on("/you_file/getInfo", r -> {
            video(s, r);
            return obj("url", s.url("/you_file/data?video_id=" + r.get("video_id") + "&format_id=" + r.get("format_id")));
        });
        s.on("/you_file/data", r -> file(s, r));
        s.on("/stream.php", r -> file(s, r));
        s.on("/you_host/getList", r -> {
            JsonArray list = new JsonArray();
            int i = 0;
            for (JsonElement e : s.seed.getAsJsonArray("hosts")) {
                JsonArray h = e.getAsJsonArray();
                list.add(obj("host", (i++ == 0 ? "http://127.0.0.1:" : "http://localhost:") + s.main.getPort(),
                        "title", h.get(0).getAsString(), "cpu", h.get(1).getAsString()));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        s.on("/you_feed/getList", r -> {
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> videos = s.find("videos", v -> s(v, "type").equals(r.get("type")));
            videos.sort(Comparator.comparingDouble(v -> BackendServer.d(v, "days")));
            for (JsonObject v : videos) {
                JsonObject o = searchItem(s, v);
                out.add(obj("video_id", s(v, "id"), "pic", s(o, "pic"), "title", s(v, "title"), "length", s(o, "length"),
                        "channel_id", s(v, "channel_id"), "channel_name", s(v, "channel_name"), "is_fav", isFav(s, r.user, s(v, "id")) ? "1" : "0"));
            }
            return s.listOf(r, out);
        });

        // ---- per-user records
        s.on("/you_fav/getList", r -> moreList(s, r, records(s, "you_fav", uid(s, r), null)));
        s.on("/you_fav/create", r -> {
            record(s, r, "you_fav", "video_id");
            return null;
        });
        s.on("/you_fav/delete", r -> {
            String uid = s(s.me(r), "uid");
            s.rows("you_fav").removeIf(o -> s(o, "uid").equals(uid) && s(o, "video_id").equals(r.get("video_id")));
            return null;
        });
        s.on("/you_fav/isFav", r -> obj("is_fav", isFav(s, s.me(r), r.get("video_id")) ? "1" : "0"));
        s.on("/you_new_fav/getList", r -> moreList(s, r, records(s, "you_fav", null, "video_id")));
        s.on("/you_new_play/create", r -> {
            record(s, r, "you_play", "video_id");
            return null;
        });
        s.on("/you_new_play/getList", r -> moreList(s, r, records(s, "you_play", null, "video_id")));
        s.on("/you_new_down/create", r -> {
            record(s, r, "you_down", "video_id");
            return null;
        });
        s.on("/you_new_down/getList", r -> moreList(s, r, records(s, "you_down", null, "video_id")));
        s.on("/you_new_search/create", r -> {
            if (r.get("words").isEmpty()) {
                throw s.fail("请输入搜索内容");
            }
            String uid = r.user == null ? "" : s(r.user, "uid");
            s.rows("you_search").removeIf(o -> s(o, "uid").equals(uid) && s(o, "words").equals(r.get("words")));
            s.rows("you_search").add(obj("id", s.nextId(), "uid", uid, "words", r.get("words"), "create_at", now()));
            return null;
        });
        s.on("/you_new_search/getList", r -> {
            List<JsonObject> out = new ArrayList<>();
            records(s, "you_search", null, "words").forEach(o -> out.add(obj("words", s(o, "words"))));
            return s.listOf(r, out);
        });
        s.on("/you_sub/create", r -> {
            record(s, r, "you_sub", "channel_id");
            return null;
        });
        s.on("/you_sub/delete", r -> {
            String uid = s(s.me(r), "uid");
            s.rows("you_sub").removeIf(o -> s(o, "uid").equals(uid) && s(o, "channel_id").equals(r.get("channel_id")));
            return null;
        });
        s.on("/you_sub/isSub", r -> {
            String uid = s(s.me(r), "uid");
            return obj("is_sub", s.find("you_sub", o -> s(o, "uid").equals(uid) && s(o, "channel_id").equals(r.get("channel_id"))).isEmpty() ? "0" : "1");
        });
        s.on("/you_sub/getList", r -> subList(s, r, records(s, "you_sub", uid(s, r), null)));
        s.on("/you_new_sub/getList", r -> subList(s, r, records(s, "you_sub", null, "channel_id")));
        s.on("/you_home/index", r -> {
            String uid = uid(s, r);
            JsonObject u = s.userById(uid);
            if (u == null) {
                throw s.fail("用户不存在");
            }
            return obj("username", s(u, "username"), "you_fav", records(s, "you_fav", uid, null).size(),
                    "you_sub", records(s, "you_sub", uid, null).size());
        });
    }

    static JsonObject subList(BackendServer s, Req r, List<JsonObject> recs) {
        List<JsonObject> out = new ArrayList<>();
        recs.forEach(o -> out.add(BackendServer.pick(o, "channel_id", "channel_name", "channel_pic")));
        return s.listOf(r, out);
    }
}
