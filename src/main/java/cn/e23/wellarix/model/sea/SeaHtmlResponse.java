/*
 * Gson target whose data is the whole HTML as one string.
 */
package cn.e23.wellarix.model.sea;

import cn.e23.wellarix.model.BaseResponse;

/**
 * A page's HTML (data).
 */
public class SeaHtmlResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
