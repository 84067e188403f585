package cn.e23.wellarix.databinding;

import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root itself is an ImageButton; getRoot returns it and nothing else.
 */
public final class ExpandableItemImageButtonBinding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  private ExpandableItemImageButtonBinding(@NonNull ImageButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }
}
