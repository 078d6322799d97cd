package com.valdetix.gys.model.commont;

/**
 * Newest app version: mode "1" forced, "2" optional; remark is HTML; url is the APK.
 */
public class ApkUpdateModel {
    private String mode;
    private String remark;
    private String url;

    public String getMode() {
        return mode;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }
}
