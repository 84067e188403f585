package cn.e23.wellarix.adapter.sea;

import a.b.a.g;
import a.b.a.n.i.b_2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.ThumbZu;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Every cell takes the fixed pixel width and height given to the constructor, not a size derived
 * from the screen.
 */
public class CultureSeaImageListAdapter extends BaseQuickAdapter<ThumbZu, BaseViewHolder> {

    private Context context;
    private int width;
    private int height;

    public CultureSeaImageListAdapter(Context context, List<ThumbZu> data, int width, int height) {
        super(R.layout.layout_culturesea_child_item, data);
        this.context = context;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ThumbZu thumbZu) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        LinearLayout linearLayout = holder.getView(R.id.linearLayoutCultureSea);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        // Overrides the layout's own size so all cells match. For example, width 300 and height
        // 200 give 300x200px cells.
        params.width = width;
        params.height = height;
        linearLayout.setLayoutParams(params);

        g.v(context).t(thumbZu.getUrl()).h(b_2.ALL)
                .H(R.mipmap.index_placeholder_pic)//加载成功之前占位图
                .C(R.mipmap.index_placeholder_pic)
                .l((ImageView) holder.getView(R.id.img_seaCulture));
    }


}
