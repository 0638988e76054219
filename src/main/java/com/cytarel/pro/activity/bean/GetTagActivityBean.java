/*
 * Reads a list of tags, each with a tagId, a colour string and a content text; the list as a whole
 * and each tag's colour and content have setters, so callers can edit them after parsing.
 */
package com.cytarel.pro.activity.bean;

import java.io.Serializable;
import java.util.List;

/** The server's answer read by the screens (JSON read with Gson). */
public class GetTagActivityBean {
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
     * Replaces the list reference itself; the old list object is not changed.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * Has no setter, so a tag keeps the id the server gave it while its colour and content
         * change.
         */
        private String tagId;
        private String color;
        private String content;

        public String getTagId() {
            return tagId;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
