/*
 * Holds one matched order as a Serializable bean. Scalar values are Strings, alongside a list of
 * image strings and a list of nested OrderList entries, each behind a plain getter and setter. No
 * method converts or checks values, so prices, day counts and numbers stay as text, and unset
 * fields stay null. Java serialization writes the whole object graph, so both lists and every
 * OrderList entry must be serializable. Neither class declares a serialVersionUID, so the JVM
 * derives one from the class shape, and changing the fields changes that id.
 */
package com.valdetix.gys.model;

import java.io.Serializable;
import java.util.List;

/**
 * 随心抢确认订单
 */

public class MatchOrderModel implements Serializable {
    /**
     * supplierCityName : null
     * contacts :
     * otherDescription : 好啊
     * batchCompletionDays : 0
     * sheetCompletionDays : 4
     * phone :
     * detailAdrress : 不告诉你
     * advanceOrderId : 92418099028086783011585460764129
     * id : 132644248698208256
     * advanceOrderMatchStatusValue : 已匹配
     * errMessage : null
     * unit : 提
     * advanceOrderMatchImgs : [...]
     * advanceOrderMatchStatus : 5
     * batchNum : 1
     * orderList : [{"code":"POD3700ZS20031000006","id":"132644150701806848","type":"2"}]
     * supplierSeat : null
     * supplierName : null
     * supplierNote : null
     * sheetPrice : 5
     * batchPrice : 0
     */

    private String advanceOrderId;
    /**
     * Image entries are plain strings. The getter hands back this same list, so edits made by a
     * caller change the model.
     */
    private List<String> advanceOrderMatchImgs;
    /**
     * The match status code and its display text are separate fields, and setting one never
     * updates the other.
     */
    private String advanceOrderMatchStatus;
    private String advanceOrderMatchStatusValue;
    private String batchCompletionDays;
    /**
     * Batch and sheet numbers, prices and completion days are all text, so parse each one before
     * comparing or summing.
     */
    private String batchNum;
    private String batchPrice;
    private String contacts;
    private String detailAdrress;
    /**
     * The sample shows null here, so anything reading the message must handle null.
     */
    private String errMessage;
    private String id;
    /**
     * Each entry pairs a code, an id and a type. The list reference is stored and returned as
     * given, with no copy made.
     */
    private List<OrderList> orderList;
    private String otherDescription;
    private String phone;
    private String sheetCompletionDays;
    private String sheetNum;
    private String sheetPrice;
    private String supplierCityName;
    private String supplierName;
    private String supplierNote;
    private String supplierSeat;
    /**
     * unit is free text, such as the measure word in the sample, and no set of allowed units is
     * enforced.
     */
    private String unit;

    public String getAdvanceOrderId() {
        return advanceOrderId;
    }

    public List<String> getAdvanceOrderMatchImgs() {
        return advanceOrderMatchImgs;
    }

    public String getAdvanceOrderMatchStatus() {
        return advanceOrderMatchStatus;
    }

    public String getAdvanceOrderMatchStatusValue() {
        return advanceOrderMatchStatusValue;
    }

    public String getBatchCompletionDays() {
        return batchCompletionDays;
    }

    public String getBatchNum() {
        return batchNum;
    }

    public String getBatchPrice() {
        return batchPrice;
    }

    public String getContacts() {
        return contacts;
    }

    public String getDetailAdrress() {
        return detailAdrress;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public String getId() {
        return id;
    }

    public List<OrderList> getOrderList() {
        return orderList;
    }

    public String getOtherDescription() {
        return otherDescription;
    }

    public String getPhone() {
        return phone;
    }

    public String getSheetCompletionDays() {
        return sheetCompletionDays;
    }

    public String getSheetNum() {
        return sheetNum;
    }

    public String getSheetPrice() {
        return sheetPrice;
    }

    public String getSupplierCityName() {
        return supplierCityName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getSupplierNote() {
        return supplierNote;
    }

    public String getSupplierSeat() {
        return supplierSeat;
    }

    public String getUnit() {
        return unit;
    }

    public void setAdvanceOrderId(String advanceOrderId) {
        this.advanceOrderId = advanceOrderId;
    }

    public void setAdvanceOrderMatchImgs(List<String> advanceOrderMatchImgs) {
        this.advanceOrderMatchImgs = advanceOrderMatchImgs;
    }

    public void setAdvanceOrderMatchStatus(String advanceOrderMatchStatus) {
        this.advanceOrderMatchStatus = advanceOrderMatchStatus;
    }

    public void setAdvanceOrderMatchStatusValue(String advanceOrderMatchStatusValue) {
        this.advanceOrderMatchStatusValue = advanceOrderMatchStatusValue;
    }

    public void setBatchCompletionDays(String batchCompletionDays) {
        this.batchCompletionDays = batchCompletionDays;
    }

    public void setBatchNum(String batchNum) {
        this.batchNum = batchNum;
    }

    public void setBatchPrice(String batchPrice) {
        this.batchPrice = batchPrice;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setDetailAdrress(String detailAdrress) {
        this.detailAdrress = detailAdrress;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getOrderList.
     */
    public void setOrderList(List<OrderList> orderList) {
        this.orderList = orderList;
    }

    public void setOtherDescription(String otherDescription) {
        this.otherDescription = otherDescription;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSheetCompletionDays(String sheetCompletionDays) {
        this.sheetCompletionDays = sheetCompletionDays;
    }

    public void setSheetNum(String sheetNum) {
        this.sheetNum = sheetNum;
    }

    public void setSheetPrice(String sheetPrice) {
        this.sheetPrice = sheetPrice;
    }

    public void setSupplierCityName(String supplierCityName) {
        this.supplierCityName = supplierCityName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setSupplierNote(String supplierNote) {
        this.supplierNote = supplierNote;
    }

    public void setSupplierSeat(String supplierSeat) {
        this.supplierSeat = supplierSeat;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Entry type for orderList. It implements Serializable because writing a MatchOrderModel that
     * holds a non-serializable entry throws NotSerializableException.
     */
    public static class OrderList implements Serializable {
        /**
         * code : POD3700ZS20031000006
         * id : 132644150701806848
         * type : 2
         */

        private String code;
        private String id;
        /**
         * type is plain text such as the sample's single digit, and nothing here restricts its
         * values.
         */
        private String type;

        public String getCode() {
            return code;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
