/*
 * Shows the about page in an embedded web view under a toolbar with back and share buttons.
 * initViews, called from onCreateView, sets up the toolbar and web view, builds the page address
 * with a timestamp and the app's version name, stores it in shareUrl and loads it. A later share
 * tap reads that same shareUrl, rewrites a host prefix in it and hands it to the one ShareDialog
 * created in initViews, so initViews must run before any click is handled.
 */
package cn.e23.wellarix.fragment.mine.child;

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
import cn.e23.wellarix.base.BaseSupportFragment;
import cn.wellarix.utils.CommonUtils;
import cn.e23.wellarix.views.ProgressWebView;
import cn.e23.wellarix.views.ShareDialog;

import com.jaeger.library.StatusBarUtil;

/**
 * 功能描述: 关于我们
 */
public class MineAboutUsFragment extends BaseSupportFragment implements View.OnClickListener {
    private Toolbar toolbar;
    private ImageView backButton;
    private TextView titleView;
    private ProgressWebView webView;
    private ImageView shareButton;
    /**
     * Built once in initViews and used both as the loaded page address and as the shared link;
     * onClick overwrites it in place.
     */
    private String shareUrl;
    private ShareDialog shareDialog;

    private void initViews(View v) {
        StatusBarUtil.setTranslucentForImageView(_mActivity, 0, null);
        toolbar = v.findViewById(R.id.toolbar);
        titleView = v.findViewById(R.id.toolbar_center_title);
        titleView.setText(getString(R.string.about_us));
        titleView.setVisibility(View.VISIBLE);
        backButton = v.findViewById(R.id.toolbar_left_back);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        webView = v.findViewById(R.id.fragment_detail_web);
        shareDialog = new ShareDialog(_mActivity);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setSupportZoom(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        // 页面加载完成后再加载网络图片
        settings.setBlockNetworkImage(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After the first page finishes, images stay unblocked for every later page loaded
                // in this view.
                view.getSettings().setBlockNetworkImage(false);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded into this same view and true is returned to claim it, so
                // navigation stays inside the fragment rather than going to another app.
                view.loadUrl(url);
                return true;
            }
        });

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The version name is added as one more query parameter after the timestamped address, so
        // each load carries both values.
        shareUrl = CommonUtils.appendTimestamp("http://main.portal.example/about/index.html") + "&version=" + CommonUtils.getVersionName(getContext());
        shareButton = v.findViewById(R.id.toolbar_share);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(this);
        webView.loadUrl(shareUrl);
    }

    public static MineAboutUsFragment newInstance() {
        Bundle args = new Bundle();
        MineAboutUsFragment fragment = new MineAboutUsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_back:
                _mActivity.onBackPressed();
                break;
            case R.id.toolbar_share:
                // The isShowing check keeps a second tap from refilling and reshowing a dialog
                // that is already open.
                if (shareDialog != null && !shareDialog.isShowing()) {
                    // The result is written back to the field, so a later tap works on the already
                    // rewritten link; replace returns the string unchanged when the prefix is
                    // absent.
                    shareUrl = shareUrl.replace("https://main.portal.example/index.php", "http://app.portal.example/index.php");
                    shareDialog.setShareContent("CityNews", "关于我们", "http://main.portal.example/statics/share_icon2.png",
                            shareUrl, "0");
                    shareDialog.show();
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mine_aboutus, container, false);
        initViews(v);
        return v;
    }
}
