/*
 * Holds one quick order's details as text fields with plain getters and setters. count and
 * productPrice are the two exceptions: each getter passes the stored text through
 * GeneralUtils.trimTrailingZeros on every read, while the field keeps the text exactly as set.
 * Every other getter returns its field unchanged.
 */
package com.valdetix.gys.model.shop;

import com.valdetix.gys.util.GeneralUtils;

public class QuickOrderDetailModel {

    private String code;
    /**
     * Stored raw; only getCount reformats it, so the field and the getter result can differ.
     */
    private String count;
    private String created;
    private String id;
    private String mobile;
    private String payWay;
    private String price;
    private String productCode;
    private String productCodeSupplier;
    private String productPrice;
    private String refundStatus;
    private String sourceValue;
    private String status;
    private String statusValue;
    private String styleImg;
    private String totalAmount;
    private String unit;
    private String userName;

    public String getCode() {
        return code;
    }

    /**
     * Reformats on each call and does not write the result back, so repeated calls start again
     * from the raw stored text. How a null or non-numeric count is handled is up to
     * GeneralUtils.trimTrailingZeros.
     */
    public String getCount() {
        return GeneralUtils.trimTrailingZeros(count);
    }

    public String getCreated() {
        return created;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPayWay() {
        return payWay;
    }

    /**
     * Returned unchanged, unlike getProductPrice, so the two amounts can be shown in different
     * forms.
     */
    public String getPrice() {
        return price;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductCodeSupplier() {
        return productCodeSupplier;
    }

    /**
     * Same treatment as getCount: the stored productPrice is passed through
     * GeneralUtils.trimTrailingZeros on every read.
     */
    public String getProductPrice() {
        return GeneralUtils.trimTrailingZeros(productPrice);
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public String getSourceValue() {
        return sourceValue;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusValue() {
        return statusValue;
    }

    public String getStyleImg() {
        return styleImg;
    }

    /**
     * Returned as stored, with no reformatting and no check that it agrees with count times
     * productPrice.
     */
    public String getTotalAmount() {
        return totalAmount;
    }

    public String getUnit() {
        return unit;
    }

    public String getUserName() {
        return userName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stores the raw text; the formatting happens later, in getCount.
     */
    public void setCount(String count) {
        this.count = count;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductCodeSupplier(String productCodeSupplier) {
        this.productCodeSupplier = productCodeSupplier;
    }

    /**
     * Stores the raw text, so code reading the field directly inside this class sees the untrimmed
     * value.
     */
    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setSourceValue(String sourceValue) {
        this.sourceValue = sourceValue;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }

    public void setStyleImg(String styleImg) {
        this.styleImg = styleImg;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
