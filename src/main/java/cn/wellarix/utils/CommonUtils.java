/*
 * Gathers app helpers, the largest being a config cycle kept in preferences. fetchConfig sends the
 * stored appver and confver to the server. On a response, saveConfig decodes every field through
 * decodeValue and stores the result as JSON under "config", and loadConfig reads it back.
 * cacheHeaderImage then uses the decoded header fields to download the header image on a
 * background thread when no cached copy decodes. The other methods are small stand-alone helpers
 * for device identity, screen metrics, URL handling and opening a news item in
 * SwipeBackCommonActivity.
 */
package cn.wellarix.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.ConfigResponse;
import cn.e23.wellarix.model.NewsBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

public class CommonUtils {

    /**
     * Returns null for a null or empty url. Otherwise it appends the current epoch milliseconds as
     * "timestamp", joined with "&" if the url already has a "?". For example, "a/b?x=1" becomes
     * "a/b?x=1&timestamp=<millis>".
     */
    public static String appendTimestamp(String url) {
        String nowTimestamp = "" + Calendar.getInstance().getTimeInMillis();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.contains("?")) {
            url += "&timestamp=" + nowTimestamp;
        } else {
            url += "?timestamp=" + nowTimestamp;
        }
        return url;
    }

    /**
     * The preference keyed by the header version string holds the saved file name, so a new
     * version string misses and triggers a fresh download. A recorded file that fails to decode
     * also leads to a download.
     */
    public static void cacheHeaderImage(final ConfigResponse.DataBean config) {
        if (config.getImageHeaderURLVersion() != null) {
            Bitmap bmp = null;
            final String imageName = PrefsUtils.getString(config.getImageHeaderURLVersion(), "");
            if (imageName.length() > 0) {
                File file = FileUtils.getFile(imageName);
                bmp = BitmapFactory.decodeFile(file.getPath());
            }
            if (bmp == null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String urlFullName = config.getImageHeaderURL();
                        if (downloadFile(urlFullName)) {
                            // The file name is everything after the last "/", so a path ending in
                            // "/img/top.png" gives "top.png", the same name downloadFile saved
                            // under.
                            String fileName = urlFullName.substring(urlFullName.lastIndexOf("/") + 1);
                            PrefsUtils.putString(config.getImageHeaderURLVersion(), fileName);
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Saves the url's content to FileUtils.getFile under the name after the last "/" and returns
     * true. Any exception, including a malformed url or an I/O failure, is swallowed and gives
     * false. The output stream is closed by try-with-resources and the input stream in finally.
     */
    private static boolean downloadFile(String url) {
        InputStream inputStream = null;
        try {
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            URL conUrl = new URL(url);
            URLConnection connection = conUrl.openConnection();
            connection.connect();
            inputStream = connection.getInputStream();
            if (null != inputStream) {
                File saveFile = FileUtils.getFile(fileName);
                try (FileOutputStream fos = new FileOutputStream(saveFile)) {
                    byte[] buffer = new byte[128];
                    int len;
                    while ((len = inputStream.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                }
            } else {
                // Throwing here sends the null-stream case to the catch, so the method returns
                // false.
                throw new RuntimeException("stream is null");
            }
            return true;
        } catch (Exception e) {
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Empty strings are sent when no config is stored or a version field is null, so the first
     * request carries empty sappv and sconfv.
     */
    public static void fetchConfig() {
        String appver = "";
        String confver = "";
        ConfigResponse.DataBean config = loadConfig();
        if (config != null) {
            if (config.getAppver() != null) {
                appver = config.getAppver();
            }
            if (config.getConfver() != null) {
                confver = config.getConfver();
            }
        }

        OkHttpUtils.get().url("https://app.example/api/appconf.php")
                .addParams("ost", "2")
                .addParams("sappv", appver)
                .addParams("sconfv", confver)
                .build().execute(new ObjectCallback<ConfigResponse>() {
            @Override
            public void onResponse(ConfigResponse response, int id) {
                // The header image is cached from the reloaded config rather than
                // response.getData(), because only the stored copy holds values already passed
                // through decodeValue. In onError the stored config stays unchanged.
                CommonUtils.saveConfig(response.getData());
                CommonUtils.cacheHeaderImage(CommonUtils.loadConfig());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Returns null when nothing is stored under "config" or the stored JSON fails to parse; the
     * parse error is dropped.
     */
    public static ConfigResponse.DataBean loadConfig() {
        ConfigResponse.DataBean config = null;
        String json = PrefsUtils.getString("config", null);
        if (json == null) {
            return config;
        }
        try {
            config = new Gson().fromJson(json, new TypeToken<ConfigResponse.DataBean>() {
            }.getType());
        } catch (Exception e) {
        }
        return config;
    }

    /**
     * Removes every occurrence of the first five characters of Md5JsonUtils.md5 of "Hi" plus
     * DateFormatter.currentDateCompact(), then Base64-decodes what remains into a string using the
     * platform charset. When that key is null or five characters or shorter, it returns "" without
     * decoding.
     */
    public static String decodeValue(String json) {
        String key = Md5JsonUtils.md5("Hi" + DateFormatter.currentDateCompact());
        String val = "";
        if (key != null && key.length() > 5) {
            val = json.replace(key.substring(0, 5), "");
            return new String(Base64.decode(val.getBytes(), Base64.DEFAULT));
        }
        return val;
    }

    public static String getDeviceModel() {
        return Build.BRAND + "-" + Build.MODEL;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the system has no such dimen, and then the method returns
        // 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Builds "35" followed by 13 digits, each the length of one Build field mod 10 (a BOARD of
     * length 7 adds "7"). It then forms a UUID whose most significant bits are that string's
     * hashCode and least significant bits the serial's hashCode. The serial is read by reflection;
     * if that fails, the low half is a fixed constant, so such devices differ only by the digit
     * string.
     */
    public static String getDeviceId() {
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY
                .length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length()
                % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
        String serial = null;
        try {
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception exception) {
            return new UUID(m_szDevIDShort.hashCode(), -905839116).toString();
        }
    }

    /**
     * Takes the text after the first "?" (or the whole url when there is none), splits on "&", and
     * returns the first pair containing param anywhere, with "param=" removed. For "a?id=5&x=1"
     * and "id" this gives "5"; when nothing matches it returns "".
     */
    public static String getQueryParam(String url, String param) {
        String[] pars = url.substring(url.indexOf("?") + 1).split("&");
        for (String par : pars) {
            if (par.contains(param)) {
                return par.replace(param + "=", "");
            }
        }
        return "";
    }

    /**
     * Returns "" if the package manager does not know this package.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            String pkName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Reads the same private preferences file as PrefsUtils and gives false until "acceptService2"
     * is stored as true.
     */
    public static boolean isServiceAccepted(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("cn.e23.wellarix", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("acceptService2", false);
    }

    /**
     * Chooses the screen through the "TAG" extra: types 1 and 2 give 3, type 3 gives 6, type 4
     * gives 13 and type 5 gives 7. Types 1, 2, 4 and 5 pass the whole item as "SERIALIZABLE",
     * while type 3 passes the title and getZtcatid as "URL". Any other type, or a type-3 item
     * whose catid is "hidden" or "pic", starts nothing.
     */
    public static void openNews(Context context, NewsBean news, String dataPub) {
        Intent intent = new Intent(context, SwipeBackCommonActivity.class);
        int type = news.getType();

        switch (type) {
            case 4:
                intent.putExtra("TAG", 13);
                intent.putExtra("SERIALIZABLE", news);
                break;
            case 1:
                intent.putExtra("TAG", 3);
                intent.putExtra("TITLE", news.getTitle());
                intent.putExtra("SERIALIZABLE", news);
                break;
            case 3:
                if (news.getCatid().equals("hidden") || news.getCatid().equals("pic")) {
                    return;
                }

                intent.putExtra("TAG", 6);
                intent.putExtra("TITLE", news.getTitle());
                intent.putExtra("URL", news.getZtcatid());

                break;
            case 2:
                intent.putExtra("TAG", 3);
                intent.putExtra("SERIALIZABLE", news);
                break;
            case 5:
                intent.putExtra("TAG", 7);
                intent.putExtra("SERIALIZABLE", news);
                break;
            default:
                return;
        }

        context.startActivity(intent);
    }

    /**
     * Round-trips the bean through Gson into a map so each field can be decoded by name. Every
     * value is stringified, decoded and stored, so "config" holds decoded strings keyed by the
     * bean's JSON field names.
     */
    public static void saveConfig(ConfigResponse.DataBean configDataBean) {
        String configJson = new Gson().toJson(configDataBean);
        Map<String, String> decodeMap = new Gson().fromJson(configJson, Map.class);
        Map<String, String> valueMap = new HashMap<>();
        for (Map.Entry<String, String> entry : decodeMap.entrySet()) {
            String key = entry.getKey();
            valueMap.put(key, decodeValue(entry.getValue().toString()));
        }
        PrefsUtils.putString("config", new Gson().toJson(valueMap));
    }

    public static void applyHeadBackground(Toolbar toolbar, Resources resources) {
        // A stored name whose file no longer decodes is cleared, so later calls skip the decode.
        String imageName = PrefsUtils.getString("head_image_name", "");
        if (imageName.length() > 0) {
            File file = FileUtils.getFile(imageName);
            Bitmap bmp = BitmapFactory.decodeFile(file.getPath());
            if (bmp != null) {
                toolbar.setBackground(new BitmapDrawable(resources, bmp));
            } else {
                PrefsUtils.putString("head_image_name", "");
            }
        }
    }

    /**
     * Sets the height to percentH * percentW / 100 in integer arithmetic, so 30 and 1080 give 324.
     * The width is left alone, and the layout params must be LinearLayout ones or the cast throws.
     */
    public static void setViewHeightPercent(View view, Context context, int percentH, int percentW) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = percentH * percentW / 100;
        view.setLayoutParams(params);
    }

    /**
     * Returns "" for null, empty or an unsupported encoding. Otherwise percent escapes are decoded
     * as UTF-8 and "+" becomes a space, so "a%20b+c" gives "a b c".
     */
    public static String urlDecode(String url) {
        if (url == null || url.equals("")) {
            return "";
        }
        try {
            url = URLDecoder.decode(new String(url.getBytes(), "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        return url;
    }
}
