// Backend stand-in: notes (Scrip/*) with likes, collections, comments, shields and reports; tags
// and their colours; channels (a channel is a tag's notes).
package com.cytarel.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Notes {
    static final double NEARBY_METRES = 5000;
    static final int PAGE = 10;
    static final String[][] DEFAULT_TAGS = {{"美食", "ff7043"}, {"运动", "4282f2"}, {"吐槽", "ab47bc"}, {"求助", "26a69a"}, {"交友", "ec407a"}};
    static final String[] COLORS = {"ff7043", "4282f2", "ab47bc", "26a69a", "ec407a", "ffca28", "8d6e63", "78909c"};

    private Notes() {
    }

    static void register(StubServer s, final Store st) {
        for (String[] t : DEFAULT_TAGS) {
            addTag(st, t[0], t[1], null);
        }
        s.on("Scrip/sendScrip", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (r.get("message").trim().isEmpty() && r.get("fileUrl").isEmpty()) {
                return Store.fail(400, "请输入纸条内容");
            }
            Store.Note n = new Store.Note();
            n.scripId = st.nextSeq();
            n.author = u;
            n.message = r.get("message");
            n.messageType = (int) Math.max(0, Store.num(r.get("messageType")));
            n.fileUrl = r.get("fileUrl");
            n.atUser = r.get("atUser");
            n.tagId = r.get("tagId");
            n.latitude = r.get("latitude");
            n.longitude = r.get("longitude");
            n.addressDetail = r.get("addressDetail");
            n.anonymous = "1".equals(r.get("isAnonymous"));
            n.createTime = Store.now();
            st.notes.add(n);
            Store.task(u, "note");
            return Store.ok("发布成功", n.scripId);
        });
        s.on("Scrip/getScripNear", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            List<Object> out = new ArrayList<>();
            for (Store.Note n : newestFirst(st)) {
                if (visible(n, u) && Store.near(r, n.latitude, n.longitude, NEARBY_METRES)) {
                    out.add(json(st, n, u));
                }
            }
            return Store.list(out);
        });
        s.on("Scrip/getScripNearList", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            List<Store.Note> found = new ArrayList<>();
            for (Store.Note n : newestFirst(st)) {
                if (visible(n, u) && Store.near(r, n.latitude, n.longitude, NEARBY_METRES)) {
                    found.add(n);
                }
            }
            return page(st, u, found, r);
        });
        s.on("Scrip/getCollectionScripList", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            List<Store.Note> found = new ArrayList<>();
            for (Store.Note n : newestFirst(st)) {
                if (!n.deleted && n.collectors.contains(u.userId)) {
                    found.add(n);
                }
            }
            return page(st, u, found, r);
        });
        s.on("Scrip/getInfo", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            Store.Note n = note(st, r.get("scripId"));
            return n == null ? Store.fail(404, "纸条不存在或已删除") : Store.ok("获取成功", json(st, n, u));
        });
        s.on("Scrip/sendPraise", r -> {
            Store.User u = st.auth(r);
            Store.Note n = note(st, r.get("scripId"));
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (n == null) {
                return Store.fail(404, "纸条不存在或已删除");
            }
            boolean liked = !n.praises.remove(u.userId) && n.praises.add(u.userId);
            return Store.ok(liked ? "点赞成功" : "已取消点赞", liked ? "1" : "2");
        });
        s.on("Scrip/sendCollection", r -> {
            Store.User u = st.auth(r);
            Store.Note n = note(st, r.get("scripId"));
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (n == null) {
                return Store.fail(404, "纸条不存在或已删除");
            }
            boolean kept = !n.collectors.remove(u.userId) && n.collectors.add(u.userId);
            return Store.ok(kept ? "收藏成功" : "已取消收藏", kept ? "1" : "2");
        });
        s.on("Scrip/deleteScrip", r -> {
            Store.User u = st.auth(r);
            Store.Note n = note(st, r.get("scripId"));
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (n == null) {
                return Store.fail(404, "纸条不存在或已删除");
            }
            if (n.author != u) {
                return Store.fail(403, "只能删除自己的纸条");
            }
            n.deleted = true;
            return Store.ok("删除成功", n.scripId);
        });
        s.on("Scrip/getPraiseUserList", r -> {
            Store.User u = st.auth(r);
            Store.Note n = note(st, r.get("scripId"));
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            List<Object> out = new ArrayList<>();
            if (n != null) {
                for (String id : n.praises) {
                    out.add(Accounts.card(st.users.get(id)));
                }
            }
            return Store.list(out);
        });
        s.on("Scrip/getReply", r -> {
            Store.User u = st.auth(r);
            Store.Note n = note(st, r.get("scripId"));
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            return Store.list(n == null ? new ArrayList<Object>() : replies(n.replies));
        });
        s.on("Scrip/sendReply", r -> {
            Store.User u = st.auth(r);
            Store.Note n = note(st, r.get("scripId"));
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (n == null) {
                return Store.fail(404, "纸条不存在或已删除");
            }
            if (r.get("message").trim().isEmpty()) {
                return Store.fail(400, "请输入评论内容");
            }
            n.replies.add(reply(st, u, r));
            return Store.ok("评论成功", "");
        });
        s.on("Shield/addShield", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (u.userId.equals(r.get("shieldedUserId")) || !st.users.containsKey(r.get("shieldedUserId"))) {
                return Store.fail(400, "不能屏蔽该用户");
            }
            u.shielded.add(r.get("shieldedUserId"));
            return Store.ok("屏蔽成功，将不再看到TA的纸条", "");
        });
        s.on("Report/sendReport", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            return report(st, u, "user", r.get("reportedUserId"), r.get("type"));
        });
        s.on("Tag/getTagList", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, String> t : st.tags) {
                if (t.get("owner") == null || t.get("owner").equals(u.userId)) {
                    out.add(tag(t));
                }
            }
            return Store.list(out);
        });
        s.on("Tag/getColorList", r -> {
            List<Object> out = new ArrayList<>();
            for (String c : COLORS) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("color", c);
                m.put("selected", false);
                out.add(m);
            }
            return Store.list(out);
        });
        s.on("Tag/add", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (r.get("content").trim().isEmpty() || r.get("color").isEmpty()) {
                return Store.fail(400, "请输入标签内容并选择颜色");
            }
            return Store.ok("添加成功", tag(addTag(st, r.get("content").trim(), r.get("color"), u.userId)));
        });
        s.on("Channel/getList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> t : st.tags) {
                if (t.get("owner") == null) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("channelId", t.get("tagId"));
                    m.put("content", t.get("content"));
                    m.put("imgUrl", "");
                    out.add(m);
                }
            }
            return Store.list(out);
        });
        s.on("Channel/getScripList", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            List<Object> out = new ArrayList<>();
            for (Store.Note n : newestFirst(st)) {
                if (visible(n, u) && r.get("channelId").equals(n.tagId)) {
                    out.add(json(st, n, u));
                }
            }
            return Store.list(out);
        });
    }

    static Map<String, String> addTag(Store st, String content, String color, String owner) {
        Map<String, String> t = new LinkedHashMap<>();
        t.put("tagId", st.nextSeq());
        t.put("content", content);
        t.put("color", color);
        t.put("owner", owner);
        st.tags.add(t);
        return t;
    }

    private static Map<String, Object> tag(Map<String, String> t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tagId", t.get("tagId"));
        m.put("content", t.get("content"));
        m.put("color", t.get("color"));
        return m;
    }

    static Map<String, Object> report(Store st, Store.User u, String kind, String target, String type) {
        if (target.isEmpty()) {
            return Store.fail(400, "举报对象不存在");
        }
        Map<String, String> rep = new LinkedHashMap<>();
        rep.put("by", u.userId);
        rep.put("kind", kind);
        rep.put("target", target);
        rep.put("type", type);
        st.reports.add(rep);
        return Store.ok("举报成功，我们会尽快处理", "");
    }

    private static List<Store.Note> newestFirst(Store st) {
        List<Store.Note> l = new ArrayList<>(st.notes);
        java.util.Collections.reverse(l);
        return l;
    }

    private static boolean visible(Store.Note n, Store.User u) {
        return !n.deleted && !u.shielded.contains(n.author.userId);
    }

    static Store.Note note(Store st, String id) {
        for (Store.Note n : st.notes) {
            if (n.scripId.equals(id) && !n.deleted) {
                return n;
            }
        }
        return null;
    }

    /** refreshType 1: the newest page; 2: the page after the scripId the client last had. */
    private static Map<String, Object> page(Store st, Store.User u, List<Store.Note> found, StubServer.Request r) {
        List<Object> out = new ArrayList<>();
        boolean after = "2".equals(r.get("refreshType"));
        double cursor = Store.num(r.get("scripId"));
        for (Store.Note n : found) {
            if (out.size() == PAGE) {
                break;
            }
            if (!after || Integer.parseInt(n.scripId) < cursor) {
                out.add(json(st, n, u));
            }
        }
        return Store.list(out);
    }

    /** A note as the feed, map and detail screens read it, seen by viewer. */
    static Map<String, Object> json(Store st, Store.Note n, Store.User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("scripId", n.scripId);
        m.put("userId", n.author.userId);
        m.put("customId", n.author.customId);
        m.put("username", n.anonymous ? "匿名用户" : n.author.username);
        m.put("headimgUrl", n.anonymous ? "" : n.author.headimgUrl);
        m.put("message", n.message);
        m.put("messageType", n.messageType);
        m.put("fileUrl", n.fileUrl);
        m.put("atUser", n.atUser);
        String tagContent = "";
        String tagColor = "";
        for (Map<String, String> t : st.tags) {
            if (t.get("tagId").equals(n.tagId)) {
                tagContent = t.get("content");
                tagColor = t.get("color");
            }
        }
        m.put("tagContent", tagContent);
        m.put("tagColor", tagColor);
        m.put("latitude", n.latitude);
        m.put("longitude", n.longitude);
        m.put("createTime", String.valueOf(n.createTime));
        m.put("praiseCount", String.valueOf(n.praises.size()));
        m.put("praiseState", n.praises.contains(viewer.userId) ? "1" : "2");
        m.put("replyCount", String.valueOf(n.replies.size()));
        m.put("retransmissionInCount", "0");
        return m;
    }

    static Store.Reply reply(Store st, Store.User u, StubServer.Request r) {
        Store.Reply reply = new Store.Reply();
        reply.replyId = st.nextSeq();
        reply.user = u;
        reply.replyTo = st.users.get(r.get("replyToUserId"));
        reply.message = r.get("message");
        reply.createTime = Store.now();
        return reply;
    }

    static List<Object> replies(List<Store.Reply> list) {
        List<Object> out = new ArrayList<>();
        for (Store.Reply reply : list) {
            Map<String, Object> m = Accounts.card(reply.user);
            m.put("replyId", reply.replyId);
            m.put("message", reply.message);
            m.put("createTime", String.valueOf(reply.createTime));
            if (reply.replyTo != null) {
                Map<String, Object> to = new LinkedHashMap<>();
                to.put("userId", reply.replyTo.userId);
                to.put("username", reply.replyTo.username);
                m.put("replyToUser", to);
            }
            out.add(m);
        }
        return out;
    }
}
