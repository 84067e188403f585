/*
 * Connects the fragment_program_management layout to four typed fields under a LinearLayout root.
 * inflate builds the tree and calls bind. bind requires two RecyclerView and two TextView
 * instances, looking up each RecyclerView just before its title, and fails on the first one
 * absent. The private constructor is reached only through bind, so no instance exists with a
 * missing view.
 */
package cn.e23.wellarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.e23.wellarix.R;

/**
 * Typed references to the views of fragment_program_management: the chosen channels and the ones
 * that can be added, each under its heading.
 */
public final class FragmentProgramManagementBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragmentProgramManagementSelected;

  @NonNull
  public final TextView fragmentProgramManagementSelectedTitle;

  @NonNull
  public final RecyclerView fragmentProgramManagementUnselected;

  @NonNull
  public final TextView fragmentProgramManagementUnselectedTitle;

  /**
   * RecyclerView and TextView parameters alternate here; keeping this order in step with bind's
   * call is what stops the selected and unselected views from being swapped, which the compiler
   * cannot catch.
   */
  private FragmentProgramManagementBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fragmentProgramManagementSelected,
      @NonNull TextView fragmentProgramManagementSelectedTitle,
      @NonNull RecyclerView fragmentProgramManagementUnselected,
      @NonNull TextView fragmentProgramManagementUnselectedTitle) {
    this.rootView = rootView;
    this.fragmentProgramManagementSelected = fragmentProgramManagementSelected;
    this.fragmentProgramManagementSelectedTitle = fragmentProgramManagementSelectedTitle;
    this.fragmentProgramManagementUnselected = fragmentProgramManagementUnselected;
    this.fragmentProgramManagementUnselectedTitle = fragmentProgramManagementUnselectedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so a non-null parent only lends layout parameters; the view joins the parent
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_program_management, parent, false);
    // With attachToParent true, a null parent makes addView throw, so callers without a parent
    // must pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramManagementBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed ID; with the selected list present but its title absent, the
    // message names fragment_program_management_selected_title.
    missingId: {
      id = R.id.fragment_program_management_selected;
      RecyclerView fragmentProgramManagementSelected = rootView.findViewById(id);
      if (fragmentProgramManagementSelected == null) {
        break missingId;
      }

      id = R.id.fragment_program_management_selected_title;
      TextView fragmentProgramManagementSelectedTitle = rootView.findViewById(id);
      if (fragmentProgramManagementSelectedTitle == null) {
        break missingId;
      }

      id = R.id.fragment_program_management_unselected;
      RecyclerView fragmentProgramManagementUnselected = rootView.findViewById(id);
      if (fragmentProgramManagementUnselected == null) {
        break missingId;
      }

      id = R.id.fragment_program_management_unselected_title;
      TextView fragmentProgramManagementUnselectedTitle = rootView.findViewById(id);
      if (fragmentProgramManagementUnselectedTitle == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root class throws ClassCastException here
      // instead of the missing-view error.
      return new FragmentProgramManagementBinding((LinearLayout) rootView,
          fragmentProgramManagementSelected, fragmentProgramManagementSelectedTitle,
          fragmentProgramManagementUnselected, fragmentProgramManagementUnselectedTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
