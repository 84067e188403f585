/*
 * Lists carousel items as titled tags in a RecyclerView, all styled by one background color
 * string. A usable custom color gives white text on a tinted background, and anything else gives
 * blue text on the default drawable. Each tap passes the bound item to the listener set through
 * setItemClickListener.
 */
package cn.e23.wellarix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.CarouselBean;

import java.util.List;

public class SpecialListAdapter extends RecyclerView.Adapter<SpecialListAdapter.ViewHolder> {

  protected List<CarouselBean> data;
  protected LayoutInflater inflater;
  /**
   * Null, empty or "#202020" selects the default look. Any other value must be a string
   * Color.parseColor accepts, or binding throws IllegalArgumentException.
   */
  protected String bgColor;
  protected Context context;

  public SpecialListAdapter(Context context, List<CarouselBean> data, String bgColor) {
    this.context = context;
    this.data = data;
    this.bgColor = bgColor;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    final CarouselBean bean = data.get(position);
    holder.titleView.setText(bean.getTitle());
    // Example: bgColor "#ff8800" gives white text on an orange background, while null gives blue
    // text on child_department_bg.
    if (bgColor != null && bgColor.length() > 0 && !bgColor.equals("#202020")) {
      holder.titleView.setTextColor(Color.WHITE);//设置字体颜色
      // The drawable is not mutated, so setColor and setStroke change the constant state it shares
      // with other drawables loaded from this resource. The background set below from the same
      // resource therefore shows the chosen color with no stroke.
      GradientDrawable gd = (GradientDrawable) context.getResources().getDrawable(R.drawable.child_department_bg2);
      gd.setColor(Color.parseColor(bgColor)); //指定颜色
      gd.setStroke(0, Color.parseColor("#00000000")); //指定颜色
      holder.titleView.setBackgroundResource(R.drawable.child_department_bg2);
    } else {
      // Both branches set both the text color and the background, so a recycled row never keeps
      // the other branch's look.
      holder.titleView.setTextColor(0xff237bd5);
      holder.titleView.setBackgroundResource(R.drawable.child_department_bg);
    }
    // bean is final, so each tap reports the item bound to this row; with no listener set, the tap
    // does nothing.
    holder.contentView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (itemClickListener != null) {
          itemClickListener.onItemClick(bean);
        }
      }
    });
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(inflater.inflate(R.layout.item_department, parent, false));
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    View contentView;

    public ViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.item_department_tv_department);
      contentView = itemView.findViewById(R.id.item_department_content);
    }
  }

  private OnItemClickListener itemClickListener;

  public void setItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  public int getItemCount() {
    // Null data counts as empty.
    return data != null ? data.size() : 0;
  }

  public interface OnItemClickListener {
    void onItemClick(CarouselBean bean);
  }
}
