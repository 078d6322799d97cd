package com.valdetix.gys.model;

import java.util.List;

/**
 * Reply of the tag configuration: each group holds its tags (here the cancel reasons).
 */
public class TagConfig {
    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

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
