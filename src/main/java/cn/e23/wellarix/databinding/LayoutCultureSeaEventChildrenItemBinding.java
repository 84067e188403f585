/*
 * Implements ViewBinding for a layout whose root is a RelativeLayout; getRoot returns the stored
 * rootView field unchanged.
 */
package cn.e23.wellarix.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutCultureSeaEventChildrenItemBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
