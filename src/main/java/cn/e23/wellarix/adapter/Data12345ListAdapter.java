/*
 * Binds CarouselBean entries as fixed-size tiles with a title and a round image, and routes taps
 * on the image. Two specific news ids open SwipeBackCommonActivity screens that require login. Any
 * other entry is turned into a NewsBean and opened through NewsNavigator.
 */
package cn.e23.wellarix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.e23.wellarix.R;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.model.CarouselBean;
import cn.e23.wellarix.model.NewsBean;
import cn.wellarix.utils.DensityUtils;
import cn.wellarix.utils.JsonUtils;
import cn.wellarix.utils.NewsNavigator;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ScreenUtils;
import cn.e23.wellarix.views.CircularImage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class Data12345ListAdapter extends BaseQuickAdapter<CarouselBean, BaseViewHolder> {

    private Context context;
    private int screenWidth;

    public Data12345ListAdapter(Context context, List<CarouselBean> data) {
        super(R.layout.layout_12345_list_child_item, data);
        this.context = context;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CarouselBean item) {

        helper.setText(R.id.txt_12345Name, item.getTitle());

        Glide.with(context)
                .load(item.getThumb())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.index_placeholder_pic)
                .error(R.mipmap.index_placeholder_pic)
                .into((CircularImage) helper.getView(R.id.img_12345Image));

        LinearLayout itemLayout = helper.getView(R.id.linearLayout12345List);
        ViewGroup.LayoutParams itemLp = itemLayout.getLayoutParams();
        // Five tiles fill the screen width with four 5 dp gaps. At 1080 px and density 3 the gaps
        // take 60 px, so each tile is (1080 - 60) / 5 = 204 px wide. The height is 80 dp, which is
        // 240 px at that density. The cast requires an Activity context.
        itemLp.width =  (ScreenUtils.getScreenWidth((Activity) context) - DensityUtils.dpToPx(context,5 * 4))/5;
        itemLp.height =  (DensityUtils.dpToPx(context,80));
        itemLayout.setLayoutParams(itemLp);

        helper.setOnClickListener(R.id.img_12345Image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For news id 92604 a logged-in user gets TAG 9, and for 92605 TAG 11; without
                // login, both ids get TAG 21.
                if(item.getNewsId().equals("92604")){
                    if (!PrefsUtils.getBoolean("is_logined", false)) {
                        Intent intent = new Intent(context, SwipeBackCommonActivity.class);
                        intent.putExtra("TAG", 21);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, SwipeBackCommonActivity.class);
                        intent.putExtra("TAG", 9);
                        context.startActivity(intent);
                    }
                }else if(item.getNewsId().equals("92605")){
                    if (!PrefsUtils.getBoolean("is_logined", false)) {
                        Intent intent = new Intent(context, SwipeBackCommonActivity.class);
                        intent.putExtra("TAG", 21);
                        context.startActivity(intent);

                    } else {
                        Intent intent = new Intent(context, SwipeBackCommonActivity.class);
                        intent.putExtra("TAG", 11);
                        context.startActivity(intent);
                    }
                } else {
                    // Converts the item by serializing it to JSON and parsing that JSON as a
                    // NewsBean. The title is then also used as the category name before
                    // navigating.
                    String json = JsonUtils.toJson(item);
                    NewsBean newsBean = JsonUtils.fromJson(json, NewsBean.class);
                    newsBean.setCatName(newsBean.getTitle());
                    NewsNavigator.startNewsActivity(context, newsBean);
                }
            }
        });
    }

}
