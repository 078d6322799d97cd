/*
 * Wraps a list of match history rows under one data field. Each DataBean row keeps ids, batch and
 * sheet numbers and prices, one image and a unit, all as Strings with plain accessors and no
 * checks.
 */
package com.valdetix.gys.model;

import java.util.List;

/**
 * 随心抢订单历史
 */

public class RobMatchHistoryListModel {
    /**
     * This field is null until setData runs. The getter returns this same list, so changes made by
     * callers are seen here.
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
         * batchNum : 1
         * batchPrice : 33.0
         * sheetPrice : 33.0
         * advanceOrderId : 110935111503581185611582100870618
         * matchImg : null
         * unit : 件
         * id : 126870766439481344
         */

        private String advanceOrderId;
        private String batchNum;
        private String batchPrice;
        private String id;
        /**
         * Unlike the image lists in the other models, this is a single string. It is null in the
         * sample, so readers must handle null.
         */
        private String matchImg;
        /**
         * Prices are text with a decimal part in the sample, so parse them as decimals before any
         * arithmetic.
         */
        private String sheetPrice;
        private String unit;

        public String getAdvanceOrderId() {
            return advanceOrderId;
        }

        public String getBatchNum() {
            return batchNum;
        }

        public String getBatchPrice() {
            return batchPrice;
        }

        public String getId() {
            return id;
        }

        public String getMatchImg() {
            return matchImg;
        }

        public String getSheetPrice() {
            return sheetPrice;
        }

        public String getUnit() {
            return unit;
        }

        public void setAdvanceOrderId(String advanceOrderId) {
            this.advanceOrderId = advanceOrderId;
        }

        public void setBatchNum(String batchNum) {
            this.batchNum = batchNum;
        }

        public void setBatchPrice(String batchPrice) {
            this.batchPrice = batchPrice;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMatchImg(String matchImg) {
            this.matchImg = matchImg;
        }

        public void setSheetPrice(String sheetPrice) {
            this.sheetPrice = sheetPrice;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
