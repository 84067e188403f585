/*
 * Shows a message with two buttons. The button relabelled "确定" only closes the dialog, while the
 * other closes it and switches the given BottomBar to item 4. The title view is looked up but not
 * set, so it shows whatever the layout defines.
 */
package cn.e23.wellarix.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.UpdateModel;

public class MessageDialog extends Dialog implements View.OnClickListener {

    // ----------属性----------
    private Context context;
    private UpdateModel updateModel;
    private TextView titleText;
    private TextView contentText;
    private Button updateButton;
    private Button cancelButton;
    /**
     * onClick calls it without a null check, so it must be non-null whenever the update button can
     * be pressed.
     */
    private BottomBar bottomBar;

    // ----------构造----------

    /**
     * 直接构造提示框
     *
     * @param context context
     */
    public MessageDialog(Context context, String content, BottomBar bottomBar) {
        super(context, R.style.dm_alert_dialog);
        this.context = context;
        this.updateModel = updateModel;
        this.bottomBar = bottomBar;
        setContentView(R.layout.message_dialog_layout);
        titleText = findViewById(R.id.message_dialog_layout_title);
        contentText = findViewById(R.id.message_dialog_layout_content);
        updateButton = findViewById(R.id.message_dialog_layout_btn_update);
        cancelButton = findViewById(R.id.message_dialog_layout_btn_cancel);
        // This button gets the "确定" label and only closes the dialog, acting as the
        // acknowledgement.
        cancelButton.setText("确定");
        contentText.setText(content);
        updateButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_dialog_layout_btn_update:
                // The dialog is cancelled first, and then the bottom bar moves to index 4.
                this.cancel();
                bottomBar.setCurrentItem(4);
                break;
            case R.id.message_dialog_layout_btn_cancel:
                this.cancel();
                break;
            default:
                break;
        }
    }

}
