/*
 * Builds a full-screen image viewer in code: a ViewPager filling the inflated imgshow root, with a
 * white title text added after it so it draws on top. The pager's adapter makes one
 * EnlargeFragment for each URL in the imgs list, and the starting page is picked by matching cimg
 * against that same list.
 */
package cn.e23.wellarix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.e23.wellarix.R;
import cn.e23.wellarix.fragment.first_page.child.EnlargeFragment;

import java.util.ArrayList;

/**
 * Pages through the pictures in extra "imgs", one EnlargeFragment each, starting at the one
 * equal to "cimg" (the first if none is), under the title in "title".
 */
public class ImageShowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout root = (RelativeLayout) getLayoutInflater().inflate(R.layout.imgshow, null);
        setContentView(root);
        final ArrayList<String> imgs = getIntent().getStringArrayListExtra("imgs");

        ViewPager pager = new ViewPager(this);
        // The id is needed because the state adapter adds its page fragments into the container
        // with this id; a pager without one cannot host them.
        pager.setId(R.id.imgshow_pager);
        root.addView(pager, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView titleView = new TextView(this);
        titleView.setId(R.id.imgshow_title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);
        // Converts 16 dp to pixels, e.g. 32 px at density 2.0; the cast drops any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setText(getIntent().getStringExtra("title"));
        // Added after the pager, so it draws over the images; it has no alignment rule, so it sits
        // at the top.
        root.addView(titleView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Only the visible page is resumed; the state adapter may destroy pages far from the
        // current one and restore them from saved state.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return EnlargeFragment.newInstance(imgs.get(position));
            }

            @Override
            public int getCount() {
                return imgs.size();
            }
        });
        // indexOf gives -1 when cimg is absent or not in the list, and max turns that into page 0;
        // with imgs [a, b, c] and cimg b, the pager opens on page 1.
        pager.setCurrentItem(Math.max(0, imgs.indexOf(getIntent().getStringExtra("cimg"))));
    }
}
