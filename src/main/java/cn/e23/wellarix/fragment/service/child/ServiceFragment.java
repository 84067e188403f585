/*
 * Shows the service tab as a web page. onCreateView inflates the layout, initWebView sets up the
 * toolbar and WebView and loads a fixed list page, and then the toolbar gets its header
 * background. Every link the page opens is handed to SwipeBackCommonActivity instead of loading in
 * place. The two toolbar buttons either send a logged-out user to SwipeBackCommonActivity with tag
 * 21, or build a game URL from the stored user id and nick name and open it there with tag 1.
 */
package cn.e23.wellarix.fragment.service.child;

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

public class ServiceFragment extends BaseSupportFragment implements View.OnClickListener {
  private Toolbar toolbar;
  private TextView centerTitleView;
  private ProgressWebView webView;
  private String loadedUrl = "";

  private void initWebView(View rootView) {
    toolbar = rootView.findViewById(R.id.toolbar);
    centerTitleView = toolbar.findViewById(R.id.toolbar_center_title);
    centerTitleView.setVisibility(View.VISIBLE);
    centerTitleView.setText(getString(R.string.service));
    toolbar.findViewById(R.id.toolbar_break_news).setOnClickListener(this);
    toolbar.findViewById(R.id.toolbar_search).setOnClickListener(this);
    toolbar.findViewById(R.id.toolbar_break_news).setVisibility(View.VISIBLE);
    toolbar.findViewById(R.id.toolbar_search).setVisibility(View.VISIBLE);

    webView = rootView.findViewById(R.id.fragment_service_web);
    WebSettings settings = webView.getSettings();

    settings.setJavaScriptEnabled(true);
    settings.setSaveFormData(false);
    settings.setSavePassword(false);
    settings.setSupportZoom(false);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置允许JS弹窗
    settings.setLoadsImagesAutomatically(true);
    settings.setDomStorageEnabled(true);
    // Network images start blocked so the page itself renders first. onPageFinished lifts the
    // block, so images are fetched only after the page has finished loading.
    settings.setBlockNetworkImage(true);

    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebSettings settings = view.getSettings();
        settings.setBlockNetworkImage(false);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
        intent.putExtra("TAG", 1);
        intent.putExtra("URL", url);
        startActivity(intent);
        return true;
      }
    });

    webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
    webView.loadUrl("https://api.portal-host.example/index.php?m=content&c=index&a=lists&catid=27");
  }

  public static ServiceFragment newInstance() {
    Bundle args = new Bundle();
    ServiceFragment fragment = new ServiceFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    final View rootView = inflater.inflate(R.layout.fragment_service, container, false);
    initWebView(rootView);
    // This must come after initWebView, because toolbar is only assigned there.
    CommonUtils.applyHeadBackground(toolbar, getResources());
    return rootView;
  }
  /**
   * Returns "" for null, for empty input, or when encoding throws. The string is first rebuilt
   * from its default-charset bytes read as UTF-8, then form-encoded, so a space becomes "+" and
   * other reserved characters become %XX.
   */
  public  String encodeUrl(String url) {
    if (url == null || url.equals("")) {
      return "";
    }
    try {
      String newUrl = url;
      newUrl = new String(url.getBytes(), "UTF-8");
      newUrl = URLEncoder.encode(newUrl, "UTF-8");
      return newUrl;
    } catch (Exception e) {
      return "";
    }
  }
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.toolbar_break_news: {
      // Login state comes from the "is_logined" preference, which defaults to false. A missing
      // value therefore counts as logged out and opens SwipeBackCommonActivity with tag 21.
      if (!PrefsUtils.getBoolean("is_logined", false)) {
          Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
          intent.putExtra("TAG", 21);
          startActivity(intent);
        } else {
          // The nick name is encoded twice, so the escapes from the first pass are escaped again.
          // For example, "a b" becomes "a+b" and then "a%2Bb".
          String nick = encodeUrl(encodeUrl(PrefsUtils.getString("nick_name", "")));
          // md5id is the MD5 of the stored user id followed by a fixed suffix. It is sent together
          // with the id and the encoded name as query parameters.
          String md5id = Md5Utils.md5(PrefsUtils.getString("user_id", "") + "YOUR_MD5_SALT");
          String gameUrl = "http://games.portal-host.example/demo/demo/gaifangzi/one.html?id=" + PrefsUtils.getString("user_id", "") + "&name=" + nick + "&md5id=" + md5id;
          Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
          intent.putExtra("TAG", 1);
          intent.putExtra("URL", gameUrl);
          startActivity(intent);
        }
      }
        break;
      case R.id.toolbar_search:
        // Follows the same flow as the break-news button and differs only in the game page path.
        if (!PrefsUtils.getBoolean("is_logined", false)) {
          Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
          intent.putExtra("TAG", 21);
          startActivity(intent);
        } else {
          String nick = encodeUrl(encodeUrl(PrefsUtils.getString("nick_name", "")));
          String md5id = Md5Utils.md5(PrefsUtils.getString("user_id", "")+ "YOUR_MD5_SALT");
          String gameUrl="http://games.portal-host.example/demo/demo/huitailang/index.html?id="+PrefsUtils.getString("user_id", "")+"&name="+nick+"&md5id="+md5id;
          Intent intent = new Intent(activity, SwipeBackCommonActivity.class);
          intent.putExtra("TAG", 1);
          intent.putExtra("URL", gameUrl);
          startActivity(intent);
        }
        break;
    }
  }
}
