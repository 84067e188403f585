/*
 * Each row shows a title and a two-column grid of products parsed from the item's carousel_string
 * JSON into NewsBeans. The grid shows at most four products. When there are more than four, a
 * "more" view opens SwipeBackCommonActivity with the row's index and title. Tapping a grid cell
 * opens that product through NewsNavigator. The Context is cast to Activity when measuring the
 * screen.
 */
package cn.e23.wellarix.adapter.sea;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.model.NewsBean;
import cn.wellarix.utils.DensityUtils;
import cn.wellarix.utils.NewsNavigator;
import cn.wellarix.utils.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SeaFoodListAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {
    private Context context;


    public SeaFoodListAdapter(Context context, List<NewsBean> data) {
        super(R.layout.layout_sea_food_item, data);
        this.context = context;


    }



    @Override
    protected void convert(BaseViewHolder helper, final NewsBean item) {
        //定义TextView显示栏目名称

        helper.setText(R.id.seaPlayTitle, item.getTitle());


        //获得RecyclerView容器，设置适配器等
        RecyclerView recyclerView = helper.getView(R.id.id_recycler_sea_product_image_list);

        // Without a carousel string, the row shows only its title: a recycled row's images and
        // "more" are cleared.
        if (item.getCarousel_string() == null || item.getCarousel_string().length() <= 0) {
            recyclerView.setAdapter(null);
            helper.getView(R.id.tv_more).setVisibility(View.GONE);
            return;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        // Auto-measure lets the grid size itself to its content inside the outer row.
        gridLayoutManager.setAutoMeasureEnabled(true);

        recyclerView.setLayoutManager(gridLayoutManager);



        // 设置适配器
        int imageWidth = (ScreenUtils.getScreenWidth((Activity) context) - DensityUtils.dpToPx(context, 50.0F)) / 2;

        // Gson parses the string into NewsBeans; malformed JSON makes fromJson throw.
        List<NewsBean> carousels = new Gson().fromJson(item.getCarousel_string(),
                new TypeToken<List<NewsBean>>() {
                }.getType());

        List<NewsBean> firstFour = new ArrayList<>();

        // Four or fewer products are all shown with "more" hidden. Five or more show entries 0 to
        // 3 and make "more" visible.
        if (carousels != null && carousels.size() > 4) {
            helper.getView(R.id.tv_more).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SwipeBackCommonActivity.class);
                    // TAG is passed as the int 56, and index is passed as a string built from the
                    // item's index field.
                    intent.putExtra("TAG", 56);
                    intent.putExtra("index", item.getIndex() + "");
                    intent.putExtra("title", item.getTitle());
                    mContext.startActivity(intent);
                }
            });

            firstFour.add(carousels.get(0));
            firstFour.add(carousels.get(1));
            firstFour.add(carousels.get(2));
            firstFour.add(carousels.get(3));
            // The trimmed list replaces carousels, so the grid adapter and the click lookup below
            // use the same four entries.
            carousels = firstFour;
        } else {

            helper.getView(R.id.tv_more).setVisibility(View.GONE);

        }

        BaseQuickAdapter<NewsBean, BaseViewHolder> adapter =
                new ProductSeaImageListAdapter(context, carousels, imageWidth, imageWidth * 6 / 10);
        recyclerView.setAdapter(adapter);

        final List<NewsBean> carousel = carousels;
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Positions count within the shown list, so a tap on cell 3 opens the fourth
                // parsed product.
                NewsBean newsItem = carousel.get(position);
                NewsNavigator.startNewsActivity(mContext, newsItem);
            }
        });

    }


}
