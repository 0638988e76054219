/*
 * Envelope for a list of posts. Each ResultBean holds the author, the text and fileUrl, tag text
 * and colour, coordinates, creation time, and praise, reply and retransmission counts. Gson fills
 * every field by name. Only praiseCount and praiseState have setters, so those two can be changed
 * in place after parsing while the rest keep their parsed values.
 */
package com.cytarel.pro.activity.bean;

import java.io.Serializable;
import java.util.List;

/** The server's answer read by the screens (JSON read with Gson). */
public class ZhiTiaoFragmentBean {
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

    public static class ResultBean implements Serializable {
        private String scripId;
        private String userId;
        private String customId;
        private String username;
        private String headimgUrl;
        private String message;
        /**
         * The one numeric field of the item: an absent key leaves 0, and a value that is not a
         * number makes parsing of the whole reply fail.
         */
        private int messageType;
        private String fileUrl;
        private String atUser;
        private String tagContent;
        private String tagColor;
        /**
         * Coordinates are text; a missing key gives null.
         */
        private String latitude;
        private String longitude;
        private String createTime;
        /**
         * A String even though it is a count, so a change must parse and reformat it: for example,
         * "4" becomes Integer.parseInt("4") + 1 = 5 and is stored back as "5" through
         * setPraiseCount.
         */
        private String praiseCount;
        /**
         * Text like the counts; setPraiseState replaces it, and nothing here keeps it in step with
         * praiseCount.
         */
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

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getPraiseState() {
            return praiseState;
        }

        public void setPraiseState(String praiseState) {
            this.praiseState = praiseState;
        }

        public String getReplyCount() {
            return replyCount;
        }

        public String getRetransmissionInCount() {
            return retransmissionInCount;
        }
    }
}
