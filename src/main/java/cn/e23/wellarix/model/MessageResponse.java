/*
 * Gson target; data parses as a MessageCountBean.
 */
package cn.e23.wellarix.model;

/**
 * The user's unread message and view counts.
 */
public class MessageResponse extends BaseResponse {
    private MessageCountBean data;

    public MessageCountBean getData() {
        return data;
    }
}
