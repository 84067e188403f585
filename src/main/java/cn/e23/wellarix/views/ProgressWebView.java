/*
 * A WebView that overlays a thin horizontal progress bar on the visible top edge and, once
 * configure() has run, turns page links and JavaScript calls into native actions. When a page
 * finishes loading, it passes login state to the page's userInfo function and allows network
 * images to load. It also sends the HTML of the element with id content to the local_obj bridge
 * and makes each image in that element open ImageShowActivity. shouldOverrideUrlLoading checks
 * custom prefixes in order to dial, show galleries, log in, open news details, share or start
 * external apps. openPage records the url that link checks and sharing use.
 */
package cn.e23.wellarix.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import cn.e23.wellarix.activity.ImageShowActivity;
import cn.e23.wellarix.model.NewsBean;
import cn.wellarix.utils.CommonUtils;
import cn.wellarix.utils.Md5Utils;
import cn.wellarix.utils.NewsNavigator;
import cn.wellarix.utils.PrefsUtils;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ProgressWebView extends WebView {
	/**
	 * Set by openPage. shouldOverrideUrlLoading lets http(s) links equal to it load in place, and
	 * showshare hands it to the callback.
	 */
	public String url;
	public ProgressBar progressBar;
	private Context context;
	private WebActionHandler callback;

	public FileChooserChromeClient chromeClient;

	public ProgressWebView(Context context, AttributeSet atts) {
		super(context, atts);
		this.context = context;
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		// The bar is 16 pixels high at (0,0). onScrollChanged moves its x and y so it follows the
		// visible top.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 16, 0, 0));
		addView(progressBar);
		// configure later replaces this client with a FileChooserChromeClient.
		setWebChromeClient(new ProgressWebChromeClient(progressBar));
	}

	public ProgressWebView(Context context) {
		super(context);
		this.context = context;
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 16, 0, 0));
		addView(progressBar);
		setWebChromeClient(new ProgressWebChromeClient(progressBar));
	}

	final class JsBridge {
		/**
		 * Filled by showSource with the absolute src of every img in the content HTML, and sent as
		 * the "imgs" extra.
		 */
		private ArrayList<String> imageUrls = new ArrayList<String>();

		@JavascriptInterface
		public void openImage(String img) {
			if (imageUrls == null || imageUrls.size() <= 0) {
				showSource("''+document.getElementById('content').innerHTML+''");
			}
			// The extras are "imgs" for the whole list, "cimg" for the tapped image's src, and
			// "title".
			Bundle b = new Bundle();
			b.putStringArrayList("imgs", imageUrls);
			b.putString("cimg", img);
			b.putString("title", title);
			Intent intent = new Intent();
			intent.setClass(context, ImageShowActivity.class);
			intent.putExtras(b);
			context.startActivity(intent);
		}

		@JavascriptInterface
		public void showSource(String html) {
			// Each call sends the whole content again, so the list starts over.
			imageUrls.clear();
			Document doc = Jsoup.parse(html);
			Elements imgs = doc.select("img");
			for (Element img : imgs) {
				String href = img.absUrl("src");
				imageUrls.add(href);
			}
		}

		@JavascriptInterface
		public void showshare() {
			if (callback != null)
				callback.handleUrl(url);
		}
	}

	private void injectImageHooks() {
		// The first script fills imageUrls through showSource. The second sets each content img's
		// onclick to call openImage with its src. It runs after every page finish and on
		// native:imageEnd links.
		loadUrl("javascript:window.local_obj.showSource(''+document.getElementById('content').innerHTML+'');");
		loadUrl("javascript:(function(){var objs = document.getElementById('content').getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.local_obj.openImage(this.src);      }  }})()");
	}

	/**
	 * It is passed as the "title" extra. It is private and nothing in this class assigns another
	 * value, so it stays empty.
	 */
	private String title = "";

	private void openImageGallery(String imgInfo) {
		// For example, "image-all:2in-a.jpg,b.jpg,c.jpg" becomes "2in-a.jpg,b.jpg,c.jpg".
		// Splitting on "in-" gives ["2","a.jpg,b.jpg,c.jpg"], so cimg is 2 and the current image
		// is c.jpg.
		imgInfo = imgInfo.replaceAll("image-all:", "");
		String[] imgcArr = imgInfo.split("in-");
		int cimg;
		// Without "in-" the split has one element and nothing opens. A bad number or index throws,
		// and the caller catches it by returning false.
		if (imgcArr != null && imgcArr.length > 1) {
			cimg = Integer.parseInt(imgcArr[0]);
			String[] imgArr = imgcArr[1].split(",");
			ArrayList<String> imgurrList = new ArrayList<String>();

			for (String img : imgArr) {
				imgurrList.add(img);
			}
			Bundle b = new Bundle();
			b.putStringArrayList("imgs", imgurrList);
			b.putString("cimg", imgArr[cimg]);

			b.putString("title", title);
			Intent intent = new Intent();
			intent.setClass(context, ImageShowActivity.class);
			intent.putExtras(b);
			context.startActivity(intent);
		}

	}

	public void injectUserInfo(WebView v) {
		// A logged-in user is sent as userInfo('3', uid, md5 of uid plus a fixed suffix,
		// nickname). Otherwise the fixed arguments '2','1','1','1' are sent.
		boolean islogin = PrefsUtils.getBoolean("is_logined", false);
		if (islogin) {
			String uid = PrefsUtils.getString("user_id", "");
			String token = Md5Utils.md5(PrefsUtils.getString("user_id", "") + "YOUR_TOKEN_SALT");
			String nickname = PrefsUtils.getString("user_name", "");
			// escape for use inside a single-quoted JavaScript string
			nickname = nickname.replace("\\", "\\\\").replace("'", "\\'");
			String url="javascript:userInfo('3','" + uid + "','" + token + "','" + nickname
					+ "')";
			v.loadUrl(url);
		} else {
			String url="javascript:userInfo('2','1','1','1')";
			v.loadUrl(url);
		}

	}

	public boolean isSameUrl(String url1, String url2) {
		url1 = url1.replace("https", "http");
		url2 = url2.replace("https", "http");
		if (url1.equals(url2))
			return true;
		else
			return false;

	}

	public ProgressBar getBar() {
		return progressBar;
	}

	public void openPage(String url) {
		this.url = url;
		loadUrl(url);
	}

	public void configure(final Fragment fragment, final WebActionHandler handler) {
		this.callback = handler;

		// configure must run for links, the bridge and handler.bindWebView to work, because it
		// installs both clients.
		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);

		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // Network images stay blocked until onPageFinished lifts the block.
        webSettings.setBlockNetworkImage(true);
		setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		chromeClient = new FileChooserChromeClient(fragment);
		setWebChromeClient(chromeClient);

		// The name local_obj must match window.local_obj in the injected scripts.
		addJavascriptInterface(new JsBridge(), "local_obj");
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				injectUserInfo(view);
				view.getSettings().setBlockNetworkImage(false);
				injectImageHooks();
				handler.bindWebView(view);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Order matters because each branch returns. native:imageEnd is caught before the
				// general native: check, and any exception returns false so the WebView loads the
				// url itself.
				try {

					if (url.startsWith("tel:")) {
						Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						context.startActivity(sendIntent);
						return true;
					} else if (url.startsWith("native:imageEnd")) {
						injectImageHooks();
						return true;
					} else if (url.startsWith("image-all")) {
						openImageGallery(url);
						return true;
					} else if (url.startsWith("go-login")) {
						DialogUtils.showToast(context, "请先登录！");
						NewsNavigator.openLogin(context);
						return true;
					} else if (url.length() > 0 && url.contains("native:")) {
						NewsBean temp = new NewsBean();
						String catid = CommonUtils.getQueryParam(url, "catid");
						temp.setCatid(catid);
						try {
							String allowcomment = CommonUtils.getQueryParam(url, "allowcomment");
							temp.setAllow_comment(Integer.parseInt(allowcomment));
						} catch (Exception e) {
						}
						Uri uri = Uri.parse(url.substring(7));
						String id = uri.getQueryParameter("id");
						temp.setNewsId(id);
						temp.setUrl(url.substring(7));
						NewsNavigator.startNewsDetail(context, temp);
						return true;
					} else if (url.length() > 0 && url.contains("share:")) {
						handler.handleUrl(url);
						return true;
					} else if (url.length() > 0 && url.contains("nativecat:")) {
						String classid = CommonUtils.getQueryParam(url, "catid");
						NewsNavigator.openWebPage(context, "", classid);
						return true;
					} else if (url.startsWith("http:") || url.startsWith("https:")) {
						// The current page reloads in place. Any other web address is handed to
						// NewsNavigator.openUrl.
						if (isSameUrl(url, ProgressWebView.this.url))
							return false;
						NewsNavigator.openUrl(context, url);
						return true;
					} else {
						// Other schemes go to any app that handles ACTION_VIEW. If none does, true
						// is still returned so the WebView does not load the url, and alipays
						// links show a toast.
						try {
							Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							context.startActivity(sendIntent);
							return true;
						} catch (ActivityNotFoundException e) {
							if (url.startsWith("alipays")) {
								DialogUtils.showToast(context, "未安装支付宝");
							}
							e.getMessage();
							return true;
						}
					}
				} catch (Exception e) {
					return false;
				}
			}
		});
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Copying the scroll offsets into the bar's position keeps it at the visible top-left.
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}

}
