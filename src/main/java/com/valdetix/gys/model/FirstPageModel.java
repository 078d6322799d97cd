package com.valdetix.gys.model;

import java.util.List;

/**
 * The boot pages to show on start.
 */
public class FirstPageModel {
    private List<FirstPage> data;

    public List<FirstPage> getData() {
        return data;
    }
}
