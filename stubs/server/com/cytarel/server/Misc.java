// Backend stand-in: the agreement pages, help, feedback, system messages, the app's share info
// and version, third-party bindings, phone and password changes, account deletion and the
// friend-question list.
package com.cytarel.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers request handlers on a StubServer that answer from fixed tables or from the shared
 * Store. Help ids are one-based positions in HELP, so getDetail subtracts one and answers 404 for
 * anything outside the table. Most handlers first resolve the caller with st.auth and return
 * UNAUTHORIZED when that gives null; the agreement, help, version and question handlers answer
 * without it. Third-party binding accepts type 2, 3 or 4, and a type starting with a minus sign
 * unbinds by clearing that field.
 */
final class Misc {
    static final String[][] HELP = {
            {"怎么发布纸条？", "在知里页点“发纸条”，写下内容，可以配图片、视频、链接或@好友，选好标签后发布。纸条会留在你当前的位置。"},
            {"怎么成为公民？", "完成2级任务后，在知里页点“公民”即可注册为所在领地的公民。"},
            {"怎么申请领主？", "成为公民并完成10级任务后，在知里页点“领主”提交申请。每个领地只有一位领主。"},
            {"收不到验证码怎么办？", "请确认手机号正确，稍等一分钟后重新获取。"}};
    static final String[] QUESTIONS = {"你最喜欢的城市是？", "你的爱好是什么？", "我们是怎么认识的？", "你最喜欢的食物是？"};

    private Misc() {
    }

    static void register(StubServer s, final Store st) {
        s.on("Agreement/userPrivacy", r -> new StubServer.Page("隐私政策",
                "我们只收集提供服务所需的信息：手机号、你发布的纸条和轰趴、你所在的位置。你的信息不会出售给任何第三方。"));
        s.on("Agreement/userAgreement", r -> new StubServer.Page("用户协议",
                "请文明发布内容，不得发布违法、骚扰或虚假信息。违反协议的内容会被删除，账号可能被停用。"));
        s.on("Help/getList", r -> {
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < HELP.length; i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("helpId", String.valueOf(i + 1));
                m.put("title", HELP[i][0]);
                out.add(m);
            }
            return Store.list(out);
        });
        s.on("Help/getDetail", r -> {
            int i = (int) Store.num(r.get("helpId")) - 1;
            if (i < 0 || i >= HELP.length) {
                return Store.fail(404, "帮助不存在");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", HELP[i][0]);
            m.put("content", HELP[i][1]);
            return Store.ok("获取成功", m);
        });
        s.on("Public/sendComplain", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (r.get("message").trim().isEmpty()) {
                return Store.fail(400, "请输入反馈内容");
            }
            Map<String, String> c = new LinkedHashMap<>();
            c.put("userId", u.userId);
            c.put("message", r.get("message"));
            c.put("fileUrl", r.get("fileUrl"));
            st.complaints.add(c);
            return Store.ok("反馈成功，感谢你的建议", "");
        });
        s.on("Smessage/getList", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            List<Map<String, Object>> mine = st.systemMessages.get(u.userId);
            return Store.list(mine == null ? new ArrayList<Object>() : new ArrayList<Object>(mine));
        });
        s.on("Public/shareAppInfo", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("shareTitle", "来知里，看看身边的纸条");
            m.put("message", u.username + " 邀请你加入知里");
            m.put("shareUrl", "https://app.example/invite?customId=" + u.customId);
            m.put("shareImg", "");
            return Store.ok("获取成功", m);
        });
        s.on("User/shareSuccess", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            Store.task(u, "share");
            return Store.ok("分享成功", "");
        });
        s.on("Public/getNewVersionInfo", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("version", st.latestVersion);
            m.put("message", "修复了一些问题，体验更流畅");
            m.put("url", "https://app.example/download/zhili.apk");
            return Store.ok("获取成功", m);
        });
        s.on("User/associatedThird", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            String type = r.get("type");
            boolean unbind = type.startsWith("-");
            String account = unbind ? "" : r.get("thirdAccount");
            if (!unbind && account.isEmpty()) {
                return Store.fail(400, "授权失败");
            }
            switch (type.replace("-", "")) {
                case "2":
                    u.wx = account;
                    break;
                case "3":
                    u.qq = account;
                    break;
                case "4":
                    u.wb = account;
                    break;
                default:
                    return Store.fail(400, "不支持的绑定类型");
            }
            return Store.ok(unbind ? "解绑成功" : "绑定成功", "");
        });
        s.on("User/updateMobile", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (!st.checkSms(r.get("mobile"), "104", r.get("mesCode"))) {
                return Store.fail(400, "验证码错误");
            }
            if (st.byMobile(r.get("mobile")) != null) {
                return Store.fail(400, "该手机号已注册");
            }
            u.mobile = r.get("mobile");
            return Store.ok("手机号已更换", "");
        });
        s.on("User/updatePassword", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            if (!st.checkSms(u.mobile, "103", r.get("mesCode"))) {
                return Store.fail(400, "验证码错误");
            }
            if (r.get("password").isEmpty()) {
                return Store.fail(400, "请输入新密码");
            }
            u.password = r.get("password");
            return Store.ok("密码已修改", "");
        });
        s.on("User/cancellation", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            st.users.remove(u.userId);
            return Store.ok("账号已注销", "");
        });
        s.on("addQuestion/addQuestionList", r -> {
            List<Object> out = new ArrayList<>();
            for (String q : QUESTIONS) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("message", q);
                m.put("selected", false);
                out.add(m);
            }
            return Store.list(out);
        });
    }
}
