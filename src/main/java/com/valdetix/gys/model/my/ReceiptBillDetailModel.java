/*
 * Holds the details of one receipt as plain Strings: amounts, order references, pay time, a status
 * text and two numbered thaw entries. Each getter returns its field unchanged, so no value is
 * parsed, formatted or checked here.
 */
package com.valdetix.gys.model.my;

public class ReceiptBillDetailModel {
    /**
     * Amounts and times stay as text exactly as set; a caller that sums or compares them must
     * parse them and handle null.
     */
    private String amount;
    private String code;
    private String fundValue;
    private String orderCode;
    private String orderId;
    private String orderType;
    private String payTime;
    /**
     * Stored as given, unlike FreezingAmountModel.DataBean.getStatus, which derives its label from
     * a code; here the text itself is the value.
     */
    private String statusValue;
    /**
     * Thaw data comes as two fixed numbered sets (amount, delay explanation and time, each ending
     * in 1 or 2) rather than a list. So at most two thaw entries fit, and each set is filled field
     * by field with nothing keeping its three fields in step.
     */
    private String thawAmount1;
    private String thawAmount2;
    private String thawDelayExplain1;
    private String thawDelayExplain2;
    private String thawTime1;
    private String thawTime2;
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

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getStatusValue() {
        return statusValue;
    }

    public String getThawAmount1() {
        return thawAmount1;
    }

    public String getThawAmount2() {
        return thawAmount2;
    }

    public String getThawDelayExplain1() {
        return thawDelayExplain1;
    }

    public String getThawDelayExplain2() {
        return thawDelayExplain2;
    }

    public String getThawTime1() {
        return thawTime1;
    }

    public String getThawTime2() {
        return thawTime2;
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

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }

    public void setThawAmount1(String thawAmount1) {
        this.thawAmount1 = thawAmount1;
    }

    public void setThawAmount2(String thawAmount2) {
        this.thawAmount2 = thawAmount2;
    }

    public void setThawDelayExplain1(String thawDelayExplain1) {
        this.thawDelayExplain1 = thawDelayExplain1;
    }

    public void setThawDelayExplain2(String thawDelayExplain2) {
        this.thawDelayExplain2 = thawDelayExplain2;
    }

    public void setThawTime1(String thawTime1) {
        this.thawTime1 = thawTime1;
    }

    public void setThawTime2(String thawTime2) {
        this.thawTime2 = thawTime2;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
