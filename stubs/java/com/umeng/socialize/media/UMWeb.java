// Stand-in for the Umeng share SDK, an outside share/WeChat service (not served by the registry): only the members this app calls.
package com.umeng.socialize.media;

public class UMWeb {
    public final String url;
    public UMImage thumb;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
