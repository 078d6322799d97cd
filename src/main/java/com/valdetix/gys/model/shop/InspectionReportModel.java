/*
 * Holds one inspection report as a header (id, inspectionId, name, orderId) plus a list of
 * InsEleVosBean elements. Getters return the stored values and list reference unchanged, and
 * setters overwrite without checks.
 */
package com.valdetix.gys.model.shop;

import java.util.List;

public class InspectionReportModel {

    /**
     * The only int in these models, so an unset id reads as 0 rather than null and cannot be told
     * apart from a real 0.
     */
    private int id;
    private String inspectionId;
    private String name;
    private String orderId;
    private List<InsEleVosBean> insEleVos;

    public int getId() {
        return id;
    }

    /**
     * Returns the stored list itself, possibly null; it is not copied.
     */
    public List<InsEleVosBean> getInsEleVos() {
        return insEleVos;
    }

    public String getInspectionId() {
        return inspectionId;
    }

    public String getName() {
        return name;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInsEleVos(List<InsEleVosBean> insEleVos) {
        this.insEleVos = insEleVos;
    }

    public void setInspectionId(String inspectionId) {
        this.inspectionId = inspectionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * One report element, stored entirely as text; nothing here checks value or optVal against
     * type.
     */
    public static class InsEleVosBean {

        /**
         * The field and its accessors spell the name lable, so by bean conventions the property is
         * lable; renaming either changes the property name.
         */
        private String lable;
        private String optVal;
        private String orderInsId;
        private String type;
        private String value;

        public String getLable() {
            return lable;
        }

        public String getOptVal() {
            return optVal;
        }

        public String getOrderInsId() {
            return orderInsId;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public void setOptVal(String optVal) {
            this.optVal = optVal;
        }

        public void setOrderInsId(String orderInsId) {
            this.orderInsId = orderInsId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
