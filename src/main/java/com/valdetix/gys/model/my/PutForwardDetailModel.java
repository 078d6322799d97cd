/*
 * Holds one withdrawal's detail as flat Strings plus a vos list of Vos lines, with getters only.
 */
package com.valdetix.gys.model.my;

import java.util.List;

/**
 * Detail of one withdrawal with the frozen-order lines it paid out.
 */
public class PutForwardDetailModel {
    private String id;
    private String code;
    /**
     * amount and cost are separate text values. Combining them requires parsing both first, since
     * joining "100.00" and "2.00" as Strings gives "100.002.00".
     */
    private String amount;
    private String cost;
    /**
     * The bank card data is held as four flat fields, not as a BankCardListModel.DataBean object.
     */
    private String bankCardHolder;
    private String bankCardType;
    private String bankCardNumber;
    private String bankCardAddress;
    private String statusValue;
    private String created;
    private String handlerName;
    private String modified;
    private String remark;
    /**
     * Neither this class nor Vos implements Serializable, so this detail cannot go through Java
     * serialization as it stands.
     */
    private List<Vos> vos;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getAmount() {
        return amount;
    }

    public String getCost() {
        return cost;
    }

    public String getBankCardHolder() {
        return bankCardHolder;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankCardAddress() {
        return bankCardAddress;
    }

    public String getStatusValue() {
        return statusValue;
    }

    public String getCreated() {
        return created;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public String getModified() {
        return modified;
    }

    public String getRemark() {
        return remark;
    }

    public List<Vos> getVos() {
        return vos;
    }
}
