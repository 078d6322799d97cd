package com.valdetix.gys.model;

import com.valdetix.gys.novate.ShopResponse;

import java.util.List;

/**
 * Reply of the tag configuration: each group holds its tags (here the cancel reasons).
 */
public class TagConfig extends ShopResponse<List<TagConfig.DataBean>> {
    public static class DataBean {
        private List<TagInfosBean> tagInfos;

        public List<TagInfosBean> getTagInfos() {
            return tagInfos;
        }
    }

    public static class TagInfosBean {
        private String tagName;
        private String tagCode;

        public String getTagName() {
            return tagName;
        }

        public String getTagCode() {
            return tagCode;
        }
    }
}
