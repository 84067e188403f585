/*
 * Extends BasePresenter with an empty init, adding no behavior of its own.
 */
package cn.e23.wellarix.news;

import cn.e23.wellarix.base.BasePresenter;

/**
 * @description: 占位Presenter
 **/
public class PlaceholderPresenter extends BasePresenter {

    @Override
    public void init() {

    }
}
