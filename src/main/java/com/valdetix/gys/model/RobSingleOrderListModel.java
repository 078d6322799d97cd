/*
 * Wraps a list of DataBean rows together with one UnreadOrder that holds two unread counters.
 * Every value, flags and counts included, is a String, so screens compare text or parse numbers
 * themselves. Only getters exist.
 */
package com.valdetix.gys.model;

import java.util.List;

/**
 * One page of customers' advance orders, with the unread counts of the match list.
 */
public class RobSingleOrderListModel {
    private List<DataBean> data;
    private UnreadOrder unreadOrder;

    public List<DataBean> getData() {
        return data;
    }

    public UnreadOrder getUnreadOrder() {
        return unreadOrder;
    }

    /**
     * One advance order in the list. isIous, isFirst, isRead, similar and match are text flags,
     * not booleans, so any check must compare strings. advanceOrderMatchStatus sits beside
     * advanceOrderMatchStatusValue, and the two are read through separate getters.
     */
    public static class DataBean {
        private String id;
        private String code;
        private String memberLevelName;
        private String specificationsName;
        private String isIous;
        private String similar;
        private String isFirst;
        private String match;
        private String advanceOrderMatchStatus;
        private String advanceOrderMatchStatusValue;
        private String userMobile;
        private String isRead;
        private String userPic;
        private String status;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getMemberLevelName() {
            return memberLevelName;
        }

        public String getSpecificationsName() {
            return specificationsName;
        }

        public String getIsIous() {
            return isIous;
        }

        public String getSimilar() {
            return similar;
        }

        public String getIsFirst() {
            return isFirst;
        }

        public String getMatch() {
            return match;
        }

        public String getAdvanceOrderMatchStatus() {
            return advanceOrderMatchStatus;
        }

        public String getAdvanceOrderMatchStatusValue() {
            return advanceOrderMatchStatusValue;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public String getIsRead() {
            return isRead;
        }

        public String getUserPic() {
            return userPic;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * Both counters arrive as Strings and must be parsed before adding or comparing them; for
     * example, Integer.parseInt("3") gives 3. Integer.parseInt throws NumberFormatException on
     * empty or null text.
     */
    public static class UnreadOrder {
        private String advanceOrderSelectedUnreadNumber;
        private String advanceOrderMatchAgainUnreadNumber;

        public String getAdvanceOrderSelectedUnreadNumber() {
            return advanceOrderSelectedUnreadNumber;
        }

        public String getAdvanceOrderMatchAgainUnreadNumber() {
            return advanceOrderMatchAgainUnreadNumber;
        }
    }
}
