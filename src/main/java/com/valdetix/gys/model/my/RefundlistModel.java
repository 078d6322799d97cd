/*
 * Holds a data list of refund rows with getters only; every value is a String.
 */
package com.valdetix.gys.model.my;

import java.util.List;

/**
 * One page of refunds.
 */
public class RefundlistModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * amount is text, so a page total needs each row parsed first. typeValue is plain text.
     */
    public static class DataBean {
        private String orderCode;
        private String completionTime;
        private String typeValue;
        private String amount;

        public String getOrderCode() {
            return orderCode;
        }

        public String getCompletionTime() {
            return completionTime;
        }

        public String getTypeValue() {
            return typeValue;
        }

        public String getAmount() {
            return amount;
        }
    }
}
