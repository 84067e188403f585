/*
 * Dialog that shows the loading layout under a theme chosen by the caller, setting its content in
 * onCreate on the first show.
 */
package cn.e23.wellarix.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.e23.wellarix.R;

public class LoadingDialog extends Dialog {

  public LoadingDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.view_dialog_loading);
  }

}
