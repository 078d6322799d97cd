package com.valdetix.gys.model;

/**
 * One boot page: the image url and the link opened when it is tapped (empty for none).
 */
public class FirstPage {
    private String url;
    private String jumpContent;

    public String getUrl() {
        return url;
    }

    public String getJumpContent() {
        return jumpContent == null ? "" : jumpContent;
    }
}
