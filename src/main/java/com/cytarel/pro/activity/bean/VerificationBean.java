package com.cytarel.pro.activity.bean;

/** The server's answer read by the screens (JSON read with Gson). */
public class VerificationBean {
    private boolean success;
    private int code;
    private String message;
    private String result;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }
}
