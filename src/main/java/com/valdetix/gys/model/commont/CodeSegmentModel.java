/*
 * Holds a list of name/value entries, each tagged with a product id and a product-specification
 * id, behind plain getters and setters that do no checks or conversion.
 */
package com.valdetix.gys.model.commont;

import java.util.List;

public class CodeSegmentModel {


    /**
     * Null until setCodeValues runs, and the getter hands back this same list, so changes a caller
     * makes to it show up here.
     */
    private List<CodeValuesBean> codeValues;


    public List<CodeValuesBean> getCodeValues() {
        return codeValues;
    }

    public void setCodeValues(List<CodeValuesBean> codeValues) {
        this.codeValues = codeValues;
    }


    /**
     * One entry. All four fields are Strings stored exactly as given, so ids keep any leading
     * zeros or spaces they were set with.
     */
    public static class CodeValuesBean {


        private String name;
        private String productId;
        private String productSpecificationsId;
        private String value;

        public String getName() {
            return name;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductSpecificationsId() {
            return productSpecificationsId;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductSpecificationsId(String productSpecificationsId) {
            this.productSpecificationsId = productSpecificationsId;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
