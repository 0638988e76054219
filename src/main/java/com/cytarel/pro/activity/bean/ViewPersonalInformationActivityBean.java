/*
 * Envelope for one user's profile: result is a single ResultBean, not a list, with name, images,
 * sex, constellation, sign, place and status fields, all kept as strings. Gson fills them by field
 * name and no setter exists, so the values are fixed once parsed. Compared with LoginBean's
 * result, it has no token, mobile, place ids or coordinates, and it adds constellation and
 * friendsState.
 */
package com.cytarel.pro.activity.bean;

import java.io.Serializable;

/** The server's answer read by the screens (JSON read with Gson). */
public class ViewPersonalInformationActivityBean {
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
        private String userId;
        private String customId;
        private String username;
        private String headimgUrl;
        private String backgroundImgUrl;
        private String sex;
        private String constellation;
        private String personSign;
        private String addQuestion;
        private String province;
        private String city;
        /**
         * Kept as strings like LoginBean's is-prefixed fields, so a missing key gives null rather
         * than false.
         */
        private String isCitizen;
        private String isLandowner;
        /**
         * Text, so compare it with equals; it is null when the reply lacks the key.
         */
        private String friendsState;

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

        public String getBackgroundImgUrl() {
            return backgroundImgUrl;
        }

        public String getSex() {
            return sex;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getPersonSign() {
            return personSign;
        }

        public String getAddQuestion() {
            return addQuestion;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getIsCitizen() {
            return isCitizen;
        }

        public String getIsLandowner() {
            return isLandowner;
        }

        public String getFriendsState() {
            return friendsState;
        }
    }
}
