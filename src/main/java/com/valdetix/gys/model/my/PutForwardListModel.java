/*
 * Holds a data list of withdrawal rows, each made of five Strings, with getters only.
 */
package com.valdetix.gys.model.my;

import java.util.List;

/**
 * One page of the supplier's withdrawals.
 */
public class PutForwardListModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A list row keeps just id, code, amount, statusValue and created. Bank card fields and order
     * lines appear only in PutForwardDetailModel.
     */
    public static class DataBean {
        private String id;
        private String code;
        private String amount;
        private String statusValue;
        private String created;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatusValue() {
            return statusValue;
        }

        public String getCreated() {
            return created;
        }
    }
}
