/*
 * Holds a list of specification entries, each carrying an id, a label, a name and a name id. All
 * are plain Strings passed through getters and setters unchanged.
 */
package com.valdetix.gys.model.commont;

import java.util.List;

public class SpecificationModel {


    /**
     * Null until setSpecifications is called; the setter stores the caller's list itself rather
     * than a copy, so later edits by either side are shared.
     */
    private List<SpecificationsBean> specifications;



    public List<SpecificationsBean> getSpecifications() {
        return specifications;
    }

    public void setSpecifications(List<SpecificationsBean> specifications) {
        this.specifications = specifications;
    }

    /**
     * One specification. specificationId and specificationNameId are separate fields set
     * independently, and no field is checked for null or empty.
     */
    public static class SpecificationsBean {


        private String specificationId;
        private String specificationLabel;
        private String specificationName;
        private String specificationNameId;

        public String getSpecificationId() {
            return specificationId;
        }

        public String getSpecificationLabel() {
            return specificationLabel;
        }

        public String getSpecificationName() {
            return specificationName;
        }

        public String getSpecificationNameId() {
            return specificationNameId;
        }

        public void setSpecificationId(String specificationId) {
            this.specificationId = specificationId;
        }

        public void setSpecificationLabel(String specificationLabel) {
            this.specificationLabel = specificationLabel;
        }

        public void setSpecificationName(String specificationName) {
            this.specificationName = specificationName;
        }

        public void setSpecificationNameId(String specificationNameId) {
            this.specificationNameId = specificationNameId;
        }
    }
}
