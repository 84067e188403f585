/*
 * Fetches and shows an HTML page by file name like SeaWebFragment, but this variant inflates its
 * own layout and keeps its own ProgressWebView instead of the superclass binding. onCreateView
 * picks a layout with or without a toolbar, configures the web view, styles the toolbar when
 * present, and only then requests the page, so webView is set before the callback writes into it.
 * Every link tapped in the page is intercepted and opened as a new SwipeBackCommonActivity screen
 * chosen by the form of the URL, so the web view itself never navigates.
 */
package cn.e23.wellarix.fragment.first_page.child.sea;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.e23.wellarix.R;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.fragment.WebHasBarFragment;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.model.sea.SeaHtmlResponse;
import cn.wellarix.utils.CommonUtils;
import cn.wellarix.utils.ToastUtils;
import cn.e23.wellarix.views.ProgressWebView;

import com.githang.statusbar.StatusBarCompat;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class SeaWebFragment2 extends WebHasBarFragment implements View.OnClickListener {
    private View contentView;
    private String fileName;
    private boolean hasBar;
    private String titleId;
    protected ImageView leftBackButton;
    private Toolbar seaToolbar;
    private ImageView searchButton;
    private ProgressWebView webView;


    /**
     * 初始化WebView
     */
    private void initWebView() {
        // The web view id depends on which layout onCreateView inflated, so hasBar must already
        // have been read in onCreate.
        if (hasBar) {
            webView = contentView.findViewById(R.id.fragment_web_h_web);
        } else {
            webView = contentView.findViewById(R.id.fragment_web_n_web);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setSupportZoom(false);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        // Network images are blocked for the first load so the text renders first; onPageFinished
        // lifts the block and nothing sets it again, so later pages load images straight away.
        settings.setBlockNetworkImage(true);//默认不加载图片


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.getSettings().setBlockNetworkImage(false);//不阻塞图片加载
            }

            // Every branch returns true, so the web view never loads a link itself; each branch
            // starts SwipeBackCommonActivity with a TAG that selects the screen.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // "native:" 前缀之后是新闻详情的完整地址
                if (url != null && url.length() > 0 && url.contains("native:")) {
                    NewsBean newsBean = new NewsBean();
                    String catId = CommonUtils.getQueryParam(url, "catid");
                    newsBean.setCatid(catId);
                    Uri uri = Uri.parse(url.substring(7));
                    String newsId = uri.getQueryParameter("id");
                    newsBean.setNewsId(newsId);
                    newsBean.setUrl(url.substring(7));
                    Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
                    intent.putExtra("TAG", 3);
                    intent.putExtra("SERIALIZABLE", newsBean);
                    startActivity(intent);
                    return true;
                }
                else if (url != null && url.length() > 0 && url.contains("nativecat:")) {
                    // Category links pass the catid itself in the URL extra, with an empty title,
                    // under TAG 6.
                    String catId = CommonUtils.getQueryParam(url, "catid");
                    Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
                    intent.putExtra("TAG", 6);
                    intent.putExtra("TITLE", "");
                    intent.putExtra("URL", catId);
                    startActivity(intent);
                    return true;
                } else {
                    // Any other link, plain http ones included, is passed on unchanged under TAG
                    // 1.
                    Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
                    intent.putExtra("TAG", 1);
                    intent.putExtra("URL", url);
                    startActivity(intent);
                    return true;
                }
            }
        });
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * 加载网页数据
     */
    private void loadData() {
        // A code other than 200 shows the server message as a long toast; otherwise the returned
        // HTML replaces the web view content.
        OkHttpUtils
                .post()
                .url("https://portal.example/index.php?m=api&c=content&a=generalPurpose")
                .addParams("filename", fileName)
                .build()
                .execute(new ObjectCallback<SeaHtmlResponse>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(SeaHtmlResponse response, int id) {
                        if (response.getCode() != 200) {
                            ToastUtils.showLongToast(response.getMessage());
                            return;
                        }
                        webView.loadDataWithBaseURL(null, response.getData(), "text/html", "utf-8", null);

                    }
                });
    }


    /**
     * Every view is looked up in rootView, so this must run after the layout with the bar is
     * inflated. Both the back arrow and the hidden close button go to onClick. The status bar
     * turns white with dark icons, and on Lollipop and later content may lay out beneath it.
     */
    public void setupToolbar(View rootView, int resId, String resTitle) {
        seaToolbar = rootView.findViewById(R.id.toolbar);
        seaToolbar.setBackgroundColor(Color.WHITE);
        leftBackButton = rootView.findViewById(R.id.toolbar_left_back);
        leftBackButton.setVisibility(View.VISIBLE);
        leftBackButton.setImageResource(R.mipmap.btnr_return2);
        leftBackButton.setOnClickListener(this);
        searchButton = seaToolbar.findViewById(R.id.toolbar_search);
        searchButton.setImageResource(R.mipmap.sea_close);
        searchButton.setVisibility(View.GONE);
        searchButton.setOnClickListener(this);
        TextView toolbarTitle = seaToolbar.findViewById(R.id.toolbar_center_title);
        toolbarTitle.setText(resTitle);
        toolbarTitle.setTextColor(Color.BLACK);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setTypeface(Typeface.DEFAULT_BOLD);
        StatusBarCompat.setStatusBarColor(activity, Color.WHITE, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public boolean onBackPressed() {
        // webView stays null until onCreateView runs, so the check covers a back press that comes
        // earlier.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both toolbar buttons hand the press to the host activity instead of going back
            // through the web view history.
            case R.id.toolbar_left_back:
            case R.id.toolbar_search:
                activity.onBackPressed();
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments hasBar stays false and the layout without a bar is used.
        if (getArguments() != null) {
            fileName = getArguments().getString("FILENAME");
            hasBar = getArguments().getBoolean("HASBAR");
            titleId = getArguments().getString("TITLEID");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (hasBar) {
            contentView = inflater.inflate(R.layout.fragment_web_hasbar, container, false);
        } else {
            contentView = inflater.inflate(R.layout.fragment_web_nobar, container, false);
        }
        // Order matters here: initWebView needs contentView, and loadData must come after
        // initWebView because its callback writes into webView.
        initWebView();
        if (hasBar) {
            setupToolbar(contentView, 0, titleId);
        }
        loadData();
        return contentView;
    }
}
