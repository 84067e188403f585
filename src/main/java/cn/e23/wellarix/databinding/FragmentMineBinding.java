/*
 * Binds the fragment_mine layout to twenty-three typed fields plus its ScrollView root. inflate
 * builds the tree from that layout and passes the root to bind. bind walks the required IDs in a
 * fixed order and stops at the first one it cannot find. If all are found, it hands every view to
 * the private constructor. The fields are final and set only there, so each reference stays the
 * same for the life of the binding.
 */
package cn.e23.wellarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.e23.wellarix.R;
import cn.e23.wellarix.views.CircularImage;

public final class FragmentMineBinding implements ViewBinding {

  /**
   * Typed as ScrollView because bind casts the given root to that class; getRoot returns it with
   * that narrower type instead of plain View.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as plain View, so whatever class the layout uses under R.id.blankview passes the
   * lookup; a caller that needs a particular subtype must cast it.
   */
  @NonNull
  public final View blankview;

  /**
   * CircularImage is the app's own view class; bind assigns the looked-up view to this type, so a
   * different class under fragment_mine_avatar fails with ClassCastException rather than with the
   * missing-view message.
   */
  @NonNull
  public final CircularImage fragmentMineAvatar;

  @NonNull
  public final LinearLayout fragmentMineLlCell;

  @NonNull
  public final LinearLayout fragmentMineLlViews;

  @NonNull
  public final LinearLayout fragmentMineLlYqm;

  @NonNull
  public final TextView fragmentMineName;

  /**
   * The RelativeLayout fields from fragmentMineRlArticles to fragmentMineRlSet appear in the same
   * alphabetical order bind uses; fragmentMineSysMessage is a RelativeLayout too, even though its
   * ID has no rl part.
   */
  @NonNull
  public final RelativeLayout fragmentMineRlArticles;

  @NonNull
  public final RelativeLayout fragmentMineRlComment;

  @NonNull
  public final RelativeLayout fragmentMineRlExchange;

  @NonNull
  public final RelativeLayout fragmentMineRlFriends;

  @NonNull
  public final RelativeLayout fragmentMineRlHead;

  @NonNull
  public final RelativeLayout fragmentMineRlMessage;

  @NonNull
  public final RelativeLayout fragmentMineRlPoints;

  @NonNull
  public final RelativeLayout fragmentMineRlPosts;

  @NonNull
  public final RelativeLayout fragmentMineRlQuestion;

  @NonNull
  public final RelativeLayout fragmentMineRlReply;

  @NonNull
  public final RelativeLayout fragmentMineRlSet;

  @NonNull
  public final RelativeLayout fragmentMineSysMessage;

  /**
   * The five TextView fields from here on are looked up last in bind, after every layout container
   * has been found.
   */
  @NonNull
  public final TextView fragmentMineTvDaka;

  @NonNull
  public final TextView fragmentMineTvEditmyinfo;

  @NonNull
  public final TextView fragmentMineTvInputyqm;

  @NonNull
  public final TextView fragmentMineTvPoints;

  @NonNull
  public final TextView fragmentMineTvYqm;

  /**
   * Parameters run in the same order as the lookups in bind; many share a type, so swapping two of
   * the same class would still compile but would bind the wrong views to the fields.
   */
  private FragmentMineBinding(@NonNull ScrollView rootView, @NonNull View blankview,
      @NonNull CircularImage fragmentMineAvatar, @NonNull LinearLayout fragmentMineLlCell,
      @NonNull LinearLayout fragmentMineLlViews, @NonNull LinearLayout fragmentMineLlYqm,
      @NonNull TextView fragmentMineName, @NonNull RelativeLayout fragmentMineRlArticles,
      @NonNull RelativeLayout fragmentMineRlComment, @NonNull RelativeLayout fragmentMineRlExchange,
      @NonNull RelativeLayout fragmentMineRlFriends, @NonNull RelativeLayout fragmentMineRlHead,
      @NonNull RelativeLayout fragmentMineRlMessage, @NonNull RelativeLayout fragmentMineRlPoints,
      @NonNull RelativeLayout fragmentMineRlPosts, @NonNull RelativeLayout fragmentMineRlQuestion,
      @NonNull RelativeLayout fragmentMineRlReply, @NonNull RelativeLayout fragmentMineRlSet,
      @NonNull RelativeLayout fragmentMineSysMessage, @NonNull TextView fragmentMineTvDaka,
      @NonNull TextView fragmentMineTvEditmyinfo, @NonNull TextView fragmentMineTvInputyqm,
      @NonNull TextView fragmentMineTvPoints, @NonNull TextView fragmentMineTvYqm) {
    this.rootView = rootView;
    this.blankview = blankview;
    this.fragmentMineAvatar = fragmentMineAvatar;
    this.fragmentMineLlCell = fragmentMineLlCell;
    this.fragmentMineLlViews = fragmentMineLlViews;
    this.fragmentMineLlYqm = fragmentMineLlYqm;
    this.fragmentMineName = fragmentMineName;
    this.fragmentMineRlArticles = fragmentMineRlArticles;
    this.fragmentMineRlComment = fragmentMineRlComment;
    this.fragmentMineRlExchange = fragmentMineRlExchange;
    this.fragmentMineRlFriends = fragmentMineRlFriends;
    this.fragmentMineRlHead = fragmentMineRlHead;
    this.fragmentMineRlMessage = fragmentMineRlMessage;
    this.fragmentMineRlPoints = fragmentMineRlPoints;
    this.fragmentMineRlPosts = fragmentMineRlPosts;
    this.fragmentMineRlQuestion = fragmentMineRlQuestion;
    this.fragmentMineRlReply = fragmentMineRlReply;
    this.fragmentMineRlSet = fragmentMineRlSet;
    this.fragmentMineSysMessage = fragmentMineSysMessage;
    this.fragmentMineTvDaka = fragmentMineTvDaka;
    this.fragmentMineTvEditmyinfo = fragmentMineTvEditmyinfo;
    this.fragmentMineTvInputyqm = fragmentMineTvInputyqm;
    this.fragmentMineTvPoints = fragmentMineTvPoints;
    this.fragmentMineTvYqm = fragmentMineTvYqm;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that a non-null parent only supplies layout parameters; the view is added
    // to the parent below only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // A null parent together with attachToParent true makes addView throw, so callers without a
    // parent must pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Lookups go in alphabetical order of ID name, so when several views are absent, the one
    // reported is the earliest in that order; each break leaves id at the failed ID.
    missingId: {
      // blankview is the only ID without the fragment_mine prefix, and it sorts first, so it is
      // checked before all the others.
      id = R.id.blankview;
      View blankview = rootView.findViewById(id);
      if (blankview == null) {
        break missingId;
      }

      id = R.id.fragment_mine_avatar;
      CircularImage fragmentMineAvatar = rootView.findViewById(id);
      if (fragmentMineAvatar == null) {
        break missingId;
      }

      id = R.id.fragment_mine_ll_cell;
      LinearLayout fragmentMineLlCell = rootView.findViewById(id);
      if (fragmentMineLlCell == null) {
        break missingId;
      }

      id = R.id.fragment_mine_ll_views;
      LinearLayout fragmentMineLlViews = rootView.findViewById(id);
      if (fragmentMineLlViews == null) {
        break missingId;
      }

      id = R.id.fragment_mine_ll_yqm;
      LinearLayout fragmentMineLlYqm = rootView.findViewById(id);
      if (fragmentMineLlYqm == null) {
        break missingId;
      }

      id = R.id.fragment_mine_name;
      TextView fragmentMineName = rootView.findViewById(id);
      if (fragmentMineName == null) {
        break missingId;
      }

      id = R.id.fragment_mine_rl_articles;
      RelativeLayout fragmentMineRlArticles = rootView.findViewById(id);
      if (fragmentMineRlArticles == null) {
        break missingId;
      }

      id = R.id.fragment_mine_rl_comment;
      RelativeLayout fragmentMineRlComment = rootView.findViewById(id);
      if (fragmentMineRlComment == null) {
        break missingId;
      }

      id = R.id.fragment_mine_rl_exchange;
      RelativeLayout fragmentMineRlExchange = rootView.findViewById(id);
      if (fragmentMineRlExchange == null) {
        break missingId;
      }

      id = R.id.fragment_mine_rl_friends;
      RelativeLayout fragmentMineRlFriends = rootView.findViewById(id);
      if (fragmentMineRlFriends == null) {
        break missingId;
      }

      id = R.id.fragment_mine_rl_head;
      RelativeLayout fragmentMineRlHead = rootView.findViewById(id);
      if (fragmentMineRlHead == null) {
        break missingId;
      }

      id = R.id.fragment_mine_rl_message;
      RelativeLayout fragmentMineRlMessage = rootView.findViewById(id);
      if (fragmentMineRlMessage == null) {
        break missingId;
      }

      id = R.id.fragment_mine_rl_points;
      RelativeLayout fragmentMineRlPoints = rootView.findViewById(id);
      if (fragmentMineRlPoints == null) {
        break missingId;
      }

      id = R.id.fragment_mine_rl_posts;
      RelativeLayout fragmentMineRlPosts = rootView.findViewById(id);
      if (fragmentMineRlPosts == null) {
        break missingId;
      }

      id = R.id.fragment_mine_rl_question;
      RelativeLayout fragmentMineRlQuestion = rootView.findViewById(id);
      if (fragmentMineRlQuestion == null) {
        break missingId;
      }

      id = R.id.fragment_mine_rl_reply;
      RelativeLayout fragmentMineRlReply = rootView.findViewById(id);
      if (fragmentMineRlReply == null) {
        break missingId;
      }

      id = R.id.fragment_mine_rl_set;
      RelativeLayout fragmentMineRlSet = rootView.findViewById(id);
      if (fragmentMineRlSet == null) {
        break missingId;
      }

      id = R.id.fragment_mine_sys_message;
      RelativeLayout fragmentMineSysMessage = rootView.findViewById(id);
      if (fragmentMineSysMessage == null) {
        break missingId;
      }

      id = R.id.fragment_mine_tv_daka;
      TextView fragmentMineTvDaka = rootView.findViewById(id);
      if (fragmentMineTvDaka == null) {
        break missingId;
      }

      id = R.id.fragment_mine_tv_editmyinfo;
      TextView fragmentMineTvEditmyinfo = rootView.findViewById(id);
      if (fragmentMineTvEditmyinfo == null) {
        break missingId;
      }

      id = R.id.fragment_mine_tv_inputyqm;
      TextView fragmentMineTvInputyqm = rootView.findViewById(id);
      if (fragmentMineTvInputyqm == null) {
        break missingId;
      }

      id = R.id.fragment_mine_tv_points;
      TextView fragmentMineTvPoints = rootView.findViewById(id);
      if (fragmentMineTvPoints == null) {
        break missingId;
      }

      id = R.id.fragment_mine_tv_yqm;
      TextView fragmentMineTvYqm = rootView.findViewById(id);
      if (fragmentMineTvYqm == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded; the cast still throws
      // ClassCastException if the root is not a ScrollView.
      return new FragmentMineBinding((ScrollView) rootView, blankview, fragmentMineAvatar,
          fragmentMineLlCell, fragmentMineLlViews, fragmentMineLlYqm, fragmentMineName,
          fragmentMineRlArticles, fragmentMineRlComment, fragmentMineRlExchange,
          fragmentMineRlFriends, fragmentMineRlHead, fragmentMineRlMessage, fragmentMineRlPoints,
          fragmentMineRlPosts, fragmentMineRlQuestion, fragmentMineRlReply, fragmentMineRlSet,
          fragmentMineSysMessage, fragmentMineTvDaka, fragmentMineTvEditmyinfo,
          fragmentMineTvInputyqm, fragmentMineTvPoints, fragmentMineTvYqm);
    }
    // Example: with fragment_mine_rl_head missing, the ten earlier lookups pass, id holds
    // R.id.fragment_mine_rl_head, and the NullPointerException message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
