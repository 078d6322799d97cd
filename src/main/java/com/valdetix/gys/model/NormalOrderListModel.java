/*
 * Wraps a list of order rows under a single data field. Each row is a nested DataBean holding
 * String values plus an int id. Neither class checks or converts values, so amounts and codes stay
 * as text, and a list that was never set stays null. The getters return the stored references, so
 * the outer list and its rows are shared with whoever set them.
 */
package com.valdetix.gys.model;

import java.util.List;

/**
 * 普通订单列表
 */

public class NormalOrderListModel {


    /**
     * This field is null until setData is called, so callers iterating it must guard against null.
     * An empty list simply yields no rows.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * code : 453200ZS20021800012
         * created : 2020-02-18 18:00:12
         * factoryName :
         * id : 42
         * memberLevelName : json
         * offerPrice : 1319
         * paymentWay : 1
         * specificationsName : 条条
         * statusValue : 已关单
         * totalAmount : 1319
         * type : 1
         * userPic : 以分号分隔的图片地址
         */

        private String code;
        private String created;
        private String factoryName;
        /**
         * This is the only non-String field. An int defaults to 0 when never set, so 0 cannot be
         * told apart from a missing id.
         */
        private int id;
        private String memberLevelName;
        /**
         * offerPrice and totalAmount are separate text fields. The sample has both at the same
         * value, but nothing here ties them together.
         */
        private String offerPrice;
        private String paymentWay;
        private String specificationsName;
        private String statusValue;
        private String totalAmount;
        private String type;
        /**
         * Holds several image addresses in one string, separated by semicolons according to the
         * sample, so split on ';' to get each address.
         */
        private String userPic;

        public String getCode() {
            return code;
        }

        public String getCreated() {
            return created;
        }

        public String getFactoryName() {
            return factoryName;
        }

        public int getId() {
            return id;
        }

        public String getMemberLevelName() {
            return memberLevelName;
        }

        public String getOfferPrice() {
            return offerPrice;
        }

        public String getPaymentWay() {
            return paymentWay;
        }

        public String getSpecificationsName() {
            return specificationsName;
        }

        public String getStatusValue() {
            return statusValue;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getType() {
            return type;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setFactoryName(String factoryName) {
            this.factoryName = factoryName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMemberLevelName(String memberLevelName) {
            this.memberLevelName = memberLevelName;
        }

        public void setOfferPrice(String offerPrice) {
            this.offerPrice = offerPrice;
        }

        public void setPaymentWay(String paymentWay) {
            this.paymentWay = paymentWay;
        }

        public void setSpecificationsName(String specificationsName) {
            this.specificationsName = specificationsName;
        }

        public void setStatusValue(String statusValue) {
            this.statusValue = statusValue;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }
    }
}
