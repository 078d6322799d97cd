/*
 * Holds three account-level totals (cost, freeze and unfreeze) as text, plus a list of per-record
 * entries. Each entry stores its fields as given and adds one derived value, getStatus, which
 * turns the isWithdraw code into a Chinese display label. Nothing here checks that the entries add
 * up to the totals; the two are kept side by side, not computed from each other.
 */
package com.valdetix.gys.model.my;

import java.util.List;

public class FreezingAmountModel {


    /**
     * Totals are Strings, so any arithmetic on them needs parsing by the caller, and a null or
     * non-numeric value is stored without complaint.
     */
    private String cost;
    private String freeze;
    private String unfreeze;
    /**
     * Null until setData runs; getData returns this same list object.
     */
    private List<DataBean> data;

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getFreeze() {
        return freeze;
    }

    public void setFreeze(String freeze) {
        this.freeze = freeze;
    }

    public String getUnfreeze() {
        return unfreeze;
    }

    public void setUnfreeze(String unfreeze) {
        this.unfreeze = unfreeze;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {


        private String code;
        private String cost;
        private String delayExplain;
        private String freeze;
        private String id;
        /**
         * This is the status code read by getStatus; only "0", "1" and "2" map to a label.
         */
        private String isWithdraw;
        private String paymentMethod;
        private String supplierProceedsId;
        private String type;
        private String unfreezeDate;

        public String getCode() {
            return code;
        }

        public String getCost() {
            return cost;
        }

        public String getDelayExplain() {
            return delayExplain;
        }

        public String getFreeze() {
            return freeze;
        }

        public String getId() {
            return id;
        }

        public String getIsWithdraw() {
            return isWithdraw;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        /**
         * Derived only, with no backing field or setter. For example, isWithdraw "2" returns
         * "申请中", while "3", " 1" or "01" match no case and fall through to the empty string,
         * because the switch compares exact text.
         */
        public String getStatus() {
            // A String switch calls hashCode on the value, so a null isWithdraw is
            // answered with the empty string before the switch.
            if (isWithdraw == null) {
                return "";
            }
            switch (isWithdraw) {
                case "0":
                    return "未提现";
                case "1":
                    return "已提现";
                case "2":
                    return "申请中";
            }
            // Reached for any code outside the three cases, giving the same empty result as a null
            // code.
            return "";
        }

        public String getSupplierProceedsId() {
            return supplierProceedsId;
        }

        public String getType() {
            return type;
        }

        public String getUnfreezeDate() {
            return unfreezeDate;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public void setDelayExplain(String delayExplain) {
            this.delayExplain = delayExplain;
        }

        public void setFreeze(String freeze) {
            this.freeze = freeze;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsWithdraw(String isWithdraw) {
            this.isWithdraw = isWithdraw;
        }

        public void setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public void setSupplierProceedsId(String supplierProceedsId) {
            this.supplierProceedsId = supplierProceedsId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUnfreezeDate(String unfreezeDate) {
            this.unfreezeDate = unfreezeDate;
        }
    }
}
