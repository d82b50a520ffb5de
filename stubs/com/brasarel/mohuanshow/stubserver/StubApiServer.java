// REPLACEMENT for the app's own backend, which is not part of the tree (see the class comment).
package com.brasarel.mohuanshow.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * REPLACEMENT for the app's own backend (the portal's api/*.aspx), which is not part of the tree.
 * A small working server on the JDK's com.sun.net.httpserver: users are registered and kept in
 * memory, logins check the DES-hex password, verification codes are issued ("sent" by printing
 * them) and checked, signs are checked as AppHelper.md5WithSalt makes them, video and ring lists
 * are paged and filtered, collections and account bindings are kept per user. The catalogue is
 * stubs/server/catalogue.json and the media it names are served from stubs/server/media.
 *
 * Run: java -cp <app classes + gson> com.brasarel.mohuanshow.stubserver.StubApiServer [port]
 * (the directory holding catalogue.json is the system property "stubserver.dir", default
 * stubs/server). The app is pointed at it through ApiClient.baseUrl.
 */
public class StubApiServer {

    private static final String SALT = "YOUR_FINGERPRINT_SALT";
    private static final String DES_KEY = "CHANGEME";

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Random random = new Random();
    private final File dir;
    private final JsonObject catalogue;
    private final HttpServer http;

    private final Map<String, Account> users = new LinkedHashMap<>();
    /** The codes sent, by phone + "|" + type. */
    private final Map<String, String> codes = new HashMap<>();
    /** Phones whose code was checked, by phone + "|" + type, with the user name sent along. */
    private final Map<String, String> verified = new HashMap<>();
    private int nextUser = 100001;

    private static class Account {
        String userName;
        String nickName;
        String headImg;
        String inviteCode;
        String phone;
        String password;
        long todayCoins;
        long allCoins;
        long currentCoins;
        /** Bound sign-in accounts by type: 2 WeChat, 3 QQ, 8 device. */
        final Map<Integer, String> bindings = new HashMap<>();
        final Set<String> collection = new LinkedHashSet<>();
        String wechatPayOpenId;
        String realName;
    }

    private StubApiServer(int port, File dir) throws IOException {
        this.dir = dir;
        this.catalogue = JsonParser.parseString(new String(
                Files.readAllBytes(new File(dir, "catalogue.json").toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /**
     * Starts a server on 127.0.0.1 with the catalogue of "stubserver.dir" (default stubs/server);
     * port 0 picks a free port.
     */
    public static StubApiServer start(int port) throws IOException {
        return new StubApiServer(port, new File(System.getProperty("stubserver.dir", "stubs/server")));
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base URL to give ApiClient, ending in "/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last verification code "sent" to phone for type, as the SMS would carry it. */
    public synchronized String sentCode(String phone, String type) {
        return codes.get(phone + "|" + type);
    }

    /** The WeChat account and real name bound for withdrawals to userName, or null. */
    public synchronized String wechatPayOf(String userName) {
        Account a = users.get(userName);
        return a == null || a.wechatPayOpenId == null ? null : a.wechatPayOpenId + " " + a.realName;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubApiServer server = start(port);
        System.out.println("StubApiServer listening on port " + server.getPort());
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                serveFile(ex, path.substring("/media/".length()));
                return;
            }
            Map<String, String> p = params(ex);
            Object result;
            synchronized (this) {
                result = route(path, p, "http://" + ex.getRequestHeaders().getFirst("Host") + "/");
            }
            if (result == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8",
                        gson.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            parseForm(out.toString("UTF-8"), p);
        }
        return p;
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File media = new File(dir, "media");
        File f = new File(media, name);
        if (name.contains("..") || name.contains("/") || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long length = f.length();
        long from = 0;
        long to = length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        boolean partial = false;
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", 2);
            if (!r[0].isEmpty()) {
                from = Long.parseLong(r[0].trim());
            }
            if (r.length > 1 && !r[1].trim().isEmpty()) {
                to = Math.min(to, Long.parseLong(r[1].trim()));
            }
            partial = true;
        }
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".mp3") ? "audio/mpeg"
                : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        byte[] body = new byte[(int) (to - from + 1)];
        try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
            raf.seek(from);
            raf.readFully(body);
        }
        if (partial) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        send(ex, partial ? 206 : 200, type, body);
    }

    // ---- the API ----

    private Object route(String path, Map<String, String> p, String host) throws Exception {
        switch (path) {
            case "/api/Login.aspx":
                return login(p);
            case "/api/SSOLogin.aspx":
                return ssoLogin(p, host);
            case "/api/Register.aspx":
                return register(p, host);
            case "/api/GetVerifyCode.aspx":
                return getVerifyCode(p);
            case "/api/VerifyCode.aspx":
                return verifyCode(p);
            case "/api/UpdatePassword.aspx":
                return updatePassword(p);
            case "/api/BindSSOLogin.aspx":
                return bind(p);
            case "/api/UnBind.aspx":
                return unBind(p);
            case "/api/SSOLoginList.aspx":
                return loginList(p, host);
            case "/api/Version.aspx":
                return absolute(catalogue.getAsJsonObject("Version").deepCopy(), host);
            case "/api/VideoList.aspx":
                return videoList(p, host);
            case "/api/Collection.aspx":
                return collection(p);
            case "/api/TypeList.aspx":
                return catalogue.getAsJsonArray("Types");
            case "/api/RingTypeList.aspx":
                return catalogue.getAsJsonArray("RingTypes");
            case "/api/RingList.aspx":
                return ringList(p, host);
            case "/api/KeyList.aspx":
                return keyList(p);
            case "/api/Coins.aspx":
                return coins(p);
            case "/api/BindWechatPay.aspx":
                return bindWechatPay(p);
            default:
                return null;
        }
    }

    private JsonObject result(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", success ? 1 : 0);
        o.addProperty("Message", message);
        return o;
    }

    private JsonObject user(Account a, String message) {
        JsonObject o = result(true, message);
        o.addProperty("UserName", a.userName);
        o.addProperty("InviteCode", a.inviteCode);
        o.addProperty("Phone", a.phone == null ? "" : a.phone);
        o.addProperty("HeadIMG", a.headImg);
        o.addProperty("NickName", a.nickName);
        o.addProperty("AllCoins", a.allCoins);
        o.addProperty("CurrentCoins", a.currentCoins);
        return o;
    }

    private static String v(Map<String, String> p, String key) {
        String s = p.get(key);
        return s == null ? "" : s;
    }

    private static boolean signed(Map<String, String> p, String input) {
        return md5WithSalt(input).equalsIgnoreCase(v(p, "Sign"));
    }

    private Account byPhone(String phone) {
        for (Account a : users.values()) {
            if (phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    private Account byBinding(int type, String account) {
        for (Account a : users.values()) {
            if (account.equals(a.bindings.get(type))) {
                return a;
            }
        }
        return null;
    }

    private Account newAccount(String nickName, String headImg, String host) {
        Account a = new Account();
        a.userName = "U" + (nextUser++);
        a.nickName = nickName == null || nickName.isEmpty() ? a.userName : nickName;
        a.headImg = headImg == null || headImg.isEmpty() ? host + "media/head.png" : headImg;
        a.inviteCode = Integer.toString(100000 + random.nextInt(900000), 36).toUpperCase();
        users.put(a.userName, a);
        return a;
    }

    private Object login(Map<String, String> p) {
        String phone = v(p, "Phone");
        String password = desDecrypt(v(p, "Password"));
        if (password == null || !signed(p, phone + password)) {
            return result(false, "签名错误");
        }
        Account a = byPhone(phone);
        if (a == null || a.password == null) {
            return result(false, "该手机号未注册");
        }
        if (!a.password.equals(password)) {
            return result(false, "密码错误");
        }
        return user(a, "登录成功");
    }

    private Object ssoLogin(Map<String, String> p, String host) {
        String loginId = v(p, "LoginId");
        if (loginId.isEmpty() || !signed(p, loginId)) {
            return result(false, "签名错误");
        }
        int type = Integer.parseInt(v(p, "Type"));
        Account a = byBinding(type, loginId);
        if (a == null) {
            a = newAccount(v(p, "NickName"), v(p, "HeadIMG"), host);
            a.bindings.put(type, loginId);
        }
        return user(a, "登录成功");
    }

    private Object getVerifyCode(Map<String, String> p) {
        String phone = v(p, "Phone");
        String type = v(p, "Type");
        if (!signed(p, phone + type)) {
            return result(false, "签名错误");
        }
        if (!phone.matches("1\\d{10}")) {
            return result(false, "手机号格式错误");
        }
        Account a = byPhone(phone);
        if ("2".equals(type) && (a == null || a.password == null)) {
            return result(false, "该手机号未注册");
        }
        if ("1".equals(type) && a != null) {
            return result(false, "该手机号已注册");
        }
        if ("4".equals(type) && a != null) {
            return result(false, "该手机号已被绑定");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone + "|" + type, code);
        System.out.println("StubApiServer SMS to " + phone + ": " + code);
        return result(true, "验证码已发送");
    }

    private Object verifyCode(Map<String, String> p) {
        String phone = v(p, "Phone");
        String code = v(p, "Code");
        String userName = v(p, "UserName");
        if (!signed(p, phone + code + userName)) {
            return result(false, "签名错误");
        }
        String key = phone + "|" + v(p, "Type");
        if (code.isEmpty() || !code.equals(codes.get(key))) {
            return result(false, "验证码错误");
        }
        codes.remove(key);
        verified.put(key, userName);
        return result(true, "验证成功");
    }

    private Object register(Map<String, String> p, String host) {
        String phone = v(p, "Phone");
        String password = v(p, "Password");
        if (!signed(p, phone + password)) {
            return result(false, "签名错误");
        }
        if (!verified.containsKey(phone + "|1")) {
            return result(false, "请先验证手机号");
        }
        if (byPhone(phone) != null) {
            return result(false, "该手机号已注册");
        }
        if (password.length() < 8) {
            return result(false, "密码长度不能低于8位");
        }
        // The phone joins the user that asked for the code (e.g. the device login), else a new one.
        Account a = users.get(verified.remove(phone + "|1"));
        if (a == null || a.phone != null) {
            a = newAccount(phone.substring(0, 3) + "****" + phone.substring(7), null, host);
        }
        a.phone = phone;
        a.password = password;
        return user(a, "注册成功");
    }

    private Object updatePassword(Map<String, String> p) {
        String phone = v(p, "Phone");
        String password = v(p, "Password");
        if (!signed(p, phone + password)) {
            return result(false, "签名错误");
        }
        Account a = byPhone(phone);
        if (a == null || verified.remove(phone + "|2") == null) {
            return result(false, "请先验证手机号");
        }
        a.password = password;
        return user(a, "密码修改成功");
    }

    private Object bind(Map<String, String> p) {
        Account a = users.get(v(p, "UserName"));
        String account = v(p, "Account");
        int type = Integer.parseInt(v(p, "Type"));
        if (a == null) {
            return result(false, "用户不存在");
        }
        if (type == 1) {
            if (verified.get(account + "|4") == null) {
                return result(false, "请先验证手机号");
            }
            if (byPhone(account) != null) {
                return result(false, "该手机号已被绑定");
            }
            verified.remove(account + "|4");
            a.phone = account;
            if (!v(p, "Contact").isEmpty()) {
                a.password = v(p, "Contact");
            }
            return result(true, "绑定成功");
        }
        Account other = byBinding(type, account);
        if (other != null && other != a) {
            return result(false, "该账号已绑定其他用户");
        }
        a.bindings.put(type, account);
        return result(true, "绑定成功");
    }

    private Object unBind(Map<String, String> p) {
        String userName = v(p, "UserName");
        String account = v(p, "Account");
        String type = v(p, "Type");
        if (!signed(p, userName + account + type)) {
            return result(false, "签名错误");
        }
        Account a = users.get(userName);
        if (a == null) {
            return result(false, "用户不存在");
        }
        if ("1".equals(type)) {
            if (a.phone == null || !a.phone.equals(account)) {
                return result(false, "未绑定该手机号");
            }
            a.phone = null;
            a.password = null;
        } else if (!account.equals(a.bindings.get(Integer.parseInt(type)))) {
            return result(false, "未绑定该账号");
        } else {
            a.bindings.remove(Integer.parseInt(type));
        }
        return result(true, "解绑成功");
    }

    private Object loginList(Map<String, String> p, String host) {
        Account a = users.get(v(p, "UserName"));
        JsonArray list = new JsonArray();
        list.add(binding(host, "icon_phone.png", "手机号", a != null && a.phone != null, "Phone"));
        list.add(binding(host, "icon_wechat.png", "微信", a != null && a.bindings.containsKey(2), "Wechat"));
        list.add(binding(host, "icon_qq.png", "QQ", a != null && a.bindings.containsKey(3), "QQ"));
        JsonObject o = new JsonObject();
        o.add("LoginList", list);
        return o;
    }

    private JsonObject binding(String host, String icon, String name, boolean bound, String code) {
        JsonObject o = new JsonObject();
        o.addProperty("Icon", host + "media/" + icon);
        o.addProperty("Name", name);
        o.addProperty("HasBind", bound);
        o.addProperty("Code", code);
        return o;
    }

    /** True when keyword is empty or found in the item's name, text, author or category name. */
    private boolean matches(JsonObject item, String keyword, String types) {
        if (keyword.isEmpty()) {
            return true;
        }
        for (JsonElement t : catalogue.getAsJsonArray(types)) {
            JsonObject type = t.getAsJsonObject();
            if (type.get("Code").getAsString().equals(item.get("TypeCode").getAsString())
                    && type.get("Name").getAsString().contains(keyword)) {
                return true;
            }
        }
        for (String key : new String[]{"Name", "Des", "NickName"}) {
            JsonElement e = item.get(key);
            if (e != null && e.getAsString().toLowerCase().contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /** Makes the catalogue's relative media paths ("media/...") absolute on this server. */
    private static JsonObject absolute(JsonObject o, String host) {
        for (String key : new String[]{"Pic", "Preview", "Video", "HeadIMG", "Path", "Url"}) {
            JsonElement e = o.get(key);
            if (e != null && e.isJsonPrimitive() && e.getAsString().startsWith("media/")) {
                o.addProperty(key, host + e.getAsString());
            }
        }
        return o;
    }

    private static <T> List<T> page(List<T> all, int page, int rows) {
        int from = Math.max(0, page) * Math.max(0, rows);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }

    private Object videoList(Map<String, String> p, String host) {
        String userName = v(p, "UserName");
        String code = v(p, "Code");
        String page = v(p, "Page");
        String rows = v(p, "Rows");
        if (!signed(p, userName + code + page + rows)) {
            return result(false, "签名错误");
        }
        Account a = users.get(userName);
        String keyword = v(p, "KeyWord");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("Videos")) {
            JsonObject o = e.getAsJsonObject();
            boolean inCode = "New".equals(code) || "Hot".equals(code) || code.isEmpty()
                    || ("Collect".equals(code) ? a != null && a.collection.contains(o.get("Id").getAsString())
                    : code.equals(o.get("TypeCode").getAsString()));
            if (inCode && matches(o, keyword, "Types")) {
                all.add(o);
            }
        }
        if ("Hot".equals(code)) {
            all.sort(Comparator.comparingLong((JsonObject o) -> o.get("DownCount").getAsLong()).reversed());
        } else {
            all.sort(Comparator.comparing((JsonObject o) -> o.get("AddTime").getAsString()).reversed());
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : page(all, Integer.parseInt(page), Integer.parseInt(rows))) {
            JsonObject item = absolute(o.deepCopy(), host);
            item.addProperty("SortCode", code);
            item.addProperty("IsPraised", "0");
            item.addProperty("IsCollection", a != null && a.collection.contains(o.get("Id").getAsString()) ? "1" : "0");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("IsNoAd", catalogue.get("IsNoAd").getAsBoolean());
        data.add("VideoList", list);
        data.add("ListTopAdList", ads("ListTopAdList", host));
        data.add("DetailFloatAdList", ads("DetailFloatAdList", host));
        return data;
    }

    private JsonArray ads(String key, String host) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            JsonElement icon = o.get("Iconurl");
            if (icon != null && icon.getAsString().startsWith("media/")) {
                o.addProperty("Iconurl", host + icon.getAsString());
            }
            out.add(o);
        }
        return out;
    }

    private Object collection(Map<String, String> p) {
        String userName = v(p, "UserName");
        String videoId = v(p, "VideoId");
        String flag = v(p, "IsCollection");
        if (!signed(p, userName + videoId + flag)) {
            return result(false, "签名错误");
        }
        Account a = users.get(userName);
        if (a == null) {
            return result(false, "请先登录");
        }
        JsonObject video = null;
        for (JsonElement e : catalogue.getAsJsonArray("Videos")) {
            if (videoId.equals(e.getAsJsonObject().get("Id").getAsString())) {
                video = e.getAsJsonObject();
            }
        }
        if (video == null) {
            return result(false, "视频不存在");
        }
        long count = video.get("CollectionCount").getAsLong();
        if ("1".equals(flag)) {
            if (a.collection.add(videoId)) {
                video.addProperty("CollectionCount", count + 1);
            }
            return result(true, "收藏成功");
        }
        if (a.collection.remove(videoId)) {
            video.addProperty("CollectionCount", Math.max(0, count - 1));
        }
        return result(true, "取消收藏成功");
    }

    private Object ringList(Map<String, String> p, String host) {
        String userName = v(p, "UserName");
        String code = v(p, "Code");
        String page = v(p, "Page");
        String rows = v(p, "Rows");
        if (!signed(p, userName + code + page + rows)) {
            return result(false, "签名错误");
        }
        String keyword = v(p, "KeyWord");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("Rings")) {
            JsonObject o = e.getAsJsonObject();
            if ((code.isEmpty() || code.equals(o.get("TypeCode").getAsString())) && matches(o, keyword, "RingTypes")) {
                all.add(o);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : page(all, Integer.parseInt(page), Integer.parseInt(rows))) {
            list.add(absolute(o.deepCopy(), host));
        }
        JsonObject data = new JsonObject();
        data.add("RingList", list);
        return data;
    }

    private Object keyList(Map<String, String> p) {
        JsonObject o = new JsonObject();
        o.add("Keys", catalogue.getAsJsonArray("1".equals(v(p, "Type")) ? "RingKeys" : "VideoKeys"));
        return o;
    }

    private Object coins(Map<String, String> p) {
        String userName = v(p, "UserName");
        if (!signed(p, userName)) {
            return result(false, "签名错误");
        }
        Account a = users.get(userName);
        if (a == null) {
            return result(false, "用户不存在");
        }
        JsonObject o = result(true, "");
        o.addProperty("TodayCoins", a.todayCoins);
        o.addProperty("CurrentCoins", a.currentCoins);
        // 10000 coins make one yuan.
        o.addProperty("CurrentMoney", String.format("%.2f", a.currentCoins / 10000.0));
        return o;
    }

    private Object bindWechatPay(Map<String, String> p) {
        String userName = v(p, "UserName");
        String openId = v(p, "OpenId");
        if (!md5WithSalt(userName + openId + v(p, "headPath")).equalsIgnoreCase(v(p, "FingerPrint"))) {
            return result(false, "签名错误");
        }
        Account a = users.get(userName);
        if (a == null) {
            return result(false, "用户不存在");
        }
        if (openId.isEmpty() || v(p, "RealName").isEmpty()) {
            return result(false, "请填写真实姓名");
        }
        for (Account other : users.values()) {
            if (other != a && openId.equals(other.wechatPayOpenId)) {
                return result(false, "该微信已绑定其他用户");
            }
        }
        a.wechatPayOpenId = openId;
        a.realName = v(p, "RealName");
        return result(true, "绑定成功");
    }

    // ---- the app's sign and password encoding, computed on the server's side ----

    static String md5WithSalt(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((s + SALT).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reverses the app's DesEncryptor.encryptPassword: hex of DES/CBC/PKCS5 with the shared key. */
    static String desDecrypt(String hex) {
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            byte[] key = DES_KEY.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                    new IvParameterSpec(key));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
