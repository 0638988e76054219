/*
 * Reads a reply whose result holds a joinOrder string and a nested minDistanceVal object with a
 * user's avatar URL and name; the class nesting mirrors the JSON, one class per object.
 */
package com.cytarel.pro.activity.bean;

import java.io.Serializable;

/** The server's answer read by the screens (JSON read with Gson). */
public class EncounterEncounterBean {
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
        /**
         * Kept as the raw string the server sends; nothing here parses it into a number.
         */
        private String joinOrder;
        /**
         * Null when the reply has no minDistanceVal object, so its getters cannot be reached then.
         */
        private MinDistanceValBean minDistanceVal;

        public String getJoinOrder() {
            return joinOrder;
        }

        public MinDistanceValBean getMinDistanceVal() {
            return minDistanceVal;
        }

        public static class MinDistanceValBean implements Serializable {
            private String headimgUrl;
            private String username;

            public String getHeadimgUrl() {
                return headimgUrl;
            }

            public String getUsername() {
                return username;
            }
        }
    }
}
