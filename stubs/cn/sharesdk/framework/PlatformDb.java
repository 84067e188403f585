// Stand-in for ShareSDK (cn.sharesdk): the account a platform is signed in with.
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    void signIn(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }
}
