/*
 * Wraps the fragment_my_voices layout. inflate builds the tree and passes its root to bind, which
 * requires the ViewPager and the CommonTabLayout under their IDs and casts the root to
 * LinearLayout. Both views are only referenced here; nothing in the binding links the tabs to the
 * pager.
 */
package cn.e23.wellarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.e23.wellarix.R;

import com.flyco.tablayout.CommonTabLayout;

/**
 * Typed references to the views of fragment_my_voices: the tab strip over the pager of lists.
 */
public final class FragmentMyVoicesBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager fragmentMyVoicesContainer;

  /**
   * CommonTabLayout comes from the com.flyco.tablayout package; the layout must use that class
   * under fragment_my_voices_tab, or the typed lookup fails with ClassCastException.
   */
  @NonNull
  public final CommonTabLayout fragmentMyVoicesTab;

  private FragmentMyVoicesBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager fragmentMyVoicesContainer, @NonNull CommonTabLayout fragmentMyVoicesTab) {
    this.rootView = rootView;
    this.fragmentMyVoicesContainer = fragmentMyVoicesContainer;
    this.fragmentMyVoicesTab = fragmentMyVoicesTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyVoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_voices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyVoicesBinding bind(@NonNull View rootView) {
    int id;
    // The pager is checked before the tab strip, so if both are absent, the error names
    // fragment_my_voices_container.
    missingId: {
      id = R.id.fragment_my_voices_container;
      ViewPager fragmentMyVoicesContainer = rootView.findViewById(id);
      if (fragmentMyVoicesContainer == null) {
        break missingId;
      }

      id = R.id.fragment_my_voices_tab;
      CommonTabLayout fragmentMyVoicesTab = rootView.findViewById(id);
      if (fragmentMyVoicesTab == null) {
        break missingId;
      }

      return new FragmentMyVoicesBinding((LinearLayout) rootView, fragmentMyVoicesContainer,
          fragmentMyVoicesTab);
    }
    // id still holds the ID whose lookup failed, and getResourceName expands it into the full
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
