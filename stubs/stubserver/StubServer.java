// Stub of the app's backend (both hosts: www.sample-app.example/api/v1 and ad.sample-app.example/api),
// reached through an HTTP proxy setting; keeps all state in memory and computes every answer from it.
package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;

public class StubServer {
    static class Item {
        int type, needInvite, times;
        long cents;
        Item(int type, long cents, int needInvite, int times) {
            this.type = type; this.cents = cents; this.needInvite = needInvite; this.times = times;
        }
    }

    static class User {
        int num, code, gold, newGift, ads;
        String token, mobile = "";
        long createtime, cents;
        User inviter;
        Map<String, Integer> acts = new HashMap<>();
        List<Item> items = new ArrayList<>();
    }

    static class Refused extends Exception {
        final int code;
        Refused(int code, String msg) { super(msg); this.code = code; }
    }

    private final HttpServer server;
    private final Set<String> review;
    private final Map<String, String> deviceIds = new HashMap<>();
    private final Map<String, Long> deviceTimes = new HashMap<>();
    private final Map<String, User> usersByDevice = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<Integer, User> usersByCode = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, List<Map<String, String>>> events = new HashMap<>();
    private int deviceCounter, tokenCounter;

    public StubServer(int port, Collection<String> reviewChannels) {
        review = new HashSet<>(reviewChannels);
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
    }

    public void start() { server.start(); }

    public int port() { return server.getAddress().getPort(); }

    public synchronized List<Map<String, String>> recorded(String path) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : events.getOrDefault(path, List.of())) out.add(new HashMap<>(m));
        return out;
    }

    /** Pays money into the balance of the user with this token, as the backend's rewards do. */
    public synchronized void credit(String token, long cents) {
        usersByToken.get(token).cents += cents;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String host = ex.getRequestHeaders().getFirst("Host");
        boolean ad = host != null && host.toLowerCase().startsWith("ad.");
        String path = ex.getRequestURI().getPath();
        String prefix = ad ? "/api/" : "/api/v1/";
        path = path.startsWith(prefix) ? path.substring(prefix.length()) : "?" + path;
        JsonObject res = new JsonObject();
        try {
            JsonObject data;
            synchronized (this) {
                data = ad ? adCall(path, params) : call(path, params, ex);
            }
            res.addProperty("code", 200);
            res.addProperty("msg", "ok");
            res.add("data", data);
        } catch (Refused r) {
            res.addProperty("code", r.code);
            res.addProperty("msg", r.getMessage());
            res.add("data", new JsonObject());
        }
        byte[] body = new GsonBuilder().disableHtmlEscaping().create().toJson(res).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private JsonObject adCall(String path, Map<String, String> params) throws Refused {
        if (!path.equals("app/open") && !path.equals("ad/view") && !path.equals("ad/click"))
            throw new Refused(404, "接口不存在");
        events.computeIfAbsent(path, k -> new ArrayList<>()).add(new HashMap<>(params));
        return new JsonObject();
    }

    private JsonObject call(String path, Map<String, String> p, HttpExchange ex) throws Refused {
        JsonObject d = new JsonObject();
        String deviceId = ex.getRequestHeaders().getFirst("device-id");
        switch (path) {
            case "common/check_status":
                d.addProperty("status", review.contains(p.get("channel")) ? "Y" : "N");
                return d;
            case "index/checkdevice": {
                String key = p.getOrDefault("oaid", "") + "|" + p.getOrDefault("imei", "") + "|"
                        + p.getOrDefault("androidid", "");
                String id = deviceIds.get(key);
                if (id == null) {
                    id = "D" + (++deviceCounter);
                    deviceIds.put(key, id);
                    deviceTimes.put(id, now());
                }
                User u = usersByDevice.get(id);
                d.addProperty("device_id", id);
                d.addProperty("new_gift", u == null ? 0 : u.newGift);
                d.addProperty("createtime", deviceTimes.get(id));
                return d;
            }
            case "user/login": {
                if (deviceId == null || deviceId.isEmpty()) throw new Refused(400, "缺少设备号");
                User u = usersByDevice.get(deviceId);
                if (u == null) u = newUser(deviceId);
                d.add("userinfo", userinfo(u));
                return d;
            }
        }
        User u = usersByToken.get(token(ex));
        switch (path) {
            case "user/index":
            case "user/new_gift":
            case "user/bind_mobile":
            case "user/bind_invite":
            case "transfer/info":
            case "transfer/create":
            case "transfer/new_order":
            case "dividend/index":
            case "dividend/report":
            case "activity/report":
                if (u == null) throw new Refused(401, "请先登录");
                break;
            default:
                throw new Refused(404, "接口不存在");
        }
        switch (path) {
            case "user/index": {
                d.addProperty("coupon_expire_time", u.createtime + 7 * 24 * 3600);
                d.add("userinfo", userinfo(u));
                JsonObject dev = new JsonObject();
                dev.addProperty("gold", u.gold);
                d.add("device", dev);
                return d;
            }
            case "user/new_gift":
                if (u.newGift != 0) throw new Refused(400, "已领取过");
                if (u.gold < 3000) throw new Refused(400, "金币不足");
                u.cents += 30;
                u.newGift = 1;
                return d;
            case "user/bind_mobile":
                u.mobile = p.getOrDefault("mobile", "");
                return d;
            case "user/bind_invite": {
                if (u.inviter != null) throw new Refused(400, "已绑定邀请人");
                User inv;
                try {
                    inv = usersByCode.get(Integer.parseInt(p.getOrDefault("code", "").trim()));
                } catch (NumberFormatException e) {
                    throw new Refused(400, "邀请码错误");
                }
                if (inv == null) throw new Refused(400, "邀请码不存在");
                u.inviter = inv;
                return d;
            }
            case "transfer/info": {
                JsonArray types = new JsonArray();
                for (Item it : u.items) {
                    JsonObject o = new JsonObject();
                    o.addProperty("type", it.type);
                    o.addProperty("money", it.cents / 100.0);
                    o.addProperty("need_invite", it.needInvite);
                    o.addProperty("times", it.times);
                    types.add(o);
                }
                JsonArray invites = new JsonArray();
                for (User f : users) {
                    if (f.inviter != u) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("is_finish", f.ads >= 2 ? 1 : 0);
                    invites.add(o);
                }
                d.add("type_list", types);
                d.add("invite_list", invites);
                return d;
            }
            case "transfer/create": {
                String t = p.getOrDefault("type", "");
                long cents = t.equals("5") ? 100 : t.equals("2") ? 2000 : t.equals("3") ? 3000 : -1;
                if (cents < 0) throw new Refused(400, "提现类型错误");
                withdraw(u, cents, d);
                return d;
            }
            case "transfer/new_order": {
                Item item = null;
                for (Item it : u.items) if (String.valueOf(it.type).equals(p.get("type"))) item = it;
                if (item == null) throw new Refused(400, "提现类型错误");
                if (item.times <= 0) throw new Refused(400, "提现次数已用完");
                withdraw(u, item.cents, d);
                item.times--;
                return d;
            }
            case "dividend/index": {
                JsonObject o = new JsonObject();
                o.addProperty("nickname", "用户" + u.num);
                o.addProperty("share_url", "http://www.sample-app.example/share?code=" + u.code);
                o.addProperty("avatar", "");
                o.addProperty("code", u.code);
                d.add("user", o);
                return d;
            }
            case "dividend/report":
                u.ads++;
                return d;
            default: { // activity/report
                int gold;
                try {
                    gold = Integer.parseInt(p.getOrDefault("gold", "0").trim());
                } catch (NumberFormatException e) {
                    throw new Refused(400, "金币数错误");
                }
                u.gold += gold;
                d.addProperty("finish", u.acts.merge(p.getOrDefault("type", ""), 1, Integer::sum));
                return d;
            }
        }
    }

    private static void withdraw(User u, long cents, JsonObject d) throws Refused {
        if (u.cents < cents) throw new Refused(400, "余额不足");
        u.cents -= cents;
        d.addProperty("money", u.cents / 100.0);
    }

    private User newUser(String deviceId) {
        User u = new User();
        u.num = users.size() + 1;
        u.code = 100000 + u.num;
        u.token = "T" + (++tokenCounter) + "x" + Long.toHexString(System.nanoTime());
        u.createtime = deviceTimes.getOrDefault(deviceId, now());
        u.items.add(new Item(101, 30, 0, 1));
        u.items.add(new Item(102, 100, 1, 1));
        u.items.add(new Item(103, 500, 3, 1));
        users.add(u);
        usersByDevice.put(deviceId, u);
        usersByToken.put(u.token, u);
        usersByCode.put(u.code, u);
        return u;
    }

    private JsonObject userinfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("new_gift", u.newGift);
        o.addProperty("avatar", "");
        o.addProperty("nickname", "用户" + u.num);
        o.addProperty("money", money(u.cents));
        o.addProperty("token", u.token);
        o.addProperty("mobile", u.mobile);
        o.addProperty("createtime", u.createtime);
        return o;
    }

    private static String token(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("cookie");
        if (cookies == null) return "";
        for (String c : cookies)
            for (String part : c.split(";")) {
                String s = part.trim();
                if (s.startsWith("token=")) return s.substring(6);
            }
        return "";
    }

    private static String money(long cents) {
        return BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
    }

    private static long now() { return System.currentTimeMillis() / 1000; }
}
