/*
 * Holds one user record as a mutable bean of String fields, one per key in the sample payload
 * listed below. Each field is read and written only through its getter and setter pair. No method
 * checks or converts a value, so counts, flags, times and amounts are stored as text exactly as
 * set. A field that is never set stays null. There is only the default constructor, so callers
 * create an empty object and fill it one setter at a time.
 */
package com.valdetix.gys.model;

public class LoginModel {
    /**
     * dayOrderCount : 0
     * dealAmount :
     * id : 20200228152605888812520200215141753
     * imgUrl :
     * isHide : 0
     * isVip : 0
     * lastLoginTime : 2020-02-21 20:07:48
     * lastOrderTime : 2020-02-18 09:41:45
     * loginCount : 1
     * name :
     * orderTotalCount : 6
     * phone :
     * registerTime : 2020-02-15 14:17:53
     * shopId :
     * status : 1
     * token :
     * userLevel : 0
     * userPin : null
     * ious: 0.00
     */

    private String dayOrderCount;
    /**
     * The sample shows an empty value here. Kept as text, an empty amount stays distinct from 0,
     * but it must be parsed before any arithmetic.
     */
    private String dealAmount;
    private String id;
    private String imgUrl;
    /**
     * isHide and isVip are flags held as text, so compare them as strings rather than testing them
     * as booleans.
     */
    private String isHide;
    private String isVip;
    /**
     * Times are plain strings in the sample's year-month-day hour:minute:second form, and nothing
     * here parses or validates them.
     */
    private String lastLoginTime;
    private String lastOrderTime;
    /**
     * Counts are text too, so numeric use needs Integer.parseInt, which throws
     * NumberFormatException on an empty or null value.
     */
    private String loginCount;
    private String name;
    private String orderTotalCount;
    private String phone;
    private String registerTime;
    private String shopId;
    private String status;
    /**
     * The token is stored and returned unchanged, and no method trims, checks or clears it.
     */
    private String token;
    private String userLevel;
    private String userPin;
    /**
     * The sample value has two decimal places, so parse it as a decimal and not as an integer.
     */
    private String ious;

    public String getDayOrderCount() {
        return dayOrderCount;
    }

    public String getDealAmount() {
        return dealAmount;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIous() {
        return ious;
    }

    public String getIsHide() {
        return isHide;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLastOrderTime() {
        return lastOrderTime;
    }

    public String getLoginCount() {
        return loginCount;
    }

    public String getName() {
        return name;
    }

    public String getOrderTotalCount() {
        return orderTotalCount;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getShopId() {
        return shopId;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getUserPin() {
        return userPin;
    }

    public void setDayOrderCount(String dayOrderCount) {
        this.dayOrderCount = dayOrderCount;
    }

    public void setDealAmount(String dealAmount) {
        this.dealAmount = dealAmount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIous(String ious) {
        this.ious = ious;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLastOrderTime(String lastOrderTime) {
        this.lastOrderTime = lastOrderTime;
    }

    public void setLoginCount(String loginCount) {
        this.loginCount = loginCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderTotalCount(String orderTotalCount) {
        this.orderTotalCount = orderTotalCount;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserPin(String userPin) {
        this.userPin = userPin;
    }
}
