/*
 * Wraps a status code, a message and a list of thaw entries. Each entry stores payment and freeze
 * details plus an isChecked flag that starts false and is tied to none of the other fields.
 */
package com.valdetix.gys.model.my;

import java.util.List;

public class ThawAmountModel {


    private String message;
    /**
     * Primitive int, so it reads 0 until setStatus is called.
     */
    private int status;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared after its accessors, which has no effect in Java; it is null until setData runs.
     */
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public  static class DataBean {

        private String code;
        private String freeze;
        private String id;
        private String paymentMethod;
        /**
         * Kept as an int, unlike the String paymentMethod beside it, so it defaults to 0 when
         * never set.
         */
        private int paymentMethodType;
        private String serviceTariffing;
        private String supplierProceedsId;
        private String unfreezeDate;
        /**
         * Starts false for every new entry; the accessors isChecked and setChecked name the
         * property checked, not isChecked.
         */
        private boolean isChecked;

        public boolean isChecked() {
            return isChecked;
        }

        /**
         * Assigns the field without "this." because the parameter is named checked, so there is no
         * shadowing.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getFreeze() {
            return freeze;
        }

        public void setFreeze(String freeze) {
            this.freeze = freeze;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public void setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public int getPaymentMethodType() {
            return paymentMethodType;
        }

        public void setPaymentMethodType(int paymentMethodType) {
            this.paymentMethodType = paymentMethodType;
        }

        public String getServiceTariffing() {
            return serviceTariffing;
        }

        public void setServiceTariffing(String serviceTariffing) {
            this.serviceTariffing = serviceTariffing;
        }

        public String getSupplierProceedsId() {
            return supplierProceedsId;
        }

        public void setSupplierProceedsId(String supplierProceedsId) {
            this.supplierProceedsId = supplierProceedsId;
        }

        public String getUnfreezeDate() {
            return unfreezeDate;
        }

        public void setUnfreezeDate(String unfreezeDate) {
            this.unfreezeDate = unfreezeDate;
        }
    }
}
