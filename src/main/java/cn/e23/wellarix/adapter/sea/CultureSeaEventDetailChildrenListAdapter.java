/*
 * Binds news items the same way as the nested event rows: a yellow pill title, a small rounded
 * marker, and content capped at three lines with an end ellipsis.
 */
package cn.e23.wellarix.adapter.sea;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.NewsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CultureSeaEventDetailChildrenListAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {

  /**
   * Private and never assigned in this class, so it stays false and every row gets the three-line
   * cap.
   */
  private boolean expanded;

  @Override
  protected void convert(final BaseViewHolder holder, final NewsBean newsBean) {
        TextView title = holder.getView(R.id.seaEventTitle);
        int strokeColor = Color.parseColor("#FDB407");
        int fillColor = Color.parseColor("#FDB407");
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setCornerRadius(100);
        gd.setStroke(1, strokeColor);
        title.setBackgroundDrawable(gd);

        TextView tvCircle = holder.getView(R.id.tvCircle);
        // The marker gets its own drawable, with radius 10 instead of 100, so its shape is set
        // apart from the title's.
        GradientDrawable circle=new GradientDrawable();
        circle.setColor(fillColor);
        circle.setCornerRadius(10);
        circle.setStroke(1, strokeColor);
        tvCircle.setBackgroundDrawable(circle);
        title.setText(newsBean.getTitle());
        TextView seaEventContent = holder.getView(R.id.seaEventContent);
        if(!expanded){
            seaEventContent.setMaxLines(3);
        }
        seaEventContent.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        seaEventContent.setText(newsBean.getYycontent());
  }

  /**
   * Passes layout id 0 and no data to BaseQuickAdapter. Being protected, it can only be called
   * from a subclass or from this package.
   */
  protected CultureSeaEventDetailChildrenListAdapter() {
    super(0);
  }

}
