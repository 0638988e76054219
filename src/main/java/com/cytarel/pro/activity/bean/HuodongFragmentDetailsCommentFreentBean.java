/*
 * Envelope for a list of replies: the outcome fields sit beside result, and each ResultBean names
 * its author and may carry a nested ReplyToUserBean for the user it answers. Nothing has a setter,
 * so Gson fills every field by its name, and renaming a field stops it reading its key. An absent
 * result key leaves getResult returning null.
 */
package com.cytarel.pro.activity.bean;

import java.io.Serializable;
import java.util.List;

/** The server's answer read by the screens (JSON read with Gson). */
public class HuodongFragmentDetailsCommentFreentBean {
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
     * One reply; createTime stays a string and is not parsed here.
     */
    public static class ResultBean implements Serializable {
        private String replyId;
        private String userId;
        private String customId;
        private String username;
        private String headimgUrl;
        private String message;
        private String createTime;
        /**
         * Null when the JSON has no replyToUser key, so check it before calling its getters.
         */
        private ReplyToUserBean replyToUser;

        public String getReplyId() {
            return replyId;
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

        public String getCreateTime() {
            return createTime;
        }

        public ReplyToUserBean getReplyToUser() {
            return replyToUser;
        }

        /**
         * Must stay Serializable: serializing a ResultBean whose replyToUser is set would
         * otherwise fail with NotSerializableException.
         */
        public static class ReplyToUserBean implements Serializable {
            private String userId;
            private String username;

            public String getUserId() {
                return userId;
            }

            public String getUsername() {
                return username;
            }
        }
    }
}
