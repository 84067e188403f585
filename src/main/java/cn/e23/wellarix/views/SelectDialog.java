/*
 * Builds a bottom sheet in code. A ListView of the names and a cancel row go in a white column,
 * which is added to the root inflated from view_dialog_select. Each list row is inflated from
 * view_dialog_item with a TextView appended as its last child, and getView fills that child from
 * names. The window is pinned to the bottom at full width and closes on an outside touch.
 */
package cn.e23.wellarix.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.e23.wellarix.R;

import java.util.List;

/**
 * A bottom list of choices and a cancel row. A tap on a choice closes the dialog and hands its
 * position (from 0) to the listener.
 */
public class SelectDialog extends Dialog {

    public SelectDialog(Activity activity, int theme, final OnItemSelectedListener listener,
                        final List<String> names) {
        super(activity, theme);
        // The roots come from the view_dialog_select and view_dialog_item layouts; their texts
        // are added here.
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.view_dialog_select, null);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        ListView list = new ListView(activity);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // A null names list gives an empty list, so getItem and getView are never asked
                // for a row.
                return names == null ? 0 : names.size();
            }

            @Override
            public Object getItem(int position) {
                return names.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The item id is the position, so the listener's id and position carry the same
                // number.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewGroup row = (ViewGroup) convertView;
                // Only a fresh row gets the extra TextView. A recycled convertView already has it
                // as its last child, so the text is never appended twice.
                if (row == null) {
                    row = (ViewGroup) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.view_dialog_item, parent, false);
                    // The empty text is filled for each position below, and the last child is
                    // taken as the text, so view_dialog_item's own children stay before it.
                    row.addView(text(parent.getContext(), ""));
                }
                ((TextView) row.getChildAt(row.getChildCount() - 1)).setText(names.get(position));
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener runs, and a null listener just
                // closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = text(activity, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An 8 dp gap above the cancel row, which is 24 px at a density of 3.0.
        cancelParams.topMargin = (int) (8 * activity.getResources().getDisplayMetrics().density);
        content.addView(cancel, cancelParams);
        root.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Called after setContentView, so the width set here replaces the theme's window
            // width. WRAP_CONTENT keeps the sheet only as tall as its rows.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
    }

    /**
     * The shared style for the list rows and the cancel row: black, centred 17sp text at full
     * width, with 14 dp above and below (42 px at a density of 3.0).
     */
    private static TextView text(Context context, String value) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(Color.BLACK);
        view.setTextSize(17);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public interface OnItemSelectedListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
