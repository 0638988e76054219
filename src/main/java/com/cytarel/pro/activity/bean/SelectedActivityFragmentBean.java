/*
 * Envelope for a grouped user list with the same two-level shape as MeFriendsFragmentBean: letter
 * groups hold FriendsBean entries, and totalCount sits beside them. Here the entries have no
 * mobile or personSign, and selected is their only field with a setter.
 */
package com.cytarel.pro.activity.bean;

import java.io.Serializable;
import java.util.List;

/** The server's answer read by the screens (JSON read with Gson). */
public class SelectedActivityFragmentBean {
    private boolean success;
    private int code;
    private String message;
    private List<ResultBean> result;
    /**
     * Defaults to 0 when the key is missing, so it cannot tell an absent count from an empty
     * result.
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

    public static class ResultBean implements Serializable {
        private String letter;
        private List<FriendsBean> friends;

        public String getLetter() {
            return letter;
        }

        public List<FriendsBean> getFriends() {
            return friends;
        }

        /**
         * Serializable, as Java serialization of the enclosing group requires.
         */
        public static class FriendsBean implements Serializable {
            private String userId;
            private String customId;
            private String username;
            private String headimgUrl;
            /**
             * False after parsing unless the JSON has a selected key; setSelected is how code
             * changes it later.
             */
            private boolean selected;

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

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
