// Stand-in for the news web API (index.php?m=api&c=…&a=… and api/appconf.php): a loopback HTTP server that
// answers every c/a pair the app calls, from data.json beside it and from what the app sends.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public class ApiServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();
    private static HttpServer http;

    // State, reset by every start. Requests run one at a time on the server's dispatcher thread.
    private static JsonObject data;
    private static List<JsonObject> rows, comments, messages;
    private static Map<String, JsonObject> users, rowsById;
    private static Map<String, String> tokens;
    private static Map<String, byte[]> files;
    private static Map<String, LinkedHashMap<String, Long>> cells, visits;
    private static Set<String> likes;
    private static int seq;

    /** One request: its params (query, form or multipart fields), an uploaded file, the URL base, the user. */
    private static class Req {
        Map<String, String> p = new HashMap<>();
        String fileName, base;
        byte[] file;
        JsonObject user;

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(get(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    public static synchronized int start(int port) {
        if (http == null) {
            try {
                load();
                http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            http.createContext("/", ApiServer::handle);
            http.start();
        }
        return http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The last SMS code issued for the phone (and not yet used), or null. */
    public static String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("API stand-in listening on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- data

    private static void load() throws IOException {
        File f = new File("stubs/server/data.json");
        try {
            if (!f.isFile()) f = new File(new File(ApiServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()),
                    "../../stubs/server/data.json");
        } catch (Exception ignored) {
        }
        String text;
        if (f.isFile()) {
            text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = ApiServer.class.getResourceAsStream("/server/data.json")) {
                if (in == null) throw new IOException("stubs/server/data.json not found");
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        data = JsonParser.parseString(text).getAsJsonObject();
        rows = new ArrayList<>();
        comments = new ArrayList<>();
        messages = new ArrayList<>();
        users = new LinkedHashMap<>();
        rowsById = new HashMap<>();
        tokens = new HashMap<>();
        files = new HashMap<>();
        cells = new HashMap<>();
        visits = new HashMap<>();
        likes = new HashSet<>();
        seq = 100000;
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : data.getAsJsonArray("rows")) {
            fill(e.getAsJsonObject(), "", now - 1800L * rows.size());
            rows.add(e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            e.getAsJsonObject().addProperty("creat_at", now - 600L * comments.size() - 60);
            comments.add(e.getAsJsonObject());
        }
    }

    /** Gives a row (and the rows nested in its lists) the fields the app's models read unchecked. */
    private static void fill(JsonObject row, String catid, long time) {
        if (!row.has("id")) row.addProperty("id", String.valueOf(++seq));
        String id = str(row, "id");
        rowsById.putIfAbsent(id, row);
        def(row, "catid", catid);
        def(row, "title", "");
        def(row, "description", str(row, "title"));
        def(row, "thumb", "@/files/t" + id + ".png");
        def(row, "url", "@/index.php?m=api&c=content&a=show&catid=" + str(row, "catid") + "&id=" + id);
        for (String k : new String[]{"ztcatid", "place", "label", "style", "voiceContent"}) def(row, k, "");
        for (String k : new String[]{"type", "playtype", "allow_comment"}) if (!row.has(k)) row.addProperty(k, 1);
        if (!row.has("inputtime")) row.addProperty("inputtime", time);
        if (!row.has("updatetime")) row.add("updatetime", row.get("inputtime"));
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (!e.getValue().isJsonArray() || e.getKey().equals("thumb_zu")) continue;
            for (JsonElement n : e.getValue().getAsJsonArray()) {
                if (n.isJsonObject()) fill(n.getAsJsonObject(), str(row, "catid"), time);
            }
        }
    }

    private static void def(JsonObject o, String k, String v) {
        if (!o.has(k)) o.addProperty(k, v);
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static int intOf(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsInt() : 0;
    }

    /** An object from key, value pairs. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static List<JsonObject> rows(Predicate<JsonObject> test) {
        return rows.stream().filter(test).collect(Collectors.toList());
    }

    private static String slot(JsonObject row) {
        return row.has("slot") ? str(row, "slot") : "news";
    }

    private static JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    /** A copy of the row with its live counts and its author's current name. */
    private static JsonObject view(JsonObject row) {
        JsonObject v = row.deepCopy();
        String id = str(row, "id");
        String ding = String.valueOf(intOf(row, "ding") + likes.stream().filter(k -> k.endsWith("|" + id)).count());
        v.addProperty("plsum", String.valueOf(comments.stream().filter(c -> str(c, "newsid").equals(id)).count()));
        v.addProperty("ding", ding);
        v.addProperty("taidu", ding);
        def(v, "catName", str(find("categories", "catid", str(row, "catid")), "catname"));
        if (row.has("pid")) v.addProperty("partment", str(find("departments", "id", str(row, "pid")), "title"));
        JsonObject author = users.get(str(row, "userid"));
        if (author != null) {
            v.addProperty("nickname", str(author, "nickname"));
            v.addProperty("avatar", str(author, "avatar"));
        }
        return v;
    }

    private static <T> List<T> page(List<T> list, Req r) {
        int num = Math.max(1, r.num("num", 20));
        int from = (Math.max(1, r.num("page", 1)) - 1) * num;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + num));
    }

    private static JsonArray views(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(o -> a.add(view(o)));
        return a;
    }

    /** A channel's NewsData: its rows grouped by slot; "news" is paged, the other slots come with page 1. */
    private static JsonObject newsData(String catid, Req r) {
        Map<String, List<JsonObject>> slots = new LinkedHashMap<>();
        slots.put("news", new ArrayList<>());
        for (JsonObject row : rows(x -> (x.has("channel") ? str(x, "channel") : str(x, "catid")).equals(catid) && !slot(x).equals("voice"))) {
            slots.computeIfAbsent(slot(row), k -> new ArrayList<>()).add(row);
        }
        JsonObject cat = find("categories", "catid", catid);
        JsonObject d = obj("catid", catid, "catImage", cat.size() == 0 ? "" : "@/files/cat" + catid + ".png",
                "catDescription", str(cat, "description"));
        for (Map.Entry<String, List<JsonObject>> e : slots.entrySet()) {
            boolean news = e.getKey().equals("news");
            d.add(e.getKey(), views(news ? page(e.getValue(), r) : r.num("page", 1) <= 1 ? e.getValue() : new ArrayList<>()));
        }
        return d;
    }

    private static JsonObject news(List<JsonObject> list, Req r) {
        return obj("news", views(page(list, r)));
    }

    // ---------------------------------------------------------------- users, messages, comments

    private static JsonObject newUser(String key, String value, String nickname, String username) {
        String id = String.valueOf(users.size() + 1001);
        while (users.containsKey(id)) id = String.valueOf(Integer.parseInt(id) + 1);
        JsonObject u = obj("userid", id, key, value, "nickname", nickname, "username", username,
                "avatar", "@/files/avatar" + id + ".png", "bgpic", "", "point", 0, "shoppoint", 0,
                "invitecode", String.valueOf(Integer.parseInt(id) * 7 + 300000), "invitefrom", "", "mallphone", "");
        users.put(id, u);
        message(id, "system", "欢迎", "欢迎加入，" + nickname + "！");
        return u;
    }

    private static JsonObject user(String key, String value) {
        for (JsonObject u : users.values()) if (str(u, key).equals(value)) return u;
        return null;
    }

    private static JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(u, "userid"));
        JsonObject d = userData(u);
        d.addProperty("token", token);
        return d;
    }

    private static JsonObject userData(JsonObject u) {
        JsonObject d = obj("point", String.valueOf(intOf(u, "point")), "daka", today().equals(str(u, "dakaday")) ? 1 : 0,
                "shopurl", str(u, "mallphone").isEmpty() ? "" : str(data, "shopUrl") + "?uid=" + str(u, "userid"));
        for (String k : new String[]{"userid", "username", "nickname", "avatar", "bgpic", "invitecode", "invitefrom"}) {
            d.addProperty(k, str(u, k));
        }
        return d;
    }

    private static void addPoints(JsonObject u, int n) {
        u.addProperty("point", intOf(u, "point") + n);
    }

    private static void message(String to, String kind, String subject, String content) {
        messages.add(obj("messageid", String.valueOf(messages.size() + 1), "send_from_id", "0", "send_to_id", to,
                "subject", subject, "content", content, "time", System.currentTimeMillis() / 1000, "kind", kind, "del_type", "0"));
    }

    private static List<JsonObject> messages(JsonObject u, String kind) {
        List<JsonObject> mine = messages.stream().filter(m -> str(m, "send_to_id").equals(str(u, "userid"))
                && str(m, "kind").equals(kind)).collect(Collectors.toList());
        Collections.reverse(mine);
        return mine;
    }

    /** The user's messages of one kind, newest first; reading them marks them read. */
    private static JsonArray readMessages(JsonObject u, String kind, Req r, boolean formatted) {
        JsonArray a = new JsonArray();
        for (JsonObject m : page(messages(u, kind), r)) {
            m.addProperty("read", true);
            long t = m.get("time").getAsLong();
            JsonObject v = m.deepCopy();
            v.addProperty("message_time", formatted ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t * 1000)) : String.valueOf(t));
            a.add(v);
        }
        return a;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    private static boolean codeOk(String mobile, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(mobile));
    }

    private static JsonObject commentView(JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonArray replies = new JsonArray();
        comments.stream().filter(x -> str(x, "fid").equals(str(c, "id"))).forEach(replies::add);
        v.add("replylist", replies);
        return v;
    }

    /** A comment on the row, or a reply to target (then under target's top comment); +3 points, a message to whom it answers. */
    private static JsonObject comment(JsonObject u, JsonObject row, String content, JsonObject target) {
        String id = String.valueOf(++seq);
        JsonObject c = obj("id", id, "commentid", id, "newsid", str(row, "id"), "catid", str(row, "catid"),
                "userid", str(u, "userid"), "username", str(u, "nickname"), "headimg", str(u, "avatar"), "content", content,
                "creat_at", System.currentTimeMillis() / 1000, "status", "1", "support", "0", "ip_from", "", "reply", "",
                "fid", target == null ? "0" : "0".equals(str(target, "fid")) ? str(target, "id") : str(target, "fid"),
                "hfcommid", target == null ? "0" : str(target, "id"), "replyusername", target == null ? "" : str(target, "username"));
        comments.add(c);
        addPoints(u, 3);
        String to = target != null ? str(target, "userid") : str(row, "userid");
        if (users.containsKey(to) && !to.equals(str(u, "userid"))) {
            message(to, "comment", target != null ? "评论回复" : "新评论", str(u, "nickname") + "：" + content);
        }
        return c;
    }

    /** A department with its live message counts and rates (whole percents). */
    private static JsonObject departmentView(JsonObject dep) {
        List<JsonObject> asked = rows(x -> slot(x).equals("voice") && str(x, "pid").equals(str(dep, "id")));
        long replied = asked.stream().filter(x -> !str(x, "reply").isEmpty()).count();
        long agree = asked.stream().filter(x -> str(x, "pingjia").equals("满意")).count();
        long against = asked.stream().filter(x -> str(x, "pingjia").equals("不满意")).count();
        JsonObject d = dep.deepCopy();
        obj("catid", "31", "lynum", String.valueOf(asked.size()), "re_num", String.valueOf(replied),
                "agree", String.valueOf(agree), "against", String.valueOf(against),
                "response", asked.isEmpty() ? 0 : replied * 100 / asked.size(),
                "satisfaction", agree + against == 0 ? 0 : agree * 100 / (agree + against)).entrySet().forEach(e -> d.add(e.getKey(), e.getValue()));
        return d;
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Req r = parse(ex);
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                out = file(path.substring(7));
                type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
            } else if (path.endsWith("/index.php") && r.get("a").equals("show")) {
                JsonObject row = rowsById.getOrDefault(r.get("id"), new JsonObject());
                out = ("<html><head><meta charset=\"utf-8\"><title>" + str(row, "title") + "</title></head><body><h1>"
                        + str(row, "title") + "</h1><p>" + str(row, "description") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                JsonObject res = path.endsWith("/appconf.php") ? appconf(r)
                        : path.endsWith("/index.php") ? route(r.get("c") + "/" + r.get("a"), r) : fail(404, "no such path");
                out = GSON.toJson(res).replace("\"@/", "\"" + r.base + "/").getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort());
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) {
            multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
        r.user = users.get(tokens.get(r.get("token")));
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, sep, 0), next; at >= 0; at = next) {
            int start = at + sep.length + 2;
            next = indexOf(body, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            if (attr(head, "filename") != null) {
                r.fileName = attr(head, "filename");
                r.file = content;
            } else if (attr(head, "name") != null) {
                r.p.put(attr(head, "name"), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        return i < 0 ? null : head.substring(i + key.length() + 4, head.indexOf('"', i + key.length() + 4));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** An uploaded file, or else a plain solid-colour placeholder picture. */
    private static byte[] file(String name) throws IOException {
        if (files.containsKey(name)) return files.get(name);
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 256; x++) img.setRGB(x % 16, x / 16, 0x808080 | (name.hashCode() & 0x7f7f7f));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        return bytes.toByteArray();
    }

    private static String store(Req r) {
        String name = "u" + (++seq) + (r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : "");
        files.put(name, r.file);
        return r.base + "/files/" + name;
    }

    private static JsonObject ok(Object d, String msg) {
        return obj("code", 200, "message", msg, "msg", msg, "data", d);
    }

    private static JsonObject fail(int code, String msg) {
        return obj("code", code, "message", msg, "msg", msg);
    }

    /** The app config: each value Base64, with the day key that CommonUtils.decodeValue strips. */
    private static JsonObject appconf(Req r) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(("Hi" + today()).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) hex.append(String.format("%02x", b));
        JsonObject d = new JsonObject();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("appconf").entrySet()) {
            String plain = e.getValue().getAsString().replace("@/", r.base + "/");
            d.addProperty(e.getKey(), hex.substring(0, 5) + Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8)));
        }
        return ok(d, "");
    }

    // ---------------------------------------------------------------- API

    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "content/newsList", "content/newsOne", "content/newsSearch", "content/hotKeyWords", "content/studioList",
            "content/blList", "content/financeList", "content/get12345List", "content/generalPurpose",
            "content/send_sms", "content/check_version", "content/get_cover_img", "content/get_cover_headimg",
            "news/getCatList", "contentc/newsstatus_pub", "contentc/getcomment_pub", "contentc/msList",
            "contentc/msPaihang", "contentc/partmentList", "contentc/partList", "user/register", "user/wxregister"));

    private static JsonObject route(String ca, Req r) {
        JsonObject u = r.user;
        if (!PUBLIC.contains(ca) && u == null) return fail(401, "请先登录");
        String catid = r.get("catid"), uid = u == null ? "" : str(u, "userid");
        JsonObject row = rowsById.get(r.get("newsid").isEmpty() ? r.get("id") : r.get("newsid"));
        switch (ca) {
            // ---- content
            case "content/newsList":
                return ok(newsData(catid, r), "");
            case "content/get12345List":
                return ok(newsData("63", r), "");
            case "content/financeList": {
                JsonObject d = newsData(r.get("specialid"), r), cat = find("categories", "catid", r.get("specialid"));
                d.add("special", obj("title", str(cat, "catname"), "banner", str(cat, "banner"), "thumb", str(cat, "thumb")));
                return ok(d, "");
            }
            case "content/newsOne":
                return row == null ? fail(404, "稿件不存在") : ok(view(row), "");
            case "content/newsSearch": {
                String kw = r.get("keyword").trim();
                return ok(news(rows(x -> !kw.isEmpty() && slot(x).equals("news")
                        && (str(x, "title").contains(kw) || str(x, "description").contains(kw))), r), "");
            }
            case "content/hotKeyWords":
                return ok(data.get("hotwords"), "");
            case "news/getCatList":
            case "content/studioList": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("categories")) {
                    JsonObject c = e.getAsJsonObject();
                    if (!str(c, "group").equals(ca.startsWith("news") ? "home" : "studio")) continue;
                    list.add(obj("catid", str(c, "catid"), "catname", str(c, "catname"), "url", str(c, "url"),
                            "ftype", intOf(c, "ftype"), "fixed", intOf(c, "fixed"),
                            "select", c.has("select") ? intOf(c, "select") : 1, "index", list.size()));
                }
                return ok(obj("list", list, "updatetime", String.valueOf(System.currentTimeMillis() / 1000)), "");
            }
            case "content/blList":
                return ok(news(rows(x -> str(x, "catid").equals(catid) && slot(x).equals("news")), r), "");
            case "content/generalPurpose": {
                JsonObject pages = data.getAsJsonObject("pages");
                return pages.has(r.get("filename")) ? ok(pages.get(r.get("filename")), "") : fail(404, "页面不存在");
            }
            case "content/get_cover_img": {
                JsonObject c = data.getAsJsonObject("cover").deepCopy();
                c.addProperty("logo", str(c, "logo").replace("{size}", r.get("size").equals("1") ? "1080" : "720"));
                return ok(c, "");
            }
            case "content/get_cover_headimg":
                return ok(data.get("headimg"), "");
            case "content/send_sms": {
                String mobile = r.get("mobile").trim();
                if (!mobile.matches("1\\d{10}")) return fail(400, "请输入正确的手机号");
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                smsCodes.put(mobile, code);
                System.out.println("[ApiServer] SMS code for " + mobile + ": " + code);
                return ok(new JsonObject(), "验证码已发送");
            }
            case "content/check_version": {
                JsonObject v = data.getAsJsonObject("version").deepCopy();
                if (r.num("version", 0) >= intOf(v, "code")) return fail(201, "已是最新版本");
                v.remove("code");
                return ok(v, "");
            }
            case "content/messageInfo":
                return ok(readMessages(u, "comment", r, true), "");
            // ---- contentc
            case "contentc/newsstatus_pub": {
                String id = row == null ? "" : str(row, "id");
                return ok(obj("ding", row == null ? 0 : Integer.parseInt(str(view(row), "ding")),
                        "isding", likes.contains(uid + "|" + id) ? 1 : 0,
                        "plsum", comments.stream().filter(c -> str(c, "newsid").equals(id)).count(),
                        "iscell", cells.getOrDefault(uid, new LinkedHashMap<>()).containsKey(id) ? 1 : 0,
                        "allow_comment", row == null ? 0 : intOf(row, "allow_comment")), "");
            }
            case "contentc/addvisite":
            case "contentc/addtocell":
            case "contentc/cancelcell": {
                if (row == null) return fail(404, "稿件不存在");
                LinkedHashMap<String, Long> mine = (ca.endsWith("visite") ? visits : cells).computeIfAbsent(uid, k -> new LinkedHashMap<>());
                mine.remove(str(row, "id"));
                if (!ca.endsWith("cancelcell")) mine.put(str(row, "id"), System.currentTimeMillis() / 1000);
                return ok(new JsonObject(), ca.endsWith("addtocell") ? "收藏成功" : ca.endsWith("cancelcell") ? "取消收藏" : "");
            }
            case "contentc/getvisites":
            case "user/getmycell": {
                LinkedHashMap<String, Long> mine = (ca.endsWith("getvisites") ? visits : cells).getOrDefault(uid, new LinkedHashMap<>());
                List<String> ids = new ArrayList<>(mine.keySet());
                Collections.reverse(ids);
                JsonArray a = new JsonArray();
                for (String id : page(ids, r)) {
                    JsonObject v = view(rowsById.get(id));
                    if (ca.endsWith("getmycell")) {
                        obj("newsid", id, "catname", str(v, "catName"), "celltime", mine.get(id)).entrySet().forEach(e -> v.add(e.getKey(), e.getValue()));
                    }
                    a.add(v);
                }
                return ok(a, "");
            }
            case "contentc/dingcai":
                if (row == null) return fail(404, "稿件不存在");
                if (!likes.add(uid + "|" + str(row, "id"))) return fail(201, "您已赞过！");
                addPoints(u, 1);
                return ok(new JsonObject(), "点赞成功+1分");
            case "contentc/postcomment":
            case "contentc/hfpostcomment": {
                JsonObject target = null;
                if (ca.endsWith("hfpostcomment") && !r.get("id").isEmpty()) {
                    for (JsonObject c : comments) if (str(c, "id").equals(r.get("id"))) target = c;
                    if (target == null) return fail(404, "评论不存在");
                    row = rowsById.get(str(target, "newsid"));
                }
                if (row == null) return fail(404, "稿件不存在");
                if (r.get("content").trim().length() < 2) return fail(400, "评论字数不得少于两个");
                if (intOf(row, "allow_comment") != 1 && intOf(row, "allow_comment") != 3) return fail(403, "该稿件暂未开启评论功能");
                return ok(commentView(comment(u, row, r.get("content").trim(), target)), "评论成功 +3分");
            }
            case "contentc/getcomment_pub":
            case "user/htgetmycomments": {
                // Public: an article's top comments. Mine: with action=reply my comments with their replies, else my replies.
                boolean mine = ca.startsWith("user"), top = !mine || r.get("action").equals("reply");
                List<JsonObject> list = comments.stream().filter(c -> str(c, "fid").equals("0") == top
                        && (mine ? str(c, "userid").equals(uid) : str(c, "newsid").equals(r.get("newsid")))).collect(Collectors.toList());
                Collections.reverse(list);
                JsonArray a = new JsonArray();
                page(list, r).forEach(c -> a.add(top ? commentView(c) : c));
                return ok(a, "");
            }
            case "contentc/upload":
                return r.file == null ? fail(400, "没有上传文件") : ok(store(r), "上传成功");
            case "contentc/add": {
                String title = r.get("title").trim(), content = r.get("content").trim();
                if (title.isEmpty() || content.isEmpty()) return fail(400, "标题和内容不能为空");
                JsonObject cat = find("categories", "catid", catid);
                if (cat.size() == 0) return fail(400, "栏目不存在");
                JsonArray zu = new JsonArray();
                for (String pic : r.get("pics").split(",")) if (!pic.isEmpty()) zu.add(obj("url", pic, "alt", zu.size() + 1));
                JsonObject post = obj("id", String.valueOf(++seq), "catid", catid, "title", title, "content", content,
                        "description", content, "userid", uid, "status", "1", "reply", "", "thumb_zu", zu, "playtype", 1,
                        "thumb", zu.size() > 0 ? str(zu.get(0).getAsJsonObject(), "url") : "");
                if (str(cat, "group").equals("voice")) {
                    post.addProperty("slot", "voice");
                    post.addProperty("pid", r.get("pid"));
                }
                fill(post, catid, System.currentTimeMillis() / 1000);
                rows.add(0, post);
                addPoints(u, 5);
                return ok(view(post), "提交成功 +5分");
            }
            case "contentc/myblList":
                return ok(news(rows(x -> str(x, "userid").equals(uid) && str(x, "catid").equals(catid)
                        && (r.get("status").isEmpty() || str(x, "status").equals(r.get("status")))), r), "");
            case "contentc/msList": {
                String kw = r.get("keyword").trim();
                return ok(news(rows(x -> slot(x).equals("voice") && (catid.isEmpty() || str(x, "catid").equals(catid))
                        && (str(x, "title").contains(kw) || str(x, "content").contains(kw))), r), "");
            }
            case "contentc/partList":
                return ok(news(rows(x -> slot(x).equals("voice") && str(x, "pid").equals(r.get("pid"))), r), "");
            case "contentc/reXianMyList": {
                boolean replied = r.get("stype").equals("1");
                return ok(news(rows(x -> slot(x).equals("voice") && str(x, "userid").equals(uid)
                        && (catid.isEmpty() || str(x, "catid").equals(catid)) && str(x, "reply").isEmpty() != replied), r), "");
            }
            case "contentc/partmentList": {
                JsonArray hot = new JsonArray();
                TreeMap<String, JsonArray> byLetter = new TreeMap<>();
                for (JsonElement e : data.getAsJsonArray("departments")) {
                    JsonObject d = departmentView(e.getAsJsonObject());
                    if (str(d, "ishot").equals("1")) hot.add(d);
                    byLetter.computeIfAbsent(str(d, "first"), k -> new JsonArray()).add(d);
                }
                JsonArray lists = new JsonArray();
                byLetter.forEach((letter, deps) -> lists.add(obj("title", letter, "departments", deps)));
                return ok(obj("hot", hot, "lists", lists), "");
            }
            case "contentc/msPaihang": {
                String rate = r.get("action").equals("1") ? "satisfaction" : "response";
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("departments")) {
                    JsonObject d = departmentView(e.getAsJsonObject());
                    d.addProperty("rates", str(d, rate) + "%");
                    list.add(d);
                }
                list.sort(Comparator.comparingInt((JsonObject d) -> -intOf(d, rate)));
                JsonArray a = new JsonArray();
                page(list, r).forEach(a::add);
                return ok(a, "");
            }
            // ---- user
            case "user/register": {
                String mobile = r.get("mobile").trim();
                if (!codeOk(mobile, r.get("code").trim())) return fail(400, "验证码错误");
                smsCodes.remove(mobile);
                JsonObject found = user("mobile", mobile);
                if (found == null) {
                    found = newUser("mobile", mobile, "用户" + mobile.substring(7), mobile);
                    found.addProperty("mallphone", mobile);
                }
                return ok(login(found), "登录成功");
            }
            case "user/wxregister": {
                String openid = r.get("openid");
                if (openid.isEmpty()) return fail(400, "授权信息不完整");
                JsonObject found = user("openid", openid);
                if (found == null) {
                    found = newUser("openid", openid, r.get("nickname").isEmpty() ? "微信用户" : r.get("nickname"), "wx_" + openid);
                }
                return ok(login(found), "登录成功");
            }
            case "user/userinfo":
                return ok(userData(u), "");
            case "user/edituser":
                if (!r.p.containsKey("nickname") && !r.p.containsKey("bgpic")) return fail(400, "没有要修改的内容");
                if (r.p.containsKey("nickname")) {
                    if (r.get("nickname").trim().isEmpty()) return fail(400, "昵称不能为空");
                    u.addProperty("nickname", r.get("nickname").trim());
                }
                if (r.p.containsKey("bgpic")) u.addProperty("bgpic", r.get("bgpic"));
                return ok(userData(u), "修改成功");
            case "user/uploadhead":
                if (r.file == null) return fail(400, "没有上传文件");
                u.addProperty("avatar", store(r));
                return ok(obj("headimg", str(u, "avatar")), "上传成功");
            case "user/daka":
                if (today().equals(str(u, "dakaday"))) return fail(201, "今天已经打过卡了");
                u.addProperty("dakaday", today());
                addPoints(u, 1);
                return ok(new JsonObject(), "打卡成功+1分");
            case "user/viewmessagecount":
                return ok(obj("messagecount", messages(u, "system").stream().filter(m -> !m.has("read")).count(),
                        "viewcount", messages(u, "comment").stream().filter(m -> !m.has("read")).count()), "");
            case "user/getmymessage":
                return ok(readMessages(u, "system", r, false), "");
            case "user/addScoreZf":
                addPoints(u, 3);
                return ok(new JsonObject(), "分享成功+3分");
            case "user/addInviteCode": {
                if (!str(u, "invitefrom").isEmpty()) return fail(400, "您已填写过邀请码");
                JsonObject inviter = user("invitecode", r.get("invitecode").trim());
                if (inviter == null || inviter == u) return fail(400, "邀请码无效");
                u.addProperty("invitefrom", str(inviter, "userid"));
                message(str(inviter, "userid"), "system", "邀请", str(u, "nickname") + " 填写了您的邀请码");
                return ok(new JsonObject(), "邀请码填写成功");
            }
            case "user/conversion":
            case "user/conversionToPlatform": {
                // Moves all points between the app and the shop account, one for one.
                if (str(u, "mallphone").isEmpty()) return fail(403, "请先绑定手机号");
                boolean toShop = ca.endsWith("conversion");
                String from = toShop ? "point" : "shoppoint", to = toShop ? "shoppoint" : "point";
                int n = intOf(u, from);
                if (n <= 0) return fail(201, "积分不足");
                u.addProperty(from, 0);
                u.addProperty(to, intOf(u, to) + n);
                String text = "成功兑换" + n + "积分" + (toShop ? "到商城" : "到平台");
                message(uid, "system", "积分兑换", text);
                return ok(new JsonObject(), text);
            }
            case "user/mallsms": {
                String mobile = r.get("mobile").trim();
                if (!codeOk(mobile, r.get("code").trim())) return fail(4001, "验证码错误");
                smsCodes.remove(mobile);
                u.addProperty("mallphone", mobile);
                return ok(new JsonObject(), "绑定成功");
            }
            case "user/get_oneuser":
                if (str(u, "mallphone").isEmpty()) return fail(403, "请先绑定手机号");
                for (JsonObject x : users.values()) {
                    if (x != u && str(x, "mallphone").equals(str(u, "mallphone"))) return fail(402, "该手机号已被其他账号绑定");
                }
                return ok(userData(u), "");
            case "user/cancelAccount":
                users.remove(uid);
                tokens.values().removeIf(uid::equals);
                return ok(new JsonObject(), "账号已注销");
            default:
                return fail(404, "unknown api " + ca);
        }
    }
}
