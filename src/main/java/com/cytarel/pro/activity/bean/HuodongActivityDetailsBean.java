/*
 * Reads a reply whose result is one detailed record: who posted it (ids, name, avatar, signature),
 * what and where it is (name, type name, address, coordinates), its cost, people count, times,
 * text, file URL, counters and the list of joined users. Every value except the nested list is a
 * String, so numbers such as coordinates and counts must be parsed by the caller.
 */
package com.cytarel.pro.activity.bean;

import java.io.Serializable;
import java.util.List;

/** The server's answer read by the screens (JSON read with Gson). */
public class HuodongActivityDetailsBean {
    private boolean success;
    private int code;
    private String message;
    /**
     * Null when the JSON has no result object, so callers check it before reading any field.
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

    public static class ResultBean implements Serializable {
        private String activeId;
        private String userId;
        private String customId;
        private String username;
        private String headimgUrl;
        private String personSign;
        private String name;
        private String activeTypeName;
        private String address;
        private String addressDetail;
        /**
         * Latitude and longitude arrive as strings; a map screen must parse them, for example
         * Double.parseDouble("31.2") gives 31.2, while a null or empty value throws there.
         */
        private String latitude;
        private String longitude;
        private String cost;
        /**
         * Like joinCount further down, peopleNum is a string and has to be parsed before the two
         * can be compared as numbers.
         */
        private String peopleNum;
        private String time;
        private String createTime;
        private String message;
        private String fileUrl;
        private String joinCount;
        private String joinState;
        private String replyCount;
        private String retransmissionOutCount;
        /**
         * Each entry holds only a userId and an avatar URL; the field is null when the JSON omits
         * the array.
         */
        private List<JoinUsersBean> joinUsers;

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

        public String getPersonSign() {
            return personSign;
        }

        public String getName() {
            return name;
        }

        public String getActiveTypeName() {
            return activeTypeName;
        }

        public String getAddress() {
            return address;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getCost() {
            return cost;
        }

        public String getPeopleNum() {
            return peopleNum;
        }

        public String getTime() {
            return time;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getMessage() {
            return message;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getJoinCount() {
            return joinCount;
        }

        public String getJoinState() {
            return joinState;
        }

        public String getReplyCount() {
            return replyCount;
        }

        public String getRetransmissionOutCount() {
            return retransmissionOutCount;
        }

        public List<JoinUsersBean> getJoinUsers() {
            return joinUsers;
        }

        /**
         * Serializable like its parent, which the record needs so its joinUsers list can serialize
         * along with it in an Intent or Bundle.
         */
        public static class JoinUsersBean implements Serializable {
            private String userId;
            private String headimgUrl;

            public String getUserId() {
                return userId;
            }

            public String getHeadimgUrl() {
                return headimgUrl;
            }
        }
    }
}
