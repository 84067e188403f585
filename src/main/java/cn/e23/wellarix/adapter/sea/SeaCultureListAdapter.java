/*
 * Each row shows the item's title and English title above a horizontal strip of its ThumbZu
 * images, drawn by CultureSeaImageListAdapter. A new layout manager and child adapter are made on
 * every bind.
 */
package cn.e23.wellarix.adapter.sea;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.model.ThumbZu;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SeaCultureListAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {
    private Context context;


    public SeaCultureListAdapter(Context context, List<NewsBean> data) {
        super(R.layout.layout_culture_sea_item, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        //定义TextView显示栏目名称
        TextView titleCN = helper.getView(R.id.seaTitle);
        TextView titleEN = helper.getView(R.id.seaTitleEng);
        titleCN.setText(item.getTitle());
        titleEN.setText(item.getEnglishtitle());

        ArrayList<ThumbZu> seas = item.getThumb_zu();

        RecyclerView recyclerView = helper.getView(R.id.id_recycler_view_culture_sea);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // 设置适配器
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels ;
        // The cell height is a third of the screen width plus 30px, and the width is 86% of that.
        // On a 1080px screen this gives (1080 + 30) / 3 = 370px high and 370 * 86 / 100 = 318px
        // wide.
        screenWidth = (screenWidth + 30) / 3;
        CultureSeaImageListAdapter adapter = new CultureSeaImageListAdapter(context, seas, screenWidth * 86 / 100, screenWidth);
        recyclerView.setAdapter(adapter);

    }


}
