/*
 * Abstract callbacks for a web screen to subclass. Both are protected, so they can be called only
 * from this package or from a subclass.
 */
package cn.e23.wellarix.views;

import android.webkit.WebView;

/**
 * What a ProgressWebView hands back to its screen: the page finished loading (bindWebView), and
 * the page asked for an address the screen handles, such as a share request (handleUrl).
 */
public abstract class WebActionHandler {

    protected abstract void bindWebView(WebView webView);

    protected abstract void handleUrl(String url);
}
