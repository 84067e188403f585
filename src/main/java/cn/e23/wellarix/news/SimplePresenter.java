/*
 * Its init does nothing, leaving only the base's code 0 event and helpers.
 */
package cn.e23.wellarix.news;

import cn.e23.wellarix.base.BasePresenter;

public class SimplePresenter extends BasePresenter {
    @Override
    public void init() {

    }
}
