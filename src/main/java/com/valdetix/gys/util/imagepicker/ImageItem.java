package com.valdetix.gys.util.imagepicker;

/**
 * One picture of an ImagePickerView: a local path, a content uri or a server url.
 */
public class ImageItem {
    private String path;

    public ImageItem() {
    }

    public ImageItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
