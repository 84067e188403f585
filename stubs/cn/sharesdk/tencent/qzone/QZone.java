// Stand-in for ShareSDK (cn.sharesdk): the name the QZone platform goes by in ShareSDK.getPlatform.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
