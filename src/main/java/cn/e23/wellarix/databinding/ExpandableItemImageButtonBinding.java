/*
 * Inflates a layout whose root is a single ImageButton and wraps that button; with no child views
 * to look up, inflate casts the root directly and getRoot returns it.
 */
package cn.e23.wellarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.e23.wellarix.R;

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

  @NonNull
  public static ExpandableItemImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take layout params from it; attaching
    // happens by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.expandable_item_image_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws ClassCastException if the layout's root is not an ImageButton.
    return new ExpandableItemImageButtonBinding((ImageButton) root);
  }
}
