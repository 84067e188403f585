/*
 * Gson target whose data object carries a single logo string.
 */
package cn.e23.wellarix.model;

/**
 * The header picture; logo is its URL (empty when there is none).
 */
public class HeadImageResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String logo;

        public String getLogo() {
            return logo;
        }
    }
}
