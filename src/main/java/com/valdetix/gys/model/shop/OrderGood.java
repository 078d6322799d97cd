/*
 * Holds one goods item as ten Strings and is Parcelable so it can be handed between screens. The
 * parcel constructor and writeToParcel walk the fields in the same fixed order, and CREATOR
 * rebuilds items through that constructor. Only getters exist, so this class never changes an item
 * after it is built.
 */
package com.valdetix.gys.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A goods item of the shop that a customer's order can be placed for.
 */
public class OrderGood implements Parcelable {
    private String id;
    private String name;
    private String styleImg;
    private String innerCode;
    private String code;
    /**
     * sheetPrice and batchPrice are separate text prices, and the caller decides which one
     * applies.
     */
    private String sheetPrice;
    private String batchPrice;
    private String unit;
    private String specificationsName;
    /**
     * specificationsId goes with specificationsName; both are the last values written to and read
     * from the parcel.
     */
    private String specificationsId;

    /**
     * Mirrors writeToParcel read for read. Inserting a field in one method without the other
     * shifts values along, for example putting sheetPrice's text into batchPrice.
     */
    protected OrderGood(Parcel in) {
        id = in.readString();
        name = in.readString();
        styleImg = in.readString();
        innerCode = in.readString();
        code = in.readString();
        sheetPrice = in.readString();
        batchPrice = in.readString();
        unit = in.readString();
        specificationsName = in.readString();
        specificationsId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(styleImg);
        dest.writeString(innerCode);
        dest.writeString(code);
        dest.writeString(sheetPrice);
        dest.writeString(batchPrice);
        dest.writeString(unit);
        dest.writeString(specificationsName);
        dest.writeString(specificationsId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and no file descriptors.
        return 0;
    }

    public static final Creator<OrderGood> CREATOR = new Creator<OrderGood>() {
        @Override
        public OrderGood createFromParcel(Parcel in) {
            return new OrderGood(in);
        }

        @Override
        public OrderGood[] newArray(int size) {
            return new OrderGood[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStyleImg() {
        return styleImg;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getCode() {
        return code;
    }

    public String getSheetPrice() {
        return sheetPrice;
    }

    public String getBatchPrice() {
        return batchPrice;
    }

    public String getUnit() {
        return unit;
    }

    public String getSpecificationsName() {
        return specificationsName;
    }

    public String getSpecificationsId() {
        return specificationsId;
    }
}
