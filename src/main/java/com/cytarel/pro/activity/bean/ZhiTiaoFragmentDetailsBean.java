/*
 * Envelope for one post rather than a list: result is a single ResultBean with the same author,
 * text, file, tag, time and count fields as ZhiTiaoFragmentBean's item, minus the coordinates.
 * Unlike that item, it has no setters at all, so praise changes cannot be written back into it.
 * Gson fills each field by its name, and a reply without result leaves it null.
 */
package com.cytarel.pro.activity.bean;

import java.io.Serializable;

/** The server's answer read by the screens (JSON read with Gson). */
public class ZhiTiaoFragmentDetailsBean {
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
        private String scripId;
        private String userId;
        private String customId;
        private String username;
        private String headimgUrl;
        private String message;
        /**
         * Parsed as an int, so a missing key reads as 0, and a non-numeric value makes Gson throw
         * while parsing.
         */
        private int messageType;
        private String fileUrl;
        private String atUser;
        private String tagContent;
        private String tagColor;
        private String createTime;
        /**
         * Counts arrive as strings, so parse them before doing arithmetic; expect null when a key
         * is absent, which Integer.parseInt rejects with NumberFormatException.
         */
        private String praiseCount;
        private String praiseState;
        private String replyCount;
        private String retransmissionInCount;

        public String getScripId() {
            return scripId;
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

        public String getMessage() {
            return message;
        }

        public int getMessageType() {
            return messageType;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getAtUser() {
            return atUser;
        }

        public String getTagContent() {
            return tagContent;
        }

        public String getTagColor() {
            return tagColor;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        public String getPraiseState() {
            return praiseState;
        }

        public String getReplyCount() {
            return replyCount;
        }

        public String getRetransmissionInCount() {
            return retransmissionInCount;
        }
    }
}
