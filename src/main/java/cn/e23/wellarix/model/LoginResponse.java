/*
 * Wraps a login response: the status comes from BaseResponse, and a DataBean carries the token and
 * the user's profile values. Gson fills each field from a JSON key with the same name.
 */
package cn.e23.wellarix.model;

public class LoginResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String except daka, which is an int. A missing daka key leaves it 0 rather
     * than null, while missing strings stay null.
     */
    public static class DataBean {

        private int daka;
        /**
         * The class only carries the token. It isn't a LitePal entity and isn't Serializable, so
         * keeping the token is up to the caller.
         */
        private String token;
        private String username;
        private String avatar;
        private String nickname;
        private String userid;
        private String invitefrom;
        private String invitecode;
        private String shopurl;

        public String getBgpic() {
            return bgpic;
        }

        public void setBgpic(String bgpic) {
            this.bgpic = bgpic;
        }

        /**
         * bgpic and point sit after their accessors, but Gson maps by field name, so where they
         * are declared doesn't matter.
         */
        private String bgpic;

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        /**
         * Held as text, so any arithmetic on it needs parsing first.
         */
        private String point;

        public int getDaka() {
            return daka;
        }

        public void setDaka(int daka) {
            this.daka = daka;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getInvitefrom() {
            return invitefrom;
        }

        public void setInvitefrom(String invitefrom) {
            this.invitefrom = invitefrom;
        }

        public String getInvitecode() {
            return invitecode;
        }

        public void setInvitecode(String invitecode) {
            this.invitecode = invitecode;
        }

        public String getShopurl() {
            return shopurl;
        }

        public void setShopurl(String shopurl) {
            this.shopurl = shopurl;
        }
    }
}
