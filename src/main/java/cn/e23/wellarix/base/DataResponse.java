/*
 * Adds one payload of type T, with only a getter, to BaseResponse.
 */
package cn.e23.wellarix.base;

import cn.e23.wellarix.model.BaseResponse;

public class DataResponse<T> extends BaseResponse {

    private T data;

    public T getData() {
        return data;
    }
}
