/*
 * Holds a RelativeLayout root view that the private constructor stores once; getRoot returns that
 * same instance, the only view this ViewBinding exposes.
 */
package cn.e23.wellarix.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ExchangepointDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ExchangepointDialogLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
