// Stand-in for ShareSDK's onekeyshare (cn.sharesdk.onekeyshare): collects a share's content, lets
// the user choose the platform in a list (unless one was set) and shares it there.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

    private static final String[] PLATFORMS = {
            Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void setAddress(String address) {
        params.put("address", address);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    /** Whether to skip the edit page before sharing; there is no such page here. */
    public void setSilent(boolean silent) {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** Signs in through the web rather than the platform's app; nothing differs here. */
    public void disableSSOWhenAuthorize() {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        if (platform != null) {
            shareTo(platform);
            return;
        }
        // The chooser here is a plain AlertDialog list of five fixed platforms, unlike
        // onekeyshare, which shows its own grid page of the configured platforms.
        new AlertDialog.Builder(context)
                .setItems(PLATFORMS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shareTo(PLATFORMS[which]);
                    }
                })
                .show();
    }

    private void shareTo(String name) {
        Platform target = ShareSDK.getPlatform(name);
        Platform.ShareParams copy = new Platform.ShareParams();
        copy.putAll(params);
        if (customizeCallback != null) {
            customizeCallback.onShare(target, copy);
        }
        target.share(copy, callback);
    }
}
