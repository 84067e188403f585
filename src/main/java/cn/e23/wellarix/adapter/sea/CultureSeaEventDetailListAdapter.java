/*
 * Binds news items for an event detail view. Titles and markers are drawn in the same yellow pill
 * and rounded shapes as the nested list rows, but no three-line cap is applied, so the content
 * keeps whatever line limit its layout sets.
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

public class CultureSeaEventDetailListAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {
  private Context context;

  public CultureSeaEventDetailListAdapter(Context context, List<NewsBean> data) {
    super(R.layout.layout_culture_sea_eventdetail_children_item, data);
    this.context = context;
  }

  @Override
  protected void convert(final BaseViewHolder holder, final NewsBean newsBean) {
    TextView title = holder.getView(R.id.seaEventTitle);
    int strokeColor = Color.parseColor("#FDB407");
    int fillColor = Color.parseColor("#FDB407");
    // Fill and stroke use the same color, so the one-pixel stroke does not show as a separate
    // border.
    GradientDrawable gd = new GradientDrawable();
    gd.setColor(fillColor);
    gd.setCornerRadius(100);
    gd.setStroke(1, strokeColor);
    title.setBackgroundDrawable(gd);

    // The marker gets its own drawable, so changing it never alters the title's background.
    TextView tvCircle = holder.getView(R.id.tvCircle);
    GradientDrawable circle = new GradientDrawable();
    circle.setColor(fillColor);
    circle.setCornerRadius(10);
    circle.setStroke(1, strokeColor);
    tvCircle.setBackgroundDrawable(circle);
    title.setText(newsBean.getTitle());
    TextView seaEventContent = holder.getView(R.id.seaEventContent);
    // An end ellipsis only appears if a line limit applies, and none is set in this method.
    seaEventContent.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    seaEventContent.setText(newsBean.getYycontent());
  }


}
