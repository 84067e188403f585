/*
 * Builds a bottom-anchored dialog in code. builder inflates the view_actionsheet root and adds a
 * white column that holds a hidden title row, an items column and a cancel row. builder must run
 * before any other method, because setTitle, addSheetItem, setCancelable and show all use the
 * views and the dialog it creates. Rows added later go into itemsLayout, above the cancel row, and
 * each keeps the position it was given when it was added.
 */
package cn.e23.wellarix.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.e23.wellarix.R;

/**
 * A bottom sheet: an optional title, the rows added with addSheetItem, and a cancel row. A tap on
 * a row closes the sheet and reports the row's position, counted from 1 in the order the rows
 * were added.
 */
public class ActionSheetDialog {
    private final Context context;
    /**
     * Created in builder and null until then.
     */
    private Dialog dialog;
    private TextView titleView;
    private LinearLayout itemsLayout;
    /**
     * Number of rows added so far; it is incremented before use, so the first row gets 1.
     */
    private int itemCount;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        // The root comes from the view_actionsheet layout; its rows are added here.
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        // The title row exists from the start but stays GONE until setTitle, so it takes up no
        // space when no title is set.
        titleView = row("", Color.GRAY);
        titleView.setTextSize(13);
        titleView.setVisibility(View.GONE);
        content.addView(titleView);

        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(itemsLayout);

        // Cancel only dismisses the dialog; no listener is told.
        TextView cancel = row("取消", Color.BLACK);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // dp turns 8 into pixels, for example 24 px at density 3, which leaves a gap between the
        // rows and cancel.
        cancelParams.topMargin = dp(8);
        content.addView(cancel, cancelParams);
        root.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context, R.style.dm_alert_dialog);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // getWindow may return null, and then the bottom gravity and full-width layout are
        // skipped.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    /**
     * Shows the title row even when the text is empty.
     */
    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean canceled) {
        dialog.setCanceledOnTouchOutside(canceled);
    }

    public void addSheetItem(String text, SheetColor color, final OnSheetItemClickListener listener) {
        // The value is captured in the click listener, so rows added later don't change it; the
        // first row gets 1, the second 2.
        final int position = ++itemCount;
        TextView item = row(text, color.value);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the listener runs, and it also closes when the listener
                // is null.
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        itemsLayout.addView(item);
    }

    public void show() {
        dialog.show();
    }

    private TextView row(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(17);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(14), 0, dp(14));
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private int dp(int value) {
        // Truncates toward zero: 14 dp at density 1.5 gives 21 px, and 8 dp at density 1.75 gives
        // 14 px.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    public enum SheetColor {
        /**
         * An opaque ARGB colour int, which row passes straight to setTextColor.
         */
        Blue(0xFF037BFF);

        private final int value;

        SheetColor(int value) {
            this.value = value;
        }
    }

    public interface OnSheetItemClickListener {
        void onItemClick(int position);
    }
}
