/*
 * Implements ViewBinding with a root reference only; getRoot hands back the LinearLayout held in
 * its private rootView field.
 */
package cn.e23.wellarix.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentMineMyarticleBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
