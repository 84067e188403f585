/*
 * Shows famous-person entries as grid cells, each with a title and a circular thumbnail, and sizes
 * every cell so three fit across the screen. A tap on the image opens a news page. To open it, the
 * FamousBean is serialized to JSON and read back as a NewsBean, because NewsNavigator takes that
 * type.
 */
package cn.e23.wellarix.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.FamousBean;
import cn.e23.wellarix.model.NewsBean;
import cn.wellarix.utils.DensityUtils;
import cn.wellarix.utils.JsonUtils;
import cn.wellarix.utils.NewsNavigator;
import cn.wellarix.utils.ScreenUtils;
import cn.e23.wellarix.views.CircularImage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FamousListAdapter extends BaseQuickAdapter<FamousBean, BaseViewHolder> {

    private Context mContext;
    private int mScreenWidth;

    public FamousListAdapter(Context context, List<FamousBean> data) {
        super(R.layout.layout_famous_child_item, data);
        mContext = context;

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
    }

    @Override
    protected void convert(BaseViewHolder helper, FamousBean item) {
        helper.setText(R.id.txt_famousName, item.getTitle());

        // DiskCacheStrategy.ALL caches both the downloaded image and the resized result. The same
        // placeholder shows while loading and stays if the load fails.
        Glide.with(mContext).load(item.getThumb()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.index_placeholder_pic).error(R.mipmap.index_placeholder_pic).into((CircularImage) helper.getView(R.id.img_famousImage));
        LinearLayout linearLayout = helper.getView(R.id.linearLayoutFamous);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        // Each cell is a third of the screen width after a 20dp allowance, using integer division.
        // For example, on a 1080-pixel-wide screen where dpToPx returns 60 for 20dp, the width is
        // (1080 - 60) / 3 = 340. mContext is cast to Activity here, so the adapter must be built
        // with an Activity.
        params.width = (ScreenUtils.getScreenWidth((Activity) mContext) - DensityUtils.dpToPx(mContext, 20.0F)) / 3;
        params.height = DensityUtils.dpToPx(mContext, 130.0F);
        linearLayout.setLayoutParams(params);

        helper.setOnClickListener(R.id.img_famousImage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The JSON round trip carries over only the fields whose JSON names also exist in
                // NewsBean. Every other NewsBean field keeps its default value.
                String text = JsonUtils.toJson(item);
                NewsBean  newsBean = JsonUtils.fromJson(text, NewsBean.class);
                NewsNavigator.startNewsActivity(mContext,newsBean);
            }
        });
    }
}
