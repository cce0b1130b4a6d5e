// Replacement backend, short videos and the home tabs: hot, random and favourite grids, video sources and streams,
// published feeds (create, delete, public/private, personal lists), fire values, the prize wheel, live TV and
// banners, dynamics, tasks and the comment library.
package backend;

import static backend.BackendServer.now;
import static backend.BackendServer.obj;
import static backend.BackendServer.pick;
import static backend.BackendServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Registers request handlers on a BackendServer for video grids, favourites, user-published feeds,
 * fire values, a weighted prize draw, live lists, dynamics, tasks and a comment list, all kept as
 * in-memory rows. seed fills the "hot" rows from the seed arrays and adds URLs to the tv, banner
 * and task rows that the handlers later read. The handlers read and write the same shared rows, so
 * a feed that is created, deleted or made private changes the hot, random, favourite and personal
 * lists at once, and deleting a feed also removes its favourites. The stream routes return bytes
 * that BackendServer.media builds from the requested id.
 */
class VideoRoutes {
    static final int SPIN_COST = 10;

    static void seed(BackendServer s) {
        JsonArray hot = s.seed.getAsJsonArray("hot");
        for (int i = 0; i < hot.size(); i++) {
            JsonArray h = hot.get(i).getAsJsonArray();
            String id = String.valueOf(i + 1);
            s.rows("hot").add(obj("id", id, "uid", h.get(0).getAsString(), "title", h.get(1).getAsString(), "fire_value", h.get(2).getAsString(),
                    "is_public", "1", "pic", s.url("/hot_video/cover?id=" + id), "src", s.url("/hot_video/stream?id=" + id),
                    "photo_id", "5" + (2000000 + i * 7919), "create_at", "2024-06-" + String.format("%02d", 1 + i % 28) + " 12:00:00"));
        }
        int i = 0;
        for (JsonElement t : s.seed.getAsJsonArray("tv")) {
            i++;
            s.rows("tv").add(obj("text", t.getAsString(), "pic", s.url("/you_pic/cover?id=tv" + i), "url", s.url("/live/stream?id=" + i)));
        }
        for (JsonElement b : s.seed.getAsJsonArray("banners")) {
            JsonArray a = b.getAsJsonArray();
            s.rows("banners").add(obj("text", a.get(0).getAsString(), "pic", s.url("/you_pic/cover?id=banner" + a.get(1).getAsString()),
                    "url", s.url("/page/" + a.get(1).getAsString())));
        }
        for (JsonObject t : s.rows("tasks")) {
            t.addProperty("pic", s.url("/you_pic/cover?id=task" + s(t, "id")));
            t.addProperty("url", s.url("/page/" + s(t, "url")));
        }
    }

    static JsonObject video(BackendServer s, Req r, String field) {
        JsonObject v = s.one("hot", "id", r.get(field));
        if (v == null) {
            throw s.fail("视频不存在");
        }
        return v;
    }

    static JsonObject item(BackendServer s, JsonObject v, JsonObject me) {
        JsonObject o = pick(v, "id", "uid", "pic", "src", "fire_value", "photo_id");
        o.addProperty("is_fav", me != null && !s.find("favs", f -> s(f, "uid").equals(s(me, "uid")) && s(f, "vid").equals(s(v, "id"))).isEmpty() ? "1" : "0");
        return o;
    }

    static List<JsonObject> items(BackendServer s, Req r, List<JsonObject> videos) {
        List<JsonObject> out = new ArrayList<>();
        videos.forEach(v -> out.add(item(s, v, r.user)));
        return out;
    }

    static List<JsonObject> publicNewest(BackendServer s) {
        List<JsonObject> list = s.find("hot", v -> s(v, "is_public").equals("1"));
        list.sort(Comparator.comparing((JsonObject v) -> Integer.parseInt(s(v, "id"))).reversed());
        return list;
    }

    static void register(BackendServer s) {
        s.on("/hot_video/getList", r -> s.listOf(r, items(s, r, publicNewest(s))));
        s.on("/hot_video/getRandList", r -> {
            List<JsonObject> list = publicNewest(s);
            Collections.shuffle(list, new Random(now().substring(0, 10).hashCode()));
            return s.listOf(r, items(s, r, list));
        });
        s.on("/hot_video/getSource", r -> obj("url", s(video(s, r, "id"), "src")));
        s.on("/hot_video/stream", r -> s.bytes(r, BackendServer.media("hot" + r.get("id"), 65536 + 512 * r.num("id", 0)), "video/mp4"));
        s.on("/fav/getList", r -> {
            String uid = s(s.me(r), "uid");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : UserRoutes.newestFirst(s.find("favs", f -> s(f, "uid").equals(uid)))) {
                JsonObject v = s.one("hot", "id", s(f, "vid"));
                if (v != null) {
                    list.add(v);
                }
            }
            return s.listOf(r, items(s, r, list));
        });
        s.on("/fav/create", r -> {
            JsonObject me = s.me(r), v = video(s, r, "vid");
            if (!item(s, v, me).get("is_fav").getAsString().equals("1")) {
                s.rows("favs").add(obj("uid", s(me, "uid"), "vid", s(v, "id"), "create_at", now()));
            }
            return null;
        });
        s.on("/fav/delete", r -> {
            String uid = s(s.me(r), "uid");
            s.rows("favs").removeIf(f -> s(f, "uid").equals(uid) && s(f, "vid").equals(r.get("vid")));
            return null;
        });

        // ---- published feeds
        s.on("/feeds/create", r -> {
            JsonObject me = s.me(r);
            if (r.get("src").isEmpty() && r.get("key").isEmpty()) {
                throw s.fail("视频地址不能为空");
            }
            String id = String.valueOf(s.rows("hot").stream().mapToInt(v -> Integer.parseInt(s(v, "id"))).max().orElse(0) + 1);
            JsonObject v = obj("id", id, "uid", s(me, "uid"), "title", "", "fire_value", "0", "photo_id", "",
                    "is_public", r.get("is_public").equals("0") ? "0" : "1", "create_at", now(),
                    "src", r.get("src").isEmpty() ? s.url("/huolient/" + r.get("key")) : r.get("src"),
                    "pic", r.get("pic").isEmpty() ? s.url("/hot_video/cover?id=" + id) : r.get("pic"));
            for (String k : new String[]{"key", "size", "width", "height", "duration"}) {
                v.addProperty(k, r.get(k));
            }
            s.rows("hot").add(v);
            return obj("id", id);
        });
        s.on("/feeds/delete", r -> {
            JsonObject v = own(s, r);
            s.rows("hot").remove(v);
            s.rows("favs").removeIf(f -> s(f, "vid").equals(s(v, "id")));
            return null;
        });
        s.on("/feeds/setPublic", r -> {
            own(s, r).addProperty("is_public", r.get("is_public").equals("0") ? "0" : "1");
            return null;
        });
        s.on("/feeds/getPublicList", r -> personal(s, r, "1"));
        s.on("/feeds/getPrivateList", r -> personal(s, r, "0"));

        // ---- fire values and prizes
        s.on("/fire_value/getInfo", r -> obj("fire_value", s(s.me(r), "fire_value"), "note", s(s.seed, "fire_note")));
        s.on("/fire_value/add", r -> {
            JsonObject me = s.me(r), v = video(s, r, "id");
            v.addProperty("fire_value", String.valueOf(Integer.parseInt(s(v, "fire_value")) + 1));
            me.addProperty("fire_value", String.valueOf(Integer.parseInt(s(me, "fire_value")) + 1));
            return obj("fire_value", s(v, "fire_value"));
        });
        s.on("/prize/getList", r -> {
            JsonArray list = new JsonArray();
            s.rows("prizes").forEach(p -> list.add(pick(p, "id", "name")));
            JsonObject o = obj("note", s(s.seed, "prize_note"));
            o.add("list", list);
            return o;
        });
        s.on("/prize/create", r -> {
            JsonObject me = s.me(r);
            int fire = Integer.parseInt(s(me, "fire_value"));
            if (fire < SPIN_COST) {
                throw s.fail("火力值不足，每次抽奖需要" + SPIN_COST + "点火力值");
            }
            me.addProperty("fire_value", String.valueOf(fire - SPIN_COST));
            int total = s.rows("prizes").stream().mapToInt(p -> Integer.parseInt(s(p, "weight"))).sum();
            int roll = s.random.nextInt(total);
            JsonObject won = null;
            for (JsonObject p : s.rows("prizes")) {
                roll -= Integer.parseInt(s(p, "weight"));
                if (roll < 0) {
                    won = p;
                    break;
                }
            }
            if (!s(won, "id").equals("0")) {
                s.rows("won").add(obj("uid", s(me, "uid"), "id", s(won, "id"), "name", s(won, "name"), "create_at", now()));
            }
            return obj("id", s(won, "id"));
        });
        s.on("/prize/myList", r -> {
            JsonArray list = new JsonArray();
            UserRoutes.newestFirst(s.find("won", w -> s(w, "uid").equals(s(s.me(r), "uid")))).forEach(w -> list.add(pick(w, "name", "create_at")));
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });

        // ---- live, dynamics, tasks, comments
        s.on("/live/getList", r -> {
            JsonArray list = new JsonArray();
            s.rows("banners").forEach(list::add);
            JsonObject o = new JsonObject();
            o.add("huan_deng_list", list);
            return o;
        });
        s.on("/live/getTvList", r -> s.listOf(r, s.rows("tv")));
        s.on("/live/stream", r -> s.bytes(r, BackendServer.media("tv" + r.get("id"), 131072), "video/mp4"));
        s.on("/service/getList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : UserRoutes.newestFirst(new ArrayList<>(s.rows("dynamics")))) {
                JsonObject u = s.userById(s(d, "uid"));
                JsonObject o = pick(u, "uid", "username", "age", "sex", "province", "city", "tags", "is_online");
                o.addProperty("avatar", s(u, "cdn_avatar"));
                for (String k : new String[]{"msg", "msg_type", "create_at"}) {
                    o.addProperty(k, s(d, k));
                }
                out.add(o);
            }
            return s.listOf(r, out);
        });
        s.on("/fuli/getList", r -> {
            String[] words = r.get("words").split("\\s+");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : s.rows("tasks")) {
                boolean hit = r.get("words").isEmpty();
                for (String w : words) {
                    hit |= !w.isEmpty() && (s(t, "name") + s(t, "intro")).contains(w);
                }
                if (hit) {
                    out.add(pick(t, "id", "name", "pic", "intro", "url"));
                }
            }
            return s.listOf(r, out);
        });
        s.on("/task/setDone", r -> {
            JsonObject me = s.me(r);
            if (s.one("tasks", "id", r.get("tid")) == null) {
                throw s.fail("任务不存在");
            }
            if (s.find("done", x -> s(x, "uid").equals(s(me, "uid")) && s(x, "tid").equals(r.get("tid"))).isEmpty()) {
                s.rows("done").add(obj("uid", s(me, "uid"), "tid", r.get("tid"), "create_at", now()));
            }
            return null;
        });
        s.on("/cmt_lib/getList", r -> {
            JsonArray list = new JsonArray();
            int i = 0;
            for (JsonElement c : s.seed.getAsJsonArray("cmt_lib")) {
                list.add(obj("id", ++i, "content", c.getAsString()));
            }
            return list;
        });
    }

    static JsonObject own(BackendServer s, Req r) {
        JsonObject me = s.me(r), v = s.one("hot", "id", r.get("id"));
        if (v == null || !s(v, "uid").equals(s(me, "uid"))) {
            throw s.fail("作品不存在");
        }
        return v;
    }

    /** One user's public ("1") or, for the owner only, private ("0") videos, newest first. */
    static Object personal(BackendServer s, Req r, String isPublic) {
        String uid = r.get("uid").isEmpty() ? s(s.me(r), "uid") : r.get("uid");
        if (isPublic.equals("0") && !uid.equals(s(s.me(r), "uid"))) {
            throw s.fail("无权查看");
        }
        List<JsonObject> list = UserRoutes.newestFirst(s.find("hot", v -> s(v, "uid").equals(uid) && s(v, "is_public").equals(isPublic)));
        return s.listOf(r, items(s, r, list));
    }
}
