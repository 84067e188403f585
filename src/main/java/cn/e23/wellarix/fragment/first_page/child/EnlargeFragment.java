/*
 * Displays one remote image full-screen in a zoomable view. newInstance stores the URL in the
 * fragment arguments under "url", and onCreateView reads it back and hands it to Glide. Glide
 * caches every variant on disk and shows the index placeholder while loading or when loading
 * fails.
 */
package cn.e23.wellarix.fragment.first_page.child;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.base.BaseSupportFragment;
import cn.e23.wellarix.views.ZoomImageView;

public class EnlargeFragment extends BaseSupportFragment {


    public static EnlargeFragment newInstance(String url) {
        EnlargeFragment fragment = new EnlargeFragment();
        Bundle args = new Bundle();
        args.putString("url",url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The zoom view is the fragment's whole layout, so no XML is inflated.
        ImageView img=new ZoomImageView(getActivity());
        String url=getArguments().getString("url");
        Glide.with(activity)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.index_placeholder_pic)
                .error(R.mipmap.index_placeholder_pic)
                .into(img);
        img.setTag(url);
        return img;
    }
}
