/*
 * A plain holder filled through its setters, with getXBannerUrl returning the url.
 */
package cn.e23.wellarix.model;

/**
 * One page of an XBanner: its title and the url of its image.
 */
public class XBannerModel {

    private String title;
    private String url;

    public String getXBannerUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
