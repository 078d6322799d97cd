/*
 * Holds one customer's contact and address strings and the isIous flag, and is Parcelable so
 * screens can pass it. Fields round-trip in a fixed order through the parcel constructor and
 * writeToParcel. Three helpers derive values from the fields: an order-readiness check, a
 * credit-suspended test and a status label. setAccount is the only mutator.
 */
package com.valdetix.gys.model.shop;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A customer looked up by mobile for an order placed on his behalf. isIous: "1" credit ("白条")
 * in use, "2" credit suspended, else none.
 */
public class CustomerAccount implements Parcelable {
    private String account;
    private String factoryName;
    private String consignee;
    private String consigneePhone;
    private String area;
    private String consigneeAddr;
    private String enterpriseName;
    private String isIous;

    /**
     * Reads the eight strings in the order writeToParcel writes them. Changing the order in only
     * one place misassigns every later field.
     */
    protected CustomerAccount(Parcel in) {
        account = in.readString();
        factoryName = in.readString();
        consignee = in.readString();
        consigneePhone = in.readString();
        area = in.readString();
        consigneeAddr = in.readString();
        enterpriseName = in.readString();
        isIous = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(factoryName);
        dest.writeString(consignee);
        dest.writeString(consigneePhone);
        dest.writeString(area);
        dest.writeString(consigneeAddr);
        dest.writeString(enterpriseName);
        dest.writeString(isIous);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomerAccount> CREATOR = new Creator<CustomerAccount>() {
        @Override
        public CustomerAccount createFromParcel(Parcel in) {
            return new CustomerAccount(in);
        }

        @Override
        public CustomerAccount[] newArray(int size) {
            return new CustomerAccount[size];
        }
    };

    /**
     * An order can be placed only with contact, phone and a full delivery address.
     */
    public boolean isInfoComplete() {
        // TextUtils.isEmpty treats null and "" alike, so either one makes this false. factoryName
        // and enterpriseName are not required.
        return !TextUtils.isEmpty(consignee) && !TextUtils.isEmpty(consigneePhone)
                && !TextUtils.isEmpty(area) && !TextUtils.isEmpty(consigneeAddr);
    }

    /**
     * True only for "2"; "1", null or any other value gives false.
     */
    public boolean stopUseIous() {
        return "2".equals(isIous);
    }

    public String certificationIous() {
        // Returns the verified label for "1", the suspended label for "2", and the unverified
        // label for everything else. Null is included in that last case, since equals is called on
        // the literals.
        return "1".equals(isIous) ? "已认证" : "2".equals(isIous) ? "已停用" : "未认证";
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public String getArea() {
        return area;
    }

    public String getConsigneeAddr() {
        return consigneeAddr;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getIsIous() {
        return isIous;
    }
}
