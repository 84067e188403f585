// Stand-in for ShareSDK (cn.sharesdk): the name the SinaWeibo platform goes by in ShareSDK.getPlatform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
