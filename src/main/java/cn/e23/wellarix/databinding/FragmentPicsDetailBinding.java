/*
 * Holds typed references into the fragment_pics_detail layout. inflate creates the tree and passes
 * it to bind. bind requires the index TextView, the ViewPager and the text TextView in that order,
 * then builds the binding around the root cast to LinearLayout. A missing view ends in a
 * NullPointerException that names its ID.
 */
package cn.e23.wellarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.e23.wellarix.R;

/**
 * Typed references to the views of fragment_pics_detail: the image pager, the page counter and the
 * image's text.
 */
public final class FragmentPicsDetailBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fragmentPicsDetailIndex;

  @NonNull
  public final ViewPager fragmentPicsDetailPager;

  @NonNull
  public final TextView fragmentPicsDetailText;

  /**
   * The two TextView parameters share a type, so their order here must match the call in bind;
   * otherwise the index and text fields would be swapped without a compile error.
   */
  private FragmentPicsDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentPicsDetailIndex, @NonNull ViewPager fragmentPicsDetailPager,
      @NonNull TextView fragmentPicsDetailText) {
    this.rootView = rootView;
    this.fragmentPicsDetailIndex = fragmentPicsDetailIndex;
    this.fragmentPicsDetailPager = fragmentPicsDetailPager;
    this.fragmentPicsDetailText = fragmentPicsDetailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPicsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so a non-null parent only supplies layout parameters; a null parent with
    // attachToParent true makes addView below throw.
    View root = inflater.inflate(R.layout.fragment_pics_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPicsDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the view that was not found; for example, an absent pager with a
    // present index yields a message naming fragment_pics_detail_pager.
    missingId: {
      id = R.id.fragment_pics_detail_index;
      TextView fragmentPicsDetailIndex = rootView.findViewById(id);
      if (fragmentPicsDetailIndex == null) {
        break missingId;
      }

      id = R.id.fragment_pics_detail_pager;
      ViewPager fragmentPicsDetailPager = rootView.findViewById(id);
      if (fragmentPicsDetailPager == null) {
        break missingId;
      }

      id = R.id.fragment_pics_detail_text;
      TextView fragmentPicsDetailText = rootView.findViewById(id);
      if (fragmentPicsDetailText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new FragmentPicsDetailBinding((LinearLayout) rootView, fragmentPicsDetailIndex,
          fragmentPicsDetailPager, fragmentPicsDetailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
