package cn.e23.wellarix.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentBaoliaoPostBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private FragmentBaoliaoPostBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
