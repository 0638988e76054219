// Backend stand-in: friends (requests that wait for the other side, acceptance, removal), the
// blacklist, user search and the count of unread requests.
package com.cytarel.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Registers friend, blacklist, search and unread-count handlers on a StubServer over the shared
 * Store. Each Request in st.friendRequests starts in state 2 (waiting) and moves to 1 (accepted)
 * or 0, and delFriend sets accepted requests between the two users back to 0. Applying again while
 * a request is still waiting reuses that request and only replaces its message. getApplyRequest
 * lists requests in both directions, newest first. It reports 3 for the caller's own waiting
 * request and -1 when the caller has blacklisted the other user. The friend list groups matches
 * under the upper-cased first character of each username, in TreeMap order, with "#" for empty
 * names.
 */
final class Social {
    private Social() {
    }

    /** A friend request: state 2 waiting, 1 accepted, 0 refused. */
    static class Request {
        Store.User from;
        Store.User to;
        String message;
        String state = "2";
    }

    static void register(StubServer s, final Store st) {
        s.on("Public/searchUsers", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            String k = r.get("keywords").trim();
            List<Object> out = new ArrayList<>();
            for (Store.User other : st.users.values()) {
                if (other != u && !k.isEmpty() && (other.username.contains(k) || other.mobile.equals(k) || other.customId.equals(k))) {
                    out.add(Accounts.card(other));
                }
            }
            return Store.list(out);
        });
        s.on("Friend/applyToBeFriend", r -> {
            Store.User u = st.auth(r);
            Store.User other = st.users.get(r.get("friendId"));
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (other == null || other == u) {
                return Store.fail(400, "用户不存在");
            }
            if (other.blacklist.contains(u.userId)) {
                return Store.fail(400, "对方拒绝了你的好友申请");
            }
            if (st.friends(u).contains(other)) {
                return Store.fail(400, "你们已经是好友了");
            }
            Request req = pending(st, u, other);
            if (req == null) {
                req = new Request();
                req.from = u;
                req.to = other;
                st.friendRequests.add(req);
            }
            req.message = r.get("message");
            st.notify(other, "好友申请", u.username + " 请求添加你为好友：" + req.message);
            return Store.ok("申请已发送，等待对方确认", "");
        });
        s.on("Friend/getApplyRequest", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            List<Object> out = new ArrayList<>();
            for (int i = st.friendRequests.size() - 1; i >= 0; i--) {
                Request req = st.friendRequests.get(i);
                if (req.to == u || req.from == u) {
                    Store.User other = req.to == u ? req.from : req.to;
                    Map<String, Object> m = Accounts.card(other);
                    m.put("applyMessage", req.message);
                    m.put("friendState", u.blacklist.contains(other.userId) ? "-1" : req.from == u && "2".equals(req.state) ? "3" : req.state);
                    out.add(m);
                }
            }
            return Store.list(out);
        });
        s.on("Friend/agreeToBeFriend", r -> {
            Store.User u = st.auth(r);
            Store.User other = st.users.get(r.get("friendId"));
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            Request req = other == null ? null : pending(st, other, u);
            if (req == null) {
                return Store.fail(400, "没有待处理的好友申请");
            }
            req.state = "1".equals(r.get("friendsState")) ? "1" : "0";
            st.notify(other, "好友申请", u.username + ("1".equals(req.state) ? " 同意了你的好友申请" : " 拒绝了你的好友申请"));
            return Store.ok("1".equals(req.state) ? "已添加为好友" : "已拒绝", "");
        });
        s.on("Friend/getFriendList", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            String k = r.get("keywords").trim();
            Map<String, List<Object>> groups = new TreeMap<>();
            int count = 0;
            for (Store.User f : st.friends(u)) {
                if (k.isEmpty() || f.username.contains(k)) {
                    String letter = f.username.isEmpty() ? "#" : f.username.substring(0, 1).toUpperCase();
                    if (!groups.containsKey(letter)) {
                        groups.put(letter, new ArrayList<Object>());
                    }
                    groups.get(letter).add(Accounts.card(f));
                    count++;
                }
            }
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("letter", g.getKey());
                m.put("friends", g.getValue());
                out.add(m);
            }
            Map<String, Object> reply = Store.ok(count == 0 ? "暂无好友" : "获取成功", out);
            reply.put("totalCount", count);
            return reply;
        });
        s.on("Friend/delFriend", r -> {
            Store.User u = st.auth(r);
            Store.User other = st.users.get(r.get("friendId"));
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            boolean removed = false;
            for (Request req : st.friendRequests) {
                if ("1".equals(req.state) && ((req.from == u && req.to == other) || (req.from == other && req.to == u))) {
                    req.state = "0";
                    removed = true;
                }
            }
            return removed ? Store.ok("已删除好友", "") : Store.fail(400, "你们还不是好友");
        });
        s.on("Blacklist/addBlackId", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (!st.users.containsKey(r.get("blackId")) || u.userId.equals(r.get("blackId"))) {
                return Store.fail(400, "用户不存在");
            }
            u.blacklist.add(r.get("blackId"));
            return Store.ok("已加入黑名单", "");
        });
        s.on("Blacklist/deleteBlackId", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            return u.blacklist.remove(r.get("blackId")) ? Store.ok("已移出黑名单", "") : Store.fail(400, "该用户不在黑名单中");
        });
        s.on("Unread/allCount", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            int n = 0;
            for (Request req : st.friendRequests) {
                if (req.to == u && "2".equals(req.state)) {
                    n++;
                }
            }
            return Store.ok("获取成功", String.valueOf(n));
        });
    }

    private static Request pending(Store st, Store.User from, Store.User to) {
        for (Request req : st.friendRequests) {
            if (req.from == from && req.to == to && "2".equals(req.state)) {
                return req;
            }
        }
        return null;
    }

    /** How "me" stands to "other": 1 friends, 0 not. */
    static String friendState(Store st, Store.User me, Store.User other) {
        return st.friends(me).contains(other) ? "1" : "0";
    }
}
