/*
 * Carries a comment list response: an int code and a list of CommentBean entries. Each CommentBean
 * holds its own replylist of CommentBean, so replies can nest to any depth, and code that walks
 * them has to recurse or keep a stack. Apart from the long creat_at, every comment field is a
 * String, so values such as support or status need parsing before any arithmetic.
 */
package cn.e23.wellarix.model;

import java.io.Serializable;
import java.util.List;

public class CommentListResponseModel implements Serializable {

    /**
     * code stays 0 when the response has no such key.
     */
    private int code;
    /**
     * data is null, not empty, when the key is absent.
     */
    private List<CommentBean> data;

    public int getCode() {
        return code;
    }

    public List<CommentBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<CommentBean> data) {
        this.data = data;
    }

    /**
     * Declared static so it can be created without an enclosing instance, which Gson needs in
     * order to build it from JSON.
     */
    public static class CommentBean {

        private String id;
        private String newsid;
        private String catid;
        private String userid;
        private String direction;
        private String username;
        private String headimg;
        private String content;
        private long creat_at;
        private String ip;
        private String status;
        private String reply;
        private String replyusername;
        private String ip_from;
        private String support;
        private String fid;
        private String siteid;
        private String hfcommid;
        private String commentid;
        /**
         * Null for a comment that has no replylist key; if comment A's replylist is [B] and B has
         * no such key, a walk visits A, then B, and stops at B's null list.
         */
        private List<CommentBean> replylist;

        public String getId() {
            return id;
        }

        public String getNewsid() {
            return newsid;
        }

        public String getCatid() {
            return catid;
        }

        public String getUserid() {
            return userid;
        }

        public String getDirection() {
            return direction;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getContent() {
            return content;
        }

        public long getCreat_at() {
            return creat_at;
        }

        public String getIp() {
            return ip;
        }

        public String getStatus() {
            return status;
        }

        public String getReply() {
            return reply;
        }

        public String getReplyusername() {
            return replyusername;
        }

        public String getIp_from() {
            return ip_from;
        }

        public String getSupport() {
            return support;
        }

        public String getFid() {
            return fid;
        }

        public String getSiteid() {
            return siteid;
        }

        public String getHfcommid() {
            return hfcommid;
        }

        public String getCommentid() {
            return commentid;
        }

        /**
         * Returns the stored list itself, so adding to it changes this comment's replies.
         */
        public List<CommentBean> getReplylist() {
            return replylist;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNewsid(String newsid) {
            this.newsid = newsid;
        }

        public void setCatid(String catid) {
            this.catid = catid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreat_at(long creat_at) {
            this.creat_at = creat_at;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public void setReplyusername(String replyusername) {
            this.replyusername = replyusername;
        }

        public void setIp_from(String ip_from) {
            this.ip_from = ip_from;
        }

        public void setSupport(String support) {
            this.support = support;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setSiteid(String siteid) {
            this.siteid = siteid;
        }

        public void setHfcommid(String hfcommid) {
            this.hfcommid = hfcommid;
        }

        public void setCommentid(String commentid) {
            this.commentid = commentid;
        }

        /**
         * Replaces the whole reply list; passing null makes getReplylist return null.
         */
        public void setReplylist(List<CommentBean> replylist) {
            this.replylist = replylist;
        }
    }
}
