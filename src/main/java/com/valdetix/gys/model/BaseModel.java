package com.valdetix.gys.model;

/**
 * Generic {id, name} item, e.g. one specification of a shop.
 */
public class BaseModel {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
