/*
 * Holds a data list of bank-card rows, each made of six Strings and read through getters only.
 */
package com.valdetix.gys.model.my;

import java.io.Serializable;
import java.util.List;

/**
 * The supplier's bank cards; travels in an Intent, so Serializable.
 */
public class BankCardListModel implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Must stay Serializable: writing BankCardListModel writes its data list, and a
     * non-Serializable element would throw NotSerializableException. Being static, it carries no
     * hidden outer reference. bankCardType and typeValue are separate fields.
     */
    public static class DataBean implements Serializable {
        private String bankCardId;
        private String bankCardNumber;
        private String bankCardType;
        private String bankCardHolder;
        private String bankCardAddress;
        private String typeValue;

        public String getBankCardId() {
            return bankCardId;
        }

        public String getBankCardNumber() {
            return bankCardNumber;
        }

        public String getBankCardType() {
            return bankCardType;
        }

        public String getBankCardHolder() {
            return bankCardHolder;
        }

        public String getBankCardAddress() {
            return bankCardAddress;
        }

        public String getTypeValue() {
            return typeValue;
        }
    }
}
