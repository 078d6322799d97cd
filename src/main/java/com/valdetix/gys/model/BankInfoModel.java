package com.valdetix.gys.model;

import java.util.List;

/**
 * Reply of a dictionary lookup: status, message and the entries found.
 */
public class BankInfoModel {
    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
