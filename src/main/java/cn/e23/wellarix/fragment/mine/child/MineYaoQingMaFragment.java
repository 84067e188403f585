/*
 * Web page with a bar whose url and title come from the arguments built in newInstance.
 */
package cn.e23.wellarix.fragment.mine.child;

import android.os.Bundle;
import android.text.TextUtils;

import cn.e23.wellarix.fragment.WebHasBarFragment;

/**
 * Web page with a bar whose url and title come from the arguments set in newInstance.
 */
public class MineYaoQingMaFragment extends WebHasBarFragment {
    public MineYaoQingMaFragment() {
    }

    public static MineYaoQingMaFragment newInstance(String url, String title) {
        MineYaoQingMaFragment fragment = new MineYaoQingMaFragment();
        Bundle args = new Bundle();
        args.putString("URL", url);
        args.putString("TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            url = getArguments().getString("URL");
            // The title is replaced only when the argument is non-empty, so otherwise the parent's
            // title stays. The url is assigned even when it is null.
            if (!TextUtils.isEmpty(getArguments().getString("TITLE")))
                title = getArguments().getString("TITLE");
        }
    }
}
