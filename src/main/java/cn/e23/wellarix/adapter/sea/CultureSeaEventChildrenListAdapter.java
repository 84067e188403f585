/*
 * Binds news items in a nested event list. Each row has a pill-shaped title, a small rounded
 * marker in the same yellow, and the item's content text. When the adapter is built with expanded
 * false, the content is held to three lines with an ellipsis at the end.
 */
package cn.e23.wellarix.adapter.sea;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.NewsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CultureSeaEventChildrenListAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {
  private Context context;
  /**
   * Fixed for the adapter's life, so every row is bound the same way.
   */
  private boolean expanded;

  public CultureSeaEventChildrenListAdapter(Context context, List<NewsBean> data, boolean expanded) {
    super(R.layout.layout_culture_sea_event_children_item, data);
    this.context = context;
    this.expanded = expanded;
  }

  @Override
  protected void convert(final BaseViewHolder holder, final NewsBean newsBean) {
    TextView title = holder.getView(R.id.seaEventTitle);
    int strokeColor = Color.parseColor("#FDB407");
    int fillColor = Color.parseColor("#FDB407");
    // A fresh drawable per bind keeps rows from sharing, and changing, one drawable's state.
    GradientDrawable gd = new GradientDrawable();
    gd.setColor(fillColor);
    // Radius 100 is larger than half a typical title height, so the ends render fully rounded.
    gd.setCornerRadius(100);
    gd.setStroke(1, strokeColor);
    title.setBackgroundDrawable(gd);

    TextView tvCircle = holder.getView(R.id.tvCircle);
    GradientDrawable circle = new GradientDrawable();
    circle.setColor(fillColor);
    circle.setCornerRadius(10);
    circle.setStroke(1, strokeColor);
    tvCircle.setBackgroundDrawable(circle);
    title.setText(newsBean.getTitle());
    TextView seaEventContent = holder.getView(R.id.seaEventContent);
    // The limit is only ever set, never reset; with expanded true, the layout's own line setting
    // applies.
    if (!expanded) {
      seaEventContent.setMaxLines(3);
    }
    // valueOf("END") yields TruncateAt.END; an unknown name would throw IllegalArgumentException.
    seaEventContent.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    seaEventContent.setText(newsBean.getYycontent());
  }


}
