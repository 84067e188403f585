/*
 * Gson target whose data is a bare string rather than an object.
 */
package cn.e23.wellarix.model;

/**
 * An uploaded picture; data is its URL.
 */
public class PhotoUploadResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
