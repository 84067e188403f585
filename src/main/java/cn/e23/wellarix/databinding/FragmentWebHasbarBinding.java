/*
 * Inflates the fragment_web_hasbar layout and wraps it in an object holding the LinearLayout root
 * and its ProgressWebView. Both inflate overloads end in bind, which looks the web view up by ID
 * and throws at once if it is absent, so a returned binding always has a non-null webView.
 */
package cn.e23.wellarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.e23.wellarix.R;
import cn.e23.wellarix.views.ProgressWebView;

public final class FragmentWebHasbarBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressWebView webView;

  private FragmentWebHasbarBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebHasbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebHasbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout's own root; with
    // attachToRoot true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_web_hasbar, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebHasbarBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block records which ID was missing, so the exception below can
    // name it.
    missingId: {
      ProgressWebView webView = rootView.findViewById(R.id.fragment_web_h_web);
      if (webView == null) {
        id = R.id.fragment_web_h_web;
        break missingId;
      }
      // The cast requires the layout's root element to be a LinearLayout.
      return new FragmentWebHasbarBinding((LinearLayout) rootView, webView);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
