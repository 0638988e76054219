/*
 * Envelope whose result is one ResultBean holding a share title, message text, share URL and image
 * URL, all strings read by field name. No setters exist, and result is null if the reply lacks it,
 * so check success or code before reading the fields.
 */
package com.cytarel.pro.activity.bean;

import java.io.Serializable;

/** The server's answer read by the screens (JSON read with Gson). */
public class ShareAppInfoBean {
    private boolean success;
    private int code;
    private String message;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String shareTitle;
        private String message;
        private String shareUrl;
        private String shareImg;

        public String getShareTitle() {
            return shareTitle;
        }

        public String getMessage() {
            return message;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareImg() {
            return shareImg;
        }
    }
}
