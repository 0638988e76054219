/*
 * Reads a list of entries, each a helpId with a title, plus a separate totalCount integer.
 */
package com.cytarel.pro.activity.bean;

import java.io.Serializable;
import java.util.List;

/** The server's answer read by the screens (JSON read with Gson). */
public class HelpFragmentBEAN {
    private boolean success;
    private int code;
    private String message;
    private List<ResultBean> result;
    /**
     * Comes from its own JSON key and is not derived from the size of result; it stays 0 when the
     * key is missing, so comparing it with the list size is left to the caller.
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
        private String helpId;
        private String title;

        public String getHelpId() {
            return helpId;
        }

        public String getTitle() {
            return title;
        }
    }
}
