/*
 * Gson target that reads data as an array of strings.
 */
package cn.e23.wellarix.model;

import java.util.List;

/**
 * The hot search keywords.
 */
public class HotKeyWordsResponseModel extends BaseResponse {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
