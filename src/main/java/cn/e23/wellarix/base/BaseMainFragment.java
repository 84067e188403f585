package cn.e23.wellarix.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Base of the five tab containers. onCreate2 and onActivityCreated2 run at the end of onCreate and
 * onActivityCreated.
 */
public class BaseMainFragment extends BaseSupportFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate2(savedInstanceState);
    }

    public void onCreate2(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onActivityCreated2(savedInstanceState);
    }

    public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
    }
}
