/*
 * Connects WebView file inputs to a system chooser. onShowFileChooser keeps the page's callback
 * and starts the chooser intent from the fragment. handleActivityResult must be called by the
 * fragment from its own result handling; it answers that callback once and then clears it. Only
 * one callback is pending at a time.
 */
package cn.e23.wellarix.views;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * Lets a page's file input pick a file: the chooser is started from the fragment, and the
 * fragment hands its activity result back through handleActivityResult.
 */
public class FileChooserChromeClient extends WebChromeClient {
    private static final int REQUEST_FILE_CHOOSER = 0x4643;

    private final Fragment fragment;
    /**
     * Non-null only while a chooser is open. Each callback gets exactly one onReceiveValue, and
     * null means nothing was chosen.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public FileChooserChromeClient(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                                     FileChooserParams fileChooserParams) {
        // A chooser still open gets an empty answer before the new one starts.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            // The request code lets handleActivityResult ignore results that belong to the
            // fragment's other requests.
            fragment.startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the intent, the callback is dropped and false tells WebView
            // that no chooser was shown.
            filePathCallback = null;
            return false;
        }
        return true;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        Uri[] result = null;
        // A cancelled chooser or missing data answers null, so the page gets no file.
        if (resultCode == Activity.RESULT_OK && data != null) {
            result = FileChooserParams.parseResult(resultCode, data);
        }
        filePathCallback.onReceiveValue(result);
        filePathCallback = null;
    }
}
