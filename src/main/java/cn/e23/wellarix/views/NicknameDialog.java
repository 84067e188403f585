/*
 * Dialog that shows the nickname-editing layout under a theme chosen by the caller. It sets its
 * content in onCreate and keeps the context in a package-visible field.
 */
package cn.e23.wellarix.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.e23.wellarix.R;

public class NicknameDialog extends Dialog {
  Context context;

  public NicknameDialog(Context context, int themeResId) {
    super(context, themeResId);
    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_mine_editme_nickname);
  }
}
