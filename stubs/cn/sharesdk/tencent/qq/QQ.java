// Stand-in for ShareSDK (cn.sharesdk): the name the QQ platform goes by in ShareSDK.getPlatform.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
