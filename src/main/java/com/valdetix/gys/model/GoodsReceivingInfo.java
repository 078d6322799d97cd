/*
 * Parcelable delivery address of nine strings. writeToParcel writes them in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. isInfoComplete
 * decides whether the address is enough to send an order.
 */
package com.valdetix.gys.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Delivery address of the ordering customer.
 */
public class GoodsReceivingInfo implements Parcelable {
    private String consignee;
    private String consigneePhone;
    private String factoryName;
    private String consigneeAddr;
    private String area;
    private String provinceCode;
    private String cityCode;
    private String districtCode;
    private String fullAddress;

    /**
     * Reads by position, not by name. Adding or moving a field here needs the same change in
     * writeToParcel, or every later field is read into the wrong slot.
     */
    protected GoodsReceivingInfo(Parcel in) {
        consignee = in.readString();
        consigneePhone = in.readString();
        factoryName = in.readString();
        consigneeAddr = in.readString();
        area = in.readString();
        provinceCode = in.readString();
        cityCode = in.readString();
        districtCode = in.readString();
        fullAddress = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(consignee);
        dest.writeString(consigneePhone);
        dest.writeString(factoryName);
        dest.writeString(consigneeAddr);
        dest.writeString(area);
        dest.writeString(provinceCode);
        dest.writeString(cityCode);
        dest.writeString(districtCode);
        dest.writeString(fullAddress);
    }

    @Override
    public int describeContents() {
        // 0 means the object holds no file descriptors.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<GoodsReceivingInfo> CREATOR = new Creator<GoodsReceivingInfo>() {
        @Override
        public GoodsReceivingInfo createFromParcel(Parcel in) {
            return new GoodsReceivingInfo(in);
        }

        @Override
        public GoodsReceivingInfo[] newArray(int size) {
            return new GoodsReceivingInfo[size];
        }
    };

    /**
     * An order can be sent only with consignee, phone, area and street address.
     */
    public boolean isInfoComplete() {
        // TextUtils.isEmpty treats null and "" as missing, but a single space counts as filled.
        // factoryName, the codes and fullAddress are not checked. For example, consignee and phone
        // set with area "" gives false.
        return !TextUtils.isEmpty(consignee) && !TextUtils.isEmpty(consigneePhone)
                && !TextUtils.isEmpty(area) && !TextUtils.isEmpty(consigneeAddr);
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getConsigneeAddr() {
        return consigneeAddr;
    }

    public String getArea() {
        return area;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getFullAddress() {
        return fullAddress;
    }
}
