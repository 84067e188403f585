/*
 * Shows the OnekeyShare dialog for one piece of content and adds score once a share completes.
 * share fills in the title, text, image and links tagged with fx=1, optionally fixes the platform,
 * and on completion tracks the content and calls addShareScore. addShareScore posts the saved
 * token for logged-in users, toasts the server's message and records the share time under
 * shareKey. shareKey is set by share and read in the later response, so a new share started before
 * that response changes the key that gets recorded.
 */
package cn.wellarix.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.e23.wellarix.R;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.event.EventDispatcher;
import cn.e23.wellarix.event.Slot;
import cn.e23.wellarix.model.Result;
import cn.e23.wellarix.views.CustomToast;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

public class ShareHelper {
    /**
     * Used for strings and toasts, and cast to Activity in addShareScore, so it must be an
     * Activity when a logged-in user shares.
     */
    private Context context;
    private String shareKey;

    public ShareHelper(Context context) {
        this.context = context;
    }

    /**
     * 给url添加分享参数fx=1
     *
     * @param url
     * @return
     */
    private String appendShareParam(String url) {
        // A url that already has a query gets &fx=1, so "a.php?id=5" becomes "a.php?id=5&fx=1",
        // while "a.html" becomes "a.html?fx=1".
        if (url.contains("?")) {
            return url + "&fx=1";
        } else {
            return url + "?fx=1";
        }

    }

    /**
     * 给积分信息,分享积分
     */
    public void addShareScore() {
        if (PrefsUtils.getBoolean("is_logined", false)) {
            OkHttpUtils.post().url("https://portal.example/index.php?m=api&c=user&a=addScoreZf")
                    .addParams("token", PrefsUtils.getString("token", ""))
                    .build().execute(new ObjectCallback<Result>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(Result response, int id) {
                    if (response != null && response.getCode() == 200) {
                        if (response.getMessage() != null && response.getMessage().length() > 0)
                            CustomToast.show(context, response.getMessage());
                        else
                            CustomToast.show(context, "分享成功+3分");
                    }
                    // The share time in seconds is stored for any response that arrives, whatever
                    // its code; a network error stores nothing.
                    PrefsUtils.putLong(shareKey, System.currentTimeMillis() / 1000);
                }
            });
            // The Slot event is posted as soon as the request is queued, not after the server
            // answers.
            EventDispatcher.with((Activity) context).post(new Slot());
        } else {
            CustomToast.show(context, "分享成功");
        }
    }

    public void share(int index, String title, String description, String url, String imgName, String contentId) {
        // This is the key addShareScore writes; for example, contentId 42 gives "share42".
        shareKey = "share" + contentId;
        if (title != null)
            title = title.replaceAll("<br>", "");
        Platform platform = null;
        // Indexes 0 to 3 pick Wechat, WechatMoments, QQ and QZone; any other index leaves platform
        // null, and then no platform is set on the dialog.
        switch (index) {
            case 0:
                platform = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case 1:
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                break;
            case 2:
                platform = ShareSDK.getPlatform(QQ.NAME);
                break;
            case 3:
                platform = ShareSDK.getPlatform(QZone.NAME);
                break;
            default:
                break;
        }

        OnekeyShare oks = new OnekeyShare();

        oks.setAddress("");
        oks.setTitle(title);  //分享标题
        oks.setTitleUrl(appendShareParam(url));//标题的超链接
        if (TextUtils.isEmpty(description)) {
            oks.setText(title);//显示分享的文本
        } else {
            oks.setText(description + "   ");
        }
        // With no image, the bundled logo in the cache directory is used; a gif image is replaced
        // by a fixed logo URL, and any other value is used as the image URL.
        if (TextUtils.isEmpty(imgName)) {
            setLogoImage(oks, "cn_e23_wei_hai_logo.png");
        } else if (imgName.contains(".gif")) {
            String gifpicurl = "https://portal.example/about/source/logo.png";
            oks.setImageUrl(gifpicurl);
        } else {
            //图片的网络路径
            oks.setImageUrl(imgName);
        }
        oks.setUrl(appendShareParam(url));   //网友点进链接后，可以看到分享的详情

        oks.setSite(context.getString(R.string.app_name));  //分享网站的名称
        oks.setSiteUrl(appendShareParam(url));//网站的链接

        //是否静默分享
        oks.setSilent(false);
        if (platform != null) {
            oks.setPlatform(platform.getName());
        }

        oks.disableSSOWhenAuthorize();

        //监听回调
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                Log.d("wdp", "platform" + platform.getName());
            }
        });
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {

            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> result) {
                try {
                    // A contentId that is not a number makes parseInt throw, and the exception is
                    // swallowed here, so tracking is skipped but the score request below still
                    // runs.
                    if (Integer.parseInt(contentId) > 0) {
                        CommentTracker.trackEvent(contentId, url);
                    }
                } catch (Exception e) {
                }

                addShareScore();

            }

            @Override
            public void onCancel(Platform platform, int action) {

            }
        });
        // 启动分享GUI
        oks.show(context);

    }

    /**
     * 设置Logo图片
     *
     * @param oks
     */
    public void setLogoImage(OnekeyShare oks, String image) {
        if (oks != null) {
            String dir = CacheUtils.getCacheDir();

            // A blank cache directory leaves the share without an image path.
            if (!ValueChecker.isBlank(dir)) {
                oks.setImagePath(dir + File.separator + image);
            }
        }
    }
}
