/*
 * Holds one page of commodity summaries, a total and a list of DataBean rows, as plain mutable
 * beans whose getters return stored values and references unchanged. Each row keeps only
 * list-level attributes, with a single productImg string where the detail model keeps a list of
 * images.
 */
package com.valdetix.gys.model.shop;

import java.util.List;

/**
 * Unlike CommodityDetailModel, neither this class nor DataBean implements Serializable, so Java
 * serialization of an instance fails.
 */
public class CommodityListModel {

    /**
     * total is text and is kept separate from data: it is not derived from data.size(), so the two
     * can disagree, for example a total of "40" beside a list of 10 rows.
     */
    private String total;
    private List<DataBean> data;

    /**
     * Returns the stored list itself, possibly null; changes made through it alter this model.
     */
    public List<DataBean> getData() {
        return data;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Keeps the caller's list reference, so the caller and this model share one mutable list.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * One summary row; every field is a String, including prices and the creation time, so numeric
     * or time logic must parse them.
     */
    public static class DataBean {

        private String backgroundImg;
        private String batchPrice;
        private String checkState;
        private String code;
        private String created;
        private String id;
        private String name;
        /**
         * A single image string here, where CommodityDetailModel keeps a productImgs list of image
         * entries.
         */
        private String productImg;
        private String shareUrl;
        private String sheetPrice;
        private String shopName;
        private String templateName;
        private String unit;

        public String getBackgroundImg() {
            return backgroundImg;
        }

        public String getBatchPrice() {
            return batchPrice;
        }

        public String getCheckState() {
            return checkState;
        }

        public String getCode() {
            return code;
        }

        public String getCreated() {
            return created;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getProductImg() {
            return productImg;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getSheetPrice() {
            return sheetPrice;
        }

        public String getShopName() {
            return shopName;
        }

        public String getTemplateName() {
            return templateName;
        }

        public String getUnit() {
            return unit;
        }

        public void setBackgroundImg(String backgroundImg) {
            this.backgroundImg = backgroundImg;
        }

        public void setBatchPrice(String batchPrice) {
            this.batchPrice = batchPrice;
        }

        public void setCheckState(String checkState) {
            this.checkState = checkState;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setSheetPrice(String sheetPrice) {
            this.sheetPrice = sheetPrice;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
