/*
 * Gson target whose data object carries the headimg string.
 */
package cn.e23.wellarix.model;

/**
 * An uploaded avatar; headimg is its URL.
 */
public class UploadAvatarResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String headimg;

        public String getHeadimg() {
            return headimg;
        }
    }
}
