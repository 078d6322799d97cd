/*
 * Holds a name and a status list as two plain strings. statusList is a single String, not a
 * collection, so any list form must be split by its reader.
 */
package com.valdetix.gys.model;

public class OrderTypeModel {


    /**
     * name : null
     * statusList : null
     */

    private String name;
    private String statusList;

    public String getName() {
        return name;
    }

    public String getStatusList() {
        return statusList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatusList(String statusList) {
        this.statusList = statusList;
    }
}
