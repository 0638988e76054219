package com.cytarel.pro.activity.bean;

/** The server's answer read by the screens (JSON read with Gson). */
public class ImgBean {
    private String name;
    private int resId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
