/*
 * Photo-set screen built on BaseFragment: onCreate keeps the title and the set's JSON from the
 * arguments, and initView parses that JSON into images, makes one page fragment per image under
 * the child fragment manager and fills the caption for page 0. From then on each page change
 * updates the counter and caption from the same images list, so pager pages and captions share one
 * index. The toolbar shows the title with a back button; swipe-back is off, and presenter events
 * are ignored.
 */
package cn.e23.wellarix.fragment.first_page.child;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.e23.wellarix.adapter.PeopleVoicesPagerAdapter;
import cn.e23.wellarix.base.BaseFragment;
import cn.e23.wellarix.base.BaseSupportFragment;
import cn.e23.wellarix.base.ResponseEvent;
import cn.e23.wellarix.databinding.FragmentPicsDetailBinding;
import cn.e23.wellarix.model.ThumbZu;
import cn.e23.wellarix.news.SimplePresenter;
import cn.wellarix.utils.JsonUtils;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

/**
 * Photo-set article: pages through the set's images (zu, the JSON of thumb_zu), one EnlargeFragment
 * a page, with the page number and the image's text under it.
 */
public class PicDetailFragment extends BaseFragment<FragmentPicsDetailBinding, SimplePresenter> implements ViewPager.OnPageChangeListener {
    private String title;
    private String zu;
    /**
     * Starts empty so the page loop and onPageSelected still work when zu is missing; replaced by
     * the parsed list otherwise.
     */
    private ArrayList<ThumbZu> images = new ArrayList<>();

    /**
     * catId, newsId, url, description and thumb go into the arguments, but only TITLE and ZU are
     * read back here.
     */
    public static PicDetailFragment newInstance(String catId, String newsId, String url, String title, String description, String thumb, String zu) {
        PicDetailFragment fragment = new PicDetailFragment();
        Bundle args = new Bundle();
        args.putString("URL", url);
        args.putString("TITLE", title);
        args.putString("DES", description);
        args.putString("THUMB", thumb);
        args.putString("NEWS_ID", newsId);
        args.putString("CAT_ID", catId);
        args.putString("ZU", zu);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("TITLE");
            zu = getArguments().getString("ZU");
        }
    }

    @Override
    protected FragmentPicsDetailBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return FragmentPicsDetailBinding.inflate(inflater, container, false);
    }

    @Override
    protected SimplePresenter createViewModel() {
        return new SimplePresenter();
    }

    @Override
    protected void initView(View view) {
        // Makes the status bar fully transparent (alpha 0) with no offset view, so the pages can
        // draw up to the top edge.
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);
        // A set without images (zu empty) shows an empty pager.
        if (!TextUtils.isEmpty(zu)) {
            images = JsonUtils.fromJsonList(zu, ThumbZu.class);
        }
        ArrayList<BaseSupportFragment> pages = new ArrayList<>();
        for (ThumbZu image : images) {
            // Page i shows images[i], so a page position is also an index into images.
            pages.add(EnlargeFragment.newInstance(image.getUrl()));
        }
        // The child fragment manager ties the pages to this fragment, so they are destroyed with
        // it.
        binding.fragmentPicsDetailPager.setAdapter(new PeopleVoicesPagerAdapter(getChildFragmentManager(), pages));
        binding.fragmentPicsDetailPager.addOnPageChangeListener(this);
        // The pager does not report its starting page to listeners, so page 0's counter and
        // caption are set by hand here.
        onPageSelected(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onStateChanged(ResponseEvent event) {

    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Shows "n/total" and the text of the image on the page, e.g. "2/5" for the second of five.
     */
    @Override
    public void onPageSelected(int position) {
        // Guards the empty set: onPageSelected(0) runs even when images is empty, and get would
        // throw.
        if (position >= images.size()) {
            return;
        }
        binding.fragmentPicsDetailIndex.setText((position + 1) + "/" + images.size());
        binding.fragmentPicsDetailText.setText(images.get(position).getAlt());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
