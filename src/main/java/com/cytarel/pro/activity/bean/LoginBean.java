/*
 * Envelope for a sign-in reply whose result is a single ResultBean, not a list, holding the
 * account's profile and token. Gson fills the fields by name. The envelope has no setters, and
 * within ResultBean only the mobile number can be changed after parsing. Check success or code
 * first, since a reply without a result key leaves result null.
 */
package com.cytarel.pro.activity.bean;

import java.io.Serializable;

/** The server's answer read by the screens (JSON read with Gson). */
public class LoginBean {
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

    /**
     * Profile record. Every value, including the ids, coordinates and is-prefixed fields, is kept
     * as a String, so callers parse values themselves; for example, Double.parseDouble on
     * ownLatitude throws if the text is empty or not a number.
     */
    public static class ResultBean implements Serializable {
        private String userId;
        private String customId;
        /**
         * Returned exactly as received; nothing here checks it.
         */
        private String token;
        private String username;
        private String mobile;
        private String headimgUrl;
        private String backgroundImgUrl;
        private String sex;
        private String birthday;
        private String personSign;
        private String addQuestion;
        private String province;
        private String provinceId;
        private String city;
        private String cityId;
        private String area;
        private String areaId;
        /**
         * These are text, so compare them as strings; a missing key leaves null, not false.
         */
        private String isCitizen;
        private String isLandowner;
        /**
         * Coordinates are strings; a missing key gives null, which Double.parseDouble rejects with
         * NullPointerException.
         */
        private String ownLatitude;
        private String ownLongitude;
        private String taskLevel;
        private String qq;
        private String wx;
        private String wb;

        public String getUserId() {
            return userId;
        }

        public String getCustomId() {
            return customId;
        }

        public String getToken() {
            return token;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * The only setter in this class, so the number can be replaced in place after parsing
         * while every other field keeps its parsed value.
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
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

        public String getBirthday() {
            return birthday;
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

        public String getProvinceId() {
            return provinceId;
        }

        public String getCity() {
            return city;
        }

        public String getCityId() {
            return cityId;
        }

        public String getArea() {
            return area;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getIsCitizen() {
            return isCitizen;
        }

        public String getIsLandowner() {
            return isLandowner;
        }

        public String getOwnLatitude() {
            return ownLatitude;
        }

        public String getOwnLongitude() {
            return ownLongitude;
        }

        public String getTaskLevel() {
            return taskLevel;
        }

        public String getQq() {
            return qq;
        }

        public String getWx() {
            return wx;
        }

        public String getWb() {
            return wb;
        }
    }
}
