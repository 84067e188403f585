package cn.e23.wellarix.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only a ScrollView root; no child view fields exist.
 */
public final class FragmentIssueQuestionBinding implements ViewBinding {

  @NonNull
  private ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
