// Stand-in for ShareSDK (cn.sharesdk): the name the Wechat platform goes by in ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
