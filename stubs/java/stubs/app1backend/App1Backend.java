/*
 * Each request passes through handle, which serves stored uploads under /files/ and otherwise
 * merges the query string with a URL-encoded or multipart body into one parameter map and one file
 * map. route, synchronized on the server like the test helpers, picks the endpoint by the last
 * path segment under /appapi or /clientapi, and names it doesn't know get a 404 reply. Endpoints
 * in USER_ENDPOINTS first need session to match loginName and any loginPass or t_token sent.
 * Bookings and edits are checked against other meetings through occ and clash, which list each
 * repeat's start and count the lead time before it.
 */
package stubs.app1backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for App 1's backend (the server behind UserCache's base URL that
 * cn/priridex/BVUltra/common/util/HttpConnectUtil.java, the presenters and the webinar API of
 * meeting/confcloud/cn call), which can't be had: a small server for runs and tests on this machine.
 * It binds 127.0.0.1 only and keeps accounts, meetings, rooms, contacts, SMS codes, uploads and
 * webinar audience/comments in memory. Requests are GET query or POST form/multipart; replies are
 * JSON with "status": 100 success, 101 failed (not found, no free room or capacity, wrong SMS code),
 * 102 wrong login name or password, 103 sign in again (the password changed), 201 meeting ended,
 * 202 time conflict with the user's own meetings, 203 meeting in progress, 400 invalid input,
 * 601-605 account-field checks. Times are GMT "yyyy-MM-dd HH:mm:ss". SMS codes are printed here.
 */
public final class App1Backend {
    public static final String DEMO_USER = "demo", DEMO_PASSWORD = "demo123", DEMO_MOBILE = "13800138000";
    public static final String SITE_SIGN = "demo", LATEST_VERSION = "2.9.5";
    /** A share account (rooms of the company, booked by size) that must bind a mobile before it signs in. */
    public static final String SHARE_USER = "share", SHARE_PASSWORD = "share123";
    /** A domain (AD) account of the domain site AD_SITE, signed in as AD_USER@AD_MAIL_SUFFIX. */
    public static final String AD_SITE = "corp", AD_MAIL_SUFFIX = "corp.example.com", AD_USER = "wangfang", AD_PASSWORD = "wang1234";
    /** The keys App 1's sign-in presenters encrypt a domain password with. */
    private static final String[] AD_PASSWORD_KEYS = {"YOUR_AES_KEY", "<AES_KEY>"};
    private static final long MIN = 60_000L;
    private static final int PAGE = 20;
    private static final Set<String> USER_ENDPOINTS = Set.of("changePassword", "modifyUserInfo", "modifyUserInfoStrict",
            "uploadUserLogo", "getConfsByLoginNameAndTime", "getConfBymeetingNumber", "getRoomsByLoginName", "getConfsByRoomId",
            "getRoomsAndConfs", "getAvailableRooms", "getRecommendRooms", "getRoomNumParties", "creatRoom", "getReMainNumPartis",
            "getConfReMainNumPartis", "confReservation", "shareUserconfReservation", "confModify", "shareconfModify", "zsconfModify",
            "shareOpeningconfModify", "cancelConf", "getImContacts", "getImContactsByPage", "searchContactsByPage",
            "getDepttreeByLoginName", "addInviters", "getAttendeeList", "getBVRoomsByConfNo", "getInvitedBvRooms", "inviteBvRooms",
            "deleteBvRooms");

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private final List<Account> accounts = new ArrayList<>();
    private final List<Dept> depts = new ArrayList<>();
    private final List<Room> rooms = new ArrayList<>();
    private final List<Map<String, Object>> terminals = new ArrayList<>();
    private final Map<String, Mtg> meetings = new LinkedHashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();   // smsCodeId -> mobile, code, expiry
    private final Set<String> verifiedMobiles = new HashSet<>();
    private final Map<String, List<Map<String, String>>> posted = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int seq = 10000;

    static final class Account {
        String userId, loginName, passHash, nickName, email, mobile, deptId, pmi, roomId, tToken, imgFile, imAccid, adSite;
        int concurrency, capacity = 100, mobileVerification;
        boolean passwordChanged, shareUser;
    }

    static final class Dept {
        int id, parent;
        String name;
    }

    static final class Room {
        String id, name, owner;
        int parties;
    }

    static final class Mtg implements Cloneable {
        String number, confId, virConfId, name, host, roomId, zak, hostKey = "", password = "", parties = "0";
        long start, cycleEnd, liveStart;
        int duration, before, cycleId;
        boolean pmi, instant;
        Map<String, String> o = new HashMap<>();
        Set<String> inviters = new LinkedHashSet<>();
        List<Map<String, Object>> bvRooms = new ArrayList<>();
        List<String> visitors = new ArrayList<>();
        List<Map<String, Object>> comments = new ArrayList<>();

        Mtg copy() {
            try {
                Mtg m = (Mtg) clone();
                m.o = new HashMap<>(o);
                return m;
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private App1Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        String[][] d = {{"1", "0", "Head office"}, {"2", "1", "Engineering"}, {"3", "1", "Sales"}};
        for (String[] x : d) {
            Dept dept = new Dept();
            dept.id = Integer.parseInt(x[0]);
            dept.parent = Integer.parseInt(x[1]);
            dept.name = x[2];
            depts.add(dept);
        }
        Account demo = account(DEMO_USER, "Demo User", DEMO_MOBILE, "1");
        demo.passHash = md5(DEMO_PASSWORD);
        demo.passwordChanged = true;
        demo.roomId = room("Demo User's room", 25, DEMO_USER).id;
        Mtg pmi = new Mtg();
        pmi.pmi = true;
        pmi.name = "Demo User's personal meeting room";
        pmi.host = DEMO_USER;
        pmi.roomId = demo.roomId;
        pmi.parties = "25";
        pmi.start = System.currentTimeMillis();
        demo.pmi = store(pmi).number;
        Account share = account(SHARE_USER, "Share Desk", null, "3");
        share.passHash = md5(SHARE_PASSWORD);
        share.passwordChanged = true;
        share.shareUser = true;
        share.mobileVerification = 1;
        Account ad = account(AD_USER + "@" + AD_MAIL_SUFFIX, "Wang Fang", null, "2");
        ad.passHash = md5(AD_PASSWORD);
        ad.passwordChanged = true;
        ad.adSite = AD_SITE;
        account("zhoumin", "Zhou Min", null, "1");
        account("lilei", "Li Lei", null, "2");
        account("hanmeimei", "Han Meimei", null, "3");
        room("Room 101", 10, null);
        room("Room 102", 25, null);
        room("Room 201", 50, null);
        room("Room 301", 100, null);
        for (String name : new String[]{"Board room terminal", "Training room terminal"}) {
            terminals.add(m("terminalId", "" + (++seq), "terminalName", name, "id", seq));
        }
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static App1Backend start(int port) throws IOException {
        App1Backend backend = new App1Backend(port);
        backend.server.start();
        return backend;
    }

    /** The base URL in the form the app's server setting stores: scheme, host and port, no trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code sent to this mobile, or null. */
    public synchronized String smsCode(String mobile) {
        String code = null;
        for (String[] s : smsCodes.values()) {
            if (s[0].equals(mobile)) code = s[1];
        }
        return code;
    }

    /** What was posted to an upload/feedback/log path (e.g. "uploadUserLog"), oldest first. */
    public synchronized List<Map<String, String>> posted(String name) {
        return new ArrayList<>(posted.getOrDefault(name, List.of()));
    }

    /** A webinar viewer (they watch in a browser, not in the app) joins the meeting's audience. */
    public synchronized void addVisitor(String meetingNumber, String name) {
        meetings.get(meetingNumber).visitors.add(name);
    }

    /** The host turns on the meeting's live stream (webinar), as the meeting options' live-stream switch sends it. */
    public synchronized void liveStream(String meetingNumber) {
        meetings.get(meetingNumber).o.put("isTuiliu", "1");
    }

    /** A webinar viewer comments on the meeting's live stream. */
    public synchronized void addComment(String meetingNumber, String user, String text) {
        meetings.get(meetingNumber).comments.add(m("username", user, "message", text, "dateformart", fmt(System.currentTimeMillis())));
    }

    public static void main(String[] args) throws Exception {
        App1Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("App 1 backend at " + backend.url() + "; sign in as " + DEMO_USER + " / " + DEMO_PASSWORD
                + " (mobile " + DEMO_MOBILE + ")");
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] b;
                synchronized (this) {
                    b = files.get(path.substring(7));
                }
                send(ex, b == null ? 404 : 200, b == null ? new byte[0] : b, "application/octet-stream");
                return;
            }
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> f = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) multipart(body, type, p, f);
            else form(new String(body, StandardCharsets.UTF_8), p);
            Object reply = path.matches("/(appapi|clientapi)/.+") ? route(path.substring(path.lastIndexOf('/') + 1), p, f) : null;
            byte[] json = gson.toJson(reply == null ? fail(404, "No such endpoint", "接口不存在") : reply).getBytes(StandardCharsets.UTF_8);
            send(ex, reply == null ? 404 : 200, json, "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, new byte[0], "text/plain");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void multipart(byte[] body, String type, Map<String, String> p, Map<String, byte[]> f) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head), content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                f.put(name.group(1), bytes);
                p.put(name.group(1), file.group(1));
            } else {
                p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    // ---- endpoints ----

    private synchronized Object route(String name, Map<String, String> p, Map<String, byte[]> f) {
        long now = System.currentTimeMillis();
        Account u = session(p);
        Mtg mt = meetings.get(num(p));
        switch (name) {
            case "login":
                Account a = find(p.get("loginName"));
                if (a == null || a.passHash == null || !a.passHash.equalsIgnoreCase(p.getOrDefault("loginPass", ""))) {
                    return fail(102, "Wrong login name or password", "用户名或密码错误");
                }
                return ok(user(a));
            case "authlogin":
                return mt == null ? noMeeting() : ok(user(find(mt.host)));
            case "loginforAD": case "checkSiteSignAD": case "loginforADMailSuffix":
                if (!AD_SITE.equals(p.get("siteSign"))) {
                    return put(fail(101, "AD sign-in is not enabled for this site", "该站点未开启AD登录"), "data", List.of());
                }
                if (name.equals("checkSiteSignAD")) return put(put(ok(null), "message_en", "Domain sign-in"), "message_cn", "域账号登录");
                if (name.equals("loginforADMailSuffix")) return ok(List.of(AD_MAIL_SUFFIX));
                a = find(p.getOrDefault("loginName", "").replace("@@", "@"));  // the page may send the suffix with its own "@"
                if (a == null || !AD_SITE.equals(a.adSite) || !a.passHash.equalsIgnoreCase(md5(adPassword(p.getOrDefault("loginPass", ""))))) {
                    return fail(102, "Wrong login name or password", "用户名或密码错误");
                }
                return ok(user(a));
            case "getLoginInfoByUserAndSite":
                a = find(p.get("loginName"));
                if (a == null || !SITE_SIGN.equals(p.get("siteSign"))) return fail(101, "Unknown site or user", "站点或用户不存在");
                return put(put(ok(null), "pass", a.tToken), "loginName", a.loginName);
            case "sdkAuth":  // the meeting SDK's licence: no stand-in grants it, so this one always refuses
                return fail(101, "The meeting SDK is not licensed on this server", "此服务器未授权会议SDK");
            case "checkVersion":
                if (compareVersions(LATEST_VERSION, p.getOrDefault("versionId", "")) <= 0) return ok(null);
                return ok(m("newVersionId", LATEST_VERSION, "SystemName", "android", "remindLevel", "strong",
                        "updatetitle", "新版本 " + LATEST_VERSION, "updatetitleEN", "Version " + LATEST_VERSION,
                        "updateMessage", "新版本可用", "updateMessageEN", "A new version is available",
                        "updateUrl", url() + "/files/app-" + LATEST_VERSION + ".apk"));
            case "getAllCountryCode":
                return ok(List.of(m("countryCode", "CN", "isoCode", "86"), m("countryCode", "HK", "isoCode", "852"),
                        m("countryCode", "US", "isoCode", "1"), m("countryCode", "GB", "isoCode", "44")));
            case "getBindUserByMobile":
                return byMobile(p.get("mobile")) != null ? ok(null) : fail(101, "The mobile is not bound", "该手机号未绑定");
            case "sendSmsByPhone":
                String mobile = p.getOrDefault("mobile", "");
                if (!mobile.matches("\\d{5,15}")) return fail(400, "Invalid mobile", "手机号格式错误");
                if ("reset_password".equals(p.get("bizType")) && byMobile(mobile) == null) {
                    return fail(101, "The mobile is not bound", "该手机号未绑定");
                }
                String id = "" + (++seq), code = String.format("%06d", random.nextInt(1_000_000));
                smsCodes.put(id, new String[]{mobile, code, "" + (now + 5 * MIN)});
                System.out.println("[App 1 backend] SMS code for " + mobile + ": " + code + " (smsCodeId " + id + ")");
                return put(ok(null), "smsCodeId", id);
            case "checkSmsCodeByPhone":
                String[] sms = smsCodes.get(p.getOrDefault("smsCodeId", ""));
                if (sms == null || !sms[1].equals(p.get("smsCode")) || now > Long.parseLong(sms[2])) {
                    return fail(101, "Wrong or expired code", "验证码错误或已过期");
                }
                smsCodes.remove(p.get("smsCodeId"));
                verifiedMobiles.add(sms[0]);
                return ok(null);
            case "resetPassword":
                a = byMobile(p.get("mobile"));
                if (a == null || !verifiedMobiles.remove(p.get("mobile"))) return fail(101, "Verify the mobile first", "请先验证手机号");
                if (p.getOrDefault("loginPass", "").length() < 8) return fail(400, "The password needs 8 characters or more", "密码至少8位");
                setPassword(a, p.get("loginPass"));
                return ok(null);
            case "bindMobile":
                mobile = p.getOrDefault("mobile", "");
                if (u == null) return fail(103, "Please sign in again", "请重新登录");
                Account holder = byMobile(mobile);
                if (holder != null && holder != u) return fail(101, "The mobile is bound to another account", "该手机号已被绑定");
                if (!verifiedMobiles.remove(mobile)) return fail(101, "Verify the mobile first", "请先验证手机号");
                u.mobile = mobile;
                return ok(user(u));
            case "getEmailInfoandAccountAbility":
                return mt == null ? noMeeting() : ok(put(info(mt, null), "status", state(mt, now)));
            case "getConfInfoBymeetingNumber":
                if (mt == null) return noMeeting();
                Map<String, Object> flat = ok(null);
                flat.putAll(info(mt, p.get("hostId")));
                return flat;
            case "checkIstimeOn":
                if (mt == null) return fail(101, "The meeting number does not exist", "会议号不存在");
                if (ended(mt, now)) return fail(201, "The meeting has ended", "会议已结束");
                return put(ok(null), "confName", mt.name);
            case "getConfRemaindTime": case "getConfRemaindTimeBf":
                if (mt == null) return noMeeting();
                if ("true".equals(p.get("isStart"))) mt.liveStart = now;
                long end = now;
                for (long s : occ(mt)) {
                    if (s + mt.duration * MIN > now) {
                        end = s + mt.duration * MIN;
                        break;
                    }
                }
                return put(put(put(ok(null), "remaind_time", "" + (end - now) / 1000), "excess_time", mt.pmi ? "0" : "15"), "end_time", fmt(end));
            case "getZakByMeetingNumber":
                if (mt == null) return noMeeting();
                Account host = find(mt.host);
                return put(put(put(ok(null), "zak", mt.zak), "isBingfa", host.concurrency), "watermark", 1);
            case "checkConfTimeForSdk":
                if (mt == null) return noMeeting();
                Map<String, Object> r = ended(mt, now) ? fail(201, "The meeting has ended", "会议已结束") : ok(null);
                r.putAll(m("siteSign", SITE_SIGN, "confId", mt.confId, "enableCaptureAndUpload", 1, "disableCaptureScreen", 0,
                        "displayClaimHostButton", 1, "accountType", 0));
                return r;
            case "getSMSInfo": case "getEmailInfo":
                if (mt == null) return noMeeting();
                return ok(put(meeting(mt, u, mt.start), "content", invitation(mt, p.getOrDefault("language", "").startsWith("zh"))));
            case "getImIcon":
                for (Account c : accounts) {
                    if (c.imAccid.equals(p.get("accid"))) return ok(m("imgFile", c.imgFile, "nickName", c.nickName));
                }
                return fail(101, "No such user", "用户不存在");
            case "getAllBVRoomsByRoomid":
                return ok(terminals);
            case "uploadUserLog": case "sendFeedBackInfo": case "saveEventLog": case "uploadImage":
                keep(name, p, f);
                return ok(null);
            // ---- webinar ----
            case "getLiveStartTime":
                if (mt == null || mt.liveStart == 0) return fail(101, "The live stream has not started", "直播未开始");
                return ok(m("lastStartTime", "" + mt.liveStart));
            case "visitors":
                if (mt == null) return noMeeting();
                int per = i(p.get("perPage"), PAGE), page = Math.max(1, i(p.get("p"), 1));
                List<Object> names = new ArrayList<>();
                for (int k = (page - 1) * per; k < Math.min(mt.visitors.size(), page * per); k++) names.add(m("name", mt.visitors.get(k)));
                return ok(names);
            case "commentsCount":
                if (mt == null) return noMeeting();
                return put(put(ok(null), "count", mt.comments.size()), "iswebinar", webinar(mt));
            case "comments":
                if (mt == null) return noMeeting();
                page = i(p.get("pageNo"), 1);
                int size = mt.comments.size();
                return ok(new ArrayList<>(mt.comments.subList(Math.min(size, Math.max(0, page - 1) * PAGE), Math.min(size, Math.max(0, page) * PAGE))));
            case "checkMudubinding":
                return mt == null ? noMeeting() : put(ok(null), "binding", webinar(mt));
            case "getWebinarTuiliu":
                if (mt == null) return noMeeting();
                boolean diy = "1".equals(mt.o.get("diyTuiliu"));
                return put(ok(null), "webinatData", m("isPushVideoSteam", webinar(mt) ? 1 : 0,
                        "streamUrl", diy ? mt.o.get("streamUrl") : "rtmp://127.0.0.1/live", "streamKey", diy ? mt.o.get("streamKey") : mt.number,
                        "liveUrl", diy ? mt.o.get("liveUrl") : watchUrl(mt)));
            default:
                break;
        }
        // ---- the rest act for the signed-in user ----
        if (!USER_ENDPOINTS.contains(name)) return null;
        if (u == null) return fail(103, "Please sign in again", "请重新登录");
        List<Object> list;
        List<Account> found;
        Map<String, Object> r;
        long from, to;
        int page;
        Mtg slot;
        switch (name) {
            case "changePassword":
                if (!u.passHash.equalsIgnoreCase(p.getOrDefault("oldPassword", ""))) return fail(102, "The old password is wrong", "原密码错误");
                if (p.getOrDefault("newPassword", "").length() < 8) return fail(400, "The password needs 8 characters or more", "密码至少8位");
                setPassword(u, p.get("newPassword"));
                return ok(user(u));
            case "modifyUserInfo": case "modifyUserInfoStrict":
                boolean strict = name.endsWith("Strict");
                String nick = p.get("nickName"), email = p.get("email");
                if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(601, "Invalid e-mail", "邮箱格式错误");
                if (email != null && strict && email.equalsIgnoreCase(u.email)) return fail(602, "Same e-mail as before", "邮箱与原邮箱相同");
                for (Account c : accounts) {
                    if (email != null && c != u && email.equalsIgnoreCase(c.email)) return fail(603, "The e-mail is taken", "邮箱已被占用");
                }
                if (nick != null && (nick.isBlank() || nick.length() > 32)) return fail(604, "Invalid nickname", "昵称格式错误");
                if (nick != null && strict && nick.equals(u.nickName)) return fail(605, "Same nickname as before", "昵称与原昵称相同");
                if (nick != null) u.nickName = nick;
                if (email != null) u.email = email;
                return ok(user(u));
            case "uploadUserLogo":
                byte[] img = f.get("imgFile");
                if (img == null || img.length == 0) return fail(400, "No image", "没有图片");
                String file = u.userId + "-" + (++seq) + ".png";
                files.put(file, img);
                u.imgFile = url() + "/files/" + file;
                return ok(user(u));
            case "getConfsByLoginNameAndTime":
                from = time(p.get("startTime"));
                to = time(p.get("endTime"));
                if (from < 0 || to < 0) return fail(400, "Invalid time range", "时间范围错误");
                List<Object> mine = new ArrayList<>(), join = new ArrayList<>();
                for (Mtg x : meetings.values()) {
                    boolean own = x.host.equals(u.loginName);
                    if (x.pmi || !own && !x.inviters.contains(u.userId)) continue;
                    for (long s : occ(x)) {
                        if (s < to && s + x.duration * MIN > from) (own ? mine : join).add(meeting(x, u, s));
                    }
                }
                return put(ok(mine), "meetingsToJoin", join);
            case "getConfBymeetingNumber":
                if (mt == null) return noMeeting();
                long next = mt.start;
                for (long s : occ(mt)) {
                    next = s;
                    if (s + mt.duration * MIN > now) break;
                }
                return ok(meeting(mt, u, next));
            case "getRoomsByLoginName":
                list = new ArrayList<>();
                for (Room x : rooms(u)) list.add(room(x, null, 0, 0));
                return ok(list);
            case "getConfsByRoomId": case "getRoomsAndConfs":
                from = time(p.get("startTime"));
                to = p.containsKey("endTime") ? time(p.get("endTime")) : from + 24 * 60 * MIN;
                if (from < 0 || to < 0) return fail(400, "Invalid time range", "时间范围错误");
                list = new ArrayList<>();
                for (Room x : rooms(u)) {
                    if (name.equals("getRoomsAndConfs")) list.add(room(x, u, from, to));
                    else if (x.id.equals(p.get("roomId"))) return ok(m("room", room(x, null, 0, 0), "confs", room(x, u, from, to).get("confs")));
                }
                return name.equals("getRoomsAndConfs") ? ok(list) : fail(101, "Room not found", "会议室不存在");
            case "getAvailableRooms": case "getRecommendRooms":
                slot = slot(p, now);
                if (slot == null) return fail(400, "Invalid time", "时间错误");
                Map<Integer, Integer> free = new java.util.TreeMap<>();
                list = new ArrayList<>();
                for (Room x : rooms(u)) {
                    boolean isFree = busy(x.id, slot, null) == null;
                    free.merge(x.parties, isFree ? 1 : 0, Integer::sum);
                    if (isFree && x.parties >= i(p.get("confNumParties"), 0)) list.add(room(x, null, 0, 0));
                }
                if (name.equals("getRecommendRooms")) return ok(list);
                list = new ArrayList<>();
                for (Map.Entry<Integer, Integer> e : free.entrySet()) list.add(m("num_partis", "" + e.getKey(), "num_counts", "" + e.getValue()));
                return ok(m("numParties", list));
            case "getRoomNumParties":
                TreeSet<Integer> sizes = new TreeSet<>();
                for (Room x : rooms(u)) sizes.add(x.parties);
                List<String> labels = new ArrayList<>();
                for (int s : sizes) labels.add("" + s);
                return ok(m("numParties", labels.toArray(new String[0])));
            case "creatRoom":
                int parties = i(p.get("roomParties"), 0);
                if (parties <= 0) return fail(400, "Choose the room size", "请选择会议室方数");
                return ok(room(room("Room " + (rooms.size() + 100), parties, null), null, 0, 0));
            case "getReMainNumPartis": case "getConfReMainNumPartis":
                slot = slot(p, now);
                if (slot == null) return fail(400, "Invalid time", "时间错误");
                return put(ok(null), "remainNumPartis", remaining(u, slot, meetings.get(p.getOrDefault("confNumber", ""))));
            case "confReservation": case "shareUserconfReservation":
                return book(u, p, now, name.startsWith("share"));
            case "confModify": case "shareconfModify":
                return modify(u, mt, p, now, name.startsWith("share"));
            case "zsconfModify":
                if (mt == null || !mt.host.equals(u.loginName)) return noMeeting();
                if (p.getOrDefault("hostKey", "").length() > 10) return fail(400, "The host key is too long", "主持人密码过长");
                mt.hostKey = p.getOrDefault("hostKey", mt.hostKey);
                mt.o.put("optionJbh", p.getOrDefault("optionJbh", mt.o.get("optionJbh")));
                return ok(null);
            case "shareOpeningconfModify":
                if (mt == null || !mt.host.equals(u.loginName)) return noMeeting();
                Mtg bigger = mt.copy();
                bigger.duration += i(p.get("addDuration"), 0);
                bigger.parties = "" + (i(mt.parties, 0) + i(p.get("addNumParties"), 0));
                if (u.concurrency == 1 && remaining(u, bigger, mt) < i(bigger.parties, 0)) return noParties();
                if (busy(mt.roomId, bigger, mt) != null) return fail(202, "The room is booked after this meeting", "会议室时间冲突");
                meetings.put(mt.number, bigger);
                Map<String, Object> longer = meeting(bigger, u, bigger.start);
                return put(ok(longer), "data1", longer);
            case "cancelConf":
                if (mt == null || mt.pmi || !mt.host.equals(u.loginName)) return noMeeting();
                if (mt.liveStart > 0 && !ended(mt, now)) return fail(203, "The meeting is in progress", "会议进行中，无法删除");
                meetings.remove(mt.number);
                return ok(null);
            case "getImContacts":
                return ok(contacts(accounts));
            case "getImContactsByPage": case "searchContactsByPage":
                found = new ArrayList<>();
                String deptId = p.getOrDefault("deptId", ""), key = p.getOrDefault("keyWords", "").toLowerCase();
                for (Account c : accounts) {
                    if (name.startsWith("search") ? (c.nickName + " " + c.loginName).toLowerCase().contains(key)
                            : deptId.equals(c.deptId) || deptId.equals("0") && dept(c.deptId).parent == 0) found.add(c);
                }
                page = Math.max(1, i(p.get("page"), 1));
                r = ok(contacts(found.subList(Math.min(found.size(), (page - 1) * PAGE), Math.min(found.size(), page * PAGE))));
                return put(put(put(r, "pageCount", (found.size() + PAGE - 1) / PAGE), "rowsCount", found.size()), "nowPage", page);
            case "getDepttreeByLoginName":
                return ok(tree(0));
            case "addInviters": case "getAttendeeList":
                Mtg conf = null;
                for (Mtg x : meetings.values()) {
                    if (x.virConfId.equals(p.get("virConfId"))) conf = x;
                }
                if (conf == null) return noMeeting();
                if (name.equals("getAttendeeList")) {
                    found = new ArrayList<>();
                    for (Account c : accounts) {
                        if (conf.inviters.contains(c.userId)) found.add(c);
                    }
                    return ok(contacts(found));
                }
                for (String x : p.getOrDefault("inviters", "").split(",")) {
                    for (Account c : accounts) {
                        if (c.userId.equals(x.trim())) conf.inviters.add(c.userId);
                    }
                }
                return ok(null);
            case "getBVRoomsByConfNo": case "getInvitedBvRooms": case "inviteBvRooms": case "deleteBvRooms":
                if (mt == null) return noMeeting();
                if (name.equals("getInvitedBvRooms")) return ok(mt.bvRooms);
                Set<String> chosen = new HashSet<>();
                try {
                    String json = p.getOrDefault("data", "");
                    List<Map<String, Object>> data = gson.fromJson(json.isBlank() ? "[]" : json,
                            new TypeToken<List<Map<String, Object>>>() {}.getType());
                    for (Map<String, Object> x : data) chosen.add(String.valueOf(x.getOrDefault("terminalId", x.get("id"))).replaceAll("\\.0$", ""));
                } catch (RuntimeException e) {
                    return fail(400, "Invalid room list", "会议室数据错误");
                }
                for (String x : p.getOrDefault("terminalId", "").split(",")) {
                    if (!x.isBlank()) chosen.add(x.trim());
                }
                list = new ArrayList<>();
                for (Map<String, Object> t : terminals) {
                    boolean taken = false;
                    for (Mtg x : meetings.values()) taken |= x.bvRooms.contains(t) && (x == mt || clash(x, mt));
                    if (name.equals("getBVRoomsByConfNo") && !taken) list.add(t);
                    if (name.equals("inviteBvRooms") && chosen.contains(t.get("terminalId")) && !taken) mt.bvRooms.add(t);
                    if (name.equals("deleteBvRooms") && chosen.contains(t.get("terminalId"))) mt.bvRooms.remove(t);
                }
                return ok(name.equals("getBVRoomsByConfNo") ? list : null);
            default:
                return null;
        }
    }

    private Map<String, Object> book(Account u, Map<String, String> p, long now, boolean share) {
        Mtg mt = new Mtg();
        mt.host = u.loginName;
        mt.instant = "1".equals(p.get("isInstantMeeting"));
        Map<String, Object> bad = apply(mt, p, now);
        if (bad != null) return bad;
        if (!share) {
            mt.roomId = u.roomId;
            mt.cycleId = i(p.get("cycleId"), 0);
        }
        if (busy(null, mt, null, u) != null) return fail(202, "You have another meeting at this time", "与您已有的会议时间冲突");
        if (share && mt.roomId == null) {
            for (Room x : rooms(u)) {
                if (x.owner == null && x.parties >= i(mt.parties, 0) && busy(x.id, mt, null) == null
                        && (mt.roomId == null || x.parties < room(mt.roomId).parties)) mt.roomId = x.id;
            }
            if (mt.roomId == null) return fail(101, "No room is free for this time and size", "该时段没有空闲的会议室");
        }
        Room room = room(mt.roomId);
        if (room == null || !rooms(u).contains(room)) return fail(101, "Room not found", "会议室不存在");
        if (busy(room.id, mt, null) != null) return fail(101, "The room is booked at this time", "该时段会议室已被预约");
        if (i(mt.parties, 0) <= 0) mt.parties = "" + room.parties;
        if (u.concurrency == 1 && remaining(u, mt, null) < i(mt.parties, 0)) return noParties();
        return ok(meeting(store(mt), u, mt.start));
    }

    private Map<String, Object> modify(Account u, Mtg old, Map<String, String> p, long now, boolean share) {
        if (old == null || old.pmi || !old.host.equals(u.loginName)) return noMeeting();
        Mtg mt = old.copy();
        Map<String, Object> bad = apply(mt, p, now);
        if (bad != null) return bad;
        if (p.containsKey("numPartis")) mt.parties = "" + i(p.get("numPartis"), i(mt.parties, 0));
        if (busy(null, mt, old, u) != null || busy(mt.roomId, mt, old) != null) return fail(202, "Time conflict", "会议时间冲突");
        if (share && u.concurrency == 1 && remaining(u, mt, old) < i(mt.parties, 0)) return noParties();
        meetings.put(mt.number, mt);
        return ok(null);
    }

    /** Copies a booking or edit form into the meeting; returns the error reply, or null. */
    private Map<String, Object> apply(Mtg mt, Map<String, String> p, long now) {
        long was = mt.start;
        mt.name = p.getOrDefault("confName", mt.name);
        mt.hostKey = p.getOrDefault("hostKey", mt.hostKey);
        mt.start = mt.instant ? now : p.containsKey("startTime") ? time(p.get("startTime")) : mt.start;
        mt.duration = i(p.get("duration"), mt.duration);
        mt.before = i(p.get("beforeTime"), mt.before);
        mt.parties = p.getOrDefault("confNumParties", mt.parties);
        if (p.containsKey("roomId") && !p.get("roomId").isEmpty()) mt.roomId = p.get("roomId");
        if (p.containsKey("cycleEndTime")) mt.cycleEnd = p.get("cycleEndTime").isEmpty() ? 0 : time(p.get("cycleEndTime"));
        for (String k : new String[]{"optionJbh", "optionVideoHost", "optionVideoParticipants", "isTuiliu", "diyTuiliu", "streamUrl",
                "streamKey", "liveUrl", "interpretation", "waitingRoom", "watermark", "meetingAuthentication"}) {
            if (p.get(k) != null) mt.o.put(k, p.get(k));
        }
        if (mt.name == null || mt.name.isBlank() || mt.start < 0 || mt.duration <= 0) {
            return fail(400, "Topic, start time and duration are required", "会议主题、开始时间和时长不能为空");
        }
        if (!mt.instant && mt.start != was && mt.start + MIN < now) {
            return fail(400, "The start time is earlier than now", "开始时间早于当前时间");
        }
        if (mt.hostKey.length() > 10) return fail(400, "The host key is too long", "主持人密码过长");
        return null;
    }

    // ---- meetings ----

    private Mtg store(Mtg mt) {
        do {
            mt.number = "" + (100_000_000 + random.nextInt(900_000_000));
        } while (meetings.containsKey(mt.number));
        mt.confId = "" + (++seq);
        mt.virConfId = Long.toHexString(random.nextLong());
        mt.zak = new BigInteger(128, random).toString(16);
        meetings.put(mt.number, mt);
        return mt;
    }

    /** Start times of a meeting: one, or each repeat (1 daily, 2 weekly, 3 monthly) up to cycleEnd. */
    private static List<Long> occ(Mtg mt) {
        List<Long> r = new ArrayList<>(List.of(mt.start));
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.setTimeInMillis(mt.start);
        while (mt.cycleId > 0 && r.size() < 400) {
            c.add(mt.cycleId == 1 ? Calendar.DAY_OF_MONTH : mt.cycleId == 2 ? Calendar.WEEK_OF_YEAR : Calendar.MONTH, 1);
            if (c.getTimeInMillis() > mt.cycleEnd) break;
            r.add(c.getTimeInMillis());
        }
        return r;
    }

    private static boolean clash(Mtg a, Mtg b) {
        if (a.pmi || b.pmi) return false;
        for (long x : occ(a)) {
            for (long y : occ(b)) {
                if (x - a.before * MIN < y + b.duration * MIN && y - b.before * MIN < x + a.duration * MIN) return true;
            }
        }
        return false;
    }

    private Mtg busy(String roomId, Mtg mt, Mtg except) {
        return busy(roomId, mt, except, null);
    }

    /** A meeting (other than except) in that room, or hosted by that user, that overlaps mt. */
    private Mtg busy(String roomId, Mtg mt, Mtg except, Account host) {
        for (Mtg x : meetings.values()) {
            if (x != except && (host != null ? x.host.equals(host.loginName) : java.util.Objects.equals(x.roomId, roomId)) && clash(x, mt)) return x;
        }
        return null;
    }

    private int remaining(Account u, Mtg slot, Mtg except) {
        int used = 0;
        for (Mtg x : meetings.values()) {
            if (x != except && x.host.equals(u.loginName) && clash(x, slot)) used += i(x.parties, 0);
        }
        return Math.max(0, u.capacity - used);
    }

    private Mtg slot(Map<String, String> p, long now) {
        Mtg slot = new Mtg();
        slot.start = p.getOrDefault("startTime", "").isEmpty() ? now : time(p.get("startTime"));
        slot.duration = i(p.get("duration"), 60);
        slot.before = i(p.get("beforeTime"), 0);
        return slot.start < 0 ? null : slot;
    }

    private static boolean ended(Mtg mt, long now) {
        List<Long> all = occ(mt);
        return !mt.pmi && now > all.get(all.size() - 1) + mt.duration * MIN;
    }

    private static int state(Mtg mt, long now) {
        return ended(mt, now) ? 2 : mt.liveStart > 0 ? 1 : 0;
    }

    private static boolean webinar(Mtg mt) {
        return "1".equals(mt.o.get("isTuiliu")) || "1".equals(mt.o.get("diyTuiliu"));
    }

    private String joinUrl(Mtg mt) {
        return url() + "/join?confno=" + mt.number;
    }

    private String watchUrl(Mtg mt) {
        return url() + "/watch?confno=" + mt.number;
    }

    private Map<String, Object> meeting(Mtg mt, Account viewer, long start) {
        Account host = find(mt.host);
        boolean me = viewer != null && viewer.loginName.equals(mt.host);
        long now = System.currentTimeMillis();
        return m("confId", mt.confId, "virConfId", mt.virConfId, "meetingNumber", mt.number, "confName", mt.name, "meetingName", mt.name,
                "userId", host.userId, "hostName", host.nickName, "compereUser", host.loginName, "isMe", me,
                "startTime", fmt(start), "endTime", fmt(start + mt.duration * MIN), "duration", mt.duration, "beforeTime", mt.before,
                "confStatus", state(mt, now), "confNumParties", mt.parties, "confParties", mt.parties, "confType", mt.instant ? "1" : "0",
                "isCycle", mt.cycleId > 0 ? "1" : "0", "cycleId", mt.cycleId, "cycleEndTime", mt.cycleId > 0 ? fmt(mt.cycleEnd) : "",
                "hostKey", me ? mt.hostKey : "", "zak", me ? mt.zak : "", "password", mt.password, "beInvited", 0,
                "optionJbh", mt.o.getOrDefault("optionJbh", "0"), "optionVideoHost", mt.o.getOrDefault("optionVideoHost", "1"),
                "optionVideoParticipants", mt.o.getOrDefault("optionVideoParticipants", "1"),
                "watermark", i(mt.o.get("watermark"), 0), "meetingAuthentication", i(mt.o.get("meetingAuthentication"), 0),
                "diyTuiliu", i(mt.o.get("diyTuiliu"), 0), "autoTuiliu", i(mt.o.get("isTuiliu"), 0),
                "streamUrl", mt.o.get("streamUrl"), "streamKey", mt.o.get("streamKey"), "interpretation", mt.o.getOrDefault("interpretation", "0"),
                "waitingRoom", mt.o.getOrDefault("waitingRoom", "0"), "isBingfa", host.concurrency,
                "joinUrl", joinUrl(mt), "watchUrl", watchUrl(mt), "roomId", mt.roomId);
    }

    private Map<String, Object> info(Mtg mt, String hostId) {
        Account host = find(mt.host);
        boolean isHost = host.userId.equals(hostId);
        return m("siteSign", SITE_SIGN, "confName", mt.name, "duration", mt.duration, "numPartis", i(mt.parties, 0),
                "startTime", mt.pmi ? "" : fmt(mt.start), "endTime", mt.pmi ? "" : fmt(mt.start + mt.duration * MIN), "beforeTime", mt.before,
                "joinUrl", joinUrl(mt), "isHost", isHost ? 1 : 0, "password", mt.password, "userEmail", host.email, "loginName", host.loginName,
                "hostKey", isHost ? mt.hostKey : "", "zak", isHost ? mt.zak : "", "watermark", i(mt.o.get("watermark"), 0),
                "isBingfa", host.concurrency, "isShareUser", host.shareUser ? 1 : 0, "isPstn", 0, "callOut", 0, "content", mt.name,
                "webinar", webinar(mt), "tuiliuoption", webinar(mt), "pstn", false, "im", true);
    }

    private String invitation(Mtg mt, boolean zh) {
        String host = find(mt.host).nickName;
        return zh ? host + " 邀请您参加会议\n会议主题：" + mt.name + "\n会议时间：${startTime}\n会议号：" + mt.number
                + "\n加入链接：" + joinUrl(mt)
                : host + " invites you to a meeting.\nTopic: " + mt.name + "\nTime: ${startTime}\nMeeting number: " + mt.number
                + "\nJoin: " + joinUrl(mt);
    }

    // ---- accounts, rooms, contacts ----

    private Account account(String loginName, String nickName, String mobile, String deptId) {
        Account a = new Account();
        a.userId = "" + (++seq);
        a.loginName = loginName;
        a.nickName = nickName;
        a.email = loginName + "@example.com";
        a.mobile = mobile;
        a.deptId = deptId;
        a.imAccid = "im" + a.userId;
        a.tToken = new BigInteger(64, random).toString(16);
        accounts.add(a);
        return a;
    }

    private Account find(String loginName) {
        for (Account a : accounts) {
            if (a.loginName.equals(loginName)) return a;
        }
        return null;
    }

    private Account byMobile(String mobile) {
        for (Account a : accounts) {
            if (mobile != null && mobile.equals(a.mobile)) return a;
        }
        return null;
    }

    /** The account named by loginName, unless the request carries a password or token it no longer has. */
    private Account session(Map<String, String> p) {
        Account a = find(p.get("loginName"));
        if (a == null || a.passHash == null || p.containsKey("loginPass") && !a.passHash.equalsIgnoreCase(p.get("loginPass"))
                || p.containsKey("t_token") && !a.tToken.equals(p.get("t_token"))) return null;
        return a;
    }

    private void setPassword(Account a, String password) {
        a.passHash = md5(password);
        a.tToken = new BigInteger(64, random).toString(16);
        a.passwordChanged = true;
    }

    private Map<String, Object> user(Account a) {
        Room room = room(a.roomId);
        boolean changed = a.passwordChanged;
        return m("userId", a.userId, "loginName", a.loginName, "loginPass", a.passHash, "nickName", a.nickName, "userEmail", a.email,
                "phone", a.mobile, "isBindPhone", a.mobile == null ? 0 : 1, "mobileVerification", a.mobileVerification, "imgFile", a.imgFile,
                "pmiId", a.pmi, "personalRoom", a.roomId, "numParties", room == null ? 0 : room.parties, "deptId", a.deptId,
                "t_userId", a.userId, "t_token", a.tToken, "site_url", url(), "isShareUser", a.shareUser, "isSupportCreateNewUser", false,
                "isFirst", changed ? "2" : "1", "isModifyPwd", changed ? 1 : 0, "forceModifyPwd", 0,
                "isConcurrency", a.concurrency, "initCapacity", a.capacity, "maxCapacity", a.capacity, "autoIncreaseCapacity", false,
                "ccCapacity", 0, "bfzs", false, "watermark", 1, "disableInviteBySMS", 0, "isContacts", 1, "isSupportIm", 1,
                "imAccid", a.imAccid, "imToken", a.tToken, "zoomLoginName", a.loginName, "zoomUserId", a.userId,
                "isseetuiliu", 1, "isseetuiliuoption", 1, "isseediytuiliu", 1, "isseeinterpretation", 0);
    }

    private Room room(String name, int parties, String owner) {
        Room r = new Room();
        r.id = "" + (++seq);
        r.name = name;
        r.parties = parties;
        r.owner = owner;
        rooms.add(r);
        return r;
    }

    private Room room(String id) {
        for (Room r : rooms) {
            if (r.id.equals(id)) return r;
        }
        return null;
    }

    private List<Room> rooms(Account u) {
        List<Room> r = new ArrayList<>();
        for (Room x : rooms) {
            if (x.owner == null || x.owner.equals(u.loginName)) r.add(x);
        }
        return r;
    }

    /** A room as the app's Room model reads it, with its meetings between from and to when viewer is given. */
    private Map<String, Object> room(Room x, Account viewer, long from, long to) {
        List<Object> confs = new ArrayList<>();
        for (Mtg mt : viewer == null ? List.<Mtg>of() : meetings.values()) {
            for (long s : mt.pmi || !x.id.equals(mt.roomId) ? List.<Long>of() : occ(mt)) {
                if (s < to && s + mt.duration * MIN > from) confs.add(meeting(mt, viewer, s));
            }
        }
        return m("roomId", x.id, "roomName", x.name, "roomParties", x.parties, "confs", confs);
    }

    private Dept dept(String id) {
        for (Dept d : depts) {
            if (("" + d.id).equals(id)) return d;
        }
        return new Dept();
    }

    private List<Object> contacts(List<Account> list) {
        List<Object> r = new ArrayList<>();
        for (Account c : list) {
            r.add(m("userId", c.userId, "loginName", c.loginName, "nickName", c.nickName, "imAccid", c.imAccid, "imgFile", c.imgFile,
                    "deptId", c.deptId, "deptName", dept(c.deptId).name, "mobile", c.mobile, "userEmail", c.email, "id", 0));
        }
        return r;
    }

    private List<Object> tree(int parent) {
        List<Object> r = new ArrayList<>();
        for (Dept d : depts) {
            if (d.parent == parent) r.add(m("id", d.id, "deptId", "" + d.id, "deptName", d.name, "perent", d.parent,
                    "level", "" + (parent == 0 ? 1 : 2), "children", tree(d.id)));
        }
        return r;
    }

    private void keep(String name, Map<String, String> p, Map<String, byte[]> f) {
        Map<String, String> record = new LinkedHashMap<>(p);
        for (Map.Entry<String, byte[]> e : f.entrySet()) record.put(e.getKey() + ".content", new String(e.getValue(), StandardCharsets.UTF_8));
        posted.computeIfAbsent(name, k -> new ArrayList<>()).add(record);
    }

    // ---- helpers ----

    private static String num(Map<String, String> p) {
        for (String k : new String[]{"meetingNumber", "confNumber", "confNo", "webinarNo", "meetingNo", "confAuthCode"}) {
            if (p.get(k) != null && !p.get(k).isEmpty()) return p.get(k);
        }
        return "";
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) r.put((String) kv[k], kv[k + 1]);
        return r;
    }

    private static Map<String, Object> put(Map<String, Object> r, String key, Object value) {
        r.put(key, value);
        return r;
    }

    private static Map<String, Object> ok(Object data) {
        return m("status", 100, "result", "success", "message", "success", "messageEN", "success", "messageCH", "成功",
                "message_en", "success", "message_cn", "成功", "data", data);
    }

    private static Map<String, Object> noParties() {
        return fail(101, "Not enough parties left at this time", "当前时段并发方数不足");
    }

    private static Map<String, Object> noMeeting() {
        return fail(101, "Meeting not found", "会议不存在");
    }

    private static Map<String, Object> fail(int status, String en, String cn) {
        return m("status", status, "result", "fail", "message", en, "messageEN", en, "messageCH", cn, "message_en", en, "message_cn", cn,
                "data", null);
    }

    /** Leading digits of s ("50(available)" gives 50), or d. */
    private static int i(String s, int d) {
        java.util.regex.Matcher x = java.util.regex.Pattern.compile("^\\s*(\\d{1,9})").matcher(s == null ? "" : s);
        return x.find() ? Integer.parseInt(x.group(1)) : d;
    }

    private static String fmt(long t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(t);
    }

    /** A GMT time as the app sends it, or -1. */
    private static long time(String s) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            f.setLenient(false);
            try {
                if (s != null) return f.parse(s.trim()).getTime();
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return -1;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int c = Integer.compare(k < x.length ? i(x[k], 0) : 0, k < y.length ? i(y[k], 0) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    /** A domain password as sent: AES under a sign-in presenter's key (Base64), or plain from the welcome page. */
    private static String adPassword(String sent) {
        for (String key : AD_PASSWORD_KEYS) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5")
                        .digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
                return new String(cipher.doFinal(Base64.getDecoder().decode(sent)), StandardCharsets.UTF_8);
            } catch (Exception notUnderThisKey) {
                // the next key, or plain text
            }
        }
        return sent;
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
