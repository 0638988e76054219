package com.cytarel.pro.activity.bean;

/** The server's answer read by the screens (JSON read with Gson). */
public class RongYunGetTokenBean {
    private int code;
    private String userId;
    private String token;

    public int getCode() {
        return code;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
