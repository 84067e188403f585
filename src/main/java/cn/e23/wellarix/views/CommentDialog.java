/*
 * Collects a comment of at least two characters and hands it to an OnCommentSubmitListener. show
 * schedules a one-off task on a Timer that raises the soft keyboard for the input 200 ms after the
 * dialog appears. dismiss cancels that Timer and hides the keyboard, so each show and dismiss pair
 * starts and stops its own timer thread. The right button checks the text, passes it to the
 * listener, clears the field and closes the dialog.
 */
package cn.e23.wellarix.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.e23.wellarix.R;

import java.util.Timer;
import java.util.TimerTask;

public class CommentDialog extends Dialog implements View.OnClickListener {

    // ----------属性----------
    private OnCommentSubmitListener listener;
    private EditText commentInput;
    private Button leftButton;
    private Button rightButton;
    private Context context;
    /**
     * Created lazily in show and released in dismiss, so it is null while the dialog is hidden.
     */
    private Timer timer;

    // ----------构造----------

    /**
     * 直接构造评论框，需要传回调监听
     *
     * @param context context
     */
    public CommentDialog(Context context, OnCommentSubmitListener l) {
        super(context, R.style.dm_alert_dialog);
        this.context = context;
        this.listener = l;
        setContentView(R.layout.comment_dialog);
        commentInput = findViewById(R.id.comment_dialog_content);
        leftButton = findViewById(R.id.comment_dialog_btn_left);
        rightButton = findViewById(R.id.comment_dialog_btn_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // Cancels the Timer and its thread, so the next show creates a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Runs before super.dismiss, while the input still belongs to the showing window whose
        // token it passes.
        imm.hideSoftInputFromWindow(commentInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_dialog_btn_left:
                this.dismiss();
                break;
            case R.id.comment_dialog_btn_right:
                // Empty text only shows a toast; the dialog stays open so the user can keep
                // typing.
                if (TextUtils.isEmpty(commentInput.getText().toString())) {
                    DialogUtils.showToast(context, "请输入评论内容！");
                } else if ((commentInput.getText().toString()).length() < 2) {
                    DialogUtils.showToast(context, "评论不得少于两个字！");
                } else {
                    // The text is cleared only when a listener received it; with no listener the
                    // dialog still closes and the text remains for the next show.
                    if (listener != null) {
                        listener.onSubmit(commentInput.getText().toString());
                        commentInput.setText("");
                    }
                    this.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        if (timer == null) {
            timer = new Timer();
        }
        // The keyboard request fires 200 ms after super.show, and the task runs on the Timer's own
        // thread rather than the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) commentInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(commentInput, 0);
            }
        }, 200);
    }

    // ----------自定义接口----------（评论提交的回调接口）
    public interface OnCommentSubmitListener {
        /**
         * Receives the checked comment text, which is always at least two characters long.
         */
        void onSubmit(String comment);
    }
}
