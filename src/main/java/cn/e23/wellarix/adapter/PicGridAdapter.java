/*
 * Binds a list of image URLs to a grid of square thumbnails and shows at most nine of them.
 * getView inflates or reuses a cell and sizes its image to a third of the screen width less a
 * margin. It then either hides the cell for a "-1" entry, or loads the URL with Glide and wires a
 * tap that reports the view and URL. Taps go to the listener set through setOnPicClickListener,
 * which may be set before or after binding because the handler reads the field only when tapped.
 */
package cn.e23.wellarix.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.e23.wellarix.R;
import cn.wellarix.utils.DensityUtils;
import cn.wellarix.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class PicGridAdapter extends BaseAdapter {

    private List<String> picUrls;
    private Context context;
    private int imageWidth;

    public PicGridAdapter(Context context, ArrayList<String> picUrls, int imageWidth) {
        this.context = context;
        this.imageWidth = imageWidth;
        this.picUrls = new ArrayList<>();
        this.picUrls = picUrls;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Caps the grid at nine cells: with twelve URLs, only the first nine are ever bound.
        if (picUrls.size() > 9) {
            return 9;
        }
        return picUrls.size();
    }

    @Override
    public Object getItem(int i) {
        return picUrls.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Keeps the inflated cell and its image view together, so a recycled cell skips findViewById.
     */
    class PicViewHolder {
        public View itemView;
        public ImageView imageView;

        public PicViewHolder(View itemView) {
            this.itemView = itemView;
            imageView = itemView.findViewById(R.id.iv_icon);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final PicViewHolder holder;
        if (convertView == null) {
            // convertView is null only when no cell can be recycled; the holder is stored as the
            // tag so the else branch can fetch it later.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pic, null);
            holder = new PicViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PicViewHolder) convertView.getTag();
        }

        //根据列数计算ImageView长宽
        int width = (ScreenUtils.getScreenWidth((Activity) context) - DensityUtils.dpToPx(context, 16)) / 3;
        // With a 1080 px screen and dpToPx(context, 16) returning 48, each side is (1080 - 48) / 3
        // = 344 px, giving a 344 by 344 square. context must be an Activity, or the cast above
        // throws ClassCastException.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.setMargins(0, DensityUtils.dpToPx(context, 8), DensityUtils.dpToPx(context, 8), 0);//设置间距
        holder.imageView.setLayoutParams(params);

        // A "-1" entry keeps its grid slot but is hidden and made unclickable. The listener is
        // cleared because a recycled view may still carry one from an earlier URL.
        if ("-1".equals(picUrls.get(position))) {
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.imageView.setOnClickListener(null);
            return convertView;
        }
        // Visibility is reset because this recycled view may have been hidden by an earlier "-1"
        // bind.
        holder.imageView.setVisibility(View.VISIBLE);
        System.out.println(picUrls.get(position));
        Glide.with(context).load(picUrls.get(position))
                .asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.mipmap.index_placeholder_pic)
                .placeholder(R.mipmap.index_placeholder_pic)
                .into(holder.imageView);
        // position and holder are captured, so each tap reports the URL this view was last bound
        // to.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onPicClick(holder.imageView, picUrls.get(position));
                }
            }
        });

        return convertView;
    }

    /**
     * 描述：提供对外图片点击事件类
     */
    public interface OnPicClickListener {
        /**
         * 点击图片时触发
         *
         * @param v   被点击的ImageView
         * @param url 图片地址
         */
        void onPicClick(View v, String url);
    }

    /**
     * Null until setOnPicClickListener is called, and taps are ignored meanwhile.
     */
    private OnPicClickListener listener;

    public void setOnPicClickListener(OnPicClickListener listener) {
        this.listener = listener;
    }

}
