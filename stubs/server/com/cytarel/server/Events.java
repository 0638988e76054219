// Backend stand-in: events (Active/*): publish and edit, nearby, details, joining with the
// organizer's approval, comments, reports and deletion by the organizer.
package com.cytarel.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Events {
    static final double NEARBY_METRES = 20000;
    static final String[][] TYPES = {{"1", "聚会"}, {"2", "运动"}, {"3", "桌游"}, {"4", "旅行"}, {"5", "学习"}};

    private Events() {
    }

    static void register(StubServer s, final Store st) {
        s.on("Active/getTypeList", r -> {
            List<Object> out = new ArrayList<>();
            for (String[] t : TYPES) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("activeTypeId", t[0]);
                m.put("name", t[1]);
                out.add(m);
            }
            return Store.list(out);
        });
        s.on("Active/sendActive", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            Store.Active a = new Store.Active();
            a.activeId = st.nextSeq();
            a.organizer = u;
            a.createTime = Store.now();
            String missing = fill(a, r);
            if (missing != null) {
                return Store.fail(400, missing);
            }
            st.actives.add(a);
            Store.task(u, "event");
            return Store.ok("发布成功", a.activeId);
        });
        s.on("Active/editActive", r -> {
            Store.User u = st.auth(r);
            Store.Active a = active(st, r.get("activeId"));
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (a == null) {
                return Store.fail(404, "轰趴不存在或已删除");
            }
            if (a.organizer != u) {
                return Store.fail(403, "只有组织者可以修改");
            }
            String missing = fill(a, r);
            return missing != null ? Store.fail(400, missing) : Store.ok("修改成功", a.activeId);
        });
        s.on("Active/getNearActive", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            boolean after = "2".equals(r.get("refreshType"));
            double cursor = Store.num(r.get("activeId"));
            List<Object> out = new ArrayList<>();
            for (int i = st.actives.size() - 1; i >= 0 && out.size() < Notes.PAGE; i--) {
                Store.Active a = st.actives.get(i);
                if (!a.deleted && Store.near(r, a.latitude, a.longitude, NEARBY_METRES)
                        && (!after || Integer.parseInt(a.activeId) < cursor)) {
                    out.add(summary(a));
                }
            }
            return Store.list(out);
        });
        s.on("Active/getInfo", r -> {
            Store.User u = st.auth(r);
            Store.Active a = active(st, r.get("activeId"));
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (a == null) {
                return Store.fail(404, "轰趴不存在或已删除");
            }
            Map<String, Object> m = summary(a);
            // The details and edit screens show the description (说明) from "personSign".
            m.put("personSign", a.message);
            m.put("activeTypeName", typeName(a.activeTypeId));
            m.put("addressDetail", a.addressDetail);
            m.put("latitude", a.latitude);
            m.put("longitude", a.longitude);
            m.put("cost", a.cost);
            m.put("peopleNum", a.peopleNum);
            m.put("isOnlyCitizen", a.isOnlyCitizen);
            m.put("createTime", String.valueOf(a.createTime));
            m.put("message", a.message);
            String mine = a.joins.get(u.userId);
            m.put("joinState", "1".equals(mine) || "2".equals(mine) ? "1" : "0");
            List<Object> joiners = new ArrayList<>();
            for (Map.Entry<String, String> e : a.joins.entrySet()) {
                if ("2".equals(e.getValue())) {
                    Map<String, Object> j = new LinkedHashMap<>();
                    j.put("userId", e.getKey());
                    j.put("headimgUrl", st.users.get(e.getKey()).headimgUrl);
                    joiners.add(j);
                }
            }
            m.put("joinUsers", joiners);
            m.put("joinCount", String.valueOf(joiners.size()));
            m.put("replyCount", String.valueOf(a.replies.size()));
            m.put("retransmissionOutCount", "0");
            return Store.ok("获取成功", m);
        });
        s.on("Active/joinActive", r -> {
            Store.User u = st.auth(r);
            Store.Active a = active(st, r.get("activeId"));
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (a == null) {
                return Store.fail(404, "轰趴不存在或已删除");
            }
            if (a.organizer == u) {
                return Store.fail(400, "不能报名自己组织的轰趴");
            }
            String state = a.joins.get(u.userId);
            if ("1".equals(state) || "2".equals(state)) {
                a.joins.remove(u.userId);
                return Store.ok("已取消报名", "");
            }
            if ("-1".equals(state)) {
                return Store.fail(400, "组织者已拒绝：" + a.refuseReasons.get(u.userId));
            }
            if ("1".equals(a.isOnlyCitizen) && !"1".equals(u.isCitizen)) {
                return Store.fail(400, "该轰趴仅限公民参加");
            }
            a.joins.put(u.userId, "1");
            st.notify(a.organizer, "新的报名", u.username + " 报名了你的轰趴「" + a.name + "」，请去审核");
            return Store.ok("报名成功，等待组织者审核", "");
        });
        s.on("Active/getJoinedUserList", r -> {
            Store.User u = st.auth(r);
            Store.Active a = active(st, r.get("activeId"));
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            List<Object> out = new ArrayList<>();
            if (a != null) {
                for (Map.Entry<String, String> e : a.joins.entrySet()) {
                    if (a.organizer == u || "2".equals(e.getValue())) {
                        Map<String, Object> m = Accounts.card(st.users.get(e.getKey()));
                        m.put("joinState", e.getValue());
                        out.add(m);
                    }
                }
            }
            return Store.list(out);
        });
        s.on("Active/disposeJoinedUsers", r -> {
            Store.User u = st.auth(r);
            Store.Active a = active(st, r.get("activeId"));
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (a == null || a.organizer != u) {
                return Store.fail(403, "只有组织者可以审核报名");
            }
            String state = r.get("state");
            if (!"2".equals(state) && !"-1".equals(state)) {
                return Store.fail(400, "审核状态不正确");
            }
            boolean all = "0".equals(r.get("joinedUserId"));
            int done = 0;
            for (Map.Entry<String, String> e : a.joins.entrySet()) {
                if ((all || e.getKey().equals(r.get("joinedUserId"))) && "1".equals(e.getValue())) {
                    e.setValue(state);
                    if ("-1".equals(state)) {
                        a.refuseReasons.put(e.getKey(), r.get("refuseReason"));
                    }
                    st.notify(st.users.get(e.getKey()), "报名审核", "你报名的轰趴「" + a.name + "」"
                            + ("2".equals(state) ? "已通过审核" : "未通过：" + r.get("refuseReason")));
                    done++;
                }
            }
            return done == 0 ? Store.fail(400, "没有待审核的报名") : Store.reply(true, 200, "操作成功", String.valueOf(done));
        });
        s.on("Active/getReply", r -> {
            Store.User u = st.auth(r);
            Store.Active a = active(st, r.get("activeId"));
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            return Store.list(a == null ? new ArrayList<Object>() : Notes.replies(a.replies));
        });
        s.on("Active/sendReply", r -> {
            Store.User u = st.auth(r);
            Store.Active a = active(st, r.get("activeId"));
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (a == null) {
                return Store.fail(404, "轰趴不存在或已删除");
            }
            if (r.get("message").trim().isEmpty()) {
                return Store.fail(400, "请输入评论内容");
            }
            a.replies.add(Notes.reply(st, u, r));
            return Store.ok("评论成功", "");
        });
        s.on("ActiveReport/sendReport", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            return active(st, r.get("reportedActiveId")) == null ? Store.fail(404, "轰趴不存在或已删除")
                    : Notes.report(st, u, "active", r.get("reportedActiveId"), r.get("type"));
        });
        s.on("Active/DeleteActive", r -> {
            Store.User u = st.auth(r);
            Store.Active a = active(st, r.get("activeId"));
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (a == null) {
                return Store.fail(404, "轰趴不存在或已删除");
            }
            if (a.organizer != u) {
                return Store.fail(403, "只有组织者可以删除");
            }
            a.deleted = true;
            return Store.ok("删除成功", a.activeId);
        });
    }

    /** Sets what the publish and edit forms send; returns what is missing, or null. */
    private static String fill(Store.Active a, StubServer.Request r) {
        Map<String, String> p = r.params;
        if (p.containsKey("activeTypeId")) a.activeTypeId = p.get("activeTypeId");
        if (p.containsKey("name")) a.name = p.get("name");
        if (p.containsKey("message")) a.message = p.get("message");
        if (p.containsKey("address")) a.address = p.get("address");
        if (p.containsKey("addressDetail")) a.addressDetail = p.get("addressDetail");
        if (p.containsKey("areaId")) a.areaId = p.get("areaId");
        if (p.containsKey("latitude")) a.latitude = p.get("latitude");
        if (p.containsKey("longitude")) a.longitude = p.get("longitude");
        if (p.containsKey("cost")) a.cost = p.get("cost");
        if (p.containsKey("peopleNum")) a.peopleNum = p.get("peopleNum");
        if (p.containsKey("time")) a.time = p.get("time");
        if (p.containsKey("isOnlyCitizen")) a.isOnlyCitizen = p.get("isOnlyCitizen");
        if (p.containsKey("fileUrl")) a.fileUrl = p.get("fileUrl");
        if (a.name.trim().isEmpty()) {
            return "请输入轰趴名称";
        }
        if (Double.isNaN(Store.num(a.latitude)) || Double.isNaN(Store.num(a.longitude))) {
            return "请选择轰趴地点";
        }
        return null;
    }

    static Store.Active active(Store st, String id) {
        for (Store.Active a : st.actives) {
            if (a.activeId.equals(id) && !a.deleted) {
                return a;
            }
        }
        return null;
    }

    private static String typeName(String id) {
        for (String[] t : TYPES) {
            if (t[0].equals(id)) {
                return t[1];
            }
        }
        return "";
    }

    private static Map<String, Object> summary(Store.Active a) {
        Map<String, Object> m = Accounts.card(a.organizer);
        m.put("activeId", a.activeId);
        m.put("name", a.name);
        m.put("address", a.address);
        m.put("time", a.time);
        m.put("fileUrl", a.fileUrl);
        return m;
    }
}
