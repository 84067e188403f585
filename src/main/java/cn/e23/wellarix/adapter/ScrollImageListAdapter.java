/*
 * Binds carousel items to cards, each with a title and a center-cropped, rounded thumbnail loaded
 * by Glide. Taps on the title are registered as child clicks for the caller to handle. Each bind
 * sizes the card container to two fifths of the screen width, with a height of 68 percent of that
 * width.
 */
package cn.e23.wellarix.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.e23.wellarix.R;
import cn.e23.wellarix.base.RoundedTransform;
import cn.e23.wellarix.model.CarouselBean;
import cn.wellarix.utils.DensityUtils;
import cn.wellarix.utils.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScrollImageListAdapter extends BaseQuickAdapter<CarouselBean, BaseViewHolder> {

    private Context context;
    private int screenWidth;

    public ScrollImageListAdapter(Context context, List<CarouselBean> data) {
        super(R.layout.layout_scroll_image_child_item, data);
        this.context = context;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CarouselBean carouselBean) {
        holder.setText(R.id.txt_ScrollImageName, carouselBean.getTitle());
        // The tap is reported through BaseQuickAdapter's item-child click listener, not the row
        // click listener.
        holder.addOnClickListener(R.id.txt_ScrollImageName);

        // CenterCrop runs before RoundedTransform, so the corners are rounded on the already
        // cropped image.
        Glide.with(context).load(carouselBean.getThumb()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.index_placeholder_pic)//加载成功之前占位图
                .transform(new CenterCrop(context), new RoundedTransform(context, 5))//同时应用多个变换
                .error(R.mipmap.index_placeholder_pic)
                .into((ImageView) holder.getView(R.id.img_scrollimage));

        LinearLayout linearLayout = holder.getView(R.id.linearLayoutScrollImage);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        // Multiplying before dividing keeps integer precision. With a 1080 px screen and
        // dpToPx(context, 10) returning 30, width is 1050 * 2 / 5 = 420 px and height is 420 * 68
        // / 100 = 285 px (285.6 truncated). context must be an Activity, or the cast throws
        // ClassCastException.
        params.width = (ScreenUtils.getScreenWidth((Activity) context) - DensityUtils.dpToPx(context, 10)) * 2 / 5;
        params.height = params.width * 68 / 100;
        linearLayout.setLayoutParams(params);
    }

}
