/*
 * Holds a data list of DataBean entries, each an id paired with a name, both Strings, exposed
 * through getters only.
 */
package com.valdetix.gys.model.commont;

import java.util.List;

/**
 * The colours of one specification, each {id, name}.
 */
public class ColorTagConfig {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
