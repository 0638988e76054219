// Backend stand-in: SMS codes, registration, log-in, the profile and account settings, uploads.
package com.cytarel.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Accounts {
    static final String SMS_REGISTER = "101";

    private Accounts() {
    }

    static void register(StubServer s, final Store st) {
        s.on("Sms/sendCode", r -> {
            String mobile = r.get("mobile");
            if (!mobile.matches("1\\d{10}")) {
                return Store.fail(400, "请输入正确的手机号");
            }
            if (SMS_REGISTER.equals(r.get("type")) && st.byMobile(mobile) != null) {
                return Store.fail(400, "该手机号已注册");
            }
            st.sendSms(mobile, r.get("type"));
            return Store.ok("验证码已发送", "");
        });
        s.on("Sms/checkCode", r -> st.checkSms(r.get("mobile"), r.get("type"), r.get("mesCode"))
                ? Store.ok("验证成功", "") : Store.fail(400, "验证码错误"));
        s.on("User/checkTheMobileIsNew", r -> st.byMobile(r.get("mobile")) == null
                ? Store.ok("该手机号可以注册", "") : Store.fail(400, "该手机号已注册"));
        s.on("User/register", r -> {
            String mobile = r.get("mobile");
            for (String f : new String[]{"mobile", "password", "mesCode", "username", "sex"}) {
                if (r.get(f).isEmpty()) {
                    return Store.fail(400, "缺少参数 " + f);
                }
            }
            if (st.byMobile(mobile) != null) {
                return Store.fail(400, "该手机号已注册");
            }
            if (!st.checkSms(mobile, SMS_REGISTER, r.get("mesCode"))) {
                return Store.fail(400, "验证码错误");
            }
            Store.User u = st.newUser(mobile, r.get("password"));
            profile(u, r);
            st.notify(u, "欢迎来到知里", "在地图上写下你的第一张纸条吧！");
            return Store.ok("注册成功", "");
        });
        s.on("User/login", r -> {
            Store.User u = st.byMobile(r.get("mobile"));
            if (u == null || !u.password.equals(r.get("password"))) {
                return Store.fail(400, "手机号或密码错误");
            }
            return Store.ok("登录成功", u);
        });
        s.on("User/getInfo", r -> {
            Store.User u = st.auth(r);
            return u == null ? Store.UNAUTHORIZED : Store.ok("获取成功", u);
        });
        s.on("User/updateInfo", r -> {
            Store.User u = st.auth(r);
            if (u == null) {
                return Store.UNAUTHORIZED;
            }
            profile(u, r);
            Store.task(u, "profile");
            return Store.ok("修改成功", "");
        });
        s.on("Public/getUserInfo", r -> {
            Store.User me = st.auth(r);
            if (me == null) {
                return Store.UNAUTHORIZED;
            }
            Store.User u = st.byCustomId(r.get("targetCustomId"));
            if (u == null) {
                return Store.fail(404, "用户不存在");
            }
            Map<String, Object> p = card(u);
            p.put("backgroundImgUrl", u.backgroundImgUrl);
            p.put("sex", u.sex);
            p.put("personSign", u.personSign);
            p.put("addQuestion", u.addQuestion);
            p.put("province", u.province);
            p.put("city", u.city);
            p.put("constellation", "");
            p.put("isCitizen", u.isCitizen);
            p.put("isLandowner", u.isLandowner);
            p.put("friendsState", Social.friendState(st, me, u));
            return Store.ok("获取成功", p);
        });
        s.on("File/uploadFiles", r -> {
            List<String> paths = new ArrayList<>();
            for (StubServer.Upload f : r.files.values()) {
                String path = st.keepFile(f.filename);
                st.putFile(path, f.data);
                paths.add(path);
            }
            return paths.isEmpty() ? Store.fail(400, "没有收到文件") : Store.ok("上传成功", paths);
        });
    }

    /** Sets the profile fields the request carries. */
    private static void profile(Store.User u, StubServer.Request r) {
        Map<String, String> p = r.params;
        if (p.containsKey("username")) u.username = p.get("username");
        if (p.containsKey("sex")) u.sex = p.get("sex");
        if (p.containsKey("birthday")) u.birthday = p.get("birthday");
        if (p.containsKey("personSign")) u.personSign = p.get("personSign");
        if (p.containsKey("addQuestion")) u.addQuestion = p.get("addQuestion");
        if (p.containsKey("headimgUrl")) u.headimgUrl = p.get("headimgUrl");
        if (p.containsKey("backgroundImgUrl")) u.backgroundImgUrl = p.get("backgroundImgUrl");
        if (p.containsKey("province")) u.province = p.get("province");
        if (p.containsKey("provinceId")) u.provinceId = p.get("provinceId");
        if (p.containsKey("city")) u.city = p.get("city");
        if (p.containsKey("cityId")) u.cityId = p.get("cityId");
        if (p.containsKey("area")) u.area = p.get("area");
        if (p.containsKey("areaId")) u.areaId = p.get("areaId");
    }

    /** Who a user is, as lists of people show them. */
    static Map<String, Object> card(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("customId", u.customId);
        m.put("username", u.username);
        m.put("headimgUrl", u.headimgUrl);
        m.put("mobile", u.mobile);
        m.put("personSign", u.personSign);
        return m;
    }
}
