/*
 * Holds a list of receipt rows, each with amount, codes, pay time, status and type text, and a
 * thaw amount as plain Strings. Both the wrapper and the row type implement Serializable, so a
 * filled model can go through Java object serialization as one graph.
 */
package com.valdetix.gys.model.my;

import java.io.Serializable;
import java.util.List;

public class ReceiptBillModel implements Serializable {


    /**
     * The list's contents serialize only because DataBean also implements Serializable; a row type
     * without it would make writing this model throw NotSerializableException. The List
     * implementation passed to the setter must be serializable too.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row. Unlike ReceiptBillDetailModel, it has a single thawAmount, and it carries an id and
     * typeValue instead of an order id and order type.
     */
    public static class DataBean implements Serializable {


        private String amount;
        private String code;
        private String fundValue;
        private String id;
        private String orderCode;
        private String payTime;
        private String statusValue;
        /**
         * Single thaw figure, where the detail model splits thaw data into two numbered entries.
         */
        private String thawAmount;
        private String typeValue;
        private String userId;

        public String getAmount() {
            return amount;
        }

        public String getCode() {
            return code;
        }

        public String getFundValue() {
            return fundValue;
        }

        public String getId() {
            return id;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getStatusValue() {
            return statusValue;
        }

        public String getThawAmount() {
            return thawAmount;
        }

        public String getTypeValue() {
            return typeValue;
        }

        public String getUserId() {
            return userId;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setFundValue(String fundValue) {
            this.fundValue = fundValue;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setStatusValue(String statusValue) {
            this.statusValue = statusValue;
        }

        public void setThawAmount(String thawAmount) {
            this.thawAmount = thawAmount;
        }

        public void setTypeValue(String typeValue) {
            this.typeValue = typeValue;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
