/*
 * Gathers one order's detail into flat String fields plus nested beans: product pricing and
 * images, supplier proceeds, a warning, procurement name/value pairs, the consignee and the
 * deliveries. Only the consignee, delivery and delivery-picture beans implement Serializable. The
 * outer class and the other beans do not, so Java serialization can carry those parts but not the
 * whole detail. Every nested class is static, which lets a Serializable bean be written without
 * pulling in the non-Serializable outer object.
 */
package com.valdetix.gys.model;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of one sheet or batch order. The consignee and the deliveries travel to the logistics
 * screen, so they are Serializable.
 */
public class SheetOrderDetailModel {
    /**
     * Every scalar here, counts and money included, is a String, so arithmetic needs parsing
     * first. Parsing "12.50" as a BigDecimal keeps the cents exact, where a float or double may
     * not.
     */
    private String code;
    private String created;
    private String modified;
    private String status;
    private String statusValue;
    private String type;
    private String source;
    /**
     * This unit is the order-level field. ProductOrderBean carries its own unit, and the two are
     * read independently.
     */
    private String unit;
    private String count;
    private String note;
    private String totalAmount;
    private String offerPrice;
    private String completionDate;
    private String specificationsName;
    private String productSpecification;
    private String serviceUserName;
    private String buyUserName;
    private String followUserName;
    /**
     * This is the order-level expressName. Each DeliveryBean also keeps its own expressName for
     * its shipment.
     */
    private String expressName;
    private String advanceOrderCode;
    private String advanceOrderId;
    /**
     * isChangePrice is text, not a boolean, so a check compares it as a string.
     */
    private String isChangePrice;
    private String colorCardType;
    private String colorCardReceiveType;
    private String canceldName;
    private String canceldNote;
    /**
     * userPics is a list of plain strings. By contrast, orderProductImgs holds ImgBean objects
     * that each wrap one imgUrl.
     */
    private List<String> userPics;
    private OrderWarning orderWarning;
    private List<ProcureFormVo> procureFormVos;
    private ProductOrderBean productOrder;
    private SupplierProceedsBean supplierProceeds;
    private OrderConsigneeBean orderConsignee;
    private List<DeliveryBean> deliveryList;

    public String getCode() {
        return code;
    }

    public String getCreated() {
        return created;
    }

    public String getModified() {
        return modified;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusValue() {
        return statusValue;
    }

    public String getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public String getUnit() {
        return unit;
    }

    public String getCount() {
        return count;
    }

    public String getNote() {
        return note;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public String getCompletionDate() {
        return completionDate;
    }

    public String getSpecificationsName() {
        return specificationsName;
    }

    public String getProductSpecification() {
        return productSpecification;
    }

    public String getServiceUserName() {
        return serviceUserName;
    }

    public String getBuyUserName() {
        return buyUserName;
    }

    public String getFollowUserName() {
        return followUserName;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getAdvanceOrderCode() {
        return advanceOrderCode;
    }

    public String getAdvanceOrderId() {
        return advanceOrderId;
    }

    public String getIsChangePrice() {
        return isChangePrice;
    }

    public String getColorCardType() {
        return colorCardType;
    }

    public String getColorCardReceiveType() {
        return colorCardReceiveType;
    }

    public String getCanceldName() {
        return canceldName;
    }

    public String getCanceldNote() {
        return canceldNote;
    }

    public List<String> getUserPics() {
        return userPics;
    }

    public OrderWarning getOrderWarning() {
        return orderWarning;
    }

    public List<ProcureFormVo> getProcureFormVos() {
        return procureFormVos;
    }

    public ProductOrderBean getProductOrder() {
        return productOrder;
    }

    public SupplierProceedsBean getSupplierProceeds() {
        return supplierProceeds;
    }

    public OrderConsigneeBean getOrderConsignee() {
        return orderConsignee;
    }

    public List<DeliveryBean> getDeliveryList() {
        return deliveryList;
    }

    /**
     * Pairs a status text with a day count, both Strings; days must be parsed before any numeric
     * comparison.
     */
    public static class OrderWarning {
        private String statusValue;
        private String days;

        public String getStatusValue() {
            return statusValue;
        }

        public String getDays() {
            return days;
        }
    }

    /**
     * One procurement form entry as a name/value pair. A new kind of entry arrives as another list
     * element, so no new field is needed here.
     */
    public static class ProcureFormVo {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Holds sheetPrice and batchPrice, and setNum and batchNum, side by side. The bean has no
     * logic, so the caller decides which pair applies.
     */
    public static class ProductOrderBean {
        private String id;
        private String unit;
        private String setNum;
        private String batchNum;
        private String sheetPrice;
        private String batchPrice;
        private String productPrice;
        private String productCode;
        private String completionDays;
        private String supplierNote;
        private List<ImgBean> orderProductImgs;

        public String getId() {
            return id;
        }

        public String getUnit() {
            return unit;
        }

        public String getSetNum() {
            return setNum;
        }

        public String getBatchNum() {
            return batchNum;
        }

        public String getSheetPrice() {
            return sheetPrice;
        }

        public String getBatchPrice() {
            return batchPrice;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getCompletionDays() {
            return completionDays;
        }

        public String getSupplierNote() {
            return supplierNote;
        }

        public List<ImgBean> getOrderProductImgs() {
            return orderProductImgs;
        }
    }

    /**
     * Wraps a single imgUrl; callers map the list to URL strings themselves.
     */
    public static class ImgBean {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }

    /**
     * Thaw data comes in exactly two numbered stages, each with an amount, a time and a delay
     * explanation (1 and 2). A third stage would need new fields.
     */
    public static class SupplierProceedsBean {
        private String id;
        private String amount;
        private String payTime;
        private String thawAmount1;
        private String thawAmount2;
        private String thawTime1;
        private String thawTime2;
        private String thawDelayExplain1;
        private String thawDelayExplain2;

        public String getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getThawAmount1() {
            return thawAmount1;
        }

        public String getThawAmount2() {
            return thawAmount2;
        }

        public String getThawTime1() {
            return thawTime1;
        }

        public String getThawTime2() {
            return thawTime2;
        }

        public String getThawDelayExplain1() {
            return thawDelayExplain1;
        }

        public String getThawDelayExplain2() {
            return thawDelayExplain2;
        }
    }

    /**
     * Can be serialized on its own. Because it is a static nested class, writing it never touches
     * the non-Serializable outer SheetOrderDetailModel. No serialVersionUID is declared, so the
     * JVM derives one from the class shape, and adding or removing a field changes it.
     */
    public static class OrderConsigneeBean implements Serializable {
        private String consignee;
        private String consigneePhone;
        private String consigneeAddr;
        private String regionalAddress;
        private String factoryName;
        /**
         * The region is carried twice: as province, city and district codes, and as the
         * regionalAddress text. These are separate fields, and nothing here keeps them in step.
         */
        private String provinceCode;
        private String cityCode;
        private String districtCode;

        public String getConsignee() {
            return consignee;
        }

        public String getConsigneePhone() {
            return consigneePhone;
        }

        public String getConsigneeAddr() {
            return consigneeAddr;
        }

        public String getRegionalAddress() {
            return regionalAddress;
        }

        public String getFactoryName() {
            return factoryName;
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
    }

    /**
     * Serializing a delivery also serializes deliveryPicList, so its elements must stay
     * Serializable. A non-Serializable element type would throw NotSerializableException when the
     * delivery is written.
     */
    public static class DeliveryBean implements Serializable {
        private String id;
        private String expressName;
        private String expressCode;
        private List<DeliveryPicBean> deliveryPicList;

        public String getId() {
            return id;
        }

        public String getExpressName() {
            return expressName;
        }

        public String getExpressCode() {
            return expressCode;
        }

        public List<DeliveryPicBean> getDeliveryPicList() {
            return deliveryPicList;
        }
    }

    /**
     * Must stay Serializable because DeliveryBean holds a list of it. It carries one absolutePath
     * string.
     */
    public static class DeliveryPicBean implements Serializable {
        private String absolutePath;

        public String getAbsolutePath() {
            return absolutePath;
        }
    }
}
