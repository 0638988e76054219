package com.cytarel.pro.activity.bean;

import java.util.List;

/** The server's answer read by the screens (JSON read with Gson). */
public class UploadFileBean {
    private boolean success;
    private int code;
    private String message;
    private List<String> result;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getResult() {
        return result;
    }
}
