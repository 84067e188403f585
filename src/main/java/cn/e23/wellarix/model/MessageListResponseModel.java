/*
 * Wraps a message-list response: an integer code plus a list of MessageBean records whose fields
 * are all strings. It doesn't extend BaseResponse and declares its own code field. MessageBean
 * implements Serializable as well, which serializing the outer object requires because it holds
 * MessageBean elements.
 */
package cn.e23.wellarix.model;

import java.io.Serializable;
import java.util.List;

public class MessageListResponseModel implements Serializable {

    /**
     * Stays 0 when the JSON has no code key, and nothing here checks its value.
     */
    private int code;
    /**
     * null when the data key is absent. An empty JSON array gives an empty list instead.
     */
    private List<MessageBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<MessageBean> getData() {
        return data;
    }

    public void setData(List<MessageBean> data) {
        this.data = data;
    }

    public static class MessageBean implements Serializable {

        private String content;
        private String del_type;
        /**
         * Because it is a string, sorting by it compares text, not time, unless it is parsed
         * first.
         */
        private String message_time;
        /**
         * An id kept as a string, so comparisons must use equals rather than ==.
         */
        private String messageid;
        private String send_from_id;
        private String send_to_id;
        private String subject;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDel_type() {
            return del_type;
        }

        public void setDel_type(String del_type) {
            this.del_type = del_type;
        }

        public String getMessage_time() {
            return message_time;
        }

        public void setMessage_time(String message_time) {
            this.message_time = message_time;
        }

        public String getMessageid() {
            return messageid;
        }

        public void setMessageid(String messageid) {
            this.messageid = messageid;
        }

        public String getSend_from_id() {
            return send_from_id;
        }

        public void setSend_from_id(String send_from_id) {
            this.send_from_id = send_from_id;
        }

        public String getSend_to_id() {
            return send_to_id;
        }

        public void setSend_to_id(String send_to_id) {
            this.send_to_id = send_to_id;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }
    }
}
