/*
 * Gson target; data parses as an UpdateModel.
 */
package cn.e23.wellarix.model;

/**
 * The version the server offers.
 */
public class CheckUpDateResponseModel extends BaseResponse {
    private UpdateModel data;

    public UpdateModel getData() {
        return data;
    }
}
