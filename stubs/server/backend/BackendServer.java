// Stand-in: a small working replacement of the app's server, for tests and the start command.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Answers as an HTTP proxy on 127.0.0.1: the app's requests (with http.proxyHost/http.proxyPort
 * pointing here) arrive in absolute form. Paths under /index.php/interfaces/ are the app's
 * interfaces (JSON), *.html paths are small pages (goods, coupons, questions), any other path is a
 * picture: an uploaded avatar or a generated PNG. All state lives in this instance.
 */
public class BackendServer {
    static final String HOST = "http://203.0.113.10/";
    static final String API = "/index.php/interfaces/";
    static final int PER_PAGE = 10;
    static final int SIGN_POINTS = 10;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy年MM月");

    static class User {
        int uid, points;
        Integer referrer;
        String mobile, pass, name, avatar = "uploads/avatar/default.png", pushcode, lastSign, registered;
        String tbuid, tbusername, token;
        Map<String, Month> months = new LinkedHashMap<>();
        List<Entry> log = new ArrayList<>();
        List<Msg> messages = new ArrayList<>();
        List<JSONObject> changes = new ArrayList<>();
        List<String> pictures = new ArrayList<>();
    }

    static class Entry {
        int id, integral, total;
        String title, time;
    }

    static class Month {
        int id;
        User user;
        String month;
        List<Entry> entries = new ArrayList<>();
    }

    static class Msg {
        int id;
        boolean read;
        String title, digest, content, picurl, time;
    }

    private final HttpServer server;
    private final JSONObject cat;
    private final Random random = new Random();
    private final List<User> users = new ArrayList<>();
    private final Map<Integer, Month> months = new HashMap<>();
    private final Map<Integer, Msg> messages = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<JSONObject> suggestions = new ArrayList<>(), reports = new ArrayList<>();
    private int seq = 1;

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("catalogue.json")) {
            cat = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IOException("catalogue.json: " + e, e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 at the port (0: any free one). */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Sends a message to the user of that mobile, as the operators do. */
    public synchronized void send(String mobile, String title, String digest, String content) {
        User u = byMobile(mobile);
        Msg m = new Msg();
        m.id = seq++;
        m.title = title;
        m.digest = digest;
        m.content = content;
        m.picurl = "uploads/message/" + m.id + ".png";
        m.time = now();
        u.messages.add(m);
        messages.put(m.id, m);
    }

    /** The feedback ("suggestions") or the "reports" kept, oldest first. */
    public synchronized List<JSONObject> kept(String what) {
        return new ArrayList<>(what.equals("reports") ? reports : suggestions);
    }

    /** The last code of that kind ("reg", "reset", "change") sent by SMS to the mobile: what its user reads. */
    public synchronized String sentCode(String kind, String mobile) {
        return codes.get(kind + ":" + mobile);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API)) {
                Map<String, String> p = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                params(ex, p, files);
                JSONObject answer;
                String inlet = path.substring(API.length()).toLowerCase(Locale.ROOT);
                synchronized (this) {
                    answer = api(inlet, p, files);
                }
                if (answer == null) {
                    status = 404;
                    answer = msg("404", "未知接口");
                }
                JSONObject shown = answer.optJSONObject("data");
                if (inlet.equals("my/messageshow") && shown != null
                        && String.valueOf(ex.getRequestHeaders().getFirst("Accept")).contains("text/html")) {
                    // A browser (WebMessageShowActivity's WebView) gets the message as a page.
                    type = "text/html; charset=utf-8";
                    body = ("<html><head><meta charset=\"utf-8\"><title>" + shown.getString("title")
                            + "</title></head><body><h3>" + shown.getString("title") + "</h3><p>"
                            + shown.getString("posttime") + "</p>" + shown.getString("content") + "</body></html>")
                            .getBytes(StandardCharsets.UTF_8);
                } else {
                    body = answer.toString().getBytes(StandardCharsets.UTF_8);
                }
            } else if (path.endsWith(".html")) {
                type = "text/html; charset=utf-8";
                body = html(path).getBytes(StandardCharsets.UTF_8);
            } else {
                synchronized (this) {
                    body = uploads.get(path);
                }
                type = body == null ? "image/png" : URLConnection.guessContentTypeFromName(path);
                if (body == null) body = png(path);
                if (type == null) type = "application/octet-stream";
            }
        } catch (Exception e) {
            status = 500;
            body = ("{\"code\":\"500\",\"message\":" + JSONObject.quote(String.valueOf(e)) + "}")
                    .getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private JSONObject api(String inlet, Map<String, String> p, Map<String, byte[]> files) throws Exception {
        User u = user(p.get("uid"));
        switch (inlet) {
            // users
            case "register/sendregsms":
                return sms("reg", p.get("mobile"), true);
            case "register/register":
                return register(p);
            case "home/loginaction":
                return login(p);
            case "register/sendeditpasssms":
                return sms("reset", p.get("mobile"), false);
            case "register/reset_password":
                return resetPassword(p);
            case "register/sendchangesms":
                return sms("change", p.get("mobile"), false);
            case "register/update_password":
                if (u == null) return msg("300", "用户不存在");
                if (!u.pass.equalsIgnoreCase(str(p, "oldpass"))) return msg("400", "旧密码错误！");
                if (str(p, "pass").isEmpty()) return msg("300", "新密码不能为空");
                u.pass = p.get("pass");
                return msg("200", "修改密码成功！");
            case "home/userinfo":
                if (u == null) return msg("400", "用户不存在");
                return msg("200", "成功").put("integral", String.valueOf(u.points)).put("avatar", u.avatar)
                        .put("issign", today().equals(u.lastSign) ? "1" : "2").put("name", u.name)
                        .put("phone", u.mobile).put("tel", cat.optString("servicetel"));
            case "user/editname":
                if (u == null) return msg("400", "用户不存在");
                if (str(p, "name").trim().isEmpty()) return msg("400", "昵称不能为空");
                u.name = p.get("name");
                return msg("200", "修改成功");
            case "user/upavatar":
                return upAvatar(u, p, files);
            case "user/tblogin":
                if (u == null) return msg("400", "用户不存在");
                if (str(p, "tbusername").isEmpty()) return msg("400", "授权失败");
                u.tbuid = str(p, "tbuid");
                u.tbusername = p.get("tbusername");
                u.token = str(p, "token");
                return msg("200", "授权成功");
            // points
            case "home/sign":
                if (u == null) return msg("400", "用户不存在");
                if (today().equals(u.lastSign)) return msg("400", "今天您已签到！");
                u.lastSign = today();
                addPoints(u, SIGN_POINTS, "每日签到");
                return msg("200", "签到成功");
            case "register/integstatistics":
                return integstatistics(u);
            case "register/integstatisticsshow": {
                Month m = months.get(num(p, "integid", -1));
                if (m == null) return msg("300", "记录不存在");
                return msg("400", "成功").put("data", entries(m.entries, m.user));
            }
            case "home/integrallog":
                if (u == null) return msg("300", "用户不存在");
                return msg("400", "成功").put("data", entries(u.log, u));
            // withdrawals
            case "my/canchange":
                if (u == null) return msg("400", "用户不存在");
                return msg("200", "成功").put("canchange", yuan(u.points))
                        .put("changehint", "每100积分可提现1元，当前" + u.points + "积分");
            case "my/addchange":
                return addChange(u, p);
            case "my/changelog":
                if (u == null) return msg("400", "用户不存在");
                for (JSONObject c : u.changes) {
                    boolean done = LocalDateTime.parse(c.getString("posttime"), TIME)
                            .plusDays(1).isBefore(LocalDateTime.now());
                    c.put("state", done ? "成功" : "等待到账");
                }
                return msg("200", "成功").put("data", page(newestFirst(u.changes), p));
            // messages
            case "my/message": {
                if (u == null) return msg("400", "用户不存在");
                List<JSONObject> list = new ArrayList<>();
                for (Msg m : u.messages) list.add(message(m).put("picurl", m.picurl));
                return msg("200", "成功").put("data", page(newestFirst(list), p));
            }
            case "my/messageshow": {
                Msg m = messages.get(num(p, "id", -1));
                if (m == null) return new JSONObject().put("status", "0").put("code", "400").put("message", "消息不存在");
                m.read = true;
                return new JSONObject().put("status", "1").put("code", "200").put("message", "成功")
                        .put("data", message(m).put("picurl", HOST + m.picurl).put("content", m.content));
            }
            case "my/isnewmessage":
                return hasUnread(u) ? msg("200", "有新消息") : msg("400", "没有新消息");
            // feedback
            case "my/addsuggest":
                if (str(p, "content").trim().isEmpty()) return msg("400", "请填写反馈信息");
                suggestions.add(new JSONObject(p).put("posttime", now()));
                return msg("200", "成功");
            case "my/reporttype":
                return msg("200", "成功").put("data", cat.getJSONArray("reporttypes"));
            case "my/addreport":
                if (str(p, "content").trim().isEmpty()) return msg("400", "请输入举报内容");
                if (str(p, "reporttype").isEmpty()) return msg("400", "请选择举报类型");
                reports.add(new JSONObject(p).put("posttime", now()));
                return msg("200", "成功");
            // referrals and pictures
            case "user/mypush": {
                if (u == null) return msg("400", "用户不存在");
                JSONArray data = new JSONArray();
                for (User r : referrals(u)) {
                    data.put(new JSONObject().put("avatar", r.avatar).put("name", r.name).put("posttime", r.registered));
                }
                return msg("200", "成功").put("data", data);
            }
            case "user/pushsort":
                return pushSort(u);
            case "user/pushrule":
                if (u == null) return msg("400", "用户不存在");
                return msg("200", "成功").put("pushcode", u.pushcode).put("pushrule", cat.optString("pushrule"))
                        .put("qrcode", "uploads/qrcode/" + u.pushcode + ".png");
            case "my/mypicture": {
                if (u == null) return msg("400", "用户不存在");
                JSONArray data = new JSONArray();
                JSONArray posters = cat.getJSONArray("posters");
                for (int i = 0; i < posters.length(); i++) {
                    data.put(HOST + posters.getString(i).replace(".png", "-" + u.pushcode + ".png"));
                }
                for (String pic : u.pictures) data.put(HOST + pic);
                return msg("200", "成功").put("qrcode", "uploads/qrcode/" + u.pushcode + ".png").put("data", data);
            }
            // catalogue
            case "home/index":
                return home(u, p);
            case "home/hotselect":
                return msg("400", "成功").put("data", cat.getJSONArray("hotwords"));
            case "goods/selecthint":
                return msg("200", "成功").put("hint", cat.optString("selecthint"));
            case "home/seckillmore": {
                JSONObject h = cat.getJSONObject("home");
                return msg("200", "成功").put("isseckill", h.optString("isseckill"))
                        .put("seckillbegintime", today() + " " + h.optString("seckillbegin"))
                        .put("seckillendtime", today() + " " + h.optString("seckillend")).put("newtime", now())
                        .put("noseckillpicurl", HOST + h.optString("noseckillpicurl"))
                        .put("seckillgoodslist", flagged("isseckill"));
            }
            case "goods/selectgoods":
            case "goods/goodsbyattr":
                return goodsAnswer(p);
            case "goods/typemore":
                return msg("200", "成功").put("goodsattrlist", cat.getJSONArray("attrs"))
                        .put("goodstypelist", cat.getJSONArray("types"));
            case "question/questionlist": {
                JSONArray data = new JSONArray();
                JSONArray qs = cat.getJSONArray("questions");
                for (int i = 0; i < qs.length(); i++) {
                    JSONObject q = qs.getJSONObject(i);
                    data.put(new JSONObject().put("id", q.getInt("id")).put("title", q.getString("title"))
                            .put("link", "question/" + q.getInt("id") + ".html"));
                }
                return msg("200", "成功").put("data", data);
            }
            case "home/loginpictrue":
                return msg("200", "成功").put("loginpictrue", cat.optString("loginpictrue"));
            case "home/rigpictrue":
                return msg("200", "成功").put("rigpictrue", cat.optString("rigpictrue"));
            default:
                return null;
        }
    }

    // ---- users ----

    /** Issues a random 6-digit code for the mobile ("400" with randcode, as the parsers read it). */
    private JSONObject sms(String kind, String mobile, boolean anyMobile) throws Exception {
        if (mobile == null || mobile.trim().isEmpty()) return msg("300", "请输入手机号");
        if (!anyMobile && byMobile(mobile) == null) return msg("300", "该手机号未注册");
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(kind + ":" + mobile, code);
        return msg("400", "短信验证码发送成功！").put("randcode", code);
    }

    /** The app checks the code itself and does not send it: the check here is that one was issued. */
    private String checkCode(String kind, Map<String, String> p) {
        return codes.containsKey(kind + ":" + p.get("mobile")) ? null : "请先获取验证码";
    }

    private JSONObject register(Map<String, String> p) throws Exception {
        String mobile = str(p, "mobile").trim(), refCode = str(p, "reg_code").trim();
        if (mobile.isEmpty() || str(p, "user_pass").isEmpty()) return msg("300", "请输入手机号和密码");
        if (byMobile(mobile) != null) return msg("400", "手机号码已存在！");
        String bad = checkCode("reg", p);
        if (bad != null) return msg("300", bad);
        User ref = null;
        if (!refCode.isEmpty()) {
            for (User x : users) if (x.pushcode.equalsIgnoreCase(refCode)) ref = x;
            if (ref == null) return msg("400", "邀请码错误！");
        }
        codes.remove("reg:" + mobile);
        User u = new User();
        u.uid = users.size() + 1;
        u.mobile = mobile;
        u.pass = p.get("user_pass");
        u.name = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.registered = now();
        u.pushcode = newPushCode();
        u.referrer = ref == null ? null : ref.uid;
        users.add(u);
        JSONArray welcome = cat.getJSONArray("welcome");
        for (int i = 0; i < welcome.length(); i++) {
            JSONObject w = welcome.getJSONObject(i);
            Msg m = new Msg();
            m.id = seq++;
            m.title = w.getString("title");
            m.digest = w.getString("digest");
            m.content = w.getString("content");
            m.picurl = w.getString("picurl");
            m.time = now();
            u.messages.add(m);
            messages.put(m.id, m);
        }
        if (ref != null) addPoints(ref, cat.optInt("pushreward"), "推广奖励：" + u.name);
        return msg("200", "注册成功").put("uid", String.valueOf(u.uid));
    }

    private JSONObject login(Map<String, String> p) throws Exception {
        User u = byMobile(str(p, "mobile").trim());
        if (u == null) return msg("400", "该手机号未注册");
        if (!u.pass.equalsIgnoreCase(str(p, "user_pass"))) return msg("400", "密码错误");
        return msg("200", "登录成功").put("uid", String.valueOf(u.uid));
    }

    private JSONObject resetPassword(Map<String, String> p) throws Exception {
        User u = byMobile(str(p, "mobile").trim());
        if (u == null) return msg("400", "该手机号未注册");
        String bad = checkCode("reset", p);
        if (bad != null) return msg("400", bad);
        if (str(p, "user_pass").isEmpty()) return msg("400", "密码不能为空");
        codes.remove("reset:" + u.mobile);
        u.pass = p.get("user_pass");
        return msg("200", "重置密码成功！");
    }

    private JSONObject upAvatar(User u, Map<String, String> p, Map<String, byte[]> files) throws Exception {
        if (u == null) return msg("400", "用户不存在");
        byte[] data = files.get("avatar");
        if (data == null || data.length == 0) return msg("400", "请选择图片");
        String name = str(p, "avatar").toLowerCase(Locale.ROOT);
        String ext = name.matches(".*\\.(png|jpg|jpeg|gif|webp)") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String rel = "uploads/avatar/" + u.uid + "-" + (seq++) + ext;
        uploads.put("/" + rel, data);
        u.avatar = rel;
        u.pictures.add(rel);
        return msg("200", "上传成功").put("avatar", HOST + rel);
    }

    private String newPushCode() {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) b.append(abc.charAt(random.nextInt(abc.length())));
            boolean used = false;
            for (User x : users) used |= x.pushcode.equals(b.toString());
            if (!used) return b.toString();
        }
    }

    private User user(String uid) {
        for (User u : users) if (String.valueOf(u.uid).equals(uid)) return u;
        return null;
    }

    private User byMobile(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private List<User> referrals(User u) {
        List<User> list = new ArrayList<>();
        for (User x : users) if (x.referrer != null && x.referrer == u.uid) list.add(x);
        return list;
    }

    private boolean hasUnread(User u) {
        if (u != null) for (Msg m : u.messages) if (!m.read) return true;
        return false;
    }

    // ---- points and withdrawals ----

    private void addPoints(User u, int delta, String title) {
        u.points += delta;
        Entry e = new Entry();
        e.id = seq++;
        e.integral = delta;
        e.total = u.points;
        e.title = title;
        e.time = now();
        String key = LocalDate.now().format(MONTH);
        Month m = u.months.get(key);
        if (m == null) {
            m = new Month();
            m.id = seq++;
            m.user = u;
            m.month = key;
            u.months.put(key, m);
            months.put(m.id, m);
        }
        m.entries.add(e);
        u.log.add(e);
    }

    private JSONObject integstatistics(User u) throws Exception {
        if (u == null) return msg("300", "用户不存在");
        JSONArray list = new JSONArray();
        List<Month> ms = new ArrayList<>(u.months.values());
        Collections.reverse(ms);
        for (Month m : ms) {
            int sum = 0;
            for (Entry e : m.entries) sum += e.integral;
            list.put(new JSONObject().put("id", m.id).put("month", m.month).put("integral", String.valueOf(sum)));
        }
        return msg("400", "成功").put("integstatistics", list);
    }

    private JSONArray entries(List<Entry> list, User u) throws Exception {
        JSONArray a = new JSONArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            Entry e = list.get(i);
            a.put(new JSONObject().put("id", e.id).put("title", e.title).put("posttime", e.time)
                    .put("integral", (e.integral > 0 ? "+" : "") + e.integral).put("uid", u.uid)
                    .put("totintegral", String.valueOf(e.total)));
        }
        return a;
    }

    private JSONObject addChange(User u, Map<String, String> p) throws Exception {
        if (u == null) return msg("400", "用户不存在");
        if (str(p, "num").trim().isEmpty() || str(p, "name").trim().isEmpty()) return msg("400", "请填写账号和姓名");
        int cents;
        try {
            cents = new BigDecimal(str(p, "money").trim()).movePointRight(2).intValueExact();
        } catch (RuntimeException e) {
            return msg("400", "请输入正确的金额");
        }
        if (cents <= 0) return msg("400", "请输入正确的金额");
        if (cents > u.points) return msg("400", "可提现金额不足");
        addPoints(u, -cents, "积分提现");
        u.changes.add(new JSONObject().put("id", seq++).put("money", yuan(cents)).put("type", str(p, "type"))
                .put("num", p.get("num")).put("name", p.get("name")).put("state", "等待到账").put("posttime", now()));
        return msg("200", "提现申请已提交");
    }

    private JSONObject pushSort(User u) throws Exception {
        if (u == null) return msg("400", "用户不存在");
        final Map<Integer, Integer> count = new HashMap<>();
        for (User x : users) count.put(x.uid, referrals(x).size());
        List<User> ranked = new ArrayList<>(users);
        ranked.sort((a, b) -> count.get(b.uid) - count.get(a.uid) != 0 ? count.get(b.uid) - count.get(a.uid) : a.uid - b.uid);
        int reward = cat.optInt("pushreward"), mine = count.get(u.uid);
        JSONObject a = msg("200", "成功").put("myintegral", String.valueOf(mine * reward))
                .put("mymoney", yuan(mine * reward)).put("rank", String.valueOf(ranked.indexOf(u) + 1)).put("mypushnum", mine);
        String[] top = {"one", "two", "three"};
        JSONArray rest = new JSONArray();
        for (int i = 0; i < Math.max(3, Math.min(ranked.size(), 20)); i++) {
            JSONObject row = new JSONObject().put("id", i + 1).put("avatar", "uploads/avatar/default.png")
                    .put("name", "").put("integral", "0").put("uid", 0).put("money", "0.00").put("pushnum", 0);
            if (i < ranked.size()) {
                User x = ranked.get(i);
                int n = count.get(x.uid);
                row.put("avatar", x.avatar).put("name", x.name).put("integral", String.valueOf(n * reward))
                        .put("uid", x.uid).put("money", yuan(n * reward)).put("pushnum", n);
            }
            if (i < 3) a.put(top[i], row);
            else rest.put(row);
        }
        return a.put("data2", rest);
    }

    // ---- catalogue ----

    private JSONObject home(User u, Map<String, String> p) throws Exception {
        JSONObject h = cat.getJSONObject("home");
        JSONObject a = msg("200", "成功").put("newtime", now()).put("isnewmessage", hasUnread(u) ? "1" : "0")
                .put("seckillbegintime", today() + " " + h.optString("seckillbegin"))
                .put("seckillendtime", today() + " " + h.optString("seckillend"))
                .put("freebegintime", today() + " " + h.optString("freebegin"))
                .put("freeendtime", today() + " " + h.optString("freeend"));
        String[] copy = {"isseckill", "noseckillpicurl", "noseckilltitle", "noseckillcontent", "isfree", "nofreepicurl",
                "nofreetitle", "nofreecontent", "isrecommend", "recommendpicurl", "norecommendpicurl",
                "norecommendtitle", "recommendcontent"};
        for (String k : copy) a.put(k, h.optString(k));
        return a.put("bannerlist", cat.getJSONArray("banners")).put("goodsattrelist", cat.getJSONArray("attrs"))
                .put("seckillgoodslist", flagged("isseckill")).put("freegoodslist", flagged("isfree"))
                .put("pushgoodslist", page(list(cat.getJSONArray("goods")), p));
    }

    /** Seckill or free goods, pictures relative to the host as those parsers prefix them. */
    private JSONArray flagged(String flag) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject g : list(cat.getJSONArray("goods"))) {
            if (!"1".equals(g.optString(flag))) continue;
            double price = Double.parseDouble(g.getString("price")), coupon = g.optDouble("couponvalue", 0);
            JSONObject o = new JSONObject().put("id", g.getInt("id")).put("title", g.getString("title"))
                    .put("picurl", g.getString("picurl").replace(HOST, "")).put("link", g.getString("tbklink"));
            if (flag.equals("isseckill")) o.put("price", g.getDouble("seckillprice")).put("oldprice", (int) price);
            else o.put("price", price).put("oldprice", (int) (price - coupon)).put("coupon", g.getString("couponvalue"));
            a.put(o);
        }
        return a;
    }

    /** goods/selectgoods and goods/goodsbyattr: filtered by keyword, typeid and attrid, paged. */
    private JSONObject goodsAnswer(Map<String, String> p) throws Exception {
        String keyword = str(p, "keyword").trim().toLowerCase(Locale.ROOT);
        int typeid = known("types", num(p, "typeid", 0)), attrid = known("attrs", num(p, "attrid", 0));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject g : list(cat.getJSONArray("goods"))) {
            if (!g.getString("title").toLowerCase(Locale.ROOT).contains(keyword)) continue;
            if (typeid != 0 && g.getInt("typeid") != typeid) continue;
            if (attrid != 0 && g.getInt("attrid") != attrid) continue;
            found.add(g);
        }
        JSONArray types = new JSONArray().put(new JSONObject().put("id", 0).put("title", "全部"));
        for (JSONObject t : list(cat.getJSONArray("types"))) types.put(t);
        return msg("200", "成功").put("goodsnum", String.valueOf(found.size())).put("goodstypelist", types)
                .put("bannerlist", cat.getJSONArray("banners")).put("goodslist", page(found, p));
    }

    /** The id when the catalogue list has it, else 0 (no filter). */
    private int known(String key, int id) throws Exception {
        for (JSONObject o : list(cat.getJSONArray(key))) if (o.getInt("id") == id) return id;
        return 0;
    }

    /** Small HTML pages behind the goods, coupon and question links. */
    private String html(String path) throws Exception {
        Matcher m = Pattern.compile("/(item|coupon|question)/(\\d+)\\.html").matcher(path);
        String title = path, text = "";
        if (m.matches()) {
            int id = Integer.parseInt(m.group(2));
            for (JSONObject o : list(cat.getJSONArray(m.group(1).equals("question") ? "questions" : "goods"))) {
                if (o.getInt("id") != id) continue;
                title = o.getString("title");
                text = o.has("answer") ? o.getString("answer") : m.group(1).equals("coupon")
                        ? "优惠券 ¥" + o.getString("couponvalue") : "价格 ¥" + o.getString("price");
            }
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>";
    }

    /** A solid ~60x60 PNG whose colour comes from the path. */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0xFFFFFF | 0x303030;
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 60, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- helpers ----

    private static JSONObject msg(String code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message);
    }

    /** One page of the list: total, per_page, current_page and data, as the paged parsers read them. */
    private static JSONObject page(List<JSONObject> all, Map<String, String> p) throws Exception {
        int page = Math.max(1, num(p, "page", 1));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * PER_PAGE; i < Math.min(all.size(), page * PER_PAGE); i++) data.put(all.get(i));
        return new JSONObject().put("total", all.size()).put("per_page", PER_PAGE).put("current_page", page)
                .put("data", data);
    }

    private static JSONObject message(Msg m) throws Exception {
        return new JSONObject().put("id", m.id).put("title", m.title).put("digest", m.digest).put("posttime", m.time);
    }

    private static List<JSONObject> list(JSONArray a) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> l) {
        List<JSONObject> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static int num(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(str(p, key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String yuan(int cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    /** Query string, URL-encoded body or multipart/form-data body (text parts to p, files to files). */
    private static void params(HttpExchange ex, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.ISO_8859_1), p);
        } else if (type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) multipart(body, m.group(1), p, files);
        }
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name != null && file != null) {
                files.put(name, data);
                p.put(name, file);
            } else if (name != null) {
                p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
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
