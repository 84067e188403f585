/*
 * Multi-type adapter that registers ten view types but chooses how to bind each row by the item's
 * place field. Place "3" hands the row to NewsItemBinder.bindItem. Any other place is bound as a
 * sea row: a title above a horizontal strip of ThumbZu images drawn by CultureSeaImageListAdapter.
 * A new layout manager and child adapter are made on every bind.
 */
package cn.e23.wellarix.adapter.sea;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.model.ThumbZu;
import cn.wellarix.utils.NewsItemBinder;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SeaJIMINGDAOListAdapter extends BaseMultiItemQuickAdapter<NewsBean, BaseViewHolder> {
    private Context context;




    public SeaJIMINGDAOListAdapter(Context context, List<NewsBean> data) {
        super(data);
        // The item type picks the inflated layout. A row with a place other than "3" must still
        // inflate a layout with seaPlayTitle and id_recycler_view_jimingdao_sea.
        addItemType(NewsBean.TYPE_SEA, R.layout.layout_jimingdao_sea_item);

        addItemType(NewsBean.TYPE_NORMAL, R.layout.layout_news_item);
        addItemType(NewsBean.TYPE_BIG_PIC, R.layout.layout_news_big_pic_item);
        addItemType(NewsBean.TYPE_ONE_PIC, R.layout.layout_news_one_pic_item);
        addItemType(NewsBean.TYPE_PICS, R.layout.layout_news_pics_item);
        addItemType(NewsBean.TYPE_PIC_HALF, R.layout.layout_half_image_item);

        addItemType(NewsBean.TYPE_CAROUSEL, R.layout.layout_crouse_item);
        addItemType(NewsBean.TYPE_SPECIAL_LIST, R.layout.layout_special_list_item);
        addItemType(NewsBean.TYPE_SPECIAL_TITLE, R.layout.layout_financial_special_item);
        addItemType(NewsBean.TYPE_SCROLL_IMAGE, R.layout.layout_scroll_image_list_item);

        this.context = context;
    }



    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {

        //当place是3的时候，是普通的列表模式，否则是那香海栏目的列表

        if (item.getPlace().equals("3")) {
            NewsItemBinder.bindItem(helper,item,context);
        } else {


            //定义TextView显示栏目名称
            TextView titleCN = helper.getView(R.id.seaPlayTitle);
            titleCN.setText(item.getTitle());


            ArrayList<ThumbZu> seas = item.getThumb_zu();

            RecyclerView recyclerView = helper.getView(R.id.id_recycler_view_jimingdao_sea);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            int screenWidth = context.getResources().getDisplayMetrics().widthPixels ;
            // A third of the screen width after subtracting 30px, with a height of 70% of that. On
            // a 1080px screen this gives 350px wide and 245px high.
            screenWidth = (screenWidth - 30) / 3;

            CultureSeaImageListAdapter adapter;
            adapter = new CultureSeaImageListAdapter(context, seas, screenWidth, screenWidth * 7 / 10);

            recyclerView.setAdapter(adapter);


        }

    }


}
