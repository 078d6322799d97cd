/*
 * Carries the supplier profile as flat String fields plus one nested EnterpriseAuthenticationBean,
 * with getters only and no logic. The address appears three ways: as fullAddress, as
 * detailAdrress, and as province/city/district codes with their names. Nothing here keeps these
 * consistent.
 */
package com.valdetix.gys.model.commont;

/**
 * The supplier's profile. The is… flags are text ("1" = on), as the server sends them.
 */
public class ShopInfoModel {
    private String id;
    private String code;
    private String name;
    private String phone;
    private String contacts;
    private String fullAddress;
    private String detailAdrress;
    private String provinceCode;
    private String cityCode;
    private String districtCode;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String dictSupplierVipName;
    private String dictSupplierTypeName;
    /**
     * settlementRules is plain text, and receiptQrCodeUrl is a URL string, not image data.
     */
    private String settlementRules;
    private String receiptQrCodeUrl;
    private String enterpriseCertification;
    private EnterpriseAuthenticationBean enterpriseAuthentication;
    /**
     * cfcaAccount, cfcaStatus and cfcaType are three separate Strings here, not a nested object.
     */
    private String notecase;
    private String cfcaAccount;
    private String cfcaStatus;
    private String cfcaType;
    private String valid;
    private String orderShield;
    private String shopOrderShield;
    private String orderPriceShield;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getContacts() {
        return contacts;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getDetailAdrress() {
        return detailAdrress;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getDictSupplierVipName() {
        return dictSupplierVipName;
    }

    public String getDictSupplierTypeName() {
        return dictSupplierTypeName;
    }

    public String getSettlementRules() {
        return settlementRules;
    }

    public String getReceiptQrCodeUrl() {
        return receiptQrCodeUrl;
    }

    public String getEnterpriseCertification() {
        return enterpriseCertification;
    }

    public EnterpriseAuthenticationBean getEnterpriseAuthentication() {
        return enterpriseAuthentication;
    }

    public String getNotecase() {
        return notecase;
    }

    public String getCfcaAccount() {
        return cfcaAccount;
    }

    public String getCfcaStatus() {
        return cfcaStatus;
    }

    public String getCfcaType() {
        return cfcaType;
    }

    /**
     * Despite the is prefix, these four getters return String, so `if (shop.isValid())` does not
     * compile. Compare text instead, as in "1".equals(shop.isOrderShield()), which also yields
     * false for null.
     */
    public String isValid() {
        return valid;
    }

    public String isOrderShield() {
        return orderShield;
    }

    public String isShopOrderShield() {
        return shopOrderShield;
    }

    public String isOrderPriceShield() {
        return orderPriceShield;
    }

    /**
     * Holds only the enterprise name. enterpriseCertification is a separate String, so the nested
     * object and that field are read independently.
     */
    public static class EnterpriseAuthenticationBean {
        private String enterpriseName;

        public String getEnterpriseName() {
            return enterpriseName;
        }
    }
}
