/*
 * Holds a Button as its root view, stored once by the private constructor, and returns it from
 * getRoot as the ViewBinding root.
 */
package cn.e23.wellarix.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ExpandableItemButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private ExpandableItemButtonBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }
}
