package com.valdetix.gys.model;

import java.util.List;

/**
 * One row of the purchase form of a goods item: a label, its input kind ("1" choice, "2" text,
 * "3" size range, "4" colour: a choice whose option id is the colour-price id), whether it must
 * be filled ("1") and, for a choice, its options.
 */
public class FormInfo {
    private String name;
    private String type;
    private String mustInfo;
    private List<Option> options;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getMustInfo() {
        return mustInfo;
    }

    public List<Option> getOptions() {
        return options;
    }

    public static class Option {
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
