/*
 * Builds intents that all target SwipeBackCommonActivity and choose the screen with an integer TAG
 * extra, adding the bean under SERIALIZABLE and text under TITLE or URL as each route needs.
 * startNewsActivity maps a NewsBean's type to a TAG and starts the activity only when the bean
 * passes its checks. buildNewsIntent applies the same mapping without those checks and returns the
 * intent to the caller. The other methods each start a fixed TAG, except openHalfImage, which
 * picks one of three TAGs from the bean's ztcatid.
 */
package cn.wellarix.utils;

import android.content.Context;
import android.content.Intent;

import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.model.HalfImageBean;
import cn.e23.wellarix.model.NewsBean;

/**
 * 界面跳转帮助类
 * <p>
 */
 
public class NewsNavigator{

    /**
     * 显示页面内容
     */
    public static void startNewsActivity(Context context, NewsBean bean) {
        Intent intent = new Intent(context, SwipeBackCommonActivity.class);
        // Types 1 to 7 each map to a route; any other type returns at the end without starting
        // anything.
        int type = bean.getType();
        if (type == 4) {
            // Type 4 needs a non-empty URL; without one, nothing is started.
            if (bean.getUrl() == null || bean.getUrl().length() == 0) {
                return;
            } else {
                intent.putExtra("TAG", 13);
                intent.putExtra("SERIALIZABLE", bean);
            }
        } else if (type == 1) {
            String title = bean.getTitle();
            intent.putExtra("TAG", 3);
            intent.putExtra("TITLE", title);
            intent.putExtra("SERIALIZABLE", bean);
        } else if (type == 3) {
            // Catids "hidden" and "pic" are not opened; other type-3 beans go to TAG 6, with
            // ztcatid passed as the URL.
            if (bean.getCatid().equals("hidden") || bean.getCatid().equals("pic")) {
                return;
            } else {
                intent.putExtra("TAG", 6);
                intent.putExtra("TITLE", bean.getTitle());
                intent.putExtra("URL", bean.getZtcatid());
                intent.putExtra("SERIALIZABLE", bean);
            }
        } else if (type == 2) {
            // Type 2 uses the same TAG 3 as type 1 but sends no TITLE.
            intent.putExtra("TAG", 3);
            intent.putExtra("SERIALIZABLE", bean);
        } else if (type == 5) {
            intent.putExtra("TAG", 7);
            intent.putExtra("SERIALIZABLE", bean);
        } else if (type == 6) {
            intent.putExtra("TAG", 14);
            intent.putExtra("TITLE", bean.getTitle());
            intent.putExtra("URL", bean.getZtcatid());
            intent.putExtra("SERIALIZABLE", bean);
        } else if (type == 7) {
            // Type 7 sends no bean. Description "1" opens TAG 9 when the is_logined preference is
            // true and the login TAG 21 otherwise, description "2" opens TAG 15, and any other
            // value, null included, starts nothing.
            if (bean.getDescription() != null && bean.getDescription().equals("1")) {
                if (!PrefsUtils.getBoolean("is_logined", false)) {
                    intent.putExtra("TAG", 21);
                } else {
                    intent.putExtra("TAG", 9);
                }
            } else if (bean.getDescription() != null && bean.getDescription().equals("2")) {
                intent.putExtra("TAG", 15);
            } else {
                return;
            }
        } else {
            return;
        }
        context.startActivity(intent);
    }

    public static Intent buildNewsIntent( Context context, NewsBean bean){
        Intent intent = new Intent(context, SwipeBackCommonActivity.class);
        // Unlike startNewsActivity, type 4 gets TAG 13 even with no URL, type 3 skips the catid
        // check, and type 7 or any unknown type returns an intent with no TAG or extras.
        int type = bean.getType();
        if (type == 4) {
            intent.putExtra("TAG", 13);
            intent.putExtra("SERIALIZABLE", bean);
        } else if (type == 1) {
            String title = bean.getTitle();
            intent.putExtra("TAG", 3);
            intent.putExtra("TITLE", title);
            intent.putExtra("SERIALIZABLE", bean);
        } else if (type == 3) {
            intent.putExtra("TAG", 6);
            intent.putExtra("TITLE", bean.getTitle());
            intent.putExtra("URL", bean.getZtcatid());
            intent.putExtra("SERIALIZABLE", bean);
        } else if (type == 2) {
            intent.putExtra("TAG", 3);
            intent.putExtra("SERIALIZABLE", bean);
        } else if (type == 5) {
            intent.putExtra("TAG", 7);
            intent.putExtra("SERIALIZABLE", bean);
        } else if (type == 6) {
            intent.putExtra("TAG", 14);
            intent.putExtra("TITLE", bean.getTitle());
            intent.putExtra("URL", bean.getZtcatid());
            intent.putExtra("SERIALIZABLE", bean);
        }
        return intent;
    }

    public static void openHuYangPage(Context context) {
        Intent intent = new Intent(context, SwipeBackCommonActivity.class);
        intent.putExtra("TAG", 36);
        context.startActivity(intent);
    }

    /**
     * 打开登录界面
     */
    public static void openLogin(Context context) {
        Intent intent = new Intent(context, SwipeBackCommonActivity.class);
        intent.putExtra("TAG", 21);
        context.startActivity(intent);
    }

    public static void openMine(Context context) {
        Intent intent = new Intent(context, SwipeBackCommonActivity.class);
        intent.putExtra("TAG", 57);
        context.startActivity(intent);
    }

    public static void startNewsDetail(Context context, NewsBean model) {
        Intent intent = new Intent(context, SwipeBackCommonActivity.class);
        intent.putExtra("TAG", 3);
        intent.putExtra("SERIALIZABLE", model);
        context.startActivity(intent);
    }

    public static void openHalfImage(HalfImageBean bean, Context context) {
        Intent intent = new Intent(context, SwipeBackCommonActivity.class);
        // Only ztcatid 205, 9999 and 207 set a TAG, using lowercase catid and title keys, and 9999
        // is sent as catid 206. Any other or null ztcatid still starts the activity, but with no
        // extras.
        if (bean.getZtcatid() != null && bean.getZtcatid().equals("205")) {
            intent.putExtra("TAG", 46);
            intent.putExtra("catid", bean.getZtcatid());
            intent.putExtra("title", bean.getTitle());
        } else if (bean.getZtcatid() != null && bean.getZtcatid().equals("9999")) {
            intent.putExtra("TAG", 47);
            intent.putExtra("catid", "206");
            intent.putExtra("title", bean.getTitle());
        } else if (bean.getZtcatid() != null && bean.getZtcatid().equals("207")) {
            intent.putExtra("TAG", 48);
            intent.putExtra("catid", bean.getZtcatid());
            intent.putExtra("title", bean.getTitle());
        }
        context.startActivity(intent);
    }

    /**
     * 打开网址
     *
     * @param context
     * @param title
     * @param url
     */
    public static void openWebPage(Context context, String title, String url) {
        Intent intent = new Intent(context, SwipeBackCommonActivity.class);
        intent.putExtra("TAG", 6);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }

    /**
     * 打开url
     */

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, SwipeBackCommonActivity.class);
        // TAG 1 carries only a URL, whereas openWebPage uses TAG 6 and adds a title.
        intent.putExtra("TAG", 1);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }
}
