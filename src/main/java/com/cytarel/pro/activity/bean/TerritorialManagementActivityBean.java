/*
 * Envelope for a flat user list with a totalCount beside it; unlike the grouped list beans, result
 * holds the user entries directly. Only the envelope is read-only: each ResultBean has a setter
 * for every field, so code can change an entry after Gson fills it by field name.
 */
package com.cytarel.pro.activity.bean;

import java.io.Serializable;
import java.util.List;

/** The server's answer read by the screens (JSON read with Gson). */
public class TerritorialManagementActivityBean {
    private boolean success;
    private int code;
    private String message;
    private List<ResultBean> result;
    /**
     * An int, so a missing key and a real count of zero both read as 0; it is not derived from the
     * size of result.
     */
    private int totalCount;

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

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Serializable, so an entry can be written with Java serialization without its envelope.
     */
    public static class ResultBean implements Serializable {
        private String userId;
        private String customId;
        private String username;
        private String headimgUrl;
        private String personSign;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCustomId() {
            return customId;
        }

        public void setCustomId(String customId) {
            this.customId = customId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getHeadimgUrl() {
            return headimgUrl;
        }

        public void setHeadimgUrl(String headimgUrl) {
            this.headimgUrl = headimgUrl;
        }

        public String getPersonSign() {
            return personSign;
        }

        public void setPersonSign(String personSign) {
            this.personSign = personSign;
        }
    }
}
