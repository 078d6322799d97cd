package com.valdetix.gys.model;

import com.valdetix.gys.novate.ShopResponse;

import java.util.List;

/**
 * Reply of a dictionary lookup: status, message and the entries found.
 */
public class BankInfoModel extends ShopResponse<List<BankInfoModel.DataBean>> {
    public static class DataBean {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
