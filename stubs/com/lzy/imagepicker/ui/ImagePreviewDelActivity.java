// Stand-in for ImagePicker (com.lzy.imagepicker): pages through the picked pictures given as an
// ArrayList<ImageItem> in "extra_image_items", from "selected_image_position", and lets the user
// remove them. On leaving it answers ImagePicker.RESULT_CODE_BACK (1005) with the pictures left, in
// "extra_image_items".
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImagePreviewDelActivity extends Activity {

    private ArrayList<ImageItem> items;
    private ViewPager pager;
    private TextView titleView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = (ArrayList<ImageItem>) getIntent().getSerializableExtra("extra_image_items");
        if (items == null) {
            items = new ArrayList<>();
        }
        float density = getResources().getDisplayMetrics().density;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        pager.setAdapter(new PicturePagerAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x88000000);
        int pad = (int) (8 * density);
        bar.setPadding(pad, pad, pad, pad);
        ImageButton back = new ImageButton(this);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setBackgroundColor(Color.TRANSPARENT);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(back);
        titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageButton delete = new ImageButton(this);
        delete.setImageResource(android.R.drawable.ic_menu_delete);
        delete.setBackgroundColor(Color.TRANSPARENT);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        bar.addView(delete);
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra("selected_image_position", 0), false);
        updateTitle();
    }

    private void updateTitle() {
        titleView.setText(items.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + items.size());
    }

    /**
     * The picture is removed as soon as the delete button is tapped, unlike ImagePicker, whose
     * preview first asks in a dialog whether to delete it.
     */
    private void deleteCurrent() {
        if (items.isEmpty()) {
            return;
        }
        items.remove(pager.getCurrentItem());
        if (items.isEmpty()) {
            finish();
            return;
        }
        pager.getAdapter().notifyDataSetChanged();
        updateTitle();
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("extra_image_items", items);
        setResult(ImagePicker.RESULT_CODE_BACK, data);
        super.finish();
    }

    private class PicturePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are built again after a removal.
            return POSITION_NONE;
        }

        /**
         * Each page is a plain ImageView, so the picture cannot be zoomed, unlike ImagePicker,
         * whose preview pages are zoomable photo views.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePreviewDelActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImagePicker.getInstance().getImageLoader().displayImagePreview(ImagePreviewDelActivity.this, items.get(position).path,
                    imageView, container.getWidth(), container.getHeight());
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
