/*
 * Keeps one LinearLayout as its root view, stored once by the private constructor, and returns it
 * from getRoot for ViewBinding callers.
 */
package cn.e23.wellarix.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySwipeBackSampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivitySwipeBackSampleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
