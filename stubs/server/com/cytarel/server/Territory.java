// Backend stand-in: territories (a territory is a 0.05-degree cell of the map), citizens and
// landowners, the encounter match between two users searching near each other, broadcasts, the
// app-store task and the education list of the landowner form.
package com.cytarel.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Territory {
    static final double CELL = 0.05;
    static final double ENCOUNTER_METRES = 2000;
    static final long SEARCH_SECONDS = 30;
    static final String[] EDUCATION = {"高中", "大专", "本科", "硕士", "博士"};

    /** Someone searching for an encounter, and where. */
    static class Search {
        double lat;
        double lng;
        long time;
    }

    /** Two users matched; each may agree to chat. */
    static class Match {
        String joinOrder;
        Store.User a;
        Store.User b;
        boolean aAgreed;
        boolean bAgreed;
    }

    private Territory() {
    }

    static void register(StubServer s, final Store st) {
        final Map<String, Search> searching = new HashMap<>();
        final List<Match> matches = new ArrayList<>();

        s.on("Citizen/register", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (Integer.parseInt(u.taskLevel) < 2) {
                return Store.fail(411, "完成2级任务后才能注册公民");
            }
            if ("1".equals(u.isCitizen)) {
                return Store.fail(412, "你已经是公民了");
            }
            double lat = Store.num(r.get("latitude"));
            double lng = Store.num(r.get("longitude"));
            if (Double.isNaN(lat) || Double.isNaN(lng)) {
                return Store.fail(400, "无法获取你的位置");
            }
            u.isCitizen = "1";
            u.ownLatitude = String.valueOf(Math.round(lat / CELL) * CELL);
            u.ownLongitude = String.valueOf(Math.round(lng / CELL) * CELL);
            return Store.ok("注册成功", "");
        });
        s.on("Citizen/logout", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if ("1".equals(u.isLandowner)) {
                return Store.fail(411, "领主不能注销公民身份");
            }
            if (!"1".equals(u.isCitizen)) {
                return Store.fail(400, "你还不是公民");
            }
            u.isCitizen = "0";
            u.ownLatitude = "";
            u.ownLongitude = "";
            return Store.ok("注销成功", "");
        });
        s.on("Landowner/checkIfNoLandwoner", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            return landowner(st, u) == null ? Store.ok("该领地暂无领主", "") : Store.fail(400, "该领地已有领主");
        });
        s.on("Landowner/apply", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (!"1".equals(u.isCitizen)) {
                return Store.fail(411, "请先注册成为公民");
            }
            if (Integer.parseInt(u.taskLevel) < 10) {
                return Store.fail(412, "完成10级任务后才能申请领主");
            }
            if (landowner(st, u) != null) {
                return Store.fail(413, "该领地已有领主");
            }
            for (String f : new String[]{"name", "sex", "birthday", "eduId", "school", "reason"}) {
                if (r.get(f).trim().isEmpty()) {
                    return Store.fail(400, "请完善申请信息");
                }
            }
            u.isLandowner = "1";
            st.notify(u, "领主申请", "你已成为所在领地的领主");
            return Store.ok("申请成功，你已成为领主", "");
        });
        s.on("Landowner/getCitizenList", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (!"1".equals(u.isLandowner)) {
                return Store.fail(403, "只有领主可以管理领地");
            }
            List<Object> out = new ArrayList<>();
            for (Store.User c : st.users.values()) {
                if (c != u && "1".equals(c.isCitizen) && c.ownLatitude.equals(u.ownLatitude) && c.ownLongitude.equals(u.ownLongitude)) {
                    out.add(Accounts.card(c));
                }
            }
            return Store.list(out);
        });
        s.on("Encounter/encounterStart", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            for (Match m : matches) {
                if (m.a == u || m.b == u) {
                    return Store.ok("找到了附近的人", encounter(m, m.a == u ? m.b : m.a));
                }
            }
            Search me = new Search();
            me.lat = Store.num(r.get("latitude"));
            me.lng = Store.num(r.get("longitude"));
            me.time = Store.now();
            searching.put(u.userId, me);
            for (Map.Entry<String, Search> e : searching.entrySet()) {
                Search other = e.getValue();
                if (!e.getKey().equals(u.userId) && me.time - other.time <= SEARCH_SECONDS
                        && Store.distance(me.lat, me.lng, other.lat, other.lng) <= ENCOUNTER_METRES) {
                    Match m = new Match();
                    m.joinOrder = st.nextSeq();
                    m.a = u;
                    m.b = st.users.get(e.getKey());
                    matches.add(m);
                    searching.remove(e.getKey());
                    searching.remove(u.userId);
                    return Store.ok("找到了附近的人", encounter(m, m.b));
                }
            }
            return Store.fail(201, "正在寻找附近的人");
        });
        s.on("Encounter/chatStart", r -> {
            Store.User u = st.auth(r);
            Match m = match(matches, r.get("joinOrder"), u);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (m == null) {
                return Store.fail(400, "偶遇已结束");
            }
            if (m.a == u) {
                m.aAgreed = true;
            } else {
                m.bAgreed = true;
            }
            return Store.ok("已发送聊天邀请", "");
        });
        s.on("Encounter/checkStartChatStatus", r -> {
            Store.User u = st.auth(r);
            Match m = match(matches, r.get("joinOrder"), u);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (m == null) {
                return Store.fail(400, "偶遇已结束");
            }
            if (!(m.aAgreed && m.bAgreed)) {
                return Store.fail(201, "等待对方同意");
            }
            Store.User other = m.a == u ? m.b : m.a;
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("targetId", other.customId);
            t.put("targetName", other.username);
            t.put("targetHeadimgUrl", other.headimgUrl);
            return Store.ok("开始聊天", t);
        });
        s.on("Broadcast/send", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (r.get("message").trim().isEmpty()) {
                return Store.fail(400, "请输入广播内容");
            }
            Map<String, Object> b = Accounts.card(u);
            b.put("message", r.get("message").trim());
            b.put("latitude", r.get("latitude"));
            b.put("longitude", r.get("longitude"));
            st.broadcasts.add(b);
            Store.task(u, "broadcast");
            return Store.ok("发送成功", "");
        });
        s.on("Broadcast/getNearList", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : st.broadcasts) {
                if (Store.near(r, (String) b.get("latitude"), (String) b.get("longitude"), Notes.NEARBY_METRES)) {
                    Map<String, Object> m = new LinkedHashMap<>(b);
                    m.remove("latitude");
                    m.remove("longitude");
                    out.add(m);
                }
            }
            return Store.list(out);
        });
        s.on("Task/evaluation", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            Store.task(u, "evaluate");
            return Store.ok("感谢你的评价", "");
        });
        s.on("Public/eduList", r -> {
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < EDUCATION.length; i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("eduId", String.valueOf(i + 1));
                m.put("title", EDUCATION[i]);
                out.add(m);
            }
            return Store.list(out);
        });
    }

    /** The landowner of the territory the user is a citizen of, or null. */
    private static Store.User landowner(Store st, Store.User u) {
        for (Store.User o : st.users.values()) {
            if ("1".equals(o.isLandowner) && o.ownLatitude.equals(u.ownLatitude) && o.ownLongitude.equals(u.ownLongitude)) {
                return o;
            }
        }
        return null;
    }

    private static Match match(List<Match> matches, String joinOrder, Store.User u) {
        for (Match m : matches) {
            if (m.joinOrder.equals(joinOrder) && (m.a == u || m.b == u)) {
                return m;
            }
        }
        return null;
    }

    private static Map<String, Object> encounter(Match m, Store.User other) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("joinOrder", m.joinOrder);
        result.put("minDistanceVal", Accounts.card(other));
        return result;
    }
}
