/*
 * Holds one commodity's full detail record as a tree of plain mutable beans. The outer object
 * keeps its scalar attributes as text, plus six lists; the static nested beans describe classify
 * tags, per-color prices, images, specifications and search tags. Every getter returns its field
 * unchanged and every setter overwrites it, so this code validates, parses, defaults and copies
 * nothing on the way in or out. Specifications nest one level further, each with its own code
 * values and its own color-price list of a separate nested type. The outer class and every nested
 * bean implement Serializable, so a filled tree can go through Java serialization as one object
 * graph.
 */
package com.valdetix.gys.model.shop;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes data serialized before the change unreadable afterwards. There is no
 * equals or hashCode override, so two instances with the same id are still distinct keys in sets
 * and maps.
 */
public class CommodityDetailModel implements Serializable {

    /**
     * Every scalar field except threedImg is a String, including quantities, prices, counts and
     * timestamps. Numeric or date logic must parse these first, and empty or non-numeric text is
     * stored exactly as given. Unset fields are null.
     */
    private String batchNum;
    /**
     * The outer batchPrice, sheetPrice, innerBatchPrice and innerSheetPrice are independent of the
     * per-color prices in colorPrices; setting one does not update the other.
     */
    private String batchPrice;
    private String checkState;
    private String code;
    private String color;
    private String commodityState;
    private String completionDays;
    /**
     * created, modified and shelfTime are plain text, so comparing them with String.compareTo
     * orders them by characters, not by time, unless their format makes the two agree.
     */
    private String created;
    private String detail;
    private String dictProductRecommId;
    private String dictProductRecommName;
    private String dictProductTypeId;
    private String dictProductTypeName;
    /**
     * direct and isDirect are two separate fields with no link between them; setting one leaves
     * the other as it was.
     */
    private String direct;
    private String id;
    private String innerBatchPrice;
    private String innerCode;
    private String innerSheetPrice;
    private String inventory;
    private String isDirect;
    private String modified;
    private String name;
    private String note;
    private String saleNum;
    private String setNum;
    private String shareUrl;
    private String sheetPrice;
    private String shelfTime;
    private String shopId;
    private String specificationsId;
    private String specificationsName;
    private String state;
    private String styleImg;
    private String supplierCode;
    private String supplierId;
    private String supplierName;
    private String templateName;
    /**
     * Typed as Object, so any value can be stored. Serializing this model succeeds only if the
     * runtime object held here is itself serializable.
     */
    private Object threedImg;
    private String unit;
    private String videoDisplayCoverImg;
    private String videoDisplayUrl;
    private String visitCount;
    private String visitLevel;
    /**
     * Every list field holds whatever reference the setter was given. The lists are not copied, so
     * changes made later through the caller's list show up here, and each list is null until set.
     */
    private List<ClassifyTagsBean> classifyTags;
    private List<ColorPricesBean> colorPrices;
    /**
     * The wildcard element type means readers can only treat elements as Object. Like threedImg,
     * it needs serializable runtime elements for the whole model to serialize.
     */
    private List<?> productCheckVos;
    private List<ProductImgsBean> productImgs;
    /**
     * Each ProductSpecificationsBean here carries its own colorPrices list of the nested
     * ProductSpecificationsBean.ColorPricesBean type, not the top-level ColorPricesBean used by
     * colorPrices above.
     */
    private List<ProductSpecificationsBean> productSpecifications;
    private List<SearchTagsBean> searchTags;

    public String getBatchNum() {
        return batchNum;
    }

    public String getBatchPrice() {
        return batchPrice;
    }

    public String getCheckState() {
        return checkState;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this model.
     * The result can be null, so callers iterating it must check first.
     */
    public List<ClassifyTagsBean> getClassifyTags() {
        return classifyTags;
    }

    public String getCode() {
        return code;
    }

    public String getColor() {
        return color;
    }

    /**
     * Elements are the top-level ColorPricesBean, which has a productId field; these lists cannot
     * be assigned to or from ProductSpecificationsBean.getColorPrices() because the element types
     * differ.
     */
    public List<ColorPricesBean> getColorPrices() {
        return colorPrices;
    }

    public String getCommodityState() {
        return commodityState;
    }

    public String getCompletionDays() {
        return completionDays;
    }

    public String getCreated() {
        return created;
    }

    public String getDetail() {
        return detail;
    }

    public String getDictProductRecommId() {
        return dictProductRecommId;
    }

    public String getDictProductRecommName() {
        return dictProductRecommName;
    }

    public String getDictProductTypeId() {
        return dictProductTypeId;
    }

    public String getDictProductTypeName() {
        return dictProductTypeName;
    }

    public String getDirect() {
        return direct;
    }

    public String getId() {
        return id;
    }

    public String getInnerBatchPrice() {
        return innerBatchPrice;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getInnerSheetPrice() {
        return innerSheetPrice;
    }

    public String getInventory() {
        return inventory;
    }

    public String getIsDirect() {
        return isDirect;
    }

    public String getModified() {
        return modified;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    /**
     * The result can only be read as a list of Object; casting elements is left to the caller.
     */
    public List<?> getProductCheckVos() {
        return productCheckVos;
    }

    public List<ProductImgsBean> getProductImgs() {
        return productImgs;
    }

    public List<ProductSpecificationsBean> getProductSpecifications() {
        return productSpecifications;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public List<SearchTagsBean> getSearchTags() {
        return searchTags;
    }

    public String getSetNum() {
        return setNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSheetPrice() {
        return sheetPrice;
    }

    public String getShelfTime() {
        return shelfTime;
    }

    public String getShopId() {
        return shopId;
    }

    public String getSpecificationsId() {
        return specificationsId;
    }

    public String getSpecificationsName() {
        return specificationsName;
    }

    public String getState() {
        return state;
    }

    public String getStyleImg() {
        return styleImg;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getTemplateName() {
        return templateName;
    }

    /**
     * Returns whatever object was stored, with no type guarantee; callers must check its runtime
     * type before casting.
     */
    public Object getThreedImg() {
        return threedImg;
    }

    public String getUnit() {
        return unit;
    }

    public String getVideoDisplayCoverImg() {
        return videoDisplayCoverImg;
    }

    public String getVideoDisplayUrl() {
        return videoDisplayUrl;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public String getVisitLevel() {
        return visitLevel;
    }

    /**
     * Setters store their argument as is, null included, and overwrite the previous value without
     * any check.
     */
    public void setBatchNum(String batchNum) {
        this.batchNum = batchNum;
    }

    public void setBatchPrice(String batchPrice) {
        this.batchPrice = batchPrice;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so the caller and this model share one
     * mutable list after the call.
     */
    public void setClassifyTags(List<ClassifyTagsBean> classifyTags) {
        this.classifyTags = classifyTags;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorPrices(List<ColorPricesBean> colorPrices) {
        this.colorPrices = colorPrices;
    }

    public void setCommodityState(String commodityState) {
        this.commodityState = commodityState;
    }

    public void setCompletionDays(String completionDays) {
        this.completionDays = completionDays;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDictProductRecommId(String dictProductRecommId) {
        this.dictProductRecommId = dictProductRecommId;
    }

    public void setDictProductRecommName(String dictProductRecommName) {
        this.dictProductRecommName = dictProductRecommName;
    }

    public void setDictProductTypeId(String dictProductTypeId) {
        this.dictProductTypeId = dictProductTypeId;
    }

    public void setDictProductTypeName(String dictProductTypeName) {
        this.dictProductTypeName = dictProductTypeName;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInnerBatchPrice(String innerBatchPrice) {
        this.innerBatchPrice = innerBatchPrice;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public void setInnerSheetPrice(String innerSheetPrice) {
        this.innerSheetPrice = innerSheetPrice;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public void setIsDirect(String isDirect) {
        this.isDirect = isDirect;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Accepts a list of any element type, which is why the matching getter can only return
     * List<?>.
     */
    public void setProductCheckVos(List<?> productCheckVos) {
        this.productCheckVos = productCheckVos;
    }

    public void setProductImgs(List<ProductImgsBean> productImgs) {
        this.productImgs = productImgs;
    }

    public void setProductSpecifications(List<ProductSpecificationsBean> productSpecifications) {
        this.productSpecifications = productSpecifications;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public void setSearchTags(List<SearchTagsBean> searchTags) {
        this.searchTags = searchTags;
    }

    public void setSetNum(String setNum) {
        this.setNum = setNum;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSheetPrice(String sheetPrice) {
        this.sheetPrice = sheetPrice;
    }

    public void setShelfTime(String shelfTime) {
        this.shelfTime = shelfTime;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSpecificationsId(String specificationsId) {
        this.specificationsId = specificationsId;
    }

    public void setSpecificationsName(String specificationsName) {
        this.specificationsName = specificationsName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStyleImg(String styleImg) {
        this.styleImg = styleImg;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * Any object is accepted; a non-serializable value here makes serializing the whole model
     * fail.
     */
    public void setThreedImg(Object threedImg) {
        this.threedImg = threedImg;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setVideoDisplayCoverImg(String videoDisplayCoverImg) {
        this.videoDisplayCoverImg = videoDisplayCoverImg;
    }

    public void setVideoDisplayUrl(String videoDisplayUrl) {
        this.videoDisplayUrl = videoDisplayUrl;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }

    public void setVisitLevel(String visitLevel) {
        this.visitLevel = visitLevel;
    }

    /**
     * id and classifyTagId are two separate text fields; nothing here ties one to the other or
     * checks that either is set.
     */
    public static class ClassifyTagsBean implements Serializable{

        private String classifyTagId;
        private String id;
        private String name;

        public String getClassifyTagId() {
            return classifyTagId;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setClassifyTagId(String classifyTagId) {
            this.classifyTagId = classifyTagId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Per-color price entry used by the outer colorPrices list. It carries productId, which the
     * look-alike ProductSpecificationsBean.ColorPricesBean lacks. The two are unrelated classes,
     * so moving data between them means copying field by field.
     */
    public static class ColorPricesBean implements Serializable{

        /**
         * The four prices are text like the outer price fields and are held separately from them,
         * so the outer and per-color values can differ.
         */
        private String batchPrice;
        private String colorId;
        private String id;
        private String name;
        private String productId;
        private String productSpecificationsId;
        private String sheetPrice;
        private String innerBatchPrice;
        private String innerSheetPrice;

        public String getBatchPrice() {
            return batchPrice;
        }

        public String getColorId() {
            return colorId;
        }

        public String getId() {
            return id;
        }

        public String getInnerBatchPrice() {
            return innerBatchPrice;
        }

        public String getInnerSheetPrice() {
            return innerSheetPrice;
        }

        public String getName() {
            return name;
        }

        /**
         * Only this top-level price bean carries a product id; productSpecificationsId below links
         * it to a specification only as matching text, with no object reference.
         */
        public String getProductId() {
            return productId;
        }

        public String getProductSpecificationsId() {
            return productSpecificationsId;
        }

        public String getSheetPrice() {
            return sheetPrice;
        }

        public void setBatchPrice(String batchPrice) {
            this.batchPrice = batchPrice;
        }

        public void setColorId(String colorId) {
            this.colorId = colorId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInnerBatchPrice(String innerBatchPrice) {
            this.innerBatchPrice = innerBatchPrice;
        }

        public void setInnerSheetPrice(String innerSheetPrice) {
            this.innerSheetPrice = innerSheetPrice;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductSpecificationsId(String productSpecificationsId) {
            this.productSpecificationsId = productSpecificationsId;
        }

        public void setSheetPrice(String sheetPrice) {
            this.sheetPrice = sheetPrice;
        }
    }

    /**
     * Image entry whose sort key is a String. Ordering by it with String comparison puts "10"
     * before "9", so a numeric order needs parsing first.
     */
    public static class ProductImgsBean implements Serializable{

        private String id;
        /**
         * imgUrl and pictureAddress are stored independently; either can be null while the other
         * is set.
         */
        private String imgUrl;
        private String pictureAddress;
        private String sort;

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getPictureAddress() {
            return pictureAddress;
        }

        public String getSort() {
            return sort;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setPictureAddress(String pictureAddress) {
            this.pictureAddress = pictureAddress;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }

    /**
     * One specification of the commodity. The specification-related text fields sit beside two
     * child lists: codeValues and a per-specification color-price list.
     */
    public static class ProductSpecificationsBean implements Serializable{

        /**
         * Each CodeValuesBean repeats productId and productSpecificationsId as text; nothing here
         * checks that they match this specification's id.
         */
        private List<CodeValuesBean> codeValues;
        /**
         * Inside this class the simple name ColorPricesBean resolves to the member class declared
         * below, shadowing the outer CommodityDetailModel.ColorPricesBean, so this list holds the
         * variant without productId.
         */
        private List<ColorPricesBean> colorPrices;
        private String id;
        private String specificationCode;
        private String specificationId;
        private String specificationLabel;
        private String specificationName;
        private String specificationNameId;
        private String specificationVal;

        public List<CodeValuesBean> getCodeValues() {
            return codeValues;
        }

        /**
         * Returns the shared list of the inner color-price type; changes to it are visible through
         * this bean.
         */
        public List<ColorPricesBean> getColorPrices() {
            return colorPrices;
        }

        public String getId() {
            return id;
        }

        public String getSpecificationCode() {
            return specificationCode;
        }

        public String getSpecificationId() {
            return specificationId;
        }

        public String getSpecificationLabel() {
            return specificationLabel;
        }

        public String getSpecificationName() {
            return specificationName;
        }

        public String getSpecificationNameId() {
            return specificationNameId;
        }

        public String getSpecificationVal() {
            return specificationVal;
        }

        /**
         * Stores the reference without copying, as all list setters in this model do.
         */
        public void setCodeValues(List<CodeValuesBean> codeValues) {
            this.codeValues = codeValues;
        }

        /**
         * Only lists of the inner ProductSpecificationsBean.ColorPricesBean are accepted here; a
         * list of the top-level type does not compile.
         */
        public void setColorPrices(List<ColorPricesBean> colorPrices) {
            this.colorPrices = colorPrices;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSpecificationCode(String specificationCode) {
            this.specificationCode = specificationCode;
        }

        public void setSpecificationId(String specificationId) {
            this.specificationId = specificationId;
        }

        public void setSpecificationLabel(String specificationLabel) {
            this.specificationLabel = specificationLabel;
        }

        public void setSpecificationName(String specificationName) {
            this.specificationName = specificationName;
        }

        public void setSpecificationNameId(String specificationNameId) {
            this.specificationNameId = specificationNameId;
        }

        public void setSpecificationVal(String specificationVal) {
            this.specificationVal = specificationVal;
        }

        /**
         * Name and value pair for a specification, holding back-references to the product and
         * specification ids as plain strings, not as object links.
         */
        public static class CodeValuesBean implements Serializable{

            private String name;
            private String productId;
            private String productSpecificationsId;
            private String value;

            public String getName() {
                return name;
            }

            public String getProductId() {
                return productId;
            }

            public String getProductSpecificationsId() {
                return productSpecificationsId;
            }

            public String getValue() {
                return value;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public void setProductSpecificationsId(String productSpecificationsId) {
                this.productSpecificationsId = productSpecificationsId;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Same fields as the top-level ColorPricesBean except productId, declared again as a
         * separate class without inheritance; code handling both kinds must treat them as
         * different types.
         */
        public static class ColorPricesBean implements Serializable{

            private String batchPrice;
            private String colorId;
            private String id;
            private String name;
            private String productSpecificationsId;
            private String sheetPrice;
            private String innerBatchPrice;
            private String innerSheetPrice;

            /**
             * Prices here are text and are not checked against the top-level colorPrices entries
             * for the same colorId.
             */
            public String getBatchPrice() {
                return batchPrice;
            }

            public String getColorId() {
                return colorId;
            }

            public String getId() {
                return id;
            }

            public String getInnerBatchPrice() {
                return innerBatchPrice;
            }

            public String getInnerSheetPrice() {
                return innerSheetPrice;
            }

            public String getName() {
                return name;
            }

            public String getProductSpecificationsId() {
                return productSpecificationsId;
            }

            public String getSheetPrice() {
                return sheetPrice;
            }

            public void setBatchPrice(String batchPrice) {
                this.batchPrice = batchPrice;
            }

            public void setColorId(String colorId) {
                this.colorId = colorId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInnerBatchPrice(String innerBatchPrice) {
                this.innerBatchPrice = innerBatchPrice;
            }

            public void setInnerSheetPrice(String innerSheetPrice) {
                this.innerSheetPrice = innerSheetPrice;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProductSpecificationsId(String productSpecificationsId) {
                this.productSpecificationsId = productSpecificationsId;
            }

            public void setSheetPrice(String sheetPrice) {
                this.sheetPrice = sheetPrice;
            }
        }
    }

    /**
     * A search tag is just a name; the searchTags list may hold duplicates or null names because
     * nothing removes or checks them.
     */
    public static class SearchTagsBean implements Serializable{

        private String name;

        public String getName() {
            return name;
        }

        /**
         * Stores the name as given, null included.
         */
        public void setName(String name) {
            this.name = name;
        }
    }
}
