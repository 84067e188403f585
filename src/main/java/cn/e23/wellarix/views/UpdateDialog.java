/*
 * Builds the content in code on the root from update_dialog_layout: a title with the version
 * number, the release notes, and a right-aligned button row. The enforce flag is read once in the
 * constructor. It decides both whether the later button exists and whether the update button
 * closes the dialog.
 */
package cn.e23.wellarix.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.UpdateModel;

/**
 * Tells of a new version: its number and release notes. "Update" opens the package address in
 * the browser and closes the dialog; "Later" closes it. An enforced update ("1") has no "Later",
 * and its dialog stays open after "Update".
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(final Context context, final UpdateModel updateModel) {
        super(context, R.style.dm_alert_dialog);
        // Only the exact string "1" enforces; null, "0" or any other value does not. Calling
        // equals on the literal needs no null check.
        final boolean enforced = "1".equals(updateModel.getEnforce_update());
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        // The root comes from the update_dialog_layout layout; its texts and buttons are added here.
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.update_dialog_layout, null);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        // A null version number leaves only the label and its trailing space.
        title.setText("发现新版本 " + (updateModel.getVersion_num() == null ? "" : updateModel.getVersion_num()));
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        content.addView(title);

        TextView info = new TextView(context);
        info.setText(updateModel.getUpdate_info());
        info.setTextSize(14);
        // Half padding above the notes and full padding below: 24 px and 48 px at a density of
        // 3.0.
        info.setPadding(0, pad / 2, 0, pad);
        content.addView(info);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // END gravity pushes the buttons to the right. When the later button exists, it comes
        // before update.
        buttons.setGravity(Gravity.END);
        if (!enforced) {
            TextView later = button(context, "以后再说", Color.GRAY, pad);
            later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            buttons.addView(later);
        }
        TextView update = button(context, "立即更新", 0xFF037BFF, pad);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty app_url, the tap only closes a dialog that is not enforced.
                if (!TextUtils.isEmpty(updateModel.getApp_url())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateModel.getApp_url()));
                    // NEW_TASK lets the intent start even when context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                // An enforced dialog stays open, so it is still shown on return from the browser.
                if (!enforced) {
                    dismiss();
                }
            }
        });
        buttons.addView(update);
        content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private static TextView button(Context context, String text, int color, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        // Left padding only, so each button keeps a gap from the one before it.
        view.setPadding(pad, pad / 2, 0, pad / 2);
        return view;
    }
}
