/*
 * Shows a launch screen that may display a server-supplied cover image, then opens MainActivity.
 * onCreate optionally turns the window gray, wires the views, requests the cover image, starts a
 * three-second background delay, refreshes the stored head image and records any deep-linked or
 * pushed article on the App. If a cover logo arrives, hasLogo makes the delay's message do
 * nothing, and a four-second countdown, a tap on the clock or a tap on the image leaves instead.
 * onDestroy removes pending messages, cancels the countdown and clears alive, which the handler
 * and the cover callback both check.
 */
package cn.e23.wellarix.activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import cn.e23.wellarix.R;
import cn.e23.wellarix.app.App;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.ConfigResponse;
import cn.e23.wellarix.model.HeadImageResponse;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.model.SlidingImgModel;
import cn.wellarix.utils.CommonUtils;
import cn.wellarix.utils.FileUtils;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ScreenUtils;
import cn.e23.wellarix.views.DialogUtils;

import com.baidu.mobstat.StatService;
import com.jaeger.library.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Request;

public class SplashActivity extends Activity implements View.OnClickListener {

    /**
     * The handler holds the activity only weakly, so a queued message does not keep a destroyed
     * splash reachable.
     */
    private final SplashHandler handler = new SplashHandler(this);
    private ImageView splashImage;
    private ImageView splashBgImage;
    private ImageView timeImage;
    /**
     * Set only when a cover logo is loaded; it is passed to MainActivity as the OPENURL extra.
     */
    private String openUrl;
    /**
     * Guards the image tap so repeated taps start MainActivity at most once.
     */
    private boolean urlClicked;
    /**
     * Set by the cover response when it carries a non-empty logo; the handler then leaves
     * navigation to the countdown or a tap.
     */
    private boolean hasLogo;
    private boolean alive = true;

    private NewsBean pendingNews;

    private Thread delayThread;

    /**
     * 4000 ms with 1000 ms ticks. The first tick comes right at start with about 3999 ms left, so
     * sec is 3 and clock1 shows; later ticks give 2 (clock2) and 1 (clock3), and a final tick
     * giving 0 changes nothing before onFinish.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(4000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division truncates, so 2999 ms becomes 2.
            long sec = millisUntilFinished / 1000;

            if (sec == 3) {
                timeImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.clock1, null));
            }
            if (sec == 2) {
                timeImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.clock2, null));
            }
            if (sec == 1) {
                timeImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.clock3, null));
            }
        }

        @Override
        public void onFinish() {
            //倒计时结束
            jumpToMain();
        }
    };

    /**
     * Called only from the cover response once a logo is being shown, so the clock stays hidden
     * otherwise.
     */
    private void startCountdown() {
        timeImage.setVisibility(View.VISIBLE);
        countDownTimer.start();
    }

    /**
     * Static, so it carries no implicit reference to the activity; the activity is reached only
     * through the weak reference.
     */
    private static class SplashHandler extends Handler {
        private final WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // Null once the activity has been collected, and the message is then dropped.
            SplashActivity activity = activityRef.get();
            if (activity != null) {
                // Message 3000 comes from startDelayTimer. It only navigates when no logo was
                // reported and the splash is not destroyed; once a logo is shown, leaving is up to
                // the countdown or a tap.
                if (msg.what == 3000) {
                    if (!activity.hasLogo && activity.alive) {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        activity.finish();
                    }
                }
            }
        }
    }


    /**
     * Requests the cover image, asking for the larger size when the screen is at least 1080 px
     * wide; a 720 px screen sends size "0", a 1080 px one sends "1". A failed request does
     * nothing, so the delay thread's message still navigates.
     */
    private void loadSplashImage() {

        String size = "0";

        if (ScreenUtils.getScreenWidth(this) >= 1080) {
            size = "1";
        }

        OkHttpUtils
                .get()
                .url("https://portal.example/index.php?m=api&c=content&a=get_cover_img")
                .tag(this)
                .addParams("size", size)
                .addParams("type", "2")
                .build()
                .execute(new ObjectCallback<SlidingImgModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(SlidingImgModel response, int id) {
                        // A null response, a code other than 200 or missing data each hide the
                        // image and leave hasLogo false, so the three-second message opens
                        // MainActivity.
                        if (response != null) {
                            if (response.getCode() == 200) {
                                if (response.getData() != null) {
                                    String logo = response.getData().getLogo();
                                    if (TextUtils.isEmpty(logo)) {
                                        splashImage.setVisibility(View.GONE);
                                    } else {
                                        // hasLogo is set even if the activity is already gone;
                                        // alive is checked here and in the handler, so nothing is
                                        // loaded or navigated after onDestroy.
                                        hasLogo = true;
                                        splashImage.setVisibility(View.VISIBLE);
                                        if (alive) {
                                            openUrl = response.getData().getUrl();
                                            Glide.with(SplashActivity.this)
                                                    .load(response.getData().getLogo()).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade()
                                                    .into(splashImage);
                                            // The countdown starts once the load is requested, not
                                            // when Glide has finished drawing the image.
                                            startCountdown();
                                        }
                                    }
                                } else {
                                    splashImage.setVisibility(View.GONE);
                                }
                            } else {
                                splashImage.setVisibility(View.GONE);
                            }
                        } else {
                            splashImage.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                });
    }

    /**
     * Downloads the image into a local file named after the last URL segment.
     *
     * @param imgUrl address of the image
     * @return whether the download succeeded
     */
    private boolean downloadImage(String imgUrl) {

        InputStream is = null;
        FileOutputStream fos = null;

        try {

            // Takes the text after the last slash, so ".../img/a.jpg" gives "a.jpg"; with no slash
            // lastIndexOf is -1 and the whole string is used.
            String fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);

            URL url = new URL(imgUrl);
            URLConnection connection = url.openConnection();
            connection.connect();
            is = connection.getInputStream();

            // Thrown so the catch below turns it into a false result.
            if (is == null) {
                throw new RuntimeException("stream is null");
            }

            File file = FileUtils.getFile(fileName);

            fos = new FileOutputStream(file);

            // Copies in 128-byte chunks until read returns -1 at the end of the stream.
            byte[] buf = new byte[128];
            int ch = -1;

            while ((ch = is.read(buf)) > 0) {
                fos.write(buf, 0, ch);
            }

            return true;

        } catch (Exception e) {
            // Any failure, including a malformed URL or a file error, is reported as false instead
            // of thrown.
            return false;
        } finally {

            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    private void initViews() {

        splashImage = findViewById(R.id.splash_img);
        splashImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tap does nothing until a cover response has stored a non-empty openUrl.
                if (openUrl != null && openUrl.length() > 0) {
                    if (!urlClicked) {
                        urlClicked = true;
                        jumpToMainWithUrl();
                    }
                }

            }
        });

        splashBgImage = findViewById(R.id.splash_img_bg);

        timeImage = findViewById(R.id.splash_time);
        // Clock taps go to the activity's onClick, which skips the countdown.
        timeImage.setOnClickListener(this);

        StatusBarUtil.setTransparentForImageView(this, null);
    }

    /**
     * Shared by the countdown's onFinish and the clock tap; finish removes the splash from the
     * back stack.
     */
    private void jumpToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }

    /**
     * Like jumpToMain, but hands the cover's link to MainActivity under OPENURL.
     */
    private void jumpToMainWithUrl() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("OPENURL", openUrl);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }

    /**
     * Sleeps on a separate thread so the main thread stays free, then posts message 3000 to the
     * handler, which was created on the main thread and runs it there.
     */
    private void startDelayTimer() {

        delayThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    Message msg = new Message();
                    msg.what = 3000;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        delayThread.start();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.splash_time) {
            jumpToMain();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Statistics start only once CommonUtils reports the service accepted; onPause and
        // onResume apply the same check.
        if (CommonUtils.isServiceAccepted(this)) {
            StatService.start(this);
        }

        ConfigResponse.DataBean config = CommonUtils.loadConfig();
        // When the stored config's grayStyle is "1", a zero-saturation color filter on a hardware
        // layer of the decor view renders the whole window in grayscale.
        if (config != null && config.getGrayStyle() != null && config.getGrayStyle().equals("1")) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0f);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        // Views must be bound first, because the cover callback and the countdown use splashImage
        // and timeImage.
        initViews();
        loadSplashImage();
        startDelayTimer();
        loadHeadImage();
        CommonUtils.fetchConfig();
        // A deep link with type=newsDetail becomes a NewsBean whose show URL is built from catid
        // and id; catid=5 and id=12 give a URL ending in "catid=5&id=12". A missing parameter is
        // concatenated as "null".
        Uri intentUri = getIntent().getData();
        if(intentUri != null) {
            String type = intentUri.getQueryParameter("type");
            if(type != null && type.equals("newsDetail")) {
                String catid = intentUri.getQueryParameter("catid");
                String id = intentUri.getQueryParameter("id");

                NewsBean newsBean = new NewsBean();
                newsBean.setNewsId(id);
                newsBean.setCatid(catid);
                newsBean.setUrl("https://portal.example/index.php?m=api&c=content&a=show&catid=" + catid + "&id=" + id);

                pendingNews = newsBean;
                App app = (App) getApplication();
                app.setLatestNews(pendingNews);
            }
        }
        // A push tapped while the process was dead carries its article under "PUSH" (NotificationReceiver).
        NewsBean pushNews = (NewsBean) getIntent().getSerializableExtra("PUSH");
        // Runs after the deep-link branch, so a pushed article replaces a deep-linked one on the
        // App when both are present.
        if (pushNews != null) {
            ((App) getApplication()).setLatestNews(pushNews);
        }
    }

    @Override
    public void onDestroy() {
        // Drops any pending 3000 message, and alive = false makes one sent later a no-op, so the
        // activity cannot navigate after it is destroyed. The timer is also cancelled so onFinish
        // never fires.
        handler.removeCallbacksAndMessages(null);
        // Nulled after cancelling so a second onDestroy call skips this block.
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
        alive = false;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (CommonUtils.isServiceAccepted(this)) {
            StatService.onPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CommonUtils.isServiceAccepted(this)) {
            StatService.onResume(this);
        }
    }

    /**
     * Refreshes the locally stored head image; both callbacks dismiss any progress dialog first.
     */
    public void loadHeadImage() {

        OkHttpUtils
                .get()
                .url("https://portal.example/index.php?m=api&c=content&a=get_cover_headimg&type=1")
                .build()
                .execute(new ObjectCallback<HeadImageResponse>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DialogUtils.dismissProgress();
                    }

                    @Override
                    public void onResponse(HeadImageResponse response, int id) {
                        DialogUtils.dismissProgress();
                        int code = response.getCode();
                        if (code == 200) {
                            // Only a non-empty URL that differs from the stored head_image_url is
                            // downloaded; with "" stored and a new ".../h.png", the file is
                            // fetched and head_image_name becomes "h.png".
                            String currentUrl = PrefsUtils.getString("head_image_url", "");
                            final String newUrl = response.getData().getLogo();

                            if (newUrl != null && newUrl.length() > 0) {
                                if (!newUrl.equals(currentUrl)) {
                                    // downloadImage does blocking network and file I/O, so it runs
                                    // off the main thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (downloadImage(newUrl)) {
                                                // The name is stored only after a successful
                                                // download, so a failed one leaves the earlier name
                                                // in place.
                                                PrefsUtils.putString("head_image_name", newUrl.substring(newUrl.lastIndexOf("/") + 1));
                                            }
                                        }
                                    }).start();
                                }
                            } else {
                                // no head image: clear the stored values
                                PrefsUtils.putString("head_image_url", "");
                                // An empty or null logo clears both stored keys.
                                PrefsUtils.putString("head_image_name", "");
                            }

                        }
                    }

                });
    }

}
