/*
 * Shows a grid of share targets, each an icon and a label read from one map per item. getView
 * reuses cells through a tag holder and, on every bind, sets black text, the icon resource and the
 * label.
 */
package cn.e23.wellarix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.e23.wellarix.R;

import java.util.ArrayList;
import java.util.Map;

public class ShareGridAdapter extends BaseAdapter {

    /**
     * Each map must hold an Integer drawable resource id under "ItemImage" and a CharSequence
     * under "ItemText". Other types make the casts in getView throw ClassCastException.
     */
    private ArrayList<Map<String, Object>> items;
    private Context context;

    public ShareGridAdapter(Context context, ArrayList<Map<String, Object>> itemImages) {
        this.items = itemImages;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing rather than failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for a null or empty list; for a non-empty list, an out-of-range index still
        // throws.
        return items != null && items.size() > 0 ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ShareViewHolder {
        private ImageView icon;
        private TextView label;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareViewHolder holder;
        if (convertView == null) {
            holder = new ShareViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.text_item_share, null);
            holder.icon = convertView.findViewById(R.id.ItemImage);
            holder.label = convertView.findViewById(R.id.ItemText);
            convertView.setTag(holder);
        } else {
            holder = (ShareViewHolder) convertView.getTag();
        }
        // The color is set on every bind, so recycled cells all stay black.
        holder.label.setTextColor(Color.parseColor("#ff000000"));//全部设置为黑色
        holder.icon.setImageResource((Integer) items.get(position).get("ItemImage"));
        holder.label.setText((CharSequence) items.get(position).get("ItemText"));
        return convertView;
    }

}
