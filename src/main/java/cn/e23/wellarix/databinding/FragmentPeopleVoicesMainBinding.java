/*
 * Implements ViewBinding with a root reference only; getRoot returns the FrameLayout held in its
 * private rootView field.
 */
package cn.e23.wellarix.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentPeopleVoicesMainBinding implements ViewBinding {

  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
