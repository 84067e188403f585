/*
 * Shows a mall web page in a WebView, starting from the URL passed in the arguments. onCreate must
 * read that URL before onCreateView runs initWebView, which passes it through
 * CommonUtils.appendTimestamp and loads it. That start URL is then the host reference for
 * isMallPage and the reload target in onBackPressed. When a logged-in user finishes loading a page
 * on the start host over http or https, the client calls the page's userInfo function with escaped
 * user fields. The JsBridge registered as local_obj gathers image URLs from the page's content
 * element and opens ImageShowActivity for a tapped image.
 */
package cn.e23.wellarix.fragment.weishangxing.child;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.e23.wellarix.R;
import cn.e23.wellarix.activity.ImageShowActivity;
import cn.e23.wellarix.base.ToolbarSwipeBackFragment;
import cn.wellarix.utils.CommonUtils;
import cn.wellarix.utils.Md5Utils;
import cn.wellarix.utils.PrefsUtils;
import cn.e23.wellarix.views.ProgressWebView;
import cn.e23.wellarix.views.DialogUtils;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ShopMallDetailFragment extends ToolbarSwipeBackFragment implements View.OnClickListener {

    protected TextView titleView;
    private String url;
    /**
     * Holds the URL of the last finished page, set in onPageFinished and null until the first page
     * completes; onBackPressed checks it for the response?code=wxpay and orderDetail markers.
     */
    private String currentUrl;
    private View rootView;
    private Toolbar toolbar;
    private ProgressWebView webView;
    private ImageView backButton;
    private ImageView closeButton;
    /**
     * Read from a TITLE argument, which newInstance never sets, and passed on to the image viewer.
     */
    private String title;

    private void initWebView() {
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);
        toolbar = rootView.findViewById(R.id.toolbar);
        backButton = rootView.findViewById(R.id.toolbar_left_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        closeButton = toolbar.findViewById(R.id.toolbar_search_close);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);
        titleView = toolbar.findViewById(R.id.toolbar_center_title);
        titleView.setText("Hi威海特产商城");
        titleView.setVisibility(View.VISIBLE);
        webView = rootView.findViewById(R.id.fragment_web_h_web);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false); // 保存表单数据
        webSettings.setSavePassword(false); // 保存密码
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 设置允许JS弹窗
        webSettings.setLoadsImagesAutomatically(true); // 加载图片
        webSettings.setDomStorageEnabled(true); // webStorage缓存（包括localStorage和sessionStorage）
        // Network images stay blocked until onPageFinished lifts the block, so the page loads
        // before its images do.
        webSettings.setBlockNetworkImage(true);
        // Pages reach JsBridge as window.local_obj, and loadImageClickScript relies on that name.
        webView.addJavascriptInterface(new JsBridge(), "local_obj");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                currentUrl = url;
                // Both conditions must hold, a logged-in flag in preferences and a page on the
                // start host, so user details are only pushed to pages on that host.
                if (PrefsUtils.getBoolean("is_logined", false) && isMallPage(url)) {
                    // The second value passed to the page is the MD5 of the user id with a fixed
                    // suffix appended.
                    String md5Id = Md5Utils.md5(PrefsUtils
                            .getString("user_id", "") + "YOUR_MD5_SALT");
                    // Each value goes through escapeJsString, so quotes or angle brackets in a
                    // user name cannot end the single-quoted literal.
                    view.loadUrl("javascript:userInfo('1','"
                            + escapeJsString(PrefsUtils.getString("user_id", "")) + "','"
                            + escapeJsString(md5Id) + "','"
                            + escapeJsString(PrefsUtils.getString("user_name", "")) + "')");
                }
                view.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to a system view intent instead of loading in the page.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("native:imageEnd")){
                    loadImageClickScript();
                    return true;
                } else if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        // 以下固定写法
                        final Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // 没有安装该app
                        if (url.startsWith("alipays")) {
                            DialogUtils.showToast(activity, "未安装支付宝");
                        } else {
                            DialogUtils.showToast(activity, "未安装应用");
                        }
                        e.getMessage();
                    }
                    return true;
                } else {
                    // Below API 24 the URL is loaded explicitly and the event consumed; from API
                    // 24 on, returning false lets the WebView load it itself.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        view.loadUrl(url);
                        return true;
                    }
                    return false;
                }
            }
        });
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        url = CommonUtils.appendTimestamp(url);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private boolean isMallPage(String pageUrl) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri page = Uri.parse(pageUrl);
        String baseHost = base.getHost();
        String scheme = page.getScheme();
        return baseHost != null
                && baseHost.equalsIgnoreCase(page.getHost())
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
                    || c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static ShopMallDetailFragment newInstance(String url) {
        ShopMallDetailFragment fragment = new ShopMallDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds the image URLs from the last showSource call, which openImage sends as the gallery
     * list.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private void loadImageClickScript() {
        // Sends the content element's HTML to showSource, then gives each of its img tags a click
        // handler that calls openImage; both scripts need an element with id content.
        webView.loadUrl("javascript:window.local_obj.showSource(''+document.getElementById('content').innerHTML+'');");
        webView.loadUrl("javascript:(function(){var objs = document.getElementById('content').getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.local_obj.openImage(this.src);      }  }})()");
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            // On pages whose URL contains response?code=wxpay or orderDetail, back reloads the
            // start URL instead of stepping into history, and returns false.
            if (currentUrl.contains("response?code=wxpay")
                    || currentUrl.contains("orderDetail")) {
                webView.loadUrl(url);
                return false;
            } else {
                webView.goBack();
                return true;
            }
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Routes through the activity's back handling, while the close button finishes the
            // activity at once.
            case R.id.toolbar_left_back:
                // 点击返回按钮时调用的方法
                activity.onBackPressed();
                break;
            case R.id.toolbar_search_close:
                // 关闭页面
                activity.finish();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("URL");
            if (!TextUtils.isEmpty(getArguments().getString("TITLE"))) {
                title = getArguments().getString("TITLE");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_web_hasbar, container, false);
        initWebView();
        return rootView;
    }

    final class JsBridge {

        @JavascriptInterface
        public void openImage(String img) {
            if (imageUrls == null || imageUrls.size() <= 0) {
                showSource("''+document.getElementById('content').innerHTML+''");
            }
            // Sends the collected list, the tapped image as cimg and the title to
            // ImageShowActivity.
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("imgs", imageUrls);
            bundle.putString("cimg", img);
            bundle.putString("title", title);
            Intent intent = new Intent();
            intent.setClass(activity, ImageShowActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @JavascriptInterface
        public void showSource(String html) {
            // Without a base URI, Jsoup's absUrl returns "" for relative src values. Each call
            // sends the whole content again, so the list starts over.
            imageUrls.clear();
            Document document = Jsoup.parse(html);
            Elements elements = document.select("img");
            for (Element element : elements) {
                imageUrls.add(element.absUrl("src"));   //"absUrl"是重点
            }
        }
    }
}
