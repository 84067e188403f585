// Stand-in for ShareSDK (cn.sharesdk): the name the WechatMoments platform goes by in ShareSDK.getPlatform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
