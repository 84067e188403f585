/*
 * Shows picked images in a grid and reports taps to an OnItemClickListener. While fewer than
 * maxCount images are present, an extra "add" tile sits at the end. setItems copies the list and
 * appends an empty ImageItem as that tile. getItems strips the tile out again, and bind recognizes
 * it as the last position and reports it as -1.
 */
package cn.e23.wellarix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    private Context context;
    private List<ImageItem> items;
    private LayoutInflater inflater;
    private int maxCount;

    private boolean hasAddButton;

    public ImagePickerAdapter(Context context, List<ImageItem> list, int maxCount) {
        this.context = context;
        // maxCount must be set before setItems runs, because setItems compares the item count
        // against it.
        this.maxCount = maxCount;
        inflater = LayoutInflater.from(context);
        setItems(list);
    }

    public List<ImageItem> getItems() {
        if (hasAddButton) {
            // With the add tile present, this returns a new list without it. Otherwise it returns
            // the internal list itself.
            return new ArrayList<>(items.subList(0, items.size() - 1));
        } else {
            return items;
        }
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(
                inflater.inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<ImageItem> items) {
        this.items = new ArrayList<>(items);
        // 未达到最大数量时在末尾追加一个"添加"占位项
        if (getItemCount() < maxCount) {
            this.items.add(new ImageItem());
            hasAddButton = true;
        } else {
            hasAddButton = false;
        }
        notifyDataSetChanged();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageView;
        private int position;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_img);
        }

        public void bind(int position) {
            // The click target is set on every bind because holders are reused for different
            // positions.
            itemView.setOnClickListener(this);

            final ImageItem item = items.get(position);

            if (hasAddButton && position == getItemCount() - 1) {
                imageView.setImageResource(R.drawable.selector_image_add);
                // -1 marks the add tile, so the listener can tell it apart from a real image
                // index.
                this.position = -1;
            } else {
                // The image is loaded through the loader configured on ImagePicker. context is
                // cast to Activity, so the adapter must be built with an Activity.
                com.lzy.imagepicker.ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, item.path, imageView, 0, 0);
                this.position = position;
            }
        }

        @Override
        public void onClick(View v) {
            // listener is read at click time, so it can be set after rows are bound. With no
            // listener set, a tap does nothing.
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }


}
