/*
 * Gson target whose data object carries two strings, logo and url, which are read through
 * DataBean.
 */
package cn.e23.wellarix.model;

/**
 * The splash picture (logo) and the page it opens (url).
 */
public class SlidingImgModel extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String logo;
        private String url;

        public String getLogo() {
            return logo;
        }

        public String getUrl() {
            return url;
        }
    }
}
