/*
 * Implements ViewBinding for a layout whose root is a TextView; getRoot returns the rootView
 * field.
 */
package cn.e23.wellarix.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemHotDepartmentBinding implements ViewBinding {

  @NonNull
  private TextView rootView;

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }
}
