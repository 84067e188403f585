/*
 * Holds one result for observers: a numeric code they switch on, a success flag, and an untyped
 * payload whose type depends on the code.
 */
package cn.e23.wellarix.base;

public class ResponseEvent {
    private boolean success;
    private int code;

    private Object data;

    public Object getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
