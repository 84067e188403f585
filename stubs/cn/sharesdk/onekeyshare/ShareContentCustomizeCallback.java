// Stand-in for ShareSDK's onekeyshare (cn.sharesdk.onekeyshare): may change a share's content just
// before it goes to the chosen platform.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams shareParams);
}
