/*
 * Gson fills both fields and there are no setters; code stays 0 when the JSON lacks it.
 */
package cn.e23.wellarix.model;

/**
 * What every API answer carries: code (200 for success) and a message.
 */
public class BaseResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
