/*
 * Builds a title and a horizontal RadioGroup of three equal-width buttons inside the root from
 * text_size_dialog, and shows the window at the bottom. Button ids are the index plus one, so ids
 * 1 to 3 map to indexes 0 to 2 in LABELS and CODES. show reads the stored size again each time and
 * attaches the listener only afterwards, so checking the stored button never counts as a pick.
 */
package cn.e23.wellarix.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.event.EventBusProvider;
import cn.e23.wellarix.event.ValueHolder;
import cn.wellarix.utils.PrefsUtils;

/**
 * Picks the article text size: small, medium or large. A pick stores 0, 1 or 2 under the
 * text_size pref, posts a ValueHolder with the page's size code "s", "m" or "b", and closes the
 * dialog. It opens with the stored size checked (medium when none is stored).
 */
public class TextSizeDialog extends Dialog {
    /**
     * LABELS and CODES are parallel: index i gives both the button text and the code that is
     * posted.
     */
    private static final String[] LABELS = {"小", "中", "大"};
    private static final String[] CODES = {"s", "m", "b"};

    private final Context context;
    /**
     * Built in the constructor and checked again on every show.
     */
    private final RadioGroup group;

    public TextSizeDialog(Context context) {
        super(context, R.style.dm_alert_dialog);
        this.context = context;
        // The root comes from the text_size_dialog layout; the title and choices are added here.
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.text_size_dialog, null);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText("字体大小");
        title.setTextSize(17);
        title.setTextColor(Color.BLACK);
        content.addView(title);

        group = new RadioGroup(context);
        group.setOrientation(RadioGroup.HORIZONTAL);
        group.setGravity(Gravity.CENTER);
        for (int i = 0; i < LABELS.length; i++) {
            RadioButton button = new RadioButton(context);
            // Ids start at 1, and both show and the listener subtract 1 to get the stored index.
            button.setId(i + 1);
            button.setText(LABELS[i]);
            button.setTextSize(16);
            // A width of 0 with a weight of 1 splits the row into three equal parts.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            group.addView(button, params);
        }
        content.addView(group, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        // The listener is removed before check. Otherwise, checking the stored size would store it
        // again, post an event and close the dialog before it opens.
        group.setOnCheckedChangeListener(null);
        int size = PrefsUtils.getInt("text_size", 1);
        // A stored value out of range, such as 5, checks nothing.
        if (size >= 0 && size < CODES.length) {
            // A stored 2 checks id 3, the large button.
            group.check(size + 1);
        } else {
            group.clearCheck();
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                int size = checkedId - 1;
                // A cleared group reports -1, which gives -2 and is ignored here, as is any id
                // outside 1 to 3.
                if (size < 0 || size >= CODES.length) {
                    return;
                }
                // The pref is written before the event is posted, so a handler that reads it sees
                // the new size.
                PrefsUtils.putInt("text_size", size);
                EventBusProvider.getEventBus(context).post(new ValueHolder(CODES[size]));
                dismiss();
            }
        });
        // Called last, so the stored size is already checked when the window appears.
        super.show();
    }
}
