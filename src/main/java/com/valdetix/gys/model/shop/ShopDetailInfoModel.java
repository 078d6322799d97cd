/*
 * Holds the shop page as thirteen Strings with getters only; nothing here parses or checks a
 * value.
 */
package com.valdetix.gys.model.shop;

/**
 * The supplier's shop page: name, level, showroom settings, contact and share data.
 */
public class ShopDetailInfoModel {
    private String name;
    private String levelName;
    private String certification;
    /**
     * exhibitionHallType and exhibitionHallPwd are read separately; this class does not tie the
     * password to any type value.
     */
    private String exhibitionHallType;
    private String exhibitionHallPwd;
    private String specificationsName;
    private String phone;
    private String contacts;
    /**
     * The address is split into regionalAddress and detailAdrress, so a full address line means
     * joining both.
     */
    private String regionalAddress;
    private String detailAdrress;
    private String about;
    /**
     * backgroundImg and shareUrl are plain strings; nothing in this class loads or opens them.
     */
    private String backgroundImg;
    private String shareUrl;

    public String getName() {
        return name;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getCertification() {
        return certification;
    }

    public String getExhibitionHallType() {
        return exhibitionHallType;
    }

    public String getExhibitionHallPwd() {
        return exhibitionHallPwd;
    }

    public String getSpecificationsName() {
        return specificationsName;
    }

    public String getPhone() {
        return phone;
    }

    public String getContacts() {
        return contacts;
    }

    public String getRegionalAddress() {
        return regionalAddress;
    }

    public String getDetailAdrress() {
        return detailAdrress;
    }

    public String getAbout() {
        return about;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
