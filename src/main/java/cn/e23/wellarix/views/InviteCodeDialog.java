/*
 * Asks for an invite code and submits it together with the stored login token. The constructor
 * inflates the layout and wires the buttons, but setContentView waits until onCreate, which runs
 * on the first show. Confirm rejects an empty field with a toast; otherwise it posts the code
 * behind a progress indicator. The dialog closes itself only when the server answers with code
 * 200, so other replies and errors leave it open for another try.
 */
package cn.e23.wellarix.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.e23.wellarix.R;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.model.BaseResponse;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ToastUtils;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class InviteCodeDialog extends Dialog implements View.OnClickListener {

  /**
   * Lets the anonymous response callback reach this dialog, because "this" inside that callback
   * means the callback.
   */
  private InviteCodeDialog dialog = this;
  private Context context;

  private View dialogView;
  public EditText inviteCodeInput;
  public Button confirmButton;
  public Button cancelButton;

  public InviteCodeDialog(Context context) {
    super(context, R.style.NewsplDialog);
    this.context = context;
    // Outside touches do not close it; the cancel button, a successful submit or the back key do.
    setCanceledOnTouchOutside(false);
    this.getWindow().setGravity(Gravity.CENTER);
    LayoutInflater inflater = LayoutInflater.from(context);
    dialogView = inflater.inflate(R.layout.dialog_usernameconfirm, null);
    inviteCodeInput = dialogView.findViewById(R.id.dialog_loginname);

    confirmButton = dialogView.findViewById(R.id.confirm);
    confirmButton.setOnClickListener(this);
    cancelButton = dialogView.findViewById(R.id.cancel);
    cancelButton.setOnClickListener(this);
  }

  private void submitInviteCode() {
    // Only an exactly empty string is rejected; a code made only of spaces is still sent.
    if (inviteCodeInput.getText().toString().equals("")) {
      Toast.makeText(context, R.string.dialog_inputyqm, Toast.LENGTH_SHORT).show();
      return;
    }

    DialogUtils.showProgress(context, context.getString(R.string.waiting));
    OkHttpUtils.post()
        .url("https://api.portal.example/index.php?m=api&c=user&a=addInviteCode")
        .addParams("token", PrefsUtils.getString("token", ""))
        .addParams("invitecode", inviteCodeInput.getText().toString())
        .build()
        .execute(new ObjectCallback<BaseResponse>() {
          @Override
          public void onResponse(BaseResponse response, int id) {
            DialogUtils.dismissProgress();
            // Both branches toast the server message, and only code 200 also closes the dialog.
            if (response.getCode() == 200) {
              ToastUtils.showLongToast(response.getMessage());
              dialog.dismiss();
            } else {
              ToastUtils.showLongToast(response.getMessage());
            }
          }

          @Override
          public void onError(Call call, Exception e, int id) {
            DialogUtils.dismissProgress();
            // Shows a fixed string resource instead of a server message, and the dialog stays
            // open.
            ToastUtils.showLongToast(context.getString(R.string.fragment_suggestion_yzjy_submit_fail));
          }
        });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.confirm:
        submitInviteCode();
        break;
      case R.id.cancel:
        dialog.dismiss();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Uses the view built in the constructor, whose buttons already have their listeners.
    setContentView(dialogView);
  }

}
