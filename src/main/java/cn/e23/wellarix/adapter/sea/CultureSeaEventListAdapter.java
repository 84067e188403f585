/*
 * Binds culture events as rows, each holding a title and a nested vertical list of the event's
 * news items. Every bind builds a new layout manager and a collapsed child adapter. This way the
 * nested list shows the bound event's items even when the row is recycled.
 */
package cn.e23.wellarix.adapter.sea;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.sea.CultureEventBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CultureSeaEventListAdapter extends BaseQuickAdapter<CultureEventBean, BaseViewHolder> {
  private Context context;

  public CultureSeaEventListAdapter(Context context, List<CultureEventBean> data) {
    super(R.layout.layout_culture_sea_item, data);
    this.context = context;
  }

  @Override
  protected void convert(final BaseViewHolder holder, final CultureEventBean bean) {
    TextView seaTitle = holder.getView(R.id.seaTitle);
    seaTitle.setText(bean.getTitle());
    TextView bgYellow = holder.getView(R.id.bgYellow);
    // The yellow background view is hidden on every bind.
    bgYellow.setVisibility(View.GONE);
    RecyclerView rvList = holder.getView(R.id.id_recycler_view_culture_sea);
    LinearLayoutManager manager = new LinearLayoutManager(context);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    // Auto-measure lets the nested RecyclerView size itself to its children inside the outer row.
    manager.setAutoMeasureEnabled(true);
    rvList.setLayoutManager(manager);//创建并设置布局管理器
    // Passing false collapses each child's content to three lines.
    CultureSeaEventChildrenListAdapter adapter = new CultureSeaEventChildrenListAdapter(context, bean.getList(), false);
    rvList.setAdapter(adapter);
  }


}
