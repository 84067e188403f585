/*
 * Builds the sheet in code on the root inflated from share_dialog. It holds a GridView with one
 * column per target, where each item is a map of the same icon and a label for ShareGridAdapter,
 * and then a cancel row. The share fields are plain instance state, so whatever setShareContent
 * stored last is what a tap sends. The window sits at the bottom at full width and closes on an
 * outside touch.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.adapter.ShareGridAdapter;
import cn.wellarix.utils.ShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A bottom sheet with a grid of share targets (WeChat, Moments, QQ, Qzone, in ShareHelper's
 * index order) and a cancel row. setShareContent fills what the next tap shares; a tap shares
 * through ShareHelper and closes the sheet.
 */
public class ShareDialog extends Dialog {
    /**
     * Its length also sets the column count, so all the targets fit in a single row.
     */
    private static final String[] TARGETS = {"微信", "朋友圈", "QQ", "QQ空间"};

    /**
     * Built once per dialog with the dialog's context and reused for every tap.
     */
    private final ShareHelper shareHelper;
    /**
     * Null until setShareContent runs, and passed to ShareHelper as it is.
     */
    private String title;
    private String description;
    private String thumb;
    private String url;
    private String contentId;

    public ShareDialog(Context context) {
        super(context, R.style.dm_alert_dialog);
        shareHelper = new ShareHelper(context);
        // The root comes from the share_dialog layout; the grid and cancel row are added here.
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        ArrayList<Map<String, Object>> items = new ArrayList<>();
        for (String target : TARGETS) {
            Map<String, Object> item = new HashMap<>();
            // ItemImage and ItemText are the keys handed to ShareGridAdapter. Every target uses
            // the same icon resource.
            item.put("ItemImage", R.drawable.views_share_icon);
            item.put("ItemText", target);
            items.add(item);
        }
        GridView grid = new GridView(context);
        grid.setNumColumns(TARGETS.length);
        grid.setGravity(Gravity.CENTER);
        // 16 dp, or 48 px at a density of 3.0, used above and below both the grid and the cancel
        // row.
        int pad = dp(context, 16);
        grid.setPadding(0, pad, 0, pad);
        grid.setAdapter(new ShareGridAdapter(context, items));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The arguments go in the order title, description, url, thumb, contentId, so url
                // comes before thumb, unlike the order of setShareContent.
                shareHelper.share(position, title, description, url, thumb, contentId);
                dismiss();
            }
        });
        content.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(16);
        cancel.setTextColor(Color.DKGRAY);
        cancel.setPadding(0, pad, 0, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Set after setContentView, so the full width replaces the theme's window width.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
    }

    public void setShareContent(String title, String description, String thumb, String url, String contentId) {
        this.title = title;
        this.description = description;
        this.thumb = thumb;
        this.url = url;
        this.contentId = contentId;
    }

    private static int dp(Context context, int value) {
        // The result is cut to an int: 16 dp at a density of 1.5 gives 24 px, and at 1.33 it gives
        // 21.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
