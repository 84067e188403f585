/*
 * Adds a DataBean of configuration strings to BaseResponse: app and config versions, grayStyle,
 * several colors, and a header image URL with its own version string. Every value is a String, so
 * callers parse colors and versions themselves.
 */
package cn.e23.wellarix.model;

public class ConfigResponse extends BaseResponse {
    /**
     * null when the response carries no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested so Gson can build it on its own.
     */
    public static class DataBean {

        /**
         * appver and confver are Strings; under String.compareTo "10" sorts before "9", so numeric
         * version checks need parsing first.
         */
        private String appver;
        private String confver;
        /**
         * grayStyle is a String, not a boolean, so any test on it must compare text.
         */
        private String grayStyle;
        /**
         * The five color fields are stored exactly as received; no format is checked here.
         */
        private String imageBackgroundColor;
        private String imageHeaderColor;
        /**
         * imageHeaderURL has a separate imageHeaderURLVersion string, so the URL and its version
         * are read independently.
         */
        private String imageHeaderURL;
        private String imageHeaderURLVersion;
        private String titleBackgroundColor;
        private String titleTextColor;
        private String titleTextSelectColor;

        public String getAppver() {
            return appver;
        }

        public String getConfver() {
            return confver;
        }

        public String getGrayStyle() {
            return grayStyle;
        }

        public String getImageBackgroundColor() {
            return imageBackgroundColor;
        }

        public String getImageHeaderColor() {
            return imageHeaderColor;
        }

        public String getImageHeaderURL() {
            return imageHeaderURL;
        }

        public String getImageHeaderURLVersion() {
            return imageHeaderURLVersion;
        }

        public String getTitleBackgroundColor() {
            return titleBackgroundColor;
        }

        public String getTitleTextColor() {
            return titleTextColor;
        }

        public String getTitleTextSelectColor() {
            return titleTextSelectColor;
        }

        public void setAppver(String appver) {
            this.appver = appver;
        }

        public void setConfver(String confver) {
            this.confver = confver;
        }

        public void setGrayStyle(String grayStyle) {
            this.grayStyle = grayStyle;
        }

        public void setImageBackgroundColor(String imageBackgroundColor) {
            this.imageBackgroundColor = imageBackgroundColor;
        }

        public void setImageHeaderColor(String imageHeaderColor) {
            this.imageHeaderColor = imageHeaderColor;
        }

        public void setImageHeaderURL(String imageHeaderURL) {
            this.imageHeaderURL = imageHeaderURL;
        }

        public void setImageHeaderURLVersion(String imageHeaderURLVersion) {
            this.imageHeaderURLVersion = imageHeaderURLVersion;
        }

        public void setTitleBackgroundColor(String titleBackgroundColor) {
            this.titleBackgroundColor = titleBackgroundColor;
        }

        public void setTitleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
        }

        public void setTitleTextSelectColor(String titleTextSelectColor) {
            this.titleTextSelectColor = titleTextSelectColor;
        }
    }
}
