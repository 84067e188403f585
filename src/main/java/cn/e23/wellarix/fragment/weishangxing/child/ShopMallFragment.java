/*
 * Shows a service page in a WebView and opens each link tapped inside it in
 * SwipeBackCommonActivity, with TAG 1 and the link as URL, so links do not navigate the embedded
 * view. The two toolbar buttons each build a game page URL from the stored user id, the
 * twice-encoded nick name and an MD5 of the id with a fixed suffix, then open it the same way.
 * Without the logged-in flag they start SwipeBackCommonActivity with TAG 21 instead. The page URL
 * comes from the URL argument read in onCreate, before onCreateView loads it.
 */
package cn.e23.wellarix.fragment.weishangxing.child;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.e23.wellarix.R;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.base.BaseSupportFragment;
import cn.wellarix.utils.CommonUtils;
import cn.wellarix.utils.Md5Utils;
import cn.wellarix.utils.PrefsUtils;
import cn.e23.wellarix.views.ProgressWebView;

import java.net.URLEncoder;

public class ShopMallFragment extends BaseSupportFragment implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView titleView;
    private String url;
    private ProgressWebView webView;
    private void initWebView(View rootView) {
        toolbar = rootView.findViewById(R.id.toolbar);
        titleView = toolbar.findViewById(R.id.toolbar_center_title);
        // The title shows the service string, and both toolbar buttons are made visible and wired
        // to onClick.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.service));
        toolbar.findViewById(R.id.toolbar_break_news).setOnClickListener(this);
        toolbar.findViewById(R.id.toolbar_search).setOnClickListener(this);
        toolbar.findViewById(R.id.toolbar_break_news).setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.toolbar_search).setVisibility(View.VISIBLE);
        webView = rootView.findViewById(R.id.fragment_service_web);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false); // 保存表单数据
        webSettings.setSavePassword(false); // 保存密码
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 设置允许JS弹窗
        webSettings.setLoadsImagesAutomatically(true); // 加载图片
        webSettings.setDomStorageEnabled(true); // webStorage缓存（包括localStorage和sessionStorage）
        // Network images load only after onPageFinished clears this block.
        webSettings.setBlockNetworkImage(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(activity,
                        SwipeBackCommonActivity.class);
                intent.putExtra("TAG", 1);
                intent.putExtra("URL", url);
                startActivity(intent);
                // Returning true cancels the load in this view after the URL has been handed over.
                return true;
            }
        });
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Both branches share the same login check and URL pattern and differ only in the game
        // path.
        switch (view.getId()) {
            case R.id.toolbar_break_news:
                // Without the logged-in flag the user is sent to TAG 21 and no game URL is built.
                if (!PrefsUtils.getBoolean("is_logined", false)) {
                    intent = new Intent(activity,
                            SwipeBackCommonActivity.class);
                    intent.putExtra("TAG", 21);
                    startActivity(intent);
                    return;
                }
                // Encoded twice: a nick name "a b" becomes "a+b" and then "a%2Bb" in the query.
                String uname = encodeUrlParam(encodeUrlParam(PrefsUtils
                        .getString("nick_name", "")));
                String idMd5 = Md5Utils.md5(PrefsUtils
                        .getString("user_id", "") + "YOUR_MD5_SALT");
                String gameUrl = "http://games.example/demo/demo/gaifangzi/one.html?id="
                        + PrefsUtils.getString("user_id","")
                        + "&name="
                        + uname
                        + "&md5id="
                        + idMd5;
                // Opened like an in-page link, with TAG 1 and the built URL.
                intent = new Intent(activity,
                        SwipeBackCommonActivity.class);
                intent.putExtra("TAG", 1);
                intent.putExtra("URL", gameUrl);
                startActivity(intent);
                break;
            case R.id.toolbar_search: // 搜索
                if (!PrefsUtils.getBoolean("is_logined", false)) {
                    intent = new Intent(activity,
                            SwipeBackCommonActivity.class);
                    intent.putExtra("TAG", 21);
                    startActivity(intent);
                    return;
                }
                String name = encodeUrlParam(encodeUrlParam(PrefsUtils
                        .getString("nick_name", "")));
                String md5id = Md5Utils.md5(PrefsUtils
                        .getString("user_id", "") + "YOUR_MD5_SALT");
                // This local url shadows the field, so the page loaded in the WebView is not
                // changed.
                String url = "http://games.example/demo/demo/huitailang/index.html?id="
                        + PrefsUtils.getString("user_id", "")
                        + "&name="
                        + name
                        + "&md5id="
                        + md5id;
                intent = new Intent(activity,
                        SwipeBackCommonActivity.class);
                intent.putExtra("TAG", 1);
                intent.putExtra("URL", url);
                startActivity(intent);
                break;
            default:
                break;
        }

    }



    /**
     * Reads the page URL before onCreateView passes it to loadUrl.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("URL");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopmall, container, false);
        initWebView(view);
        // Must follow initWebView, which assigns toolbar.
        CommonUtils.applyHeadBackground(toolbar, getResources());
        return view;
    }


    /**
     * 转换参数
     */
    public String encodeUrlParam(String param) {
        String result = "";
        if (param == null || param.equals("")) {
            return result;
        }
        try {
            result = URLEncoder.encode(
                    new String(param.getBytes(), "UTF-8"), "UTF-8");
        } catch (Exception e) {
        }
        return result;
    }
}
