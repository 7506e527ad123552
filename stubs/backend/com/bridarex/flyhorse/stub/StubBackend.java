/*
 * Stands for the maker's HTTP/JSON servers (app/portal/feima/mall/api/service hosts). A small
 * working replacement on the JDK's com.sun.net.httpserver: routes every call by the last path
 * segment, computes each answer from the Store and the request, and serves the uploaded files and
 * generated placeholder pictures. Start in-process with StubBackend.start(port) (0 = a free port),
 * or alone with main: port from args[0] or -Dstub.port, default 8089; -Dstub.log=true logs requests.
 */
package com.bridarex.flyhorse.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class StubBackend {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    /** Calls that send a token: a missing or unknown one gets 401 "请重新登录". */
    private static final Set<String> TOKEN_CALLS = new HashSet<>(Arrays.asList(
            "updatePassword", "getUserDetail", "updateUserDetail", "getReadNotNum", "messageList", "sign_out",
            "getFeedBackList", "addFeedBack", "projectManagerList", "projectManagerDetail",
            "changeProjectManagerState", "getManagerCodeAndCityId", "addProjectManager", "operatorInfoList",
            "operatorInfoDetail", "changeOperatorInfoState", "getOperatorCodeAndCityId", "addOperatorInfo",
            "userPointList", "userPointDetail"));
    private static final Pattern PICTURE = Pattern.compile(".*/Resources/images/([^/]+)\\.png");
    private static final String UPLOAD = "/Resources/upload/";

    /** The JSON keys and words of the two member kinds. */
    private enum Kind {
        MANAGER("project_manager_id", "manager_code", "manager_name", "projectManagerList", "projectManagerDetail",
                "项目经理", "XM"),
        OPERATOR("operator_id", "operator_code", "operator_name", "operatorInfoList", "operatorInfoDetail", "水电工", "SD");

        final String id, code, name, list, detail, label, prefix;

        Kind(String... k) {
            id = k[0]; code = k[1]; name = k[2]; list = k[3]; detail = k[4]; label = k[5]; prefix = k[6];
        }
    }

    public final Store store;
    private final HttpServer server;
    private final ExecutorService executor;
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, byte[]> pictures = new HashMap<>();

    private StubBackend(int port, Store store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1 with a freshly seeded Store; port 0 picks a free port. */
    public static StubBackend start(int port) {
        return start(port, new Store());
    }

    public static StubBackend start(int port, Store store) {
        try {
            return new StubBackend(port, store);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port", the value for the flyhorse.api setting. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8089);
        StubBackend backend = start(port);
        System.out.println("Stub backend on " + backend.url() + " (accounts dealer/123456, agent/123456)");
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 500;
        String path = ex.getRequestURI().getPath();
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            int up = path.indexOf(UPLOAD);
            Matcher picture = PICTURE.matcher(path);
            if (up >= 0) {
                byte[] data;
                synchronized (store) {
                    data = store.uploads.get(path.substring(up + UPLOAD.length()));
                }
                status = data == null ? 404 : 200;
                send(ex, status, path.toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "image/jpeg", data);
                return;
            }
            if (picture.matches()) {
                status = 200;
                send(ex, status, "image/png", picture(picture.group(1)));
                return;
            }
            Map<String, String> params = new HashMap<>();
            Map<String, Multipart.Part> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String lowerType = type == null ? "" : type.toLowerCase(Locale.ROOT);
            if (lowerType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (lowerType.startsWith("multipart/form-data")) {
                for (Multipart.Part part : Multipart.parse(body, type)) {
                    if (part.filename == null) params.put(part.name, part.text());
                    else files.put(part.name, part);
                }
            }
            String call = path.replaceAll("/+$", "");
            call = call.substring(call.lastIndexOf('/') + 1);
            JsonObject answer;
            synchronized (store) {
                answer = answer(call, params, files, ex.getRequestHeaders().getFirst("Host"));
            }
            status = answer == null ? 404 : 200;
            send(ex, status, "application/json;charset=utf-8",
                    answer == null ? null : gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            if (Boolean.getBoolean("stub.log")) System.err.println(ex.getRequestMethod() + " " + path + " -> " + status);
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] data) throws IOException {
        if (data == null) {
            data = "Not Found".getBytes(StandardCharsets.UTF_8);
            contentType = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : data.length);
        if (!head) ex.getResponseBody().write(data);
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** A small solid PNG, one colour per picture name (N spreads round the colour wheel). */
    private synchronized byte[] picture(String name) throws IOException {
        byte[] png = pictures.get(name);
        if (png != null) return png;
        float hue = name.matches("\\d{1,6}") ? Integer.parseInt(name) * 0.618034f % 1f : (name.hashCode() & 0xffff) / 65536f;
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(hue, 0.55f, 0.85f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        png = out.toByteArray();
        pictures.put(name, png);
        return png;
    }

    // ---- the calls ----

    private JsonObject answer(String call, Map<String, String> p, Map<String, Multipart.Part> files, String host) {
        Store.User user = null;
        String token = value(p, "token");
        if (TOKEN_CALLS.contains(call)) {
            user = store.userByToken(token);
            if (user == null) return result(401, "请重新登录", null);
        }
        switch (call) {
            case "login": return login(value(p, "user_name"), value(p, "password"));
            case "send_code": return sendCode(value(p, "phone"));
            case "resetPassword": return resetPassword(p);
            case "updatePassword": return updatePassword(user, p);
            case "getUserDetail": return ok("获取成功", userJson(user, token));
            case "updateUserDetail": return updateUserDetail(user, token, p);
            case "getReadNotNum": return ok("获取成功", obj("messageNum", store.unreadCount(user.id), "newsNum", 0));
            case "messageList": return messageList(user);
            case "sign_out":
                store.tokens.remove(token);
                return ok("退出成功", null);
            case "zhijiaedition": {
                String url = store.appUrl;
                if (url != null && url.startsWith("/") && host != null) url = "http://" + host + url;
                return ok("获取成功", obj("zhijia_appversion", store.appVersion,
                        "zhijia_appdescription", store.appDescription, "zhijia_appurl", url));
            }
            case "uploadFile": return upload(files.get("file"));
            case "index_pics": return ok("获取成功", gson.toJsonTree(store.bannerPics));
            case "getFeedBackList": return feedbackList(user);
            case "addFeedBack": return addFeedback(user, value(p, "content"));
            case "projectManagerList": return memberList(user, Kind.MANAGER, p);
            case "operatorInfoList": return memberList(user, Kind.OPERATOR, p);
            case "projectManagerDetail": return memberDetail(user, Kind.MANAGER, value(p, Kind.MANAGER.id));
            case "operatorInfoDetail": return memberDetail(user, Kind.OPERATOR, value(p, Kind.OPERATOR.id));
            case "changeProjectManagerState": return memberState(user, Kind.MANAGER, value(p, Kind.MANAGER.id), value(p, "is_disable"));
            case "changeOperatorInfoState": return memberState(user, Kind.OPERATOR, value(p, Kind.OPERATOR.id), value(p, "is_disable"));
            case "getManagerCodeAndCityId": return codeAndCity(user, Kind.MANAGER);
            case "getOperatorCodeAndCityId": return codeAndCity(user, Kind.OPERATOR);
            case "addProjectManager": return addMember(user, Kind.MANAGER, p);
            case "addOperatorInfo": return addMember(user, Kind.OPERATOR, p);
            case "userPointList": return pointList(user, p);
            case "userPointDetail": return pointDetail(user, value(p, "id"));
            case "goodsTypeList": return ok("获取成功", gson.toJsonTree(store.goodsTypes));
            case "goodsList": return goodsList(value(p, "type_id"), value(p, "param"));
            default: return null;
        }
    }

    private JsonObject login(String name, String password) {
        if (name.isEmpty() || password.isEmpty()) return fail("请输入用户名和密码");
        Store.User u = store.userByName(name);
        if (u == null) return fail("用户不存在");
        if (!u.password.equals(password)) return fail("密码错误");
        return ok("登录成功", userJson(u, store.newToken(u)));
    }

    private JsonObject sendCode(String phone) {
        if (!isMobile(phone)) return fail("手机号码格式不正确");
        String code = String.format("%06d", random.nextInt(1_000_000));
        store.smsCodes.put(phone, code);
        // the code goes out by SMS only (here: the store, and the log with -Dstub.log=true), never in the answer
        if (Boolean.getBoolean("stub.log")) System.err.println("SMS to " + phone + ": " + code);
        return ok("发送成功", null);
    }

    private JsonObject resetPassword(Map<String, String> p) {
        String phone = value(p, "phone");
        String password = value(p, "passWord");
        if (!isMobile(phone)) return fail("手机号码格式不正确");
        if (!codeMatches(phone, value(p, "code"))) return fail("验证码错误");
        if (password.isEmpty()) return fail("请输入密码");
        if (!password.equals(value(p, "passWord2"))) return fail("两次密码不一致");
        Store.User u = store.userByPhone(phone);
        if (u == null) return fail("用户不存在");
        u.password = password;
        store.smsCodes.remove(phone);
        return ok("密码重置成功", null);
    }

    private JsonObject updatePassword(Store.User user, Map<String, String> p) {
        String old = value(p, "oldPassWord");
        String password = value(p, "passWord");
        if (old.isEmpty()) return fail("请输入原密码");
        if (!user.password.equals(old)) return fail("原密码错误");
        if (password.isEmpty()) return fail("请输入新密码");
        if (p.containsKey("passWord2") && !password.equals(p.get("passWord2"))) return fail("两次密码不一致");
        user.password = password;
        return ok("修改成功", null);
    }

    private JsonObject updateUserDetail(Store.User user, String token, Map<String, String> p) {
        String name = value(p, "name");
        String headPic = value(p, "headPic");
        String phone = value(p, "phone");
        if (name.isEmpty()) return fail("企业名称不能为空");
        if (!phone.isEmpty() && !phone.equals(user.phone_number)) {
            if (!isMobile(phone)) return fail("手机号码格式不正确");
            if (!codeMatches(phone, value(p, "code"))) return fail("验证码错误");
            Store.User other = store.userByPhone(phone);
            if (other != null && other != user) return fail("该手机号已被绑定");
            user.phone_number = phone;
            store.smsCodes.remove(phone);
        }
        user.company_name = name;
        if (!headPic.isEmpty()) user.head_pic = headPic;
        return ok("修改成功", userJson(user, token));
    }

    private JsonObject messageList(Store.User user) {
        List<Store.Message> mine = store.messages.stream().filter(m -> m.user_id == user.id)
                .sorted(Comparator.comparing((Store.Message m) -> m.add_time).thenComparingInt(m -> m.id).reversed())
                .collect(Collectors.toList());
        JsonElement rows = gson.toJsonTree(mine);
        for (Store.Message m : mine) m.is_read = 1;
        return ok("获取成功", rows(rows, mine.size()));
    }

    private JsonObject upload(Multipart.Part file) {
        if (file == null || file.data.length == 0) return fail("请选择文件");
        String ext = ".jpg";
        String original = file.filename == null ? "" : file.filename.toLowerCase(Locale.ROOT);
        if (original.matches(".*\\.(png|jpeg|gif|webp)")) ext = original.substring(original.lastIndexOf('.'));
        int n = store.uploads.size() + 1;
        while (store.uploads.containsKey(n + ext)) n++;
        String name = n + ext;
        store.uploads.put(name, file.data);
        return obj("code", 200, "msg", "上传成功", "path", UPLOAD + name);
    }

    private JsonObject feedbackList(Store.User user) {
        List<Store.Feedback> mine = store.feedbacks.stream().filter(f -> f.user_id == user.id)
                .sorted(Comparator.comparing((Store.Feedback f) -> f.add_time).thenComparingInt(f -> f.id).reversed())
                .collect(Collectors.toList());
        return ok("获取成功", rows(gson.toJsonTree(mine), mine.size()));
    }

    private JsonObject addFeedback(Store.User user, String content) {
        if (content.isEmpty()) return fail("请输入反馈内容");
        int id = Store.nextId(store.feedbacks, f -> f.id);
        return ok("提交成功", gson.toJsonTree(store.addFeedback(id, user.id, content, LocalDateTime.now())));
    }

    private List<Store.Member> list(Kind kind) {
        return kind == Kind.MANAGER ? store.managers : store.operators;
    }

    private JsonObject memberRow(Store.Member m, Kind kind) {
        return obj(kind.id, m.id, kind.code, m.code, kind.name, m.name, "phone_number", m.phone_number,
                "head_pic", m.head_pic, "city_name", m.city_name, "identity_no", m.identity_no, "is_disable", m.is_disable);
    }

    private Store.Member ownMember(Store.User user, Kind kind, String id) {
        Store.Member m = Store.find(list(kind), x -> x.id == toInt(id, -1));
        return m != null && m.dealer_id == user.id ? m : null;
    }

    /** With page (from 1) and rows (page size), answers that page; total counts every match. */
    private JsonObject memberList(Store.User user, Kind kind, Map<String, String> p) {
        String keyword = value(p, "param");
        List<Store.Member> rows = new ArrayList<>();
        for (Store.Member m : list(kind)) {
            if (m.dealer_id != user.id) continue;
            if (keyword.isEmpty() || m.name.contains(keyword) || m.phone_number.contains(keyword)
                    || m.code.contains(keyword)) rows.add(m);
        }
        rows.sort(Comparator.comparingInt((Store.Member m) -> m.id).reversed());
        int size = toInt(value(p, "rows"), 0);
        int from = Math.min(Math.max(toInt(value(p, "page"), 1) - 1, 0) * size, rows.size());
        JsonArray array = new JsonArray();
        for (Store.Member m : size > 0 ? rows.subList(from, Math.min(from + size, rows.size())) : rows) array.add(memberRow(m, kind));
        return ok("获取成功", obj(kind.list, rows(array, rows.size())));
    }

    private JsonObject memberDetail(Store.User user, Kind kind, String id) {
        Store.Member m = ownMember(user, kind, id);
        if (m == null) return fail(kind.label + "不存在");
        return ok("获取成功", obj(kind.detail, rows(gson.toJsonTree(List.of(memberRow(m, kind))), 1)));
    }

    private JsonObject memberState(Store.User user, Kind kind, String id, String state) {
        if (!state.equals("1") && !state.equals("2")) return fail("状态参数错误");
        Store.Member m = ownMember(user, kind, id);
        if (m == null) return fail(kind.label + "不存在");
        m.is_disable = Integer.parseInt(state);
        return ok(m.is_disable == 1 ? "已禁用" : "已启用", null);
    }

    private JsonObject codeAndCity(Store.User user, Kind kind) {
        return ok("获取成功", obj(kind.code, store.nextCode(list(kind), kind.prefix), "city_name", user.city_name,
                "owned_city_id", user.owned_city_id));
    }

    private JsonObject addMember(Store.User user, Kind kind, Map<String, String> p) {
        String code = value(p, kind.code);
        String name = value(p, "fullname");
        String identity = value(p, "identity_no");
        String phone = value(p, "phone_number");
        String headPic = value(p, "head_pic");
        String city = value(p, "owned_city_id");
        if (name.isEmpty()) return fail("请输入姓名");
        if (identity.length() != 18) return fail("请输入正确的身份证号");
        if (!isMobile(phone)) return fail("手机号码格式错误");
        if (code.isEmpty()) return fail(kind.label + "编号不能为空");
        if (headPic.isEmpty()) return fail("请上传头像");
        List<Store.Member> list = list(kind);
        for (Store.Member m : list) {
            if (m.phone_number.equals(phone)) return fail("该手机号已存在");
            if (m.code.equals(code)) return fail(kind.label + "编号已存在");
        }
        Store.Member m = new Store.Member();
        m.id = Store.nextId(list, x -> x.id); m.dealer_id = user.id; m.code = code;
        m.name = name; m.identity_no = identity; m.phone_number = phone;
        m.head_pic = headPic; m.city_name = user.city_name; m.is_disable = 2;
        m.owned_city_id = city.isEmpty() ? user.owned_city_id : city;
        list.add(m);
        return ok("添加成功", memberRow(m, kind));
    }

    private JsonObject pointList(Store.User user, Map<String, String> p) {
        LocalDate today = LocalDate.now();
        LocalDate from = null;
        LocalDate to = null;
        switch (value(p, "condition")) {
            case "1": from = today; to = today; break;
            case "2": from = today.minusDays(7); to = today; break;
            case "3": from = today.minusDays(30); to = today; break;
            default:
                try {
                    if (!value(p, "date_1").isEmpty()) from = LocalDate.parse(value(p, "date_1"));
                    if (!value(p, "date_2").isEmpty()) to = LocalDate.parse(value(p, "date_2"));
                } catch (DateTimeParseException e) {
                    return fail("日期格式错误");
                }
                if (from != null && to != null && from.isAfter(to)) return fail("开始时间不能大于结束时间");
        }
        int type = value(p, "point_type").isEmpty() ? -1 : toInt(value(p, "point_type"), Integer.MIN_VALUE);
        if (type == Integer.MIN_VALUE) return fail("返利类型错误");
        List<Store.Rebate> rows = new ArrayList<>();
        for (Store.Rebate r : store.rebates) {
            if (r.user_id != user.id || (type != -1 && r.point_type != type)) continue;
            LocalDate day = LocalDate.parse(r.add_time.substring(0, 10));
            if ((from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to))) rows.add(r);
        }
        rows.sort(Comparator.comparing((Store.Rebate r) -> r.add_time).thenComparingInt(r -> r.id).reversed());
        return ok("获取成功", obj("rebateList", rows(gson.toJsonTree(rows), rows.size())));
    }

    private JsonObject pointDetail(Store.User user, String id) {
        Store.Rebate r = Store.find(store.rebates, x -> x.id == toInt(id, -1));
        if (r == null || r.user_id != user.id) return fail("记录不存在");
        return ok("获取成功", rows(gson.toJsonTree(List.of(r)), 1));
    }

    private JsonObject goodsList(String typeId, String keyword) {
        int type = typeId.isEmpty() ? -1 : toInt(typeId, Integer.MIN_VALUE);
        if (type == Integer.MIN_VALUE) return fail("商品类型错误");
        // a top-level type id stands for all its sub-types
        Store.GoodsType top = Store.find(store.goodsTypes, t -> t.id == type);
        List<Store.Goods> rows = new ArrayList<>();
        for (Store.Goods g : store.goods) {
            boolean inType = g.type_id == type || (top != null && Store.find(top.sendList, t -> t.id == g.type_id) != null);
            if (type != -1 && !inType) continue;
            if (keyword.isEmpty() || g.goods_name.contains(keyword) || g.goods_code.contains(keyword)) rows.add(g);
        }
        return ok("获取成功", rows(gson.toJsonTree(rows), rows.size()));
    }

    // ---- helpers ----

    private JsonObject userJson(Store.User u, String token) {
        JsonObject o = gson.toJsonTree(u).getAsJsonObject();
        o.addProperty("token", token);
        return o;
    }

    private static JsonObject rows(JsonElement rows, int total) {
        return obj("total", total, "rows", rows);
    }

    private boolean codeMatches(String phone, String code) {
        String sent = store.smsCodes.get(phone);
        return sent != null && sent.equals(code);
    }

    private static boolean isMobile(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static String value(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    /** A JSON object from key, value pairs; null values are left out. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) o.add((String) pairs[i], gson.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private static JsonObject ok(String msg, JsonElement data) {
        return result(200, msg, data);
    }

    private static JsonObject fail(String msg) {
        return result(300, msg, null);
    }
}
