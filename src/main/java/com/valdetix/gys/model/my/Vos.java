package com.valdetix.gys.model.my;

/**
 * One order line of a withdrawal: order code, amount and unfreeze date.
 */
public class Vos {
    private String code;
    private String freeze;
    private String unfreezeDate;

    public String getCode() {
        return code;
    }

    public String getFreeze() {
        return freeze;
    }

    public String getUnfreezeDate() {
        return unfreezeDate;
    }
}
