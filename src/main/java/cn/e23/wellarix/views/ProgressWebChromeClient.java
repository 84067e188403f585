/*
 * Passes each WebView progress report to a ProgressBar, showing the bar while loading.
 */
package cn.e23.wellarix.views;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows the page's load progress on the bar, and hides the bar once the page is complete.
 */
public class ProgressWebChromeClient extends WebChromeClient {
    private final ProgressBar progressBar;

    public ProgressWebChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden without being set to full. A later report below 100, as when a
        // new page starts, shows it again.
        if (newProgress >= 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            // Visibility is checked first, so setVisibility is not called on every report.
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
