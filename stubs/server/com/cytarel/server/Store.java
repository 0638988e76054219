// Backend stand-in: the one in-memory store behind every path, and the reply shapes.
package com.cytarel.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {
    final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** The newest version offered, in the app's digits form ("10" is 1.0). */
    String latestVersion = "10";
    private int nextId = 10001;
    private int nextSeq = 1;
    final List<Note> notes = new ArrayList<>();
    final List<Active> actives = new ArrayList<>();
    final List<Map<String, String>> reports = new ArrayList<>();
    final List<Map<String, String>> complaints = new ArrayList<>();
    final List<Map<String, Object>> broadcasts = new ArrayList<>();
    final Map<String, List<Map<String, Object>>> systemMessages = new HashMap<>();
    final List<Map<String, String>> tags = new ArrayList<>();
    final List<Social.Request> friendRequests = new ArrayList<>();

    /** The user's friends: every accepted request, either way. */
    List<User> friends(User u) {
        List<User> out = new ArrayList<>();
        for (Social.Request req : friendRequests) {
            if ("1".equals(req.state)) {
                if (req.from == u && !out.contains(req.to)) {
                    out.add(req.to);
                } else if (req.to == u && !out.contains(req.from)) {
                    out.add(req.from);
                }
            }
        }
        return out;
    }

    /** A note (纸条) placed on the map. */
    static class Note {
        String scripId;
        User author;
        String message;
        int messageType;
        String fileUrl;
        String atUser;
        String tagId;
        String latitude;
        String longitude;
        String addressDetail;
        boolean anonymous;
        long createTime;
        boolean deleted;
        final Set<String> praises = new LinkedHashSet<>();
        final Set<String> collectors = new LinkedHashSet<>();
        final List<Reply> replies = new ArrayList<>();
    }

    /** A comment on a note or an event, perhaps answering someone. */
    static class Reply {
        String replyId;
        User user;
        User replyTo;
        String message;
        long createTime;
    }

    /** An event (轰趴): who joins waits for the organizer (state 1), then 2 approved or -1 refused. */
    static class Active {
        String activeId;
        User organizer;
        // A form field never sent reads "", as Request.get gives it.
        String activeTypeId = "";
        String name = "";
        String message = "";
        String address = "";
        String addressDetail = "";
        String areaId = "";
        String latitude = "";
        String longitude = "";
        String cost = "";
        String peopleNum = "";
        String time = "";
        String isOnlyCitizen = "";
        String fileUrl = "";
        long createTime;
        boolean deleted;
        final Map<String, String> joins = new LinkedHashMap<>();
        final Map<String, String> refuseReasons = new HashMap<>();
        final List<Reply> replies = new ArrayList<>();
    }

    String nextSeq() {
        return String.valueOf(nextSeq++);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Metres between two positions (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** Whether the position lies within the metres of the request's latitude and longitude. */
    static boolean near(StubServer.Request r, String lat, String lng, double metres) {
        double d = distance(num(r.get("latitude")), num(r.get("longitude")), num(lat), num(lng));
        return d <= metres;
    }

    void notify(User to, String title, String message) {
        List<Map<String, Object>> list = systemMessages.get(to.userId);
        if (list == null) {
            list = new ArrayList<>();
            systemMessages.put(to.userId, list);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("systemMessageId", nextSeq());
        m.put("title", title);
        m.put("message", message);
        m.put("createTime", String.valueOf(now()));
        list.add(0, m);
    }

    /** The task that raises a user to each level: 1 post a note, 2 share the app, and so on to 10. */
    static final String[] TASKS = {"", "note", "share", "evaluate", "profile", "broadcast", "share", "note", "note", "event", "share"};

    /** A task done: when it is the task of the user's next level, the user reaches that level. */
    static void task(User u, String kind) {
        int next = Integer.parseInt(u.taskLevel) + 1;
        if (next <= 10 && TASKS[next].equals(kind)) {
            u.taskLevel = String.valueOf(next);
        }
    }

    /** A registered user, in the shape of the app's LoginBean.ResultBean. */
    public static class User {
        String userId;
        String customId;
        String token;
        String mobile;
        transient String password;
        String username = "";
        String sex = "";
        String birthday = "";
        String personSign = "";
        String addQuestion = "";
        String headimgUrl = "";
        String backgroundImgUrl = "";
        String province = "";
        String provinceId = "";
        String city = "";
        String cityId = "";
        String area = "";
        String areaId = "";
        String isCitizen = "0";
        String isLandowner = "0";
        String ownLatitude = "";
        String ownLongitude = "";
        String taskLevel = "0";
        String qq = "";
        String wx = "";
        String wb = "";
        transient final Set<String> blacklist = new LinkedHashSet<>();
        transient final Set<String> shielded = new LinkedHashSet<>();
    }

    static Map<String, Object> reply(boolean success, int code, String message, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("code", code);
        m.put("message", message);
        m.put("result", result);
        return m;
    }

    static Map<String, Object> ok(String message, Object result) {
        return reply(true, 200, message, result);
    }

    static Map<String, Object> fail(int code, String message) {
        return reply(false, code, message, null);
    }

    /** A list answer with its count, as the list screens read it. */
    static Map<String, Object> list(List<?> items) {
        Map<String, Object> m = ok(items.isEmpty() ? "暂无数据" : "获取成功", items);
        m.put("totalCount", items.size());
        return m;
    }

    static final Map<String, Object> UNAUTHORIZED = fail(401, "登录已失效，请重新登录");

    /** The user the request speaks for, when its userId and token match; else null. */
    User auth(StubServer.Request r) {
        User u = users.get(r.get("userId"));
        return u != null && u.token.equals(r.get("token")) ? u : null;
    }

    User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    User byCustomId(String customId) {
        for (User u : users.values()) {
            if (u.customId.equals(customId)) {
                return u;
            }
        }
        return null;
    }

    User newUser(String mobile, String password) {
        User u = new User();
        u.userId = String.valueOf(nextId++);
        u.customId = "c" + u.userId;
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.mobile = mobile;
        u.password = password;
        users.put(u.userId, u);
        return u;
    }

    String sendSms(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "#" + type, code);
        lastSms.put(mobile, code);
        StubServer.LOG.info("SMS to " + mobile + " (type " + type + "): " + code);
        return code;
    }

    boolean checkSms(String mobile, String type, String code) {
        String expected = smsCodes.get(mobile + "#" + type);
        return expected != null && expected.equals(code);
    }

    String lastSmsCode(String mobile) {
        synchronized (this) {
            return lastSms.get(mobile);
        }
    }

    /** Keeps an upload and returns the path it is served back under. */
    String keepFile(String filename) {
        String ext = filename.contains(".") ? filename.substring(filename.lastIndexOf('.')) : "";
        return "uploads/" + UUID.randomUUID().toString().replace("-", "").substring(0, 16) + ext;
    }

    void putFile(String path, byte[] data) {
        files.put(path, data);
    }

    byte[] file(String path) {
        return files.get(path);
    }

    /** The IM token answer: a token for the user id, as the IM cloud gives it. */
    Map<String, Object> imToken(String userId, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (userId.isEmpty()) {
            m.put("code", 1002);
            m.put("errorMessage", "userId is required");
            return m;
        }
        m.put("code", 200);
        m.put("userId", userId);
        m.put("token", UUID.randomUUID().toString().replace("-", "") + "@" + userId);
        return m;
    }

    static List<Object> listOf(Object... items) {
        List<Object> l = new ArrayList<>();
        for (Object o : items) {
            l.add(o);
        }
        return l;
    }
}
