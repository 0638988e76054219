/*
 * Carries the outcome of a check together with a single result object that names a target by id,
 * display name and avatar URL.
 */
package com.cytarel.pro.activity.bean;

import java.io.Serializable;

/** The server's answer read by the screens (JSON read with Gson). */
public class CheckStartChatStatusBean {
    private boolean success;
    private int code;
    private String message;
    /**
     * Gson leaves this null when the reply omits result, so check it before reading the target
     * fields.
     */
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

    /**
     * Serializable, so the target can be put into an Intent or Bundle as one object.
     */
    public static class ResultBean implements Serializable {
        private String targetId;
        private String targetName;
        private String targetHeadimgUrl;

        public String getTargetId() {
            return targetId;
        }

        public String getTargetName() {
            return targetName;
        }

        public String getTargetHeadimgUrl() {
            return targetHeadimgUrl;
        }
    }
}
