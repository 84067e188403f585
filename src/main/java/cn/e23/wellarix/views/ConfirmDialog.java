/*
 * Shows a fixed-width message with confirm and cancel buttons, and calls a ConfirmListener only on
 * confirm. The constructor inflates the layout, and initViews sets it as content, binds the
 * message and wires both buttons, each of which then dismisses the dialog.
 */
package cn.e23.wellarix.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.e23.wellarix.R;
import cn.wellarix.utils.DensityUtils;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

  private View contentView;
  private Context context;
  private TextView cancelButton;
  private TextView confirmButton;
  private TextView contentText;
  /**
   * May be null; confirm then only dismisses.
   */
  private ConfirmListener listener;
  private String message;

  public ConfirmDialog(Context context, String message, ConfirmListener listener) {
    super(context, R.style.dialog_style);
    this.context = context;
    this.message = message;
    this.listener = listener;
    contentView = View.inflate(context, R.layout.dialog_content, null);
    initViews();
  }

  private void initViews() {
    // Width is 280dp converted to pixels; the height wraps the content.
    setContentView(contentView, new ViewGroup.LayoutParams(DensityUtils.dpToPx(context, 280.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
    // Back presses and outside touches do not close it, which leaves the two buttons as the only
    // ways out.
    setCancelable(false);
    contentText = findViewById(R.id.tv_content);
    confirmButton = findViewById(R.id.tv_confirm);
    cancelButton = findViewById(R.id.tv_cancel);
    confirmButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
    contentText.setText(message);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {

      case R.id.tv_cancel:
        dismiss();
        break;

      case R.id.tv_confirm:
        if (listener != null) {
          // The callback runs before dismiss, while the dialog is still showing.
          listener.onConfirm();
        }
        dismiss();
        break;

      default:
        break;
    }

  }

  public interface ConfirmListener {
    void onConfirm();
  }

}
