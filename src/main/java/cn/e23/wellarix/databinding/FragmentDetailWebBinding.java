/*
 * Binds the fragment_detail_web layout to eleven typed view fields plus its LinearLayout root, so
 * callers can reach those views without repeated lookups. inflate builds the view tree from that
 * layout, adds it to a parent when asked, and hands the root to bind. bind finds each required
 * view by ID beneath that root. It then passes them, with the root cast to LinearLayout, to the
 * private constructor. Every field is final and is set once there, so an instance's references
 * never change after bind returns.
 */
package cn.e23.wellarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.e23.wellarix.R;
import cn.e23.wellarix.views.ProgressWebView;

public final class FragmentDetailWebBinding implements ViewBinding {

  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView collect;

  @NonNull
  public final ImageView comment;

  @NonNull
  public final RelativeLayout commentLayout;

  @NonNull
  public final TextView inputComment;

  @NonNull
  public final ImageView praise;

  @NonNull
  public final RelativeLayout praiseLayout;

  /**
   * Found through R.id.fragment_detail_web, which has the same name as the layout itself; IDs and
   * layouts are separate resource types, so the two do not clash.
   */
  @NonNull
  public final ProgressWebView webView;

  @NonNull
  public final RelativeLayout webLayout;

  @NonNull
  public final RecyclerView webRecyclerView;

  @NonNull
  public final SwipeRefreshLayout webSwipeRefreshLayout;

  private FragmentDetailWebBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull ImageView collect,
      @NonNull ImageView comment, @NonNull RelativeLayout commentLayout,
      @NonNull TextView inputComment, @NonNull ImageView praise,
      @NonNull RelativeLayout praiseLayout,
      @NonNull ProgressWebView webView, @NonNull RelativeLayout webLayout,
      @NonNull RecyclerView webRecyclerView, @NonNull SwipeRefreshLayout webSwipeRefreshLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.collect = collect;
    this.comment = comment;
    this.commentLayout = commentLayout;
    this.inputComment = inputComment;
    this.praise = praise;
    this.praiseLayout = praiseLayout;
    this.webView = webView;
    this.webLayout = webLayout;
    this.webRecyclerView = webRecyclerView;
    this.webSwipeRefreshLayout = webSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout parameters;
    // the root is added by hand below only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.fragment_detail_web, parent, false);
    // With attachToParent true, a null parent makes addView throw, so a caller that passes no
    // parent must pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailWebBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID just
    // tried, so no later lookup runs and the code after the block reports that one.
    missingId: {
      id = R.id.detail_web_bottom_layout;
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.detail_web_collect;
      ImageView collect = rootView.findViewById(id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.detail_web_comment;
      ImageView comment = rootView.findViewById(id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.detail_web_comment_layout;
      RelativeLayout commentLayout = rootView.findViewById(id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.detail_web_input_comment;
      TextView inputComment = rootView.findViewById(id);
      if (inputComment == null) {
        break missingId;
      }

      id = R.id.detail_web_praise;
      ImageView praise = rootView.findViewById(id);
      if (praise == null) {
        break missingId;
      }

      id = R.id.detail_web_praise_layout;
      RelativeLayout praiseLayout = rootView.findViewById(id);
      if (praiseLayout == null) {
        break missingId;
      }

      id = R.id.fragment_detail_web;
      ProgressWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.fragment_detail_web_layout;
      RelativeLayout webLayout = rootView.findViewById(id);
      if (webLayout == null) {
        break missingId;
      }

      id = R.id.fragment_detail_web_list;
      RecyclerView webRecyclerView = rootView.findViewById(id);
      if (webRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_detail_web_swipeLayout;
      SwipeRefreshLayout webSwipeRefreshLayout = rootView.findViewById(id);
      if (webSwipeRefreshLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentDetailWebBinding((LinearLayout) rootView, bottomLayout, collect, comment,
          commentLayout, inputComment, praise, praiseLayout, webView, webLayout,
          webRecyclerView, webSwipeRefreshLayout);
    }
    // Reached only through a break. For example, if bottomLayout is found but detail_web_collect
    // is absent, id is R.id.detail_web_collect and the message ends with that view's full
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
