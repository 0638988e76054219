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
    private int nextId = 10001;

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
        String taskLevel = "1";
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
