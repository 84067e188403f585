/*
 * Binds the fragment_mine_login layout to ten typed fields under a LinearLayout root. inflate
 * builds the tree and gives its root to bind. bind looks up the ImageView, three Button, two
 * EditText, three LinearLayout and one TextView references by ID, and throws with the ID of the
 * first one absent. The private constructor runs only after every lookup has succeeded, so no
 * instance exists with a missing view.
 */
package cn.e23.wellarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.e23.wellarix.R;

public final class FragmentMineLoginBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name does not follow its ID, which is R.id.check_agreement, so searching the layout
   * for the field name will not find this view.
   */
  @NonNull
  public final ImageView agreementCheck;

  @NonNull
  public final Button fragmentMineLoginBtnAccept;

  /**
   * A second Button under its own ID, fragment_mine_login_btn_accept2; bind requires both it and
   * fragmentMineLoginBtnAccept, so the layout must contain both.
   */
  @NonNull
  public final Button fragmentMineLoginBtnAccept2;

  @NonNull
  public final Button fragmentMineLoginBtnLogin;

  @NonNull
  public final EditText fragmentMineLoginEtPhoneno;

  @NonNull
  public final EditText fragmentMineLoginEtYanzhengma;

  /**
   * The three LinearLayout fields are required like the rest, so removing any of them from the
   * layout makes bind throw for the whole screen.
   */
  @NonNull
  public final LinearLayout fragmentMineLoginLlQq;

  @NonNull
  public final LinearLayout fragmentMineLoginLlWechat;

  @NonNull
  public final LinearLayout fragmentMineLoginLlWeibo;

  @NonNull
  public final TextView fragmentMineLoginTvPostyzm;

  /**
   * Several parameters share a type (three Buttons, two EditTexts, three LinearLayouts); the order
   * here must stay in step with the call in bind, because a swap would compile and bind the wrong
   * views.
   */
  private FragmentMineLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView agreementCheck, @NonNull Button fragmentMineLoginBtnAccept,
      @NonNull Button fragmentMineLoginBtnAccept2, @NonNull Button fragmentMineLoginBtnLogin,
      @NonNull EditText fragmentMineLoginEtPhoneno,
      @NonNull EditText fragmentMineLoginEtYanzhengma, @NonNull LinearLayout fragmentMineLoginLlQq,
      @NonNull LinearLayout fragmentMineLoginLlWechat, @NonNull LinearLayout fragmentMineLoginLlWeibo,
      @NonNull TextView fragmentMineLoginTvPostyzm) {
    this.rootView = rootView;
    this.agreementCheck = agreementCheck;
    this.fragmentMineLoginBtnAccept = fragmentMineLoginBtnAccept;
    this.fragmentMineLoginBtnAccept2 = fragmentMineLoginBtnAccept2;
    this.fragmentMineLoginBtnLogin = fragmentMineLoginBtnLogin;
    this.fragmentMineLoginEtPhoneno = fragmentMineLoginEtPhoneno;
    this.fragmentMineLoginEtYanzhengma = fragmentMineLoginEtYanzhengma;
    this.fragmentMineLoginLlQq = fragmentMineLoginLlQq;
    this.fragmentMineLoginLlWechat = fragmentMineLoginLlWechat;
    this.fragmentMineLoginLlWeibo = fragmentMineLoginLlWeibo;
    this.fragmentMineLoginTvPostyzm = fragmentMineLoginTvPostyzm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that a non-null parent only lends layout parameters; attaching happens
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mine_login, parent, false);
    // A null parent with attachToParent true makes addView throw, so callers without a parent must
    // pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block with id left at the ID just tried, and all later
    // lookups are skipped.
    missingId: {
      // check_agreement sorts before every fragment_mine_login ID, which is why it is checked
      // first even though its field name starts with agreement.
      id = R.id.check_agreement;
      ImageView agreementCheck = rootView.findViewById(id);
      if (agreementCheck == null) {
        break missingId;
      }

      id = R.id.fragment_mine_login_btn_accept;
      Button fragmentMineLoginBtnAccept = rootView.findViewById(id);
      if (fragmentMineLoginBtnAccept == null) {
        break missingId;
      }

      id = R.id.fragment_mine_login_btn_accept2;
      Button fragmentMineLoginBtnAccept2 = rootView.findViewById(id);
      if (fragmentMineLoginBtnAccept2 == null) {
        break missingId;
      }

      id = R.id.fragment_mine_login_btn_login;
      Button fragmentMineLoginBtnLogin = rootView.findViewById(id);
      if (fragmentMineLoginBtnLogin == null) {
        break missingId;
      }

      id = R.id.fragment_mine_login_et_phoneno;
      EditText fragmentMineLoginEtPhoneno = rootView.findViewById(id);
      if (fragmentMineLoginEtPhoneno == null) {
        break missingId;
      }

      id = R.id.fragment_mine_login_et_yanzhengma;
      EditText fragmentMineLoginEtYanzhengma = rootView.findViewById(id);
      if (fragmentMineLoginEtYanzhengma == null) {
        break missingId;
      }

      id = R.id.fragment_mine_login_ll_qq;
      LinearLayout fragmentMineLoginLlQq = rootView.findViewById(id);
      if (fragmentMineLoginLlQq == null) {
        break missingId;
      }

      id = R.id.fragment_mine_login_ll_wechat;
      LinearLayout fragmentMineLoginLlWechat = rootView.findViewById(id);
      if (fragmentMineLoginLlWechat == null) {
        break missingId;
      }

      id = R.id.fragment_mine_login_ll_weibo;
      LinearLayout fragmentMineLoginLlWeibo = rootView.findViewById(id);
      if (fragmentMineLoginLlWeibo == null) {
        break missingId;
      }

      id = R.id.fragment_mine_login_tv_postyzm;
      TextView fragmentMineLoginTvPostyzm = rootView.findViewById(id);
      if (fragmentMineLoginTvPostyzm == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; another root class throws
      // ClassCastException here even when every child was found.
      return new FragmentMineLoginBinding((LinearLayout) rootView, agreementCheck,
          fragmentMineLoginBtnAccept, fragmentMineLoginBtnAccept2, fragmentMineLoginBtnLogin,
          fragmentMineLoginEtPhoneno, fragmentMineLoginEtYanzhengma, fragmentMineLoginLlQq,
          fragmentMineLoginLlWechat, fragmentMineLoginLlWeibo, fragmentMineLoginTvPostyzm);
    }
    // Example: if fragment_mine_login_et_phoneno is absent, the four earlier lookups pass, id
    // holds that ID, and the message names fragment_mine_login_et_phoneno.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
