// Replacement backend, people and money: accounts (SMS code, register, login, reset, profile), profiles, follows and
// fans, user search, share codes, chat messages and sessions, gifts and the money log, the agent centre (income,
// invites, channels, withdrawals, member-day exchange), pay orders (always created unpaid) and the call type.
package backend;

import static backend.BackendServer.d;
import static backend.BackendServer.isToday;
import static backend.BackendServer.now;
import static backend.BackendServer.obj;
import static backend.BackendServer.pick;
import static backend.BackendServer.s;
import static backend.BackendServer.stat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserRoutes {
    static final List<String> LOCKED = Arrays.asList("uid", "mobile", "password", "auth_code", "vip_level", "vip_end", "huo_bi",
            "money", "code", "level", "parent", "inviter", "fire_value");

    static void seed(BackendServer s) {
        for (JsonObject u : s.rows("users")) {
            defaults(s, u);
        }
        for (JsonObject m : s.rows("msgs")) {
            m.addProperty("mid", s.nextId());
            m.addProperty("sid", roomId(s(m, "uid"), s(m, "target")));
            m.addProperty("read", "0");
        }
        for (JsonObject i : s.rows("incomes")) {
            i.addProperty("income", String.format("%.2f", d(i, "price") * d(i, "percent") / 100));
        }
    }

    static void defaults(BackendServer s, JsonObject u) {
        String uid = s(u, "uid");
        String mobile = s(u, "mobile");
        String[] kv = {"username", "用户" + (mobile.length() > 4 ? mobile.substring(mobile.length() - 4) : uid), "password", "",
                "mobile", "", "vip_level", "0", "vip_end", "", "huo_bi", "0", "money", "0.00", "sex", "1", "age", "20",
                "birthday", "", "province", "", "city", "", "intro", "", "qq", "", "vx", "", "zfb", "", "is_free_callme", "1",
                "video_per_minute", "0", "voice_per_minute", "0", "guan_zhu_tip", "1", "is_wu_rao", "0", "is_online", "0",
                "fire_value", "0", "level", "1", "parent", "", "inviter", "", "percent_self", "30", "percent_channel", "10",
                "create_at", now(), "code", "HL" + uid, "cdn_avatar", s.url("/avatar/" + uid + ".png"),
                "home_img", s.url("/you_pic/cover?id=home" + uid), "web_down_url", s.url("/page/batch")};
        for (int i = 0; i < kv.length; i += 2) {
            if (!u.has(kv[i])) {
                u.addProperty(kv[i], kv[i + 1]);
            }
        }
        if (!u.has("tags")) {
            u.add("tags", new JsonArray());
        }
        if (!s(u, "birthday").isEmpty()) {
            u.addProperty("age", age(s(u, "birthday")));
        }
    }

    /** Whole years from a yyyy-MM-dd birthday up to today. */
    static String age(String birthday) {
        return String.valueOf(Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears());
    }

    static String roomId(String a, String b) {
        try {
            String ids = a.compareTo(b) > 0 ? a + "_" + b : b + "_" + a;
            return BackendServer.hex(MessageDigest.getInstance("MD5").digest(ids.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject userBean(BackendServer s, JsonObject u) {
        String token = "AC" + Long.toHexString(s.random.nextLong() & Long.MAX_VALUE);
        s.tokens.put(token, s(u, "uid"));
        JsonObject o = pick(u, "uid", "username", "zfb");
        o.addProperty("auth_code", token);
        return o;
    }

    static JsonObject home(BackendServer s, JsonObject u, JsonObject me) {
        String uid = s(u, "uid");
        JsonObject h = pick(u, "uid", "username", "home_img", "age", "sex", "province", "city", "intro", "tags", "is_online",
                "is_wu_rao", "is_free_callme", "video_per_minute", "voice_per_minute", "qq", "vx");
        h.addProperty("avatar", s(u, "cdn_avatar"));
        h.addProperty("is_follow", me != null && follows(s, s(me, "uid"), uid) ? "1" : "0");
        h.addProperty("fans_count", String.valueOf(s.find("follows", f -> s(f, "target_uid").equals(uid)).size()));
        h.addProperty("follow_count", String.valueOf(s.find("follows", f -> s(f, "uid").equals(uid)).size()));
        h.addProperty("feeds_count", String.valueOf(s.find("hot", v -> s(v, "uid").equals(uid) && s(v, "is_public").equals("1")).size()));
        h.addProperty("private_feeds_count", String.valueOf(s.find("hot", v -> s(v, "uid").equals(uid) && s(v, "is_public").equals("0")).size()));
        return h;
    }

    static boolean follows(BackendServer s, String uid, String target) {
        return !s.find("follows", f -> s(f, "uid").equals(uid) && s(f, "target_uid").equals(target)).isEmpty();
    }

    static List<JsonObject> newestFirst(List<JsonObject> list) {
        Collections.reverse(list);
        return list;
    }

    static JsonObject target(BackendServer s, Req r, String field) {
        JsonObject t = s.userById(r.get(field));
        if (t == null) {
            throw s.fail("用户不存在");
        }
        return t;
    }

    static void checkCode(BackendServer s, Req r) {
        String code = s.smsCodes.get(r.get("mobile"));
        if (code == null || !code.equals(r.get("code"))) {
            throw s.fail("验证码错误");
        }
        s.smsCodes.remove(r.get("mobile"));
    }

    static double amount(BackendServer s, Req r, String field) {
        try {
            double v = Double.parseDouble(r.get(field));
            if (v > 0) {
                return v;
            }
        } catch (NumberFormatException ignored) {
        }
        throw s.fail("金额不正确");
    }

    static void register(BackendServer s) {
        // ---- accounts
        s.on("/user/sendVerifyCode", r -> {
            if (!r.get("mobile").matches("1\\d{10}")) {
                throw s.fail("手机号格式不正确");
            }
            s.smsCodes.put(r.get("mobile"), String.format("%06d", s.random.nextInt(1000000)));
            return null;
        });
        s.on("/user/reg", r -> {
            if (s.user(r.get("mobile")) != null) {
                throw s.fail("该手机号已注册");
            }
            if (r.get("password").length() < 6) {
                throw s.fail("密码不能少于6位");
            }
            checkCode(s, r);
            JsonObject u = obj("uid", s.nextId(), "mobile", r.get("mobile"), "password", r.get("password"));
            defaults(s, u);
            s.rows("users").add(u);
            return userBean(s, u);
        });
        s.on("/user/login", r -> {
            JsonObject u = s.user(r.get("mobile"));
            if (u == null || !s(u, "password").equals(r.get("password"))) {
                throw s.fail("手机号或密码错误");
            }
            return userBean(s, u);
        });
        s.on("/user/reset", r -> {
            JsonObject u = s.user(r.get("mobile"));
            if (u == null) {
                throw s.fail("该手机号未注册");
            }
            if (r.get("password").length() < 6) {
                throw s.fail("密码不能少于6位");
            }
            checkCode(s, r);
            u.addProperty("password", r.get("password"));
            return userBean(s, u);
        });
        s.on("/user/getInfo", r -> {
            JsonObject o = pick(s.me(r), "uid", "username", "cdn_avatar", "mobile", "sex", "birthday", "intro", "tags", "qq", "vx",
                    "zfb", "vip_level", "vip_end", "huo_bi", "money", "is_free_callme", "video_per_minute", "voice_per_minute",
                    "guan_zhu_tip", "is_wu_rao", "web_down_url");
            o.addProperty("auth_code", r.authCode());
            return o;
        });
        s.on("/user/update", r -> {
            JsonObject me = s.me(r);
            for (Map.Entry<String, String> e : r.fields.entrySet()) {
                String k = e.getKey().equals("avatar") ? "cdn_avatar" : e.getKey(), v = e.getValue();
                if (Arrays.asList("device_id", "auth_code", "sign").contains(e.getKey())) {
                    continue;
                } else if (LOCKED.contains(k)) {
                    throw s.fail("不能修改该资料");
                } else if (k.endsWith("_per_minute") && d(v) > 50) {
                    throw s.fail("通话价格不能超过50");
                } else if (k.equals("tags")) {
                    JsonArray tags = new JsonArray();
                    Arrays.stream(v.split("[,，]")).filter(t -> !t.trim().isEmpty()).forEach(t -> tags.add(t.trim()));
                    me.add("tags", tags);
                } else {
                    me.addProperty(k, v);
                    if (k.equals("birthday")) {
                        me.addProperty("age", age(v));
                    }
                }
            }
            return null;
        });
        s.on("/home/getInfo", r -> {
            JsonObject u = r.get("uid").isEmpty() ? s.me(r) : target(s, r, "uid");
            return home(s, u, r.user);
        });

        // ---- follows, fans, search
        s.on("/follow/create", r -> {
            JsonObject me = s.me(r), t = target(s, r, "target_uid");
            if (t == me) {
                throw s.fail("不能关注自己");
            }
            if (!follows(s, s(me, "uid"), s(t, "uid"))) {
                s.rows("follows").add(obj("uid", s(me, "uid"), "target_uid", s(t, "uid"), "create_at", now()));
            }
            return null;
        });
        s.on("/follow/delete", r -> {
            String uid = s(s.me(r), "uid");
            s.rows("follows").removeIf(f -> s(f, "uid").equals(uid) && s(f, "target_uid").equals(r.get("target_uid")));
            return null;
        });
        s.on("/follow/getList", r -> {
            JsonObject me = s.me(r);
            List<JsonObject> out = new ArrayList<>();
            newestFirst(s.find("follows", f -> s(f, "uid").equals(s(me, "uid")))).forEach(f -> out.add(home(s, s.userById(s(f, "target_uid")), me)));
            return s.listOf(r, out);
        });
        s.on("/fans/getList", r -> {
            JsonObject me = s.me(r);
            List<JsonObject> out = new ArrayList<>();
            newestFirst(s.find("follows", f -> s(f, "target_uid").equals(s(me, "uid")))).forEach(f -> out.add(home(s, s.userById(s(f, "uid")), me)));
            return s.listOf(r, out);
        });
        s.on("/search/getUserList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : s.rows("users")) {
                boolean ok = u != r.user && !s(u, "mobile").isEmpty();
                for (String k : new String[]{"sex", "is_online", "province", "city"}) {
                    ok &= r.get(k).isEmpty() || r.get(k).equals(s(u, k));
                }
                if (ok) {
                    out.add(home(s, u, r.user));
                }
            }
            return s.listOf(r, out);
        });

        // ---- share
        s.on("/share/myInfo", r -> {
            String code = s(s.me(r), "code");
            JsonObject share = s.seed.getAsJsonObject("share");
            return obj("code", code, "url", s.url("/page/invite?code=" + code), "note_1", s(share, "note_1"), "note_2", s(share, "note_2"));
        });
        s.on("/share/writeCode", r -> {
            JsonObject me = s.me(r), from = s.one("users", "code", r.get("code"));
            if (!s(me, "inviter").isEmpty()) {
                throw s.fail("您已填写过邀请码");
            }
            if (from == null) {
                throw s.fail("邀请码不存在");
            }
            if (from == me) {
                throw s.fail("不能填写自己的邀请码");
            }
            me.addProperty("inviter", s(from, "uid"));
            me.addProperty("invite_at", now());
            return null;
        });

        // ---- messages
        s.on("/msg/send", r -> {
            JsonObject me = s.me(r), t = target(s, r, "target_uid");
            if (r.get("msg").isEmpty()) {
                throw s.fail("消息不能为空");
            }
            String mid = s.nextId();
            s.rows("msgs").add(obj("mid", mid, "sid", roomId(s(me, "uid"), s(t, "uid")), "uid", s(me, "uid"), "target", s(t, "uid"),
                    "msg", r.fields.get("msg"), "msg_type", r.get("msg_type").isEmpty() ? "1" : r.get("msg_type"), "create_at", now(), "read", "0"));
            int kind = r.num("msg_type", 1);
            String text = kind < 2 || kind > 5 ? r.fields.get("msg") : "[" + new String[]{"图片", "视频", "文件", "语音"}[kind - 2] + "]";
            s.push(s(t, "uid"), obj("type", "receive_top_msg", "uid", s(me, "uid"), "ks_uid", s(me, "ks_uid"), "text", s(me, "username") + "：" + text,
                    "avatar", s(me, "cdn_avatar")));
            return obj("mid", mid);
        });
        s.on("/msg/sessionList", r -> {
            String uid = s(s.me(r), "uid");
            Map<String, List<JsonObject>> bySid = new LinkedHashMap<>();
            for (JsonObject m : s.rows("msgs")) {
                if (s(m, "uid").equals(uid) || s(m, "target").equals(uid)) {
                    bySid.computeIfAbsent(s(m, "sid"), k -> new ArrayList<>()).add(m);
                }
            }
            List<JsonObject> out = new ArrayList<>();
            for (List<JsonObject> msgs : bySid.values()) {
                JsonObject last = msgs.get(msgs.size() - 1);
                int lastMid = Integer.parseInt(s(last, "mid"));
                if (!s.find("deleted", x -> s(x, "uid").equals(uid) && s(x, "sid").equals(s(last, "sid")) && Integer.parseInt(s(x, "mid")) >= lastMid).isEmpty()) {
                    continue;
                }
                JsonObject other = s.userById(s(last, "uid").equals(uid) ? s(last, "target") : s(last, "uid"));
                JsonObject item = obj("sid", s(last, "sid"), "new_msg", s(last, "msg"), "time", s(last, "create_at"),
                        "unread_count", msgs.stream().filter(m -> s(m, "target").equals(uid) && s(m, "read").equals("0")).count(), "mid", lastMid);
                JsonObject t = pick(other, "uid", "username");
                t.addProperty("avatar", s(other, "cdn_avatar"));
                item.add("target", t);
                out.add(item);
            }
            out.sort(Comparator.comparingInt((JsonObject o) -> o.get("mid").getAsInt()).reversed());
            out.forEach(o -> o.remove("mid"));
            return s.listOf(r, out);
        });
        s.on("/msg/getList", r -> {
            String uid = s(s.me(r), "uid");
            int before = r.num("mid", 0);
            List<JsonObject> msgs = s.find("msgs", m -> s(m, "sid").equals(r.get("sid")) && (s(m, "uid").equals(uid) || s(m, "target").equals(uid))
                    && (before <= 0 || Integer.parseInt(s(m, "mid")) < before));
            int limit = Math.max(1, r.num("limit", 30)), page = Math.max(1, r.num("page", 1));
            int to = Math.max(0, msgs.size() - (page - 1) * limit);
            JsonArray list = new JsonArray();
            for (JsonObject m : msgs.subList(Math.max(0, to - limit), to)) {
                if (s(m, "target").equals(uid)) {
                    m.addProperty("read", "1");
                }
                JsonObject o = pick(m, "mid", "uid", "msg_type", "msg", "create_at");
                o.addProperty("avatar", s(s.userById(s(m, "uid")), "cdn_avatar"));
                list.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out;
        });
        s.on("/msg/deleteSession", r -> {
            String uid = s(s.me(r), "uid");
            List<JsonObject> msgs = s.find("msgs", m -> s(m, "sid").equals(r.get("sid")));
            if (msgs.isEmpty()) {
                throw s.fail("会话不存在");
            }
            s.rows("deleted").add(obj("uid", uid, "sid", r.get("sid"), "mid", s(msgs.get(msgs.size() - 1), "mid")));
            return null;
        });

        // ---- gifts and the money log
        s.on("/gift/send", r -> {
            JsonObject me = s.me(r), t = target(s, r, "target_uid"), goods = s.one("gifts", "id", r.get("goods_id"));
            if (goods == null) {
                throw s.fail("礼物不存在");
            }
            int num = Math.max(1, r.num("num", 1)), cost = num * Integer.parseInt(s(goods, "price"));
            int coins = Integer.parseInt(s(me, "huo_bi"));
            if (t == me) {
                throw s.fail("不能给自己送礼物");
            }
            if (coins < cost) {
                throw s.fail("火力币余额不足，请先充值");
            }
            me.addProperty("huo_bi", String.valueOf(coins - cost));
            t.addProperty("huo_bi", String.valueOf(Integer.parseInt(s(t, "huo_bi")) + cost));
            s.rows("money_log").add(obj("uid", s(t, "uid"), "from_uid", s(me, "uid"), "username", s(me, "username"),
                    "money", String.format("%.2f", (double) cost), "goods", s(goods, "name"), "num", num, "create_at", now()));
            s.push(s(t, "uid"), obj("type", "receive_gift", "id", s(goods, "id"), "num", num, "uid", s(me, "uid"), "username", s(me, "username")));
            return obj("huo_bi", s(me, "huo_bi"));
        });
        s.on("/money_log/getList", r -> {
            String uid = s(s.me(r), "uid");
            List<JsonObject> out = new ArrayList<>();
            newestFirst(s.find("money_log", m -> s(m, "uid").equals(uid))).forEach(m -> out.add(pick(m, "username", "money", "create_at")));
            return s.listOf(r, out);
        });
        s.on("/money_log/getStat", r -> stat(s.find("money_log", m -> s(m, "uid").equals(s(s.me(r), "uid"))), "money"));

        // ---- agent centre
        s.on("/agent/getInfo", r -> {
            JsonObject me = s.me(r);
            long today = s.find("users", u -> s(u, "inviter").equals(s(me, "uid")) && isToday(s(u, "invite_at"))).size();
            return obj("balance", s(me, "money"), "percent_self", s(me, "percent_self"), "percent_channel", s(me, "percent_channel"),
                    "today_invite_count", today);
        });
        s.on("/agent/getCanExchangeVipDay", r -> obj("day", (int) (d(s.me(r), "money") / d(s.config, "vip_day_price"))));
        s.on("/agent/exchangeVip", r -> {
            JsonObject me = s.me(r);
            int days = r.num("num", 0);
            if (days <= 0) {
                throw s.fail("请输入兑换天数");
            }
            double cost = days * d(s.config, "vip_day_price");
            if (cost > d(me, "money")) {
                throw s.fail("余额不足");
            }
            me.addProperty("money", String.format("%.2f", d(me, "money") - cost));
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            if (s(me, "vip_end").compareTo(f.format(c.getTime())) > 0) {
                c.setTime(f.parse(s(me, "vip_end")));
            }
            c.add(Calendar.DAY_OF_MONTH, days);
            me.addProperty("vip_end", f.format(c.getTime()));
            if (s(me, "vip_level").equals("0")) {
                me.addProperty("vip_level", "1");
            }
            return obj("end_date", s(me, "vip_end"));
        });
        s.on("/agent/tiaoKuan", r -> obj("content", s(s.seed, "agent_terms")));
        s.on("/agent/getIncomeStat", r -> stat(s.find("incomes", i -> s(i, "uid").equals(s(s.me(r), "uid"))), "income"));
        s.on("/agent/getIncomeList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject i : newestFirst(s.find("incomes", i -> s(i, "uid").equals(s(s.me(r), "uid"))))) {
                JsonObject o = pick(i, "income", "percent", "price", "create_at");
                o.addProperty("username", s(s.userById(s(i, "from_uid")), "username"));
                JsonObject via = s.userById(s(i, "via_uid"));
                o.addProperty("from_username", via == null ? "直接邀请" : s(via, "username"));
                out.add(o);
            }
            return s.listOf(r, out);
        });
        s.on("/agent/getInviteStat", r -> {
            List<JsonObject> invites = new ArrayList<>();
            s.find("users", u -> s(u, "inviter").equals(s(s.me(r), "uid"))).forEach(u -> invites.add(obj("create_at", s(u, "invite_at"))));
            return stat(invites, null);
        });
        s.on("/agent/getInviteList", r -> {
            JsonObject me = s.me(r);
            List<JsonObject> out = new ArrayList<>();
            s.find("users", u -> s(u, "inviter").equals(s(me, "uid"))).forEach(u -> out.add(obj("username", s(u, "username"),
                    "from_username", s(me, "username"), "create_at", s(u, "invite_at"))));
            out.sort(Comparator.comparing((JsonObject o) -> s(o, "create_at")).reversed());
            return s.listOf(r, out);
        });
        s.on("/agent/applyExtract", r -> {
            JsonObject me = s.me(r);
            double money = amount(s, r, "money");
            if (s(me, "zfb").isEmpty()) {
                throw s.fail("请先设置支付宝账号");
            }
            if (money > d(me, "money")) {
                throw s.fail("余额不足");
            }
            me.addProperty("money", String.format("%.2f", d(me, "money") - money));
            s.rows("tixian").add(obj("uid", s(me, "uid"), "money", String.format("%.2f", money), "zfb", s(me, "zfb"),
                    "type", r.get("type"), "create_at", now()));
            return null;
        });
        s.on("/tixian_log/getList", r -> {
            List<JsonObject> out = new ArrayList<>();
            newestFirst(s.find("tixian", t -> s(t, "uid").equals(s(s.me(r), "uid")))).forEach(t -> out.add(pick(t, "money", "zfb", "create_at")));
            return s.listOf(r, out);
        });
        s.on("/tixian_log/getStat", r -> stat(s.find("tixian", t -> s(t, "uid").equals(s(s.me(r), "uid"))), "money"));

        // ---- channels (sub-agents)
        s.on("/channel/getStat", r -> {
            JsonObject me = s.me(r);
            List<JsonObject> list = new ArrayList<>();
            s.find("users", u -> s(u, "parent").equals(s(me, "uid"))).forEach(u -> list.add(obj("create_at", s(u, "channel_at"))));
            JsonObject o = stat(list, null);
            o.addProperty("level", s(me, "level"));
            return o;
        });
        s.on("/channel/getList", r -> {
            List<JsonObject> out = new ArrayList<>();
            s.find("users", u -> s(u, "parent").equals(s(s.me(r), "uid"))).forEach(u -> out.add(obj("uid", s(u, "uid"),
                    "username", s(u, "username"), "create_at", s(u, "channel_at"))));
            out.sort(Comparator.comparing((JsonObject o) -> s(o, "create_at")).reversed());
            return s.listOf(r, out);
        });
        s.on("/channel/create", r -> {
            JsonObject me = s.me(r), t = s.user(r.get("mobile"));
            if (s(me, "level").equals("3")) {
                throw s.fail("三级渠道不能再添加渠道");
            }
            checkCode(s, r);
            if (t == null) {
                throw s.fail("该手机号未注册");
            }
            if (t == me || !s(t, "parent").isEmpty()) {
                throw s.fail("该用户不能添加为渠道");
            }
            t.addProperty("parent", s(me, "uid"));
            t.addProperty("level", String.valueOf(Integer.parseInt(s(me, "level")) + 1));
            t.addProperty("channel_at", now());
            return null;
        });
        s.on("/channel/delete", r -> {
            JsonObject t = s.userById(r.get("channel_uid"));
            if (t == null || !s(t, "parent").equals(s(s.me(r), "uid"))) {
                throw s.fail("渠道不存在");
            }
            t.addProperty("parent", "");
            t.addProperty("level", "1");
            return null;
        });

        // ---- orders: created unpaid; nothing here marks one paid
        for (String pay : new String[]{"alipay", "wxpay"}) {
            s.on("/my_" + pay + "/createOrder", r -> {
                JsonObject me = s.me(r);
                double price = amount(s, r, "price");
                if (!Arrays.asList("0", "1").contains(r.get("biz_type"))) {
                    throw s.fail("订单类型错误");
                }
                String id = "HL" + System.currentTimeMillis() + s.nextId();
                s.rows("orders").add(obj("id", id, "uid", s(me, "uid"), "price", String.format("%.2f", price), "biz_type",
                        r.get("biz_type"), "pay", pay, "status", "0", "create_at", now()));
                if (pay.equals("alipay")) {
                    return obj("order_info", "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + id
                            + "&total_amount=" + String.format("%.2f", price) + "&subject=huolient&sign=sign");
                }
                return obj("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + id, "package", "Sign=WXPay",
                        "noncestr", Long.toHexString(s.random.nextLong()), "timestamp", System.currentTimeMillis() / 1000, "sign", "sign");
            });
        }
        s.on("/rtc/setCallType", r -> {
            s.me(r).addProperty("call_type", r.get("type"));
            return null;
        });
    }
}
