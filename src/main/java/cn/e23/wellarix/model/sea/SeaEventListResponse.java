/*
 * Gson target; data parses as a SeaEventListData.
 */
package cn.e23.wellarix.model.sea;

import cn.e23.wellarix.model.BaseResponse;

/**
 * The culture events (memorabilia).
 */
public class SeaEventListResponse extends BaseResponse {
    private SeaEventListData data;

    public SeaEventListData getData() {
        return data;
    }
}
