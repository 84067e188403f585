/*
 * Flips through one single-line, ellipsized TextView per string. setDatas stops flipping, then
 * rebuilds the children and the datas copy together, so a child's index always equals its line's
 * index. It restarts the flipping only for two or more lines. The click listener relies on that
 * match to map the displayed child back to its text.
 */
package cn.e23.wellarix.views.textbannerView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one line of text at a time and, with more than one line, scrolls up to the next every
 * 3 s, round and round. A tap reports the line shown.
 */
public class TextBannerView extends ViewFlipper {
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 300;

    private final List<String> datas = new ArrayList<>();
    private OnBannerItemClickListener listener;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The incoming line starts one view height below (1f) and rises into place, while the
        // outgoing line leaves upward by its own height (0f to -1f), both over ANIM_DURATION ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getDisplayedChild();
                // An empty banner still reports child 0, which the size check turns away, so the
                // listener never sees an index outside datas.
                if (listener != null && position >= 0 && position < datas.size()) {
                    listener.onItemClick(datas.get(position), position);
                }
            }
        });
    }

    public void setDatas(List<String> data) {
        // Stopping first keeps the flipper from advancing while children are removed and added
        // again; a null list leaves the banner empty and still.
        stopFlipping();
        removeAllViews();
        datas.clear();
        if (data != null) {
            datas.addAll(data);
        }
        for (String line : datas) {
            TextView text = new TextView(getContext());
            text.setText(line);
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setGravity(Gravity.CENTER_VERTICAL);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (datas.size() > 1) {
            startFlipping();
        }
    }

    public void setItemOnClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }
}
