/*
 * Envelope for a list reply: success, code and message give the outcome, and result holds one
 * ResultBean per entry. Gson fills every field by its name, since there are no setters, so
 * renaming a field stops it reading its key. Check success or code before walking result, because
 * a key missing from the JSON leaves result null rather than an empty list.
 */
package com.cytarel.pro.activity.bean;

import java.io.Serializable;
import java.util.List;

/** The server's answer read by the screens (JSON read with Gson). */
public class HuodongFragmentBean {
    private boolean success;
    private int code;
    private String message;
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

    /**
     * One entry of the list; being Serializable, it can be written with Java serialization even
     * though the envelope cannot. Every field is text, so time comes back exactly as the server
     * wrote it.
     */
    public static class ResultBean implements Serializable {
        private String activeId;
        private String userId;
        private String customId;
        private String username;
        private String headimgUrl;
        private String name;
        private String address;
        private String time;
        private String fileUrl;

        public String getActiveId() {
            return activeId;
        }

        public String getUserId() {
            return userId;
        }

        public String getCustomId() {
            return customId;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadimgUrl() {
            return headimgUrl;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getTime() {
            return time;
        }

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
