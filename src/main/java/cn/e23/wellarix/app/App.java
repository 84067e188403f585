/*
 * Runs once per process before any screen: it records itself in instance, sets up the LitePal
 * database and a shared OkHttp client with 10-second connect and read timeouts, and registers push
 * only once the terms were accepted. It then holds values between screens: MainActivity stores its
 * bottom bar here and reads, then clears, the latest news.
 */
package cn.e23.wellarix.app;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.views.BottomBar;
import cn.wellarix.utils.CommonUtils;
import cn.wellarix.utils.PushUtils;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.litepal.LitePal;

/**
 * The application: sets up the local database and the HTTP client, and holds what screens share
 * (the news a deep link asked for, the main screen's bottom bar).
 */
public class App extends Application {
    /**
     * Null until onCreate runs; getInstance returns this same field.
     */
    public static App instance;

    /**
     * Null means no news is waiting; MainActivity clears it after opening it.
     */
    private NewsBean latestNews;
    private BottomBar bottomBar;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code run during the setup below can already reach the application
        // through getInstance.
        instance = this;
        LitePal.initialize(this);
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build());
        // Push registers only after the service terms were accepted, as statistics do.
        if (CommonUtils.isServiceAccepted(this)) {
            PushUtils.registerPush(this);
        }
    }

    public String getVersionName() {
        try {
            // Falls back to an empty name when the package lookup fails, as versionCode falls back
            // to 0.
            return getPackageInfo().versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public int getVersionCode() {
        try {
            return getPackageInfo().versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        // Flags 0 asks for no extra data, only the basic fields such as the version name and code.
        return getPackageManager().getPackageInfo(getPackageName(), 0);
    }

    public NewsBean getLatestNews() {
        return latestNews;
    }

    public void setLatestNews(NewsBean latestNews) {
        this.latestNews = latestNews;
    }

    public BottomBar getBottomBar() {
        return bottomBar;
    }

    public void setBottomBar(BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }
}
