/*
 * Gives the tab containers hooks that run after the super lifecycle calls, so an override needs no
 * super call and always sees the base setup done.
 */
package cn.e23.wellarix.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Base of the five tab containers. afterCreate and afterActivityCreated run at the end of onCreate
 * and onActivityCreated.
 */
public class BaseMainFragment extends BaseSupportFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    /**
     * Empty by default; savedInstanceState is null on a fresh start.
     */
    public void afterCreate(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        afterActivityCreated(savedInstanceState);
    }

    public void afterActivityCreated(@Nullable Bundle savedInstanceState) {
    }
}
