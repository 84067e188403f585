package cn.e23.wellarix.adapter.sea;

import a.b.a.g;
import a.b.a.n.i.b_2;

import android.content.Context;
import android.widget.ImageView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.model.NewsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SeaBarListAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {
    private Context context;


    public SeaBarListAdapter(Context context, List<NewsBean> data) {
        super(R.layout.layout_half_image_child_item, data);
        this.context = context;

    }




    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        // Registers the image for child clicks, so the owner's OnItemChildClickListener receives
        // taps with this item's position.
        helper.addOnClickListener(R.id.img_half);

        g.v(context).t(item.getThumb()).h(b_2.ALL).H(R.mipmap.index_placeholder_pic).C(R.mipmap.index_placeholder_pic)
                .l((ImageView) helper.getView(R.id.img_half));

    }




}
