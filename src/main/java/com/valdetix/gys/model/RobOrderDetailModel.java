/*
 * Holds the full detail of one order as a Serializable bean. It covers status codes with their
 * display text, consignee and user contact fields, times and countdowns, a list of
 * SpecificationVosBean entries and a list of picture strings, each behind a plain getter and
 * setter. No method checks, converts or links values, so whoever sets them must keep each code and
 * its text, and each time and its countdown, in step. Serializing a detail object also writes
 * every entry, so the lists and the Object-typed values inside entries must be serializable.
 */
package com.valdetix.gys.model;

import java.io.Serializable;
import java.util.List;

/**
 * 随心抢订单详情
 */

public class RobOrderDetailModel implements Serializable {
    /**
     * advanceOrderMatchStatusValue : 未匹配
     * advanceOrderStatus : 1
     * advanceOrderStatusValue : 待匹配
     * code : OD200327000277
     * consignee :
     * consigneeAddr :
     * consigneePhone :
     * count : 6
     * created : 2020-03-27 13:00:35
     * createdCountdown : 2020-03-27 13:30:35
     * days : 0
     * factoryName :
     * id : 137310434247606272
     * match : 1
     * modified : 2020-03-27 13:00:35
     * note :
     * productSpecification :
     * regionalAddress : 北京市
     * residueTime : 0
     * similar : 1
     * source : nationalFarms
     * specificationVos : [{"advanceOrderId":null,"id":null,"specificationCode":"品规编码","specificationId":null,"specificationLabel":"箱","specificationName":"品规编码","specificationVal":"60"}]
     * specificationsId : 107081288105103360
     * specificationsName : 品规名称
     * supplierMatchCountdown : 60
     * unit : null
     * userId :
     * userMobile :
     * userName :
     * userPics : [...]
     */

    private String advanceOrderMatchStatusValue;
    /**
     * Code and display-text pairs, such as advanceOrderStatus with advanceOrderStatusValue, are
     * independent fields, so updating one leaves the other as it was.
     */
    private String advanceOrderStatus;
    private String advanceOrderStatusValue;
    private String code;
    private String consignee;
    private String consigneeAddr;
    private String consigneePhone;
    /**
     * count is text, so parse it before arithmetic. An empty or null value makes Integer.parseInt
     * throw NumberFormatException.
     */
    private String count;
    /**
     * created, createdCountdown and modified are timestamp strings in the sample's year-month-day
     * hour:minute:second form. Plain string comparison orders them correctly only while every
     * value keeps that exact zero-padded form; otherwise parse them first.
     */
    private String created;
    private String createdCountdown;
    /**
     * This is the one int field. It defaults to 0 when never set, the same as the sample's value,
     * so a missing value and a real 0 look alike.
     */
    private int days;
    private String factoryName;
    private String id;
    /**
     * match and similar are flag values held as text, so compare them as strings.
     */
    private String match;
    private String modified;
    private String note;
    private String productSpecification;
    private String regionalAddress;
    /**
     * residueTime and supplierMatchCountdown are numbers held as text. No unit is stated here, so
     * confirm the producer's unit before treating them as seconds or minutes.
     */
    private String residueTime;
    private String similar;
    /**
     * source is free text, and nothing here limits it to a fixed set of values.
     */
    private String source;
    /**
     * This list is stored and returned as the same reference, so edits through getSpecificationVos
     * change this model.
     */
    private List<SpecificationVosBean> specificationVos;
    private String specificationsId;
    private String specificationsName;
    private String supplierMatchCountdown;
    private String unit;
    private String userId;
    private String userMobile;
    private String userName;
    /**
     * Picture addresses as a list with one string per entry, null until set.
     */
    private List<String> userPics;

    public String getAdvanceOrderMatchStatusValue() {
        return advanceOrderMatchStatusValue;
    }

    public String getAdvanceOrderStatus() {
        return advanceOrderStatus;
    }

    public String getAdvanceOrderStatusValue() {
        return advanceOrderStatusValue;
    }

    public String getCode() {
        return code;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsigneeAddr() {
        return consigneeAddr;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public String getCount() {
        return count;
    }

    public String getCreated() {
        return created;
    }

    public String getCreatedCountdown() {
        return createdCountdown;
    }

    public int getDays() {
        return days;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getId() {
        return id;
    }

    public String getMatch() {
        return match;
    }

    public String getModified() {
        return modified;
    }

    public String getNote() {
        return note;
    }

    public String getProductSpecification() {
        return productSpecification;
    }

    public String getRegionalAddress() {
        return regionalAddress;
    }

    public String getResidueTime() {
        return residueTime;
    }

    public String getSimilar() {
        return similar;
    }

    public String getSource() {
        return source;
    }

    public List<SpecificationVosBean> getSpecificationVos() {
        return specificationVos;
    }

    public String getSpecificationsId() {
        return specificationsId;
    }

    public String getSpecificationsName() {
        return specificationsName;
    }

    public String getSupplierMatchCountdown() {
        return supplierMatchCountdown;
    }

    public String getUnit() {
        return unit;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserName() {
        return userName;
    }

    public List<String> getUserPics() {
        return userPics;
    }

    public void setAdvanceOrderMatchStatusValue(String advanceOrderMatchStatusValue) {
        this.advanceOrderMatchStatusValue = advanceOrderMatchStatusValue;
    }

    public void setAdvanceOrderStatus(String advanceOrderStatus) {
        this.advanceOrderStatus = advanceOrderStatus;
    }

    public void setAdvanceOrderStatusValue(String advanceOrderStatusValue) {
        this.advanceOrderStatusValue = advanceOrderStatusValue;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setConsigneeAddr(String consigneeAddr) {
        this.consigneeAddr = consigneeAddr;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setCreatedCountdown(String createdCountdown) {
        this.createdCountdown = createdCountdown;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setProductSpecification(String productSpecification) {
        this.productSpecification = productSpecification;
    }

    public void setRegionalAddress(String regionalAddress) {
        this.regionalAddress = regionalAddress;
    }

    public void setResidueTime(String residueTime) {
        this.residueTime = residueTime;
    }

    public void setSimilar(String similar) {
        this.similar = similar;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSpecificationVos(List<SpecificationVosBean> specificationVos) {
        this.specificationVos = specificationVos;
    }

    public void setSpecificationsId(String specificationsId) {
        this.specificationsId = specificationsId;
    }

    public void setSpecificationsName(String specificationsName) {
        this.specificationsName = specificationsName;
    }

    public void setSupplierMatchCountdown(String supplierMatchCountdown) {
        this.supplierMatchCountdown = supplierMatchCountdown;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPics(List<String> userPics) {
        this.userPics = userPics;
    }

    /**
     * Nested specification entry. It implements Serializable because Java serialization writes
     * each list element along with the detail object that holds it.
     */
    public static class SpecificationVosBean implements Serializable {
        /**
         * advanceOrderId : null
         * id : null
         * specificationCode : 品规编码
         * specificationId : null
         * specificationLabel : 箱
         * specificationName : 品规编码
         * specificationVal : 60
         */

        private Object advanceOrderId;
        private Object id;
        private String specificationCode;
        private Object specificationId;
        /**
         * specificationLabel and specificationVal form a label and value pair of text, such as a
         * unit word and a number in the sample. Parse the value before using it as a number.
         */
        private String specificationLabel;
        private String specificationName;
        private String specificationVal;

        public Object getAdvanceOrderId() {
            return advanceOrderId;
        }

        public Object getId() {
            return id;
        }

        public String getSpecificationCode() {
            return specificationCode;
        }

        public Object getSpecificationId() {
            return specificationId;
        }

        public String getSpecificationLabel() {
            return specificationLabel;
        }

        public String getSpecificationName() {
            return specificationName;
        }

        public String getSpecificationVal() {
            return specificationVal;
        }

        /**
         * Accepts any object without checks. Storing a value that is not serializable makes
         * serializing the enclosing model throw NotSerializableException.
         */
        public void setAdvanceOrderId(Object advanceOrderId) {
            this.advanceOrderId = advanceOrderId;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public void setSpecificationCode(String specificationCode) {
            this.specificationCode = specificationCode;
        }

        public void setSpecificationId(Object specificationId) {
            this.specificationId = specificationId;
        }

        public void setSpecificationLabel(String specificationLabel) {
            this.specificationLabel = specificationLabel;
        }

        public void setSpecificationName(String specificationName) {
            this.specificationName = specificationName;
        }

        public void setSpecificationVal(String specificationVal) {
            this.specificationVal = specificationVal;
        }
    }
}
