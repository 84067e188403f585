/*
 * Both fields are set in the constructor; a subscriber tells what changed by which one is
 * non-empty.
 */
package cn.e23.wellarix.event;

/**
 * A profile edit: the new avatar URL or the new nick name; the other one is empty.
 */
public class KeyValue {
    public String avatarUrl;
    public String nickName;

    public KeyValue(String avatarUrl, String nickName) {
        this.avatarUrl = avatarUrl;
        this.nickName = nickName;
    }
}
