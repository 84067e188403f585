/*
 * Gson target; data parses as a CateListData.
 */
package cn.e23.wellarix.model;

/**
 * The channel categories.
 */
public class CateListResponseModel extends BaseResponse {
    private CateListData data;

    public CateListData getData() {
        return data;
    }
}
