/*
 * Binds a screen layout with a LinearLayout root: inflate builds the view tree and hands it to
 * bind, which looks up twelve required child views by ID in a fixed order and passes them with the
 * root to the private constructor. Every child field is public and final, so callers reach the
 * header images, search field, menu layout and ViewPager directly. If any lookup returns null,
 * bind stops and throws a NullPointerException naming the missing ID, so a layout edit that drops
 * or renames one of these IDs fails at bind time.
 */
package cn.e23.wellarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.e23.wellarix.R;
import cn.e23.wellarix.views.MultiLayout;

public final class FirstPageFragmentPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView headerBg;

  @NonNull
  public final ImageView hiLogo;

  @NonNull
  public final ImageView myCenter;

  @NonNull
  public final ImageView programManagement;

  /**
   * A custom view type; the generic findViewById in bind casts to MultiLayout, so a different view
   * under this ID throws ClassCastException.
   */
  @NonNull
  public final MultiLayout programLayout;

  @NonNull
  public final RelativeLayout programManagementLayout;

  @NonNull
  public final RelativeLayout pagerLayout;

  @NonNull
  public final RelativeLayout menuLayout;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameter order follows the lookup order in bind, not the field order; each argument is stored
   * in the field of the same name.
   */
  private FirstPageFragmentPagerBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager viewPager, @NonNull RelativeLayout header,
      @NonNull RelativeLayout pagerLayout, @NonNull ImageView headerBg,
      @NonNull MultiLayout programLayout, @NonNull ImageView programManagement,
      @NonNull RelativeLayout programManagementLayout, @NonNull ImageView hiLogo,
      @NonNull ImageView myCenter, @NonNull RelativeLayout menuLayout,
      @NonNull LinearLayout searchLayout, @NonNull EditText searchEdit) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.header = header;
    this.pagerLayout = pagerLayout;
    this.headerBg = headerBg;
    this.programLayout = programLayout;
    this.programManagement = programManagement;
    this.programManagementLayout = programManagementLayout;
    this.hiLogo = hiLogo;
    this.myCenter = myCenter;
    this.menuLayout = menuLayout;
    this.searchLayout = searchLayout;
    this.searchEdit = searchEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstPageFragmentPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; because attaching is
    // done by hand, parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.first_page_fragment_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstPageFragmentPagerBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the view that came back
    // null, which the error path turns into a resource name.
    int id;
    // Labeled block: any failed lookup breaks straight to the error path below, and only a pass
    // where all twelve lookups succeed reaches the return inside it. The label and the String
    // local after it share a name, which Java allows because labels and variables live in separate
    // namespaces.
    missingId: {
      id = R.id.first_page_viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.fragment_header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.fragment_pager_realtive;
      RelativeLayout pagerLayout = rootView.findViewById(id);
      if (pagerLayout == null) {
        break missingId;
      }

      id = R.id.fragment_viewpager_headerbg;
      ImageView headerBg = rootView.findViewById(id);
      if (headerBg == null) {
        break missingId;
      }

      id = R.id.fragment_viewpager_program;
      MultiLayout programLayout = rootView.findViewById(id);
      if (programLayout == null) {
        break missingId;
      }

      id = R.id.fragment_viewpager_program_management;
      ImageView programManagement = rootView.findViewById(id);
      if (programManagement == null) {
        break missingId;
      }

      id = R.id.fragment_viewpager_program_management_layout;
      RelativeLayout programManagementLayout = rootView.findViewById(id);
      if (programManagementLayout == null) {
        break missingId;
      }

      id = R.id.hilogo;
      ImageView hiLogo = rootView.findViewById(id);
      if (hiLogo == null) {
        break missingId;
      }

      id = R.id.mycenter;
      ImageView myCenter = rootView.findViewById(id);
      if (myCenter == null) {
        break missingId;
      }

      id = R.id.relative_menu;
      RelativeLayout menuLayout = rootView.findViewById(id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_search_edt;
      EditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout; any other root type throws ClassCastException
      // here, after all lookups have succeeded.
      return new FirstPageFragmentPagerBinding((LinearLayout) rootView, viewPager, header,
          pagerLayout, headerBg, programLayout, programManagement, programManagementLayout, hiLogo,
          myCenter, menuLayout, searchLayout, searchEdit);
    }
    // Example: if the layout lacks hilogo, the first seven lookups pass, id is left at
    // R.id.hilogo, and the message ends with that ID's full resource name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
