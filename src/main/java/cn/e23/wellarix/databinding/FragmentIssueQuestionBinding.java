/*
 * Inflates or wraps the fragment_issue_question layout and looks up its three required views,
 * failing on the first one that is absent. inflate creates the tree and delegates to bind. bind
 * checks the content and title LineEditText fields and then the TextView, and passes them with the
 * root cast to ScrollView to the private constructor.
 */
package cn.e23.wellarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.e23.wellarix.R;
import cn.e23.wellarix.views.LineEditText;

/**
 * Typed references to the views of fragment_issue_question: title, content and the counter of
 * characters left.
 */
public final class FragmentIssueQuestionBinding implements ViewBinding {

  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LineEditText fragmentIssueQuestionEtContent;

  @NonNull
  public final LineEditText fragmentIssueQuestionEtTitle;

  @NonNull
  public final TextView fragmentIssueQuestionTvWordsshow;

  private FragmentIssueQuestionBinding(@NonNull ScrollView rootView,
      @NonNull LineEditText fragmentIssueQuestionEtContent,
      @NonNull LineEditText fragmentIssueQuestionEtTitle,
      @NonNull TextView fragmentIssueQuestionTvWordsshow) {
    this.rootView = rootView;
    this.fragmentIssueQuestionEtContent = fragmentIssueQuestionEtContent;
    this.fragmentIssueQuestionEtTitle = fragmentIssueQuestionEtTitle;
    this.fragmentIssueQuestionTvWordsshow = fragmentIssueQuestionTvWordsshow;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIssueQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so a non-null parent only lends layout parameters; addView below runs
    // only when attachToParent is true, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_issue_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIssueQuestionBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the ID just tried, and the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.fragment_issue_question_et_content;
      LineEditText fragmentIssueQuestionEtContent = rootView.findViewById(id);
      if (fragmentIssueQuestionEtContent == null) {
        break missingId;
      }

      id = R.id.fragment_issue_question_et_title;
      LineEditText fragmentIssueQuestionEtTitle = rootView.findViewById(id);
      if (fragmentIssueQuestionEtTitle == null) {
        break missingId;
      }

      id = R.id.fragment_issue_question_tv_wordsshow;
      TextView fragmentIssueQuestionTvWordsshow = rootView.findViewById(id);
      if (fragmentIssueQuestionTvWordsshow == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ScrollView, even when all
      // three children were found.
      return new FragmentIssueQuestionBinding((ScrollView) rootView,
          fragmentIssueQuestionEtContent, fragmentIssueQuestionEtTitle,
          fragmentIssueQuestionTvWordsshow);
    }
    // For example, if the content field is found but fragment_issue_question_et_title is not, the
    // NullPointerException message names that title ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
