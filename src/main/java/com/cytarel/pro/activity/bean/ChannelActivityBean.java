/*
 * Wraps one reply whose result is a list of entries, each with an id, text content and an image
 * URL; the other fields flag and describe the outcome.
 */
package com.cytarel.pro.activity.bean;

import java.io.Serializable;
import java.util.List;

/** The server's answer read by the screens (JSON read with Gson). */
public class ChannelActivityBean {
    private boolean success;
    private int code;
    private String message;
    /**
     * Stays null when the reply has no result key, so callers should check it before iterating.
     */
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String channelId;
        private String content;
        private String imgUrl;

        public String getChannelId() {
            return channelId;
        }

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
