/*
 * Same web page fragment as WebHasBarFragment, created from a URL alone with the toolbar disabled,
 * so its title comes from the loaded page.
 */
package cn.e23.wellarix.fragment;

import android.os.Bundle;

public class WebNoBarFragment extends WebHasBarFragment {
    public static WebNoBarFragment newInstance(String url) {
        Bundle args = new Bundle();
        WebNoBarFragment fragment = new WebNoBarFragment();
        args.putString("URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }
}
